/*
 * Binds the avatar, nickname and remove views of a blacklist row into a
 * BlackListAdapter.BlackListViewHolder, and clears them on unbind. Only the first unbind on an
 * instance succeeds; the next throws IllegalStateException.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;
import com.soldavio.six.easeui.widget.EaseImageView;

public class BlackListAdapter$BlackListViewHolder_ViewBinding implements Unbinder {
  private BlackListAdapter.BlackListViewHolder target;

  public BlackListAdapter$BlackListViewHolder_ViewBinding(BlackListAdapter.BlackListViewHolder target,
      View source) {
    this.target = target;

    // The avatar must be an EaseImageView and the other two TextViews; a missing id or wrong type
    // fails during construction.
    target.ivBlacklistAvatar = Utils.findRequiredViewAsType(source, R.id.iv_blacklist_avatar, "field 'ivBlacklistAvatar'", EaseImageView.class);
    target.tvBlacklistNickname = Utils.findRequiredViewAsType(source, R.id.tv_blacklist_nickname, "field 'tvBlacklistNickname'", TextView.class);
    target.tvBlacklistRemove = Utils.findRequiredViewAsType(source, R.id.tv_blacklist_remove, "field 'tvBlacklistRemove'", TextView.class);
  }

  @Override
  public void unbind() {
    BlackListAdapter.BlackListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBlacklistAvatar = null;
    target.tvBlacklistNickname = null;
    target.tvBlacklistRemove = null;
  }
}

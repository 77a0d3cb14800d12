/*
 * Fills the avatar and nickname fields of a SearchOnLineViewHolder by id lookup with a type check,
 * and nulls them on unbind. unbind clears the target reference first, so only the first call
 * succeeds and any later one throws IllegalStateException.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class SearchOnLineAdapter$SearchOnLineViewHolder_ViewBinding implements Unbinder {
  private SearchOnLineAdapter.SearchOnLineViewHolder target;

  public SearchOnLineAdapter$SearchOnLineViewHolder_ViewBinding(
      SearchOnLineAdapter.SearchOnLineViewHolder target, View source) {
    this.target = target;

    // Throws with the quoted field name if the row layout lacks the id or holds another view class
    // there.
    target.ivSearchOnlineAvatar = Utils.findRequiredViewAsType(source, R.id.iv_search_online_avatar, "field 'ivSearchOnlineAvatar'", ImageView.class);
    target.tvSearchOnlineNickname = Utils.findRequiredViewAsType(source, R.id.tv_search_online_nickname, "field 'tvSearchOnlineNickname'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchOnLineAdapter.SearchOnLineViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearchOnlineAvatar = null;
    target.tvSearchOnlineNickname = null;
  }
}

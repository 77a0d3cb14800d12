/*
 * ButterKnife binder for HomeMessageViewHolder that finds the header's text and avatar views by id
 * and type, and clears both fields on unbind.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class HomeAdapter$HomeMessageViewHolder_ViewBinding implements Unbinder {
  private HomeAdapter.HomeMessageViewHolder target;

  public HomeAdapter$HomeMessageViewHolder_ViewBinding(HomeAdapter.HomeMessageViewHolder target,
      View source) {
    this.target = target;

    // Both views must exist in the header layout with these types, or the lookup throws.
    target.tvHomeMsgContent = Utils.findRequiredViewAsType(source, R.id.tv_home_msg_content, "field 'tvHomeMsgContent'", TextView.class);
    target.ivHomeMsgAvatar = Utils.findRequiredViewAsType(source, R.id.iv_home_msg_avatar, "field 'ivHomeMsgAvatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeAdapter.HomeMessageViewHolder target = this.target;
    // A second unbind throws, because the target is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHomeMsgContent = null;
    target.ivHomeMsgAvatar = null;
  }
}

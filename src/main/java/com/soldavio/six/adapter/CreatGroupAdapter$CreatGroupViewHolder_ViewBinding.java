/*
 * Looks up the single avatar image of a group-creation cell by id, assigns it to the holder and
 * clears it again in unbind, which throws on a second call because the target is dropped first.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class CreatGroupAdapter$CreatGroupViewHolder_ViewBinding implements Unbinder {
  private CreatGroupAdapter.CreatGroupViewHolder target;

  public CreatGroupAdapter$CreatGroupViewHolder_ViewBinding(
      CreatGroupAdapter.CreatGroupViewHolder target, View source) {
    this.target = target;

    target.ivCreatGroupAvatar = Utils.findRequiredViewAsType(source, R.id.iv_creat_group_avatar, "field 'ivCreatGroupAvatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    CreatGroupAdapter.CreatGroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCreatGroupAvatar = null;
  }
}

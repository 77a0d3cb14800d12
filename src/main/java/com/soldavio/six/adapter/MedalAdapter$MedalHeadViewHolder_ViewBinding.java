/*
 * Finds the avatar ImageView in the medal header view and stores it in the header holder. unbind()
 * nulls it and throws if it is called a second time, because the first call drops the target
 * reference.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class MedalAdapter$MedalHeadViewHolder_ViewBinding implements Unbinder {
  private MedalAdapter.MedalHeadViewHolder target;

  public MedalAdapter$MedalHeadViewHolder_ViewBinding(MedalAdapter.MedalHeadViewHolder target,
      View source) {
    this.target = target;

    target.ivMedalAvatar = Utils.findRequiredViewAsType(source, R.id.iv_medal_avatar, "field 'ivMedalAvatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    MedalAdapter.MedalHeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMedalAvatar = null;
  }
}

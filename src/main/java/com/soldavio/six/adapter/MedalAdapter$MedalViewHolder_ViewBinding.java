/*
 * Finds the medal ImageView in a medal cell and stores it in the cell holder. unbind() clears it
 * once and throws on any later call, because it nulls the stored target first.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class MedalAdapter$MedalViewHolder_ViewBinding implements Unbinder {
  private MedalAdapter.MedalViewHolder target;

  public MedalAdapter$MedalViewHolder_ViewBinding(MedalAdapter.MedalViewHolder target,
      View source) {
    this.target = target;

    target.ivMedalImg = Utils.findRequiredViewAsType(source, R.id.iv_medal_img, "field 'ivMedalImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    MedalAdapter.MedalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMedalImg = null;
  }
}

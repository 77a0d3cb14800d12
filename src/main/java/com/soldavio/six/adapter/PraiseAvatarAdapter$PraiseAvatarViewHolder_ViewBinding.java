/*
 * Looks up the single avatar ImageView of a PraiseAvatarAdapter.PraiseAvatarViewHolder by resource
 * id when constructed. It nulls that field on unbind, which throws if called a second time.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class PraiseAvatarAdapter$PraiseAvatarViewHolder_ViewBinding implements Unbinder {
  private PraiseAvatarAdapter.PraiseAvatarViewHolder target;

  public PraiseAvatarAdapter$PraiseAvatarViewHolder_ViewBinding(
      PraiseAvatarAdapter.PraiseAvatarViewHolder target, View source) {
    this.target = target;

    target.ivPraiseAvatarImg = Utils.findRequiredViewAsType(source, R.id.ivPraiseAvatarImg, "field 'ivPraiseAvatarImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    PraiseAvatarAdapter.PraiseAvatarViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail.
    this.target = null;

    target.ivPraiseAvatarImg = null;
  }
}

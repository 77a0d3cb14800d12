/*
 * Binds the title holder's icon and label fields to views found in an inflated item layout, and
 * nulls them on unbind so the holder no longer refers to those views.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class TogetherTypeAdapter$TogetherTitleViewHolder_ViewBinding implements Unbinder {
  private TogetherTypeAdapter.TogetherTitleViewHolder target;

  /**
   * Utils.findRequiredViewAsType looks each id up under source and casts it; a missing or mistyped
   * view throws, with the quoted field name in the message.
   */
  public TogetherTypeAdapter$TogetherTitleViewHolder_ViewBinding(TogetherTypeAdapter.TogetherTitleViewHolder target,
      View source) {
    this.target = target;

    target.ivTogetherTit = Utils.findRequiredViewAsType(source, R.id.iv_together_tit, "field 'ivTogetherTit'", ImageView.class);
    target.tvTogetherTit = Utils.findRequiredViewAsType(source, R.id.tv_together_tit, "field 'tvTogetherTit'", TextView.class);
  }

  @Override
  public void unbind() {
    TogetherTypeAdapter.TogetherTitleViewHolder target = this.target;
    // Unbind works once: target is nulled before the fields, so a second call throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTogetherTit = null;
    target.tvTogetherTit = null;
  }
}

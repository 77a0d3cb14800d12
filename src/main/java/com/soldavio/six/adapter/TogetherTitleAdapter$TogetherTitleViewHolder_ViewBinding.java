/*
 * Connects the icon and text of a together-title tab to
 * TogetherTitleAdapter.TogetherTitleViewHolder and releases them. The constructor looks both ids
 * up in source, and Utils throws if either is missing or of the wrong type. unbind nulls
 * this.target first, so a repeated call throws, and then clears both fields.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class TogetherTitleAdapter$TogetherTitleViewHolder_ViewBinding implements Unbinder {
  private TogetherTitleAdapter.TogetherTitleViewHolder target;

  public TogetherTitleAdapter$TogetherTitleViewHolder_ViewBinding(
      TogetherTitleAdapter.TogetherTitleViewHolder target, View source) {
    this.target = target;

    target.ivTogetherTit = Utils.findRequiredViewAsType(source, R.id.iv_together_tit, "field 'ivTogetherTit'", ImageView.class);
    target.tvTogetherTit = Utils.findRequiredViewAsType(source, R.id.tv_together_tit, "field 'tvTogetherTit'", TextView.class);
  }

  @Override
  public void unbind() {
    TogetherTitleAdapter.TogetherTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTogetherTit = null;
    target.tvTogetherTit = null;
  }
}

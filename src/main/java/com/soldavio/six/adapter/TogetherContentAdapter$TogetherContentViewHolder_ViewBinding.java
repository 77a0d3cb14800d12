/*
 * Connects the eight views of a together-content row to
 * TogetherContentAdapter.TogetherContentViewHolder and releases them. The constructor looks each
 * id up in source and assigns it to the matching holder field, cast to ImageView or TextView where
 * the field has that type. A missing id or a wrong type makes Utils throw. unbind nulls
 * this.target first, so a repeat call throws, and then clears all eight fields.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class TogetherContentAdapter$TogetherContentViewHolder_ViewBinding implements Unbinder {
  private TogetherContentAdapter.TogetherContentViewHolder target;

  public TogetherContentAdapter$TogetherContentViewHolder_ViewBinding(
      TogetherContentAdapter.TogetherContentViewHolder target, View source) {
    this.target = target;

    target.ivTogetherContentImg = Utils.findRequiredViewAsType(source, R.id.ivTogetherContentImg, "field 'ivTogetherContentImg'", ImageView.class);
    target.tvTogetherContentTitle = Utils.findRequiredViewAsType(source, R.id.tvTogetherContentTitle, "field 'tvTogetherContentTitle'", TextView.class);
    target.tvTogetherContentStr = Utils.findRequiredViewAsType(source, R.id.tvTogetherContentStr, "field 'tvTogetherContentStr'", TextView.class);
    target.tvTogetherContentTime = Utils.findRequiredViewAsType(source, R.id.tvTogetherContentTime, "field 'tvTogetherContentTime'", TextView.class);
    target.tvTogetherContentLocation = Utils.findRequiredViewAsType(source, R.id.tvTogetherContentLocation, "field 'tvTogetherContentLocation'", TextView.class);
    target.ivTogetherContentGift = Utils.findRequiredViewAsType(source, R.id.ivTogetherContentGift, "field 'ivTogetherContentGift'", ImageView.class);
    // The gap is looked up without a type because the holder declares it as a plain View.
    target.vTogetherContentGap = Utils.findRequiredView(source, R.id.vTogetherContentGap, "field 'vTogetherContentGap'");
    target.ivTogetherContentDel = Utils.findRequiredViewAsType(source, R.id.ivTogetherContentDel, "field 'ivTogetherContentDel'", ImageView.class);
  }

  @Override
  public void unbind() {
    TogetherContentAdapter.TogetherContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row's views once the binding is
    // released.
    target.ivTogetherContentImg = null;
    target.tvTogetherContentTitle = null;
    target.tvTogetherContentStr = null;
    target.tvTogetherContentTime = null;
    target.tvTogetherContentLocation = null;
    target.ivTogetherContentGift = null;
    target.vTogetherContentGap = null;
    target.ivTogetherContentDel = null;
  }
}

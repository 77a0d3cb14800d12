/*
 * Wires the ten view fields of a PersionDataSportAdapter.TogetherContentViewHolder from an
 * inflated item view and later clears them. The constructor looks up each view under its resource
 * id in source and stores it on the holder. unbind then drops the holder and nulls the same
 * fields, and it may run only once per binding.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class PersionDataSportAdapter$TogetherContentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It becomes null after unbind, which is how a second unbind call is
   * detected.
   */
  private PersionDataSportAdapter.TogetherContentViewHolder target;

  public PersionDataSportAdapter$TogetherContentViewHolder_ViewBinding(
      PersionDataSportAdapter.TogetherContentViewHolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing from source or the view is not of
    // the given class, so the layout must contain every id bound here.
    target.ivTogetherContentImg = Utils.findRequiredViewAsType(source, R.id.ivTogetherContentImg, "field 'ivTogetherContentImg'", ImageView.class);
    target.tvTogetherContentTitle = Utils.findRequiredViewAsType(source, R.id.tvTogetherContentTitle, "field 'tvTogetherContentTitle'", TextView.class);
    target.tvTogetherContentStr = Utils.findRequiredViewAsType(source, R.id.tvTogetherContentStr, "field 'tvTogetherContentStr'", TextView.class);
    target.tvTogetherContentTime = Utils.findRequiredViewAsType(source, R.id.tvTogetherContentTime, "field 'tvTogetherContentTime'", TextView.class);
    target.tvTogetherContentLocation = Utils.findRequiredViewAsType(source, R.id.tvTogetherContentLocation, "field 'tvTogetherContentLocation'", TextView.class);
    target.ivTogetherContentGift = Utils.findRequiredViewAsType(source, R.id.ivTogetherContentGift, "field 'ivTogetherContentGift'", ImageView.class);
    // The gap view is kept as a plain View, so only its presence is checked, not its class.
    target.vTogetherContentGap = Utils.findRequiredView(source, R.id.vTogetherContentGap, "field 'vTogetherContentGap'");
    target.ivTogetherContentDel = Utils.findRequiredViewAsType(source, R.id.ivTogetherContentDel, "field 'ivTogetherContentDel'", ImageView.class);
    target.itemRl = Utils.findRequiredViewAsType(source, R.id.itemRl, "field 'itemRl'", RelativeLayout.class);
    target.iv_social_empty = Utils.findRequiredViewAsType(source, R.id.iv_social_empty, "field 'iv_social_empty'", ImageView.class);
  }

  @Override
  public void unbind() {
    PersionDataSportAdapter.TogetherContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call hits the exception above instead of nulling
    // fields a second time.
    this.target = null;

    target.ivTogetherContentImg = null;
    target.tvTogetherContentTitle = null;
    target.tvTogetherContentStr = null;
    target.tvTogetherContentTime = null;
    target.tvTogetherContentLocation = null;
    target.ivTogetherContentGift = null;
    target.vTogetherContentGap = null;
    target.ivTogetherContentDel = null;
    target.itemRl = null;
    target.iv_social_empty = null;
  }
}

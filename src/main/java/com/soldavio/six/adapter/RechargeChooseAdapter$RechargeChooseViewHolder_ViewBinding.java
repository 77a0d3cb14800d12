/*
 * Binds the five price and offer TextViews of a RechargeChooseAdapter.RechargeChooseViewHolder
 * from an item view, and clears them again. Each lookup in the constructor throws when its id is
 * missing from source or the view is not a TextView. unbind nulls the same fields and throws if
 * the binding was already cleared.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class RechargeChooseAdapter$RechargeChooseViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which marks the binding as cleared.
   */
  private RechargeChooseAdapter.RechargeChooseViewHolder target;

  public RechargeChooseAdapter$RechargeChooseViewHolder_ViewBinding(
      RechargeChooseAdapter.RechargeChooseViewHolder target, View source) {
    this.target = target;

    target.tvRechargeItemPrice = Utils.findRequiredViewAsType(source, R.id.tvRechargeItemPrice, "field 'tvRechargeItemPrice'", TextView.class);
    target.tvRechargeItemOriginal = Utils.findRequiredViewAsType(source, R.id.tvRechargeItemOriginal, "field 'tvRechargeItemOriginal'", TextView.class);
    target.tvRechargeItemOfferPrice = Utils.findRequiredViewAsType(source, R.id.tvRechargeItemOfferPrice, "field 'tvRechargeItemOfferPrice'", TextView.class);
    target.tvRechargeItemTicket = Utils.findRequiredViewAsType(source, R.id.tvRechargeItemTicket, "field 'tvRechargeItemTicket'", TextView.class);
    target.tvRechargeItemActivity = Utils.findRequiredViewAsType(source, R.id.tvRechargeItemActivity, "field 'tvRechargeItemActivity'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeChooseAdapter.RechargeChooseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder drop its references to the item's views.
    target.tvRechargeItemPrice = null;
    target.tvRechargeItemOriginal = null;
    target.tvRechargeItemOfferPrice = null;
    target.tvRechargeItemTicket = null;
    target.tvRechargeItemActivity = null;
  }
}

/*
 * Binds the renewal holder's price, content and extra text views to views in its item layout, and
 * nulls them again on unbind so the holder drops those references.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class VipRechargeAdapter$VipRechargeViewHolder_ViewBinding implements Unbinder {
  private VipRechargeAdapter.VipRechargeViewHolder target;

  public VipRechargeAdapter$VipRechargeViewHolder_ViewBinding(VipRechargeAdapter.VipRechargeViewHolder target,
      View source) {
    this.target = target;

    // Lookups run in field order; the first missing or mistyped view throws an error naming its
    // field, and the fields after it stay unset.
    target.tvVipRechargeItemPrice = Utils.findRequiredViewAsType(source, R.id.tvVipDiamondItemPrice, "field 'tvVipRechargeItemPrice'", TextView.class);
    target.tvVipRechargeItemContent = Utils.findRequiredViewAsType(source, R.id.tvVipRechargeItemContent, "field 'tvVipRechargeItemContent'", TextView.class);
    target.tvVipRechargeItemAttach = Utils.findRequiredViewAsType(source, R.id.tvVipRechargeItemAttach, "field 'tvVipRechargeItemAttach'", TextView.class);
  }

  @Override
  public void unbind() {
    VipRechargeAdapter.VipRechargeViewHolder target = this.target;
    // Nulling the stored target before clearing the fields makes any later unbind call throw
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVipRechargeItemPrice = null;
    target.tvVipRechargeItemContent = null;
    target.tvVipRechargeItemAttach = null;
  }
}

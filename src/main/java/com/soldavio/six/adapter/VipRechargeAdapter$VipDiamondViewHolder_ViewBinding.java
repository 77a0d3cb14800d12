/*
 * Binds the diamond-exchange holder's price, content and extra text views to views in its item
 * layout, and nulls them on unbind so the holder drops those references.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class VipRechargeAdapter$VipDiamondViewHolder_ViewBinding implements Unbinder {
  private VipRechargeAdapter.VipDiamondViewHolder target;

  public VipRechargeAdapter$VipDiamondViewHolder_ViewBinding(VipRechargeAdapter.VipDiamondViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the layout lacks the id, or the view is not a TextView,
    // construction throws with the quoted field name in the message.
    target.tvVipDiamondItemPrice = Utils.findRequiredViewAsType(source, R.id.tvVipDiamondItemPrice, "field 'tvVipDiamondItemPrice'", TextView.class);
    target.tvVipDiamondItemContent = Utils.findRequiredViewAsType(source, R.id.tvVipDiamondItemContent, "field 'tvVipDiamondItemContent'", TextView.class);
    target.tvVipDiamondItemAttach = Utils.findRequiredViewAsType(source, R.id.tvVipDiamondItemAttach, "field 'tvVipDiamondItemAttach'", TextView.class);
  }

  @Override
  public void unbind() {
    VipRechargeAdapter.VipDiamondViewHolder target = this.target;
    // The target is copied to a local and the field nulled first, which makes unbind single-use; a
    // repeat call fails at once instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVipDiamondItemPrice = null;
    target.tvVipDiamondItemContent = null;
    target.tvVipDiamondItemAttach = null;
  }
}

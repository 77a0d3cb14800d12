/*
 * Binds a revenue entry holder: the constructor looks up the avatar ImageView and the income,
 * detail and time TextViews by id and stores them on the holder, and unbind nulls those four
 * fields and its own holder reference. Each lookup throws when its id is missing or the view has
 * another type, with the quoted field name in the message.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class RevenueBreakdownAdapter$RevenueBreakdownViewHolder_ViewBinding implements Unbinder {
  private RevenueBreakdownAdapter.RevenueBreakdownViewHolder target;

  public RevenueBreakdownAdapter$RevenueBreakdownViewHolder_ViewBinding(RevenueBreakdownAdapter.RevenueBreakdownViewHolder target,
      View source) {
    this.target = target;

    target.ivRevenueBreakdownAvatar = Utils.findRequiredViewAsType(source, R.id.ivRevenueBreakdownAvatar, "field 'ivRevenueBreakdownAvatar'", ImageView.class);
    target.tvRevenueBreakdownIncome = Utils.findRequiredViewAsType(source, R.id.tvRevenueBreakdownIncome, "field 'tvRevenueBreakdownIncome'", TextView.class);
    target.tvRevenueBreakdownContent = Utils.findRequiredViewAsType(source, R.id.tvRevenueBreakdownContent, "field 'tvRevenueBreakdownContent'", TextView.class);
    target.tvRevenueBreakdownTime = Utils.findRequiredViewAsType(source, R.id.tvRevenueBreakdownTime, "field 'tvRevenueBreakdownTime'", TextView.class);
  }

  @Override
  public void unbind() {
    RevenueBreakdownAdapter.RevenueBreakdownViewHolder target = this.target;
    // Clearing target first means a second unbind throws IllegalStateException instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRevenueBreakdownAvatar = null;
    target.tvRevenueBreakdownIncome = null;
    target.tvRevenueBreakdownContent = null;
    target.tvRevenueBreakdownTime = null;
  }
}

/*
 * Looks up the three text views of a bill row by resource id into a BillAdapter.BillViewHolder and
 * nulls them again on unbind. A second unbind on the same instance throws IllegalStateException,
 * because target has already been cleared.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class BillAdapter$BillViewHolder_ViewBinding implements Unbinder {
  private BillAdapter.BillViewHolder target;

  public BillAdapter$BillViewHolder_ViewBinding(BillAdapter.BillViewHolder target, View source) {
    this.target = target;

    // Every id must exist under source as a TextView, or construction fails with an error naming
    // the field.
    target.tvBillItemContent = Utils.findRequiredViewAsType(source, R.id.tvBillItemContent, "field 'tvBillItemContent'", TextView.class);
    target.tvBillItemDiamond = Utils.findRequiredViewAsType(source, R.id.tvBillItemDiamond, "field 'tvBillItemDiamond'", TextView.class);
    target.tvBillItemTime = Utils.findRequiredViewAsType(source, R.id.tvBillItemTime, "field 'tvBillItemTime'", TextView.class);
  }

  @Override
  public void unbind() {
    BillAdapter.BillViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBillItemContent = null;
    target.tvBillItemDiamond = null;
    target.tvBillItemTime = null;
  }
}

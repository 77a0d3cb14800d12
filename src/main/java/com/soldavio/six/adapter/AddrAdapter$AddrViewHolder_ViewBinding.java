/*
 * Fills the five child views of an address row into the fields of an AddrAdapter.AddrViewHolder,
 * then clears them again on unbind. The constructor looks up each view in source by its resource
 * id and expected type. unbind nulls the same fields and succeeds only once per instance: a second
 * call finds target already null and throws IllegalStateException.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class AddrAdapter$AddrViewHolder_ViewBinding implements Unbinder {
  private AddrAdapter.AddrViewHolder target;

  public AddrAdapter$AddrViewHolder_ViewBinding(AddrAdapter.AddrViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent from source or the view
    // has another type, so the row layout must contain all five ids.
    target.tvAddrName = Utils.findRequiredViewAsType(source, R.id.tv_addr_name, "field 'tvAddrName'", TextView.class);
    target.tvAddrAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr_addr, "field 'tvAddrAddr'", TextView.class);
    target.tvAddrCity = Utils.findRequiredViewAsType(source, R.id.tvAddrCity, "field 'tvAddrCity'", TextView.class);
    target.llAddrLayout = Utils.findRequiredViewAsType(source, R.id.llAddrLayout, "field 'llAddrLayout'", LinearLayout.class);
    target.ivAddrChoose = Utils.findRequiredViewAsType(source, R.id.ivAddrChoose, "field 'ivAddrChoose'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddrAdapter.AddrViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, which is what makes a repeated unbind throw.
    this.target = null;

    target.tvAddrName = null;
    target.tvAddrAddr = null;
    target.tvAddrCity = null;
    target.llAddrLayout = null;
    target.ivAddrChoose = null;
  }
}

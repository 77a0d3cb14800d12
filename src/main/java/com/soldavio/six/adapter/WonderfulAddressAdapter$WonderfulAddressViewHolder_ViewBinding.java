/*
 * Binds the address holder's single name text view to its view in the item layout, and nulls it on
 * unbind so the holder drops that reference.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class WonderfulAddressAdapter$WonderfulAddressViewHolder_ViewBinding implements Unbinder {
  private WonderfulAddressAdapter.WonderfulAddressViewHolder target;

  public WonderfulAddressAdapter$WonderfulAddressViewHolder_ViewBinding(WonderfulAddressAdapter.WonderfulAddressViewHolder target,
      View source) {
    this.target = target;

    // A required lookup: if the layout lacks the id or the view is not a TextView, this throws
    // with the field name in the message.
    target.tvWonderfulAddressName = Utils.findRequiredViewAsType(source, R.id.tv_Wonderful_address_name, "field 'tvWonderfulAddressName'", TextView.class);
  }

  @Override
  public void unbind() {
    WonderfulAddressAdapter.WonderfulAddressViewHolder target = this.target;
    // Clearing the stored target first makes unbind single-use; calling it twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWonderfulAddressName = null;
  }
}

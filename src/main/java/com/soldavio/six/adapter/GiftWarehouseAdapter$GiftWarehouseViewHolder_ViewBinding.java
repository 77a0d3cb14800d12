/*
 * Connects the five views of one gift-warehouse cell to the fields of
 * GiftWarehouseAdapter.GiftWarehouseViewHolder, and later clears them. The constructor looks up
 * each view by id under the given root. unbind sets the fields back to null and throws on a second
 * call.
 */
package com.soldavio.six.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;
import com.soldavio.six.view.CounterView;

public class GiftWarehouseAdapter$GiftWarehouseViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder filled by the constructor. It becomes null after the first unbind.
     */
    private GiftWarehouseAdapter.GiftWarehouseViewHolder target;

    public GiftWarehouseAdapter$GiftWarehouseViewHolder_ViewBinding(GiftWarehouseAdapter.GiftWarehouseViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is absent from
        // layout_gift_warehouse_item or the view has a different type.
        target.tvGiftWarehouseItemName = Utils.findRequiredViewAsType(source, R.id.tvGiftWarehouseItemName, "field 'tvGiftWarehouseItemName'", TextView.class);
        target.tvGiftWarehouseItemPrice = Utils.findRequiredViewAsType(source, R.id.tvGiftWarehouseItemPrice, "field 'tvGiftWarehouseItemPrice'", TextView.class);
        target.ivGiftWarehouseItemImg = Utils.findRequiredViewAsType(source, R.id.ivGiftWarehouseItemImg, "field 'ivGiftWarehouseItemImg'", ImageView.class);
        target.clGiftWarehouseItemLayout = Utils.findRequiredViewAsType(source, R.id.clGiftWarehouseItemLayout, "field 'clGiftWarehouseItemLayout'", ConstraintLayout.class);
        target.cvGiftWarehouseItemCount = Utils.findRequiredViewAsType(source, R.id.cvGiftWarehouseItemCount, "field 'cvGiftWarehouseItemCount'", CounterView.class);
    }

    @Override
    public void unbind() {
        GiftWarehouseAdapter.GiftWarehouseViewHolder target = this.target;
        // A second unbind finds the reference already cleared and throws, so each binding may be
        // unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These match the constructor's assignments one for one. A new holder view needs a line in
        // both places.
        target.tvGiftWarehouseItemName = null;
        target.tvGiftWarehouseItemPrice = null;
        target.ivGiftWarehouseItemImg = null;
        target.clGiftWarehouseItemLayout = null;
        target.cvGiftWarehouseItemCount = null;
    }
}

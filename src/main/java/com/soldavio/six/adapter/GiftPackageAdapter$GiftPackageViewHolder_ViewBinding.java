/*
 * Connects the thirteen views of one gift-package row to the fields of
 * GiftPackageAdapter.GiftPackageViewHolder, and later clears them. The constructor looks up each
 * view by id under the given root and stores it in the holder. unbind sets the same fields back to
 * null. It works only once, because the first call drops the stored holder reference.
 */
package com.soldavio.six.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;
import com.soldavio.six.view.CounterView;

public class GiftPackageAdapter$GiftPackageViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled here. It stays non-null until unbind runs, and unbind uses
     * that to detect a repeated call.
     */
    private GiftPackageAdapter.GiftPackageViewHolder target;

    public GiftPackageAdapter$GiftPackageViewHolder_ViewBinding(GiftPackageAdapter.GiftPackageViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is missing from the
        // row layout or the view has a different type. Every id listed here must therefore exist
        // in layout_gift_package_item.
        target.tvPackageChooseOption = Utils.findRequiredViewAsType(source, R.id.tvPackageChooseOption, "field 'tvPackageChooseOption'", TextView.class);
        target.cvPackageChooseCount = Utils.findRequiredViewAsType(source, R.id.cvPackageChooseCount, "field 'cvPackageChooseCount'", CounterView.class);
        target.tvPackageChooseContent = Utils.findRequiredViewAsType(source, R.id.tvPackageChooseContent, "field 'tvPackageChooseContent'", TextView.class);
        target.tvPackageChoosePrice = Utils.findRequiredViewAsType(source, R.id.tvPackageChoosePrice, "field 'tvPackageChoosePrice'", TextView.class);
        target.tvPackageChooseOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tvPackageChooseOriginalPrice, "field 'tvPackageChooseOriginalPrice'", TextView.class);
        target.tvPackageChooseDiscount = Utils.findRequiredViewAsType(source, R.id.tvPackageChooseDiscount, "field 'tvPackageChooseDiscount'", TextView.class);
        target.clPackageChoose = Utils.findRequiredViewAsType(source, R.id.clPackageChoose, "field 'clPackageChoose'", ConstraintLayout.class);
        target.tvPackageOption = Utils.findRequiredViewAsType(source, R.id.tvPackageOption, "field 'tvPackageOption'", TextView.class);
        target.tvPackageContent = Utils.findRequiredViewAsType(source, R.id.tvPackageContent, "field 'tvPackageContent'", TextView.class);
        target.tvPackagePrice = Utils.findRequiredViewAsType(source, R.id.tvPackagePrice, "field 'tvPackagePrice'", TextView.class);
        target.tvPackageOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tvPackageOriginalPrice, "field 'tvPackageOriginalPrice'", TextView.class);
        target.tvPackageDiscount = Utils.findRequiredViewAsType(source, R.id.tvPackageDiscount, "field 'tvPackageDiscount'", TextView.class);
        target.clPackage = Utils.findRequiredViewAsType(source, R.id.clPackage, "field 'clPackage'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        // Copies the holder to a local first, so the field can be cleared before the views are
        // released.
        GiftPackageAdapter.GiftPackageViewHolder target = this.target;
        // A second unbind finds the reference already cleared and throws, so callers must unbind
        // at most once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These assignments mirror the constructor field for field. A view added to the holder
        // needs a matching line in both places, or the holder will keep it after unbind.
        target.tvPackageChooseOption = null;
        target.cvPackageChooseCount = null;
        target.tvPackageChooseContent = null;
        target.tvPackageChoosePrice = null;
        target.tvPackageChooseOriginalPrice = null;
        target.tvPackageChooseDiscount = null;
        target.clPackageChoose = null;
        target.tvPackageOption = null;
        target.tvPackageContent = null;
        target.tvPackagePrice = null;
        target.tvPackageOriginalPrice = null;
        target.tvPackageDiscount = null;
        target.clPackage = null;
    }
}

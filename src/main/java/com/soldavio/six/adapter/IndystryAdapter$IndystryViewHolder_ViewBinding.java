/*
 * Connects the icon and label views of one IndystryAdapter row to the holder's fields, and later
 * clears them. unbind works once and throws if called again.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class IndystryAdapter$IndystryViewHolder_ViewBinding implements Unbinder {
    private IndystryAdapter.IndystryViewHolder target;

    public IndystryAdapter$IndystryViewHolder_ViewBinding(IndystryAdapter.IndystryViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if its id is missing from
        // layout_indystry_item or the view has a different type.
        target.ivIndystryIcon = Utils.findRequiredViewAsType(source, R.id.iv_indystry_icon, "field 'ivIndystryIcon'", ImageView.class);
        target.tvIndystryStr = Utils.findRequiredViewAsType(source, R.id.tv_indystry_str, "field 'tvIndystryStr'", TextView.class);
    }

    @Override
    public void unbind() {
        IndystryAdapter.IndystryViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first is what makes a repeated unbind throw.
        this.target = null;

        target.ivIndystryIcon = null;
        target.tvIndystryStr = null;
    }
}

/*
 * Binds IndystryActivity's list field: the constructor finds rv_indystry_content in the source
 * view, and unbind clears the target and then that field.
 */
package com.soldavio.six.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class IndystryActivity_ViewBinding implements Unbinder {
    private IndystryActivity target;

    public IndystryActivity_ViewBinding(IndystryActivity target, View source) {
        this.target = target;

        target.rvIndystryContent = Utils.findRequiredViewAsType(source, R.id.rv_indystry_content, "field 'rvIndystryContent'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        IndystryActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvIndystryContent = null;
    }
}

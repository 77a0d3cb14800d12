/*
 * Binds and clears the single text view of the empty-list placeholder row, which the adapter fills
 * with a message chosen by the current tab.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class CircleDetailsAdapter$CircleDetailsEmptyViewHolder_ViewBinding implements Unbinder {
    private CircleDetailsAdapter.CircleDetailsEmptyViewHolder target;

    public CircleDetailsAdapter$CircleDetailsEmptyViewHolder_ViewBinding(CircleDetailsAdapter.CircleDetailsEmptyViewHolder target, View source) {
        this.target = target;

        target.tvEmptyListContent = Utils.findRequiredViewAsType(source, R.id.tvEmptyListContent, "field 'tvEmptyListContent'", TextView.class);
    }

    @Override
    public void unbind() {
        CircleDetailsAdapter.CircleDetailsEmptyViewHolder target = this.target;
        // Throws if unbind has already run, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvEmptyListContent = null;
    }
}

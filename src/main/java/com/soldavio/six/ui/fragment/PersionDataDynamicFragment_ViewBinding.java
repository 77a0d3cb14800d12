/*
 * Binds the fragment's RecyclerView and SpringView fields from the inflated layout, and nulls them
 * again in unbind. unbind also clears its own target reference, so a second call throws
 * IllegalStateException.
 */
package com.soldavio.six.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.soldavio.six.R;

public class PersionDataDynamicFragment_ViewBinding implements Unbinder {
    private PersionDataDynamicFragment target;

    public PersionDataDynamicFragment_ViewBinding(PersionDataDynamicFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view has another type; the
        // field name in the message identifies which one.
        target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
        target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView.class);
    }

    @Override
    public void unbind() {
        PersionDataDynamicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeTarget = null;
        target.springView = null;
    }
}

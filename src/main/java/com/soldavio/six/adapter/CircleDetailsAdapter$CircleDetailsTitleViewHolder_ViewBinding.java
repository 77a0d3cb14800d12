/*
 * Binds the comment and praise radio buttons and their RadioGroup for the tab row, then clears
 * them on unbind. The adapter listens only for the group's checked-change events, which switch the
 * list between comments and praises.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class CircleDetailsAdapter$CircleDetailsTitleViewHolder_ViewBinding implements Unbinder {
    private CircleDetailsAdapter.CircleDetailsTitleViewHolder target;

    public CircleDetailsAdapter$CircleDetailsTitleViewHolder_ViewBinding(CircleDetailsAdapter.CircleDetailsTitleViewHolder target, View source) {
        this.target = target;

        target.rbCircleDetailsTitComment = Utils.findRequiredViewAsType(source, R.id.rbCircleDetailsTitComment, "field 'rbCircleDetailsTitComment'", RadioButton.class);
        target.rbCircleDetailsTitPraise = Utils.findRequiredViewAsType(source, R.id.rbCircleDetailsTitPraise, "field 'rbCircleDetailsTitPraise'", RadioButton.class);
        // The group is looked up by its own id in the same row; checked changes arrive carrying
        // the button ids that the adapter's tab switch compares against.
        target.rgCircleDetailsTit = Utils.findRequiredViewAsType(source, R.id.rgCircleDetailsTit, "field 'rgCircleDetailsTit'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        CircleDetailsAdapter.CircleDetailsTitleViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rbCircleDetailsTitComment = null;
        target.rbCircleDetailsTitPraise = null;
        target.rgCircleDetailsTit = null;
    }
}

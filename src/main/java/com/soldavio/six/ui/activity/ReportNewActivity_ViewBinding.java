/*
 * Fills ReportNewActivity's four view fields by id from a source view, and clears them again on
 * unbind. Utils.findRequiredViewAsType throws with a message naming the field when a view is
 * missing or has another type, so a layout mismatch fails at bind time instead of at first use.
 */
package com.soldavio.six.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class ReportNewActivity_ViewBinding implements Unbinder {
  private ReportNewActivity target;

  public ReportNewActivity_ViewBinding(ReportNewActivity target, View source) {
    this.target = target;

    target.expanfListView = Utils.findRequiredViewAsType(source, R.id.expanfListView, "field 'expanfListView'", ExpandableListView.class);
    target.submitTv = Utils.findRequiredViewAsType(source, R.id.submitTv, "field 'submitTv'", TextView.class);
    target.ivChoose = Utils.findRequiredViewAsType(source, R.id.ivChoose, "field 'ivChoose'", ImageView.class);
    target.otherRl = Utils.findRequiredViewAsType(source, R.id.otherRl, "field 'otherRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ReportNewActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expanfListView = null;
    target.submitTv = null;
    target.ivChoose = null;
    target.otherRl = null;
  }
}

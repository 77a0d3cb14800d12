/*
 * Binds ReportActivity's list and success panel from source into target.rlvReportLsit and
 * target.llReportSuccess, without click listeners. unbind() nulls both and throws on a second
 * call.
 */
package com.soldavio.six.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.soldavio.six.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    // Each lookup throws at bind time if its id is missing or holds a view of another class, so a
    // layout mismatch fails here rather than later.
    target.rlvReportLsit = Utils.findRequiredViewAsType(source, R.id.rlv_report_lsit, "field 'rlvReportLsit'", RecyclerView.class);
    target.llReportSuccess = Utils.findRequiredViewAsType(source, R.id.ll_report_success, "field 'llReportSuccess'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvReportLsit = null;
    target.llReportSuccess = null;
  }
}

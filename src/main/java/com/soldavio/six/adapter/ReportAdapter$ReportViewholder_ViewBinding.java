/*
 * Binds a report option holder by looking up its label TextView and its selection icon by id;
 * unbind nulls both fields and its holder reference, and throws if called a second time.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class ReportAdapter$ReportViewholder_ViewBinding implements Unbinder {
  private ReportAdapter.ReportViewholder target;

  public ReportAdapter$ReportViewholder_ViewBinding(ReportAdapter.ReportViewholder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type throws, naming the field in the message.
    target.tvReportContent = Utils.findRequiredViewAsType(source, R.id.tv_report_content, "field 'tvReportContent'", TextView.class);
    target.ivReportChoose = Utils.findRequiredViewAsType(source, R.id.iv_report_choose, "field 'ivReportChoose'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReportAdapter.ReportViewholder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReportContent = null;
    target.ivReportChoose = null;
  }
}

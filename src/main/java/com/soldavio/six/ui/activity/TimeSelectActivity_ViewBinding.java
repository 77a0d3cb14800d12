/*
 * Routes clicks on TimeSelectActivity's all, customize and weekend options to onViewClicked,
 * passing the clicked view so the handler can tell them apart. None of the three is stored in an
 * activity field. The views are held here only so unbind can detach their listeners.
 */
package com.soldavio.six.ui.activity;

import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.soldavio.six.R;

public class TimeSelectActivity_ViewBinding implements Unbinder {
  private TimeSelectActivity target;

  private View viewTvTimeAll;
  private View viewTvTimeCustomize;
  private View viewTvTimeWeekend;

  public TimeSelectActivity_ViewBinding(final TimeSelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so all three options must exist in the layout.
    view = Utils.findRequiredView(source, R.id.tv_time_all, "method 'onViewClicked'");
    viewTvTimeAll = view;
    // Debounced: a rapid second tap does not reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_customize, "method 'onViewClicked'");
    viewTvTimeCustomize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_weekend, "method 'onViewClicked'");
    viewTvTimeWeekend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TimeSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // No activity fields are bound, so unbind only detaches the three listeners.
    this.target = null;

    viewTvTimeAll.setOnClickListener(null);
    viewTvTimeAll = null;
    viewTvTimeCustomize.setOnClickListener(null);
    viewTvTimeCustomize = null;
    viewTvTimeWeekend.setOnClickListener(null);
    viewTvTimeWeekend = null;
  }
}

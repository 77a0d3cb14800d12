/*
 * Binds the filter screen's age range bar and its city and gender texts to the activity's fields.
 * Both texts route clicks to the activity's onViewClicked. unbind removes those click listeners as
 * well as nulling the fields.
 */
package com.soldavio.six.ui.activity;

import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.soldavio.six.R;
import com.soldavio.six.view.RangeSeekBar;

public class TogetherFilterActivity_ViewBinding implements Unbinder {
  private TogetherFilterActivity target;

  /**
   * Kept only so unbind can remove the listeners; the activity's own fields are nulled separately.
   */
  private View viewTvFilterCity;
  private View viewTvFilterGender;

  public TogetherFilterActivity_ViewBinding(final TogetherFilterActivity target, View source) {
    this.target = target;

    View view;
    target.rsbFilterAge = Utils.findRequiredViewAsType(source, R.id.rsb_filter_age, "field 'rsbFilterAge'", RangeSeekBar.class);
    // One lookup serves both the field and the click handler, so the failure message names both.
    view = Utils.findRequiredView(source, R.id.tv_filter_city, "field 'tvFilterCity' and method 'onViewClicked'");
    target.tvFilterCity = Utils.castView(view, R.id.tv_filter_city, "field 'tvFilterCity'", TextView.class);
    viewTvFilterCity = view;
    // The debouncing listener drops rapid repeat clicks before forwarding. Both texts share
    // onViewClicked, which receives the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter_gender, "field 'tvFilterGender' and method 'onViewClicked'");
    target.tvFilterGender = Utils.castView(view, R.id.tv_filter_gender, "field 'tvFilterGender'", TextView.class);
    viewTvFilterGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TogetherFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rsbFilterAge = null;
    target.tvFilterCity = null;
    target.tvFilterGender = null;

    // The anonymous listeners hold the activity, so they are detached before the view references
    // are dropped.
    viewTvFilterCity.setOnClickListener(null);
    viewTvFilterCity = null;
    viewTvFilterGender.setOnClickListener(null);
    viewTvFilterGender = null;
  }
}

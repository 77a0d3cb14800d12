/*
 * Wires SetGenderActivity's three gender options to one click handler, onViewClicked, which
 * receives the clicked view. Only the all option is also kept in an activity field, tvGenderAll.
 * unbind clears that field and detaches all three listeners.
 */
package com.soldavio.six.ui.activity;

import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.soldavio.six.R;

public class SetGenderActivity_ViewBinding implements Unbinder {
  private SetGenderActivity target;

  private View viewTvGenderAll;
  private View viewTvGenderWoman;
  private View viewTvGenderMan;

  public SetGenderActivity_ViewBinding(final SetGenderActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding: the view is found once, then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_gender_all, "field 'tvGenderAll' and method 'onViewClicked'");
    target.tvGenderAll = Utils.castView(view, R.id.tv_gender_all, "field 'tvGenderAll'", TextView.class);
    viewTvGenderAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The woman and man options bind no field; their views are held only so unbind can detach the
    // listeners.
    view = Utils.findRequiredView(source, R.id.tv_gender_woman, "method 'onViewClicked'");
    viewTvGenderWoman = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gender_man, "method 'onViewClicked'");
    viewTvGenderMan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetGenderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // tvGenderAll is the only field set on the activity, so it is the only one to clear.
    target.tvGenderAll = null;

    viewTvGenderAll.setOnClickListener(null);
    viewTvGenderAll = null;
    viewTvGenderWoman.setOnClickListener(null);
    viewTvGenderWoman = null;
    viewTvGenderMan.setOnClickListener(null);
    viewTvGenderMan = null;
  }
}

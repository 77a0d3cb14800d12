/*
 * Binds MainActivity's view fields to views found under a source view, and wires five tab views to
 * the activity's click handler. The constructor looks up each required view by resource id, casts
 * it where a concrete type is needed, and assigns it to the target. It also keeps the tab views in
 * this object so that unbind can later remove their listeners. unbind clears the target reference,
 * so it may run only once after construction.
 */
package com.soldavio.six.ui.activity.home;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavio.six.R;
import com.soldavio.six.view.UnMsgBar;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private MainActivity target;

  /**
   * Kept apart from the activity's tab1 field so the listener can still be detached after unbind
   * nulls that field.
   */
  private View viewTab1;

  private View viewTab2;

  private View viewTab3;

  private View viewTab4;

  private View viewTab5;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ConstraintLayout.class);
    target.leftCl = Utils.findRequiredViewAsType(source, R.id.leftCl, "field 'leftCl'", ConstraintLayout.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    // The description text names both the field and the handler method, for the error raised when
    // the id is absent from the source view.
    view = Utils.findRequiredView(source, R.id.tab1, "field 'tab1' and method 'onViewClicked'");
    target.tab1 = Utils.castView(view, R.id.tab1, "field 'tab1'", TextView.class);
    viewTab1 = view;
    // Butterknife's debouncing listener ignores a click that arrives while an earlier one is still
    // being handled, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All five tabs share one handler; passing the clicked view lets the activity tell them
        // apart, for example by its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab2, "field 'tab2' and method 'onViewClicked'");
    target.tab2 = Utils.castView(view, R.id.tab2, "field 'tab2'", TextView.class);
    viewTab2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab3, "field 'tab3' and method 'onViewClicked'");
    target.tab3 = Utils.castView(view, R.id.tab3, "field 'tab3'", TextView.class);
    viewTab3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab4, "field 'tab4' and method 'onViewClicked'");
    target.tab4 = Utils.castView(view, R.id.tab4, "field 'tab4'", TextView.class);
    viewTab4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab5, "field 'tab5' and method 'onViewClicked'");
    target.tab5 = Utils.castView(view, R.id.tab5, "field 'tab5'", TextView.class);
    viewTab5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llMainTab = Utils.findRequiredViewAsType(source, R.id.ll_main_tab, "field 'llMainTab'", LinearLayout.class);
    target.umbTabMsgnum = Utils.findRequiredViewAsType(source, R.id.umb_tab_msgnum, "field 'umbTabMsgnum'", UnMsgBar.class);
    target.umbTabFrindnum = Utils.findRequiredViewAsType(source, R.id.umb_tab_frindnum, "field 'umbTabFrindnum'", UnMsgBar.class);
    target.flMainContent = Utils.findRequiredViewAsType(source, R.id.fl_main_content, "field 'flMainContent'", FrameLayout.class);
    // No type is requested here, so vMainGap stays a plain View.
    target.vMainGap = Utils.findRequiredView(source, R.id.vMainGap, "field 'vMainGap'");
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call fails here rather than touching an activity it no longer owns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.right = null;
    target.leftCl = null;
    target.drawer = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.tab4 = null;
    target.tab5 = null;
    target.llMainTab = null;
    target.umbTabMsgnum = null;
    target.umbTabFrindnum = null;
    target.flMainContent = null;
    target.vMainGap = null;

    // Detaching drops the anonymous listeners, which capture the activity through the final target
    // parameter.
    viewTab1.setOnClickListener(null);
    viewTab1 = null;
    viewTab2.setOnClickListener(null);
    viewTab2 = null;
    viewTab3.setOnClickListener(null);
    viewTab3 = null;
    viewTab4.setOnClickListener(null);
    viewTab4 = null;
    viewTab5.setOnClickListener(null);
    viewTab5 = null;
  }
}

/*
 * Binds SubmitTogetherActivity's five view fields under the given root and routes clicks on the
 * time and address labels to onViewClicked. Those two views are also kept here so that unbind can
 * remove their listeners. The constructor must run before any field is read, and unbind may run
 * once.
 */
package com.soldavio.six.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class SubmitTogetherActivity_ViewBinding implements Unbinder {
  private SubmitTogetherActivity target;

  /**
   * Kept only so unbind can detach the click listeners it set.
   */
  private View timeView;
  private View addrView;

  public SubmitTogetherActivity_ViewBinding(final SubmitTogetherActivity target, View source) {
    this.target = target;

    target.rvSubmitTogetherType = Utils.findRequiredViewAsType(source, R.id.rv_submit_together_type, "field 'rvSubmitTogetherType'", RecyclerView.class);
    View view;
    // findRequiredView and castView are split here because the same view gets both a field and a
    // click listener; the description string names both in any error.
    view = Utils.findRequiredView(source, R.id.tv_submit_together_time, "field 'tvSubmitTogetherTime' and method 'onViewClicked'");
    target.tvSubmitTogetherTime = Utils.castView(view, R.id.tv_submit_together_time, "field 'tvSubmitTogetherTime'", TextView.class);
    timeView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // is handled, then passes the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_together_addr, "field 'tvSubmitTogetherAddr' and method 'onViewClicked'");
    target.tvSubmitTogetherAddr = Utils.castView(view, R.id.tv_submit_together_addr, "field 'tvSubmitTogetherAddr'", TextView.class);
    addrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSubmitTogetherDes = Utils.findRequiredViewAsType(source, R.id.et_submit_together_des, "field 'etSubmitTogetherDes'", EditText.class);
    target.rvSubmitTogetherImg = Utils.findRequiredViewAsType(source, R.id.rv_submit_together_img, "field 'rvSubmitTogetherImg'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SubmitTogetherActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSubmitTogetherType = null;
    target.tvSubmitTogetherTime = null;
    target.tvSubmitTogetherAddr = null;
    target.etSubmitTogetherDes = null;
    target.rvSubmitTogetherImg = null;

    // Removing the listeners drops their references to the activity before the saved views are
    // released.
    timeView.setOnClickListener(null);
    timeView = null;
    addrView.setOnClickListener(null);
    addrView = null;
  }
}

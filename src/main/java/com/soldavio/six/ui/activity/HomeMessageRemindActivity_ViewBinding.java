/*
 * Binds HomeMessageRemindActivity's list, swipe-to-load container and empty-state image from
 * source into target's fields. Taps on the retry text go to target.onViewClicked(). unbind()
 * clears the fields and the retry listener and throws on a second call.
 */
package com.soldavio.six.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.soldavio.six.R;

public class HomeMessageRemindActivity_ViewBinding implements Unbinder {
  private HomeMessageRemindActivity target;

  /**
   * The retry text has no activity field. This reference exists so unbind() can detach its
   * listener.
   */
  private View viewTvRetry;

  public HomeMessageRemindActivity_ViewBinding(final HomeMessageRemindActivity target, View source) {
    this.target = target;

    View view;
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.sllMessageLoad = Utils.findRequiredViewAsType(source, R.id.sll_message_load, "field 'sllMessageLoad'", SwipeToLoadLayout.class);
    target.ivMessageEmpty = Utils.findRequiredViewAsType(source, R.id.iv_message_empty, "field 'ivMessageEmpty'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_retry, "method 'onViewClicked'");
    viewTvRetry = view;
    // DebouncingOnClickListener ignores further taps until the main thread runs the step it posts
    // after a tap, so a fast double tap calls onViewClicked() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HomeMessageRemindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeTarget = null;
    target.sllMessageLoad = null;
    target.ivMessageEmpty = null;

    viewTvRetry.setOnClickListener(null);
    viewTvRetry = null;
  }
}

/*
 * Binds MyVisitorsActivity's list and swipe-to-load container from source into swipeTarget and
 * sllVisitorsLoad. unbind() nulls both after checking that it has not already run.
 */
package com.soldavio.six.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.soldavio.six.R;

public class MyVisitorsActivity_ViewBinding implements Unbinder {
  private MyVisitorsActivity target;

  public MyVisitorsActivity_ViewBinding(final MyVisitorsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is absent from
    // source or belongs to a view of another class.
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.sllVisitorsLoad = Utils.findRequiredViewAsType(source, R.id.sll_visitors_load, "field 'sllVisitorsLoad'", SwipeToLoadLayout.class);
  }

  @Override
  public void unbind() {
    MyVisitorsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeTarget = null;
    target.sllVisitorsLoad = null;
  }
}

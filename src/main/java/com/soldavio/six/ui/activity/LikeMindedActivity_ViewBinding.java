/*
 * Binds LikeMindedActivity's RecyclerView and SwipeToLoadLayout from source into its swipeTarget
 * and sllLikeMindedLoad fields. There are no click listeners, so unbind() only clears those two
 * fields after checking that it has not already run.
 */
package com.soldavio.six.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.soldavio.six.R;

public class LikeMindedActivity_ViewBinding implements Unbinder {
  private LikeMindedActivity target;

  public LikeMindedActivity_ViewBinding(LikeMindedActivity target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is absent or the view has another class.
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.sllLikeMindedLoad = Utils.findRequiredViewAsType(source, R.id.sll_like_minded_load, "field 'sllLikeMindedLoad'", SwipeToLoadLayout.class);
  }

  @Override
  public void unbind() {
    LikeMindedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeTarget = null;
    target.sllLikeMindedLoad = null;
  }
}

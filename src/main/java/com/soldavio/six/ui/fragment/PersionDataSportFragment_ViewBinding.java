/*
 * Binds PersionDataSportFragment's swipeTarget and springView fields to views of the inflated
 * layout; findRequiredViewAsType fails when either id is missing or of another type. unbind nulls
 * both fields and clears target, so calling it twice throws IllegalStateException.
 */
package com.soldavio.six.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.soldavio.six.R;

public class PersionDataSportFragment_ViewBinding implements Unbinder {
  private PersionDataSportFragment target;

  public PersionDataSportFragment_ViewBinding(PersionDataSportFragment target, View source) {
    this.target = target;

    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView.class);
  }

  @Override
  public void unbind() {
    PersionDataSportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeTarget = null;
    target.springView = null;
  }
}

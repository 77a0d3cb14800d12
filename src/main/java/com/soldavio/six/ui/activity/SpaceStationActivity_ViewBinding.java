/*
 * Binds SpaceStationActivity's four TextView fields to views found under the given root, and
 * unbind nulls them again. The constructor must run before the fields are read, and unbind may run
 * once per binding.
 */
package com.soldavio.six.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class SpaceStationActivity_ViewBinding implements Unbinder {
  private SpaceStationActivity target;

  public SpaceStationActivity_ViewBinding(SpaceStationActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a TextView; the quoted text names the field in
    // that error.
    target.tvSpaceThrow = Utils.findRequiredViewAsType(source, R.id.tv_space_throw, "field 'tvSpaceThrow'", TextView.class);
    target.tvSpaceRemaining = Utils.findRequiredViewAsType(source, R.id.tv_space_remaining, "field 'tvSpaceRemaining'", TextView.class);
    target.tvSpaceClean = Utils.findRequiredViewAsType(source, R.id.tv_space_clean, "field 'tvSpaceClean'", TextView.class);
    target.tvSpaceBroom = Utils.findRequiredViewAsType(source, R.id.tv_space_broom, "field 'tvSpaceBroom'", TextView.class);
  }

  @Override
  public void unbind() {
    SpaceStationActivity target = this.target;
    // A second unbind finds the target already nulled and fails here rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSpaceThrow = null;
    target.tvSpaceRemaining = null;
    target.tvSpaceClean = null;
    target.tvSpaceBroom = null;
  }
}

/*
 * Binds MedalActivity's grid from source into target.rvMedalList. unbind() nulls that field and
 * throws IllegalStateException when the binding was already cleared.
 */
package com.soldavio.six.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class MedalActivity_ViewBinding implements Unbinder {
  private MedalActivity target;

  public MedalActivity_ViewBinding(MedalActivity target, View source) {
    this.target = target;

    target.rvMedalList = Utils.findRequiredViewAsType(source, R.id.rv_medal_list, "field 'rvMedalList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MedalActivity target = this.target;
    // A null target marks a binding that has already been undone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMedalList = null;
  }
}

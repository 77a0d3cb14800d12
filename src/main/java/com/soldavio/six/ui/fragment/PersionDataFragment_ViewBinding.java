/*
 * Binds PersionDataFragment's recyclerview field to the R.id.recyclerview view of the inflated
 * layout and sets it back to null in unbind. A second unbind throws IllegalStateException because
 * target is cleared the first time.
 */
package com.soldavio.six.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class PersionDataFragment_ViewBinding implements Unbinder {
  private PersionDataFragment target;

  public PersionDataFragment_ViewBinding(PersionDataFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PersionDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}

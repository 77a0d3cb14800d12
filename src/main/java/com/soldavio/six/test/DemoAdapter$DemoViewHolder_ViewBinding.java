/*
 * ButterKnife binding for DemoViewHolder. The constructor finds tvDemoContent in the item view as
 * a BubbleView and fails if it is missing; unbind clears that field.
 */
package com.soldavio.six.test;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;
import com.soldavio.six.view.layoutManager.BubbleView;

public class DemoAdapter$DemoViewHolder_ViewBinding implements Unbinder {
  private DemoAdapter.DemoViewHolder target;

  public DemoAdapter$DemoViewHolder_ViewBinding(DemoAdapter.DemoViewHolder target, View source) {
    this.target = target;

    target.tvDemoContent = Utils.findRequiredViewAsType(source, R.id.tvDemoContent, "field 'tvDemoContent'", BubbleView.class);
  }

  @Override
  public void unbind() {
    DemoAdapter.DemoViewHolder target = this.target;
    // A second unbind throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDemoContent = null;
  }
}

/*
 * Binds MyCodeActivity.ivCodeImg to the ImageView with id iv_code_img under source, and unbind
 * sets that field back to null.
 */
package com.soldavio.six.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class MyCodeActivity_ViewBinding implements Unbinder {
  private MyCodeActivity target;

  public MyCodeActivity_ViewBinding(MyCodeActivity target, View source) {
    this.target = target;

    target.ivCodeImg = Utils.findRequiredViewAsType(source, R.id.iv_code_img, "field 'ivCodeImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyCodeActivity target = this.target;
    // target is set to null below, so a second unbind call fails here instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCodeImg = null;
  }
}

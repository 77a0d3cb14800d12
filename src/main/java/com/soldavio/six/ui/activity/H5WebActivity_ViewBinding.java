/*
 * Looks up the three views by id in source and assigns them to the activity's fields, failing if
 * any is missing or has the wrong type; unbind clears those fields and may run only once.
 */
package com.soldavio.six.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class H5WebActivity_ViewBinding implements Unbinder {
  private H5WebActivity target;

  public H5WebActivity_ViewBinding(H5WebActivity target, View source) {
    this.target = target;

    target.wvWebContent = Utils.findRequiredViewAsType(source, R.id.wv_web_content, "field 'wvWebContent'", WebView.class);
    target.ivWebLoading = Utils.findRequiredViewAsType(source, R.id.iv_web_loading, "field 'ivWebLoading'", ImageView.class);
    target.ivWebError = Utils.findRequiredViewAsType(source, R.id.iv_web_error, "field 'ivWebError'", ImageView.class);
  }

  @Override
  public void unbind() {
    H5WebActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvWebContent = null;
    target.ivWebLoading = null;
    target.ivWebError = null;
  }
}

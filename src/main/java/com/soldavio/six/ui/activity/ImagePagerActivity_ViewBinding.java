/*
 * Binds ImagePagerActivity's pager from source into target.vpImagePager. unbind() nulls the field
 * and throws if it is called twice.
 */
package com.soldavio.six.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class ImagePagerActivity_ViewBinding implements Unbinder {
  private ImagePagerActivity target;

  public ImagePagerActivity_ViewBinding(ImagePagerActivity target, View source) {
    this.target = target;

    target.vpImagePager = Utils.findRequiredViewAsType(source, R.id.vp_image_pager, "field 'vpImagePager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ImagePagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpImagePager = null;
  }
}

/*
 * ButterKnife binder that finds the Banner view for HomeBannerViewHolder in its item view and
 * clears that field again on unbind.
 */
package com.soldavio.six.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;
import com.youth.banner.Banner;

public class HomeAdapter$HomeBannerViewHolder_ViewBinding implements Unbinder {
  private HomeAdapter.HomeBannerViewHolder target;

  public HomeAdapter$HomeBannerViewHolder_ViewBinding(HomeAdapter.HomeBannerViewHolder target,
      View source) {
    this.target = target;

    target.bHomeBanner = Utils.findRequiredViewAsType(source, R.id.b_home_banner, "field 'bHomeBanner'", Banner.class);
  }

  @Override
  public void unbind() {
    HomeAdapter.HomeBannerViewHolder target = this.target;
    // A second unbind throws, because target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bHomeBanner = null;
  }
}

/*
 * Binds SocialActivity's list, its SwipeToLoadLayout wrapper and the empty-state image, and sends
 * clicks on the reload text to onViewClicked. Here onViewClicked takes no view argument. unbind
 * clears the three fields and the reload listener.
 */
package com.soldavio.six.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.soldavio.six.R;

public class SocialActivity_ViewBinding implements Unbinder {
  private SocialActivity target;

  private View viewTvSocialReload;

  public SocialActivity_ViewBinding(final SocialActivity target, View source) {
    this.target = target;

    View view;
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.sllSocialLoad = Utils.findRequiredViewAsType(source, R.id.sll_social_load, "field 'sllSocialLoad'", SwipeToLoadLayout.class);
    target.ivSocialEmpty = Utils.findRequiredViewAsType(source, R.id.iv_social_empty, "field 'ivSocialEmpty'", ImageView.class);
    // The reload text has no field; its view is kept only for unbind.
    view = Utils.findRequiredView(source, R.id.tv_social_reload, "method 'onViewClicked'");
    viewTvSocialReload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, so the handler cannot tell which view fired; only
        // this one is bound to it.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SocialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeTarget = null;
    target.sllSocialLoad = null;
    target.ivSocialEmpty = null;

    viewTvSocialReload.setOnClickListener(null);
    viewTvSocialReload = null;
  }
}

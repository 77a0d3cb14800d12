/*
 * Binds FindFragment's fourteen view fields by id from the inflated root and routes clicks on six
 * of those views to onViewClicked. Each clickable view is looked up and then cast in a separate
 * step, and is kept in its own field so that unbind can detach its listener later. unbind sets
 * every field on the fragment to null, removes the six listeners, and forgets the target, so any
 * later unbind call throws.
 */
package com.soldavio.six.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.soldavio.six.R;
import com.soldavio.six.view.StrokeTextView;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  /**
   * Held only so unbind can remove the click listeners from these views.
   */
  private View ivFindHeadView;
  private View launchTvView;
  private View findSubmitIvView;
  private View screenTvView;
  private View ivHomeTogetherSendGiftView;
  private View ivFindEmptyView;

  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    // The lookup message names both the field and onViewClicked, so a missing view reports which
    // binding needed it.
    view = Utils.findRequiredView(source, R.id.iv_find_head, "field 'ivFindHead' and method 'onViewClicked'");
    target.ivFindHead = Utils.castView(view, R.id.iv_find_head, "field 'ivFindHead'", ImageView.class);
    ivFindHeadView = view;
    // DebouncingOnClickListener ignores clicks on any debounced view until a posted task
    // re-enables it, so two quick taps lead to one onViewClicked call. The clicked view's id then
    // picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // stateIv has no click method, so it takes the single-step typed lookup with no listener
    // field.
    target.stateIv = Utils.findRequiredViewAsType(source, R.id.stateIv, "field 'stateIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.launchTv, "field 'launchTv' and method 'onViewClicked'");
    target.launchTv = Utils.castView(view, R.id.launchTv, "field 'launchTv'", TextView.class);
    launchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.findSubmitIv, "field 'findSubmitIv' and method 'onViewClicked'");
    target.findSubmitIv = Utils.castView(view, R.id.findSubmitIv, "field 'findSubmitIv'", ImageView.class);
    findSubmitIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.screenTv, "field 'screenTv' and method 'onViewClicked'");
    target.screenTv = Utils.castView(view, R.id.screenTv, "field 'screenTv'", TextView.class);
    screenTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.springView, "field 'springView'", SpringView.class);
    view = Utils.findRequiredView(source, R.id.ivHomeTogetherSendGift, "field 'ivHomeTogetherSendGift' and method 'onViewClicked'");
    target.ivHomeTogetherSendGift = Utils.castView(view, R.id.ivHomeTogetherSendGift, "field 'ivHomeTogetherSendGift'", ImageView.class);
    ivHomeTogetherSendGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_find_empty, "field 'iv_find_empty' and method 'onViewClicked'");
    target.iv_find_empty = Utils.castView(view, R.id.iv_find_empty, "field 'iv_find_empty'", ImageView.class);
    ivFindEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.homeSixCoinRL = Utils.findRequiredViewAsType(source, R.id.homeSixCoinRL, "field 'homeSixCoinRL'", RelativeLayout.class);
    target.homeStarsRl = Utils.findRequiredViewAsType(source, R.id.homeStarsRl, "field 'homeStarsRl'", RelativeLayout.class);
    target.tvWalletDiamondWithdraw = Utils.findRequiredViewAsType(source, R.id.tvWalletDiamondWithdraw, "field 'tvWalletDiamondWithdraw'", StrokeTextView.class);
    target.tvWalletBalance = Utils.findRequiredViewAsType(source, R.id.tvWalletBalance, "field 'tvWalletBalance'", StrokeTextView.class);
    target.topLl = Utils.findRequiredViewAsType(source, R.id.topLl, "field 'topLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FindFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fourteen fields are set to null so the fragment holds no reference into the destroyed
    // view tree.
    target.ivFindHead = null;
    target.stateIv = null;
    target.launchTv = null;
    target.findSubmitIv = null;
    target.screenTv = null;
    target.recycleview = null;
    target.springView = null;
    target.ivHomeTogetherSendGift = null;
    target.iv_find_empty = null;
    target.homeSixCoinRL = null;
    target.homeStarsRl = null;
    target.tvWalletDiamondWithdraw = null;
    target.tvWalletBalance = null;
    target.topLl = null;

    // Listeners come off the six clickable views before their references are dropped, so clicks
    // after unbind no longer reach the fragment.
    ivFindHeadView.setOnClickListener(null);
    ivFindHeadView = null;
    launchTvView.setOnClickListener(null);
    launchTvView = null;
    findSubmitIvView.setOnClickListener(null);
    findSubmitIvView = null;
    screenTvView.setOnClickListener(null);
    screenTvView = null;
    ivHomeTogetherSendGiftView.setOnClickListener(null);
    ivHomeTogetherSendGiftView = null;
    ivFindEmptyView.setOnClickListener(null);
    ivFindEmptyView = null;
  }
}

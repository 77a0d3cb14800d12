/*
 * Connects a SocialAffairFragment to its inflated layout. The constructor finds each required view
 * by id, stores it in the fragment's fields, and hooks the filter and submit views to the
 * fragment's onViewClicked. unbind reverses this exactly once by clearing those fields and
 * listeners. The two clickable views are kept here only so unbind can detach their listeners.
 */
package com.soldavio.six.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.soldavio.six.R;

/**
 * Fragment社交事务Fragment布局视图注入类
 */
public class SocialAffairFragment_ViewBinding implements Unbinder {
    private SocialAffairFragment target;
    private View viewFilter;
    private View viewSubmit;

    public SocialAffairFragment_ViewBinding(final SocialAffairFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent from source, and the quoted text names the field
        // in that error, so a layout lacking any of these ids fails here at bind time.
        target.togetherTbToolbar = Utils.findRequiredViewAsType(source, R.id.together_tb_toolbar, "field 'togetherTbToolbar'", Toolbar.class);
        target.togetherCtlTitle = Utils.findRequiredViewAsType(source, R.id.together_ctl_title, "field 'togetherCtlTitle'", CollapsingToolbarLayout.class);
        target.togetherAblAppbar = Utils.findRequiredViewAsType(source, R.id.together_abl_appbar, "field 'togetherAblAppbar'", AppBarLayout.class);
        target.rvTogetherTitle = Utils.findRequiredViewAsType(source, R.id.rv_together_title, "field 'rvTogetherTitle'", RecyclerView.class);
        target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
        target.sllTogetherLoad = Utils.findRequiredViewAsType(source, R.id.sll_together_load, "field 'sllTogetherLoad'", SwipeToLoadLayout.class);
        target.srlTogetherRefresh = Utils.findRequiredViewAsType(source, R.id.srl_together_refresh, "field 'srlTogetherRefresh'", SwipeRefreshLayout.class);
        target.ivTogetherEmpty = Utils.findRequiredViewAsType(source, R.id.iv_together_empty, "field 'ivTogetherEmpty'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.together_tv_filter, "method 'onViewClicked'");
        viewFilter = view;
        // The debouncing listener drops a click that follows an accepted one too closely, so a
        // double tap reaches onViewClicked once; both views pass themselves as v to the same
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.together_iv_submit, "method 'onViewClicked'");
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SocialAffairFragment target = this.target;
        // After the first unbind target is null, so a second call throws instead of touching
        // cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.togetherTbToolbar = null;
        target.togetherCtlTitle = null;
        target.togetherAblAppbar = null;
        target.rvTogetherTitle = null;
        target.swipeTarget = null;
        target.sllTogetherLoad = null;
        target.srlTogetherRefresh = null;
        target.ivTogetherEmpty = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views
        // stop referencing the fragment.
        viewFilter.setOnClickListener(null);
        viewFilter = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}

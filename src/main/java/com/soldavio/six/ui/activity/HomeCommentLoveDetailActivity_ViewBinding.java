/*
 * Connects the activity's @BindView fields and its @OnClick handler to views found under a root
 * view, and undoes all of it in unbind. The constructor looks up each required view by id, casts
 * it to the field's type and assigns it. The empty image, the comment tab and the love tab also
 * get debouncing click listeners that forward to onViewClicked. Those three views are kept in
 * fields so unbind can detach their listeners.
 */
package com.soldavio.six.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.soldavio.six.R;

public class HomeCommentLoveDetailActivity_ViewBinding implements Unbinder {

    /**
     * Non-null until unbind runs; it shows whether the bindings are still live.
     */
    private HomeCommentLoveDetailActivity target;
    private View commentView;
    private View loveView;
    private View emptyView;

    /**
     * @param target Target activity for view binding.
     * @param source Root view for findById calls.
     */
    public HomeCommentLoveDetailActivity_ViewBinding(HomeCommentLoveDetailActivity target, View source) {
        this.target = target;
        target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
        target.sllCommentLoveLoad = Utils.findRequiredViewAsType(source, R.id.sll_comment_love_load, "field 'sllCommentLoveLoad'", SwipeToLoadLayout.class);
        // The empty image is both a field and a click target, so it is found untyped, stored for
        // unbind and then cast for the field.
        View ivCommentLoveEmpty = Utils.findRequiredView(source, R.id.iv_comment_love_empty, "field 'ivCommentLoveEmpty' and method 'onViewClicked'");
        target.ivCommentLoveEmpty = Utils.castView(ivCommentLoveEmpty, R.id.iv_comment_love_empty, "field 'ivCommentLoveEmpty'", ImageView.class);
        this.emptyView = ivCommentLoveEmpty;
        // DebouncingOnClickListener drops a click that follows another too closely, so a quick
        // double tap does not start two loads.
        ivCommentLoveEmpty.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCommentTitle = Utils.findRequiredViewAsType(source, R.id.tv_comment_title, "field 'tvCommentTitle'", TextView.class);
        target.vCommentTitle = Utils.findRequiredView(source, R.id.v_comment_title, "field 'vCommentTitle'");
        target.tvLoveTitle = Utils.findRequiredViewAsType(source, R.id.tv_love_title, "field 'tvLoveTitle'", TextView.class);
        target.vLoveTitle = Utils.findRequiredView(source, R.id.v_love_title, "field 'vLoveTitle'");
        target.etCommentComment = Utils.findRequiredViewAsType(source, R.id.et_comment_comment, "field 'etCommentComment'", EditText.class);
        target.llCommentComment = Utils.findRequiredViewAsType(source, R.id.ll_comment_comment, "field 'llCommentComment'", LinearLayout.class);
        // comment and love are click-only views with no field in the activity; they are kept here
        // only so their listeners can be detached later.
        View commentView = Utils.findRequiredView(source, R.id.comment, "method 'onViewClicked'");
        this.commentView = commentView;
        commentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View loveView = Utils.findRequiredView(source, R.id.love, "method 'onViewClicked'");
        this.loveView = loveView;
        loveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HomeCommentLoveDetailActivity target = this.target;
        if (target == null) {
            // A second unbind fails fast because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.swipeTarget = null;
        target.sllCommentLoveLoad = null;
        target.ivCommentLoveEmpty = null;
        target.tvCommentTitle = null;
        target.vCommentTitle = null;
        target.tvLoveTitle = null;
        target.vLoveTitle = null;
        target.etCommentComment = null;
        target.llCommentComment = null;
        // Removing the listeners drops the activity reference they hold through target.
        this.emptyView.setOnClickListener(null);
        this.emptyView = null;
        this.commentView.setOnClickListener(null);
        this.commentView = null;
        this.loveView.setOnClickListener(null);
        this.loveView = null;
    }
}

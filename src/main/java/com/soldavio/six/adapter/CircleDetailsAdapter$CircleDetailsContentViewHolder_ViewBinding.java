/*
 * Binds the eighteen views of the post header row onto a CircleDetailsContentViewHolder and
 * releases them on unbind. Each lookup uses ButterKnife's findRequiredViewAsType, which finds the
 * view by id under source and casts it to the given class. When the view is missing, it throws
 * IllegalStateException and quotes the field description. The binding keeps the holder in target
 * so unbind can reach it. unbind takes that reference, clears it and only then nulls the fields,
 * so any later call sees null and fails.
 */
package com.soldavio.six.adapter;

import android.support.constraint.Guideline;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;
import com.soldavio.six.view.ImageDisplayView;
import com.soldavio.six.view.NickBar;
import com.soldavio.six.view.PraiseIconView;
import com.soldavio.six.view.SuperPraiseView;

public class CircleDetailsAdapter$CircleDetailsContentViewHolder_ViewBinding implements Unbinder {
    private CircleDetailsAdapter.CircleDetailsContentViewHolder target;

    /**
     * Runs once per content holder, right after the row layout is inflated. source must contain
     * all eighteen ids, or construction stops with an exception at the first one that is absent.
     */
    public CircleDetailsAdapter$CircleDetailsContentViewHolder_ViewBinding(CircleDetailsAdapter.CircleDetailsContentViewHolder target, View source) {
        this.target = target;

        target.ivCircleDetailsContentAvatar = Utils.findRequiredViewAsType(source, R.id.ivCircleDetailsContentAvatar, "field 'ivCircleDetailsContentAvatar'", ImageView.class);
        target.nbCircleDetailsContentNick = Utils.findRequiredViewAsType(source, R.id.nbCircleDetailsContentNick, "field 'nbCircleDetailsContentNick'", NickBar.class);
        target.glGap1 = Utils.findRequiredViewAsType(source, R.id.glGap1, "field 'glGap1'", Guideline.class);
        target.tvCircleDetailsContentTime = Utils.findRequiredViewAsType(source, R.id.tvCircleDetailsContentTime, "field 'tvCircleDetailsContentTime'", TextView.class);
        target.tvCircleDetailsContentStr = Utils.findRequiredViewAsType(source, R.id.tvCircleDetailsContentStr, "field 'tvCircleDetailsContentStr'", TextView.class);
        // The media area that the adapter clears and then refills with either images or a video on
        // every bind.
        target.idvCircleDetailsContentMultimedia = Utils.findRequiredViewAsType(source, R.id.idvCircleDetailsContentMultimedia, "field 'idvCircleDetailsContentMultimedia'", ImageDisplayView.class);
        target.tvCircleDetailsContentAddr = Utils.findRequiredViewAsType(source, R.id.tvCircleDetailsContentAddr, "field 'tvCircleDetailsContentAddr'", TextView.class);
        target.ivCircleDetailsContentGift = Utils.findRequiredViewAsType(source, R.id.ivCircleDetailsContentGift, "field 'ivCircleDetailsContentGift'", ImageView.class);
        target.tvCircleDetailsContentCommentNum = Utils.findRequiredViewAsType(source, R.id.tvCircleDetailsContentCommentNum, "field 'tvCircleDetailsContentCommentNum'", TextView.class);
        target.llCircleDetailsContentComment = Utils.findRequiredViewAsType(source, R.id.llCircleDetailsContentComment, "field 'llCircleDetailsContentComment'", LinearLayout.class);
        // The praise icon, its count and its LinearLayout are bound separately because the adapter
        // puts the click handler on the layout and passes the icon to the listener.
        target.pivCircleDetailsContentPraise = Utils.findRequiredViewAsType(source, R.id.pivCircleDetailsContentPraise, "field 'pivCircleDetailsContentPraise'", PraiseIconView.class);
        target.tvCircleDetailsContentPraiseNum = Utils.findRequiredViewAsType(source, R.id.tvCircleDetailsContentPraiseNum, "field 'tvCircleDetailsContentPraiseNum'", TextView.class);
        target.llCircleDetailsContentPraise = Utils.findRequiredViewAsType(source, R.id.llCircleDetailsContentPraise, "field 'llCircleDetailsContentPraise'", LinearLayout.class);
        // Super praise uses the same split: the adapter drives this SuperPraiseView's poll
        // callbacks and writes the running total into tvCircleDetailsContentSuperNum.
        target.spvCircleDetailsContentSuper = Utils.findRequiredViewAsType(source, R.id.spvCircleDetailsContentSuper, "field 'spvCircleDetailsContentSuper'", SuperPraiseView.class);
        target.tvCircleDetailsContentSuperNum = Utils.findRequiredViewAsType(source, R.id.tvCircleDetailsContentSuperNum, "field 'tvCircleDetailsContentSuperNum'", TextView.class);
        target.llCircleDetailsContentSuper = Utils.findRequiredViewAsType(source, R.id.llCircleDetailsContentSuper, "field 'llCircleDetailsContentSuper'", LinearLayout.class);
        // The avatar strip and the "more" label are bound even for posts with no super-praise
        // users; the adapter only toggles their visibility.
        target.rvCircleDetailsContentPraiseList = Utils.findRequiredViewAsType(source, R.id.rvCircleDetailsContentPraiseList, "field 'rvCircleDetailsContentPraiseList'", RecyclerView.class);
        target.tvCircleDetailsContentMore = Utils.findRequiredViewAsType(source, R.id.tvCircleDetailsContentMore, "field 'tvCircleDetailsContentMore'", TextView.class);
    }

    /**
     * Releases the view references so the holder no longer keeps the row's views reachable; it is
     * meant to be called once.
     */
    @Override
    public void unbind() {
        CircleDetailsAdapter.CircleDetailsContentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes the null check above the guard against a
        // second unbind.
        this.target = null;

        target.ivCircleDetailsContentAvatar = null;
        target.nbCircleDetailsContentNick = null;
        target.glGap1 = null;
        target.tvCircleDetailsContentTime = null;
        target.tvCircleDetailsContentStr = null;
        target.idvCircleDetailsContentMultimedia = null;
        target.tvCircleDetailsContentAddr = null;
        target.ivCircleDetailsContentGift = null;
        target.tvCircleDetailsContentCommentNum = null;
        target.llCircleDetailsContentComment = null;
        target.pivCircleDetailsContentPraise = null;
        target.tvCircleDetailsContentPraiseNum = null;
        target.llCircleDetailsContentPraise = null;
        target.spvCircleDetailsContentSuper = null;
        target.tvCircleDetailsContentSuperNum = null;
        target.llCircleDetailsContentSuper = null;
        target.rvCircleDetailsContentPraiseList = null;
        target.tvCircleDetailsContentMore = null;
    }
}

/*
 * Wires the seven views of one comment row into the fields of a CircleDetailsCommentViewHolder and
 * later clears them again. The constructor finds each view by id inside the row's root view and
 * stores it on the holder. unbind drops the holder reference first and then nulls every field, so
 * it can run only once after construction.
 */
package com.soldavio.six.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;
import com.soldavio.six.view.NickBar;
import com.soldavio.six.weigets.MyExpandTextView;

public class CircleDetailsAdapter$CircleDetailsCommentViewHolder_ViewBinding implements Unbinder {
    private CircleDetailsAdapter.CircleDetailsCommentViewHolder target;

    /**
     * source must be the inflated comment row, and every lookup is required, so a layout missing
     * any of the seven ids fails here instead of later, when the adapter fills the row.
     */
    public CircleDetailsAdapter$CircleDetailsCommentViewHolder_ViewBinding(CircleDetailsAdapter.CircleDetailsCommentViewHolder target, View source) {
        this.target = target;

        target.ivCommentAvatar = Utils.findRequiredViewAsType(source, R.id.iv_comment_avatar, "field 'ivCommentAvatar'", ImageView.class);
        target.tvCommentDate = Utils.findRequiredViewAsType(source, R.id.tv_comment_date, "field 'tvCommentDate'", TextView.class);
        target.nbCommentNick = Utils.findRequiredViewAsType(source, R.id.nb_comment_nick, "field 'nbCommentNick'", NickBar.class);
        target.etvCommentContent = Utils.findRequiredViewAsType(source, R.id.etv_comment_content, "field 'etvCommentContent'", MyExpandTextView.class);
        // The reply list and its container are bound even for comments without replies, because
        // the adapter hides llCommentReply rather than skipping it.
        target.rvCommentReply = Utils.findRequiredViewAsType(source, R.id.rv_comment_reply, "field 'rvCommentReply'", RecyclerView.class);
        target.tvCommentMore = Utils.findRequiredViewAsType(source, R.id.tv_comment_more, "field 'tvCommentMore'", TextView.class);
        target.llCommentReply = Utils.findRequiredViewAsType(source, R.id.ll_comment_reply, "field 'llCommentReply'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CircleDetailsAdapter.CircleDetailsCommentViewHolder target = this.target;
        // A second call finds target already null and throws, so a double unbind cannot pass
        // unnoticed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCommentAvatar = null;
        target.tvCommentDate = null;
        target.nbCommentNick = null;
        target.etvCommentContent = null;
        target.rvCommentReply = null;
        target.tvCommentMore = null;
        target.llCommentReply = null;
    }
}

/*
 * Wires the seven views of a comment-list row, including the reply container and its nested
 * RecyclerView, into CommentListAdapter.CommentListViewHolder, and releases them on unbind. Each
 * lookup by id fails at once if the inflated row lacks the view or it has another type, so the
 * layout must provide all seven. Unbind nulls the same fields and works only once.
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

public class CommentListAdapter$CommentListViewHolder_ViewBinding implements Unbinder {
  private CommentListAdapter.CommentListViewHolder target;

  public CommentListAdapter$CommentListViewHolder_ViewBinding(
      CommentListAdapter.CommentListViewHolder target, View source) {
    this.target = target;

    target.ivCommentAvatar = Utils.findRequiredViewAsType(source, R.id.iv_comment_avatar, "field 'ivCommentAvatar'", ImageView.class);
    target.tvCommentDate = Utils.findRequiredViewAsType(source, R.id.tv_comment_date, "field 'tvCommentDate'", TextView.class);
    target.nbCommentNick = Utils.findRequiredViewAsType(source, R.id.nb_comment_nick, "field 'nbCommentNick'", NickBar.class);
    target.etvCommentContent = Utils.findRequiredViewAsType(source, R.id.etv_comment_content, "field 'etvCommentContent'", MyExpandTextView.class);
    target.rvCommentReply = Utils.findRequiredViewAsType(source, R.id.rv_comment_reply, "field 'rvCommentReply'", RecyclerView.class);
    // CommentListAdapter shows or hides this container on each row, depending on whether the
    // comment has replies.
    target.llCommentReply = Utils.findRequiredViewAsType(source, R.id.ll_comment_reply, "field 'llCommentReply'", LinearLayout.class);
    target.tvCommentMore = Utils.findRequiredViewAsType(source, R.id.tv_comment_more, "field 'tvCommentMore'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentListAdapter.CommentListViewHolder target = this.target;
    // A second unbind throws, because the first one clears target before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCommentAvatar = null;
    target.tvCommentDate = null;
    target.nbCommentNick = null;
    target.etvCommentContent = null;
    target.rvCommentReply = null;
    target.llCommentReply = null;
    target.tvCommentMore = null;
  }
}

/*
 * Wires the six views of a comment row into CommentAndLoveAdapter.CommentViewHolder and releases
 * them on unbind. The constructor looks up each view by id in the inflated row and casts it to the
 * field's type, failing at once if any view is missing. Unbind nulls the same six fields and can
 * run only once, because it clears the stored target first.
 */
package com.soldavio.six.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;
import com.soldavio.six.view.NickBar;
import com.soldavio.six.weigets.ExpandTextView;

public class CommentAndLoveAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  private CommentAndLoveAdapter.CommentViewHolder target;

  public CommentAndLoveAdapter$CommentViewHolder_ViewBinding(
      CommentAndLoveAdapter.CommentViewHolder target, View source) {
    this.target = target;

    target.ivCommentAvatar = Utils.findRequiredViewAsType(source, R.id.iv_comment_avatar, "field 'ivCommentAvatar'", ImageView.class);
    target.tvCommentDate = Utils.findRequiredViewAsType(source, R.id.tv_comment_date, "field 'tvCommentDate'", TextView.class);
    target.nbCommentNick = Utils.findRequiredViewAsType(source, R.id.nb_comment_nick, "field 'nbCommentNick'", NickBar.class);
    target.etvCommentContent = Utils.findRequiredViewAsType(source, R.id.etv_comment_content, "field 'etvCommentContent'", ExpandTextView.class);
    target.rvCommentReply = Utils.findRequiredViewAsType(source, R.id.rv_comment_reply, "field 'rvCommentReply'", RecyclerView.class);
    target.tvCommentMore = Utils.findRequiredViewAsType(source, R.id.tv_comment_more, "field 'tvCommentMore'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentAndLoveAdapter.CommentViewHolder target = this.target;
    // Clearing target before the fields makes any later unbind throw instead of touching a
    // released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCommentAvatar = null;
    target.tvCommentDate = null;
    target.nbCommentNick = null;
    target.etvCommentContent = null;
    target.rvCommentReply = null;
    target.tvCommentMore = null;
  }
}

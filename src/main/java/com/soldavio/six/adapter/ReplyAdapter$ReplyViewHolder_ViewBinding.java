/*
 * Attaches the reply row's text view to the holder's field by id, then detaches it on unbind.
 * Unbind may run once only; a second call throws because the target is already cleared.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class ReplyAdapter$ReplyViewHolder_ViewBinding implements Unbinder {
  private ReplyAdapter.ReplyViewHolder target;

  public ReplyAdapter$ReplyViewHolder_ViewBinding(ReplyAdapter.ReplyViewHolder target,
      View source) {
    this.target = target;

    target.tvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tvReplyContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ReplyAdapter.ReplyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReplyContent = null;
  }
}

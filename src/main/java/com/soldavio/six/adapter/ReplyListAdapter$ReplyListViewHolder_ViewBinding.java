/*
 * Binds the single content TextView of a reply row holder by id; unbind nulls it and drops the
 * holder reference, and a second unbind throws IllegalStateException.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class ReplyListAdapter$ReplyListViewHolder_ViewBinding implements Unbinder {
  private ReplyListAdapter.ReplyListViewHolder target;

  public ReplyListAdapter$ReplyListViewHolder_ViewBinding(ReplyListAdapter.ReplyListViewHolder target,
      View source) {
    this.target = target;

    target.tvReplyLsitContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_lsit_content, "field 'tvReplyLsitContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ReplyListAdapter.ReplyListViewHolder target = this.target;
    // Clearing target first makes a repeated call fail at once instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReplyLsitContent = null;
  }
}

/*
 * Connects a reply header holder to its inflated layout. The constructor finds the avatar, date,
 * name bar and content views by id and stores them in the holder's fields. unbind later clears
 * those fields and its own holder reference so the views can be released, and it can succeed only
 * once.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;
import com.soldavio.six.view.NickBar;

public class ReplyListAdapter$ReplyListViewHolder1_ViewBinding implements Unbinder {
  private ReplyListAdapter.ReplyListViewHolder1 target;

  public ReplyListAdapter$ReplyListViewHolder1_ViewBinding(ReplyListAdapter.ReplyListViewHolder1 target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted field
    // name goes into that error message.
    target.ivReplyHeadAvatar = Utils.findRequiredViewAsType(source, R.id.iv_reply_head_avatar, "field 'ivReplyHeadAvatar'", ImageView.class);
    target.tvReplyHeadDate = Utils.findRequiredViewAsType(source, R.id.tv_reply_head_date, "field 'tvReplyHeadDate'", TextView.class);
    target.nbReplyHeadName = Utils.findRequiredViewAsType(source, R.id.nb_reply_head_name, "field 'nbReplyHeadName'", NickBar.class);
    target.tvReplyHeadContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_head_content, "field 'tvReplyHeadContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ReplyListAdapter.ReplyListViewHolder1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReplyHeadAvatar = null;
    target.tvReplyHeadDate = null;
    target.nbReplyHeadName = null;
    target.tvReplyHeadContent = null;
  }
}

/*
 * Binds the four views ReplyActivity uses from its layout into the activity's fields, and nulls
 * them again in unbind. No click listeners are set here. findRequiredViewAsType throws when an id
 * is missing or the view has another type, and a second unbind throws IllegalStateException.
 */
package com.soldavio.six.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.soldavio.six.R;

public class ReplyActivity_ViewBinding implements Unbinder {
  private ReplyActivity target;

  public ReplyActivity_ViewBinding(ReplyActivity target, View source) {
    this.target = target;

    target.rvReplyContent = Utils.findRequiredViewAsType(source, R.id.rv_reply_content, "field 'rvReplyContent'", RecyclerView.class);
    target.etReplyComment = Utils.findRequiredViewAsType(source, R.id.et_reply_comment, "field 'etReplyComment'", EditText.class);
    target.llReplyComment = Utils.findRequiredViewAsType(source, R.id.ll_reply_comment, "field 'llReplyComment'", LinearLayout.class);
    target.sllReplyLoad = Utils.findRequiredViewAsType(source, R.id.sll_reply_load, "field 'sllReplyLoad'", SwipeToLoadLayout.class);
  }

  @Override
  public void unbind() {
    ReplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeat call fail at the check above.
    this.target = null;

    target.rvReplyContent = null;
    target.etReplyComment = null;
    target.llReplyComment = null;
    target.sllReplyLoad = null;
  }
}

/*
 * ButterKnife binding for the comment row holder. It looks up the expandable comment text view in
 * the row's item view, and clears the field on unbind.
 */
package com.soldavio.six.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;
import com.soldavio.six.weigets.CommentExpandTextView;

public class WonderfulCommentAdapter$WonderfulCommentViewHoder_ViewBinding implements Unbinder {
  private WonderfulCommentAdapter.WonderfulCommentViewHoder target;

  public WonderfulCommentAdapter$WonderfulCommentViewHoder_ViewBinding(
      WonderfulCommentAdapter.WonderfulCommentViewHoder target, View source) {
    this.target = target;

    // ButterKnife throws if the view is missing or of another type; the quoted field name appears
    // in that error.
    target.cetCommentContent = Utils.findRequiredViewAsType(source, R.id.cet_comment_content, "field 'cetCommentContent'", CommentExpandTextView.class);
  }

  @Override
  public void unbind() {
    WonderfulCommentAdapter.WonderfulCommentViewHoder target = this.target;
    // A second unbind throws, because the first clears the stored target before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cetCommentContent = null;
  }
}

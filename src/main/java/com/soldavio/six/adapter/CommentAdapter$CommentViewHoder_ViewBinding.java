/*
 * Copies the comment text view from an inflated reply row into the holder's field and nulls that
 * field again on unbind; ButterKnife's required lookup throws when the row lacks that id or the
 * view has another type.
 */
package com.soldavio.six.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;
import com.soldavio.six.weigets.CommentExpandTextView;

public class CommentAdapter$CommentViewHoder_ViewBinding implements Unbinder {
    private CommentAdapter.CommentViewHoder target;

    public CommentAdapter$CommentViewHoder_ViewBinding(CommentAdapter.CommentViewHoder target, View source) {
        this.target = target;

        target.cetCommentContent = Utils.findRequiredViewAsType(source, R.id.cet_comment_content, "field 'cetCommentContent'", CommentExpandTextView.class);
    }

    @Override
    public void unbind() {
        CommentAdapter.CommentViewHoder target = this.target;
        // A second unbind throws, because the first one already cleared the stored target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cetCommentContent = null;
    }
}

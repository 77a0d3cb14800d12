/*
 * Wires the avatar image and nickname bar of a praise row into
 * CommentAndLoveAdapter.PraiseViewHolder, throwing if the inflated row lacks either view, and
 * nulls both fields on unbind.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;
import com.soldavio.six.view.NickBar;

public class CommentAndLoveAdapter$PraiseViewHolder_ViewBinding implements Unbinder {
  private CommentAndLoveAdapter.PraiseViewHolder target;

  public CommentAndLoveAdapter$PraiseViewHolder_ViewBinding(
      CommentAndLoveAdapter.PraiseViewHolder target, View source) {
    this.target = target;

    target.ivPraiseAvatar = Utils.findRequiredViewAsType(source, R.id.iv_praise_avatar, "field 'ivPraiseAvatar'", ImageView.class);
    target.nbPraiseNick = Utils.findRequiredViewAsType(source, R.id.nb_praise_nick, "field 'nbPraiseNick'", NickBar.class);
  }

  @Override
  public void unbind() {
    CommentAndLoveAdapter.PraiseViewHolder target = this.target;
    // Only the first unbind succeeds; target is cleared before the fields, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPraiseAvatar = null;
    target.nbPraiseNick = null;
  }
}

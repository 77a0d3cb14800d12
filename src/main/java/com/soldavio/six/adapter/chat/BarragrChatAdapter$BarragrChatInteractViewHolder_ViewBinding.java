/*
 * Connects each view field of the interaction row holder to the view with the matching id inside
 * the row's root view, and clears those fields again on unbind. The constructor fills all thirteen
 * fields through Butter Knife's Utils.findRequiredViewAsType. That call fails with an exception
 * naming the field when the id is absent or the view has a different type. A binding can be
 * unbound only once: unbind drops its holder reference first, so a second call throws
 * IllegalStateException.
 */
package com.soldavio.six.adapter.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;
import com.soldavio.six.view.GradualChange1Textview;
import com.soldavio.six.view.NickBar;
import com.soldavio.six.view.UpRoundImageView1;

public class BarragrChatAdapter$BarragrChatInteractViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. It is non-null from construction until the first
   * unbind, and null afterwards marks the binding as already cleared.
   */
  private BarragrChatAdapter.BarragrChatInteractViewHolder target;

  public BarragrChatAdapter$BarragrChatInteractViewHolder_ViewBinding(BarragrChatAdapter.BarragrChatInteractViewHolder target, View source) {
    this.target = target;

    // Each lookup searches below source, so every id must exist in the inflated interaction
    // layout, or binding fails here rather than later at bind time.
    target.chatRl = Utils.findRequiredViewAsType(source, R.id.chatRl, "field 'chatRl'", RelativeLayout.class);
    target.chatTimeTv = Utils.findRequiredViewAsType(source, R.id.chatTimeTv, "field 'chatTimeTv'", TextView.class);
    target.chatHeadIv = Utils.findRequiredViewAsType(source, R.id.chatHeadIv, "field 'chatHeadIv'", ImageView.class);
    target.chatNeakNameNb = Utils.findRequiredViewAsType(source, R.id.chatNeakNameNb, "field 'chatNeakNameNb'", NickBar.class);
    target.chatNickkNameRl = Utils.findRequiredViewAsType(source, R.id.chatNickkNameRl, "field 'chatNickkNameRl'", RelativeLayout.class);
    target.chatSignTv = Utils.findRequiredViewAsType(source, R.id.chatSignTv, "field 'chatSignTv'", TextView.class);
    target.chatTopRL = Utils.findRequiredViewAsType(source, R.id.chatTopRL, "field 'chatTopRL'", RelativeLayout.class);
    target.chatStarsTv = Utils.findRequiredViewAsType(source, R.id.chatStarsTv, "field 'chatStarsTv'", GradualChange1Textview.class);
    target.chatCommentTv = Utils.findRequiredViewAsType(source, R.id.chatCommentTv, "field 'chatCommentTv'", TextView.class);
    target.boyfindUserPicIv = Utils.findRequiredViewAsType(source, R.id.boyfindUserPicIv, "field 'boyfindUserPicIv'", UpRoundImageView1.class);
    target.chatTaSayTv = Utils.findRequiredViewAsType(source, R.id.chatTaSayTv, "field 'chatTaSayTv'", TextView.class);
    target.chatContentRl = Utils.findRequiredViewAsType(source, R.id.chatContentRl, "field 'chatContentRl'", RelativeLayout.class);
    target.homeCaStWantKnowTv = Utils.findRequiredViewAsType(source, R.id.homeCaStWantKnowTv, "field 'homeCaStWantKnowTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read into a local so the field can be nulled before the views are released; any later call
    // then finds null and throws.
    BarragrChatAdapter.BarragrChatInteractViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field means the holder no longer references the inflated layout through
    // these fields after unbind.
    target.chatRl = null;
    target.chatTimeTv = null;
    target.chatHeadIv = null;
    target.chatNeakNameNb = null;
    target.chatNickkNameRl = null;
    target.chatSignTv = null;
    target.chatTopRL = null;
    target.chatStarsTv = null;
    target.chatCommentTv = null;
    target.boyfindUserPicIv = null;
    target.chatTaSayTv = null;
    target.chatContentRl = null;
    target.homeCaStWantKnowTv = null;
  }
}

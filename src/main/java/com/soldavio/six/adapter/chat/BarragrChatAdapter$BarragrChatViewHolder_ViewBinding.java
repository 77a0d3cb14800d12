/*
 * Connects each view field of the card row holder to the view with the matching id inside the
 * row's root view, and clears those fields on unbind. The constructor fills all twelve fields with
 * Butter Knife's Utils.findRequiredViewAsType, which throws, naming the field, when an id is
 * missing or the view has another type. unbind nulls the holder reference before anything else, so
 * it works once and any repeat call throws IllegalStateException.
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

public class BarragrChatAdapter$BarragrChatViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; null after unbind, which is how a repeated unbind is detected.
   */
  private BarragrChatAdapter.BarragrChatViewHolder target;

  public BarragrChatAdapter$BarragrChatViewHolder_ViewBinding(BarragrChatAdapter.BarragrChatViewHolder target,
      View source) {
    this.target = target;

    // Lookups are made below source, so the card layout must contain every id listed, including
    // both quote icons and the source label.
    target.chatTimeTv = Utils.findRequiredViewAsType(source, R.id.chatTimeTv, "field 'chatTimeTv'", TextView.class);
    target.chatHeadIv = Utils.findRequiredViewAsType(source, R.id.chatHeadIv, "field 'chatHeadIv'", ImageView.class);
    target.chatNeakNameNb = Utils.findRequiredViewAsType(source, R.id.chatNeakNameNb, "field 'chatNeakNameNb'", NickBar.class);
    target.iconQuouteLeft = Utils.findRequiredViewAsType(source, R.id.iconQuouteLeft, "field 'iconQuouteLeft'", ImageView.class);
    target.chatNickkNameRl = Utils.findRequiredViewAsType(source, R.id.chatNickkNameRl, "field 'chatNickkNameRl'", RelativeLayout.class);
    target.chatSignTv = Utils.findRequiredViewAsType(source, R.id.chatSignTv, "field 'chatSignTv'", TextView.class);
    target.iconQuouteRight = Utils.findRequiredViewAsType(source, R.id.iconQuouteRight, "field 'iconQuouteRight'", ImageView.class);
    target.chatTopRL = Utils.findRequiredViewAsType(source, R.id.chatTopRL, "field 'chatTopRL'", RelativeLayout.class);
    target.chatTaSayTv = Utils.findRequiredViewAsType(source, R.id.chatTaSayTv, "field 'chatTaSayTv'", TextView.class);
    target.chatStarsTv = Utils.findRequiredViewAsType(source, R.id.chatStarsTv, "field 'chatStarsTv'", GradualChange1Textview.class);
    target.chatSourceTv = Utils.findRequiredViewAsType(source, R.id.chatSourceTv, "field 'chatSourceTv'", TextView.class);
    target.homeCaStWantKnowTv = Utils.findRequiredViewAsType(source, R.id.homeCaStWantKnowTv, "field 'homeCaStWantKnowTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared first; the null check below then rejects a
    // second unbind.
    BarragrChatAdapter.BarragrChatViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound view so the holder stops referencing the inflated layout through these
    // fields.
    target.chatTimeTv = null;
    target.chatHeadIv = null;
    target.chatNeakNameNb = null;
    target.iconQuouteLeft = null;
    target.chatNickkNameRl = null;
    target.chatSignTv = null;
    target.iconQuouteRight = null;
    target.chatTopRL = null;
    target.chatTaSayTv = null;
    target.chatStarsTv = null;
    target.chatSourceTv = null;
    target.homeCaStWantKnowTv = null;
  }
}

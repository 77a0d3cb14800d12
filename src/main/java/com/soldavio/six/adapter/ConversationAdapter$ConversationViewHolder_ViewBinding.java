/*
 * Fills the view fields of a conversation row holder from its inflated layout and clears them
 * again on unbind. The constructor looks up each of the nine views by resource id in the source
 * view and casts it to the field's type, and ButterKnife.bind in the holder's constructor reaches
 * this class by its name. unbind may run only once: it drops the target first, so a second call
 * finds null and throws.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;
import com.soldavio.six.view.NickBar;
import com.soldavio.six.view.UnMsgBar;

public class ConversationAdapter$ConversationViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are set here; it becomes null once unbind has run, and that null is what
   * marks the binding as spent.
   */
  private ConversationAdapter.ConversationViewHolder target;

  public ConversationAdapter$ConversationViewHolder_ViewBinding(
      ConversationAdapter.ConversationViewHolder target, View source) {
    this.target = target;

    // Each lookup throws at once, naming the field, if the layout lacks the id or the view has
    // another type, so a layout change shows up when the row is created rather than at first use.
    target.ivConversationAvatar = Utils.findRequiredViewAsType(source, R.id.iv_conversation_avatar, "field 'ivConversationAvatar'", ImageView.class);
    target.umbConversationNum = Utils.findRequiredViewAsType(source, R.id.umb_conversation_num, "field 'umbConversationNum'", UnMsgBar.class);
    target.nbConversationName = Utils.findRequiredViewAsType(source, R.id.nb_conversation_name, "field 'nbConversationName'", NickBar.class);
    target.tvConversationDate = Utils.findRequiredViewAsType(source, R.id.tv_conversation_date, "field 'tvConversationDate'", TextView.class);
    target.tvConversationMsg = Utils.findRequiredViewAsType(source, R.id.tv_conversation_msg, "field 'tvConversationMsg'", TextView.class);
    target.tvConversationTop = Utils.findRequiredViewAsType(source, R.id.tv_conversation_top, "field 'tvConversationTop'", TextView.class);
    target.tvConversationDel = Utils.findRequiredViewAsType(source, R.id.tv_conversation_del, "field 'tvConversationDel'", TextView.class);
    target.tvConversationTag = Utils.findRequiredViewAsType(source, R.id.tv_conversation_tag, "field 'tvConversationTag'", TextView.class);
    target.llConversationitem = Utils.findRequiredViewAsType(source, R.id.ll_conversation_item, "field 'llConversationitem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before nulling the field, so the views can still be cleared
    // below.
    ConversationAdapter.ConversationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivConversationAvatar = null;
    target.umbConversationNum = null;
    target.nbConversationName = null;
    target.tvConversationDate = null;
    target.tvConversationMsg = null;
    target.tvConversationTop = null;
    target.tvConversationDel = null;
    target.tvConversationTag = null;
    target.llConversationitem = null;
  }
}

/*
 * Wires an AlbumActivity to its layout. The title, message row, unread-count bar, list and
 * swipe-to-load container are found by id under source and stored in target's fields. The message
 * row and the back icon both route taps to target.onViewClicked(View), passing the tapped view so
 * the activity can tell them apart by id. unbind() clears every field and listener, then refuses a
 * second call.
 */
package com.soldavio.six.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.soldavio.six.R;
import com.soldavio.six.view.UnMsgBar;

public class AlbumActivity_ViewBinding implements Unbinder {
  private AlbumActivity target;

  private View viewIvAlbumBack;
  private View viewRlAlbumMessage;

  public AlbumActivity_ViewBinding(final AlbumActivity target, View source) {
    this.target = target;

    View view;
    target.tvAlbumTitle = Utils.findRequiredViewAsType(source, R.id.tv_album_title, "field 'tvAlbumTitle'", TextView.class);
    // One lookup serves both the field and the listener, and castView then checks that the view
    // really is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_album_message, "field 'rlAlbumMessage' and method 'onViewClicked'");
    target.rlAlbumMessage = Utils.castView(view, R.id.rl_album_message, "field 'rlAlbumMessage'", RelativeLayout.class);
    viewRlAlbumMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.umbAlbumMessageNum = Utils.findRequiredViewAsType(source, R.id.umb_album_message_num, "field 'umbAlbumMessageNum'", UnMsgBar.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.sllAlbumLoad = Utils.findRequiredViewAsType(source, R.id.sll_album_load, "field 'sllAlbumLoad'", SwipeToLoadLayout.class);
    // The back icon has no field of its own. Its view is held here only so unbind() can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_album_back, "method 'onViewClicked'");
    viewIvAlbumBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAlbumTitle = null;
    target.rlAlbumMessage = null;
    target.umbAlbumMessageNum = null;
    target.swipeTarget = null;
    target.sllAlbumLoad = null;

    // Removing the listeners stops each view from keeping the activity reachable after unbind.
    viewIvAlbumBack.setOnClickListener(null);
    viewIvAlbumBack = null;
    viewRlAlbumMessage.setOnClickListener(null);
    viewRlAlbumMessage = null;
  }
}

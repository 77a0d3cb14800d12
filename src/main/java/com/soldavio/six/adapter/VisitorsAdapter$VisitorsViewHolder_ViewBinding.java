/*
 * Binds the visitor holder's avatar, nickname bar and time fields to views in an inflated row, and
 * nulls them on unbind so the holder no longer refers to the row's views.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;
import com.soldavio.six.view.NickBar;

public class VisitorsAdapter$VisitorsViewHolder_ViewBinding implements Unbinder {
  private VisitorsAdapter.VisitorsViewHolder target;

  public VisitorsAdapter$VisitorsViewHolder_ViewBinding(VisitorsAdapter.VisitorsViewHolder target, View source) {
    this.target = target;

    // Each lookup is required and cast to its field's type: a missing id, or a view of another
    // class such as a non-NickBar at the nickname id, throws with the field named.
    target.ivVisitorsAvatar = Utils.findRequiredViewAsType(source, R.id.iv_visitors_avatar, "field 'ivVisitorsAvatar'", ImageView.class);
    target.nbVisitorsNickname = Utils.findRequiredViewAsType(source, R.id.nb_visitors_nickname, "field 'nbVisitorsNickname'", NickBar.class);
    target.tvVisitorsTime = Utils.findRequiredViewAsType(source, R.id.tv_visitors_time, "field 'tvVisitorsTime'", TextView.class);
  }

  @Override
  public void unbind() {
    VisitorsAdapter.VisitorsViewHolder target = this.target;
    // Unbind may run only once; the target is cleared first, so any later call hits this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVisitorsAvatar = null;
    target.nbVisitorsNickname = null;
    target.tvVisitorsTime = null;
  }
}

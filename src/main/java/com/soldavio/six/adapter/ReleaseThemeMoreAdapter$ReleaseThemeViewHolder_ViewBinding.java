/*
 * Binds the theme row holder's icon and name views by resource id and later releases them;
 * ButterKnife finds this class by the holder's binary name plus "_ViewBinding". A missing or
 * mistyped view throws on lookup, and a second unbind throws IllegalStateException.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class ReleaseThemeMoreAdapter$ReleaseThemeViewHolder_ViewBinding implements Unbinder {
  private ReleaseThemeMoreAdapter.ReleaseThemeViewHolder holder;

  public ReleaseThemeMoreAdapter$ReleaseThemeViewHolder_ViewBinding(ReleaseThemeMoreAdapter.ReleaseThemeViewHolder target,
      View source) {
    this.holder = target;

    target.ivReleaseThemeIcon = Utils.findRequiredViewAsType(source, R.id.ivReleaseThemeIcon, "field 'ivReleaseThemeIcon'", ImageView.class);
    target.tvReleaseThemeName = Utils.findRequiredViewAsType(source, R.id.tvReleaseThemeName, "field 'tvReleaseThemeName'", TextView.class);
  }

  @Override
  public void unbind() {
    ReleaseThemeMoreAdapter.ReleaseThemeViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // Nulls both views so the holder no longer refers to the row's views.
    holder.ivReleaseThemeIcon = null;
    holder.tvReleaseThemeName = null;
  }
}

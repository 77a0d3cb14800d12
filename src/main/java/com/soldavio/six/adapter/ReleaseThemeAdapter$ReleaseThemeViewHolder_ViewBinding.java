/*
 * Attaches a theme row's icon and name views to the holder's fields by looking them up by id in
 * the row view, then detaches them on unbind. The holder must exist before this object is built,
 * and this object keeps a reference to it until unbind.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class ReleaseThemeAdapter$ReleaseThemeViewHolder_ViewBinding implements Unbinder {
  private ReleaseThemeAdapter.ReleaseThemeViewHolder target;

  public ReleaseThemeAdapter$ReleaseThemeViewHolder_ViewBinding(ReleaseThemeAdapter.ReleaseThemeViewHolder target,
      View source) {
    this.target = target;

    target.ivReleaseThemeIcon = Utils.findRequiredViewAsType(source, R.id.ivReleaseThemeIcon, "field 'ivReleaseThemeIcon'", ImageView.class);
    target.tvReleaseThemeName = Utils.findRequiredViewAsType(source, R.id.tvReleaseThemeName, "field 'tvReleaseThemeName'", TextView.class);
  }

  @Override
  public void unbind() {
    ReleaseThemeAdapter.ReleaseThemeViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReleaseThemeIcon = null;
    target.tvReleaseThemeName = null;
  }
}

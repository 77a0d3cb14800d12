/*
 * Connects the three views of a theme-list row to ThemeListAdapter.ThemeListViewHolder and later
 * releases them. The constructor finds each id in source and stores the view on target. unbind
 * clears those fields, so it must follow construction.
 */
package com.soldavio.six.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class ThemeListAdapter$ThemeListViewHolder_ViewBinding implements Unbinder {
  private ThemeListAdapter.ThemeListViewHolder target;

  public ThemeListAdapter$ThemeListViewHolder_ViewBinding(ThemeListAdapter.ThemeListViewHolder target,
      View source) {
    this.target = target;

    // Utils throws if source lacks an id or a view has the wrong type, so the row layout must
    // contain all three.
    target.vThemeListGap = Utils.findRequiredView(source, R.id.vThemeListGap, "field 'vThemeListGap'");
    target.tvThemeListTit = Utils.findRequiredViewAsType(source, R.id.tvThemeListTit, "field 'tvThemeListTit'", TextView.class);
    target.rvThemeItemContent = Utils.findRequiredViewAsType(source, R.id.rvThemeItemContent, "field 'rvThemeItemContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ThemeListAdapter.ThemeListViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vThemeListGap = null;
    target.tvThemeListTit = null;
    target.rvThemeItemContent = null;
  }
}

/*
 * Binds the personnel list and side bar to the activity's fields by id, with type checks. Binding
 * throws at once if either view is missing. unbind nulls both fields and the held activity, and a
 * second call throws IllegalStateException.
 */
package com.soldavio.six.ui.activity.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.soldavio.six.R;
import com.soldavio.six.view.SideBar;

public class CreatGroupPersonnelActivity_ViewBinding implements Unbinder {
  private CreatGroupPersonnelActivity target;

  public CreatGroupPersonnelActivity_ViewBinding(final CreatGroupPersonnelActivity target, View source) {
    this.target = target;

    target.rvGroupPersonnelList = Utils.findRequiredViewAsType(source, R.id.rv_group_personnel_list, "field 'rvGroupPersonnelList'", RecyclerView.class);
    target.sbGroupPersonnel = Utils.findRequiredViewAsType(source, R.id.sb_group_personnel, "field 'sbGroupPersonnel'", SideBar.class);
  }

  @Override
  public void unbind() {
    CreatGroupPersonnelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGroupPersonnelList = null;
    target.sbGroupPersonnel = null;
  }
}

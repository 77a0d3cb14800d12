/*
 * Binds NewFriendListActivity.rvNewFriendList to the RecyclerView with id rv_new_friend_list under
 * source. unbind sets that field and the stored target to null, so a second unbind throws
 * IllegalStateException.
 */
package com.soldavio.six.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class NewFriendListActivity_ViewBinding implements Unbinder {
  private NewFriendListActivity target;

  public NewFriendListActivity_ViewBinding(NewFriendListActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is absent or of
    // another type.
    target.rvNewFriendList = Utils.findRequiredViewAsType(source, R.id.rv_new_friend_list, "field 'rvNewFriendList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewFriendListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNewFriendList = null;
  }
}

/*
 * Binds SearchFriendsLocActivity's keyword box and result list to their views, and clears them on
 * unbind.
 */
package com.soldavio.six.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.soldavio.six.R;

public class SearchFriendsLocActivity_ViewBinding implements Unbinder {
  private SearchFriendsLocActivity target;

  public SearchFriendsLocActivity_ViewBinding(SearchFriendsLocActivity target, View source) {
    this.target = target;

    // Both views are required: a missing id or a wrong type throws here.
    target.etSearchLoc = Utils.findRequiredViewAsType(source, R.id.et_search_loc, "field 'etSearchLoc'", EditText.class);
    target.rvSearchLoc = Utils.findRequiredViewAsType(source, R.id.rv_search_loc, "field 'rvSearchLoc'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchFriendsLocActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws.
    this.target = null;

    target.etSearchLoc = null;
    target.rvSearchLoc = null;
  }
}

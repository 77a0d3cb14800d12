/*
 * Binds SearchChatActivity's keyword box and result list, and routes clicks on the search button
 * to onViewClicked. unbind drops the views and the click listener.
 */
package com.soldavio.six.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.soldavio.six.R;

public class SearchChatActivity_ViewBinding implements Unbinder {
  private SearchChatActivity target;

  private View viewSearchOnline;

  public SearchChatActivity_ViewBinding(final SearchChatActivity target, View source) {
    this.target = target;

    View view;
    target.etSearchOnline = Utils.findRequiredViewAsType(source, R.id.et_search_online, "field 'etSearchOnline'", EditText.class);
    target.rvSearchOnline = Utils.findRequiredViewAsType(source, R.id.rv_search_online, "field 'rvSearchOnline'", RecyclerView.class);
    // The button has no field; its view is kept in viewSearchOnline only so that unbind can remove
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_search_online, "method 'onViewClicked'");
    viewSearchOnline = view;
    // DebouncingOnClickListener drops extra clicks that come in quick succession, so one fast
    // double tap starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchOnline = null;
    target.rvSearchOnline = null;

    // Removing the listener cuts the view's link back to the activity.
    viewSearchOnline.setOnClickListener(null);
    viewSearchOnline = null;
  }
}

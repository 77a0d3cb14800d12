/*
 * Connects SearchAddrActivity's search box and result list to their views in the given layout, and
 * clears both on unbind.
 */
package com.soldavio.six.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class SearchAddrActivity_ViewBinding implements Unbinder {
  private SearchAddrActivity target;

  public SearchAddrActivity_ViewBinding(SearchAddrActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a broken
    // layout fails here at bind time.
    target.svSearchAddr = Utils.findRequiredViewAsType(source, R.id.sv_search_addr, "field 'svSearchAddr'", SearchView.class);
    target.rvSearchAddrList = Utils.findRequiredViewAsType(source, R.id.rv_search_addr_list, "field 'rvSearchAddrList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchAddrActivity target = this.target;
    // target is cleared next, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svSearchAddr = null;
    target.rvSearchAddrList = null;
  }
}

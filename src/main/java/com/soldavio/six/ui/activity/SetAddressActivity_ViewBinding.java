/*
 * Fills SetAddressActivity's three view fields from the inflated layout by id and later clears
 * them. The constructor throws if a view is missing or has another type. unbind nulls the fields
 * and throws if it is called a second time.
 */
package com.soldavio.six.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.soldavio.six.R;

public class SetAddressActivity_ViewBinding implements Unbinder {
  private SetAddressActivity target;

  public SetAddressActivity_ViewBinding(SetAddressActivity target, View source) {
    this.target = target;

    target.svAddrSearch = Utils.findRequiredViewAsType(source, R.id.sv_addr_search, "field 'svAddrSearch'", SearchView.class);
    target.rvAddrList = Utils.findRequiredViewAsType(source, R.id.rv_addr_list, "field 'rvAddrList'", RecyclerView.class);
    target.mvAddrMap = Utils.findRequiredViewAsType(source, R.id.mv_addr_map, "field 'mvAddrMap'", MapView.class);
  }

  @Override
  public void unbind() {
    SetAddressActivity target = this.target;
    // Nulling target before the fields makes any later unbind call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svAddrSearch = null;
    target.rvAddrList = null;
    target.mvAddrMap = null;
  }
}

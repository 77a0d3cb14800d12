/*
 * Connects the chooser activity's view fields to views looked up by id under the given root. It
 * also routes clicks on the search-clear button to onViewClicked through a debouncing listener.
 * unbind reverses this by nulling the fields and detaching the listener, and it may be called only
 * once.
 */
package com.soldavio.six.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavio.six.R;
import com.soldavio.six.view.SideBar;

public class ChooseContactListActivity_ViewBinding implements Unbinder {
  private ChooseContactListActivity target;

  private View searchClearView;

  public ChooseContactListActivity_ViewBinding(final ChooseContactListActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error that names the field if the id is missing or the
    // view has the wrong type.
    target.rvContactPersonnelList = Utils.findRequiredViewAsType(source, R.id.rv_contact_personnel_list, "field 'rvContactPersonnelList'", RecyclerView.class);
    target.sbContactPersonnel = Utils.findRequiredViewAsType(source, R.id.sb_contact_personnel, "field 'sbContactPersonnel'", SideBar.class);
    target.query = Utils.findRequiredViewAsType(source, R.id.query, "field 'query'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_clear, "field 'searchClear' and method 'onViewClicked'");
    target.searchClear = Utils.castView(view, R.id.search_clear, "field 'searchClear'", ImageButton.class);
    // Kept so that unbind can detach the click listener later.
    searchClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseContactListActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContactPersonnelList = null;
    target.sbContactPersonnel = null;
    target.query = null;
    target.searchClear = null;

    searchClearView.setOnClickListener(null);
    searchClearView = null;
  }
}

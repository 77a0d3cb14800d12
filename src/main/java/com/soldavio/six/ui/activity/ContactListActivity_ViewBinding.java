/*
 * Binds ContactListActivity's contact list, side index bar, search box and clear button from
 * source into target's fields. A tap on the clear button goes to target.onViewClicked(), which
 * takes no argument. unbind() nulls those fields, drops the listener and throws if called again.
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

public class ContactListActivity_ViewBinding implements Unbinder {
  private ContactListActivity target;

  private View viewSearchClear;

  public ContactListActivity_ViewBinding(final ContactListActivity target, View source) {
    this.target = target;

    View view;
    target.rvContactPersonnelList = Utils.findRequiredViewAsType(source, R.id.rv_contact_personnel_list, "field 'rvContactPersonnelList'", RecyclerView.class);
    target.sbContactPersonnel = Utils.findRequiredViewAsType(source, R.id.sb_contact_personnel, "field 'sbContactPersonnel'", SideBar.class);
    target.query = Utils.findRequiredViewAsType(source, R.id.query, "field 'query'", EditText.class);
    // The clear button is stored as a field and also given a listener, so it is looked up once and
    // then cast to ImageButton.
    view = Utils.findRequiredView(source, R.id.search_clear, "field 'searchClear' and method 'onViewClicked'");
    target.searchClear = Utils.castView(view, R.id.search_clear, "field 'searchClear'", ImageButton.class);
    viewSearchClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ContactListActivity target = this.target;
    // target doubles as the bound flag: null means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContactPersonnelList = null;
    target.sbContactPersonnel = null;
    target.query = null;
    target.searchClear = null;

    // The listener is removed through the saved view, because target.searchClear has already been
    // set to null at this point.
    viewSearchClear.setOnClickListener(null);
    viewSearchClear = null;
  }
}

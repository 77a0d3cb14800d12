/*
 * Fills the four views of a contact row (initial-letter header, avatar, name bar and vContactV)
 * into a ChooseContactAdapter.ChooseContactViewHolder, and nulls them on unbind. A second unbind
 * throws IllegalStateException, because target has already been cleared.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;
import com.soldavio.six.view.NickBar;

public class ChooseContactAdapter$ChooseContactViewHolder_ViewBinding implements Unbinder {
  private ChooseContactAdapter.ChooseContactViewHolder target;

  public ChooseContactAdapter$ChooseContactViewHolder_ViewBinding(
      ChooseContactAdapter.ChooseContactViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type stops construction with an error naming the field.
    target.tvContactInitial = Utils.findRequiredViewAsType(source, R.id.tv_contact_initial, "field 'tvContactInitial'", TextView.class);
    target.ivContactAvatar = Utils.findRequiredViewAsType(source, R.id.iv_contact_avatar, "field 'ivContactAvatar'", ImageView.class);
    target.nbContactName = Utils.findRequiredViewAsType(source, R.id.nb_contact_name, "field 'nbContactName'", NickBar.class);
    // Unlike the typed lookups above, this uses findRequiredView with no type, so any View under
    // that id satisfies it.
    target.vContactV = Utils.findRequiredView(source, R.id.v_contact_v, "field 'vContactV'");
  }

  @Override
  public void unbind() {
    ChooseContactAdapter.ChooseContactViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContactInitial = null;
    target.ivContactAvatar = null;
    target.nbContactName = null;
    target.vContactV = null;
  }
}

/*
 * Binds TagActivity's one RecyclerView field to its view and clears it on unbind.
 */
package com.soldavio.six.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.soldavio.six.R;

public class TagActivity_ViewBinding implements Unbinder {
  private TagActivity target;

  public TagActivity_ViewBinding(final TagActivity target, View source) {
    this.target = target;

    // Required: a layout without rv_tag_content, or with a view of another type there, throws
    // here.
    target.rvTagContent = Utils.findRequiredViewAsType(source, R.id.rv_tag_content, "field 'rvTagContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TagActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTagContent = null;
  }
}

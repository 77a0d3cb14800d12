/*
 * Binds EditActivity's single text field from source into target.etEditContent. unbind() sets it
 * back to null and throws if the binding was already cleared.
 */
package com.soldavio.six.ui.activity;

import android.view.View;
import android.widget.EditText;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.soldavio.six.R;

public class EditActivity_ViewBinding implements Unbinder {
  private EditActivity target;

  public EditActivity_ViewBinding(final EditActivity target, View source) {
    this.target = target;

    target.etEditContent = Utils.findRequiredViewAsType(source, R.id.et_edit_content, "field 'etEditContent'", EditText.class);
  }

  @Override
  public void unbind() {
    EditActivity target = this.target;
    // A second call finds target null and throws, so each instance unbinds only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEditContent = null;
  }
}

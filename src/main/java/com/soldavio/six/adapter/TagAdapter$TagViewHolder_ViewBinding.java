/*
 * Fills the tag text field of a TagViewHolder by id lookup with a type check and nulls it on
 * unbind; only the first unbind succeeds, since it clears target and any later call throws
 * IllegalStateException.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class TagAdapter$TagViewHolder_ViewBinding implements Unbinder {
  private TagAdapter.TagViewHolder target;

  public TagAdapter$TagViewHolder_ViewBinding(TagAdapter.TagViewHolder target, View source) {
    this.target = target;

    target.tvTagStr = Utils.findRequiredViewAsType(source, R.id.tv_tag_str, "field 'tvTagStr'", TextView.class);
  }

  @Override
  public void unbind() {
    TagAdapter.TagViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTagStr = null;
  }
}

/*
 * Looks up the holder's four views in an inflated item layout, assigns them to its fields, and on
 * unbind nulls those fields so the holder stops referencing them.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class AddPhotoAdapter$AddPhotoViewHolder_ViewBinding implements Unbinder {
  private AddPhotoAdapter.AddPhotoViewHolder target;

  public AddPhotoAdapter$AddPhotoViewHolder_ViewBinding(AddPhotoAdapter.AddPhotoViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws, naming the field, when the layout lacks the id or the view has
    // the wrong type.
    target.ivAddImg = Utils.findRequiredViewAsType(source, R.id.iv_add_img, "field 'ivAddImg'", ImageView.class);
    target.ivAddDel = Utils.findRequiredViewAsType(source, R.id.iv_add_del, "field 'ivAddDel'", ImageView.class);
    target.ivAddPlay = Utils.findRequiredViewAsType(source, R.id.iv_add_play, "field 'ivAddPlay'", ImageView.class);
    target.vAddFrame = Utils.findRequiredView(source, R.id.vAddFrame, "field 'vAddFrame'");
  }

  @Override
  public void unbind() {
    AddPhotoAdapter.AddPhotoViewHolder target = this.target;
    // A second unbind call throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAddImg = null;
    target.ivAddDel = null;
    target.ivAddPlay = null;
    target.vAddFrame = null;
  }
}

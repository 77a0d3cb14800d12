/*
 * Looks up the holder's image and delete views in an inflated item layout, assigns them to its
 * fields, and on unbind nulls both fields.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class AddTogetherPhotoAdapter$AddPhotoViewHolder_ViewBinding implements Unbinder {
  private AddTogetherPhotoAdapter.AddPhotoViewHolder target;

  public AddTogetherPhotoAdapter$AddPhotoViewHolder_ViewBinding(AddTogetherPhotoAdapter.AddPhotoViewHolder target,
      View source) {
    this.target = target;

    // Required lookups throw when the id is absent or the view is not an ImageView.
    target.ivAddImg = Utils.findRequiredViewAsType(source, R.id.iv_add_img, "field 'ivAddImg'", ImageView.class);
    target.ivAddDel = Utils.findRequiredViewAsType(source, R.id.iv_add_del, "field 'ivAddDel'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddTogetherPhotoAdapter.AddPhotoViewHolder target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAddImg = null;
    target.ivAddDel = null;
  }
}

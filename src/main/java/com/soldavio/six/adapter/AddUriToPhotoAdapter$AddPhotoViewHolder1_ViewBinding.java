/*
 * Binds the add-tile holder's ivAddImg field to the iv_add_img view found under the item view;
 * ButterKnife.bind locates this class by the holder's name, so the two must stay paired.
 */
package com.soldavio.six.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class AddUriToPhotoAdapter$AddPhotoViewHolder1_ViewBinding implements Unbinder {
  private AddUriToPhotoAdapter.AddPhotoViewHolder1 target;

  @UiThread
  public AddUriToPhotoAdapter$AddPhotoViewHolder1_ViewBinding(
      AddUriToPhotoAdapter.AddPhotoViewHolder1 target, View source) {
    this.target = target;

    target.ivAddImg = Utils.findRequiredViewAsType(source, R.id.iv_add_img, "field 'ivAddImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddUriToPhotoAdapter.AddPhotoViewHolder1 target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAddImg = null;
  }
}

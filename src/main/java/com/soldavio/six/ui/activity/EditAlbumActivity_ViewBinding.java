/*
 * Binds EditAlbumActivity's views: the constructor looks up the large ImageView and the
 * RecyclerView in source, failing if either is missing, and sends clicks on the image through a
 * debounced listener to onViewClicked. unbind clears both fields and removes the listener. It may
 * run only once; a second call throws IllegalStateException.
 */
package com.soldavio.six.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class EditAlbumActivity_ViewBinding implements Unbinder {
  private EditAlbumActivity target;

  private View viewIvEditAlbumFirst;

  public EditAlbumActivity_ViewBinding(final EditAlbumActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_edit_album_first, "field 'ivEditAlbumFirst' and method 'onViewClicked'");
    target.ivEditAlbumFirst = Utils.castView(view, R.id.iv_edit_album_first, "field 'ivEditAlbumFirst'", ImageView.class);
    // Kept so unbind can remove the click listener from this view.
    viewIvEditAlbumFirst = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvEditAlbumList = Utils.findRequiredViewAsType(source, R.id.rv_edit_album_list, "field 'rvEditAlbumList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EditAlbumActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEditAlbumFirst = null;
    target.rvEditAlbumList = null;

    viewIvEditAlbumFirst.setOnClickListener(null);
    viewIvEditAlbumFirst = null;
  }
}

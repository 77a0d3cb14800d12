/*
 * Binds the one image view of a photo-wall cell to its holder by id, throwing on a missing or
 * mistyped view, and clears it in unbind; a second unbind throws because the target is set to null
 * first.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class EditAlbumAdapter$EditAlbumViewHolder_ViewBinding implements Unbinder {
  private EditAlbumAdapter.EditAlbumViewHolder target;

  public EditAlbumAdapter$EditAlbumViewHolder_ViewBinding(
      EditAlbumAdapter.EditAlbumViewHolder target, View source) {
    this.target = target;

    target.ivEditAlbumItem = Utils.findRequiredViewAsType(source, R.id.iv_edit_album_item, "field 'ivEditAlbumItem'", ImageView.class);
  }

  @Override
  public void unbind() {
    EditAlbumAdapter.EditAlbumViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEditAlbumItem = null;
  }
}

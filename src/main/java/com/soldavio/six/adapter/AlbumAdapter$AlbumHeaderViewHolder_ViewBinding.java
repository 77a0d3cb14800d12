/*
 * Binds the five header views of AlbumAdapter.AlbumHeaderViewHolder by id from an inflated layout
 * into the holder's fields, and later clears them. The constructor does every lookup at once, and
 * unbind may run only once per instance.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;
import com.soldavio.six.view.NickBar;
import com.youth.banner.Banner;

public class AlbumAdapter$AlbumHeaderViewHolder_ViewBinding implements Unbinder {
  private AlbumAdapter.AlbumHeaderViewHolder target;

  public AlbumAdapter$AlbumHeaderViewHolder_ViewBinding(AlbumAdapter.AlbumHeaderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted field text is what that error names.
    target.ivAlbumHeaderAvatar = Utils.findRequiredViewAsType(source, R.id.iv_album_header_avatar, "field 'ivAlbumHeaderAvatar'", ImageView.class);
    target.nbAlbumHeaderNickname = Utils.findRequiredViewAsType(source, R.id.nb_album_header_nickname, "field 'nbAlbumHeaderNickname'", NickBar.class);
    target.tvAlbumHeaderSign = Utils.findRequiredViewAsType(source, R.id.tv_album_header_sign, "field 'tvAlbumHeaderSign'", TextView.class);
    target.tvAlbumHeaderEdit = Utils.findRequiredViewAsType(source, R.id.tv_album_header_edit, "field 'tvAlbumHeaderEdit'", TextView.class);
    target.bAlbumHeaderBanner = Utils.findRequiredViewAsType(source, R.id.b_album_header_banner, "field 'bAlbumHeaderBanner'", Banner.class);
  }

  @Override
  public void unbind() {
    AlbumAdapter.AlbumHeaderViewHolder target = this.target;
    // A second unbind call fails here, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAlbumHeaderAvatar = null;
    target.nbAlbumHeaderNickname = null;
    target.tvAlbumHeaderSign = null;
    target.tvAlbumHeaderEdit = null;
    target.bAlbumHeaderBanner = null;
  }
}

/*
 * Wires the twenty-five views of one album row into AlbumAdapter.AlbumViewHolder. The constructor
 * looks each id up in the row's inflated view and stores it in the matching field, and unbind
 * drops every one of those references again. The adapter reads these fields when binding a row, so
 * they are set before any binding and are null after unbind. Each instance holds one target and
 * can be unbound only once.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class AlbumAdapter$AlbumViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks this binding as spent.
   */
  private AlbumAdapter.AlbumViewHolder target;

  /**
   * source is the row's root view and all lookups search beneath it; the first missing id or type
   * mismatch throws out of the constructor, so later fields stay unset.
   */
  public AlbumAdapter$AlbumViewHolder_ViewBinding(AlbumAdapter.AlbumViewHolder target, View source) {
    this.target = target;

    target.tvAlbumItemYear = Utils.findRequiredViewAsType(source, R.id.tv_album_item_year, "field 'tvAlbumItemYear'", TextView.class);
    // These two separator views are fetched as plain View, so only their presence is checked and
    // not their class; the adapter only toggles their visibility.
    target.vAlbumItemInterval = Utils.findRequiredView(source, R.id.v_album_item_interval, "field 'vAlbumItemInterval'");
    target.vAlbumItemInterval1 = Utils.findRequiredView(source, R.id.v_album_item_interval1, "field 'vAlbumItemInterval1'");
    target.tvAlbumItemDay = Utils.findRequiredViewAsType(source, R.id.tv_album_item_day, "field 'tvAlbumItemDay'", TextView.class);
    target.tvAlbumItemDay1 = Utils.findRequiredViewAsType(source, R.id.tv_album_item_day1, "field 'tvAlbumItemDay1'", TextView.class);
    // The submit image, the video frame and the one, two, three and four image groups all live in
    // the same row; the adapter hides them all and then shows at most one per bind.
    target.ivAlbumItemSubmit = Utils.findRequiredViewAsType(source, R.id.iv_album_item_submit, "field 'ivAlbumItemSubmit'", ImageView.class);
    target.flAlbumItemVideo = Utils.findRequiredViewAsType(source, R.id.fl_album_item_video, "field 'flAlbumItemVideo'", FrameLayout.class);
    target.ivAlbumItemVideo = Utils.findRequiredViewAsType(source, R.id.iv_album_item_video, "field 'ivAlbumItemVideo'", ImageView.class);
    target.ivAlbumItemImageone = Utils.findRequiredViewAsType(source, R.id.iv_album_item_imageone, "field 'ivAlbumItemImageone'", ImageView.class);
    target.ivAlbumItemImagetwo1 = Utils.findRequiredViewAsType(source, R.id.iv_album_item_imagetwo1, "field 'ivAlbumItemImagetwo1'", ImageView.class);
    target.ivAlbumItemImagetwo2 = Utils.findRequiredViewAsType(source, R.id.iv_album_item_imagetwo2, "field 'ivAlbumItemImagetwo2'", ImageView.class);
    target.llAlbumItemAlbumtwo = Utils.findRequiredViewAsType(source, R.id.ll_album_item_albumtwo, "field 'llAlbumItemAlbumtwo'", LinearLayout.class);
    target.ivAlbumItemImagethree1 = Utils.findRequiredViewAsType(source, R.id.iv_album_item_imagethree1, "field 'ivAlbumItemImagethree1'", ImageView.class);
    target.ivAlbumItemImagethree2 = Utils.findRequiredViewAsType(source, R.id.iv_album_item_imagethree2, "field 'ivAlbumItemImagethree2'", ImageView.class);
    target.ivAlbumItemImagethree3 = Utils.findRequiredViewAsType(source, R.id.iv_album_item_imagethree3, "field 'ivAlbumItemImagethree3'", ImageView.class);
    target.llAlbumItemAlbumthree = Utils.findRequiredViewAsType(source, R.id.ll_album_item_albumthree, "field 'llAlbumItemAlbumthree'", LinearLayout.class);
    target.ivAlbumItemImagefour1 = Utils.findRequiredViewAsType(source, R.id.iv_album_item_imagefour1, "field 'ivAlbumItemImagefour1'", ImageView.class);
    target.ivAlbumItemImagefour2 = Utils.findRequiredViewAsType(source, R.id.iv_album_item_imagefour2, "field 'ivAlbumItemImagefour2'", ImageView.class);
    target.ivAlbumItemImagefour3 = Utils.findRequiredViewAsType(source, R.id.iv_album_item_imagefour3, "field 'ivAlbumItemImagefour3'", ImageView.class);
    target.ivAlbumItemImagefour4 = Utils.findRequiredViewAsType(source, R.id.iv_album_item_imagefour4, "field 'ivAlbumItemImagefour4'", ImageView.class);
    target.llAlbumItemAlbumfour = Utils.findRequiredViewAsType(source, R.id.ll_album_item_albumfour, "field 'llAlbumItemAlbumfour'", LinearLayout.class);
    target.llAlbumItemAlbum = Utils.findRequiredViewAsType(source, R.id.ll_album_item_album, "field 'llAlbumItemAlbum'", LinearLayout.class);
    target.tvAlbumItemContent = Utils.findRequiredViewAsType(source, R.id.tv_album_item_content, "field 'tvAlbumItemContent'", TextView.class);
    target.tvAlbumItemAddr = Utils.findRequiredViewAsType(source, R.id.tv_album_item_addr, "field 'tvAlbumItemAddr'", TextView.class);
    // The delete icon is hidden in read-only mode and in the editable placeholder row, and is
    // otherwise passed as the anchor view to onDeleteClick.
    target.ivAlbumItemDel = Utils.findRequiredViewAsType(source, R.id.iv_album_item_del, "field 'ivAlbumItemDel'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copy the target to a local first, so the field can be nulled before the view fields are
    // released.
    AlbumAdapter.AlbumViewHolder target = this.target;
    // Calling unbind twice throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here; a field added there needs a matching line
    // here.
    target.tvAlbumItemYear = null;
    target.vAlbumItemInterval = null;
    target.vAlbumItemInterval1 = null;
    target.tvAlbumItemDay = null;
    target.tvAlbumItemDay1 = null;
    target.ivAlbumItemSubmit = null;
    target.flAlbumItemVideo = null;
    target.ivAlbumItemVideo = null;
    target.ivAlbumItemImageone = null;
    target.ivAlbumItemImagetwo1 = null;
    target.ivAlbumItemImagetwo2 = null;
    target.llAlbumItemAlbumtwo = null;
    target.ivAlbumItemImagethree1 = null;
    target.ivAlbumItemImagethree2 = null;
    target.ivAlbumItemImagethree3 = null;
    target.llAlbumItemAlbumthree = null;
    target.ivAlbumItemImagefour1 = null;
    target.ivAlbumItemImagefour2 = null;
    target.ivAlbumItemImagefour3 = null;
    target.ivAlbumItemImagefour4 = null;
    target.llAlbumItemAlbumfour = null;
    target.llAlbumItemAlbum = null;
    target.tvAlbumItemContent = null;
    target.tvAlbumItemAddr = null;
    target.ivAlbumItemDel = null;
  }
}

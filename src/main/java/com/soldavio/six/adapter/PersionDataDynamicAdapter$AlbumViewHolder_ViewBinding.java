/*
 * Binds the album row's views into an AlbumViewHolder and releases them again. The constructor
 * looks up each view in the inflated row by its resource id and stores it in the matching holder
 * field, and unbind later sets each of those fields back to null. ButterKnife.bind in the holder's
 * constructor finds this class by appending _ViewBinding to the holder's binary class name, so
 * renaming either side breaks the lookup at runtime. Both methods must cover the same fields, and
 * each field needs a view with its id in layout_album_item.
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

public class PersionDataDynamicAdapter$AlbumViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled. It is kept so unbind can reach it, and it is set to null
     * on unbind to mark the binding as released.
     */
    private PersionDataDynamicAdapter.AlbumViewHolder target;

    public PersionDataDynamicAdapter$AlbumViewHolder_ViewBinding(PersionDataDynamicAdapter.AlbumViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, quoting the field description, when
        // the id is absent from source or the view is not of the given class. A layout missing any
        // of these ids therefore fails at bind time instead of leaving a field null.
        target.tvAlbumItemYear = Utils.findRequiredViewAsType(source, R.id.tv_album_item_year, "field 'tvAlbumItemYear'", TextView.class);
        // These two use findRequiredView without a cast because the holder declares them as plain
        // View.
        target.vAlbumItemInterval = Utils.findRequiredView(source, R.id.v_album_item_interval, "field 'vAlbumItemInterval'");
        target.vAlbumItemInterval1 = Utils.findRequiredView(source, R.id.v_album_item_interval1, "field 'vAlbumItemInterval1'");
        target.tvAlbumItemDay = Utils.findRequiredViewAsType(source, R.id.tv_album_item_day, "field 'tvAlbumItemDay'", TextView.class);
        target.tvAlbumItemDay1 = Utils.findRequiredViewAsType(source, R.id.tv_album_item_day1, "field 'tvAlbumItemDay1'", TextView.class);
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
        target.ivAlbumItemDel = Utils.findRequiredViewAsType(source, R.id.iv_album_item_del, "field 'ivAlbumItemDel'", ImageView.class);
        // The adapter toggles between these two: itemLl is hidden and iv_social_empty shown when
        // it binds a null item, and the reverse for a real post.
        target.itemLl = Utils.findRequiredViewAsType(source, R.id.itemLl, "field 'itemLl'", LinearLayout.class);
        target.iv_social_empty = Utils.findRequiredViewAsType(source, R.id.iv_social_empty, "field 'iv_social_empty'", ImageView.class);
    }

    @Override
    public void unbind() {
        PersionDataDynamicAdapter.AlbumViewHolder target = this.target;
        // Reading into a local first lets the check and the clearing act on one reference. A
        // second unbind call finds null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point any code reading these holder fields gets null, so the holder must not
        // be bound to rows again without a fresh binding.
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
        target.itemLl = null;
        target.iv_social_empty = null;
    }
}

/*
 * Binds the album row holder's view fields to the views of an inflated row, and later releases
 * them. The constructor looks up each view by resource id in the given row view and assigns it,
 * cast to its declared type, straight into the holder's package-visible fields. unbind reverses
 * this by nulling each of those fields. ButterKnife.bind, called from the holder's constructor,
 * finds this class by the holder's binary class name plus "_ViewBinding", so this class name must
 * stay in step with the holder's name and nesting. The single holder reference is the only state,
 * and it allows one unbind per instance.
 */
package com.soldavio.six.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;
import com.soldavio.six.view.ImageDisplayView;
import com.soldavio.six.view.NickBar;
import com.soldavio.six.weigets.ExpandTextView;

/**
 * Implements Unbinder so that the object returned from binding can release the holder's views; it
 * keeps no view references of its own.
 */
public class PersionDataDynamicNewAdapter$AlbumViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were already cleared.
   */
  private PersionDataDynamicNewAdapter.AlbumViewHolder holder;

  /**
   * Each lookup searches the source view tree for the id. If the view is missing or is not of the
   * requested class, ButterKnife throws an IllegalStateException whose message names the quoted
   * field, and every field after the failing one stays unassigned.
   */
  public PersionDataDynamicNewAdapter$AlbumViewHolder_ViewBinding(PersionDataDynamicNewAdapter.AlbumViewHolder holder,
      View source) {
    this.holder = holder;
    holder.userDataTimeTv = Utils.findRequiredViewAsType(source, R.id.userDataTimeTv, "field 'userDataTimeTv'", TextView.class);
    holder.ivAlbumItemSubmit = Utils.findRequiredViewAsType(source, R.id.iv_album_item_submit, "field 'ivAlbumItemSubmit'", ImageView.class);
    holder.userDataisMeCl = Utils.findRequiredViewAsType(source, R.id.userDataisMeCl, "field 'userDataisMeCl'", ConstraintLayout.class);
    holder.homeCaStHeadIv = Utils.findRequiredViewAsType(source, R.id.homeCaStHeadIv, "field 'homeCaStHeadIv'", ImageView.class);
    holder.homeCaStNameNb = Utils.findRequiredViewAsType(source, R.id.homeCaStNameNb, "field 'homeCaStNameNb'", NickBar.class);
    holder.homeCaStTimeTv = Utils.findRequiredViewAsType(source, R.id.homeCaStTimeTv, "field 'homeCaStTimeTv'", TextView.class);
    holder.homeCaStWantKnowTv = Utils.findRequiredViewAsType(source, R.id.homeCaStWantKnowTv, "field 'homeCaStWantKnowTv'", TextView.class);
    holder.homeFriendWKStar1 = Utils.findRequiredViewAsType(source, R.id.homeFriendWKStar1, "field 'homeFriendWKStar1'", ImageView.class);
    holder.homeFriendWKStar2 = Utils.findRequiredViewAsType(source, R.id.homeFriendWKStar2, "field 'homeFriendWKStar2'", ImageView.class);
    holder.homeFriendWKStar3 = Utils.findRequiredViewAsType(source, R.id.homeFriendWKStar3, "field 'homeFriendWKStar3'", ImageView.class);
    holder.homeCaStDeldteIv = Utils.findRequiredViewAsType(source, R.id.homeCaStDeldteIv, "field 'homeCaStDeldteIv'", ImageView.class);
    // Requests the app's ExpandTextView type, so the layout must declare this id with that class
    // or a subclass.
    holder.homeCaStContentTv = Utils.findRequiredViewAsType(source, R.id.homeCaStContentTv, "field 'homeCaStContentTv'", ExpandTextView.class);
    holder.homeCaStFriendImg = Utils.findRequiredViewAsType(source, R.id.homeCaStFriendImg, "field 'homeCaStFriendImg'", ImageDisplayView.class);
    holder.homeCaStIconPhone = Utils.findRequiredViewAsType(source, R.id.homeCaStIconPhone, "field 'homeCaStIconPhone'", ImageView.class);
    holder.homeCaPhoneTv = Utils.findRequiredViewAsType(source, R.id.homeCaPhoneTv, "field 'homeCaPhoneTv'", TextView.class);
    holder.homeCaPhoneAutographTv = Utils.findRequiredViewAsType(source, R.id.homeCaPhoneAutographTv, "field 'homeCaPhoneAutographTv'", TextView.class);
    holder.homeCaStSharePhoneRl = Utils.findRequiredViewAsType(source, R.id.homeCaStSharePhoneRl, "field 'homeCaStSharePhoneRl'", RelativeLayout.class);
    holder.homeCaAddrTv = Utils.findRequiredViewAsType(source, R.id.homeCaAddrTv, "field 'homeCaAddrTv'", TextView.class);
    holder.homeCaStPraiseIv = Utils.findRequiredViewAsType(source, R.id.homeCaStPraiseIv, "field 'homeCaStPraiseIv'", ImageView.class);
    holder.homeCaStPraiseTv = Utils.findRequiredViewAsType(source, R.id.homeCaStPraiseTv, "field 'homeCaStPraiseTv'", TextView.class);
    holder.homeCaStPraiseLl = Utils.findRequiredViewAsType(source, R.id.homeCaStPraiseLl, "field 'homeCaStPraiseLl'", LinearLayout.class);
    holder.homeCaStCommentIv = Utils.findRequiredViewAsType(source, R.id.homeCaStCommentIv, "field 'homeCaStCommentIv'", ImageView.class);
    holder.homeCaStCommentTv = Utils.findRequiredViewAsType(source, R.id.homeCaStCommentTv, "field 'homeCaStCommentTv'", TextView.class);
    holder.homeCaStCommentLl = Utils.findRequiredViewAsType(source, R.id.homeCaStCommentLl, "field 'homeCaStCommentLl'", LinearLayout.class);
    holder.homeCaStStarsIv = Utils.findRequiredViewAsType(source, R.id.homeCaStStarsIv, "field 'homeCaStStarsIv'", ImageView.class);
    holder.homeCaStStarsTv = Utils.findRequiredViewAsType(source, R.id.homeCaStStarsTv, "field 'homeCaStStarsTv'", TextView.class);
    holder.homeCaStStarsLl = Utils.findRequiredViewAsType(source, R.id.homeCaStStarsLl, "field 'homeCaStStarsLl'", LinearLayout.class);
    holder.homeCaStMoreIv = Utils.findRequiredViewAsType(source, R.id.homeCaStMoreIv, "field 'homeCaStMoreIv'", ImageView.class);
    holder.userDataCOntentLl = Utils.findRequiredViewAsType(source, R.id.userDataCOntentLl, "field 'userDataCOntentLl'", LinearLayout.class);
    holder.ivSocialEmpty = Utils.findRequiredViewAsType(source, R.id.iv_social_empty, "field 'ivSocialEmpty'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reads the field into a local so the holder's fields can still be cleared after this.holder
    // is reset below.
    PersionDataDynamicNewAdapter.AlbumViewHolder holder = this.holder;
    if (holder == null) {
      // A second call ends here, because the first call already set the field to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // Dropping each view reference lets the row's view tree be released even if the holder object
    // is kept. Every field set in the constructor is nulled here, so a newly bound field needs a
    // line in both places.
    holder.userDataTimeTv = null;
    holder.ivAlbumItemSubmit = null;
    holder.userDataisMeCl = null;
    holder.homeCaStHeadIv = null;
    holder.homeCaStNameNb = null;
    holder.homeCaStTimeTv = null;
    holder.homeCaStWantKnowTv = null;
    holder.homeFriendWKStar1 = null;
    holder.homeFriendWKStar2 = null;
    holder.homeFriendWKStar3 = null;
    holder.homeCaStDeldteIv = null;
    holder.homeCaStContentTv = null;
    holder.homeCaStFriendImg = null;
    holder.homeCaStIconPhone = null;
    holder.homeCaPhoneTv = null;
    holder.homeCaPhoneAutographTv = null;
    holder.homeCaStSharePhoneRl = null;
    holder.homeCaAddrTv = null;
    holder.homeCaStPraiseIv = null;
    holder.homeCaStPraiseTv = null;
    holder.homeCaStPraiseLl = null;
    holder.homeCaStCommentIv = null;
    holder.homeCaStCommentTv = null;
    holder.homeCaStCommentLl = null;
    holder.homeCaStStarsIv = null;
    holder.homeCaStStarsTv = null;
    holder.homeCaStStarsLl = null;
    holder.homeCaStMoreIv = null;
    holder.userDataCOntentLl = null;
    holder.ivSocialEmpty = null;
  }
}

/*
 * Looks up each of the sixteen views that a like-minded list row holder needs inside the inflated
 * row, stores them in that holder's fields, and releases them again on unbind. The constructor
 * must run before the holder's fields are read. unbind() may run only once per binding, because it
 * nulls the stored target and a second call throws.
 */
package com.soldavio.six.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;
import com.soldavio.six.view.NickBar;

public class LikeMindedAdapter$LikeMindedViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled; it is kept so unbind() can clear the same fields, and it is
   * null once unbind() has run.
   */
  private LikeMindedAdapter.LikeMindedViewHolder target;

  /**
   * Binds against source, the row's root view. Each lookup searches the subtree of source by
   * resource id and casts the result to the stated class. A missing id, or a view of another
   * class, stops binding with an exception whose message uses the quoted field description.
   */
  public LikeMindedAdapter$LikeMindedViewHolder_ViewBinding(LikeMindedAdapter.LikeMindedViewHolder target,
      View source) {
    this.target = target;

    target.ivLikeMindedItemAvatar = Utils.findRequiredViewAsType(source, R.id.iv_like_minded_item_avatar, "field 'ivLikeMindedItemAvatar'", ImageView.class);
    target.nbLikeMindedItemNickname = Utils.findRequiredViewAsType(source, R.id.nb_like_minded_item_nickname, "field 'nbLikeMindedItemNickname'", NickBar.class);
    target.tvLikeMindedItemGood = Utils.findRequiredViewAsType(source, R.id.tv_like_minded_item_good, "field 'tvLikeMindedItemGood'", TextView.class);
    target.tvLikeMindedItemSign = Utils.findRequiredViewAsType(source, R.id.tv_like_minded_item_sign, "field 'tvLikeMindedItemSign'", TextView.class);
    target.ivLikeMindedItemType1 = Utils.findRequiredViewAsType(source, R.id.iv_like_minded_item_type1, "field 'ivLikeMindedItemType1'", ImageView.class);
    target.tvLikeMindedItemType1 = Utils.findRequiredViewAsType(source, R.id.tv_like_minded_item_type1, "field 'tvLikeMindedItemType1'", TextView.class);
    target.llLikeMindedItemType1 = Utils.findRequiredViewAsType(source, R.id.ll_like_minded_item_type1, "field 'llLikeMindedItemType1'", LinearLayout.class);
    target.ivLikeMindedItemType2 = Utils.findRequiredViewAsType(source, R.id.iv_like_minded_item_type2, "field 'ivLikeMindedItemType2'", ImageView.class);
    target.tvLikeMindedItemType2 = Utils.findRequiredViewAsType(source, R.id.tv_like_minded_item_type2, "field 'tvLikeMindedItemType2'", TextView.class);
    target.llLikeMindedItemType2 = Utils.findRequiredViewAsType(source, R.id.ll_like_minded_item_type2, "field 'llLikeMindedItemType2'", LinearLayout.class);
    target.ivLikeMindedItemType3 = Utils.findRequiredViewAsType(source, R.id.iv_like_minded_item_type3, "field 'ivLikeMindedItemType3'", ImageView.class);
    target.tvLikeMindedItemType3 = Utils.findRequiredViewAsType(source, R.id.tv_like_minded_item_type3, "field 'tvLikeMindedItemType3'", TextView.class);
    target.llLikeMindedItemType3 = Utils.findRequiredViewAsType(source, R.id.ll_like_minded_item_type3, "field 'llLikeMindedItemType3'", LinearLayout.class);
    target.llLikeMindedItemType = Utils.findRequiredViewAsType(source, R.id.ll_like_minded_item_type, "field 'llLikeMindedItemType'", LinearLayout.class);
    target.rvLikeMindedItemLabel = Utils.findRequiredViewAsType(source, R.id.rv_like_minded_item_label, "field 'rvLikeMindedItemLabel'", RecyclerView.class);
    target.ivLikeMindedItemImg = Utils.findRequiredViewAsType(source, R.id.iv_like_minded_item_img, "field 'ivLikeMindedItemImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local and nulls the field before clearing anything, so a repeated
    // unbind() hits the null check and throws instead of clearing twice.
    LikeMindedAdapter.LikeMindedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference, so the holder no longer points at the row's views; fields read
    // after this are null.
    target.ivLikeMindedItemAvatar = null;
    target.nbLikeMindedItemNickname = null;
    target.tvLikeMindedItemGood = null;
    target.tvLikeMindedItemSign = null;
    target.ivLikeMindedItemType1 = null;
    target.tvLikeMindedItemType1 = null;
    target.llLikeMindedItemType1 = null;
    target.ivLikeMindedItemType2 = null;
    target.tvLikeMindedItemType2 = null;
    target.llLikeMindedItemType2 = null;
    target.ivLikeMindedItemType3 = null;
    target.tvLikeMindedItemType3 = null;
    target.llLikeMindedItemType3 = null;
    target.llLikeMindedItemType = null;
    target.rvLikeMindedItemLabel = null;
    target.ivLikeMindedItemImg = null;
  }
}

/*
 * ButterKnife binder that fills every view field of HomeContentViewHolder from the post item view
 * and later clears them again. The constructor runs when the holder calls ButterKnife.bind. It
 * looks up each id in the inflated layout and checks the view's type, so the holder's fields are
 * ready before onBindViewHolder uses them. unbind drops the holder reference first and then nulls
 * each field, and it can run only once per binder.
 */
package com.soldavio.six.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;
import com.soldavio.six.view.ImageDisplayView;
import com.soldavio.six.view.NickBar;
import com.soldavio.six.view.PraiseIconView;
import com.soldavio.six.view.SuperPraiseView;
import com.soldavio.six.weigets.ExpandTextView;

public class HomeAdapter$HomeContentViewHolder_ViewBinding implements Unbinder {
  private HomeAdapter.HomeContentViewHolder target;

  /**
   * Each lookup throws an exception naming the field when its id is absent from the view tree or
   * the view has another type. A layout missing any of these nineteen views therefore cannot
   * produce a holder.
   */
  public HomeAdapter$HomeContentViewHolder_ViewBinding(
      HomeAdapter.HomeContentViewHolder target,
      View source) {
    this.target = target;

    target.ivFriendsayAvatar = Utils.findRequiredViewAsType(source, R.id.iv_friendsay_avatar, "field 'ivFriendsayAvatar'", ImageView.class);
    target.nbFriendsayNickname = Utils.findRequiredViewAsType(source, R.id.nb_friendsay_nickname, "field 'nbFriendsayNickname'", NickBar.class);
    target.tvFriendsayTime = Utils.findRequiredViewAsType(source, R.id.tv_friendsay_time, "field 'tvFriendsayTime'", TextView.class);
    target.tvFriendsayContent = Utils.findRequiredViewAsType(source, R.id.tv_friendsay_content, "field 'tvFriendsayContent'", ExpandTextView.class);
    target.idvFriendImg = Utils.findRequiredViewAsType(source, R.id.idvFriendImg, "field 'idvFriendImg'", ImageDisplayView.class);
    target.llFriendsayAdd = Utils.findRequiredViewAsType(source, R.id.ll_friendsay_add, "field 'llFriendsayAdd'", LinearLayout.class);
    target.homeDeldteIv = Utils.findRequiredViewAsType(source, R.id.homeDeldteIv, "field 'homeDeldteIv'", ImageView.class);
    target.tvFriendsayAddr = Utils.findRequiredViewAsType(source, R.id.tv_friendsay_addr, "field 'tvFriendsayAddr'", TextView.class);
    target.ivHomeItemGift = Utils.findRequiredViewAsType(source, R.id.ivHomeItemGift, "field 'ivHomeItemGift'", ImageView.class);
    target.tvFriendsayPraise = Utils.findRequiredViewAsType(source, R.id.tv_friendsay_praise, "field 'tvFriendsayPraise'", TextView.class);
    target.tvFriendSaySuperNum = Utils.findRequiredViewAsType(source, R.id.tvFriendSaySuperNum, "field 'tvFriendSaySuperNum'", TextView.class);
    target.spvFriendsaySuper = Utils.findRequiredViewAsType(source, R.id.spv_friendsay_super, "field 'spvFriendsaySuper'", SuperPraiseView.class);
    target.llFriendsayPraise = Utils.findRequiredViewAsType(source, R.id.ll_friendsay_praise, "field 'llFriendsayPraise'", LinearLayout.class);
    target.ivFriendsayPraise = Utils.findRequiredViewAsType(source, R.id.iv_friendsay_praise, "field 'ivFriendsayPraise'", PraiseIconView.class);
    target.tvFriendsayComment = Utils.findRequiredViewAsType(source, R.id.tv_friendsay_comment, "field 'tvFriendsayComment'", TextView.class);
    target.rvFriendsayCommentlist = Utils.findRequiredViewAsType(source, R.id.rv_friendsay_commentlist, "field 'rvFriendsayCommentlist'", RecyclerView.class);
    target.rvHomeItemPraiseAvatar = Utils.findRequiredViewAsType(source, R.id.rvHomeItemPraiseAvatar, "field 'rvHomeItemPraiseAvatar'", RecyclerView.class);
    target.tvFriendsayCommentmore = Utils.findRequiredViewAsType(source, R.id.tv_friendsay_commentmore, "field 'tvFriendsayCommentmore'", TextView.class);
    target.lHomeItemMore = Utils.findRequiredViewAsType(source, R.id.lHomeItemMore, "field 'lHomeItemMore'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // Reading the reference and nulling this.target before touching any field means a second call
    // throws IllegalStateException instead of clearing the fields again.
    HomeAdapter.HomeContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is cleared here, so a view added to the holder must
    // be added to both lists.
    target.ivFriendsayAvatar = null;
    target.nbFriendsayNickname = null;
    target.tvFriendsayTime = null;
    target.tvFriendsayContent = null;
    target.idvFriendImg = null;
    target.llFriendsayAdd = null;
    target.homeDeldteIv = null;
    target.tvFriendsayAddr = null;
    target.ivHomeItemGift = null;
    target.tvFriendsayPraise = null;
    target.tvFriendSaySuperNum = null;
    target.spvFriendsaySuper = null;
    target.llFriendsayPraise = null;
    target.ivFriendsayPraise = null;
    target.tvFriendsayComment = null;
    target.rvFriendsayCommentlist = null;
    target.rvHomeItemPraiseAvatar = null;
    target.tvFriendsayCommentmore = null;
    target.lHomeItemMore = null;
  }
}

/*
 * Binds and releases the view fields of a FindAdapter.FindHolder. The constructor looks up each of
 * the twelve views in the item layout by id and stores it in the holder's matching field, and
 * unbind clears those same fields again. The holder's constructor reaches this class through
 * ButterKnife.bind, so both must list the same fields with the same ids and types.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;
import com.soldavio.six.view.NickBar;
import com.soldavio.six.view.UpRoundImageView;

public class FindAdapter$FindHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null so that a second call can be detected.
   */
  private FindAdapter.FindHolder target;

  public FindAdapter$FindHolder_ViewBinding(FindAdapter.FindHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from source or the
    // view is not of the given type, so a layout change shows up here at bind time.
    target.boyfindUserPicIv = Utils.findRequiredViewAsType(source, R.id.boyfindUserPicIv, "field 'boyfindUserPicIv'", UpRoundImageView.class);
    target.boyfindUserHeadBgIv = Utils.findRequiredViewAsType(source, R.id.boyfindUserHeadBgIv, "field 'boyfindUserHeadBgIv'", ImageView.class);
    target.boyfindUserHeadIv = Utils.findRequiredViewAsType(source, R.id.boyfindUserHeadIv, "field 'boyfindUserHeadIv'", ImageView.class);
    target.boyfindUserHeadRL = Utils.findRequiredViewAsType(source, R.id.boyfindUserHeadRL, "field 'boyfindUserHeadRL'", RelativeLayout.class);
    target.boynameTv = Utils.findRequiredViewAsType(source, R.id.boynameTv, "field 'boynameTv'", NickBar.class);
    target.boyfindContentTv = Utils.findRequiredViewAsType(source, R.id.boyfindContentTv, "field 'boyfindContentTv'", TextView.class);
    target.boyfindUserSportTimeTv = Utils.findRequiredViewAsType(source, R.id.boyfindUserSportTimeTv, "field 'boyfindUserSportTimeTv'", TextView.class);
    target.boyfindUserSportPlaceTv = Utils.findRequiredViewAsType(source, R.id.boyfindUserSportPlaceTv, "field 'boyfindUserSportPlaceTv'", TextView.class);
    target.boyfindNumberTv = Utils.findRequiredViewAsType(source, R.id.boyfindNumberTv, "field 'boyfindNumberTv'", TextView.class);
    target.boynuTv = Utils.findRequiredViewAsType(source, R.id.boynuTv, "field 'boynuTv'", TextView.class);
    target.boygiftIv = Utils.findRequiredViewAsType(source, R.id.boygiftIv, "field 'boygiftIv'", ImageView.class);
    target.boyBgRl = Utils.findRequiredViewAsType(source, R.id.boyBgRl, "field 'boyBgRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FindAdapter.FindHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind hits the check above instead of clearing
    // a holder twice.
    this.target = null;

    target.boyfindUserPicIv = null;
    target.boyfindUserHeadBgIv = null;
    target.boyfindUserHeadIv = null;
    target.boyfindUserHeadRL = null;
    target.boynameTv = null;
    target.boyfindContentTv = null;
    target.boyfindUserSportTimeTv = null;
    target.boyfindUserSportPlaceTv = null;
    target.boyfindNumberTv = null;
    target.boynuTv = null;
    target.boygiftIv = null;
    target.boyBgRl = null;
  }
}

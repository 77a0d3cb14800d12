/*
 * Assigns the five views of a gift-choice row (delete button, image, name, price and counter) to
 * its holder by id, and clears them in unbind. Each lookup throws with the field's name if the
 * view is missing or of another type, so a changed layout fails when the row is created. unbind
 * nulls the stored target before clearing, which makes any second call throw.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;
import com.soldavio.six.view.CounterView;

public class GiftChooseAdapter$GiftChooseViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; null after unbind, the state a repeated call checks for.
   */
  private GiftChooseAdapter.GiftChooseViewHolder target;

  public GiftChooseAdapter$GiftChooseViewHolder_ViewBinding(
      GiftChooseAdapter.GiftChooseViewHolder target, View source) {
    this.target = target;

    target.tvGiftChooseItemDel = Utils.findRequiredViewAsType(source, R.id.tvGiftChooseItemDel, "field 'tvGiftChooseItemDel'", TextView.class);
    target.ivGiftChooseItemImg = Utils.findRequiredViewAsType(source, R.id.ivGiftChooseItemImg, "field 'ivGiftChooseItemImg'", ImageView.class);
    target.tvGiftChooseItemName = Utils.findRequiredViewAsType(source, R.id.tvGiftChooseItemName, "field 'tvGiftChooseItemName'", TextView.class);
    target.tvGiftChooseItemPrice = Utils.findRequiredViewAsType(source, R.id.tvGiftChooseItemPrice, "field 'tvGiftChooseItemPrice'", TextView.class);
    target.cvGiftChooseItemNum = Utils.findRequiredViewAsType(source, R.id.cvGiftChooseItemNum, "field 'cvGiftChooseItemNum'", CounterView.class);
  }

  @Override
  public void unbind() {
    GiftChooseAdapter.GiftChooseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGiftChooseItemDel = null;
    target.ivGiftChooseItemImg = null;
    target.tvGiftChooseItemName = null;
    target.tvGiftChooseItemPrice = null;
    target.cvGiftChooseItemNum = null;
  }
}

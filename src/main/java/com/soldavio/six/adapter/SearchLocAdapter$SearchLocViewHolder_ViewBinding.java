/*
 * Fills the avatar, name and item-container fields of a SearchLocViewHolder from a search-result
 * row by id lookup with a type check, and nulls them on unbind. A binding object serves one
 * holder: the first unbind drops the target reference, so any later call throws
 * IllegalStateException.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class SearchLocAdapter$SearchLocViewHolder_ViewBinding implements Unbinder {
  private SearchLocAdapter.SearchLocViewHolder target;

  public SearchLocAdapter$SearchLocViewHolder_ViewBinding(
      SearchLocAdapter.SearchLocViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view is of another
    // class.
    target.ivSearchLocAvatar = Utils.findRequiredViewAsType(source, R.id.iv_search_loc_avatar, "field 'ivSearchLocAvatar'", ImageView.class);
    target.tvSearchLocNick = Utils.findRequiredViewAsType(source, R.id.tv_search_loc_nick, "field 'tvSearchLocNick'", TextView.class);
    target.llSearchLocItem = Utils.findRequiredViewAsType(source, R.id.ll_search_loc_item, "field 'llSearchLocItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchLocAdapter.SearchLocViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearchLocAvatar = null;
    target.tvSearchLocNick = null;
    target.llSearchLocItem = null;
  }
}

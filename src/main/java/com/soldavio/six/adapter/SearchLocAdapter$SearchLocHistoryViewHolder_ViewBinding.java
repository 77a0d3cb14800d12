/*
 * Fills the three view fields of a SearchLocHistoryViewHolder by looking each one up by id in the
 * row view and casting it to its expected type, and nulls them again on unbind. The constructor
 * does all lookups at once, and unbind can succeed only once, because it clears target before
 * clearing the fields.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class SearchLocAdapter$SearchLocHistoryViewHolder_ViewBinding implements Unbinder {
  private SearchLocAdapter.SearchLocHistoryViewHolder target;

  public SearchLocAdapter$SearchLocHistoryViewHolder_ViewBinding(
      SearchLocAdapter.SearchLocHistoryViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message if the id is absent
    // from the row layout or the view found is not of the given class.
    target.ivSearchHistoryAvatar = Utils.findRequiredViewAsType(source, R.id.iv_search_history_avatar, "field 'ivSearchHistoryAvatar'", ImageView.class);
    target.tvSearchHistoryNick = Utils.findRequiredViewAsType(source, R.id.tv_search_history_nick, "field 'tvSearchHistoryNick'", TextView.class);
    target.ivSearchHistoryDel = Utils.findRequiredViewAsType(source, R.id.iv_search_history_del, "field 'ivSearchHistoryDel'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchLocAdapter.SearchLocHistoryViewHolder target = this.target;
    // A second unbind finds target already null and throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearchHistoryAvatar = null;
    target.tvSearchHistoryNick = null;
    target.ivSearchHistoryDel = null;
  }
}

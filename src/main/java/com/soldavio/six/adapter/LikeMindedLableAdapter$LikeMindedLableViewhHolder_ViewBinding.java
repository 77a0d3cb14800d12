/*
 * Finds the single tag TextView in an inflated tag cell and stores it in the holder, and unbind()
 * nulls it again. unbind() can run only once, because the target is cleared and a second call
 * throws.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class LikeMindedLableAdapter$LikeMindedLableViewhHolder_ViewBinding implements Unbinder {
  private LikeMindedLableAdapter.LikeMindedLableViewhHolder target;

  public LikeMindedLableAdapter$LikeMindedLableViewhHolder_ViewBinding(LikeMindedLableAdapter.LikeMindedLableViewhHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, stops binding with an exception.
    target.tvLikeMindedLable = Utils.findRequiredViewAsType(source, R.id.tv_like_minded_lable, "field 'tvLikeMindedLable'", TextView.class);
  }

  @Override
  public void unbind() {
    LikeMindedLableAdapter.LikeMindedLableViewhHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLikeMindedLable = null;
  }
}

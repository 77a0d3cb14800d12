/*
 * Connects the avatar, nickname bar and time views of a sign-up row to
 * TogetherSignAdapter.ViewHolder and releases them. The constructor looks each id up in source as
 * ImageView, NickBar or TextView. A missing or mistyped view makes Utils throw. unbind clears
 * this.target before the fields, so a second call throws IllegalStateException.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;
import com.soldavio.six.view.NickBar;

public class TogetherSignAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TogetherSignAdapter.ViewHolder target;

  public TogetherSignAdapter$ViewHolder_ViewBinding(TogetherSignAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivTogetherSignAvatar = Utils.findRequiredViewAsType(source, R.id.iv_together_sign_avatar, "field 'ivTogetherSignAvatar'", ImageView.class);
    target.nbTogetherSignNickname = Utils.findRequiredViewAsType(source, R.id.nb_together_sign_nickname, "field 'nbTogetherSignNickname'", NickBar.class);
    target.tvTogetherSignTime = Utils.findRequiredViewAsType(source, R.id.tv_together_sign_time, "field 'tvTogetherSignTime'", TextView.class);
  }

  @Override
  public void unbind() {
    TogetherSignAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTogetherSignAvatar = null;
    target.nbTogetherSignNickname = null;
    target.tvTogetherSignTime = null;
  }
}

/*
 * Connects an AddFriendActivity to its layout. The constructor looks up each view by id under
 * source, stores it in the matching field of target, and makes a tap on the cancel-remark icon
 * call target.onViewClicked(). unbind() undoes both, and each instance can be unbound only once,
 * because it throws when target is already null.
 */
package com.soldavio.six.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.soldavio.six.R;
import com.soldavio.six.view.NickBar;

public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  /**
   * The cancel-remark icon has no field in the activity. This reference is kept only so unbind()
   * can remove its click listener.
   */
  private View viewIvAddfriendCancelremark;

  public AddFriendActivity_ViewBinding(final AddFriendActivity target, View source) {
    this.target = target;

    View view;
    target.ivAddfriendAvatar = Utils.findRequiredViewAsType(source, R.id.iv_addfriend_avatar, "field 'ivAddfriendAvatar'", ImageView.class);
    target.nbAddfriendNickname = Utils.findRequiredViewAsType(source, R.id.nb_addfriend_nickname, "field 'nbAddfriendNickname'", NickBar.class);
    target.tvAddfriendSixnum = Utils.findRequiredViewAsType(source, R.id.tv_addfriend_sixnum, "field 'tvAddfriendSixnum'", TextView.class);
    target.etAddfriendRemark = Utils.findRequiredViewAsType(source, R.id.et_addfriend_remark, "field 'etAddfriendRemark'", EditText.class);
    target.etAddfriendMsg = Utils.findRequiredViewAsType(source, R.id.et_addfriend_msg, "field 'etAddfriendMsg'", EditText.class);
    // findRequiredView throws an exception naming this description string if source holds no view
    // with the id.
    view = Utils.findRequiredView(source, R.id.iv_addfriend_cancelremark, "method 'onViewClicked'");
    viewIvAddfriendCancelremark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAddfriendAvatar = null;
    target.nbAddfriendNickname = null;
    target.tvAddfriendSixnum = null;
    target.etAddfriendRemark = null;
    target.etAddfriendMsg = null;

    viewIvAddfriendCancelremark.setOnClickListener(null);
    viewIvAddfriendCancelremark = null;
  }
}

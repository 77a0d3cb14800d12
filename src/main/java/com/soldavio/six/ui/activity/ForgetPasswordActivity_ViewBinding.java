/*
 * Binds ForgetPasswordActivity's code field, send-code text, new-password field and finish text
 * from source into target's fields. Both texts are tappable and share target.onViewClicked(View),
 * which receives the tapped view so it can tell the send-code tap from the finish tap. unbind()
 * nulls the four fields, removes both listeners and throws if it has already run.
 */
package com.soldavio.six.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.soldavio.six.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * These two hold the clickable views for unbind(), since the target's fields are nulled before
   * the listeners are removed.
   */
  private View viewTvForgetCode;
  private View viewEtForgetFinish;

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etForgetCode = Utils.findRequiredViewAsType(source, R.id.et_forget_code, "field 'etForgetCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_code, "field 'tvForgetCode' and method 'onViewClicked'");
    target.tvForgetCode = Utils.castView(view, R.id.tv_forget_code, "field 'tvForgetCode'", TextView.class);
    viewTvForgetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etForgetNewpass = Utils.findRequiredViewAsType(source, R.id.et_forget_newpass, "field 'etForgetNewpass'", EditText.class);
    // The finish view is cast to TextView, and castView throws if the layout holds a view of
    // another class under this id.
    view = Utils.findRequiredView(source, R.id.et_forget_finish, "field 'etForgetFinish' and method 'onViewClicked'");
    target.etForgetFinish = Utils.castView(view, R.id.et_forget_finish, "field 'etForgetFinish'", TextView.class);
    viewEtForgetFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etForgetCode = null;
    target.tvForgetCode = null;
    target.etForgetNewpass = null;
    target.etForgetFinish = null;

    viewTvForgetCode.setOnClickListener(null);
    viewTvForgetCode = null;
    viewEtForgetFinish.setOnClickListener(null);
    viewEtForgetFinish = null;
  }
}

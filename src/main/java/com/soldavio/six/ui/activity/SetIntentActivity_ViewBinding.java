/*
 * Binds SetIntentActivity's three intent images and the all check box. Each one is stored in a
 * field, and every click goes to onViewClicked with the clicked view. The same view objects are
 * also kept here, so unbind can detach the four listeners after it clears the fields.
 */
package com.soldavio.six.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.soldavio.six.R;

public class SetIntentActivity_ViewBinding implements Unbinder {
  private SetIntentActivity target;

  private View viewIvIntentQinggan;
  private View viewIvIntentShangwu;
  private View viewIvIntentXiuxian;
  private View viewCbIntentAll;

  public SetIntentActivity_ViewBinding(final SetIntentActivity target, View source) {
    this.target = target;

    View view;
    // Each control is found once, cast to its field type and reused for the click binding; a
    // missing id or a wrong type throws at bind time.
    view = Utils.findRequiredView(source, R.id.iv_intent_qinggan, "field 'ivIntentQinggan' and method 'onViewClicked'");
    target.ivIntentQinggan = Utils.castView(view, R.id.iv_intent_qinggan, "field 'ivIntentQinggan'", ImageView.class);
    viewIvIntentQinggan = view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
    // fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_intent_shangwu, "field 'ivIntentShangwu' and method 'onViewClicked'");
    target.ivIntentShangwu = Utils.castView(view, R.id.iv_intent_shangwu, "field 'ivIntentShangwu'", ImageView.class);
    viewIvIntentShangwu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_intent_xiuxian, "field 'ivIntentXiuxian' and method 'onViewClicked'");
    target.ivIntentXiuxian = Utils.castView(view, R.id.iv_intent_xiuxian, "field 'ivIntentXiuxian'", ImageView.class);
    viewIvIntentXiuxian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A check box toggles itself before its click listener runs, so onViewClicked sees the new
    // checked state.
    view = Utils.findRequiredView(source, R.id.cb_intent_all, "field 'cbIntentAll' and method 'onViewClicked'");
    target.cbIntentAll = Utils.castView(view, R.id.cb_intent_all, "field 'cbIntentAll'", CheckBox.class);
    viewCbIntentAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetIntentActivity target = this.target;
    // Setting target to null first makes a repeated unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIntentQinggan = null;
    target.ivIntentShangwu = null;
    target.ivIntentXiuxian = null;
    target.cbIntentAll = null;

    // Listeners are removed from the stored views, because the fields were just set to null.
    viewIvIntentQinggan.setOnClickListener(null);
    viewIvIntentQinggan = null;
    viewIvIntentShangwu.setOnClickListener(null);
    viewIvIntentShangwu = null;
    viewIvIntentXiuxian.setOnClickListener(null);
    viewIvIntentXiuxian = null;
    viewCbIntentAll.setOnClickListener(null);
    viewCbIntentAll = null;
  }
}

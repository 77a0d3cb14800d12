/*
 * Binds RegisteredActivity's views from its layout into the activity's fields and sends every
 * click on eleven of those views to the activity's single onViewClicked method. The constructor
 * finds each view by id, casts it, stores it in the target, and for clickable views also keeps its
 * own reference and attaches a debounced listener. unbind reverses all of that: it nulls the
 * activity's fields and detaches each listener. The constructor must run before unbind, and unbind
 * may run only once.
 */
package com.soldavio.six.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class RegisteredActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; unbind sets it to null, and that is how a second
   * unbind call is detected.
   */
  private RegisteredActivity target;

  /**
   * Each view* field holds a clickable view found in the constructor so that unbind can remove its
   * click listener. The one for ll_registered_xieyi has no matching field in the activity at all.
   */
  private View viewTvRegisteredCode;

  private View viewIvRegisteredAvatar;

  private View viewCbRegisteredAll;

  private View viewIvRegisteredQinggan;

  private View viewIvRegisteredShangwu;

  private View viewIvRegisteredXiuxian;

  private View viewTvRegisteredPhoneNext;

  private View viewLlRegisteredCodeNext;

  private View viewTvRegisteredDateNext;

  private View viewTvRegisteredStart;

  private View viewLlRegisteredXieyi;

  /**
   * Looks up every required view in source by id, stores it in the target's field and wires click
   * handling. Utils.findRequiredView throws IllegalStateException when an id is absent, and
   * castView throws when the view is of another type; both put the quoted description in the
   * message. Layout ids and activity field types must therefore stay in step.
   */
  public RegisteredActivity_ViewBinding(final RegisteredActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View, cast into the target field,
    // remembered in its view* field, and then given a listener.
    View view;
    target.etRegisteredPhone = Utils.findRequiredViewAsType(source, R.id.et_registered_phone, "field 'etRegisteredPhone'", EditText.class);
    target.llRegisteredPhone = Utils.findRequiredViewAsType(source, R.id.ll_registered_phone, "field 'llRegisteredPhone'", LinearLayout.class);
    target.etRegisteredCode = Utils.findRequiredViewAsType(source, R.id.et_registered_code, "field 'etRegisteredCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_registered_code, "field 'tvRegisteredCode' and method 'onViewClicked'");
    target.tvRegisteredCode = Utils.castView(view, R.id.tv_registered_code, "field 'tvRegisteredCode'", TextView.class);
    viewTvRegisteredCode = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its queued
    // re-enable, so a quick double tap calls onViewClicked once. All eleven listeners funnel into
    // that one method, which has to tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llRegisteredCode = Utils.findRequiredViewAsType(source, R.id.ll_registered_code, "field 'llRegisteredCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_registered_avatar, "field 'ivRegisteredAvatar' and method 'onViewClicked'");
    target.ivRegisteredAvatar = Utils.castView(view, R.id.iv_registered_avatar, "field 'ivRegisteredAvatar'", ImageView.class);
    viewIvRegisteredAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etRegisteredNickname = Utils.findRequiredViewAsType(source, R.id.et_registered_nickname, "field 'etRegisteredNickname'", EditText.class);
    target.rbRegisteredMan = Utils.findRequiredViewAsType(source, R.id.rb_registered_man, "field 'rbRegisteredMan'", RadioButton.class);
    target.rbRegisteredWoman = Utils.findRequiredViewAsType(source, R.id.rb_registered_woman, "field 'rbRegisteredWoman'", RadioButton.class);
    target.rgRegisteredGender = Utils.findRequiredViewAsType(source, R.id.rg_registered_gender, "field 'rgRegisteredGender'", RadioGroup.class);
    target.llRegisteredDate = Utils.findRequiredViewAsType(source, R.id.ll_registered_date, "field 'llRegisteredDate'", LinearLayout.class);
    // A CheckBox toggles its own checked state before the click listener runs, so onViewClicked
    // sees the already changed state.
    view = Utils.findRequiredView(source, R.id.cb_registered_all, "field 'cbRegisteredAll' and method 'onViewClicked'");
    target.cbRegisteredAll = Utils.castView(view, R.id.cb_registered_all, "field 'cbRegisteredAll'", CheckBox.class);
    viewCbRegisteredAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_registered_qinggan, "field 'ivRegisteredQinggan' and method 'onViewClicked'");
    target.ivRegisteredQinggan = Utils.castView(view, R.id.iv_registered_qinggan, "field 'ivRegisteredQinggan'", ImageView.class);
    viewIvRegisteredQinggan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_registered_shangwu, "field 'ivRegisteredShangwu' and method 'onViewClicked'");
    target.ivRegisteredShangwu = Utils.castView(view, R.id.iv_registered_shangwu, "field 'ivRegisteredShangwu'", ImageView.class);
    viewIvRegisteredShangwu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_registered_xiuxian, "field 'ivRegisteredXiuxian' and method 'onViewClicked'");
    target.ivRegisteredXiuxian = Utils.castView(view, R.id.iv_registered_xiuxian, "field 'ivRegisteredXiuxian'", ImageView.class);
    viewIvRegisteredXiuxian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llRegisteredWhat = Utils.findRequiredViewAsType(source, R.id.ll_registered_what, "field 'llRegisteredWhat'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_registered_phone_next, "field 'tvRegisteredPhoneNext' and method 'onViewClicked'");
    target.tvRegisteredPhoneNext = Utils.castView(view, R.id.tv_registered_phone_next, "field 'tvRegisteredPhoneNext'", TextView.class);
    viewTvRegisteredPhoneNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_registered_code_next, "field 'llRegisteredCodeNext' and method 'onViewClicked'");
    // ll_registered_code_next is cast to TextView, so the layout must declare it as a TextView or
    // a subclass, or castView throws.
    target.llRegisteredCodeNext = Utils.castView(view, R.id.ll_registered_code_next, "field 'llRegisteredCodeNext'", TextView.class);
    viewLlRegisteredCodeNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_registered_date_next, "field 'tvRegisteredDateNext' and method 'onViewClicked'");
    target.tvRegisteredDateNext = Utils.castView(view, R.id.tv_registered_date_next, "field 'tvRegisteredDateNext'", TextView.class);
    viewTvRegisteredDateNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_registered_start, "field 'tvRegisteredStart' and method 'onViewClicked'");
    target.tvRegisteredStart = Utils.castView(view, R.id.tv_registered_start, "field 'tvRegisteredStart'", TextView.class);
    viewTvRegisteredStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etRegisteredPassword = Utils.findRequiredViewAsType(source, R.id.et_registered_password, "field 'etRegisteredPassword'", EditText.class);
    // ll_registered_xieyi is bound only for its click: the description names just the method, and
    // nothing is stored in the target.
    view = Utils.findRequiredView(source, R.id.ll_registered_xieyi, "method 'onViewClicked'");
    viewLlRegisteredXieyi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisteredActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRegisteredPhone = null;
    target.llRegisteredPhone = null;
    target.etRegisteredCode = null;
    target.tvRegisteredCode = null;
    target.llRegisteredCode = null;
    target.ivRegisteredAvatar = null;
    target.etRegisteredNickname = null;
    target.rbRegisteredMan = null;
    target.rbRegisteredWoman = null;
    target.rgRegisteredGender = null;
    target.llRegisteredDate = null;
    target.cbRegisteredAll = null;
    target.ivRegisteredQinggan = null;
    target.ivRegisteredShangwu = null;
    target.ivRegisteredXiuxian = null;
    target.llRegisteredWhat = null;
    target.tvRegisteredPhoneNext = null;
    target.llRegisteredCodeNext = null;
    target.tvRegisteredDateNext = null;
    target.tvRegisteredStart = null;
    target.etRegisteredPassword = null;

    // Detaching stops the views from holding the anonymous listeners, which reference target,
    // after unbind. Each view* field was set in the constructor, so none is null on the first
    // call.
    viewTvRegisteredCode.setOnClickListener(null);
    viewTvRegisteredCode = null;
    viewIvRegisteredAvatar.setOnClickListener(null);
    viewIvRegisteredAvatar = null;
    viewCbRegisteredAll.setOnClickListener(null);
    viewCbRegisteredAll = null;
    viewIvRegisteredQinggan.setOnClickListener(null);
    viewIvRegisteredQinggan = null;
    viewIvRegisteredShangwu.setOnClickListener(null);
    viewIvRegisteredShangwu = null;
    viewIvRegisteredXiuxian.setOnClickListener(null);
    viewIvRegisteredXiuxian = null;
    viewTvRegisteredPhoneNext.setOnClickListener(null);
    viewTvRegisteredPhoneNext = null;
    viewLlRegisteredCodeNext.setOnClickListener(null);
    viewLlRegisteredCodeNext = null;
    viewTvRegisteredDateNext.setOnClickListener(null);
    viewTvRegisteredDateNext = null;
    viewTvRegisteredStart.setOnClickListener(null);
    viewTvRegisteredStart = null;
    viewLlRegisteredXieyi.setOnClickListener(null);
    viewLlRegisteredXieyi = null;
  }
}

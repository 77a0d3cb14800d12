/*
 * Connects the views of VoiceCallWindowActivity's layout to its @BindView fields, and clears them
 * again. Each field is found by id in source and type-checked. A missing id or a wrong class fails
 * with IllegalStateException. Only callRetractIv also gets a debounced click listener that
 * forwards to onClick(View), matching the single id in the activity's @OnClick. unbind nulls every
 * field and detaches that listener, and throws if called a second time.
 */
package com.soldavio.six.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavio.six.R;
import com.soldavio.six.view.Anticlockwise;
import com.soldavio.six.view.MyChronometer;

public class VoiceCallWindowActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private VoiceCallWindowActivity target;

  /**
   * Kept only so that unbind can remove the click listener, since the listener reaches the
   * activity through the captured target.
   */
  private View callRetractView;

  /**
   * source must contain every id below with the stated class. The first missing or mistyped view
   * throws, and any fields assigned before it stay set.
   */
  public VoiceCallWindowActivity_ViewBinding(VoiceCallWindowActivity target, View source) {
    this.target = target;

    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.callRetractIv, "field 'callRetractIv' and method 'onClick'");
    target.callRetractIv = Utils.castView(view, R.id.callRetractIv, "field 'callRetractIv'", ImageView.class);
    callRetractView = view;
    // Repeated taps are dropped until the main thread re-enables debounced clicks. The activity
    // then sees a single onClick carrying the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivVoiceAvatar = Utils.findRequiredViewAsType(source, R.id.iv_voice_avatar, "field 'ivVoiceAvatar'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvCallState = Utils.findRequiredViewAsType(source, R.id.tv_call_state, "field 'tvCallState'", TextView.class);
    target.tvNetworkStatus = Utils.findRequiredViewAsType(source, R.id.tv_network_status, "field 'tvNetworkStatus'", TextView.class);
    target.tvIsP2p = Utils.findRequiredViewAsType(source, R.id.tv_is_p2p, "field 'tvIsP2p'", TextView.class);
    target.tvCallingDuration = Utils.findRequiredViewAsType(source, R.id.tv_calling_duration, "field 'tvCallingDuration'", TextView.class);
    // MyChronometer and Anticlockwise are app view classes, so the elements with these ids must be
    // of those exact types.
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", MyChronometer.class);
    target.callTimeLl = Utils.findRequiredViewAsType(source, R.id.callTimeLl, "field 'callTimeLl'", LinearLayout.class);
    target.telCostTv = Utils.findRequiredViewAsType(source, R.id.telCostTv, "field 'telCostTv'", Anticlockwise.class);
    target.callMoneyLl = Utils.findRequiredViewAsType(source, R.id.callMoneyLl, "field 'callMoneyLl'", LinearLayout.class);
    target.btnHangupCall = Utils.findRequiredViewAsType(source, R.id.btn_hangup_call, "field 'btnHangupCall'", ImageView.class);
    target.ivMute = Utils.findRequiredViewAsType(source, R.id.iv_mute, "field 'ivMute'", ImageView.class);
    target.tvMute = Utils.findRequiredViewAsType(source, R.id.tv_mute, "field 'tvMute'", TextView.class);
    target.muteLl = Utils.findRequiredViewAsType(source, R.id.muteLl, "field 'muteLl'", LinearLayout.class);
    target.btnRefuseCall = Utils.findRequiredViewAsType(source, R.id.btn_refuse_call, "field 'btnRefuseCall'", ImageView.class);
    target.btnAnswerCall = Utils.findRequiredViewAsType(source, R.id.btn_answer_call, "field 'btnAnswerCall'", ImageView.class);
    target.ivHandsfree = Utils.findRequiredViewAsType(source, R.id.iv_handsfree, "field 'ivHandsfree'", ImageView.class);
    target.tvHandsfree = Utils.findRequiredViewAsType(source, R.id.tv_handsfree, "field 'tvHandsfree'", TextView.class);
    target.hfLl = Utils.findRequiredViewAsType(source, R.id.hfLl, "field 'hfLl'", LinearLayout.class);
    target.llComingCall = Utils.findRequiredViewAsType(source, R.id.ll_coming_call, "field 'llComingCall'", LinearLayout.class);
    // rootLayout must be a RelativeLayout in the layout.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and nulled first, so a repeated call throws instead of
    // clearing fields twice.
    VoiceCallWindowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's hold on the view tree. Code that reads these fields
    // afterwards sees null.
    target.ivBg = null;
    target.callRetractIv = null;
    target.ivVoiceAvatar = null;
    target.tvNick = null;
    target.tvCallState = null;
    target.tvNetworkStatus = null;
    target.tvIsP2p = null;
    target.tvCallingDuration = null;
    target.chronometer = null;
    target.callTimeLl = null;
    target.telCostTv = null;
    target.callMoneyLl = null;
    target.btnHangupCall = null;
    target.ivMute = null;
    target.tvMute = null;
    target.muteLl = null;
    target.btnRefuseCall = null;
    target.btnAnswerCall = null;
    target.ivHandsfree = null;
    target.tvHandsfree = null;
    target.hfLl = null;
    target.llComingCall = null;
    target.rootLayout = null;

    // Removing the listener breaks the link from the view back to the activity. This relies on the
    // constructor having completed, so that callRetractView is non-null.
    callRetractView.setOnClickListener(null);
    callRetractView = null;
  }
}

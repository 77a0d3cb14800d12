/*
 * Shows a voice-call screen with the peer's avatar, a blurred background, the name and the call
 * state, and lets the user collapse it into a floating window. onCreate binds the views and reads
 * the peer's uid and name from the launching intent. It reads the displayed image, name and state
 * from shared preferences under call_userimg, call_userName and call_state. Tapping callRetractIv
 * starts WindowShowService with the peer's name and uid and finishes the activity when
 * AppStateUtils.isAppOpAllowed returns true. Otherwise a permission dialog is shown, and granting
 * the permission leads to the same hand-off.
 */
package com.soldavio.six.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldavio.six.R;
import com.soldavio.six.util.AppStateUtils;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.util.SharedPrefsUtils;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.view.Anticlockwise;
import com.soldavio.six.view.MyChronometer;
import com.soldavio.six.window.WindowShowService;
import com.soldavio.six.window.permission.FloatPermissionHelper;

public class VoiceCallWindowActivity extends BaseActivity {
    @BindView(R.id.ivBg)
    ImageView             ivBg;
    @BindView(R.id.callRetractIv)
    ImageView             callRetractIv;
    @BindView(R.id.iv_voice_avatar)
    ImageView             ivVoiceAvatar;
    @BindView(R.id.tv_nick)
    TextView              tvNick;
    @BindView(R.id.tv_call_state)
    TextView              tvCallState;
    @BindView(R.id.tv_network_status)
    TextView              tvNetworkStatus;
    @BindView(R.id.tv_is_p2p)
    TextView              tvIsP2p;
    @BindView(R.id.tv_calling_duration)
    TextView              tvCallingDuration;
    @BindView(R.id.chronometer)
    MyChronometer         chronometer;
    @BindView(R.id.callTimeLl)
    LinearLayout          callTimeLl;
    @BindView(R.id.telCostTv)
    Anticlockwise         telCostTv;
    @BindView(R.id.callMoneyLl)
    LinearLayout          callMoneyLl;
    @BindView(R.id.btn_hangup_call)
    ImageView             btnHangupCall;
    @BindView(R.id.iv_mute)
    ImageView             ivMute;
    @BindView(R.id.tv_mute)
    TextView              tvMute;
    @BindView(R.id.muteLl)
    LinearLayout          muteLl;
    @BindView(R.id.btn_refuse_call)
    ImageView             btnRefuseCall;
    @BindView(R.id.btn_answer_call)
    ImageView             btnAnswerCall;
    @BindView(R.id.iv_handsfree)
    ImageView             ivHandsfree;
    @BindView(R.id.tv_handsfree)
    TextView              tvHandsfree;
    @BindView(R.id.hfLl)
    LinearLayout          hfLl;
    /**
     * The call controls and status views are bound but are not otherwise used in this class.
     * onCreate fills only the avatar, the background, the name and the call state.
     */
    @BindView(R.id.ll_coming_call)
    LinearLayout          llComingCall;




  @BindView(R.id.root_layout)
  RelativeLayout rootLayout;

    /**
     * These display values come from shared preferences, not from the intent. Each defaults to an
     * empty string when its key is missing.
     */
    private String callUserImg;
    private String callUserName;
    private String callState;
    /**
     * The peer identity comes from the intent extras "uid" and "username". Each is null if the
     * launcher left it out, and both are forwarded to WindowShowService as "toUid" and "toPhone".
     */
    private String       peerUid;
    private String peerName;

    /**
     * Left empty. All setup for this screen happens in onCreate.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_voice_call);

        // bind must come after setContentView, because it looks up the bound ids in the content
        // view that was just set.
        ButterKnife.bind(this);
        peerUid = getIntent().getStringExtra("uid");
        peerName = getIntent().getStringExtra("username");

        callUserImg = (String) SharedPrefsUtils.getValue(this, "call_userimg", "");
        callUserName = (String) SharedPrefsUtils.getValue(this, "call_userName", "");
        callState = (String) SharedPrefsUtils.getValue(this, "call_state", "");

        // The same image URL feeds both the sharp avatar and the blurred background.
        ImageLoader.loadImage(this, callUserImg, ivVoiceAvatar);
        ImageLoader.loadBlurredImage(this,callUserImg,ivBg);
        tvNick.setText(callUserName);
        tvCallState.setText(callState);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListeners() {

    }

    /**
     * Only callRetractIv is routed here, so the switch has one real case.
     */
    @OnClick({R.id.callRetractIv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.callRetractIv:
                if (AppStateUtils.isAppOpAllowed(this)) {
                    // The peer name goes into the extra named toPhone and the uid into toUid. The
                    // activity finishes right after starting the service.
                    this.startService(new Intent(this, WindowShowService.class).putExtra("toPhone",peerName).putExtra("toUid",peerUid) );
                    finish();
                } else {
                    // Without the permission the activity stays open and shows the prompt instead.
                    onReport();
                }
                break;
            default:
                break;
        }
    }

    //提示开启悬浮窗权限
    private void onReport() {
        // The positive button asks FloatPermissionHelper for the permission. A refusal shows this
        // same dialog again, so the user leaves the loop only by granting or by choosing the
        // negative button, whose listener does nothing else.
        VoiceCallWindowActivity context = this;

        new cn.jake.share.frdialog.dialog.FRDialog.MDBuilder(context)
                .setTitle("悬浮窗权限")
                .setMessage("您的手机没有授予悬浮窗权限，请开启后再试")
                .setPositiveContentAndListener("现在去开启"
                        , v -> {
                            FloatPermissionHelper.requestPermission(context, result -> {
                                // A false result re-enters onReport, which builds and shows a
                                // fresh dialog.
                                if (!result) {
                                    onReport();
                                } else {
                                    // On grant the activity starts WindowShowService and
                                    // finishes; the floating window takes over the call display.
                                    context.startService(new Intent(context, WindowShowService.class).putExtra("toPhone",peerName).putExtra("toUid",peerUid) );
                                    finish();
                                }
                            });
                            return true;
                        })
                .setNegativeContentAndListener("暂不开启", v -> true).create().show();
    }



}

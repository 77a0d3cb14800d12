/*
 * Runs one voice call screen for both outgoing and incoming calls, driven by the EMClient call
 * manager's state callbacks and by shared preference keys that survive the screen being stopped or
 * replaced by a floating call window. A fresh start (calling_type "0") registers the state
 * listener, starts ringing or the ringback tone and arms a 50 s timeout. It then loads the peer's
 * profile, which loads the wallet, which decides whether an outgoing call may go ahead. A later
 * start (calling_type "1") rebuilds timers, labels and toggles from the saved keys instead. On
 * disconnect the keys are cleared and the outcome is shown; after 200 ms an outgoing call is
 * reported to the server, and the screen then closes.
 */
package com.soldavio.six.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.soldavio.six.EventMessage;
import com.soldavio.six.R;
import com.soldavio.six.bean.MineBean;
import com.soldavio.six.bean.ResultBean;
import com.soldavio.six.bean.UserWalletBean;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.net.callback.BaseResponse;
import com.soldavio.six.net.callback.ResponseObserver;
import com.soldavio.six.ui.activity.home.MainActivity;
import com.soldavio.six.ui.base.BaseCallActivity;
import com.soldavio.six.ui.base.MyApplication;
import com.soldavio.six.util.AppStateUtils;
import com.soldavio.six.util.AppUtils;
import com.soldavio.six.util.PermissionHelper;
import com.soldavio.six.util.PreferenceHelper;
import com.soldavio.six.util.SharedPrefsUtils;
import com.soldavio.six.util.StringUtils;
import com.soldavio.six.util.TokenUtil;
import com.soldavio.six.util.ToastUtils;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.view.Anticlockwise;
import com.soldavio.six.window.CallWindowManager;
import com.soldavio.six.window.WindowShowService;
import com.soldavio.six.window.permission.FloatPermissionHelper;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fields used here but not declared (handler, audioManager, ringtone, callStatus, hangupRequested,
 * remoteHangup, planId, phone, callingType, isComingCall, soundPool, streamId) are inherited from
 * BaseCallActivity. This class also copies much of its own state into preferences so that a later
 * onStart can restore it.
 */
public class VoiceCallActivity extends BaseCallActivity implements View.OnClickListener {

	private LinearLayout comingCallLayout;

	private Chronometer callChronometer;

	private LinearLayout callTimeLayout, callMoneyLayout;

	TextView handsfreeText;

	private ImageView muteIcon, handsfreeIcon, retractButton, avatarImage, backgroundImage, refuseButton, answerButton,
			hangupButton;

	private RelativeLayout waveLayout;

	/**
	 * handsfreeOn and muted mirror the speaker and mute toggles; muted is also saved as
	 * "call_mute" so a restored start can redraw its icon.
	 */
	private boolean handsfreeOn, muted;

	private TextView stateText, nickText, networkStatusText;

	private String peerUid;

	private String justTime;

	private String lossTime;

	private Anticlockwise costText;

	private LinearLayout handsfreeLayout, muteLayout;

	TextView muteText;

	String connectingText;

	/**
	 * Whole minutes the wallet balance pays for at telCost per minute, set in applyWallet;
	 * ACCEPTED turns it into the countdown length in seconds.
	 */
	private long maxCallMinutes;

	/**
	 * Per-minute cost as a string from the peer profile; it stays "0" until loadPeerInfo answers.
	 */
	private String telCost = "0";

	private MediaPlayer ringtonePlayer;

	private String inCallState = "0";// 0:not in call 1:in call

	/**
	 * Epoch seconds taken in onStop and onStart; their difference is the time the screen was
	 * hidden, which is added to the restored chronometer.
	 */
	private int stopTime = 0, resumeTime = 0;

	/**
	 * Set when the retract button had to ask for overlay permission, so the following onStop
	 * neither opens the window nor asks again; each onStart clears it.
	 */
	private boolean windowRequested = false;

	/**
	 * True once the local hang-up button is pressed; it keeps a later remote-hangup disconnect
	 * from overwriting the state text.
	 */
	private boolean hangingUp = false;

	private boolean accepted = false;

	/**
	 * Set on ACCEPTED; it picks the disconnect outcome and decides whether any minute is billed.
	 */
	private boolean answered = false;

	/**
	 * Result code passed to reportCallEnd: 1 when no minute was billed, 2 otherwise, for the
	 * outgoing calls that reach that path.
	 */
	private int callResultCode = 0;

	/**
	 * Epoch seconds at ACCEPTED; both the shown duration and the billed minutes count from here.
	 */
	private int acceptTime = 0;

	/**
	 * Billed minutes, rounded up with a one-minute floor once the call was answered.
	 */
	private int callDurationMinutes = 0;

	/**
	 * Epoch seconds when CONNECTING arrived; reportCallEnd sends it as the dial time.
	 */
	private int connectStartTime = 0;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An instance recreated with saved state is closed at once rather than rebuilt; the live
		// call state is kept in preferences and in the listener, not in the bundle.
		if (savedInstanceState != null) {
			finish();
			return;
		}
		setContentView(R.layout.em_activity_voice_call);
		peerUid = getIntent().getStringExtra("uid");
		((MyApplication) getApplication()).voiceCalling = true;
		retryCount = 0;
		comingCallLayout = (LinearLayout) findViewById(R.id.ll_coming_call);
		callTimeLayout = (LinearLayout) findViewById(R.id.callTimeLl);
		waveLayout = (RelativeLayout) findViewById(R.id.callWaveRl);
		callMoneyLayout = (LinearLayout) findViewById(R.id.callMoneyLl);
		refuseButton = (ImageView) findViewById(R.id.btn_refuse_call);
		answerButton = (ImageView) findViewById(R.id.btn_answer_call);
		hangupButton = (ImageView) findViewById(R.id.btn_hangup_call);
		muteIcon = (ImageView) findViewById(R.id.iv_mute);
		handsfreeText = (TextView) findViewById(R.id.tv_handsfree);
		muteText = (TextView) findViewById(R.id.tv_mute);
		handsfreeIcon = (ImageView) findViewById(R.id.iv_handsfree);
		stateText = (TextView) findViewById(R.id.tv_call_state);
		nickText = (TextView) findViewById(R.id.tv_nick);
		costText = (Anticlockwise) findViewById(R.id.telCostTv);
		callChronometer = (Chronometer) findViewById(R.id.chronometer);
		muteLayout = (LinearLayout) findViewById(R.id.muteLl);
		handsfreeLayout = (LinearLayout) findViewById(R.id.hfLl);
		networkStatusText = (TextView) findViewById(R.id.tv_network_status);
		avatarImage = (ImageView) findViewById(R.id.iv_voice_avatar);
		backgroundImage = (ImageView) findViewById(R.id.ivBg);
		retractButton = (ImageView) findViewById(R.id.callRetractIv);
		refuseButton.setOnClickListener(this);
		answerButton.setOnClickListener(this);
		hangupButton.setOnClickListener(this);
		muteLayout.setOnClickListener(this);
		handsfreeLayout.setOnClickListener(this);
		retractButton.setOnClickListener(this);
		// Lets the call screen show over the lock screen, wakes the display and keeps it on for
		// the whole call.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The microphone permission is requested but not required: a refusal only shows a toast,
		// and the call goes on.
		PermissionHelper.requestPermissions(this, granted -> onRecordPermissionResult(granted), Manifest.permission.RECORD_AUDIO);
	}

	private void onRecordPermissionResult(Boolean granted) {
		if(!granted){
			ToastUtils.showToast(this,"未开启录音权限，对方将无法听到您说话");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// On return from the floating window, the window is closed so the call is not shown twice.
		if (CallWindowManager.getInstance().isShowing()) {
			CallWindowManager.getInstance().dismiss(this);
		}
		windowRequested = false;
		// calling_type is "0" for a call not yet set up on this screen and "1" after the first
		// onStart. This method therefore takes the setup branch once, and the restore branch on
		// every later start until clearCallPrefs removes the key.
		inCallState = (String) SharedPrefsUtils.getValue(this, "call_incall", "0");
		callingType = (String) SharedPrefsUtils.getValue(this, "calling_type", "0");
		if (callingType.equals("0")) {
			// The state listener is registered only in the setup branch, so repeated starts do not
			// add it again.
			registerCallStateListener();
			isComingCall = getIntent().getBooleanExtra("isComingCall", false);
			SharedPrefsUtils.putValue(this, "call_isInComingCall", isComingCall);
		} else if (callingType.equals("1"))
			isComingCall = (boolean) SharedPrefsUtils.getValue(this, "call_isInComingCall", false);
		if (callingType.equals("0")) {
			// Each call gets a fresh message id, saved with the other call keys. call_end is reset
			// to false here and set to true on disconnect; onStop checks it before opening a
			// floating window.
			callMsgId = UUID.randomUUID().toString();
			new PreferenceHelper(this).putBoolean("call_end", false);
			SharedPrefsUtils.putValue(this, "call_msgid", callMsgId);
			SharedPrefsUtils.putValue(this, "call_incall", "0");
			// An outgoing call gets the ringback tone and only the hang-up button. An incoming
			// call gets the system ringtone on the speaker, with mute and handsfree hidden until
			// it is answered.
			if (!isComingCall) {
				startRingback();
				refuseButton.setVisibility(View.INVISIBLE);
				answerButton.setVisibility(View.GONE);
				hangupButton.setVisibility(View.VISIBLE);
			} else {
				muteLayout.setVisibility(View.GONE);
				handsfreeLayout.setVisibility(View.GONE);
				Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
				audioManager.setMode(AudioManager.MODE_RINGTONE);
				audioManager.setSpeakerphoneOn(true);
				ringtone = RingtoneManager.getRingtone(this, notification);
				ringtone.play();
			}
			// Arms the 50 000 ms timeout. ACCEPTED and DISCONNECTED both remove it, so it stays
			// pending only while the call neither connects nor ends.
			handler.removeCallbacks(timeoutRunnable);
			handler.postDelayed(timeoutRunnable, 50000);
			// The key is flipped last, so any later onStart for this call takes the restore branch
			// below.
			SharedPrefsUtils.putValue(this, "calling_type", "1");
		} else if (callingType.equals("1")) {
			// When no floating window was open, the seconds the screen spent stopped are added to
			// the restored time; with the window open, seconds stays 0. Example: stopTime 1000 and
			// resumeTime 1030 add 30 s.
			int seconds = 0;
			if (new PreferenceHelper(this).getString("call_window_open", "0").equals("0")) {
				resumeTime = Integer.parseInt(String.valueOf(System.currentTimeMillis() / 1000));
				seconds = resumeTime - stopTime;
			}
			callMsgId = (String) SharedPrefsUtils.getValue(this, "call_msgid", "");
			String call_userimg = (String) SharedPrefsUtils.getValue(this, "call_userimg", "");
			String call_userName = (String) SharedPrefsUtils.getValue(this, "call_userName", "");
			String call_state = (String) SharedPrefsUtils.getValue(this, "call_state", "");
			ImageLoader.loadImage(this, call_userimg, avatarImage);
			ImageLoader.loadBlurredImage(this, call_userimg, backgroundImage);
			nickText.setText(call_userName);
			stateText.setText(call_state);
			// stored as "<seconds within the hour>:<hours>"
			justTime = new PreferenceHelper(this).getString("call_justtime", "");
			// Example: the saved value "125:0" gives minutes "125" (the seconds within the hour)
			// and secondsStr "0" (the hours). Appending "000" turns 125 into 125000 ms. The hours
			// are padded to "00" and placed before the chronometer's own mm:ss, so it shows
			// 00:02:05.
			String minutes = "0", secondsStr = "0";
			if (StringUtils.isNotEmpty(justTime)) {
				String[] split = justTime.split(":");
				if (split.length == 2) {
					minutes = split[0];
					secondsStr = split[1];
				}
			}
			// Remaining countdown seconds saved by onStop; the cost countdown restarts from this
			// value below.
			lossTime = new PreferenceHelper(this).getString("call_losstime", "0");
			String handsfree_type = new PreferenceHelper(this).getString("call_handsfree", "0");
			String mute_type = new PreferenceHelper(this).getString("call_mute", "0");
			// Values other than "0" and "1" leave the icon and the flag unchanged.
			if (handsfree_type.equals("0")) {
				handsfreeIcon.setImageResource(R.drawable.icon_call_hf);
				handsfreeText.setTextColor(Color.parseColor("#b3b3b3"));
				handsfreeOn = false;
			} else if (handsfree_type.equals("1")) {
				handsfreeIcon.setImageResource(R.drawable.icon_call_hfed);
				handsfreeText.setTextColor(Color.parseColor("#3688FF"));
				handsfreeOn = true;
			}
			if (mute_type.equals("0")) {
				muteIcon.setImageResource(R.drawable.icon_call_mute);
				muteText.setTextColor(Color.parseColor("#b3b3b3"));
				muted = false;
			} else if (mute_type.equals("1")) {
				muteIcon.setImageResource(R.drawable.icon_call_muted);
				muteText.setTextColor(Color.parseColor("#3688FF"));
				muted = true;
			}
			// Outgoing callers see both the time row and the cost row; incoming callees see the
			// time but never the cost. Before acceptance (call_incall "0") both rows stay hidden.
			if (!isComingCall) {
				if (inCallState.equals("0")) {
					callTimeLayout.setVisibility(View.INVISIBLE);
					callMoneyLayout.setVisibility(View.INVISIBLE);
				} else {
					callTimeLayout.setVisibility(View.VISIBLE);
					callMoneyLayout.setVisibility(View.VISIBLE);
					if (seconds > 0) {
						// Example: seconds 30 and minutes "125" give 30 000 + 125 000 = 155 000 ms
						// before now, so the clock resumes at 00:02:35. seconds * 1000 is computed
						// in int arithmetic.
						long timetook = (seconds * 1000) + (Long.parseLong(minutes + "000"));
						callChronometer.setBase(SystemClock.elapsedRealtime() - timetook);
					} else {
						callChronometer.setBase(SystemClock.elapsedRealtime() - (Long.parseLong(minutes + "000")));
					}
					// A one-digit hours part is padded so the text stays in the eight-character
					// hh:mm:ss form that the parsers used in onStop require.
					if (secondsStr.length() < 2) {
						callChronometer.setFormat("0" + secondsStr + ":%s");
					} else {
						callChronometer.setFormat(secondsStr + ":%s");
					}
					callChronometer.start();
					// Long.parseLong needs a non-empty value, so here the countdown restarts only
					// when one was saved.
					if (StringUtils.isNotEmpty(lossTime)) {
						costText.setCountdown(Long.parseLong(lossTime), this);
						costText.startCountdown();
					}
				}
				refuseButton.setVisibility(View.INVISIBLE);
				answerButton.setVisibility(View.GONE);
				hangupButton.setVisibility(View.VISIBLE);
			} else {
				if (inCallState.equals("0")) {
					callTimeLayout.setVisibility(View.INVISIBLE);
					callMoneyLayout.setVisibility(View.INVISIBLE);
					muteLayout.setVisibility(View.GONE);
					handsfreeLayout.setVisibility(View.GONE);
				} else {
					callTimeLayout.setVisibility(View.VISIBLE);
					callMoneyLayout.setVisibility(View.INVISIBLE);
					if (seconds > 0) {
						long timetook = (seconds * 1000) + (Long.parseLong(minutes + "000"));
						callChronometer.setBase(SystemClock.elapsedRealtime() - timetook);
					} else {
						callChronometer.setBase(SystemClock.elapsedRealtime() - (Long.parseLong(minutes + "000")));
					}
					if (secondsStr.length() < 2) {
						callChronometer.setFormat("0" + secondsStr + ":%s");
					} else {
						callChronometer.setFormat(secondsStr + ":%s");
					}
					callChronometer.start();
					costText.setCountdown(Long.parseLong(lossTime), this);
					costText.startCountdown();
					refuseButton.setVisibility(View.INVISIBLE);
					answerButton.setVisibility(View.GONE);
					hangupButton.setVisibility(View.VISIBLE);
					muteLayout.setVisibility(View.VISIBLE);
					handsfreeLayout.setVisibility(View.VISIBLE);
				}
			}
			// Every restored start shows the retract button; on a fresh start it appears only
			// after the wallet request succeeds.
			retractButton.setVisibility(View.VISIBLE);
		}
		// Runs on every start; in the restore branch, applyPeerInfo only refreshes phone and
		// telCost.
		loadPeerInfo();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Saves the clock in two forms: "secondsWithinHour:hours" for the elapsed chronometer and
		// total seconds for the cost countdown, plus the state text. onStart rebuilds both timers
		// from these keys.
		stopTime = Integer.parseInt(String.valueOf(System.currentTimeMillis() / 1000));
		new PreferenceHelper(this).putString("call_justtime", getSecondsWithinHour(callChronometer) + ":" + getHoursPart(callChronometer));
		new PreferenceHelper(this).putString("call_losstime", getTotalSeconds(costText));
		SharedPrefsUtils.putValue(this, "call_state", stateText.getText().toString());
		// An automatic move to the floating window needs all four conditions: no retract request
		// pending, the app in the background, no window already showing, and the call not ended.
		// Without overlay permission, it records that no window is open and asks for the
		// permission.
		if (!windowRequested) {
			if (!AppStateUtils.isAppInForeground(this) && !CallWindowManager.getInstance().isShowing() &&
					!new PreferenceHelper(this).getBoolean("call_end", false)) {
				if (FloatPermissionHelper.checkPermission(this)) {
					new PreferenceHelper(this).putString("call_window_open", "1");
					new PreferenceHelper(this).putString("call_justtime", getSecondsWithinHour(callChronometer) + ":" + getHoursPart(callChronometer));
					new PreferenceHelper(this).putString("call_losstime", getTotalSeconds(costText));
					SharedPrefsUtils.putValue(this, "call_state", stateText.getText().toString());
					startService(new Intent(this, WindowShowService.class).putExtra("toPhone", phone).putExtra("toUid", peerUid));
					callChronometer.stop();
					costText.stop();
					// The timers stop here because the window service takes over the display;
					// moveTaskToBack sends the whole task to the background.
					moveTaskToBack(true);
				} else {
					new PreferenceHelper(this).putString("call_window_open", "0");
					showFloatPermissionDialog();
				}
			}
		}
	}

	void registerCallStateListener() {
		// Callbacks may arrive off the UI thread, so each view change is wrapped in runOnUiThread,
		// while the timeout is cancelled directly.
		callStateListener = new EMCallStateChangeListener() {

			@Override
			public void onCallStateChanged(CallState callState, final CallError error) {
				Log.d("CALLACTIVITYCALLA", "onCallStateChanged:" + callState);
				switch (callState) {

				case CONNECTING:
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Log.d("CALLACTIVITYCALLA", "正在连接对方");
							stateText.setText(connectingText);
							SharedPrefsUtils.putValue(VoiceCallActivity.this, "call_state", stateText.getText().toString());
							connectStartTime = Integer.parseInt(String.valueOf(System.currentTimeMillis() / 1000));
						}
					});

					break;
				case CONNECTED:

					Log.d("CALLACTIVITYCALLA", "双方已经建立连接");

					break;

				case ACCEPTED:

					Log.d("CALLACTIVITYCALLA", "电话接通成功");
					handler.removeCallbacks(timeoutRunnable);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							waveLayout.setVisibility(View.INVISIBLE);
							// Starts the duration clock: acceptTime anchors the billed minutes,
							// and the chronometer is reset to zero just below.
							acceptTime = Integer.parseInt(String.valueOf(System.currentTimeMillis() / 1000));
							if (ringtone != null)
								ringtone.stop();
							stopRingback();
							if (CallWindowManager.getInstance().isShowing())
								CallWindowManager.getInstance().resumeTimers(VoiceCallActivity.this);
							answered = true;
							try {
								if (soundPool != null)
									soundPool.stop(streamId);
							} catch (Exception e) {
							}
							// Unless the user already chose the speaker, audio moves to the
							// earpiece when the call connects.
							if (!handsfreeOn)
								switchToEarpiece();
							// call_incall "1" tells a later onStart to show and resume the timers.
							SharedPrefsUtils.putValue(VoiceCallActivity.this, "call_incall", "1");
							if (!isComingCall) {
								callMoneyLayout.setVisibility(View.VISIBLE);
							} else {
								callMoneyLayout.setVisibility(View.INVISIBLE);
							}
							callTimeLayout.setVisibility(View.VISIBLE);
							callChronometer.setVisibility(View.VISIBLE);
							callChronometer.setBase(SystemClock.elapsedRealtime());
							// 开启秒表计时
							int minutes = (int) ((SystemClock.elapsedRealtime() - callChronometer.getBase()) / 1000 /60 );
							callChronometer.setFormat("0"+String.valueOf(minutes)+":%s");
							callChronometer.start();
							// The cost countdown runs for the minutes the balance pays for; for
							// example, 2 minutes gives 120 s.
							costText.setCountdown(maxCallMinutes * 60, VoiceCallActivity.this);
							costText.startCountdown();
							String st3 = getResources().getString(R.string.In_the_call);
							stateText.setText(st3);
							SharedPrefsUtils.putValue(VoiceCallActivity.this, "call_state", stateText.getText().toString());
							// Setting NORMAL here lets the DISCONNECTED branch tell a hang-up
							// after connection apart from a cancellation.
							callStatus = CallStatus.NORMAL;
						}
					});

					break;

				case NETWORK_UNSTABLE:

					Log.d("CALLACTIVITYCALLA", "网络不稳定");

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							networkStatusText.setVisibility(View.VISIBLE);
							// ERROR_NO_DATA gets its own text; every other unstable report gets
							// the generic text.
							if (error == CallError.ERROR_NO_DATA) {
								networkStatusText.setText(R.string.no_call_data);
							} else {
								networkStatusText.setText(R.string.network_unstable);
							}
						}
					});

					break;
				case NETWORK_NORMAL:

					Log.d("CALLACTIVITYCALLA", "网络恢复正常");

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							networkStatusText.setVisibility(View.INVISIBLE);
						}
					});

					break;
				case DISCONNECTED:

					Log.d("CALLACTIVITYCALLA", "断开");

					handler.removeCallbacks(timeoutRunnable);
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// All call keys are cleared first and only then is call_end written,
							// because clearCallPrefs also removes call_end. In the other order,
							// onStop would find the key missing and could open a floating window
							// after the call had ended.
							clearCallPrefs();
							new PreferenceHelper(VoiceCallActivity.this).putBoolean("call_end", true);
							EventBus.getDefault().post(new EventMessage("eventbus_end_call"));
							CallWindowManager.getInstance().dismiss(VoiceCallActivity.this);
							callChronometer.stop();
							costText.stop();
							stopRingback();
							if (ringtone != null)
								ringtone.stop();
							handler.sendEmptyMessage(4);
							// The shown duration is the seconds since acceptance, formatted as
							// hh:mm:ss by formatDuration.
							int totalSeconds = Integer.parseInt(String.valueOf(System.currentTimeMillis() / 1000)) - acceptTime;
							callDurationText = formatDuration(totalSeconds);
							String st3 = getResources().getString(R.string.Refused);
							String st4 = getResources().getString(R.string.The_other_party_refused_to_accept);
							String st5 = getResources().getString(R.string.Connection_failure);
							String st6 = getResources().getString(R.string.The_other_party_is_not_online);
							String st7 = getResources().getString(R.string.The_other_is_on_the_phone_please);
							String st8 = getResources().getString(R.string.The_other_party_did_not_answer_new);
							String st9 = getResources().getString(R.string.The_other_is_hang_up);
							String st10 = getResources().getString(R.string.did_not_answer);
							String st11 = getResources().getString(R.string.Has_been_cancelled);
							String st12 = getResources().getString(R.string.hang_up);
							Log.e("CallErrorCallErro", "" + String.valueOf(error));
							// Specific SDK errors map straight to a status and a text. The final
							// else covers ordinary ends and is decided by which side hung up.
							if (error == CallError.REJECTED) {
								callStatus = CallStatus.BEREFUSED;
								stateText.setText(st4);
								ToastUtils.showToast(VoiceCallActivity.this, R.string.call_rejected);
							} else if (error == CallError.ERROR_TRANSPORT) {
								stateText.setText(st5);
								ToastUtils.showToast(VoiceCallActivity.this, R.string.call_error_transport);
							} else if (error == CallError.ERROR_UNAVAILABLE) {
								callStatus = CallStatus.OFFLINE;
								stateText.setText(st6);
								ToastUtils.showToast(VoiceCallActivity.this, R.string.call_offline);
							} else if (error == CallError.ERROR_BUSY) {
								callStatus = CallStatus.BUSY;
								stateText.setText(st7);
								ToastUtils.showToast(VoiceCallActivity.this, R.string.call_offline);
							} else if (error == CallError.ERROR_NORESPONSE) {
								callStatus = CallStatus.NO_RESPONSE;
								stateText.setText(st8);
								ToastUtils.showToast(VoiceCallActivity.this, R.string.call_rejected);
							} else if (error == CallError.ERROR_LOCAL_SDK_VERSION_OUTDATED
									|| error == CallError.ERROR_REMOTE_SDK_VERSION_OUTDATED) {
								callStatus = CallStatus.VERSION_NOT_SAME;
								stateText.setText(R.string.call_version_inconsistent);
								ToastUtils.showToast(VoiceCallActivity.this, R.string.call_error_transport);
							} else {
								// A local refusal or hang-up gives REFUSED before the answer and
								// NORMAL after it. A remote hang-up keeps NORMAL and shows its
								// text only if the local button was not already pressed. An
								// incoming call that ends any other way counts as unanswered and
								// sets a flag key.
								if (hangupRequested) {
									if (!answered) {
										callStatus = CallStatus.REFUSED;
										stateText.setText(st3);
									} else {
										callStatus = CallStatus.NORMAL;
										stateText.setText(st11);
									}
									ToastUtils.showToast(VoiceCallActivity.this, R.string.call_rejected);
								} else if (remoteHangup) {
									callStatus = CallStatus.NORMAL;
									if (!hangingUp) {
										stateText.setText(st9);
										ToastUtils.showToast(VoiceCallActivity.this, R.string.call_rejected);
									}
								} else if (isComingCall) {
									callStatus = CallStatus.UNANSWERED;
									stateText.setText(st10);
									new PreferenceHelper(VoiceCallActivity.this).putInt("eventbus_call_did_not_answer", 1);
									ToastUtils.showToast(VoiceCallActivity.this, R.string.call_rejected);
								} else {
									// This covers an outgoing call that ends with neither hang-up
									// flag set. The text reads cancelled unless the call had
									// reached NORMAL. The final status is UNANSWERED if the call
									// was answered and OFFLINE if not.
									if (callStatus != CallStatus.NORMAL) {
										callStatus = CallStatus.CANCELLED;
										stateText.setText(st11);
									} else {
										stateText.setText(st12);
									}
									if (answered) {
										callStatus = CallStatus.UNANSWERED;
										ToastUtils.showToast(VoiceCallActivity.this, R.string.call_rejected);
									} else {
										callStatus = CallStatus.OFFLINE;
										ToastUtils.showToast(VoiceCallActivity.this, R.string.call_offline);
									}
								}
							}
							// The 200 ms delay leaves the final state text on screen before the
							// fade and the close.
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											Log.d("CALLACTIVITYCALLA", "CALL DISCONNETED");
											// The listener is removed here so no further state
											// changes reach this screen.
											unregisterCallStateListener();
											resetCallViews();
											final Animation animation = new AlphaAnimation(1.0f, 0.0f);
											animation.setDuration(800);
											findViewById(R.id.root_layout).startAnimation(animation);
											// Only outgoing calls are reported to the server, and
											// its callbacks then close the screen; incoming calls
											// close at once.
											if (!isComingCall) {
												Log.e("DISCONNECTED", "DISCONNECTED");
												if (!answered) {
													callDurationMinutes = 0;
												} else {
													// Billed minutes round up with a one-minute floor:
													// 45 s gives 1, 60 s gives 1, 61 s gives 2 and 120 s
													// gives 2.
													int blue = Integer.parseInt(String.valueOf(System.currentTimeMillis() / 1000)) - acceptTime;
													if (blue < 60) {
														callDurationMinutes = 1;
													} else {
														if (blue % 60 == 0) {
															callDurationMinutes = blue / 60;
														} else {
															callDurationMinutes = (blue / 60) + 1;
														}
													}
												}
												if (!isComingCall) {
													if (callDurationMinutes == 0) {
														callResultCode = 1;
													} else {
														callResultCode = 2;
													}
												} else {
													if (callDurationMinutes == 0) {
														callResultCode = 3;
													} else {
														callResultCode = 4;
													}
												}
												reportCallEnd(connectStartTime, callResultCode, callDurationMinutes);
											} else {
												finish();
											}
										}
									});
								}
							}, 200);
						}
					});

					break;

				default:
					break;
				}
			}
		};
		// Registers with the shared call manager; unregisterCallStateListener must be given this
		// same object.
		EMClient.getInstance().callManager().addCallStateChangeListener(callStateListener);
	}

	void unregisterCallStateListener() {
		EMClient.getInstance().callManager().removeCallStateChangeListener(callStateListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.callRetractIv:
			// With overlay permission the call moves to the window at once. Without it,
			// windowRequested keeps onStop from acting while the permission dialog is open.
			if (FloatPermissionHelper.checkPermission(this)) {
				retractToWindow();
			} else {
				windowRequested = true;
				new PreferenceHelper(VoiceCallActivity.this).putString("call_window_open", "0");
				showFloatPermissionDialog();
			}
			break;
		case R.id.btn_refuse_call:
			// 拒绝接听
			hangupRequested = true;
			refuseButton.setEnabled(false);
			handler.sendEmptyMessage(3);
			break;
		case R.id.btn_answer_call:

			// Switches to the earpiece and shows the in-call controls before message 2 goes to the
			// inherited handler; the timers start only later, on ACCEPTED.
			answerButton.setEnabled(false);
			switchToEarpiece();
			stateText.setText("正在接听...");
			refuseButton.setVisibility(View.INVISIBLE);
			answerButton.setVisibility(View.GONE);
			hangupButton.setVisibility(View.VISIBLE);
			muteLayout.setVisibility(View.VISIBLE);
			handsfreeLayout.setVisibility(View.VISIBLE);
			handler.sendEmptyMessage(2);
			break;
		case R.id.btn_hangup_call:

			hangupRequested = true;
			hangupButton.setEnabled(false);
			// The timers stop at once, and hangingUp is set so a following remote-hangup
			// disconnect does not replace the hanging-up text.
			callChronometer.stop();
			costText.stop();
			hangingUp = true;
			String st1 = getResources().getString(R.string.hanging_up);
			stateText.setText(st1);
			handler.sendEmptyMessage(3);
			break;
		case R.id.hfLl:

			// Toggles between earpiece and speaker; handsfreeOn also decides whether ACCEPTED
			// moves audio to the earpiece.
			if (handsfreeOn) {
				handsfreeIcon.setImageResource(R.drawable.icon_call_hf);
				handsfreeText.setTextColor(Color.parseColor("#b3b3b3"));
				switchToEarpiece();
				handsfreeOn = false;
			} else {
				handsfreeIcon.setImageResource(R.drawable.icon_call_hfed);
				handsfreeText.setTextColor(Color.parseColor("#3688FF"));
				switchToSpeaker();
				handsfreeOn = true;
			}
			break;
		case R.id.muteLl:

			// Pauses or resumes sending local voice through the call manager. A failure is only
			// logged, but the icon and the saved call_mute still change.
			if (muted) {
				muteIcon.setImageResource(R.drawable.icon_call_mute);
				muteText.setTextColor(Color.parseColor("#b3b3b3"));
				try {
					EMClient.getInstance().callManager().resumeVoiceTransfer();
				} catch (HyphenateException e) {
					e.printStackTrace();
				}
				muted = false;
				new PreferenceHelper(this).putString("call_mute", "0");
			} else {
				muteIcon.setImageResource(R.drawable.icon_call_muted);
				muteText.setTextColor(Color.parseColor("#3688FF"));
				try {
					EMClient.getInstance().callManager().pauseVoiceTransfer();
				} catch (HyphenateException e) {
					e.printStackTrace();
				}
				muted = true;
				new PreferenceHelper(this).putString("call_mute", "1");
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Audio is released before the superclass teardown; afterwards every call key is removed,
		// so the next call's onStart takes the setup branch.
		releaseResources();
		super.onDestroy();
		clearCallPrefs();
	}

	void releaseResources() {
		stopRingback();
		// ringtonePlayer may already be null after stopRingback; the release here covers a player
		// that was created but is no longer playing.
		if (ringtonePlayer != null) {
			ringtonePlayer.release();
			ringtonePlayer = null;
		}
		if (ringtone != null)
			ringtone.stop();
	}

	@Override
	public void onBackPressed() {
		// Back is overridden without calling super, so it never closes the call screen; it only
		// records the current clock text.
		callDurationText = callChronometer.getText().toString();
	}

	/**
	 * dialTime is the epoch seconds of CONNECTING; resultCode and duration come from the
	 * disconnect path. After a success with call_nohave_six "1" the main screen is opened;
	 * showError and onCompleted both call finish.
	 */
	protected void reportCallEnd(int dialTime, int resultCode, int duration) {
		ApiClient.getTelApi().recordUserCall(TokenUtil.getToken(this), Integer.parseInt(planId), Integer.parseInt(peerUid), dialTime, resultCode, duration)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ResponseObserver() {
					@Override
					public void onSuccess(BaseResponse response) {
						ResultBean result = (ResultBean) response;
						handleResponse(result);
					}

					public void handleResponse(ResultBean bean) {
						if (new PreferenceHelper(VoiceCallActivity.this).getString("call_nohave_six", "0").equals("1")) {
							Intent tonew = new Intent(VoiceCallActivity.this, MainActivity.class);
							tonew.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(tonew);
						} else {
							finish();
						}
					}

					@Override
					public void showError(String message) {
						finish();
					}

					@Override
					public void onCompleted() {
						finish();
						super.onCompleted();
					}
				});
	}

	private void pushTelCost() {
		// Sends a pushTelCall request for this peer when an outgoing call may go ahead; the
		// results are only logged.
		ApiClient.getTelApi().pushTelCall(TokenUtil.getToken(this), Integer.parseInt(planId), Integer.parseInt(peerUid), 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver() {
			@Override
			public void onSuccess(BaseResponse response) {
				ResultBean result = (ResultBean) response;
				handleResponse(result);
			}

			public void handleResponse(ResultBean bean) {
				Log.d("telPush", "onSuccess");
			}

			@Override
			public void showError(String message) {
				Log.d("telPush", message);
			}

			@Override
			public void onCompleted() {
				super.onCompleted();
				Log.d("telPush", "onCompleted");
			}
		});
	}

	private void loadWallet() {
		// Fetches the wallet for peerUid. On success it shows the retract button and passes the
		// result to applyWallet; an error only shows a toast.
		ApiClient.getTelApi().getUserWallet(TokenUtil.getToken(this), Integer.parseInt(peerUid)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver() {
			@Override
			public void onSuccess(BaseResponse response) {
				handleResponse((UserWalletBean) response);
			}

			public void handleResponse(UserWalletBean bean) {
				retractButton.setVisibility(View.VISIBLE);
				applyWallet(bean);
			}

			@Override
			public void showError(String message) {
				ToastUtils.showToast(VoiceCallActivity.this, message);
			}

			@Override
			public void onCompleted() {
				super.onCompleted();
			}
		});
	}

	private void applyWallet(UserWalletBean userWalletBean) {
		// Integer division of the balance by the per-minute cost: a balance of 250 at a cost of
		// 100 gives 2 minutes, and any balance below one minute's cost gives 0.
		maxCallMinutes = Long.parseLong("" + userWalletBean.getResult().getSix_picket() / Integer.parseInt(telCost));
		// A restored start only refreshes maxCallMinutes; the setup below runs for a fresh call
		// only.
		if (!callingType.equals("0")) {
			return;
		}
		new PreferenceHelper(this).putInt("call_sixpicket", userWalletBean.getResult().getSix_picket());
		new PreferenceHelper(this).putString("call_telcost", telCost);
		if (!isComingCall) {
			// With at least one paid minute the outgoing call goes ahead: the server is notified,
			// message 1 goes to the inherited handler, and the dialing sound starts 300 ms later.
			// With none, the call keys are cleared, call_nohave_six is set and the main screen is
			// opened.
			if (maxCallMinutes > 0) {
				pushTelCost();
				SharedPrefsUtils.putValue(this, "call_type", "0");
				refuseButton.setVisibility(View.INVISIBLE);
				answerButton.setVisibility(View.GONE);
				hangupButton.setVisibility(View.VISIBLE);
				connectingText = getResources().getString(R.string.call_calling);
				stateText.setText(connectingText);
				handler.sendEmptyMessage(1);
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// The stream id is kept so that ACCEPTED can stop this sound on soundPool.
						streamId = playDialingSound();
					}
				}, 300);
			} else {
				clearCallPrefs();
				stopRingback();
				new PreferenceHelper(this).putString("call_nohave_six", "1");
				Intent tonew = new Intent(this, MainActivity.class);
				tonew.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(tonew);
			}
		} else {
			SharedPrefsUtils.putValue(VoiceCallActivity.this, "call_type", "1");
			muteLayout.setVisibility(View.GONE);
			handsfreeLayout.setVisibility(View.GONE);
			stateText.setText(R.string.call_Incoming_call);
		}
	}

	private void loadPeerInfo() {
		// Requests the peer's profile with peerUid as both the viewer and the viewed user; an
		// empty result is ignored.
		ApiClient.getUserApi().getUserInfoForViewer(TokenUtil.getToken(this), Integer.parseInt(peerUid), Integer.parseInt(peerUid), new AppUtils().getVersionName(this), 2)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ResponseObserver() {
					@Override
					public void onSuccess(BaseResponse response) {
						handleResponse((MineBean) response);
					}

					public void handleResponse(MineBean bean) {
						if (bean == null || bean.getResult() == null) {
							return;
						}
						applyPeerInfo(bean.getResult());
					}

					@Override
					public void showError(String message) {
						ToastUtils.showToast(VoiceCallActivity.this, message);
					}

					@Override
					public void onCompleted() {
						super.onCompleted();
					}
				});
	}

	private void applyPeerInfo(MineBean.ResultBean resultBean) {
		// phone and telCost are set before loadWallet starts, because applyWallet divides by
		// telCost and the window service is started with phone.
		phone = resultBean.getPhone();
		Log.e("uidusername", peerUid + "-------" + phone);
		telCost = resultBean.getTel_cost();
		if (callingType.equals("0")) {
			loadWallet();
			SharedPrefsUtils.putValue(this, "call_userimg", resultBean.getHeader_img());
			ImageLoader.loadImage(this, resultBean.getHeader_img(), avatarImage);
			ImageLoader.loadBlurredImage(this, resultBean.getHeader_img(), backgroundImage);
			// A remark, when set, is shown in place of the nickname.
			SharedPrefsUtils.putValue(this, "call_userName", TextUtils.isEmpty(resultBean.getRemark()) ? resultBean.getNickname() : resultBean.getRemark());
			nickText.setText(TextUtils.isEmpty(resultBean.getRemark()) ? resultBean.getNickname() : resultBean.getRemark());
		} else if (callingType.equals("1")) {
		}
	}

	/**
	 * Plays the bundled ringback from the start, and on completion restarts it with looping turned
	 * on; errors reach restartRingback through onPlayerError.
	 */
	private void startRingback() {
		try {
			ringtonePlayer = MediaPlayer.create(this, R.raw.papayasunny);
			try {
				if (ringtonePlayer.isPlaying()) {
					ringtonePlayer.stop();
					ringtonePlayer.release();
					ringtonePlayer = MediaPlayer.create(this, R.raw.papayasunny);
				}
				ringtonePlayer.start();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			ringtonePlayer.start();
			ringtonePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer p) {
					p.start();
					p.setLooping(true);
				}
			});

			ringtonePlayer.setOnErrorListener((player, what, extra) -> onPlayerError(player, what, extra));
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showToast(this, "播放失败");
		}
	}

	/**
	 * Returning false tells MediaPlayer the error was not handled, which leads it to call the
	 * completion listener as well.
	 */
	private boolean onPlayerError(MediaPlayer player, int what, int extra) {
		restartRingback();
		return false;
	}

	private void restartRingback() {
		// A playing player is rewound to the start; a stopped or null one is replaced through
		// startRingback.
		if (ringtonePlayer != null && ringtonePlayer.isPlaying()) {
			ringtonePlayer.seekTo(0);
			ToastUtils.showToast(this, "重新播放");
		} else {
			startRingback();
		}
	}

	private void stopRingback() {
		// Only a playing player is stopped and released; a paused or completed one stays assigned.
		if (ringtonePlayer != null && ringtonePlayer.isPlaying()) {
			ringtonePlayer.stop();
			ringtonePlayer.release();
			ringtonePlayer = null;
		}
	}

	/**
	 * Reads only eight-character hh:mm:ss text; for example, "01:02:05" gives 125. Any other
	 * length, such as "02:05", gives "0".
	 */
	private static String getSecondsWithinHour(Chronometer c) {
		String t = c.getText().toString();
		if (t.length() == 8) {
			String[] ts = t.split(":");
			return String.valueOf(Integer.parseInt(ts[1]) * 60
					+ Integer.parseInt(ts[2]));
		} else {
			return String.valueOf(0);
		}
	}

	/**
	 * Follows the same eight-character rule; "01:02:05" gives "1".
	 */
	private static String getHoursPart(Chronometer c) {
		String t = c.getText().toString();
		if (t.length() == 8) {
			String[] ts = t.split(":");
			return String.valueOf(Integer.parseInt(ts[0]));
		} else {
			return String.valueOf(0);
		}
	}

	/**
	 * "01:02:05" gives 3725. This is used for the cost countdown, whose text is read here as a
	 * Chronometer.
	 */
	private static String getTotalSeconds(Chronometer c) {
		String t = c.getText().toString();
		if (t.length() == 8) {
			String[] ts = t.split(":");
			return String.valueOf(Integer.parseInt(ts[0]) * 60 * 60
					+ Integer.parseInt(ts[1]) * 60 + Integer.parseInt(ts[2]));
		} else {
			return String.valueOf(0);
		}
	}

	// formats a number of seconds as hh:mm:ss
	private String formatDuration(int totalSeconds) {
		// Worked values: 45 gives "00:00:45"; 125 gives min 2 and sec (125-60)%60 = 5, so
		// "00:02:05"; 3725 gives totalMinutes 62, hour 1, min 2 and sec 5, so "01:02:05".
		String minutes = "00";
		String hours = "00";
		String seconds;
		if (totalSeconds < 60) {
			int sec = totalSeconds % 60;
			seconds = sec < 10 ? "0" + sec : "" + sec;
		} else if (totalSeconds >= 60 && totalSeconds < 3600) {
			int min = totalSeconds / 60 % 60;
			int sec = (totalSeconds - 60) % 60;
			minutes = min < 10 ? "0" + min : "" + min;
			seconds = sec < 10 ? "0" + sec : "" + sec;
		} else {
			int totalMinutes = totalSeconds / 60;
			int hour = totalMinutes / 60 % 60;
			int hourMinutes = hour * 60;
			int min = (totalMinutes - hourMinutes) % 60;
			int sec = (totalSeconds - min * 60 - hourMinutes * 60) % 60;
			hours = hour < 10 ? "0" + hour : "" + hour;
			minutes = min < 10 ? "0" + min : "" + min;
			seconds = sec < 10 ? "0" + sec : "" + sec;
		}
		return hours + ":" + minutes + ":" + seconds;
	}

	private void clearCallPrefs() {
		// Removes every key this screen writes to either store. The next call's onStart then finds
		// calling_type missing, reads the default "0" and takes the setup branch.
		SharedPrefsUtils.removeValue(this, "calling_type");
		SharedPrefsUtils.removeValue(this, "call_msgid");
		SharedPrefsUtils.removeValue(this, "call_type");
		SharedPrefsUtils.removeValue(this, "call_incall");
		SharedPrefsUtils.removeValue(this, "call_isInComingCall");
		SharedPrefsUtils.removeValue(this, "call_userimg");
		SharedPrefsUtils.removeValue(this, "call_userName");
		SharedPrefsUtils.removeValue(this, "call_state");
		new PreferenceHelper(this).removeKey("call_mute");
		new PreferenceHelper(this).removeKey("call_justtime");
		new PreferenceHelper(this).removeKey("call_losstime");
		new PreferenceHelper(this).removeKey("call_handsfree");
		new PreferenceHelper(this).removeKey("call_telcost");
		new PreferenceHelper(this).removeKey("call_sixpicket");
		new PreferenceHelper(this).removeKey("call_nohave_six");
		new PreferenceHelper(this).removeKey("eventbus_call_did_not_answer");
		new PreferenceHelper(this).removeKey("call_window_open");
		new PreferenceHelper(this).removeKey("call_end");
	}

	private void showFloatPermissionDialog() {
		// The positive button starts the overlay permission request; the negative one does nothing
		// else.
		new cn.jake.share.frdialog.dialog.FRDialog.MDBuilder(this)
				.setTitle("悬浮窗权限")
				.setMessage("您的手机没有授予悬浮窗权限，请开启后再试")
				.setPositiveContentAndListener("现在去开启", view -> openFloatPermissionSettings(view))
				.setNegativeContentAndListener("暂不开启", view -> onLaterClicked(view))
				.create()
				.show();
	}

	private static boolean onLaterClicked(View view) {
		return true;
	}

	private boolean openFloatPermissionSettings(View view) {
		FloatPermissionHelper.requestFloatPermission(this, granted -> onFloatPermissionResult(granted));
		return true;
	}

	/**
	 * A refusal shows the dialog again. A grant moves the call into the floating window.
	 */
	private void onFloatPermissionResult(boolean granted) {
		if (!granted) {
			showFloatPermissionDialog();
		}else{
			retractToWindow();
		}
	}

	private void retractToWindow() {
		// Makes the same saves as onStop. The window flag "1" makes the next onStart skip the
		// stopped-time gap, and the saved clock and state text let onStart rebuild the timers
		// later.
		new PreferenceHelper(VoiceCallActivity.this).putString("call_window_open", "1");
		new PreferenceHelper(VoiceCallActivity.this).putString("call_justtime", getSecondsWithinHour(callChronometer) + ":" + getHoursPart(callChronometer));
		new PreferenceHelper(VoiceCallActivity.this).putString("call_losstime", getTotalSeconds(costText));
		SharedPrefsUtils.putValue(VoiceCallActivity.this, "call_state", stateText.getText().toString());
		startService(new Intent(VoiceCallActivity.this, WindowShowService.class).putExtra("toPhone", phone).putExtra("toUid", peerUid));
		callChronometer.stop();
		costText.stop();
		moveTaskToBack(true);
	}
}

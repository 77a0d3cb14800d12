package com.soldavio.six.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.soldavio.six.bean.UserInfo;
import com.soldavio.six.ui.activity.VideoCallActivity;
import com.soldavio.six.ui.activity.VoiceCallActivity;
import com.soldavio.six.util.FriendRepository;

import rx.Subscriber;

/**
 * Receives the chat SDK's incoming-call broadcast ("from" the caller's chat name, "type" voice or
 * video) and opens the call screen as an incoming call. The voice screen loads the caller by uid,
 * so the caller's uid is looked up first; a video call opens even when that lookup fails.
 */
public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final Context appContext = context.getApplicationContext();
        final String from = intent.getStringExtra("from");
        final boolean video = "video".equals(intent.getStringExtra("type"));
        FriendRepository.getInstance(appContext).getUserInfo(from, new Subscriber<UserInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("CallReceiver", "caller " + from + " unknown: " + e.getMessage());
                // The video screen loads the caller by chat name itself, so it opens without the uid.
                if (video) {
                    appContext.startActivity(new Intent(appContext, VideoCallActivity.class)
                            .putExtra("username", from)
                            .putExtra("isComingCall", true)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }

            @Override
            public void onNext(UserInfo userInfo) {
                if (userInfo == null || TextUtils.isEmpty(userInfo.getUid())) {
                    return;
                }
                appContext.startActivity(new Intent(appContext, video ? VideoCallActivity.class : VoiceCallActivity.class)
                        .putExtra("username", from)
                        .putExtra("isComingCall", true)
                        .putExtra("uid", userInfo.getUid())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }
}

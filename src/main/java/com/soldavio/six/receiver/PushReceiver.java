package com.soldavio.six.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.soldavio.six.bean.MsgInfo;
import com.soldavio.six.event.MessageNotifier;
import com.soldavio.six.util.SharedPrefsUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * Receives the push service's custom messages (a MsgInfo as JSON): keeps the unread count and the
 * avatar that the home feed and the album read back on resume, and hands the message to the
 * screens listening now. A broadcast is received on the main thread.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
        // Gson returns null for a null message, so info may be null.
        MsgInfo info = new Gson().fromJson(message, MsgInfo.class);
        // The count and avatar are stored only when the message carries an unread number.
        if (info != null && !TextUtils.isEmpty(info.getUnread_num())) {
            SharedPrefsUtils.putValue(context, "message_num", Integer.parseInt(info.getUnread_num()));
            // A missing avatar is stored as "", so an older avatar doesn't stay.
            SharedPrefsUtils.putValue(context, "message_avatar", TextUtils.isEmpty(info.getHeader_img()) ? "" : info.getHeader_img());
        }
        // The raw message is dispatched even when it had no unread number or did not parse.
        MessageNotifier.getInstance().dispatchMessage(message);
    }
}

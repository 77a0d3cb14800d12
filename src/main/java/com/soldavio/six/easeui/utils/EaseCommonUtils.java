/*
 * Two static helpers: one tells whether external storage is mounted, the other maps the kit's chat
 * type onto the chat client's conversation type.
 */
package com.soldavio.six.easeui.utils;

import android.os.Environment;

import com.hyphenate.chat.EMConversation;
import com.soldavio.six.easeui.EaseConstant;

public class EaseCommonUtils {
    public static boolean isSdcardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The conversation type of a kit chat type (EaseConstant.CHATTYPE_*). */
    public static EMConversation.EMConversationType getConversationType(int chatType) {
        // Any value other than CHATTYPE_GROUP, unknown ones included, maps to Chat.
        return chatType == EaseConstant.CHATTYPE_GROUP
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
    }
}

/*
 * Shows a short toast, or logs "null" through LogUtil instead when the message is null.
 */
package com.soldavio.six.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String msg) {
        if (msg != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            LogUtil.INSTANCE.d("null");
        }
    }
}

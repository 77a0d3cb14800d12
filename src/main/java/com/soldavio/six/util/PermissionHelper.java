/*
 * Requests the given runtime permissions through RxPermissions and passes the Boolean result to
 * the callback.
 */
package com.soldavio.six.util;

import android.app.Activity;

public class PermissionHelper {

    public static void requestPermissions(Activity activity, rx.functions.Action1<Boolean> callback, String... permissions) {
        new com.tbruyelle.rxpermissions.RxPermissions(activity).request(permissions).subscribe(callback);
    }

}

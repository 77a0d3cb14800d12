package com.soldavio.six.util;

import android.app.Activity;

public class PermissionHelper {

    /**
     * Requests the permissions and passes the grant result to callback as a Boolean.
     */
    public static void requestPermissions(Activity activity, rx.b.b_2<Boolean> callback, String... permissions) {
        new com.tbruyelle.rxpermissions.b_2(activity).b(permissions).b(callback);
    }

}

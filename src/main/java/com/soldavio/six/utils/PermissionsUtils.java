/*
 * Requests the given runtime permissions through RxPermissions and hands the caller one Boolean,
 * true only when all were granted.
 */
package com.soldavio.six.utils;

import android.app.Activity;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class PermissionsUtils {

    public static void requestPermissions(Activity context, Action1<Boolean> res, String... permissions){
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions
                .request(permissions)
                .subscribe(res);
    }
}

package com.soldavio.six.util;

import android.content.Context;

import com.soldavio.six.utils.ToastUtil;

/**
 * Short toasts. show(Context, String) comes from utils.ToastUtil; showToast also takes a string
 * resource id.
 */
public class ToastUtils extends ToastUtil {

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showToast(Context context, int resId) {
        // Resolves the resource id to text first, since show takes only a String.
        show(context, context.getString(resId));
    }
}

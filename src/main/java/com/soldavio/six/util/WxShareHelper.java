package com.soldavio.six.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.c.a.a.d.d;
import com.c.a.a.d.g;
import com.c.a.a.d.i;
import com.soldavio.six.ui.base.MyApplication;

import java.io.ByteArrayOutputStream;

public class WxShareHelper {

    private Context context;

    public WxShareHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns without sending when WeChat is missing or too old; the user sees a toast from
     * isWeChatReady instead.
     */
    private void shareWebpage(String url, String title, String description, Bitmap img, int sendType) {
        if (!isWeChatReady()) return;
        //初始化地址
        i webObject = new i(url);
        //创建消息封装类
        g msg = new g(webObject);
        //标题
        msg.b = title;
        //描述
        msg.c = description;
        //封面
        msg.d = compressBitmap(img, 32);
        //创建请求数据类
        d.a_2 req = new d.a_2();
        //指定请求
        req.a = appendTimestamp("webpage");
        //赋值
        req.c = msg;
        //指定请求类型 朋友，朋友圈，收藏
        req.d = sendType;
        //发送出去
        MyApplication.getInstance().getWxApi().a(req);
    }

    /**
     * Only kind 1 (webpage) is handled; any other kind is silently ignored.
     */
    public void share(String url, String title, String description, Bitmap img, int sendType, int kind) {
        if (kind == 1) {//webpage
            shareWebpage(url, title, description, img, sendType);
        }
    }

    private boolean isWeChatReady() {
        Logger.INSTANCE.logDebug(
                "Installed:" + MyApplication.getInstance().getWxApi().a() +
                ",SupportAPI:" + MyApplication.getInstance().getWxApi().b());
        if (!MyApplication.getInstance().getWxApi().a() || !MyApplication.getInstance().getWxApi().b()) {
            ToastUtils.show(context, "未安装微信或微信版本过低...");
            return false;
        }
        return true;
    }

    /**
     * Starts from a lossless PNG and, while it exceeds maxBytes, re-encodes as JPEG at quality
     * 100, 90, ... down to 20; the result can still be larger than maxBytes.
     */
    public static byte[] compressBitmap(Bitmap bitmap, int maxBytes) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        int quality = 100;
        while (os.toByteArray().length > maxBytes) {
            // Stops the loop once quality reaches 10, so the last attempt is quality 20 and the
            // loop always ends.
            if (quality == 10) break;
            os.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            quality -= 10;
        }
        return os.toByteArray();
    }

    /**
     * Suffixing the current milliseconds gives each request a distinct transaction string, e.g.
     * "webpage1700000000000".
     */
    private String appendTimestamp(String prefix) {
        if (prefix == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return prefix + System.currentTimeMillis();
        }
    }
}

/*
 * Shares a web page link with a title, description and thumbnail through the WeChat SDK instance
 * held by MyApplication. share acts only for kind 1. shareWebpage first checks that WeChat is
 * installed and supports the API, and shows a toast if not. It then builds a request with a
 * compressed thumbnail and a timestamped transaction ID and sends it with the given scene.
 */
package com.soldavio.six.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.soldavio.six.ui.base.MyApplication;

import java.io.ByteArrayOutputStream;

public class WxShareHelper {

    private Context context;

    public WxShareHelper(Context context) {
        this.context = context;
    }

    private void shareWebpage(String url, String title, String description, Bitmap img, int sendType) {
        if (!isWeChatReady()) return;
        //初始化地址
        WXWebpageObject webObject = new WXWebpageObject(url);
        //创建消息封装类
        WXMediaMessage msg = new WXMediaMessage(webObject);
        //标题
        msg.title = title;
        //描述
        msg.description = description;
        //封面
        msg.thumbData = compressBitmap(img, 32 * 1024);
        //创建请求数据类
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //指定请求
        req.transaction = appendTimestamp("webpage");
        //赋值
        req.message = msg;
        //指定请求类型 朋友，朋友圈，收藏
        req.scene = sendType;
        //发送出去
        MyApplication.getInstance().getWxApi().sendReq(req);
    }

    public void share(String url, String title, String description, Bitmap img, int sendType, int kind) {
        // Any kind other than 1 is ignored without feedback.
        if (kind == 1) {//webpage
            shareWebpage(url, title, description, img, sendType);
        }
    }

    private boolean isWeChatReady() {
        Logger.INSTANCE.logDebug(
                "Installed:" + MyApplication.getInstance().getWxApi().isWXAppInstalled() +
                ",SupportAPI:" + MyApplication.getInstance().getWxApi().isWXAppSupportAPI());
        if (!MyApplication.getInstance().getWxApi().isWXAppInstalled() || !MyApplication.getInstance().getWxApi().isWXAppSupportAPI()) {
            ToastUtils.show(context, "未安装微信或微信版本过低...");
            return false;
        }
        return true;
    }

    /**
     * Starts with a PNG at quality 100. While the data exceeds maxBytes, it re-encodes as JPEG at
     * quality 100, then 90, down to 20. A thumbnail still over 32 KB at quality 20 is returned at
     * that size.
     */
    public static byte[] compressBitmap(Bitmap bitmap, int maxBytes) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        int quality = 100;
        while (os.toByteArray().length > maxBytes) {
            if (quality == 10) break;
            os.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            quality -= 10;
        }
        return os.toByteArray();
    }

    /**
     * A null prefix gives only the millisecond time. shareWebpage passes "webpage", so IDs read as
     * webpage followed by the time.
     */
    private String appendTimestamp(String prefix) {
        if (prefix == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return prefix + System.currentTimeMillis();
        }
    }
}

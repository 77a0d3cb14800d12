// Stand-in for the Aliyun short-video SDK's QupaiHttpFinal (com.aliyun.vod.common.httpfinal): the SDK's own
// HTTP client set-up; the stand-ins make no calls through it, so there is nothing to set up.
package com.aliyun.vod.common.httpfinal;

public class QupaiHttpFinal {
    private static final QupaiHttpFinal INSTANCE = new QupaiHttpFinal();

    public static QupaiHttpFinal getInstance() {
        return INSTANCE;
    }

    public void initOkHttpFinal() {
    }
}

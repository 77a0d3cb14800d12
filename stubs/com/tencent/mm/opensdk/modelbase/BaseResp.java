// Stand-in for the WeChat OpenSDK's BaseResp: WeChat's answer to a request (errCode 0 = done,
// -1 = failed, -2 = cancelled by the user).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public static final int ERR_OK = 0;
    public static final int ERR_COMM = -1;
    public static final int ERR_USER_CANCEL = -2;

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}

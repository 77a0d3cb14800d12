/*
 * Adds string keys for connection-change values, plus three Chinese status messages for account
 * conflict, removal and expiry, to the constants inherited from EaseConstant.
 */
package com.soldavio.six;

import com.soldavio.six.easeui.EaseConstant;

public class ChatConstant extends EaseConstant {

    public static final String CONNECTED_CHANGE = "connected_change";

    public static final String CONNECTED_CHANGE_STR = "connected_change_str";

    /**
     * 该账号在其他设备登录
     */
    public static final String ACCOUNT_CONFLICT = "帐号在其他设备登陆";

    /**
     * 该账号被移除
     */
    public static final String ACCOUNT_REMOVED = "帐号被移除";

    /**
     * 该帐号已过期
     */
    public static final String ACCOUNT_EXPIRED = "帐号登陆过期";
}

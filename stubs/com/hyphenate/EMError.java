// Stand-in for the Hyphenate chat SDK (com.hyphenate): the error codes the stand-in reports.
package com.hyphenate;

public class EMError {
    public static final int GENERAL_ERROR = 1;
    public static final int INVALID_USER_NAME = 101;
    public static final int INVALID_PASSWORD = 102;
    public static final int USER_ALREADY_LOGIN = 200;
    public static final int USER_NOT_LOGIN = 201;
    public static final int USER_NOT_FOUND = 204;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int USER_REMOVED = 207;
    public static final int USER_PERMISSION_DENIED = 210;
    public static final int GROUP_INVALID_ID = 600;
    public static final int CALL_INVALID_ID = 800;
}

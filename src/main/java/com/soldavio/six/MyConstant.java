/*
 * Collects app-wide string keys and fixed values, plus integer codes for relationship kinds and
 * friend-request states.
 */
package com.soldavio.six;

public class MyConstant {

    public static final String USER_ID = "user_id";
    public static final String TOKEN = "token";
    public static final String SIX_ID = "id";
    public static final String DEVICE = "device";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String EN_CODE = "YOUR_EN_CODE";
    /**
     * Values joined with this multi-character separator split back correctly only if no value
     * contains the same sequence.
     */
    public static final String UP_IMG_SEPARATOR = "!@-_-=";
    public static final String ISFIRST = "isFirst";
    public static final String PHONE_NUM = "phone_num";
    public static final String MSG_NOTIFY = "MsgNotify";
    public static final String MSG_NOTIFY_DETAILS = "MsgNtifyDetails";
    public static final String MSG_VIBRATE = "Msg_Vibrate";
    public static final String MSG_SOUND = "Msg_Sound";
    public static final String OFFICIAL_UID = "833457980";
    public static final String OFFICIAL_PHONE = "10000000000";

    //关系：未确认；朋友；陌生人；仇人
    public static final int NEXUS_DEF = 0;
    public static final int NEXUS_FRIEND = 161;
    public static final int NEXUS_STRANGER = 162;
    public static final int NEXUS_ENEMIES = 164;

    //确认申请的状态
    public static final int REQUEST_NO = 0;
    public static final int REQUEST_TO_HAVE = 166;
    public static final int REQUEST_TO_HAVE_READ = 2576;
    public static final int REQUEST_HAVE = 167;
    public static final int REQUEST_AGREE = 168;
    public static final int REQUEST_REFUSE = 169;
}

/*
 * Groups the server's endpoint paths by feature in nested interfaces, whose fields are implicitly
 * public static final. Paths are relative with no leading slash, so Retrofit appends them to the
 * base host's path; a leading slash would resolve them against the host root instead.
 */
package com.soldavio.six.network;

public interface Urls {

    /**
     * These hosts repeat RetrofitManager's BASE_URL and TEST_URL; change both places together or
     * the two will disagree.
     */
    String PROJECT = "https://www.service-one.example/";
    String TEST_URL = "http://www.test-server.example/";

    interface Together {
        /**
         * FILE_URL uses the upload/ prefix while the other Together paths all sit under release/.
         */
        String FILE_URL = "upload/index";
        String SUBMIT_URL = "release/release_date";
        String DATA_URL = "release/get_release_list";
        String DETAILS_DATA_URL = "release/get_single_date_detail";
        String SIGN_UP_URL = "release/release_enroll";
        String CANCEL_SIGN_UP_URL = "release/cancel_enroll_release";
        String DEL_DATA_URL = "release/set_my_release_date";

    }

    interface Login {
        /**
         * Login paths sit under register/ and login/; each string is used as the request path as
         * written, so its spelling must not be tidied.
         */
        String GET_CODE_URL = "register/get_very_code";
        String CHECK_CODE_URL = "register/check_very_code";
        String REGISTER_URL = "register/app_register";
        String SET_PASS_URL = "login/set_pass";
        String FIND_PASS_URL = "login/find_pass";
        String LOGIN_URL = "login/login_submit";
        String LOGIN_OUT = "login/logout_submit";

    }

    interface Mine {
        /**
         * Mine spans user/, small_cosmos/, happen/, release/, recharge/, msg/ and Msg/, so a group
         * name does not fix the server prefix.
         */
        String LIKE_MINDED_URL = "user/interset_filter";
        String EDIT_MINE_URL = "user/set_user_reg_profile";
        String SPACE_STATION_URL = "small_cosmos/get_user_tool";//我的空间工具
        String MINE_URL = "user/user_info";
        String PERSONAL_ATTENTION = "user/user_interact";//个人 芳心
        String VISITORS_URL = "user/get_user_visit";//个人 足迹
        String DEL_ALBUM_URL = "happen/dele_my_cmt";//个人 删除我的相册
        String SUBMIT_ALBUM_URL = "user/edit_user_background_img";//个人 提交发布，我的相册封面
        String DEL_ALBUM_IMG_RUL = "user/dele_backgroundImg";//个人 删除我的相册封面
        String Album_URL = "user/my_photo_info";//我的相册
        String SETTING_FEEDBACK = "user/question_feedback";  //设置的问题反馈
        String CLEAN_VISITORS = "user/clear_user_visit"; //清除访客记录
        String SOCIAL_URL = "release/my_release_date";
        String MEDAL_LIST = "user/get_user_medal"; //获取用户勋章 以及勋章列表
        String CREAT_RECHARGE = "recharge/create_recharge_info"; //小神创建订单
        String PAY = "recharge/app_pay"; //小神支付发起
        String PAY_FINISH = "recharge/app_polling_pay_succ"; //小神支付结束
        String EDIT_REMARK = "msg/set_user_remark";   //修改备注
        String REPORT_CHAT = "Msg/report_user_by_Hx";   //聊天界面的举报
    }

    interface Chat {

        /**
         * Chat mixes user/, msg/ and Msg/; URL paths are case-sensitive, so msg/ and Msg/ must
         * keep their case.
         */
        String PERSON_INFO = "user/get_user_info_by_Hx_batch_phone";
//        特定条件用户
        String ADD_FIREND = "msg/get_user_friend";
        String DEL_FIREND = "Msg/dele_friend_by_client_notify";
//        根据输入手机号，角色，过滤好友查询,相同用户剔除列表员工
        String SERACH = "msg/get_info_by_search";
//        手机联系人添加朋友，用手机好友的手机号和自己的好友的手机号进行比较，获取都不相同的手机号，然后调接口获取用户数据,不剔除相同好友
        String ADD_FRIEND_REMARK = "msg/hx_add_friend";
    }

    interface Wonderful {
        /**
         * Every Wonderful path is under happen/ except the two under api/ below.
         */
        String WONDERFULE_LIST = "happen/get_at_happen_say";//遇见
        String FRIEND_SAY_URL = "happen/get_friend_user_say";//这里是 友说
        String WONDERFULE_DETAILS = "happen/get_single_say_detail";
        String PRAISE = "happen/user_point_like_say";
        String DIS_PRAISE = "happen/cancel_ponit_like";
        String COMMENT = "happen/add_reply_comment";
        String GET_COMMENT = "happen/get_new_comment_and_reply_msg";
        String DEL_COMMENT = "happen/dele_my_comment";
        String ADD_WONDRFULE = "happen/add_say";
        String WONDERFULE_FIX_IMG = "happen/set_user_say_img_addr";
        String COMMENT_PRAISE_LIST = "happen/get_say_msg_by_cmt_id";
        String GET_REPLY = "happen/get_reply_msg_by_MsgId"; //获取回复信息列表
        String MSG_LIST = "happen/get_user_msg";//消息列表
        String MSG_UNREAD = "happen/get_user_unread_num"; //消息 未读数量
        String MSG_READ = "happen/set_msg_is_read";
        String GET_VERSION = "happen/get_cur_appversion"; //获取版本
        String DEL_MSG = "happen/clear_my_msg"; //清除消息

        //    测试接口
        String TEST_WONDERFULE_LIST = "api/home";
        String TEST_FRIEND_SAY = "api/friand";


    }

}

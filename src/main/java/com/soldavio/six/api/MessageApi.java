/*
 * Declares form-encoded POST requests for friends, user search, lookup by phone, rating and gift
 * records, each returning an RxJava Observable of a bean. Paths are sent exactly as written,
 * including the capitalised Msg prefix on some of them. Arguments are bound by field name, so the
 * order of parameters can differ from one method to the next.
 */
package com.soldavio.six.api;

import com.soldavio.six.bean.PersonInfoBean;
import com.soldavio.six.bean.ResultBean;
import com.soldavio.six.bean.SearchBean;
import com.soldavio.six.bean.SigningGiftBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The getGiftByReplyMsg path begins with a slash, so Retrofit resolves it from the host root and
 * drops any path segment in the base URL for that call only. rate sends its int arguments as
 * decimal text. Because they are primitives they are always present, and 0 is sent rather than
 * left out. A null remark in addFriend leaves that field out of the form.
 */
public interface MessageApi {

    //好友
    @FormUrlEncoded
    @POST("msg/get_user_friend")
    Observable<ResultBean> getUserFriends(@Field("username") String username, @Field("param") String params);

    /**
     * 通过关键词搜索 好友
     *
     * @param keyword 关键词
     */
    @FormUrlEncoded
    @POST("msg/get_info_by_search")
    Observable<SearchBean> searchUsers(@Field("search_val") String keyword, @Field("param") String param, @Field("app_version") String version);

    /**
     * 删除好友
     * @param friendPhone 好友手机号
     */
    @FormUrlEncoded
    @POST("Msg/dele_friend_by_client_notify")
    Observable<ResultBean> deleteFriendByClientNotify(@Field("param") String param, @Field("friend_phone") String friendPhone);

    /**
     * 添加好友
     * @param uid 好友ID
     * @param remark 好友备注
     */
    @FormUrlEncoded
    @POST("msg/hx_add_friend")
    Observable<ResultBean> addFriend(@Field("param") String param, @Field("f_uid") String uid, @Field("remark") String remark);

    /**
     * 按手机号查询用户
     * @param phone 手机号
     */
    @FormUrlEncoded
    @POST("msg/query_by_phone")
    Observable<ResultBean> queryByPhone(@Field("phone") String phone, @Field("param") String param);

    /**
     * 评分
     * @param uid 评分者ID
     * @param toUid 被评分的用户ID
     * @param value 评分
     */
    @FormUrlEncoded
    @POST("msg/rate")
    Observable<ResultBean> rate(@Field("param") String param, @Field("uid") int uid, @Field("to_uid") int toUid, @Field("value") int value);

    /**
     * 批量获取用户信息
     * @param batchPhones 批量手机号码
     * @return 用户信息列表
     */
    @FormUrlEncoded
    @POST("user/get_user_info_by_Hx_batch_phone")
    Observable<PersonInfoBean> getUsersInfoByBatchPhone(@Field("batch_phone") String batchPhones, @Field("param") String param);

    /**
     * 记录赠送礼物
     * @param phone 好友手机号
     * @param giftId 礼物ID
     */
    @FormUrlEncoded
    @POST("Msg/send_gift_record")
    Observable<ResultBean> sendGiftRecord(@Field("param") String param, @Field("phone") String phone, @Field("gift_id") String giftId);

    /**
     * 获取签收礼物
     */
    @FormUrlEncoded
    @POST("/Msg/get_gift_by_reply_msg")
    Observable<SigningGiftBean> getGiftByReplyMsg(@Field("param") String param, @Field("phone") String phone);
}

/*
 * Declares the user requests: profile lookup, interaction, reporting, remarks, recharge orders,
 * background images, visitors, medals, interest filtering, photos, profile setup, tools, own
 * activities and feedback. Four methods post to user/user_info and all decode into MineBean. Three
 * post to recharge/app_pay and decode into WxPayEncryptionBean or WxPayBean. Within each group the
 * methods differ in the fields they send.
 */
package com.soldavio.six.api;

import com.soldavio.six.bean.AlbumBean;
import com.soldavio.six.bean.AlbumImgBean;
import com.soldavio.six.bean.AttentionBean;
import com.soldavio.six.bean.EditMineBean;
import com.soldavio.six.bean.LikeMindedBean;
import com.soldavio.six.bean.MedalBean;
import com.soldavio.six.bean.MineBean;
import com.soldavio.six.bean.ResultBean;
import com.soldavio.six.bean.SpaceStationBean;
import com.soldavio.six.bean.TogetherConentBean;
import com.soldavio.six.bean.VisitorsBean;
import com.soldavio.six.bean.WxPayBean;
import com.soldavio.six.bean.WxPayEncryptionBean;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * getUserInfoForViewer sends both uid and to_uid, getUserInfoWithUid sends only uid,
 * getUserInfoByVersion sends neither, and getUserInfoByMap sends whatever keys the caller
 * supplies. createRechargeOrder and createWxRechargeOrder send identical fields and differ only in
 * the decoded bean. createRechargeById sends recharge_id instead of the shop and pay fields.
 * deleteMyComment here posts to happen/dele_my_cmt, which is a different path from the method of
 * the same name in WonderfulApi. The map-based methods throw when the request is built if the map
 * holds a null key or value.
 */
public interface UserApi {
    //个人档案
    @FormUrlEncoded
    @POST("user/user_info")
    Observable<MineBean> getUserInfoForViewer(@Field("param") String param, @Field("uid") int my_uid,
                                       @Field("to_uid") int to_uid, @Field("app_version") String version,
                                       @Field("look_tag") int look_tag);

    //个人档案
    @FormUrlEncoded
    @POST("user/user_info")
    Observable<MineBean> getUserInfoWithUid(@Field("param") String param, @Field("uid") int uid,
                                     @Field("app_version") String version, @Field("look_tag") int look_tag);

    //个人档案
    @FormUrlEncoded
    @POST("user/user_info")
    Observable<MineBean> getUserInfoByVersion(@Field("param") String param, @Field("app_version") String version);

    //用户互动
    @FormUrlEncoded
    @POST("user/user_interact")
    Observable<AttentionBean> interactWithUser(@Field("param") String param, @Field("interact_uid") String interactUid);

    /**
     * 举报用户
     */
    @FormUrlEncoded
    @POST("Msg/report_user_by_Hx")
    Observable<ResultBean> reportUser(@Field("param") String param, @Field("report_phone") String reportPhone, @Field("report_reason") String reportReason);

    /**
     * 设置好友备注
     *
     * @param friendUid 好友ID
     * @param remark    备注
     */
    @FormUrlEncoded
    @POST("msg/set_user_remark")
    Observable<ResultBean> setUserRemark(@Field("param") String param, @Field("f_uid") String friendUid, @Field("remark") String remark);

    /**
     * 用户充值获取加密串
     *
     * @param payType 支付方式
     */
    @FormUrlEncoded
    @POST("recharge/app_pay")
    Observable<WxPayEncryptionBean> createRechargeOrder(@Field("param") String param, @Field("shop_id") String shopId,
                                                 @Field("pay_type") String payType, @Field("recharge_type") String ratecRate);

    /**
     * 用户充值获取微信充值信息
     *
     * @param payType 支付方式
     */
    @FormUrlEncoded
    @POST("recharge/app_pay")
    Observable<WxPayBean> createWxRechargeOrder(@Field("param") String param, @Field("shop_id") String shopId,
                                         @Field("pay_type") String payType, @Field("recharge_type") String ratecRate);

    /**
     * 用户充值获取加密串
     */
    @FormUrlEncoded
    @POST("recharge/app_pay")
    Observable<WxPayEncryptionBean> createRechargeById(@Field("param") String param, @Field("recharge_id") String rechargeId);

    /**
     * 删除背景图
     *
     * @param setImgField 要删除的图片字段
     */
    @FormUrlEncoded
    @POST("user/dele_backgroundImg")
    Observable<AlbumImgBean> deleteBackgroundImage(@Field("param") String param, @Field("set_img_field") String setImgField);


    /**
     * Sends the same recharge_id field that createRechargeById takes. Each subscription makes a
     * single request and nothing here repeats it, so any repeated checking must come from the
     * caller subscribing again.
     */
    @FormUrlEncoded
    @POST("recharge/app_polling_pay_succ")
    Observable<ResultBean> confirmRechargePolling(@Field("param") String param, @Field("recharge_id") String rechargeId);

    /**
     * 上传用户背景图
     */
    @FormUrlEncoded
    @POST("user/edit_user_background_img")
    Observable<AlbumImgBean> editUserBackgroundImg(@FieldMap Map<String, String> params);

    /**
     * 查看访客
     *
     * @param pn 页码
     */
    @FormUrlEncoded
    @POST("user/get_user_visit")
    Observable<VisitorsBean> getUserVisitors(@Field("param") String params, @Field("pn") String pn);

    /**
     * 清空访客列表
     */
    @FormUrlEncoded
    @POST("user/clear_user_visit")
    Observable<ResultBean> clearUserVisits(@FieldMap Map<String, String> params);


    /**
     * 删除我的评论
     */
    @FormUrlEncoded
    @POST("happen/dele_my_cmt")
    Observable<ResultBean> deleteMyComment(@Field("param") String param, @Field("cmt_id") String cmtId);


    //用户勋章
    @FormUrlEncoded
    @POST("user/get_user_medal")
    Observable<MedalBean> getUserMedal(@FieldMap Map<String, String> params);

    /**
     * 偏好筛选
     */
    @FormUrlEncoded
    @POST("user/interset_filter")
    Observable<LikeMindedBean> filterInterestedUsers(@FieldMap Map<String, String> params);

    //我的相册
    @FormUrlEncoded
    @POST("user/my_photo_info")
    Observable<AlbumBean> getMyPhotoInfo(@FieldMap Map<String, String> params);

    /**
     * 完善档案 -- 提交用户注册档案
     */
    @FormUrlEncoded
    @POST("user/set_user_reg_profile")
    Observable<EditMineBean> setUserRegProfile(@FieldMap Map<String, String> params);

    //个人档案
    @FormUrlEncoded
    @POST("user/user_info")
    Observable<MineBean> getUserInfoByMap(@FieldMap Map<String, String> params);

    //用户道具
    @FormUrlEncoded
    @POST("small_cosmos/get_user_tool")
    Observable<SpaceStationBean> getUserTools(@Field("param") String params);

    //一起专栏
    @FormUrlEncoded
    @POST("release/my_release_date")
    Observable<TogetherConentBean> getMyReleaseDate(@FieldMap Map<String, String> params);

    /**
     * question_desc is form-encoded, so spaces, symbols and non-ASCII text are percent-escaped
     * rather than rejected. A null description leaves the field out.
     */
    @FormUrlEncoded
    @POST("user/question_feedback")
    Observable<ResultBean> submitQuestionFeedback(@Field("param") String params, @Field("question_desc") String question_desc);

}

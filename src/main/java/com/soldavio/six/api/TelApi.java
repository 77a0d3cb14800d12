/*
 * Declares the call-related requests: price and status settings, wallet, signature text, call
 * records, call push, call log, call-screen info and the friend conversation list. Every method
 * sends param plus a uid form field. The numeric arguments are primitive ints, so each is always
 * encoded as decimal text and can never be left out of the form.
 */
package com.soldavio.six.api;

import com.soldavio.six.bean.ResultBean;
import com.soldavio.six.bean.TelBean;
import com.soldavio.six.bean.TelInfoBean;
import com.soldavio.six.bean.UserWalletBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * getUserCallLog and getCommunicationFriends both decode into TelBean, and the second adds tag and
 * get_tag alongside pn. getTelInfo sends its one id under the same uid key the other methods use
 * for their own id. Page numbers here are int, unlike the String pn in the home feed requests, but
 * both reach the form as decimal text.
 */
public interface TelApi {
    /**
     * 设置通话钻石
     */
    @FormUrlEncoded
    @POST("tel/set_tel_diamond")
    Observable<ResultBean> setTelDiamond(@Field("param") String param, @Field("uid") int uId, @Field("set_tag") int setTag);

    /**
     * 设置通话状态
     *
     * @param curStatus 当前状态
     */
    @FormUrlEncoded
    @POST("tel/set_tel_status")
    Observable<ResultBean> setTelStatus(@Field("param") String param, @Field("uid") int uId, @Field("cur_status") int curStatus);

    /**
     * 钱包
     */
    @FormUrlEncoded
    @POST("tel/get_user_wallet")
    Observable<UserWalletBean> getUserWallet(@Field("param") String param, @Field("uid") int uId);

    /**
     * 设置通话个性介绍
     */
    @FormUrlEncoded
    @POST("tel/set_tel_info")
    Observable<ResultBean> setTelInfo(@Field("param") String param, @Field("uid") int uId, @Field("tel_signature") String telSignature);

    /**
     * 记录通话信息
     *
     * @param callBeginTime 开始时间
     * @param callStatus    通话状态
     * @param talkTime      通话时长
     */
    @FormUrlEncoded
    @POST("tel/record_user_call")
    Observable<ResultBean> recordUserCall(@Field("param") String param, @Field("uid") int uId, @Field("call_uid") int callUId,
                                   @Field("call_begin_time") int callBeginTime, @Field("call_status") int callStatus, @Field("talk_time") int talkTime);

    /**
     * 推送通话状态
     */
    @FormUrlEncoded
    @POST("tel/tel_push")
    Observable<ResultBean> pushTelCall(@Field("param") String param, @Field("uid") int uId, @Field("to_uid") int toUId, @Field("send_tag") int sendTag);

    /**
     * 获取用户通话记录
     *
     * @param pN 页码
     */
    @FormUrlEncoded
    @POST("tel/get_user_call_log")
    Observable<TelBean> getUserCallLog(@Field("param") String param, @Field("uid") int uId, @Field("pn") int pN);

    /**
     * 通话界面信息显示
     */
    @FormUrlEncoded
    @POST("tel/tel_info")
    Observable<TelInfoBean> getTelInfo(@Field("param") String param, @Field("uid") int beCallUId);

    /**
     * 好友对话列表
     *
     * @param pN 页码
     */
    @FormUrlEncoded
    @POST("tel/get_communication_friend")
    Observable<TelBean> getCommunicationFriends(@Field("param") String param, @Field("uid") int uId, @Field("tag") int tag,
                                         @Field("pn") int pN, @Field("get_tag") int getTag);
}

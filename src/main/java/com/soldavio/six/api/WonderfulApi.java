/*
 * Declares the requests for posts and their comments, likes, super praise, replies, gift boxes and
 * messages. Several pairs post to the same path with the same fields and differ only in the bean
 * the response is decoded into, so a caller can read either the full result or a plain ResultBean.
 * Other pairs share a path but send different fields. Page numbers are typed int in some methods
 * and String in others.
 */
package com.soldavio.six.api;

import com.soldavio.six.bean.CommentAndPraiseBean;
import com.soldavio.six.bean.CommentBean;
import com.soldavio.six.bean.GetGiftBean;
import com.soldavio.six.bean.MsgBean;
import com.soldavio.six.bean.PraiseBean;
import com.soldavio.six.bean.ReplyBean;
import com.soldavio.six.bean.ResultBean;
import com.soldavio.six.bean.SubmitCommentBean;
import com.soldavio.six.bean.SuperPraiseBean;
import com.soldavio.six.bean.SuperPraiseDetailsBean;
import com.soldavio.six.bean.WonderfulDetailsBean;
import com.soldavio.six.bean.WonderfulSubmitBean;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * getSayMsgByCmtId and getSuperPraiseDetails both post the same four fields to
 * get_say_msg_by_cmt_id and differ only in the bean the reply is decoded into.
 */
public interface WonderfulApi {

    //有说什么--评论
    @FormUrlEncoded
    @POST("happen/get_say_msg_by_cmt_id")
    Observable<CommentAndPraiseBean> getSayMsgByCmtId(@Field("param") String param, @Field("cmt_id") String cmtId,
                                               @Field("msg_type") String msgType, @Field("pn") String pn);

    //有说什么--赞
    @FormUrlEncoded
    @POST("happen/get_say_msg_by_cmt_id")
    Observable<SuperPraiseDetailsBean> getSuperPraiseDetails(@Field("param") String param, @Field("cmt_id") String cmtId,
                                                      @Field("msg_type") String msgType, @Field("pn") String pn);

    //有说什么--发送评论信息
    @FormUrlEncoded
    @POST("happen/add_say")
    Observable<WonderfulSubmitBean> addSay(@FieldMap Map<String,String> params);

    /**
     * Shares set_user_say_img_addr with setUserSayImage but sends say_video instead of say_img. A
     * null sayVideo drops the field, and the request then carries only param and cmt_id.
     */
    @FormUrlEncoded
    @POST("happen/set_user_say_img_addr")
    Observable<ResultBean> setUserSayVideo(@Field("param") String param, @Field("cmt_id") String cmtId,
                                    @Field("say_video") String sayVideo);

    /**
     * sayImgs is sent as a single string under say_img, form-encoded as given.
     */
    @FormUrlEncoded
    @POST("happen/set_user_say_img_addr")
    Observable<ResultBean> setUserSayImage(@Field("param") String param, @Field("cmt_id") String cmtId, @Field("say_img") String sayImgs);


    /**
     * Liking and cancelling send the same t_uid and cmt_id fields, and both decode into
     * PraiseBean.
     */
    @FormUrlEncoded
    @POST("happen/user_point_like_say")
    Observable<PraiseBean> userPointLikeSay(@Field("param") String param, @Field("t_uid") String uid, @Field("cmt_id") String cmtId);

    @FormUrlEncoded
    @POST("happen/cancel_ponit_like")
    Observable<PraiseBean> cancelPointLike(@Field("param") String param, @Field("t_uid") String uid, @Field("cmt_id") String cmtId);

    //超级赞
    @FormUrlEncoded
    @POST("happen/set_super_praise")
    Observable<SuperPraiseBean> setSuperPraise(@Field("param") String param, @Field("t_uid") String uid, @Field("cmt_id") String cmtId,
                                        @Field("super_praise_num") String superPraiseNum);

    /**
     * Same path and fields as addReplyComment; only the decoded bean differs, SubmitCommentBean
     * here.
     */
    @FormUrlEncoded
    @POST("happen/add_reply_comment")
    Observable<SubmitCommentBean> addReplyCommentSubmit(@Field("param") String param, @Field("touid") String touid,
                                                 @Field("cmt_id") String cmtId, @Field("reply_content") String reply_content, @Field("msg_id") String msgId);

    /**
     * The target key here is touid, not the t_uid the like calls use, so these requests and the
     * like calls cannot share one field name.
     */
    @FormUrlEncoded
    @POST("happen/add_reply_comment")
    Observable<ResultBean> addReplyComment(@Field("param") String param, @Field("touid") String touid,
                                    @Field("cmt_id") String cmtId, @Field("reply_content") String reply_content, @Field("msg_id") String msgId);

    /**
     * @param uid （我的uid）
     */
    @FormUrlEncoded
    @POST("happen/get_gift_by_click_box")
    Observable<GetGiftBean> getGiftByClickBox(@Field("param") String param, @Field("from_uid") String uid, @Field("type") String type,
                                       @Field("type_id") String typeId);

    //消息模块
    @FormUrlEncoded
    @POST("happen/set_msg_is_read")
    Observable<ResultBean> setMsgRead(@Field("param") String param);

    /**
     * pn is an int here but a String in getUserMsg. Both end up as decimal text in the form.
     */
    @FormUrlEncoded
    @POST("happen/get_new_comment_and_reply_msg")
    Observable<CommentBean> getNewCommentAndReplyMsg(@Field("param") String param, @Field("uid") String uid,
                                              @Field("cmt_id") String cmtId, @Field("pn") int pn);

    /**
     * Sends msg_id and cmt_id together with an int page number.
     */
    @FormUrlEncoded
    @POST("happen/get_reply_msg_by_MsgId")
    Observable<ReplyBean> getReplyMsgByMsgId(@Field("param") String param, @Field("msg_id") String msgId,
                                      @Field("cmt_id") String cmtId, @Field("pn") int pn);

    /**
     * Sends only param, with no message or comment id.
     */
    @FormUrlEncoded
    @POST("happen/clear_my_msg")
    Observable<ResultBean> clearMyMsg(@Field("param") String param);

    /**
     * pn is a String here, so a caller with an int page must convert it first; for example, 2
     * becomes "2".
     */
    @FormUrlEncoded
    @POST("happen/get_user_msg")
    Observable<MsgBean> getUserMsg(@Field("param") String param, @Field("pn") String pn);

    //删除评论
    @FormUrlEncoded
    @POST("happen/dele_my_comment")
    Observable<ResultBean> deleteMyComment(@Field("param") String param, @Field("cmt_id") String cmt_id, @Field("msg_id") String msgId);

    /**
     * Same path and fields as deleteMyComment above, but decodes into SubmitCommentBean instead of
     * ResultBean.
     */
    @FormUrlEncoded
    @POST("happen/dele_my_comment")
    Observable<SubmitCommentBean> deleteMyCommentSubmit(@Field("param") String param, @Field("cmt_id") String cmt_id, @Field("msg_id") String msgId);

    //有说什么详情
    @FormUrlEncoded
    @POST("happen/get_single_say_detail")
    Observable<WonderfulDetailsBean> getSingleSayDetail(@Field("param") String param, @Field("cmt_id") String cmtId);

}

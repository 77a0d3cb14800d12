/*
 * Declares the activity requests: listing, publishing, details, themes, enrolment, cancellation,
 * the enrolment list and file upload. Several calls take a FieldMap, so the caller chooses every
 * form key. Retrofit turns each map entry into one form field and rejects a null key or value with
 * an IllegalArgumentException when the request is built. uploadFile is the only multipart request;
 * it sends a description part, the file part and a keyword part.
 */
package com.soldavio.six.api;

import com.soldavio.six.bean.BooleanBean;
import com.soldavio.six.bean.EventRegistrationBean;
import com.soldavio.six.bean.FileBean;
import com.soldavio.six.bean.ResultBean;
import com.soldavio.six.bean.ThemeListBean;
import com.soldavio.six.bean.TogetherConentBean;
import com.soldavio.six.bean.TogetherDetailsBean;
import com.soldavio.six.bean.TogetherListBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface TogetherApi {


    /**
     * Shares release/get_release_list with getReleaseContent. The same map can be sent to either
     * method, and only the bean the response is decoded into differs.
     */
    @FormUrlEncoded
    @POST("release/get_release_list")
    Observable<TogetherListBean> getTogetherList(@FieldMap Map<String, String> params);

    /**
     * 一起专栏
     */
    @FormUrlEncoded
    @POST("release/get_release_list")
    Observable<TogetherConentBean> getReleaseContent(@FieldMap Map<String, String> params);

    /**
     * Sends whatever keys the map holds. Nothing here checks that the needed fields are present,
     * so that has to happen before the call.
     */
    @FormUrlEncoded
    @POST("release/release_date")
    Observable<ResultBean> publishRelease(@FieldMap Map<String, String> params);

    /**
     * 获取活动细节
     */
    @FormUrlEncoded
    @POST("release/get_single_date_detail")
    Observable<TogetherDetailsBean> getSingleDateDetail(@Field("param") String param, @Field("release_id") String activeId, @Field("tag") String tag);

    /**
     * 获取主题列表
     */
    @FormUrlEncoded
    @POST("release/release_theme_list")
    Observable<ThemeListBean> getThemeList(@Field("param") String param);

    /**
     * 文件上传
     */
    @Multipart
    @POST("upload/index")
    Observable<FileBean> uploadFile(@Part("description") RequestBody description, @Part MultipartBody.Part file, @Part("keyword") String param);


    /**
     * 取消报名
     */
    @FormUrlEncoded
    @POST("release/cancel_enroll_release")
    Observable<ResultBean> cancelEnrollRelease(@Field("param") String param, @Field("release_id") String releaseId);

    /**
     * 报名参加活动
     */
    @FormUrlEncoded
    @POST("release/release_enroll")
    Observable<BooleanBean> enrollRelease(@Field("param") String param, @Field("release_id") String activeId, @Field("app_version") String version);

    /**
     * 获取活动报名列表
     *
     * @param pn 页码
     */
    @FormUrlEncoded
    @POST("release/get_active_enroll_detail")
    Observable<EventRegistrationBean> getActiveEnrollDetail(@Field("param") String param, @Field("release_id") String activeId, @Field("pn") int pn);

    /**
     * 一起专栏(我)设置发布
     */
    @FormUrlEncoded
    @POST("release/set_my_release_date")
    Observable<ResultBean> setMyReleaseDate(@Field("param") String param, @Field("release_id") String releaseId);
}

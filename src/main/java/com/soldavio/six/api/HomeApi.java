/*
 * Declares two paged feed requests, home and friend, that post the same param and pn fields and
 * decode into HomeBean; only the endpoint path differs.
 */
package com.soldavio.six.api;

import com.soldavio.six.bean.HomeBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface HomeApi {
    /**
     * 获取首页信息
     *
     * @param pn 页码
     */
    @FormUrlEncoded
    @POST("api/home")
    Observable<HomeBean> getHomeFeed(@Field("param") String params, @Field("pn") String pn);

    /**
     * 获取朋友信息
     *
     * @param pn 页码
     */
    @FormUrlEncoded
    @POST("api/friand")
    Observable<HomeBean> getFriendFeed(@Field("param") String params, @Field("pn") String pn);
}

/*
 * Declares the Retrofit requests for sign-up, login, logout, third-party binding and passwords.
 * Each one is a form-encoded POST that returns an RxJava Observable of a response bean. Most
 * methods send one param form field. findPassword and setPassword send their values as separate
 * named fields instead. getVerifyCode and getOtherVerifyCode post to the same path and differ only
 * in the bean the response is decoded into.
 */
package com.soldavio.six.api;

import com.soldavio.six.bean.BindPhoneBean;
import com.soldavio.six.bean.CheckBindBean;
import com.soldavio.six.bean.IsPassBean;
import com.soldavio.six.bean.LoginBean;
import com.soldavio.six.bean.OatherCodeBean;
import com.soldavio.six.bean.RegisteredBean;
import com.soldavio.six.bean.ResultBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Each call returns a cold Observable: no request is sent until it is subscribed to, and each
 * later subscription posts the request again.
 */
public interface AccountApi {

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("register/get_very_code")
    Observable<ResultBean> getVerifyCode(@Field("param") String params);

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("register/get_very_code")
    Observable<OatherCodeBean> getOtherVerifyCode(@Field("param") String params);

    /**
     * 验证验证码
     */
    @FormUrlEncoded
    @POST("register/check_very_code")
    Observable<ResultBean> checkVerifyCode(@Field("param") String params);

    /**
     * 注册账号
     */
    @FormUrlEncoded
    @POST("register/app_register")
    Observable<RegisteredBean> registerApp(@Field("param") String params);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("login/login_submit")
    Observable<LoginBean> loginSubmit(@Field("param") String params);

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("login/logout_submit")
    Observable<ResultBean> logoutSubmit(@Field("param") String params);

    /**
     * 查询账号是否已绑定
     */
    @FormUrlEncoded
    @POST("register/check_is_bind")
    Observable<CheckBindBean> checkIsBind(@Field("param") String params);

    /**
     * 三方登陆绑定账号
     */
    @FormUrlEncoded
    @POST("register/bind_three_account")
    Observable<BindPhoneBean> bindThreeAccount(@Field("param") String params);

    /**
     * Sends phone, very_code and new_pass with no param field. A null argument is left out of the
     * form rather than sent as an empty value.
     */
    @FormUrlEncoded
    @POST("login/find_pass")
    Observable<ResultBean> findPassword(@Field("phone") String phone, @Field("very_code") String verify_code,
                                 @Field("new_pass") String new_pass);

    /**
     * The form fields follow the parameter order: uid, new_pass, then original_pass, which takes
     * the argument named pass.
     */
    @FormUrlEncoded
    @POST("login/set_pass")
    Observable<ResultBean> setPassword(@Field("uid") String uid, @Field("new_pass") String new_pass,
                                @Field("original_pass") String pass);

    /**
     * Sends only param and decodes the answer as IsPassBean.
     */
    @FormUrlEncoded
    @POST("login/check_is_set_pass")
    Observable<IsPassBean> checkIsSetPass(@Field("param") String params);
}

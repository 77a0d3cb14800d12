/*
 * Wraps the code-login request in an RxJava Func1, so a parameter map flowing through flatMap
 * becomes the account API's loginSubmit call.
 */
package com.soldavio.six.ui.activity.login

import com.soldavio.six.net.ApiClient
import com.soldavio.six.bean.LoginBean
import com.soldavio.six.util.TokenUtil
import rx.Observable
import rx.functions.Func1

object LoginCodeFunc : Func1<HashMap<String, String>, Observable<LoginBean>> {
    override fun call(map: HashMap<String, String>): Observable<LoginBean> {
        return loginWithCode(map)
    }

    /**
     * 验证码登录接口
     */
    fun loginWithCode(maps: HashMap<String, String>): Observable<LoginBean> {
        // The map is passed through TokenUtil.encodeToken before loginSubmit receives it.
        return ApiClient.getAccountApi().loginSubmit(TokenUtil.encodeToken(maps))
    }
}

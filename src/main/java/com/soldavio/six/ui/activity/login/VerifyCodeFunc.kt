/*
 * Wraps the code-check request in an RxJava Func1, so a parameter map flowing through flatMap
 * becomes the account API's checkVerifyCode call.
 */
package com.soldavio.six.ui.activity.login

import com.soldavio.six.net.ApiClient
import com.soldavio.six.bean.ResultBean
import com.soldavio.six.util.TokenUtil
import rx.Observable
import rx.functions.Func1

object VerifyCodeFunc : Func1<HashMap<String, String>, Observable<ResultBean>> {
    override fun call(map: HashMap<String, String>): Observable<ResultBean> {
        return checkVerifyCode(map)
    }

    /**
     * 校验验证码
     */
    fun checkVerifyCode(maps: HashMap<String, String>): Observable<ResultBean> {
        // The map is passed through TokenUtil.encodeToken before checkVerifyCode receives it.
        return ApiClient.getAccountApi().checkVerifyCode(TokenUtil.encodeToken(maps))
    }
}

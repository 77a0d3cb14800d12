/*
 * Wraps the SMS-code request in an RxJava Func1, so sendCode's parameter map turns into the
 * account API's getVerifyCode call inside flatMap.
 */
package com.soldavio.six.ui.activity.login

import com.soldavio.six.net.ApiClient
import com.soldavio.six.bean.ResultBean
import com.soldavio.six.util.TokenUtil
import rx.Observable
import rx.functions.Func1

object SmsCodeFunc : Func1<HashMap<String, String>, Observable<ResultBean>> {
    override fun call(map: HashMap<String, String>): Observable<ResultBean> {
        return requestSmsCode(map)
    }

    /**
     * 发送手机验证码
     */
    fun requestSmsCode(maps: HashMap<String, String>): Observable<ResultBean> {
        // The map is passed through TokenUtil.encodeToken before getVerifyCode receives it.
        return ApiClient.getAccountApi().getVerifyCode(TokenUtil.encodeToken(maps))
    }
}

/*
 * Turns a login parameter map into the account API's login request, after passing it through
 * TokenUtil.encodeToken, for use as an RxJava flatMap step.
 */
package com.soldavio.six.ui.activity.login

import com.soldavio.six.net.ApiClient
import com.soldavio.six.bean.LoginBean
import com.soldavio.six.util.TokenUtil
import rx.Observable
import rx.functions.Func1

/**
 * 功能描述:登录转换
 */
internal object LoginMapper : Func1<HashMap<String, String>, Observable<LoginBean>> {
    override fun call(params: HashMap<String, String>): Observable<LoginBean> = ApiClient.getAccountApi().loginSubmit(TokenUtil.encodeToken(params))

}

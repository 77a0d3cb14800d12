/*
 * Maps a parameter map to the Observable returned by the wonderful API's addSay call, so an Rx
 * flatMap can turn built request parameters into a submit response.
 */
package com.soldavio.six.ui.activity.wonderfulRelease

import com.soldavio.six.bean.WonderfulSubmitBean
import com.soldavio.six.net.ApiClient

import rx.Observable
import rx.functions.Func1

internal object SubmitMapper : Func1<Map<String, String>, Observable<WonderfulSubmitBean>> {
    override fun call(o: Map<String, String>): Observable<WonderfulSubmitBean> {
        return submit(o)
    }

    private fun submit(param: Map<String, String>): Observable<WonderfulSubmitBean> {
        return ApiClient.getWonderfulApi().addSay(param)
    }
}

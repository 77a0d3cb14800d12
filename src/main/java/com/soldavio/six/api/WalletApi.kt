/*
 * Declares the wallet endpoints as Retrofit calls. Each POST sends form-encoded fields and returns
 * an RxJava Observable of the parsed response. Every call except submitWithdrawCash carries a
 * single param field next to its own arguments. submitWithdrawCash takes the whole form as a map.
 * Nothing is sent until the returned Observable is subscribed.
 */
package com.soldavio.six.api

import com.soldavio.six.bean.GiftListBean
import com.soldavio.six.bean.ResultBean
import com.soldavio.six.bean.RevenueBreakdownBean
import com.soldavio.six.bean.ShowGiftBean
import com.soldavio.six.bean.VipBean
import com.soldavio.six.bean.VipRechargeBean
import com.soldavio.six.bean.WalletBean
import com.soldavio.six.bean.WithdrawBillBean
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import rx.Observable

interface WalletApi {

    @FormUrlEncoded
    @POST("wallet/check_is_popup")
    fun checkIsPopup(@Field("param") param:String):Observable<ShowGiftBean>


    /**
     * The diamond and picket amounts go as whole numbers in six_diamond and six_picket.
     */
    @FormUrlEncoded
    @POST("wallet/diamond_ex_picket")
    fun exchangeDiamondForPicket(@Field("param") param:String
                                 ,@Field("six_diamond") sixDiamond:Int
                                 ,@Field("six_picket") sixPicket:Int):Observable<ResultBean>


    /**
     * pn is an Int here but a String in getWithdrawCashDetail; both are sent as form text.
     */
    @FormUrlEncoded
    @POST("wallet/user_income_detail")
    fun getUserIncomeDetail(@Field("param") param:String
                            ,@Field("pn") pn: Int
                            ,@Field("tag") tag: String):Observable<RevenueBreakdownBean>



    @FormUrlEncoded
    @POST("wallet/get_withdrawcash_detail")
    fun getWithdrawCashDetail(@Field("param") param:String,@Field("pn") pn:String): Observable< WithdrawBillBean>


    /**
     * Each map entry becomes one form field, so the caller must put any param value into the map
     * itself.
     */
    @FormUrlEncoded
    @POST("wallet/withdraw_cash_sub")
    fun submitWithdrawCash(@FieldMap params:Map<String,String>): Observable<ResultBean>


    @FormUrlEncoded
    @POST("wallet/com_gift_list")
    fun getComGiftList(@Field("param") param: String): Observable< GiftListBean>

    @FormUrlEncoded
    @POST("wallet/diamond_exchange_vip_page")
    fun getDiamondExchangeVipPage(@Field("param") param: String, @Field("tag") tag: String): Observable<VipRechargeBean>

    @FormUrlEncoded
    @POST("wallet/user_wallet")
    fun getUserWallet(@Field("param") param: String): Observable<WalletBean>


    @FormUrlEncoded
    @POST("wallet/exchange_vip_by_diamond")
    fun exchangeVipByDiamond(@Field("param")param:String,@Field("exchange_id") exchangeId:String) :Observable<ResultBean>

    @FormUrlEncoded
    @POST("wallet/my_vip")
    fun getMyVip(@Field("param") param:String):Observable<VipBean>
}

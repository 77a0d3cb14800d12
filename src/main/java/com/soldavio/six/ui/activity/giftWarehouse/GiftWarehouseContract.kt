/*
 * Pairs the gift warehouse presenter with its view. The activity forwards user actions and
 * activity results to the presenter, and the presenter pushes the gift data, totals, balance and
 * submit state back through the view methods.
 */
package com.soldavio.six.ui.activity.giftWarehouse

import android.content.Intent
import com.soldavio.six.bean.GiftInfo
import com.soldavio.six.ui.base.StringCallback
import java.io.Serializable

interface GiftWarehouseContract {
    /**
     * Declared Serializable, so an implementation can be put into a Bundle or Intent.
     */
    interface GiftWarehousePresenter : Serializable {
        fun getGiftList()
        fun chooseGift()
        fun onSubmit()
        fun onCleanFinish()
        /**
         * Receives the raw activity result, and the implementation filters it by request code.
         */
        fun onResult(requestCode: Int, resultCode: Int, data: Intent?)
    }

    /**
     * onResult comes from StringCallback and shows messages such as load errors.
     */
    interface GiftWarehouseView: StringCallback{
        fun showGiftInfo(info: GiftInfo?)
        fun showTotalPrice(totalPrice: Int)
        fun showBalance(balance: Int)
        fun setSubmitEnabled(enabled: Boolean)
    }
}

/*
 * The presenter exposes wallet numbers and a refresh call; the view receives the balance, plus
 * error text through onResult.
 */
package com.soldavio.six.ui.activity.diamond

import com.soldavio.six.ui.base.StringCallback

interface DiamondRechargeContract {

    interface Presenter {
        val diamondNum: Float
        val withdrawNum: Float

        fun refresh()
    }

    /**
     * Error text arrives through StringCallback's onResult.
     */
    interface View2: StringCallback {
        fun showBalance(diamond: String, withdraw: String)
    }

}

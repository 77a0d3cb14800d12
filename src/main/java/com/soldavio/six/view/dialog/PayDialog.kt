/*
 * Shows a bottom payment sheet with Alipay, WeChat Pay and cancel buttons, and starts a payment
 * through PayManager. showPay stores the order ids and listener, then shows the sheet. onClick
 * closes the sheet and, for a pay button, calls PayManager.pay with that channel. The result goes
 * to the caller's listener, or to this fragment's onPayResult, which only logs it.
 */
package com.soldavio.six.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.soldavio.six.R
import com.soldavio.six.util.Logger
import com.soldavio.six.pay.PayManager

class PayDialog : DialogFragment(), View.OnClickListener, PayManager.PayListener {

    /**
     * An empty comId means no order was given, so onClick starts no payment. That happens when the
     * sheet is shown with plain show() instead of showPay.
     */
    private var comId: String = ""
    private var tagId: String = ""
    private var payListener: PayManager.PayListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.payBottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_pay_dialog)

        val window = dialog.window
        dialog.setCanceledOnTouchOutside(true)
        window?.setWindowAnimations(R.style.payBottomDialogAni)


        val lp: WindowManager.LayoutParams = window!!.attributes
        lp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        lp.width = WindowManager.LayoutParams.MATCH_PARENT//设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp

        dialog.findViewById<TextView>(R.id.tvPayDialogAlipay).setOnClickListener(this)
        dialog.findViewById<TextView>(R.id.tvPayDialogWxPay).setOnClickListener(this)
        dialog.findViewById<TextView>(R.id.tvPayDialogCancle).setOnClickListener(this)
        return dialog
    }

    override fun onClick(v: View?) {
        // The sheet is dismissed before the checks, so every button closes it, even when no
        // payment starts.
        dismiss()
        if (activity != null && this.comId.isNotEmpty()) {
            when (v?.id) {
                // When showPay got no listener, this fragment receives the result through
                // onPayResult.
                R.id.tvPayDialogAlipay -> PayManager.pay(activity!!, this.comId, this.tagId, PayManager.PayChannel.CHANNEL_ALI_PAY, payListener ?: this)
                R.id.tvPayDialogWxPay -> PayManager.pay(activity!!, this.comId, this.tagId, PayManager.PayChannel.CHANNEL_WX_PAY, payListener ?: this)
            }
        }
    }

    /**
     * All three fields are set before show() so that they are present when the buttons are tapped.
     * The fixed tag names the fragment in the given manager.
     */
    fun showPay(comId: String, tagId: String, manager: FragmentManager, payListener: PayManager.PayListener) {
        this.comId = comId
        this.tagId = tagId
        this.payListener = payListener
        this.show(manager, "支付")
    }

    /**
     * Only codes 0 to 3 are logged, and any other code is ignored.
     */
    override fun onPayResult(code: Int) {
        when (code) {
            0 -> Logger.logDebug("支付成功")
            1 -> Logger.logDebug("支付失败")
            2 -> Logger.logDebug("取消支付")
            3 -> Logger.logDebug("支付订单处理中,请稍候查看,如有疑问请联系小6")
        }
    }
}

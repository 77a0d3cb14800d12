/*
 * Shows a dialog anchored to the bottom with close, girl and man options, and reports the chosen
 * gender string to an optional listener. The caller attaches the listener through
 * setGenderListener, and every tap, including close, dismisses the dialog.
 */
package com.soldavio.six.view.dialog

import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.soldavio.six.R

class GenderChooseDialog : DialogFragment(), View.OnClickListener {
    private var genderListener: OnGenderChangeListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.payBottomDialog)
        //去除标题栏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        //设置布局
        dialog.setContentView(R.layout.dialog_gender_choose)
        //当touch 到 边缘或者多余的area 的时候是否取消 dialog
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        window?.setWindowAnimations(R.style.payBottomDialogAni)
        //设置dialog的对话框居于底部，并且宽度适应父容器的宽
        val lp = window!!.attributes
        lp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        //设置对话框的宽度
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        //设置对话框的高度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        //点击监听
        dialog.findViewById<TextView>(R.id.tvGenderChooseClose).setOnClickListener(this)
        dialog.findViewById<TextView>(R.id.tvGenderChooseGirl).setOnClickListener(this)
        dialog.findViewById<TextView>(R.id.tvGenderChooseMan).setOnClickListener(this)
        return dialog
    }

    override fun onClick(v: View?) {
        val id = v?.id
        //选择男
        if (id == dialog.findViewById<TextView>(R.id.tvGenderChooseMan).id) {
            // If no listener was set, the choice is dropped silently.
            genderListener?.onGenderChange("男")
        } else if (id == dialog.findViewById<TextView>(R.id.tvGenderChooseGirl).id) {
            //选择女
            genderListener?.onGenderChange("女")
        }
        dismiss()
    }

    /**
     * Returns this so the listener can be set in a chain right after construction.
     */
    fun setGenderListener(genderListener: OnGenderChangeListener): GenderChooseDialog {
        this.genderListener = genderListener
        return this
    }

    interface OnGenderChangeListener {
        fun onGenderChange(gender: String)
    }
}

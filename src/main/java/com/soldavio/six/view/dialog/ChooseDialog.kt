/*
 * Shows a full-width bottom sheet with image, video and close buttons, and reports the pick to a
 * listener. onCreateDialog sends all three buttons to this fragment's onClick. onClick turns the
 * tapped view into a code for onChoose, then always dismisses. Attach the listener with
 * setChooseListener before showing, or any choice is dropped.
 */
package com.soldavio.six.view.dialog

import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.soldavio.six.R

class ChooseDialog :DialogFragment(), View.OnClickListener{

    companion object

    /**
     * This is kept only in this instance and not in saved state, so a recreated fragment has no
     * listener until one is set again.
     */
    private var chooseListener: ChooseListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.payBottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_img_choose)

        val window = dialog.window
        dialog.setCanceledOnTouchOutside(true)
        window?.setWindowAnimations(R.style.payBottomDialogAni)


        val lp: WindowManager.LayoutParams = window!!.attributes
        lp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        lp.width = WindowManager.LayoutParams.MATCH_PARENT//设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Assigning the edited params back is what applies the bottom gravity and full width to
        // the window.
        window.attributes = lp

        dialog.findViewById<TextView>(R.id.tvChooseImg).setOnClickListener(this)
        dialog.findViewById<TextView>(R.id.tvChooseVideo).setOnClickListener(this)
        dialog.findViewById<TextView>(R.id.tvChooseClose).setOnClickListener(this)
        return dialog
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // The view looked up here has the R.id value itself, so this is an id comparison. Example:
        // a tap on tvChooseImg gives onChoose(0).
        if (id != null && id == dialog!!.findViewById<TextView>(R.id.tvChooseImg).id) {
            chooseListener?.onChoose(0)
        } else if (id != null && id == dialog!!.findViewById<TextView>(R.id.tvChooseVideo).id){
            chooseListener?.onChoose(1)
        }
        // The close button matches neither branch and only reaches this dismiss.
        dismiss()
    }

    /**
     * Returns this so the setter can be chained before show.
     */
    fun setChooseListener(chooseListener: ChooseListener): ChooseDialog {
        this.chooseListener = chooseListener
        return this
    }

    interface ChooseListener{
        /**
         * @param type 0,表示选择图片 1,表示选择视频
         */
        fun onChoose(type: Int)
    }
}

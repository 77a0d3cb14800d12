/*
 * Shows a full-width bottom sheet with two choices and a close button, and passes the choice to a
 * GenderListener. onCreateDialog builds the window and routes the buttons to onClick. onClick
 * calls onTrueChosen or onFalseChosen for the matching button, then always dismisses. Set the
 * listener with setGenderListener before showing, or a choice does nothing but close the sheet.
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

class SaveChooseDialog : DialogFragment(),View.OnClickListener{

    /**
     * This is not kept in saved state, so a recreated fragment needs the listener set again.
     */
    private var genderListener: GenderListener? = null


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.payBottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_save_choose)

        val window = dialog.window
        dialog.setCanceledOnTouchOutside(true)
        window?.setWindowAnimations(R.style.payBottomDialogAni)


        val lp: WindowManager.LayoutParams = window!!.attributes
        lp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        lp.width = WindowManager.LayoutParams.MATCH_PARENT//设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Assigning the params back applies the bottom gravity and full width.
        window.attributes = lp

        dialog.findViewById<TextView>(R.id.tvSaveChooseTrue).setOnClickListener(this)
        dialog.findViewById<TextView>(R.id.tvSaveChooseFalse).setOnClickListener(this)
        dialog.findViewById<TextView>(R.id.tvSaveChooseClose).setOnClickListener(this)
        return dialog
    }

    override fun onClick(v: View?) {
        val id = v?.id
       // The view found here has the R.id value itself, so this is a plain id match. The close
       // button falls through both branches.
       if (id != null && id == dialog!!.findViewById<TextView>(R.id.tvSaveChooseTrue).id) {
           genderListener?.onTrueChosen()
        } else if (id != null && id == dialog!!.findViewById<TextView>(R.id.tvSaveChooseFalse).id){
           genderListener?.onFalseChosen()
        }
        dismiss()
    }

    /**
     * Returns this so the setter can be chained before show.
     */
    fun setGenderListener(genderListener: GenderListener): SaveChooseDialog {
        this.genderListener = genderListener
        return this
    }

    interface GenderListener{
        fun onTrueChosen()
        fun onFalseChosen()
    }
}

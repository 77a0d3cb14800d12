/*
 * Holds one gift form draft in process-wide fields. showSaveDialog closes the activity at once
 * when every input is empty. Otherwise it asks through SaveChooseDialog. Choosing yes copies the
 * inputs into the fields and sets saved, choosing no drops them, and both close the activity.
 * clear puts every field and saved back to their empty values.
 */
package com.soldavio.six.util

import android.app.Activity

import com.soldavio.six.bean.GiftInfo
import com.soldavio.six.view.dialog.SaveChooseDialog

/**
 * 礼物草稿保存类
 */
object GiftDraft {
    var title: String? = null
    var content: String? = null
    var pictures: List<String>? = null
    var address: String? = null
    var gift: GiftInfo? = null
    var remark: String? = null
    var saved = false

    /**
     * 显示是否储存草稿的弹框
     */
    fun showSaveDialog(activity: Activity, title: String?, content: String?, pics: List<String>?, address: String?, gift: GiftInfo?, remark: String?) {
        // An empty string counts the same as null, and an empty picture list the same as a null
        // one, so only real input shows the dialog.
        if (title.isNullOrEmpty() && content.isNullOrEmpty() && pics.isNullOrEmpty() && address.isNullOrEmpty() && gift == null && remark.isNullOrEmpty()) {
            //没有任何输入的情况，直接退出即可
            activity.finish()
            return
        }
        val dialog = SaveChooseDialog()
        dialog.setGenderListener(object : SaveChooseDialog.GenderListener {
            override fun onTrueChosen() {
                GiftDraft.title = title
                GiftDraft.content = content
                GiftDraft.pictures = pics
                GiftDraft.address = address
                GiftDraft.gift = gift
                GiftDraft.remark = remark
                // saved marks that the fields now hold a draft; until clear runs, the fields keep
                // their last stored values.
                saved = true
                ToastUtils.showToast(activity, "储存成功...")
                activity.finish()
            }

            override fun onFalseChosen() {
                activity.finish()
            }
        })
        dialog.show(activity.fragmentManager, "草稿")
    }

    fun clear() {
        title = null
        content = null
        pictures = null
        address = null
        gift = null
        remark = null
        saved = false
    }
}

/*
 * Holds one ticket form draft in process-wide fields, with count and score using -1 for not
 * entered. showSaveDialog closes the activity straight away when nothing was entered. Otherwise,
 * choosing yes in SaveChooseDialog copies every input and sets saved, choosing no drops them, and
 * both close the activity. clear brings back the same empty values that the emptiness test looks
 * for.
 */
package com.soldavio.six.util

import android.app.Activity

import com.soldavio.six.bean.GiftInfo
import com.soldavio.six.view.dialog.SaveChooseDialog

/**
 * 草稿保存类
 */
object TicketDraft {
    var title: String? = null
    var count: Int = -1
    var content: String? = null
    var address: String? = null
    var remark: String? = null
    var score: Int = -1
    var pictures: List<String>? = null
    var gift: GiftInfo? = null
    var saved = false

    /**
     * 显示是否储存草稿的弹框
     */
    fun showSaveDialog(activity: Activity, title: String?, count: Int, address: String?, remark: String?, content: String?, score: Int, pics: List<String>?, gift: GiftInfo?) {
        // count and score count as empty only at -1; any other value, 0 included, shows the
        // dialog.
        if (title.isNullOrEmpty() && count == -1 && address.isNullOrEmpty() && remark.isNullOrEmpty() && content.isNullOrEmpty() && score == -1 && pics.isNullOrEmpty() && gift == null) {
            //没有任何输入的情况，直接退出即可
            activity.finish()
            return
        }
        val dialog = SaveChooseDialog()
        dialog.setGenderListener(object : SaveChooseDialog.GenderListener {
            override fun onTrueChosen() {
                TicketDraft.title = title
                TicketDraft.count = count
                TicketDraft.remark = remark
                TicketDraft.content = content
                TicketDraft.address = address
                TicketDraft.score = score
                TicketDraft.pictures = pics
                TicketDraft.gift = gift
                // saved stays true until clear runs.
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
        // -1 must match the emptiness test in showSaveDialog.
        count = -1
        content = null
        address = null
        remark = null
        score = -1
        pictures = null
        gift = null
        saved = false
    }
}

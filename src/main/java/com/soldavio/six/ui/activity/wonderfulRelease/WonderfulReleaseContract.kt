/*
 * Declares the view interface the presenter uses to drive the release screen: it restores the
 * draft fields, toggles submit and loading, refreshes media, location and gift displays, and reads
 * back the typed content.
 */
package com.soldavio.six.ui.activity.wonderfulRelease

import com.baidu.mapapi.search.core.PoiInfo
import com.soldavio.six.bean.GiftInfo
import com.soldavio.six.ui.base.StringCallback

/**
 * 精彩发布 MVP Contract
 */
interface WonderfulReleaseContract {
    
    interface WonderfulReleaseView : StringCallback {
        fun setSex(sex: String)
        fun setContent(content: String)
        fun openGiftWarehouse(info: GiftInfo?)
        fun setSubmitEnabled(enabled: Boolean)
        /**
         * The activity treats type 1 as photos and type 2 as video.
         */
        fun updatePhotoList(type: Int)
        fun showPoiList(list: List<PoiInfo>)
        fun onReport()
        fun showGiftChoice(giftImg: String, giftCount: Int, ticketCount: Int)
        fun setGiftChooserVisible(visible: Boolean)
        fun setLoadingVisible(visible: Boolean)
        fun setLoadingMessage(message: String)
        fun getContent(): String
    }
}

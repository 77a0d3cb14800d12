package com.soldavio.six.ui.activity.activityRelease

import com.soldavio.six.bean.ThemeListBean
import com.soldavio.six.ui.base.StringCallback

/**
 * Contract between the release screen and its presenter; the view only displays state and reports
 * user input.
 */
interface ActivityReleaseContract {
    /**
     * Also a StringCallback, which the activity implements with onResult to show a toast.
     */
    interface ActivityReleaseView : StringCallback {

        /**
         * 设置位置
         * @param loc
         */
        fun setLocation(loc: String)

        /**
         * 设置主题
         * @param themeBeanList
         */
        fun setThemes(themeBeanList: List<ThemeListBean.ResultBean.CategroyListBean>)

        /**
         * 设置主题
         * @param themeBeanList 主题列表
         * @param selectedThemeId 已选主题
         */
        fun setThemesWithSelection(themeBeanList: List<ThemeListBean.ResultBean.CategroyListBean>,
                                   selectedThemeId: Int)

        /**
         * 设置礼物可见性
         * @param gone
         */
        fun setGiftVisible(gone: Boolean)

        /**
         * 设置性别
         * @param gender
         */
        fun setGender(gender: String)

        /**
         * 设置进度显示
         * @param show
         */
        fun setLoadingVisible(show: Boolean)

        /**
         * 设置礼物数量
         * @param ticketNum
         * @param giftNum
         */
        fun setGiftCount(ticketNum: Int, giftNum: Int)

        /**
         * 设置活动时间
         * @param time
         */
        fun setTime(time: String)

        /**
         * 设置发布按钮可点击性
         * @param enabled
         */
        fun setMoreEnabled(enabled: Boolean)

        /**
         * 获取去除首尾空白后的内容
         * @return
         */
        fun onReport(): String

        /**
         * 设置内容
         * @param content
         */
        fun setContent(content: String)

        /**
         * 刷新图片
         *
         */
        fun refreshPhotos()

        /**
         * 设置进度对话框文字
         * @param message
         */
        fun showMessage(message: String)
    }
}

/*
 * Splits the theme picker into a view, which toggles the confirm button and shows themes, and a
 * controller, which records the selected position and confirms it.
 */
package com.soldavio.six.ui.activity.themeList

import com.soldavio.six.bean.ThemeListBean
import com.soldavio.six.ui.base.StringCallback

interface ThemeListContract {
    interface ThemeListView : StringCallback {
        fun setMoreEnabled(enabled: Boolean)
        fun showThemes(themes: List<ThemeListBean.ResultBean>?)
    }

    interface ThemeListController {
        fun selectTheme(position: Int)
        fun confirmSelection()
    }
}

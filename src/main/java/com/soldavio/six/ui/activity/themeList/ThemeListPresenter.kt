/*
 * Holds the theme picker's state. On construction it reads the ThemeListBean from the activity's
 * intent and pushes its themes to the view. It then tracks the selected row, so the confirm button
 * is enabled only after a selection.
 */
package com.soldavio.six.ui.activity.themeList

import android.app.Activity
import android.content.Intent
import com.soldavio.six.bean.ThemeListBean

class ThemeListPresenter(private val activity: Activity) : ThemeListContract.ThemeListController {
    private var view: ThemeListContract.ThemeListView? = null
    private var themeBean: ThemeListBean? = null
    /**
     * -1 means no row has been selected yet.
     */
    private var selectedId: Int = -1

    init {
        if (activity is ThemeListContract.ThemeListView)
            view = activity
        loadThemes()
        view?.let {
            it.setMoreEnabled(selectedId != -1)
        }
    }

    private fun loadThemes() {
        // The cast throws if the "ThemeBean" extra is missing or is not a ThemeListBean.
        themeBean = activity.intent?.getSerializableExtra("ThemeBean") as ThemeListBean
        view?.let {
            it.showThemes(themeBean?.result)
        }
    }

    override fun selectTheme(position: Int) {
        this.selectedId = position
        view?.run {
            setMoreEnabled(selectedId != -1)
        }
    }

    override fun confirmSelection() {
        activity.run {
            // The selected list position is returned under "themeId" with result code 10.
            setResult(10, Intent().putExtra("themeId", selectedId))
            finish()
        }
    }
}

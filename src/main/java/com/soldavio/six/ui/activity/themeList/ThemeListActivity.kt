/*
 * Lets the user pick one theme from a list passed in the intent and confirm it with the title bar
 * button. Row taps reach onThemeSelected, which forwards the position to ThemeListPresenter. The
 * presenter calls back showThemes and setMoreEnabled, and confirmSelection returns the choice and
 * closes the screen.
 */
package com.soldavio.six.ui.activity.themeList

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.soldavio.six.R
import com.soldavio.six.adapter.ThemeListAdapter
import com.soldavio.six.bean.ThemeListBean
import com.soldavio.six.ui.base.BaseActivity
import com.soldavio.six.util.ToastUtils
import kotlinx.android.synthetic.main.activity_theme_list.*

class ThemeListActivity : BaseActivity(), ThemeListAdapter.OnThemeSelectedListener, ThemeListContract.ThemeListView {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_theme_list)
    }

    private var adapter: ThemeListAdapter? = null
    private var presenter: ThemeListContract.ThemeListController? = null

    override fun initView() {
        this.enableBackButton(true)
        setTitleText("更多主题")
        // The confirm button acts only after initData has created the presenter; before that,
        // presenter is null and the click does nothing.
        setMoreButtons(0, 0, "确定", object : View.OnClickListener {
            override fun onClick(v: View) {
                presenter?.confirmSelection()
            }
        })
        adapter = ThemeListAdapter(this)
        adapter?.setOnThemeSelectedListener(this)
        rvThemeListContent.layoutManager = LinearLayoutManager(this)
        rvThemeListContent.adapter = adapter
    }

    override fun initData() {
        // Building the presenter at once shows the themes and disables the confirm button, so the
        // adapter created in initView must already exist.
        presenter = ThemeListPresenter(this)
    }

    override fun setListeners() {

    }

    override fun onThemeSelected(position: Int) {
        presenter?.selectTheme(position)
    }

    override fun setMoreEnabled(enabled: Boolean) {
        moreTextView.isEnabled = enabled
    }

    override fun showThemes(themes: List<ThemeListBean.ResultBean>?) {
        adapter?.setThemes(themes)
    }

    override fun onResult(response: String) {
        ToastUtils.showToast(this, response)
    }
}

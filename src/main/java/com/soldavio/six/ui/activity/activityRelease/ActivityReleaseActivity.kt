/*
 * Implements the screen for composing and publishing an activity. It displays the state that
 * ReleasePresenter pushes through the ActivityReleaseView callbacks, and it hands every user
 * action back to the presenter: clicks, theme choice, photo add, delete and preview, and results
 * from child screens. The presenter is created in initView, so initView must run before initData,
 * any click or any activity result. The gift warehouse opens at startup only when setListeners has
 * already read the "gift" extra before initData runs.
 */
package com.soldavio.six.ui.activity.activityRelease

import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.SpannableString
import android.view.View
import com.soldavio.six.R
import com.soldavio.six.adapter.AddPhotoAdapter
import com.soldavio.six.adapter.ReleaseThemeAdapter
import com.soldavio.six.bean.ThemeListBean
import com.soldavio.six.ui.activity.ImagePagerActivity
import com.soldavio.six.ui.activity.SetAddressActivity
import com.soldavio.six.ui.activity.SetGenderActivity
import com.soldavio.six.ui.activity.TimeSelectActivity
import com.soldavio.six.ui.activity.themeList.ThemeListActivity
import com.soldavio.six.ui.base.BaseActivity
import com.soldavio.six.util.AppUtils
import com.soldavio.six.util.PermissionHelper
import com.soldavio.six.util.PhotoPicker
import com.soldavio.six.util.ToastUtils
import kotlinx.android.synthetic.main.activity_release.*
import rx.functions.Action1
import java.io.Serializable

class ActivityReleaseActivity : BaseActivity(), View.OnClickListener,
        AddPhotoAdapter.OnPhotoActionListener,
        ReleaseThemeAdapter.OnThemeChosenListener,
        ActivityReleaseContract.ActivityReleaseView {

    private lateinit var presenter: ReleasePresenter
    private lateinit var themeAdapter: ReleaseThemeAdapter
    private lateinit var photoAdapter: AddPhotoAdapter
    /**
     * Comes from the "gift" intent extra in setListeners and defaults to false; when true,
     * initData opens the gift warehouse straight after requesting the themes.
     */
    private var giftMode = false
    /**
     * Stays null until initView fills it, so onItemClick falls back to a 0 by 0 pager size if it
     * is called earlier.
     */
    private var displaySize: Point? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_release)
    }


    override fun initView() {
        setBackButton(true, this)
        setTitleText("发起活动")
        setMoreButtons(0, 0, "发布", this)
        //显示尺寸
        displaySize = Point()
        // getSize writes the display width and height in pixels into the Point it is passed.
        windowManager.defaultDisplay.getSize(displaySize)
        //点击监听
        setupClickListeners()
        //初始化
        presenter = ReleasePresenter(this)
        themeAdapter = ReleaseThemeAdapter(this, 0)
        themeAdapter.setOnThemeChosenListener(this)
        // Themes scroll as a single horizontal row.
        rvActivityReleaseTheme.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvActivityReleaseTheme.adapter = themeAdapter
        // Photo grid holds at most 3 images, matching the 3 columns and the limit used in onAddClick.
        photoAdapter = AddPhotoAdapter(3, 1, this, this)
        rvActivityReleaseImg.layoutManager = GridLayoutManager(this, 3)
        rvActivityReleaseImg.adapter = photoAdapter
    }

    override fun initData() {
        presenter.loadThemes()
        if (giftMode) {
            presenter.openGiftWarehouse()
        }
    }

    override fun setListeners() {
        // Must run before initData, because initData branches on this flag.
        giftMode = intent.getBooleanExtra("gift", false)
    }

    private fun setupClickListeners() {
        tvActivityReleaseMoreTheme.setOnClickListener(this)
        clActivityReleaseGift.setOnClickListener(this)
        clActivityReleaseGiftChoose.setOnClickListener(this)
        llActivityReleaseTime.setOnClickListener(this)
        llActivityReleaseLocation.setOnClickListener(this)
        llActivityReleaseGender.setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to the presenter, and every child screen here is started with request
        // code 1, so the code alone does not tell the results apart.
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                // The toolbar back click is only passed to saveDraft; this method does not finish
                // the screen itself.
                presenter.saveDraft()
            }
            //发布
            R.id.tv_more -> {
                presenter.submit()
            }
            //更多主题
            R.id.tvActivityReleaseMoreTheme -> {
                var intent = Intent(this, ThemeListActivity::class.java)
                var theme = presenter.getTheme()
                // The as Serializable? cast lets a null theme pass as a null extra; a non-null
                // theme that is not Serializable would make the cast throw.
                startActivityForResult(intent.putExtra("ThemeBean", theme as Serializable?), 1)
            }
            R.id.clActivityReleaseGift,
            R.id.clActivityReleaseGiftChoose -> {
                presenter.openGiftWarehouse()
            }
            //活动时间
            R.id.llActivityReleaseTime -> {
                startActivityForResult(Intent(this, TimeSelectActivity::class.java), 1)
            }
            //活动地点
            R.id.llActivityReleaseLocation -> {
                // The address screen opens only after fine location is granted; on denial nothing
                // happens.
                PermissionHelper.requestPermissions(this, object : Action1<Boolean> {
                    override fun call(granted: Boolean) {
                        if (granted) {
                            startActivityForResult(Intent(this@ActivityReleaseActivity, SetAddressActivity::class.java), 1)
                        }
                    }
                }, "android.permission.ACCESS_FINE_LOCATION")
            }
            //开放人群
            R.id.llActivityReleaseGender -> {
                startActivityForResult(Intent(this, SetGenderActivity::class.java), 1)
            }
        }
    }

    override fun onChooseTheme(bean: ThemeListBean.ResultBean.CategroyListBean) {
        presenter.onThemeSelected(bean)
    }

    override fun setMoreEnabled(enabled: Boolean) {
        moreTextView.isEnabled = enabled
    }

    override fun setLocation(loc: String) {
        tvActivityReleaseLocation.text = loc
    }

    override fun setGender(gender: String) {
        tvActivityReleaseGender.text = gender
    }

    override fun setTime(time: String) {
        tvActivityReleaseTime.text = time
    }

    override fun setContent(content: String) {
        etActivityReleaseContent.setText(content)
    }

    override fun onReport(): String {
        // Trims before converting, so content of "  hi " is reported as "hi" and whitespace-only
        // content becomes empty.
        return etActivityReleaseContent.text.trim().toString()
    }

    override fun setGiftCount(ticketNum: Int, giftNum: Int) {
        // For ticketNum 5 the text is "共计：5票", and "5" and the colour are then passed to
        // AppUtils.setColorSpan.
        var ticketCount = SpannableString("共计：" + ticketNum + "票")
        AppUtils.setColorSpan(ticketCount, ticketNum.toString(), "#3688ff")
        tvActivityReleaseGiftTotal.text = ticketCount

        var giftCount = SpannableString(giftNum.toString() + "礼物")
        AppUtils.setColorSpan(giftCount, giftNum.toString(), "#3688ff")
        tvActivityReleaseGiftNum.text = giftCount
    }

    override fun setGiftVisible(gone: Boolean) {
        // The two panels are always opposite: gone=true hides the gift entry and shows the
        // chosen-gift panel.
        clActivityReleaseGift.visibility = if (gone) View.GONE else View.VISIBLE
        clActivityReleaseGiftChoose.visibility = if (gone) View.VISIBLE else View.GONE
    }

    override fun refreshPhotos() {
        // The grid has no list of its own; each refresh pulls the presenter's current paths.
        photoAdapter.setPhotos(presenter.getImagePaths())
    }

    override fun setThemes(themeBeanList: List<ThemeListBean.ResultBean.CategroyListBean>) {
        themeAdapter.setThemes(themeBeanList)
        rvActivityReleaseTheme.scrollToPosition(0)
    }

    override fun setThemesWithSelection(themeBeanList: List<ThemeListBean.ResultBean.CategroyListBean>,
                                        selectedThemeId: Int) {
        // The selected id is handed to the adapter before the new list, and the row then scrolls
        // back to its first item.
        themeAdapter.setSelectedThemeId(selectedThemeId)
        themeAdapter.setThemes(themeBeanList)
        rvActivityReleaseTheme.scrollToPosition(0)

    }

    override fun onResult(contant: String) {
        ToastUtils.show(this, contant)
    }

    override fun onAddClick(code: Int) {
        val imagePaths = presenter.getImagePaths()
        // The limit is the number of free slots out of 3: with 1 image picked, 3 - 1 = 2 more may
        // be chosen, and a null list counts as 0.
        PhotoPicker.pickImages(this, 3 - (imagePaths?.size ?: 0))
    }

    override fun onItemClick(position: Int, which: Int) {
        // Only which == 1 opens the full-screen pager, starting at the tapped position; other
        // values are ignored.
        if (which == 1) {
            val size = ImagePagerActivity.ImagePagerSize(displaySize?.x ?: 0, displaySize?.y ?: 0)
            ImagePagerActivity.start(this, presenter.getImagePaths(), position, size)
        }
    }

    override fun onDelete(position: Int, code: Int) {
        // Removal changes only the presenter's list; the grid changes once refreshPhotos is
        // called.
        presenter.removeImage(position)
    }

    override fun showMessage(message: String) {
        // Changes only the dialog text; setLoadingVisible decides whether the dialog is shown.
        progressDialog.setMessage(message)
    }

    override fun setLoadingVisible(show: Boolean) {
        if (show) progressDialog.show() else progressDialog.hide()
    }
}

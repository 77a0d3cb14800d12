/*
 * A screen for composing a post with text, up to nine photos or a video, a location, an audience
 * choice and gifts. It is the view side of an MVP pair: every click, radio change, keystroke,
 * adapter callback and activity result is passed to WonderfulReleasePresenter. The screen is
 * redrawn only when the presenter calls back through the WonderfulReleaseView methods. Presenter
 * state such as imagePaths, videoPath, address and isUploading is read directly here to decide
 * what to show and whether a picker may open.
 */
package com.soldavio.six.ui.activity.wonderfulRelease

import android.Manifest
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import com.baidu.mapapi.search.core.PoiInfo
import com.soldavio.six.R
import com.soldavio.six.adapter.AddPhotoAdapter
import com.soldavio.six.adapter.WonderfulAddressAdapter
import com.soldavio.six.bean.GiftInfo
import com.soldavio.six.ui.activity.ImagePagerActivity
import com.soldavio.six.ui.activity.SearchAddrActivity
import com.soldavio.six.ui.activity.giftWarehouse.GiftWarehouseActivity
import com.soldavio.six.ui.activity.video.VideoPlayerActivity
import com.soldavio.six.ui.base.BaseActivity
import com.soldavio.six.util.PermissionHelper
import com.soldavio.six.util.PhotoPicker
import com.soldavio.six.util.ToastUtils
import com.soldavio.six.util.VideoCapture
import com.soldavio.six.image.ImageLoader
import com.soldavio.six.view.dialog.ChooseDialog

/**
 * 精彩发布页面
 *
 * @see WonderfulReleasePresenter 业务逻辑处理
 * @see WonderfulReleaseContract View 接口定义
 */
class WonderfulReleaseActivity : BaseActivity(), TextWatcher, View.OnClickListener,
    RadioGroup.OnCheckedChangeListener, AddPhotoAdapter.OnPhotoActionListener,
    WonderfulAddressAdapter.AddressSelectListener, WonderfulReleaseContract.WonderfulReleaseView {

    private var presenter: WonderfulReleasePresenter? = null
    private var photoAdapter: AddPhotoAdapter? = null
    private var addressAdapter: WonderfulAddressAdapter? = null
    /**
     * Filled with the display size in initView and later handed to ImagePagerActivity as the pager
     * size.
     */
    private val screenSize = Point()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the keyboard stays hidden when the screen first opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wonderful_release)
    }

    override fun initView() {
        hideTitleLayout()
        windowManager.defaultDisplay.getSize(screenSize)
        // Submit starts disabled, and only the presenter re-enables it through setSubmitEnabled.
        setSubmitEnabled(false)
        
        // 初始化Presenter
        presenter = WonderfulReleasePresenter(this)
        
        // 初始化照片列表
        photoAdapter = AddPhotoAdapter(9, 1, this, this)
        // Three cells per row; the adapter's limit of 9 matches the "9 minus current count" pick
        // limit used in onAddClick.
        findViewById<RecyclerView>(R.id.rvReleaseAlbum).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rvReleaseAlbum).adapter = photoAdapter
        
        // 地址列表
        addressAdapter = WonderfulAddressAdapter()
        findViewById<RecyclerView>(R.id.rvReleaseLocList).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvReleaseLocList).adapter = addressAdapter
        bindListeners()
        // The loading dialog cannot be dismissed by tapping outside while work is in progress.
        progressDialog.setCanceledOnTouchOutside(false)
    }

    override fun initData() {
        // The geocoder is set up before the draft is restored, so a restored address can be looked
        // up.
        presenter?.initGeoCoder()
        presenter?.restoreDraft()
    }

    override fun onStart() {
        super.onStart()

        // The presenter's start and stop follow the activity's visible lifetime.
        presenter?.start()
    }

    override fun onStop() {
        super.onStop()
        presenter?.stop()
    }

    private fun bindListeners() {
        findViewById<ImageView>(R.id.ivReleaseBack).setOnClickListener(this)
        findViewById<TextView>(R.id.tvReleaseSubmit).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivReleaseLocation).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivReleaseDel).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.clReleaseGift).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.clReleaseChoose).setOnClickListener(this)

        findViewById<RadioGroup>(R.id.rgReleaseGrad).setOnCheckedChangeListener(this)
        findViewById<EditText>(R.id.etReleaseContent).addTextChangedListener(this)
        addressAdapter?.setListener(this)
    }

    override fun onAddressSelected(addressName: String) {
        presenter?.onAddressSelected(addressName)
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Maps the checked button to a sex code: all is "2", boy is "0" and girl is "1", and any
        // other id falls back to "2"; setSex performs the reverse mapping.
        val sex = when (checkedId) {
            R.id.rbReleaseGradAll -> "2"
            R.id.rbReleaseGradBoy -> "0"
            R.id.rbReleaseGradGirl -> "1"
            else -> "2"
        }
        presenter?.selectSex(sex)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivReleaseBack -> {
                // Back only asks the presenter to save the draft; the activity does not finish
                // itself here.
                presenter?.saveDraft()
            }
            R.id.tvReleaseSubmit -> {
                presenter?.tryUpload()
            }
            R.id.ivReleaseLocation -> {
                // Comparing with false means a null presenter also blocks this, so the location
                // search opens only when a presenter exists and is not uploading. Its result comes
                // back with request code 1 through onActivityResult.
                if (presenter?.isUploading == false) {
                    PermissionHelper.requestPermissions(this, {
                        isGranted ->
                        if (isGranted) {
                            startActivityForResult(Intent(this, SearchAddrActivity::class.java), 1)
                        }
                    }, Manifest.permission.ACCESS_FINE_LOCATION)
                }
            }
            R.id.ivReleaseDel -> {
                if (presenter?.isUploading == false) {
                    // Clearing the address and calling onReport resets the label to the
                    // placeholder, hides the delete icon and shows the suggestion list again.
                    presenter?.address = ""
                    onReport()
                }
            }
            // Both the empty gift panel and the chosen-gift panel lead to the same presenter call.
            R.id.clReleaseGift,
            R.id.clReleaseChoose -> {
                presenter?.refreshGift()
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Every edit re-checks whether submit may be enabled; the presenter reads the text back
        // through getContent.
        presenter?.updateSubmitState()
    }

    // ====== WonderfulReleaseView 实现 ======

    override fun setSex(sex: String) {
        val checkId = when (sex) {
            "0" -> R.id.rbReleaseGradBoy
            "1" -> R.id.rbReleaseGradGirl
            else -> R.id.rbReleaseGradAll
        }
        // If the selection changes, check() fires onCheckedChanged, which sends the same code back
        // to presenter.selectSex.
        findViewById<RadioGroup>(R.id.rgReleaseGrad).check(checkId)
    }

    override fun setContent(content: String) {
        // The text watcher is already attached, so restoring content also triggers
        // updateSubmitState.
        findViewById<EditText>(R.id.etReleaseContent).setText(content)
    }

    override fun openGiftWarehouse(info: GiftInfo?) {
        val intent = Intent(this, GiftWarehouseActivity::class.java)
        // The gift info is attached only when either gift map is non-empty; otherwise the
        // warehouse opens with no preselection. The result returns under request code 101.
        if (info != null && info.chooseGiftMap != null && !info.chooseGiftMap.isEmpty()) {
            intent.putExtra("giftInfo", info)
        } else if (info != null && info.chooseGiftMealMap != null && !info.chooseGiftMealMap.isEmpty()) {
            intent.putExtra("giftInfo", info)
        }
        intent.putExtra("showTitle", false)
        startActivityForResult(intent, 101)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, including request codes 1 and 101, goes to the presenter after the base
        // class has handled it.
        presenter?.handleActivityResult(requestCode, resultCode, data)
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        // The colour and the enabled state change together, so a grey label always means the
        // button is inactive.
        findViewById<TextView>(R.id.tvReleaseSubmit).setTextColor(
            ContextCompat.getColor(this, if (enabled) R.color.blue_main else R.color.light_black))
        findViewById<TextView>(R.id.tvReleaseSubmit).setEnabled(enabled)
    }

    override fun updatePhotoList(type: Int) {
        // Type 1 refreshes photos and type 2 refreshes the video; any other type is ignored.
        if (type == 1) {
            photoAdapter?.setPhotos(presenter?.imagePaths)
        } else if (type == 2) {
            photoAdapter?.setVideo(presenter?.videoPath)
        }
    }

    override fun showPoiList(list: List<PoiInfo>) {
        addressAdapter?.setAddresses(list)
    }

    override fun onReport() {
        // A non-empty address shows the address and the delete icon and hides the suggestion list.
        // A null or empty address shows "你在哪里", hides the delete icon and shows the list.
        val addrStr = presenter?.address
        findViewById<TextView>(R.id.tvReleaseLoc).text =
            if (!addrStr.isNullOrEmpty()) addrStr else "你在哪里"
        findViewById<ImageView>(R.id.ivReleaseDel).visibility =
            if (!addrStr.isNullOrEmpty()) View.VISIBLE else View.GONE
        findViewById<RecyclerView>(R.id.rvReleaseLocList).visibility =
            if (!addrStr.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun showGiftChoice(giftImg: String, giftCount: Int, ticketCount: Int) {
        ImageLoader.loadThumbnail(this, giftImg, findViewById<ImageView>(R.id.ivReleaseChooseImg))

        // For giftCount 3 the text is "3个礼物" with "3" coloured; because the count is not 1, "等 "
        // is placed in front.
        val sellCnt = SpannableString(giftCount.toString() + "个礼物")
        sellCnt.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.main_color)), 0,
            giftCount.toString().length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView>(R.id.tvReleaseChooseNum).text =
            if (giftCount != 1) "等 $sellCnt" else sellCnt

        val ticketInt = SpannableString("共计: $ticketCount" + "票")
        // This finds the first occurrence of the number. For "共计: 12票" the start is 4, so
        // characters 4 to 6 are coloured.
        val start = ticketInt.toString().indexOf(ticketCount.toString(), 0, false)
        if (start != -1)
            ticketInt.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.main_color)),
                start,
                start + ticketCount.toString().length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

        findViewById<TextView>(R.id.tvReleaseChooseTotal).text = ticketInt
    }

    override fun setGiftChooserVisible(visible: Boolean) {
        // Exactly one of the two gift panels is visible at a time.
        if (visible) {
            findViewById<ConstraintLayout>(R.id.clReleaseChoose).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clReleaseGift).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.clReleaseChoose).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.clReleaseGift).visibility = View.VISIBLE
        }
    }

    override fun onResult(contant: String) {
        ToastUtils.show(this, contant)
    }

    override fun getContent(): String {
        // Trimmed, so text that is only whitespace reads as empty.
        return findViewById<EditText>(R.id.etReleaseContent).text.toString().trim()
    }

    override fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            progressDialog.show()
        } else {
            // hide() keeps the dialog instance so it can be shown again for the next upload.
            progressDialog.hide()
        }
    }

    override fun setLoadingMessage(message: String) {
        progressDialog.setMessage(message)
    }

    // ====== AddPhotoAdapter.OnPhotoActionListener 实现 ======

    override fun onAddClick(type: Int) {
        // Unlike the location click, a null presenter counts as not uploading here, so the picker
        // can still open.
        if (!(presenter?.isUploading ?: false)) {
            // Type 0 offers a choice (position 0 picks images, 1 records video); type 1 goes
            // straight to the image picker.
            if (type == 0) {
                ChooseDialog().setChooseListener(object : ChooseDialog.ChooseListener {
                    override fun onChoose(position: Int) {
                        when (position) {
                            0 -> PhotoPicker.pickImages(
                                this@WonderfulReleaseActivity,
                                9 - (presenter?.imagePaths?.size ?: 0)
                            )
                            1 -> VideoCapture().requestVideoPermissions(this@WonderfulReleaseActivity)
                        }
                    }
                }).show(fragmentManager, "选择图片")
            } else if (type == 1) {
                // The limit is the space left out of nine, so with 4 photos already chosen up to 5
                // more can be picked.
                PhotoPicker.pickImages(this, 9 - (presenter?.imagePaths?.size ?: 0))
            }
        }
    }

    override fun onItemClick(position: Int, type: Int) {
        // Type 1 opens the image pager at the tapped position; any other type plays the video, but
        // only when a path exists.
        if (type == 1) {
            val imagePagerSize = ImagePagerActivity.ImagePagerSize(screenSize.x, screenSize.y)
            ImagePagerActivity.start(this, presenter?.imagePaths, position, imagePagerSize)
        } else {
            val videoUrl = presenter?.videoPath
            if (!videoUrl.isNullOrEmpty()) {
                VideoPlayerActivity.launcher.playUrl(this, videoUrl)
            }
        }
    }

    override fun onDelete(position: Int, type: Int) {
        presenter?.removeMedia(position, type)
    }

    override fun setListeners() {}

}

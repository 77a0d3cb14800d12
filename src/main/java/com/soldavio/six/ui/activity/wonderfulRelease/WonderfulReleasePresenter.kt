/*
 * Backs the publishing screen: it holds the post's photo paths, video path, address, gift
 * selection and sex limit, reads the text from the view, and pushes every change to the view,
 * which is set only when the activity implements WonderfulReleaseView. Location fixes from
 * startLocating are reverse-geocoded through the GeoCoder built in initGeoCoder, and the resulting
 * POI list goes to the view, so initGeoCoder must run before fixes arrive. Publishing runs
 * beginPublish, then an image or video upload, then publish, which builds parameters with
 * buildParams and submits them through SubmitMapper. isUploading is set for the whole chain and
 * cleared in its success and error handlers. Drafts go through GiftDraft in saveDraft and
 * restoreDraft.
 */
package com.soldavio.six.ui.activity.wonderfulRelease

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.TextUtils

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.google.gson.Gson
import com.soldavio.six.bean.GiftInfo
import com.soldavio.six.bean.UpLoadInfo
import com.soldavio.six.bean.WonderfulSubmitBean
import com.soldavio.six.net.callback.ResponseObserver
import com.soldavio.six.util.AppUtils
import com.soldavio.six.util.GiftDraft
import com.soldavio.six.util.OssUploader
import com.soldavio.six.util.PermissionHelper
import com.soldavio.six.util.PhotoPicker
import com.soldavio.six.util.TicketCounter
import com.soldavio.six.util.TokenUtil
import com.soldavio.six.util.VideoCapture
import com.soldavio.six.util.VideoUploader
import com.soldavio.six.db.LocalDataManager
import com.soldavio.six.event.MultiNotifier
import com.soldavio.six.services.UpLoadImgService

import java.io.File

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers

/**
 * Receives video upload percentages through onProgress as VideoUploader's listener.
 */
class WonderfulReleasePresenter(activity: Activity) : VideoUploader.UploadProgressListener {

    /**
     * Last upload percent shown; onProgress refreshes the message only when a new value differs
     * from it.
     */
    private var progress: Int = 0
    private var geoCoder: GeoCoder? = null
    private var locClient: LocationClient? = null
    /**
     * True from beginPublish until an upload or publish handler ends the attempt; tryUpload and
     * removeMedia do nothing while it is set.
     */
    var isUploading: Boolean = false
    private var activity: Activity? = null
    private var view: WonderfulReleaseContract.WonderfulReleaseView? = null
    /**
     * Null until the first images are added or a draft is restored; addImages and removeMedia
     * change the list in place.
     */
    var imagePaths: MutableList<String>? = null
        private set
    private var giftInfo: GiftInfo? = null
    /**
     * An empty string means no video; beginPublish, removeMedia and publish test it with isEmpty.
     */
    var videoPath = ""
        private set
    /**
     * Sent as addr only when it has non-blank text.
     */
    var address = ""
    /**
     * Empty means not chosen; buildParams then sends "2" as limit_sex.
     */
    private var limitSex = ""

    init {
        // The view stays null if the activity does not implement the contract, so every view?.
        // call below is then skipped.
        if (activity is WonderfulReleaseContract.WonderfulReleaseView) {
            view = activity
        }
        this.activity = activity
    }

    /**
     * Ignores repeated taps while a publish is in progress, so only one chain runs at a time.
     */
    fun tryUpload() {
        if (!isUploading) {
            beginPublish()
        }
    }

    /**
     * Must run before start(): the location listener in startLocating calls reverseGeoCode through
     * geoCoder and skips the call while geoCoder is null.
     */
    fun initGeoCoder() {
        geoCoder = GeoCoder.newInstance()
        geoCoder?.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            override fun onGetGeoCodeResult(geoCodeResult: GeoCodeResult?) {

            }

            override fun onGetReverseGeoCodeResult(reverseGeoCodeResult: ReverseGeoCodeResult?) {
                // A null result or a null POI list becomes an empty list, so the view always
                // receives a list.
                view?.showPoiList(reverseGeoCodeResult?.poiList ?: emptyList())
            }
        })
    }

    fun start() {
        // Locating starts only if the permission callback reports true; the value is asserted
        // non-null.
        PermissionHelper.requestPermissions(activity, { aBoolean ->
            if (aBoolean!!) {
                startLocating()
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Each call builds a new LocationClient and replaces locClient, so stop() reaches only the
     * client from the latest call.
     */
    private fun startLocating() {
        if (activity != null) {
            // 定位初始化
            val mLocClient = LocationClient(activity!!.application)
            locClient = mLocClient
            val option = LocationClientOption()

            option.locationMode = LocationClientOption.LocationMode.Hight_Accuracy//高精度定位模式
            option.setCoorType("bd09ll")                //设置返回的定位结果坐标系
            option.isNeedAddress = true        //需要地址信息
            option.setOpenGps(true)            //使用gps
            option.setLocationNotify(true)      //GPS有效时按照1S/1次频率输出GPS结果
            option.isNeedLocationPoiList = true //需要POI结果，可以在BDLocation.getPoiList()中获得
            option.setIgnoreKillProcess(true)      //stop时不杀死定位进程

            option.SetIgnoreCacheException(false)   //设置是否收集CRASH信息
            option.setEnableSimulateGps(false)      //设置是否需要过滤GPS仿真结果

            mLocClient.setLocOption(option)

            // Every fix starts a reverse geocode; the answer comes back in the listener set in
            // initGeoCoder.
            mLocClient.registerLocationListener(object : BDAbstractLocationListener() {
                override fun onReceiveLocation(bdLocation: BDLocation?) {
                    // Null fixes are dropped without reverse geocoding.
                    if (bdLocation == null)
                        return

                    val latLng = LatLng(bdLocation.latitude,
                            bdLocation.longitude)

                    geoCoder?.reverseGeoCode(ReverseGeoCodeOption().location(latLng))

                }
            })

            // The client is kept so that stop() ends it when the screen stops; onStart locates again.
            mLocClient.start()
        }
    }

    /**
     * Does nothing while locClient is null, for example when the permission was refused.
     */
    fun stop() {
        locClient?.stop()
    }

    /**
     * Applies a saved GiftDraft to the presenter and the view, restoring each field only when it
     * is present, then clears the draft so it is applied once.
     */
    fun restoreDraft() {
        if (GiftDraft.saved) {
            val title = GiftDraft.title
            if (!TextUtils.isEmpty(title)) {
                view?.setContent(title!!)
            }
            // GiftDraft.content is restored as the address and goes through onAddressSelected, so
            // the view hears of it.
            val location = GiftDraft.content
            if (!TextUtils.isEmpty(location)) {
                address = location!!
                onAddressSelected(address)
            }
            if (GiftDraft.pictures != null && !GiftDraft.pictures!!.isEmpty()) {
                imagePaths = GiftDraft.pictures?.toMutableList()
                view?.updatePhotoList(1)
            }
            // GiftDraft.address is restored as the video path.
            val videoUrl = GiftDraft.address
            if (!TextUtils.isEmpty(videoUrl)) {
                videoPath = videoUrl!!
                view?.updatePhotoList(2)
            }
            val sex = GiftDraft.remark
            if (!TextUtils.isEmpty(sex)) {
                limitSex = sex!!
                view?.setSex(limitSex)
            }
            val giftInfo = GiftDraft.gift
            if (giftInfo != null) {
                this.giftInfo = giftInfo
                // A gift with neither selection map filled is dropped and its chooser hidden;
                // otherwise computeGiftTotals recomputes the summary and may still drop it.
                if (giftInfo.chooseGiftMap.isNullOrEmpty() && giftInfo.chooseGiftMealMap.isNullOrEmpty()) { //用户没有选择礼物
                    this.giftInfo = null
                    view?.setGiftChooserVisible(false)
                } else {
                    computeGiftTotals(giftInfo)
                }
            }
            // Runs after all fields are set, so the submit button reflects the restored state.
            updateSubmitState()
            GiftDraft.clear()
        }
    }

    /**
     * Requires a non-null activity and throws NullPointerException otherwise; hands the current
     * text, address, images, video path, gift and sex limit to GiftDraft's save dialog.
     */
    fun saveDraft() {
        if (activity == null)
            throw NullPointerException()
        GiftDraft.showSaveDialog(activity!!, view?.getContent(), address, imagePaths, videoPath, giftInfo, limitSex)

    }

    /**
     * Does nothing when data is null; only the image and gift branches check resultCode, while the
     * address and video branches run for any result code.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        data?.also {
            if (resultCode == Activity.RESULT_OK && requestCode == 789) { // 选择图片
                addImages(it)
            } else if (requestCode == 1) { // 选择地址
                // The addr extra is asserted non-null, so a result without it throws.
                address = it.getStringExtra("addr")!!
                view?.onReport()
            } else if (requestCode == 511) { // 选择视频
                handleVideoResult(resultCode, it)
            } else if (requestCode == 101 && resultCode == 100) { // 选择礼物
                // The cast yields null when the extra is missing, which hides the chooser below.
                giftInfo = it.getSerializableExtra("GiftInfo") as GiftInfo?
                if (giftInfo != null) {
                    val giftInfo = giftInfo
                    if (giftInfo!!.chooseGiftMap.isNullOrEmpty() && giftInfo.chooseGiftMealMap.isNullOrEmpty()) { //用户没有选择礼物
                        this.giftInfo = null
                        view?.setGiftChooserVisible(false)
                    } else {
                        computeGiftTotals(giftInfo)
                    }
                } else {
                    view?.setGiftChooserVisible(false)
                }
                // Re-evaluated on every gift result, because the gift may have been set, cleared
                // or replaced.
                updateSubmitState()
            }
        }

    }

    /**
     * Reopens the gift picker with the current selection, or with null when none is kept.
     */
    fun refreshGift() {
        view?.openGiftWarehouse(giftInfo)
    }

    /**
     * Summarises the selection for the view: icon is the first chosen item's icon, needPiaoNumber
     * sums the chosen item counts, and giftCount sums gift_need_picket times count. Example: a
     * gift with gift_need_picket "3" chosen 2 times adds 2 and 6; a meal with gift_num "1,2" and
     * gift_need_picket 5 chosen 2 times adds 3*2=6 and 5*2=10, giving totals of 8 and 16.
     */
    private fun computeGiftTotals(giftInfo: GiftInfo) {
        var icon = ""
        var needPiaoNumber = 0
        var giftCount = 0
        val giftList = giftInfo.giftList
        if (giftInfo.chooseGiftMap.isNotEmpty() && !giftList.isNullOrEmpty()) {
            for (bean in giftList!!) {
                if (giftInfo.chooseGiftMap.containsKey(bean.id)) {//说明选了这一项
                    if (icon.isEmpty()) {
                        // Single gifts are scanned first, so their big_gift_icon wins over any
                        // meal icon.
                        icon = bean.big_gift_icon!!
                    }
                    needPiaoNumber += giftInfo.chooseGiftMap[bean.id] ?: 0 //礼物数量
                    // gift_need_picket is parsed with Integer.parseInt, so a non-numeric value
                    // throws here, unlike the meal path.
                    giftCount += Integer.parseInt(bean.gift_need_picket) * (giftInfo.chooseGiftMap[bean.id] ?: 0) //礼物所需礼包总数
                }
            }
        }
        if (giftInfo.chooseGiftMealMap.isNotEmpty() && !giftInfo.giftMealList.isNullOrEmpty()) {
            for (bean in giftInfo.giftMealList!!) {
                // Meal selections are keyed by group_id converted to a string.
                if (giftInfo.chooseGiftMealMap.containsKey(bean.group_id.toString())) {
                    if (icon.isEmpty()) {
                        // Takes the first entry of the comma-separated gift_icon list.
                        icon = bean.gift_icon.split(",")[0]
                    }
                    // Sums the comma-separated gift_num entries through AppUtils.safeParseInt,
                    // giving the item count of one meal.
                    val sum = bean.gift_num.split(",").sumBy {
                        AppUtils.safeParseInt(it)
                    }
                    needPiaoNumber += sum * (giftInfo.chooseGiftMealMap[bean.group_id.toString()] ?: 0)
                    giftCount += bean.gift_need_picket * (giftInfo.chooseGiftMealMap[bean.group_id.toString()] ?: 0)
                }
            }
        }
        // If no icon was found or either total is zero, the selection counts as empty: giftInfo is
        // cleared and the chooser hidden.
        if (!icon.isNullOrEmpty() && needPiaoNumber != 0 && giftCount != 0) {
            view?.showGiftChoice(icon, needPiaoNumber, giftCount)
            view?.setGiftChooserVisible(true)
        } else {
            this.giftInfo = null
            view?.setGiftChooserVisible(false)
        }
    }

    fun onAddressSelected(addressName: String) {
        address = addressName
        view?.onReport()
    }

    /**
     * Enables submit as soon as any one of text, images, video, chosen gifts or chosen meals is
     * present, and disables it only when all of them are missing.
     */
    fun updateSubmitState() {
        if (!TextUtils.isEmpty(view?.getContent())) {
            view?.setSubmitEnabled(true)
            return
        }
        if (!imagePaths.isNullOrEmpty()) {
            view?.setSubmitEnabled(true)
            return
        }
        if (videoPath.isNotEmpty()) {
            view?.setSubmitEnabled(true)
            return
        }

        if (giftInfo != null && !giftInfo!!.chooseGiftMap.isNullOrEmpty()) {
            view?.setSubmitEnabled(true)
            return
        }
        if (giftInfo != null && !giftInfo!!.chooseGiftMealMap.isNullOrEmpty()) {
            view?.setSubmitEnabled(true)
            return
        }
        view?.setSubmitEnabled(false)
    }

    /**
     * Posts to the UI thread so the view is updated there, whichever thread reports progress;
     * repeats of the same percent are skipped.
     */
    override fun onProgress(progress: Int) {
        if (this.progress != progress) {
            this.progress = progress
            activity?.runOnUiThread({ view?.setLoadingMessage("正在上传视频($progress%)") })
        }
    }

    // type: 1 图片, 2 视频
    fun removeMedia(index: Int, type: Int) {
        // Media cannot change while uploading, because the upload reads imagePaths and videoPath.
        if (isUploading) {
            return
        }
        // The image is removed only for type 1 with an index inside the list; the else branch
        // deletes the file at videoPath and clears it.
        if (type == 1 && imagePaths?.size ?: 0 > index) {
            imagePaths?.removeAt(index)
            view?.updatePhotoList(1)
        } else {
            File(videoPath).delete()
            videoPath = ""
            view?.updatePhotoList(2)
        }
        updateSubmitState()

    }

    /**
     * Only stored here; buildParams reads it at publish time.
     */
    fun selectSex(sex: String) {
        limitSex = sex
    }

    private fun addImages(data: Intent) {
        // Created lazily; new picks are appended to any earlier ones, including images restored
        // from a draft.
        if (imagePaths == null) {
            imagePaths = ArrayList<String>()
        }
        imagePaths?.addAll(PhotoPicker.getSelectedPaths(data, activity))
        view?.updatePhotoList(1)
        updateSubmitState()
    }

    private fun handleVideoResult(resultCode: Int, data: Intent) {
        // A null result path becomes empty, meaning no video.
        videoPath = VideoCapture().getResultPath(resultCode, data) ?: ""
        if (videoPath.isNotEmpty()) {
            val file = File(videoPath)
            // Files of 11534336 bytes or more are rejected: the user is told, the file is deleted
            // and the path is cleared, and the submit state is left as it was.
            if (file.length() < 11534336) {
                view?.updatePhotoList(2)
                updateSubmitState()
            } else {
                view?.onResult("视频过大,请选择小于10M的视频")
                file.delete()
                videoPath = ""
            }

        }
    }

    /**
     * Images take priority: with any image the post goes out as type 1 and the video is not
     * uploaded; with neither images nor video it is published as type 0 with an empty url.
     */
    private fun beginPublish() {
        view?.setLoadingVisible(true)
        isUploading = true
        if (!imagePaths.isNullOrEmpty()) {
            uploadImages()
        } else if (videoPath.isEmpty()) {
            publish("", "", 0)
        } else {
            uploadVideo()
        }
    }

    private fun uploadImages() {
        view?.setLoadingMessage("正在准备上传图片...")
        // imagePaths is asserted non-null, which beginPublish ensures by checking it first.
        OssUploader.uploadImages(activity?.applicationContext, imagePaths!!, object : OssUploader.UploadListener {
            override fun onSuccess(urls: String?) {
                // A null or empty url string in a reported success is handled as a failure and
                // ends the attempt.
                if (urls.isNullOrEmpty()) {
                    isUploading = false
                    view?.setLoadingVisible(false)
                    view?.onResult("图片上传失败...")
                } else {
                    view?.setLoadingMessage("图片上传完成...")
                    // urls is passed unchanged and sent as say_img.
                    publish(urls, "", 1)
                }
            }

            override fun onError(code: Int, message: String) {
                isUploading = false
                view?.setLoadingVisible(false)
                view?.onResult(message)
            }

            override fun onProgress(current: Long, max: Long) {
                view?.setLoadingMessage("正在上传图片($current/$max)")
            }
        })
    }

    private fun uploadVideo() {
        view?.setLoadingMessage("正在准备上传视频...")
        // The path is checked for existence on the io scheduler before uploading; VideoUploader
        // receives this presenter as its progress listener.
        Observable.just(videoPath)
                .filter(FileExistsFilter)
                .flatMap(Func1<String, Observable<UpLoadInfo>> { s -> VideoUploader.uploadVideo(activity!!, s, this@WonderfulReleasePresenter) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<UpLoadInfo>() {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable?) {
                        isUploading = false
                        view?.setLoadingVisible(false)
                        view?.onResult(e?.message ?: "视频上传失败")
                    }

                    // Publishes as type 2 with the video id as url and imgPath as cover; a missing
                    // id ends the attempt with an error message.
                    override fun onNext(upLoadInfo: UpLoadInfo?) {
                        if (upLoadInfo != null && !upLoadInfo.videoId.isNullOrEmpty()) {
                            publish(upLoadInfo.videoId, upLoadInfo.imgPath, 2)
                        } else {
                            isUploading = false
                            view?.setLoadingVisible(false)
                            view?.onResult("视频上传失败")
                        }
                    }
                })
    }

    /**
     * type is 0 for text only, 1 for images and 2 for video; cover is used only for video posts.
     */
    private fun publish(url: String, cover: String, type: Int) {
        view?.setLoadingMessage("正在发表说说...")
        // buildParams runs here on the calling thread, since Observable.just takes a ready value,
        // so getContent is read before the io scheduler is used.
        Observable.just(buildParams(url, type))
                .flatMap(SubmitMapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<WonderfulSubmitBean>() {
                    override fun onSuccess(response: WonderfulSubmitBean?) {
                        // Only video posts that returned a result and a cover path are queued;
                        // UpLoadImgService carries the queue out (video id, then the local file).
                        if (response?.result != null && type == 2 && videoPath.isNotEmpty() && cover.isNotEmpty()) {
                            LocalDataManager.getInstance(activity).saveImageUpload(response.result.cmt_id.toString(),
                                    videoPath, cover, 178, url)
                            activity?.startService(Intent(activity, UpLoadImgService::class.java))
                        }
                        isUploading = false
                        // activity is asserted non-null here, after isUploading has already been
                        // cleared.
                        TicketCounter.loadTicketCount(activity!!)
                        view?.setLoadingVisible(false)
                        MultiNotifier.getInstance().dispatchEvent()
                        // The screen closes only on success; errors leave it open with isUploading
                        // cleared, so the user can retry.
                        activity?.setResult(1)
                        activity?.finish()
                    }

                    // Ends the attempt with the server message, or with a default text when the
                    // message is null.
                    override fun showError(message: String?) {
                        isUploading = false
                        view?.setLoadingVisible(false)
                        view?.onResult(message ?: "发表失败...")

                    }
                })

    }

    /**
     * Builds the request: the token under param, the content, an optional addr, the media url
     * under say_img or say_video depending on type, and each non-empty gift map as Gson JSON.
     */
    private fun buildParams(url: String, type: Int): Map<String, String> {
        val param = HashMap<String, String>()
        param["param"] = TokenUtil.getToken(activity)
        param["content"] = view?.getContent() ?: ""
        // Whitespace-only addresses are left out.
        if (address.trim().length > 0) {
            param["addr"] = address
        }
        if (type == 1) {
            param["say_img"] = url
        } else if (type == 2) {
            param["say_video"] = url
        }
        if (giftInfo != null && giftInfo!!.chooseGiftMap != null && !giftInfo!!.chooseGiftMap.isEmpty()) {
            val gson = Gson()
            val chooseGiftList = gson.toJson(giftInfo!!.chooseGiftMap)
            param["gift_info"] = chooseGiftList
        }
        if (giftInfo != null && giftInfo!!.chooseGiftMealMap != null && !giftInfo!!.chooseGiftMealMap.isEmpty()) {
            val gson = Gson()
            val chooseGiftMealList = gson.toJson(giftInfo!!.chooseGiftMealMap)
            param["gift_set_meal"] = chooseGiftMealList
        }
        // A gift-only post with empty text and no media gets a default text, so a post with only
        // gifts still has content.
        if (param.containsKey("gift_info") || param.containsKey("gift_set_meal")) {
            if (param["content"]?.isEmpty() == true && !param.containsKey("say_img") && !param.containsKey("say_video")) {
                param["content"] = "我发了一箱礼物，快来抢呀"
            }
        }
        val mclientVersion = AppUtils().getVersionName(activity)
        param["app_version"] = mclientVersion
        // An empty limitSex is sent as "2".
        param["limit_sex"] = if (limitSex.isEmpty()) "2" else limitSex
        return param
    }
}

/*
 * Collects the fields of a release form and sends them to the server as one publish request,
 * keeping the form's state in private fields that the view only mirrors. Results from picker
 * screens arrive through onActivityResult and update that state, and loadThemes fetches the theme
 * list before restoreDraft refills the form from TicketDraft. submit then uploads any chosen
 * images through OssUploader and passes the returned URL string to publish, which builds the
 * request parameters from the same fields. On success the activity is finished with a result, and
 * every failure path hides the loading indicator.
 */
package com.soldavio.six.ui.activity.activityRelease

import android.app.Activity
import android.content.Intent
import com.google.gson.Gson
import com.soldavio.six.net.ApiClient
import com.soldavio.six.bean.GiftInfo
import com.soldavio.six.bean.ResultBean
import com.soldavio.six.bean.ThemeListBean
import com.soldavio.six.net.callback.BaseResponse
import com.soldavio.six.net.callback.ResponseObserver
import com.soldavio.six.ui.activity.activityRelease.ActivityReleaseContract.ActivityReleaseView
import com.soldavio.six.ui.activity.giftWarehouse.GiftWarehouseActivity
import com.soldavio.six.util.AppUtils
import com.soldavio.six.util.OssUploader
import com.soldavio.six.util.PhotoPicker
import com.soldavio.six.util.TicketCounter
import com.soldavio.six.util.TicketDraft
import com.soldavio.six.util.TokenUtil
import java.util.ArrayList
import java.util.LinkedHashMap
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The activity serves as the context for every call and, when it implements ActivityReleaseView,
 * also as the view.
 */
class ReleasePresenter(activity: Activity) {
    private var theme: ThemeListBean? = null
    /**
     * Stays null until the first image or draft restore creates it, so readers must allow for null
     * as well as for an empty list.
     */
    private var imagePaths: MutableList<String>? = null
    private var activity: Activity
    private var giftInfo: GiftInfo? = null
    private var showAddr = ""
    private var addr = ""
    /**
     * -1 in genderId and themeId means nothing chosen; buildParams sends enroll_sex only when
     * genderId is not -1.
     */
    private var genderId = -1
    private var themeId = -1
    private var themeName = ""
    private var time = ""
    private var view: ActivityReleaseView? = null

    init {
        this.activity = activity
        // If the activity does not implement the contract, view stays null and every view?. call
        // below does nothing.
        view = if (activity is ActivityReleaseView) {
            activity
        } else {
            null
        }
        // themeName is still empty here, so the more control starts disabled.
        refreshThemeState()
    }

    /**
     * Shows loading first because both paths end in publish, whose callbacks are what hide it
     * again.
     */
    fun submit() {
        view ?.setLoadingVisible(true)
        if (imagePaths != null && imagePaths !!.isNotEmpty()) {
            uploadImages()
        } else {
            publish(null)
        }
    }

    /**
     * Hands the current form state and the view's onReport text to TicketDraft; nothing here
     * changes the presenter's own fields.
     */
    fun saveDraft() {
        TicketDraft.showSaveDialog(
            activity, view ?.onReport(), themeId, showAddr, addr, time, genderId, imagePaths, giftInfo
        )
    }

    /**
     * Called from loadThemes after the theme list has arrived, so that selectTheme can find the
     * saved id in it; run earlier, the theme would be recorded but not shown.
     */
    fun restoreDraft() {
        if (TicketDraft.saved) {
            val saveTitle = TicketDraft.title
            if (!saveTitle.isNullOrEmpty()) {
                view ?.setContent(saveTitle)
            }
            // TicketDraft.count is handed to selectTheme as the theme id, with -1 meaning none was
            // saved.
            if (TicketDraft.count != -1) {
                selectTheme(TicketDraft.count)
            }
            val saveAddr = TicketDraft.address
            if (!saveAddr.isNullOrEmpty()) {
                showAddr = saveAddr
                view ?.setLocation(showAddr)
            }
            val saveRemark = TicketDraft.remark
            // The remark is stored into addr, which buildParams sends as "addr", while show_addr
            // comes from the address above.
            if (!saveRemark.isNullOrEmpty()) {
                addr = saveRemark
            }
            val saveContent = TicketDraft.content
            if (!saveContent.isNullOrEmpty()) {
                time = saveContent
                view ?.setTime(time)
            }
            if (TicketDraft.score != -1) {
                genderId = TicketDraft.score
                // Maps 0 and 1 to the two gender labels, and any other saved value to the
                // unrestricted label.
                val gender = when (genderId) {
                    0 -> {
                        "男"
                    }
                    1 -> {
                        "女"
                    }
                    else -> {
                        "男女不限"
                    }
                }
                view ?.setGender(gender)
            }
            val picturePaths = TicketDraft.pictures
            if (!picturePaths.isNullOrEmpty()) {
                imagePaths = picturePaths.toMutableList()
                view ?.refreshPhotos()
            }
            val gift = TicketDraft.gift
            if (gift != null) {
                giftInfo = gift
                // A gift with neither singles nor sets chosen is dropped, so buildParams sends no
                // gift keys for it.
                if (giftInfo ?.chooseGiftMap.isNullOrEmpty() && giftInfo ?.chooseGiftMealMap.isNullOrEmpty()) {
                    giftInfo = null
                    view ?.setGiftVisible(false)
                } else {
                    updateGiftSummary(giftInfo !!)
                }
            }
            refreshThemeState()
            // Clearing after the restore makes it run once; a second themes load finds saved false
            // and changes nothing.
            TicketDraft.clear()
        }
    }

    /**
     * Adds up the chosen quantities (weight) and their ticket cost (size) across single gifts and
     * gift sets. For example, 2 of a gift costing "3" and 3 of a set whose gift_num is "1,2" at 5
     * each give weight 2+3*3=11 and size 2*3+3*5=21.
     */
    private fun updateGiftSummary(gift: GiftInfo) {
        var weight = 0
        var size = 0
        val giftList = gift.giftList
        if (!gift.chooseGiftMap.isEmpty() && !giftList.isNullOrEmpty()) {
            for (dataBean in giftList) {
                if (gift.chooseGiftMap.containsKey(dataBean.id)) {
                    weight += gift.chooseGiftMap[dataBean.id] ?: 0
                    // gift_need_picket is a string on single gifts and is converted here; a value
                    // that cannot be parsed makes toInt throw.
                    size += dataBean.gift_need_picket.toInt() * (gift.chooseGiftMap[dataBean.id] ?: 0)
                }
            }
        }
        if (!gift.chooseGiftMealMap.isEmpty()) {
            val giftMealList = gift.giftMealList
            if (!giftMealList.isNullOrEmpty()) {
                for (giftMealBean in giftMealList) {
                    // Set keys in chooseGiftMealMap are strings, so the numeric group_id is
                    // converted before the lookup.
                    val groupId = giftMealBean.group_id.toString()
                    if (gift.chooseGiftMealMap.containsKey(groupId)) {
                        // gift_num lists the gift counts of the set, separated by commas
                        weight += giftMealBean.gift_num.split(",").map { AppUtils.safeParseInt(it) }.sum() * (gift.chooseGiftMealMap[groupId] ?: 0)
                        size += giftMealBean.gift_need_picket * (gift.chooseGiftMealMap[groupId] ?: 0)
                    }
                }
            }
        }
        // If either total is zero, the gift is discarded entirely rather than shown with a zero
        // count.
        if (weight != 0 && size != 0) {
            view ?.setGiftCount(size, weight)
            view ?.setGiftVisible(true)
        } else {
            giftInfo = null
            view ?.setGiftVisible(false)
        }
    }

    /**
     * themeId is stored even when id is -1 or not found; themeName and the list only change when a
     * match exists.
     */
    private fun selectTheme(id: Int) {
        themeId = id
        if (id == -1) {
            return
        }
        // Searches every result group and keeps the match from the last group that has one.
        val data = theme ?.result ?.mapNotNull { bean -> bean.categroy_list.firstOrNull { it.theme_id == id } } ?.lastOrNull()
        data ?.let { chosen ->
            val list = theme ?.result ?.get(0) ?.categroy_list
            if (!list.isNullOrEmpty()) {
                // move the chosen theme to the front of the list
                list.filter { it.theme_id == id }.forEach { list.remove(it) }
                list.add(0, chosen)
                themeName = chosen.theme_name ?: ""
                view ?.setThemesWithSelection(list, id)
            }
        }
        refreshThemeState()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The first matching branch wins, and a null Intent ends it before any request code is
        // checked.
        when {
            data == null -> return
            // 789 is the request code whose results are treated as picked photos.
            resultCode == Activity.RESULT_OK && requestCode == 789 -> {
                addImages(data)
            }
            // 101 is the code openGiftWarehouse uses; the gift is read under the key "GiftInfo",
            // while openGiftWarehouse sends it as "giftInfo".
            requestCode == 101 && resultCode == 100 -> {
                giftInfo = data.getSerializableExtra("GiftInfo") as GiftInfo?
                if (giftInfo ?.chooseGiftMap.isNullOrEmpty() && giftInfo ?.chooseGiftMealMap.isNullOrEmpty()) {
                    giftInfo = null
                    view ?.setGiftVisible(false)
                } else {
                    updateGiftSummary(giftInfo !!)
                }
            }
            // The branches from here match on the result code alone, whatever request produced it.
            resultCode == 2 -> {
                // The !! makes a result without these extras throw instead of storing null.
                addr = data.getStringExtra("addr") !!
                showAddr = data.getStringExtra("show_addr") !!
                view ?.setLocation(showAddr)
            }
            resultCode == 10 -> {
                selectTheme(data.getIntExtra("themeId", - 1))
            }
            resultCode == 22 -> {
                genderId = data.getIntExtra("genderId", - 1)
                view ?.setGender(data.getStringExtra("gender") !!)
            }
            resultCode == 1 -> {
                time = data.getStringExtra("time") !!
                view ?.setTime(time)
            }
        }
    }

    fun openGiftWarehouse() {
        val intent = Intent(this.activity, GiftWarehouseActivity::class.java)
        // Passes the current gift only when something is chosen, so the warehouse opens empty
        // otherwise.
        if (!giftInfo ?.chooseGiftMap.isNullOrEmpty() || !giftInfo ?.chooseGiftMealMap.isNullOrEmpty()) {
            intent.putExtra("giftInfo", giftInfo)
        }
        this.activity.startActivityForResult(intent, 101)
    }

    fun loadThemes() {
        ApiClient.getTogetherApi().getThemeList(TokenUtil.getToken(this.activity)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ResponseObserver<ThemeListBean>() {
            override fun onSuccess(baseResponse: ThemeListBean?) {
                // The cast makes a null response throw rather than reach handleResult.
                handleResult(baseResponse as ThemeListBean)
            }

            fun handleResult(themes: ThemeListBean) {
                theme = themes
                // A restore is attempted only when the first group has themes; with an empty list
                // the draft stays saved.
                if (!theme ?.result ?.get(0) ?.categroy_list.isNullOrEmpty()) {
                    view ?.setThemes(theme ?.result ?.get(0) ?.categroy_list !!)
                    restoreDraft()
                }
            }

            override fun showError(error: String?) {
                view ?.onResult(error ?: "获取主题失败...")
            }
        })
    }

    private fun refreshThemeState() {
        // The more control is enabled only once a theme name is known, which only a successful
        // theme selection sets.
        view ?.setMoreEnabled(themeName.isNotEmpty())
    }

    fun getTheme(): ThemeListBean? {
        return theme
    }

    /**
     * Moves the tapped theme to the front of the first group and records its name and id, so the
     * next publish sends that label.
     */
    fun onThemeSelected(data: ThemeListBean.ResultBean.CategroyListBean) {
        val themes = theme ?.result ?.get(0) ?.categroy_list
        if (!themes.isNullOrEmpty()) {
            theme ?.result ?.get(0) ?.categroy_list ?.remove(data)
            theme ?.result ?.get(0) ?.categroy_list ?.add(0, data)
            themeName = data.theme_name
            themeId = data.theme_id
            view ?.setThemes(theme !!.result[0].categroy_list)
        }
        refreshThemeState()
    }

    fun getImagePaths(): List<String>? {
        return imagePaths
    }

    /**
     * The picker's paths are appended, so repeated picks add to the existing images.
     */
    private fun addImages(data: Intent) {
        if (imagePaths == null) {
            imagePaths = ArrayList()
        }
        imagePaths ?.addAll(PhotoPicker.getSelectedPaths(data, activity))
        view ?.refreshPhotos()
    }

    /**
     * index must be within the list, since removeAt throws on an out-of-range position.
     */
    fun removeImage(index: Int) {
        imagePaths ?.removeAt(index)
        view ?.refreshPhotos()
    }

    /**
     * A LinkedHashMap keeps keys in insertion order; optional keys are left out rather than sent
     * empty.
     */
    private fun buildParams(imageUrls: String?): Map<String, String> {
        val params = LinkedHashMap<String, String>()
        params["param"] = TokenUtil.getToken(activity)
        params["label"] = themeName
        // label is always sent, as an empty string when no theme has been chosen.
        params["app_version"] = AppUtils().getVersionName(activity)
        if (time.isNotEmpty()) params["time"] = time
        if (addr.isNotEmpty()) params["addr"] = addr
        val report = view ?.onReport() ?: ""
        if (report.isNotEmpty()) params["desc"] = report
        if (!imageUrls.isNullOrEmpty()) params["image"] = imageUrls
        if (showAddr.isNotEmpty()) params["show_addr"] = showAddr
        if (genderId != - 1) params["enroll_sex"] = genderId.toString()
        if (giftInfo ?.chooseGiftMap.isNullOrEmpty().not()) {
            // Each chosen map is sent as Gson JSON of the map itself, keyed by gift id or set
            // group id.
            val giftStr = Gson().toJson(giftInfo ?.chooseGiftMap)
            if (giftStr.isNullOrEmpty().not()) params["gift_info"] = giftStr
        }
        if (giftInfo ?.chooseGiftMealMap.isNullOrEmpty().not()) {
            val giftMealStr = Gson().toJson(giftInfo ?.chooseGiftMealMap)
            if (giftMealStr.isNullOrEmpty().not()) params["gift_set_meal"] = giftMealStr
        }
        return params
    }

    private fun publish(imageUrls: String?) {
        // Runs the request on the io scheduler and delivers callbacks on the main thread, where
        // view and activity calls belong.
        ApiClient.getTogetherApi().publishRelease(buildParams(imageUrls)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ResponseObserver<ResultBean>() {
            override fun onSuccess(baseResponse: ResultBean?) {
                handleResult(baseResponse as ResultBean)
            }

            fun handleResult(resultBean: ResultBean) {
                view ?.onResult("发布成功...")
                view ?.setLoadingVisible(false)
                TicketCounter.loadTicketCount(activity)
                // Result code 1 tells the caller that a release was published before the screen
                // closes.
                activity.setResult(1)
                activity.finish()
            }

            override fun showError(error: String?) {
                view ?.onResult(error ?: "发布失败...")
                view ?.setLoadingVisible(false)
            }
        })
    }

    /**
     * Reached only from submit with a non-empty list, which is what makes the !! on imagePaths
     * hold.
     */
    private fun uploadImages() {
        view ?.showMessage("正在准备上传图片...")
        OssUploader.uploadImages(
            activity.applicationContext, imagePaths !!, object : OssUploader.UploadListener {
                override fun onSuccess(imageUrls: String?) {
                    // An empty URL string counts as a failed upload, so publish is never called
                    // without images that were selected.
                    if (imageUrls.isNullOrEmpty().not()) {
                        view ?.showMessage("图片上传完成...")
                        publish(imageUrls)
                    } else {
                        view ?.setLoadingVisible(false)
                        view ?.onResult("图片上传失败...")
                    }
                }

                override fun onError(statusCode: Int, error: String) {
                    view ?.setLoadingVisible(false)
                    view ?.onResult(error)
                }

                // Progress is shown as uploaded/total using whatever units OssUploader reports.
                override fun onProgress(uploaded: Long, total: Long) {
                    view ?.showMessage("正在上传图片(" + uploaded + "/" + total + ")")
                }
            })
    }
}

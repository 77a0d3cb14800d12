/*
 * Checks for a newer build through the Pgyer update manager and turns its answer into view calls.
 * Constructing the presenter sends "v" plus the full version name to the view. checkUpdate marks
 * the view busy, and either listener callback clears that state. A "no update" answer shows a
 * toast. An available update is parsed with Gson into UpDataInfo and then through its release
 * note, which is itself JSON. A dialog opens only when code is 0 and the size, content and
 * download URL are all non-empty.
 */
package com.soldavio.six.ui.activity.setting.aboutSix

import android.app.Activity
import android.text.TextUtils
import com.google.gson.Gson
import com.soldavio.six.bean.UpDataInfo
import com.soldavio.six.util.AppUtils
import com.pgyersdk.update.PgyUpdateManager
import com.pgyersdk.update.UpdateManagerListener
import org.json.JSONException
import org.json.JSONObject

class AboutSixPresenterImpl(val view: AboutSixContract.AboutSixView, val activity: Activity) : AboutSixContract.AboutSixPresenter {


    init {
        view.showVersion("v" + AppUtils().getFullVersionName(activity))
    }

    override fun checkUpdate() {
        view.setCheckingState(false)
        PgyUpdateManager.register(activity, object : UpdateManagerListener() {
            override fun onNoUpdateAvailable() {
                view.setCheckingState(true)
                view.onResult("已是最新版本...")
            }

            override fun onUpdateAvailable(result: String) {
                view.setCheckingState(true)
                // An empty result, a closing activity or a null parse all end quietly here, and
                // the user gets no message.
                if (TextUtils.isEmpty(result)) {
                    return
                }
                // Stops a dialog from being opened on a screen that is already finishing.
                if (activity.isFinishing) {
                    return
                }
                val gson = Gson()
                val upData = gson.fromJson(result, UpDataInfo::class.java)
                if (upData == null) {
                    return
                }
                if (upData.code == 0) {
                    var updateLog = ""
                    var apkSize = ""
                    // The release note is a JSON string such as {"size":"12M","content":"fixes"}.
                    // If "size" is missing, the outer catch also skips reading "content", so both
                    // stay empty.
                    val txtJson = upData.data.releaseNote
                    if (!TextUtils.isEmpty(txtJson)) {
                        try {
                            val obj = JSONObject(txtJson)
                            apkSize = obj.getString("size")
                            try {
                                // If "content" is missing but "size" exists, updateLog stays empty
                                // and the check below suppresses the dialog.
                                updateLog = obj.getString("content")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                    }
                    // All three values must be non-empty, so a partial release note produces no
                    // dialog and no message.
                    if (!TextUtils.isEmpty(updateLog) && !TextUtils.isEmpty(apkSize)) {
                        if (!TextUtils.isEmpty(upData.data.downloadURL)) {
                            view.showUpdateDialog(upData.data.versionName, apkSize, updateLog, upData.data.downloadURL)
                        }
                    }
                }
            }
        }
        )
    }
}

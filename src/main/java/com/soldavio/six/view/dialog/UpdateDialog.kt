/*
 * Shows a centred update prompt with a version, a size and release notes, and can start a
 * download. The info is set with setUpdateInfo and shown with showUpdate. onSaveInstanceState and
 * onCreateDialog carry the four fields across recreation. A start tap asks for storage permissions
 * and then starts LoadUpDataService on Wi-Fi. On mobile data it first asks for confirmation in an
 * AlertDialog. Any other tap dismisses.
 */
package com.soldavio.six.view.dialog

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.app.FragmentManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.soldavio.six.R
import com.soldavio.six.services.LoadUpDataService
import com.soldavio.six.util.AppUtils
import com.soldavio.six.util.PermissionHelper


class UpdateDialog : DialogFragment(),View.OnClickListener{

    private var version: String? = null
    private var size: String? = null
    private var content: String? = null
    private var downloadUrl: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The fields are restored before the views are filled below, so a recreated dialog shows
        // the same info instead of empty values.
        if (savedInstanceState != null) {
            version = savedInstanceState.getString("version")
            size = savedInstanceState.getString("size")
            content = savedInstanceState.getString("content")
            downloadUrl = savedInstanceState.getString("downloadUrl")
        }
        val dialog = Dialog(activity, R.style.payBottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_updata_dialog)
        dialog.setCanceledOnTouchOutside(true)
        //获得dialog的window窗口
        val window = dialog.window
        window?.setWindowAnimations(R.style.shareLeftDialogAni)

        val lp: WindowManager.LayoutParams = window!!.attributes
        lp.gravity = Gravity.CENTER
        //设置宽度
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp

        // String templates print a null field as "null". Content below falls back to an empty
        // string instead.
        dialog.findViewById<TextView>(R.id.tvUpdataCode).text = "版本: $version"
        dialog.findViewById<TextView>(R.id.tvUpdataSize).text = "包体积: $size"
        dialog.findViewById<TextView>(R.id.tvUpdataContent).text = content ?: ""
        // Lets long release notes scroll inside the TextView's bounds instead of growing the
        // dialog.
        dialog.findViewById<TextView>(R.id.tvUpdataContent).movementMethod = ScrollingMovementMethod.getInstance()
        dialog.findViewById<TextView>(R.id.tvUpdataWait).setOnClickListener(this)
        dialog.findViewById<TextView>(R.id.tvUpdataStart).setOnClickListener(this)
        return dialog
    }

    /**
     * Call this before showUpdate, because onCreateDialog reads these fields when the dialog is
     * built.
     */
    fun setUpdateInfo(code: String?, size: String?, content: String?, downLoadUrl: String?): UpdateDialog {
        this.version = code
        this.size = size
        this.content = content
        this.downloadUrl = downLoadUrl
        return this
    }

    /**
     * The keys must match those read in onCreateDialog, or the restored fields come back null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("version", version)
        outState.putString("size", size)
        outState.putString("content", content)
        outState.putString("downloadUrl", downloadUrl)
    }

    /**
     * commitAllowingStateLoss lets the dialog be added after the host has saved its state, which
     * plain commit rejects. If the state is later restored, this transaction may be lost.
     */
    fun showUpdate(manager: FragmentManager, tag: String) {
        val transaction = manager.beginTransaction()
        transaction.add(this, tag)
        transaction.commitAllowingStateLoss()

    }

    override fun onClick(v: View) {
        if (v.id == R.id.tvUpdataStart) {
            // TextUtils.isEmpty also covers null. With no URL, tapping start does nothing, and the
            // dialog stays open.
            if (!TextUtils.isEmpty(downloadUrl)) {
                // Both storage permissions are requested together. If they are denied, nothing
                // happens, and the dialog stays open.
                PermissionHelper.requestPermissions(activity, { granted: Boolean? ->
                    if (granted!!) {
                        if (AppUtils().isWifiConnected(activity)) {
                            startUpdateService()
                        } else {
                            // The dialog is not dismissed here, so it stays open behind the
                            // warning and after a "later" answer.
                            showMobileWarning()
                        }
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)


            }
        } else {
            dismiss()
        }
    }

    /**
     * The service reads the URL from the "url" extra. The dialog closes only after the download
     * service has been started, both on Wi-Fi and after the warning is confirmed.
     */
    private fun startUpdateService() {
        val intent = Intent(activity, LoadUpDataService::class.java)
        intent.putExtra("url", downloadUrl)
        activity.startService(intent)
        dismiss()
    }

    private fun showMobileWarning() {
        AlertDialog.Builder(activity)
                .setTitle("警告!!")
                .setMessage("当前正在使用移动流量下载(可能产生额外费用),确定还要继续下载么?")
                .setNegativeButton("以后再说", NoOpClickListener)
                .setPositiveButton("有钱任性", object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface?, i: Int) {
                        startUpdateService()
                    }
                })
                .show()
    }

    /**
     * The alert's buttons dismiss it on their own, so the negative button only needs a listener
     * that does nothing.
     */
    private object NoOpClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, i: Int) {}
    }
}

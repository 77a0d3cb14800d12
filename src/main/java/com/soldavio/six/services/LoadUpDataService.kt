/*
 * Downloads an update APK in the background, shows its progress in a notification and hands a
 * verified file to the system installer. onStartCommand reads the url extra and calls
 * startDownload unless the downloading flag is set; ProgressListener callbacks then update
 * notification 66 and end in installApk or a failure title. The service and those callbacks share
 * downloading and downloadFailed, and every ending path clears downloading and calls stopSelf. A
 * file is installed only if isSignedAsThisApp accepts it.
 */
package com.soldavio.six.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.support.v4.app.NotificationCompat
import android.support.v4.content.FileProvider
import android.text.TextUtils

import com.soldavio.six.R
import com.soldavio.six.download.Downloader
import com.soldavio.six.download.ProgressListener
import com.soldavio.six.util.FileUtil
import com.soldavio.six.util.Logger

import java.io.File

/**
 * 更新软件使用下载服务
 */
class LoadUpDataService : Service() {
    override fun onBind(intent: Intent): IBinder? {
        throw UnsupportedOperationException("Not yet implemented")
    }

    /**
     * Replaced by every start command, even during a download, though only startDownload reads it.
     */
    private var downloadUrl = ""
    /**
     * Set in onStart and cleared on every ending path; while true, new start commands start
     * nothing.
     */
    private var downloading = false  //是否正在下载
    /**
     * Once onFailure sets it, a later onComplete skips installation and just stops the service.
     */
    private var downloadFailed = false

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // A null intent or missing extra gives an empty url, which stops the service below.
        downloadUrl = intent?.getStringExtra("url") ?: ""

        if (!downloading) {
            if (TextUtils.isEmpty(downloadUrl)) {
                stopSelf()
            } else {
                startDownload()
            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    private fun startDownload() {
        downloadFailed = false
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var channel: NotificationChannel? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O a notification needs a channel; the builder below uses the same
                // "UpData" id.
                channel = NotificationChannel("UpData", "123", NotificationManager.IMPORTANCE_LOW)
            }
            if (channel != null) {
                manager.createNotificationChannel(channel)
            }
        }
        val builder = NotificationCompat.Builder(this, "UpData")
        builder.setContentTitle("正在下载更新...").setSmallIcon(R.drawable.icon_small_notification)

        val downloader = Downloader(object : ProgressListener {
            override fun onStart() {
                Logger.logDebug("onStartDownload()")
                downloading = true
            }

            override fun onProgress(progress: Int) { //下载进度
                Logger.logDebug("onProgress():$progress")
                // A max of 100 makes progress a percentage, e.g. 42 fills 42% of the bar with the
                // title "正在下载更新...(42 %)"; reusing id 66 updates one notification in place.
                builder.setProgress(100, progress, false)
                    .setContentTitle("正在下载更新...($progress %)")
                manager.notify(66, builder.build())
            }

            override fun onComplete(path: String) {
                Logger.logDebug("onFinishDownload():$path")
                // A failure already reported, or an empty path, skips the signature check.
                if (!downloadFailed && !TextUtils.isEmpty(path)) {
                    val apkFile = File(path)
                    if (isSignedAsThisApp(apkFile)) {
                        // The progress notification is removed only when the file passes the
                        // check.
                        manager.cancel(66)
                        installApk(apkFile)
                    } else {
                        downloadFailed = true
                        builder.setContentTitle("下载失败(╥﹏╥)")
                        manager.notify(66, builder.build())
                        downloading = false
                        stopSelf()
                    }
                } else {
                    downloading = false
                    stopSelf()
                }
            }

            override fun onFailure(error: String?) {
                downloadFailed = true
                builder.setContentTitle("下载失败(╥﹏╥)")
                manager.notify(66, builder.build())
                downloading = false
                stopSelf()
            }
        })

        // The downloader writes the APK to the path of the file FileUtil creates.
        val file = FileUtil.createDownloadApkFile()
        downloader.download(downloadUrl, file.path)
    }

    /**
     * 检查apk的包名和签名是否与当前应用一致
     */
    @Suppress("DEPRECATION")
    private fun isSignedAsThisApp(apkFile: File): Boolean {
        // Compares the archive's package name and its set of signature strings with the installed
        // app's; e.g. one archive signature equal to the single installed one passes, while an
        // empty set, another package or any exception yields false.
        return try {
            val archive = packageManager.getPackageArchiveInfo(apkFile.path, PackageManager.GET_SIGNATURES)
                ?: return false
            if (archive.packageName != packageName) return false
            val installed = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            val archiveSigs = archive.signatures?.map { it.toCharsString() }?.toSet() ?: return false
            val installedSigs = installed.signatures?.map { it.toCharsString() }?.toSet() ?: return false
            archiveSigs.isNotEmpty() && archiveSigs == installedSigs
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 安装一个apk文件
     */
    private fun installApk(apkFile: File) {
        val i = Intent(Intent.ACTION_VIEW)
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) //临时赋予读取权限
        // NEW_TASK is needed because a Service, not an Activity, starts the installer.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val uri = FileProvider.getUriForFile(this, "com.soldavio.six.fileprovider", apkFile)
            i.setDataAndType(uri, "application/vnd.android.package-archive")
        } else {
            i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive")
        }
        startActivity(i)
        // downloading is reset after the install hand-off, and also in the failure paths above,
        // so a later start command can begin a new download.
        downloading = false
        stopSelf()
    }
}

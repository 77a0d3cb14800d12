/*
 * Uploads a local video, together with a thumbnail taken from it, to Aliyun VOD using temporary
 * STS credentials kept in this object's mutable fields. uploadVideo first checks whether any of
 * the four credential fields is empty and, if so, fetches new ones from the app server through
 * requestVideoKey. It then saves a thumbnail frame to the cache directory and hands both paths to
 * the VOD upload client. The client's callbacks drive the returned Observable: progress goes to
 * the listener as a percentage, success emits an UpLoadInfo, failure emits an error, and an
 * expired token triggers a refetch that is pushed into the running uploader.
 */
package com.soldavio.six.util

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Environment
import android.text.TextUtils
import com.alibaba.sdk.android.oss.common.utils.IOUtils
import com.google.gson.Gson
import com.soldavio.six.bean.KeyInfo
import com.soldavio.six.bean.UpLoadInfo
import com.soldavio.six.net.ApiClient
import rx.Observable
import rx.Observer
import rx.schedulers.Schedulers
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * * 介绍：视频上传管理
 **/
object VideoUploader {

    //认证token
    var accessKeyId: String? = null
    /**
     * All four credential fields are written together by requestVideoKey and read when an upload
     * is built. They are shared by every upload, and an empty value in any one of them makes
     * uploadVideo fetch new ones.
     */
    var accessKeySecret: String? = null
    var securityToken: String? = null
    var expiration: String? = null

    /**
     * Returns a cold Observable, so nothing runs until subscription. The chain does not choose a
     * scheduler, so the blocking file and network work runs on whatever thread the caller
     * subscribes on.
     */
    fun uploadVideo(applicationContext: Context, videoPath: String, listener: UploadProgressListener): Observable<UpLoadInfo> {
        /**
         * 首先判断是否需从网络获取key
         */
        return Observable.create<Boolean> { subscriber -> subscriber.onNext(TextUtils.isEmpty(accessKeyId) || TextUtils.isEmpty(accessKeySecret) || TextUtils.isEmpty(securityToken) || TextUtils.isEmpty(expiration)) }
                .flatMap { isNeedReload -> if (isNeedReload) requestVideoKey(applicationContext) else Observable.just(true) }
                .flatMap { aBoolean -> extractAndUpload(applicationContext, videoPath, listener) }
    }

    /**
     * If the thumbnail path is empty, the filter drops it, no upload starts and no UpLoadInfo is
     * emitted.
     */
    private fun extractAndUpload(applicationContent: Context, videoPath: String, listener: UploadProgressListener): Observable<UpLoadInfo> {
        return Observable.create<String> { subscriber -> subscriber?.onNext(saveVideoThumbnail(videoPath)) }
                .filter { thumbnailPath -> !TextUtils.isEmpty(thumbnailPath) }
                .flatMap { thumbnailPath -> uploadVideoFile(applicationContent, videoPath, thumbnailPath, listener) }
    }

    /**
     * 返回默认图片
     * @param context
     * @return
     */
    fun getCachedDefaultIconPath(context: Context): String {
        // Copies the bundled asset ic_launcher_new.png to six/def_icon.png on external storage on
        // the first call. Later calls find the copy and only return its path.
        val storageDir = File(Environment.getExternalStorageDirectory(), "six") //创建文件夹
        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }

        val thumbnailOutput = File(storageDir, "def_icon.png")
        if (!isFileExisting(thumbnailOutput)) {
            Logger.logDebug("文件传参数!!!!!")
            val inputStream = context.assets.open("ic_launcher_new.png")
            val outputStream = FileOutputStream(thumbnailOutput)
            val data = ByteArray(1024)
            // read returns -1 at end of stream, which ends the 1024-byte copy loop.
            var len = inputStream.read(data)
            while (len > 0) {
                outputStream.write(data, 0, len)
                len = inputStream.read(data)
            }
            outputStream.close()
            inputStream.close()
        }
        return thumbnailOutput.path
    }
    /**
     * Any exception thrown while checking, such as a SecurityException from exists, is reported as
     * not existing.
     */
    private fun isFileExisting(file: File):Boolean{
        try {
            if (file.exists()){
                return true
            }else{
                return false
            }
        }catch (e:Exception){
            return false
        }

    }

    /**
     * 返回视频缩略图路径
     * @param videoPath
     * @return
     */
    private fun saveVideoThumbnail(videoPath:String): String {
        val mmr = MediaMetadataRetriever()
        mmr.setDataSource(videoPath)
        val bitmap = mmr.getFrameAtTime()
        val thumbnailOutputDir = getCacheDirPath()
        // The timestamp in the name makes each call write a new file rather than overwrite the
        // previous thumbnail.
        val file = File(thumbnailOutputDir, "thumbanil_${System.currentTimeMillis()}.png")
        val bos = BufferedOutputStream(FileOutputStream(file))
        // PNG is lossless, so Android ignores the quality value 80 here.
        bitmap!!.compress(Bitmap.CompressFormat.PNG, 80, bos)
        bos.flush()
        bos.close()
        return file.path
    }

    /**
     * Creates six/cache and a .nomedia marker inside it, so the media scanner does not index the
     * thumbnails stored there.
     */
    private fun getCacheDirPath(): String {
        val storageDir = File(Environment.getExternalStorageDirectory(), "six/cache") //创建文件夹
        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }
        val nomedia = File(storageDir, ".nomedia")
        if (!nomedia.exists()) {
            nomedia.createNewFile()
        }
        return storageDir.path
    }

    /**
     * 开始视频oss上传
     * @param context
     * @param videoPath
     * @param thumbnailPath
     * @return
     */
    private fun uploadVideoFile(context: Context, videoPath: String, thumbnailPath: String, listener: UploadProgressListener): Observable<UpLoadInfo> {
        return Observable.create<UpLoadInfo> { subscriber ->
            val uploader = com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl(context)
            uploader.init()
            // Allows at most 2 retries, with 15000 ms connection and socket timeouts.
            val uploadConnectConfig = com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig.builder().setMaxRetryCount(2).setConnectionTimeout(15000).setSocketTimeout(15000).build()
            val uploadVideoInfo = com.alibaba.sdk.android.vod.upload.model.SvideoInfo()
            uploadVideoInfo.setTitle("66小视频")
            uploadVideoInfo.setDesc("andorid")
            uploadVideoInfo.setCateId(1)
            // The credentials are read from the fields at this moment. Later changes reach this
            // upload only through refreshSTSToken in onSTSTokenExpried.
            uploader.uploadWithVideoAndImg(com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo.Builder().setImagePath(thumbnailPath).setVideoPath(videoPath).setAccessKeyId(accessKeyId).setAccessKeySecret(accessKeySecret).setSecurityToken(securityToken).setExpriedTime(expiration).setIsTranscode(true).setRequestID(null).setSvideoInfo(uploadVideoInfo).setVodHttpClientConfig(uploadConnectConfig).build(), object : com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback {
                override fun onSTSTokenExpried() {
                    Logger.logDebug("KEY已经过期")
                    // Fetches new credentials on the io scheduler. By the time onNext runs,
                    // requestVideoKey has already replaced the fields, so they are passed straight
                    // to the running uploader.
                    requestVideoKey(context).subscribeOn(Schedulers.io()).subscribe(object : Observer<Boolean> {
                        override fun onCompleted() {

                        }

                        // Failing to refresh the token ends the whole upload stream with an error.
                        override fun onError(e: Throwable?) {
                            val msg = e?.message ?: "videoKey获取失败"
                            Logger.logDebug(msg)
                            subscriber?.onError(Throwable("令牌获取失败..."))
                            subscriber?.onCompleted()
                        }

                        override fun onNext(b: Boolean?) {
                            uploader.refreshSTSToken(accessKeyId, accessKeySecret, securityToken, expiration)
                        }
                    })
                }

                override fun onUploadRetryResume() {

                }

                override fun onUploadRetry(code: String?, message: String?) {

                }

                override fun onUploadFailed(code: String?, message: String?) {
                    subscriber?.onError(Throwable("视频上传失败"))
                    subscriber?.onCompleted()
                }

                override fun onUploadProgress(uploadedSize: Long, totalSize: Long) {
                    // Float division comes before truncation. For example, 3500000 of 10000000
                    // bytes gives 0.35 * 100 = 35.
                    val progress = (uploadedSize.toFloat() / totalSize * 100).toInt()
                    listener.onProgress(progress)
                }

                override fun onUploadSucceed(videoId: String?, imageUrl: String?) {
                    // Emits the server's video id with the local thumbnail path. The imageUrl
                    // argument is not used.
                    subscriber?.onNext(UpLoadInfo(videoId, thumbnailPath))
                    subscriber?.onCompleted()
                }
            })
        }

    }


    /**
     * Performs a blocking HTTP GET on the subscribing thread. On success it overwrites all four
     * credential fields before emitting true.
     */
    private fun requestVideoKey(context: Context): Observable<Boolean> {
        return Observable.create<Boolean> { subscriber ->
            val videoKeyUrl = ApiClient.serverUrl("https://www.videoapp.example/upload/get_uploadVideo_auth?param=" + TokenUtil.getToken(context))
            Logger.logDebug("videoKeyUrl:" + videoKeyUrl)
            val url = URL(videoKeyUrl)
            val connection = url.openConnection() as HttpURLConnection
            val inputStream = connection.inputStream
            val videoKey = IOUtils.readStreamAsString(inputStream, "utf-8")
            Logger.logDebug("tokenkey received")
            val gson = Gson()
            // Gson returns null for an empty body, which takes the outer failure branch.
            val result: KeyInfo? = gson.fromJson(videoKey, KeyInfo::class.java)
            if (result != null) {
                // errno 0 marks success. Any other value leaves the old credential fields
                // unchanged and emits an error.
                if (result.errno == 0) {
                    accessKeyId = result.result?.accessKeyId
                    accessKeySecret = result.result?.accessKeySecret
                    securityToken = result.result?.securityToken
                    expiration = result.result?.expiration
                    Logger.logDebug("key获取成功")
                    subscriber?.onNext(true)
                } else {
                    subscriber?.onError(Throwable("令牌获取失败..."))
                }
            } else {
                subscriber?.onError(Throwable("令牌获取失败..."))
            }
            subscriber?.onCompleted()
        }

    }

    /**
     * Receives integer percentages computed in onUploadProgress, on whatever thread the VOD client
     * calls back.
     */
    interface UploadProgressListener {
        fun onProgress(progress: Int)
    }
}

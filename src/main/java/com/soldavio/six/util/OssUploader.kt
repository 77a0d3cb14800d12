/*
 * Uploads images to an OSS bucket through a lazily built client whose credentials come from a
 * token fetched over HTTP from the app server. uploadImage is the callback entry point: it names
 * the object, starts an async put and reports progress, failure and the public URL to an
 * UploadListener. uploadImageRx wraps that call in an Observable emitting one URL, and
 * uploadImages chains existence checks, compression, size decoding and sequential uploads into one
 * joined result string. The client and its endpoint are shared state on this object, rebuilt
 * whenever the mapped endpoint changes.
 */
package com.soldavio.six.util

import android.content.Context
import android.text.TextUtils
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.common.utils.IOUtils
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.google.gson.Gson
import com.soldavio.six.OssConfig
import com.soldavio.six.bean.KeyInfo
import com.soldavio.six.net.ApiClient
import rx.Observable
import rx.Subscriber
import rx.functions.Action1
import rx.functions.Func1
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import top.zibin.luban.Luban
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * 阿里云OSS上传工具类
 *
 */
object OssUploader {

    /**
     * Created lazily on the first upload and reused while the host setting gives the same endpoint.
     */
    private var ossClient: OSS? = null
    /**
     * Endpoint the current client was built with; uploadImage compares it with a freshly mapped
     * value to decide whether to rebuild.
     */
    private var ossEndpoint = ""

    /**
     * 初始化OSS
     */
    private fun initOss(context: Context) {
        Logger.logDebug("initOss()")
        val conf = ClientConfiguration()
        // Both timeouts are in milliseconds (15 s); the client allows up to 5 concurrent requests
        // and 2 retries per failed request.
        conf.connectionTimeout = 15000
        conf.socketTimeout = 15000
        conf.maxConcurrentRequest = 5
        conf.maxErrorRetry = 2
        // The mapped endpoint is stored so that later uploads can detect a change and rebuild the
        // client.
        ossEndpoint = ApiClient.serverUrl("http://oss-cn-shanghai.aliyuncs.com")
        // An endpoint set to an IP address is reached path-style; the SDK then takes the Host header from here.
        conf.ipWithHeader = java.net.URI(ossEndpoint).authority
        // Credentials come from FederationTokenProvider rather than fixed keys.
        ossClient = OSSClient(context, ossEndpoint, FederationTokenProvider(context), conf)
    }

    /**
     * 从Server获取Token获取第三方授权
     */
    class FederationTokenProvider constructor(private val context: Context) : OSSFederationCredentialProvider() {
        /**
         * Does a blocking HTTP GET, so it cannot run on the Android main thread. It returns null
         * when the body does not parse, errno is not 0 or result is missing.
         */
        override fun getFederationToken(): OSSFederationToken? {
            val user_id = SharedPrefsUtils.getValue(context, "user_id", "") as String
            var imgUrl = ApiClient.serverUrl("https://www.upload-server.example/upload/get_stskey")
            // Without a stored user id the query carries the TokenUtil.md5HexOrEmpty value of a
            // fixed keyword; with one it carries TokenUtil.getToken.
            if (TextUtils.isEmpty(user_id)) {
                imgUrl += "?keyword=" + TokenUtil.md5HexOrEmpty("YOUR_DEVICE_KEYWORD")
            } else {
                imgUrl += "?param=" + TokenUtil.getToken(context)
            }
            Logger.logDebug("imgUrl=$imgUrl")
            val url = URL(imgUrl)
            val connection = url.openConnection() as HttpURLConnection
            // For an error status, inputStream throws instead of returning a body.
            val response = IOUtils.readStreamAsString(connection.inputStream, "utf-8")//将流读为字符串
            val keyInfo = Gson().fromJson<KeyInfo>(response, KeyInfo::class.java)//将json->实体
            // Only errno 0 with a non-null result yields a token; every other case falls through
            // to null.
            if (keyInfo != null && keyInfo.errno == 0) {
                val key = keyInfo.result
                if (key != null) {
                    return OSSFederationToken(key.accessKeyId, key.accessKeySecret, key.securityToken, key.expiration)
                }
            }
            return null
        }
    }

    /**
     * 处理上传图片
     *
     * @param filePath 图片文件路径
     */
    fun uploadImage(context: Context, filePath: String, ossUpLoadListener: UploadListener): OSSAsyncTask<PutObjectResult>? {
        // The client is built on first use and rebuilt whenever the mapped endpoint differs from
        // the one it was built with, so a host switch takes effect on the next upload.
        if (ossClient == null || ossEndpoint != ApiClient.serverUrl("http://oss-cn-shanghai.aliyuncs.com")) {
            initOss(context)
        }
        var task: OSSAsyncTask<PutObjectResult>? = null
        // The name is derived from the file path and the current time. A path without a "." makes
        // the build step return empty.
        val fileName = buildObjectName(filePath)
        // An empty name is reported as error -1 before any request is made, and the caller gets
        // null instead of a task.
        if (TextUtils.isEmpty(fileName)) {
            ossUpLoadListener.onError(-1, "文件命名出错")
            return null
        }
        Logger.logDebug("upLoadImg()-filename:$fileName")
        // The object key is the upload directory plus the generated name; the local file at
        // filePath is the source.
        val put = PutObjectRequest(OssConfig.getBucket(), OssConfig.getUploadDirectory() + "/" + fileName, filePath)
        put.progressCallback = ProgressCallbackAdapter(ossUpLoadListener)
        // The returned task is the caller's handle on the running put; it stays null only if the
        // client is still missing after init.
        if (null != ossClient) {
            task = ossClient!!.asyncPutObject(put, UploadCompletedCallback(ossUpLoadListener, fileName))
        }
        return task
    }

    /**
     * Forwards the SDK's byte counts for one put to the listener as they arrive.
     */
    class ProgressCallbackAdapter(private val listener: UploadListener) : OSSProgressCallback<PutObjectRequest> {
        override fun onProgress(request: PutObjectRequest, currentSize: Long, totalSize: Long) {
            notifyProgress(request, currentSize, totalSize)
        }

        fun notifyProgress(request: PutObjectRequest, currentSize: Long, totalSize: Long) {
            listener.onProgress(currentSize, totalSize)
        }
    }

    /**
     * Keeps the generated object name so that success can report a URL built from the same
     * directory and name used for the put.
     */
    private class UploadCompletedCallback(private val listener: UploadListener, private val objectName: String) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
        override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
            handleFailure(request, clientException, serviceException)
        }

        /**
         * A client exception is reported as -1 with a network message; a service exception passes
         * its HTTP status code and raw server message. When both are present the listener is
         * called twice.
         */
        fun handleFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
            Logger.logDebug("onFailure()")
            if (clientException != null) {
                listener.onError(-1, "网络连接异常")
            }
            if (serviceException != null) {
                listener.onError(serviceException.statusCode, serviceException.rawMessage)
            }
        }

        override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
            handleSuccess(request, result)
        }

        fun handleSuccess(request: PutObjectRequest, result: PutObjectResult) {
            Logger.logDebug("onSuccess()")
            // Example: base URL B, directory D and name N give B + D + "/" + N; no separator is
            // added between base and directory.
            listener.onSuccess(OssConfig.getBaseUrl() + OssConfig.getUploadDirectory() + "/" + objectName)
        }
    }

    /**
     * rxjava实现图片异步上传
     */
    fun uploadImageRx(context: Context, filePath: String): Observable<String> {
        // Nothing is uploaded when this is called; each subscription starts its own upload.
        return Observable.create(UploadSubscribeFunc(context, filePath))
    }

    class UploadSubscribeFunc(private val context: Context, private val filePath: String) : Observable.OnSubscribe<String> {
        override fun call(subscriber: Subscriber<in String>) {
            subscribeUpload(subscriber)
        }

        /**
         * Success emits the URL and completes. Any failure becomes a Throwable with the fixed
         * message "error", so the code and server message do not reach the subscriber. Progress is
         * ignored.
         */
        fun subscribeUpload(subscriber: Subscriber<in String>) {
            uploadImage(context, filePath, object : UploadListener {
                override fun onSuccess(url: String?) {
                    subscriber.onNext(url)
                    subscriber.onCompleted()
                }

                override fun onError(code: Int, message: String) {
                    subscriber.onError(Throwable("error"))
                    subscriber.onCompleted()
                }

                override fun onProgress(currentSize: Long, totalSize: Long) {}
            })
        }
    }

    /**
     * 多张图片上传功能
     */
    fun uploadImages(context: Context?, filePath: List<String>, ossUpLoadListener: UploadListener) {
        // A null context fails at once with code 2 before any work is queued.
        if (context == null) {
            ossUpLoadListener.onError(2, "上传参数有误...")
            return
        }
        // filesSizes gets one width/height pair per compressed file and urls one URL per upload;
        // the final subscriber checks that both line up with the inputs.
        val filesSizes = ArrayList<IntArray>()
        val urls = ArrayList<String>()
        // Progress here counts images, not bytes: 1 of N is announced before the first upload
        // starts.
        ossUpLoadListener.onProgress(1, filePath.size.toLong())
        // Checks, compression and uploads run on the io scheduler. concatMap runs uploads one at a
        // time in input order, so each URL lines up with its size entry. A missing file or a path
        // without an extension drops out, which later makes the count check fail.
        Observable.from(filePath)//过滤不符要求的图片
                .filter(FileExistsFilter)
                .map(CompressFunc(context))
                .filter(NonNullFileFilter)
                .doOnNext(AddCompressedFileAction(filesSizes))
                .concatMap(UploadFileFunc(context))
                .filter(NonEmptyStringFilter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UploadResultSubscriber(urls, filePath, ossUpLoadListener, filesSizes))
    }

    object FileExistsFilter : Func1<String, Boolean> {
        override fun call(filepath: String): Boolean {
            return exists(filepath)
        }

        /**
         * Only paths that exist on disk pass.
         */
        fun exists(filepath: String): Boolean {
            val file = File(filepath)
            return file.exists()
        }
    }

    class CompressFunc(private val context: Context) : Func1<String, File?> {
        override fun call(s: String): File? {
            return compress(s)
        }

        /**
         * The match is case-sensitive, so only a lowercase "gif" extension returns the original
         * file uncompressed. Other extensions are compressed synchronously through Luban, and a
         * path with no extension yields null, which NonNullFileFilter then removes.
         */
        fun compress(s: String): File? {
            val extension = AppUtils().getFileExtension(s)
            if (!TextUtils.isEmpty(extension)) {
                if (extension == "gif") {
                    return File(s)
                } else {
                    return Luban.with(context)
                            .load(s)
                            .get(s)
                }
            }
            return null
        }
    }

    object NonNullFileFilter : Func1<File?, Boolean> {
        override fun call(file: File?): Boolean {
            return isNotNull(file)
        }

        fun isNotNull(file: File?): Boolean {
            return file != null
        }
    }

    class AddCompressedFileAction(private val sizeList: ArrayList<IntArray>) : Action1<File?> {
        override fun call(file: File?) {
            addCompressedFile(file)
        }

        /**
         * Dimensions are decoded from the compressed file before its upload, so the reported width
         * and height describe the uploaded image and keep the same order as the URLs.
         */
        fun addCompressedFile(file: File?) {
            sizeList.add(ImageDownloader.decodeImageSize(file!!))
        }
    }

    class UploadFileFunc(private val context: Context) : Func1<File?, Observable<String>> {
        override fun call(file: File?): Observable<String> {
            return toUploadObservable(file)
        }

        /**
         * The upload uses the path of the file produced by compression, so the object name is
         * derived from that path.
         */
        fun toUploadObservable(file: File?): Observable<String> {
            return uploadImageRx(context, file!!.path)
        }
    }

    object NonEmptyStringFilter : Func1<String, Boolean> {
        override fun call(s: String): Boolean {
            return isNotEmpty(s)
        }

        /**
         * Drops empty URLs; a dropped URL leaves urls shorter than sizes, which onCompleted
         * reports as a check error.
         */
        fun isNotEmpty(s: String?): Boolean {
            return !TextUtils.isEmpty(s)
        }
    }

    class UploadResultSubscriber(private val urls: ArrayList<String>, private val filePaths: List<String>, private val listener: UploadListener, private val sizes: ArrayList<IntArray>) : Subscriber<String>() {
        override fun onNext(url: String?) {
            addUrl(url)
        }

        /**
         * Example: with 3 files, the first URL reports progress 2 of 3, the second 3 of 3 and the
         * third nothing, because onCompleted then delivers success.
         */
        fun addUrl(url: String?) {
            urls.add(url!!)
            if (urls.size != filePaths.size) {
                listener.onProgress((urls.size + 1).toLong(), filePaths.size.toLong())
            }
        }

        override fun onCompleted() {
            val sb = StringBuffer()
            // All three lists must be the same length, which means every input was kept and
            // uploaded; otherwise code 2 is reported. Example: urls [a, b] and sizes
            // [[100,200],[50,60]] give a?w=100&h=200,b?w=50&h=60.
            if (urls.size == sizes.size && sizes.size == filePaths.size) {
                for (i in (0..urls.size - 1)) {
                    if (i == 0) {
                        sb.append(urls[i]).append("?w=").append(sizes[i][0]).append("&h=").append(sizes[i][1])
                    } else {
                        sb.append(",").append(urls[i]).append("?w=").append(sizes[i][0]).append("&h=").append(sizes[i][1])
                    }
                }
                listener.onSuccess(sb.toString())
            } else {
                listener.onError(2, "图片校验错误")
            }
        }

        /**
         * Any failure in the chain ends it with code 1 and the throwable's message, or an empty
         * message when it has none; for upload failures that message is the fixed text set in
         * UploadSubscribeFunc.
         */
        override fun onError(e: Throwable?) {
            Logger.logDebug("ossImageError:" + e?.message + ",code:" + e?.localizedMessage)
            var errorMessage = ""
            if (e == null || TextUtils.isEmpty(e.message)) {
                errorMessage = ""
            } else {
                errorMessage = e.message!!
            }
            listener.onError(1, errorMessage)
        }
    }

    /**
     * 生成文件名
     *
     * @param picName 原文件路径
     */
    private fun buildObjectName(picName: String): String {
        // Example: /sdcard/a/b.jpg gives the last segment b.jpg, and the result is
        // md5Hex(md5Hex(millis + "android") + "b") + ".jpg". The same file uploaded in another
        // millisecond gets a different name.
        val name = picName.split("/")
        // The extension is taken after the last "."; a name without one gives "".
        val last = name[name.size - 1]
        if (!last.contains(".")) {
            return ""
        }
        return TokenUtil.md5Hex(TokenUtil.md5Hex(System.currentTimeMillis().toString() + "android") + last.substringBeforeLast(".")) + "." + last.substringAfterLast(".")
    }

    /**
     * onProgress carries bytes for a single upload but image counts in uploadImages; onSuccess
     * gets one URL, or for several images a comma-joined list with sizes.
     */
    interface UploadListener {

        fun onProgress(currentSize: Long, totalSize: Long)

        fun onSuccess(url: String?)

        fun onError(code: Int, msg: String)
    }
}

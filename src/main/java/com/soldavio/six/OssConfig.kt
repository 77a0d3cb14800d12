/*
 * Supplies fixed upload settings: a bucket name, an upload directory name, and a base URL passed
 * through ApiClient.serverUrl.
 */
package com.soldavio.six

import com.soldavio.six.net.ApiClient

//oss配置一些基础的文件
object OssConfig {
    fun getBucket(): String {
        return "example-bucket"
    }


    fun getUploadDirectory(): String {
        return "UploadImage"
    }

     fun getBaseUrl(): String {
        return ApiClient.serverUrl("http://example-bucket.oss.example/")
    }
}

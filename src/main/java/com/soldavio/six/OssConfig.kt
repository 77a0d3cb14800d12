package com.soldavio.six

//oss配置一些基础的文件
object OssConfig {
    fun getBucket(): String {
        return "example-bucket"
    }


    fun getUploadDirectory(): String {
        return "UploadImage"
    }

     fun getBaseUrl(): String {
        // Object keys are appended to this base to build a public URL.
        return "http://example-bucket.oss.example/"
    }
}

/*
 * Opens the Aliyun recorder and cropper for short clips once camera and storage permissions are
 * granted, and later pulls the produced file path out of the returned Intent. If permission is
 * refused, nothing is started. The screen is launched for a result under request code 0x1ff, so
 * its outcome reaches the activity's onActivityResult with that code.
 */
package com.soldavio.six.util

import android.Manifest
import android.app.Activity
import android.content.Intent
import com.aliyun.demo.crop.AliyunVideoCrop
import com.aliyun.struct.common.ScaleMode
import com.aliyun.struct.common.VideoQuality
import com.aliyun.struct.recorder.CameraType
import com.aliyun.struct.snap.AliyunSnapVideoParam
import rx.functions.Action1

/**
 * 小视频拍摄
 */

class VideoCapture {

    fun requestVideoPermissions(activity: Activity) {
        PermissionHelper.requestPermissions(activity, Action1<Boolean> { t ->
            if (t) {
                val builder = AliyunSnapVideoParam.Builder()
                builder.setCropMode(ScaleMode.LB)
                        .setVideoQuality(VideoQuality.SSD)
                        .setCropUseGPU(true)
                        .setResolutionMode(3)
                        .setRatioMode(2)
                        .setNeedRecord(true)
                        .setSortMode(0)
                        .setCameraType(CameraType.BACK)
                        .setMinVideoDuration(2 * 1000)
                        .setMaxVideoDuration(5 * 60 * 1000)
                        .setMinCropDuration(2 * 1000)
                        .setMaxDuration(10 * 1000)
                        .setMinDuration(2 * 1000)
                        .setRecordMode(1)
                AliyunVideoCrop.startCropForResult(activity, 0x1ff, builder.build())
            }
        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    fun getResultPath(requestCode: Int, result: Intent?): String? {
        // Stays null when the check below fails or when result_type is neither 4001 nor 4002.
        var resultPath: String? = null
        if (requestCode == Activity.RESULT_OK && result != null) {
            //结果类型
            val resultType = result.getIntExtra("result_type", 0)

            if (resultType == 4001) {
                //裁剪输出路径
                resultPath = result.getStringExtra("crop_path")
            } else if (resultType == 4002) {
                //录制拍摄输出路径
                resultPath = result.getStringExtra("output_path")
            }
        }
        return resultPath
    }

    companion object
}

/*
 * Test screen that shows a cached default icon when its button is pressed and logs accelerometer
 * and gravity readings it gets as a sensor listener.
 */
package com.soldavio.six.test

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Button
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.soldavio.six.R
import com.soldavio.six.util.Logger
import com.soldavio.six.util.VideoUploader

import java.io.File

class PhotoAlbumActivity : AppCompatActivity(), SensorEventListener {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_album)
        // Each click reads the path again, and Glide loads that file into ivTestImg.
        findViewById<Button>(R.id.btTestPay).setOnClickListener {
            val path = VideoUploader.getCachedDefaultIconPath(this)
            Glide.with(this).load(File(path)).into(findViewById<ImageView>(R.id.ivTestImg))
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Other sensor types are ignored; values holds X, Y and Z at indexes 0 to 2, and each reading
     * becomes one debug log line.
     */
    override fun onSensorChanged(event: SensorEvent?) {
        val sensor = event?.sensor
        when (sensor?.type) {
            Sensor.TYPE_ACCELEROMETER -> {
                val values = event!!.values
                Logger.logDebug("加速度传感器:X-${values?.get(0)},Y-${values?.get(1)},Z-${values?.get(2)}")
            }
            Sensor.TYPE_GRAVITY -> {
                val values = event!!.values
                Logger.logDebug("重力传感器:X-${values?.get(0)},Y-${values?.get(1)},Z-${values?.get(2)}")
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onPause() {
        super.onPause()
    }
}

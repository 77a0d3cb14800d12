/*
 * Plays the video at the "url" extra, which can be a web address or a local path, in a VideoView
 * with the system's play controls. initView attaches the controller and starts playback from the
 * prepared callback. initData hands the parsed address to the view, so the video plays once it has
 * been prepared. Leaving the screen pauses it.
 */
package com.soldavio.six.ui.activity.video

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.MediaController
import com.soldavio.six.R
import com.soldavio.six.ui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_video_player.*

/**
 * 播放视频: plays the "url" extra (a web address or a local path) with the system VideoView.
 */
class VideoPlayerActivity : BaseActivity() {

    companion object launcher {
        fun playUrl(context: Context, url: String) {
            context.startActivity(Intent(context, VideoPlayerActivity::class.java).putExtra("url", url))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)
    }

    override fun setListeners() {
    }

    override fun initView() {
        setTitleText("视频")
        enableBackButton(true)
        vvVideoPlayer.setMediaController(MediaController(this))
        // Starting here means playback begins only after the view has loaded the address set in
        // initData.
        vvVideoPlayer.setOnPreparedListener { vvVideoPlayer.start() }
    }

    override fun initData() {
        // Without the extra the view gets no address and nothing plays.
        val url = intent.getStringExtra("url") ?: return
        vvVideoPlayer.setVideoURI(Uri.parse(url))
    }

    override fun onPause() {
        super.onPause()
        // The video is paused whenever the screen leaves the foreground.
        vvVideoPlayer.pause()
    }
}

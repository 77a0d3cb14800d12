/*
 * Implements a hold-to-talk control: pressing the button starts voice capture, sliding above it
 * switches to a cancel prompt, and lifting or cancelling either delivers or throws away the clip.
 * Every touch on ivVoiceRecorderButton goes through onTouch, which calls startRecording,
 * stopRecording or discardRecording. A screen wake lock, the EaseVoiceRecorder and the background
 * pulse are held from press to release, so each start must be matched by a stop or a discard. A
 * kept clip reaches the host only through the listener given to setOnListener.
 */
package com.soldavio.six.easeui.widget

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.PowerManager
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View

import com.soldavio.six.R
import com.soldavio.six.util.PermissionHelper
import com.soldavio.six.util.ToastUtils
import com.soldavio.six.easeui.model.EaseVoiceRecorder
import com.soldavio.six.easeui.utils.EaseCommonUtils
import com.soldavio.six.easeui.widget.chatrow.EaseChatRowVoicePlayClickListener

import kotlinx.android.synthetic.main.layout_voice_recorder_view.view.*
import rx.functions.Action1

/**
 * 按住说话
 */
class VoiceRecorderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnTouchListener {
    /**
     * Created once in initView and acquired only while recording, with a 60-second timeout.
     */
    private lateinit var wakeLock: PowerManager.WakeLock
    private val voiceRecorder = EaseVoiceRecorder()
    /**
     * Null until setOnListener is called, and then a kept recording reaches no one.
     */
    private var onListener: OnViceRecorderListener? = null
    fun setOnListener(listener: OnViceRecorderListener) { onListener = listener }

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_voice_recorder_view, this)

        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "demo")

        ivVoiceRecorderButton.setOnTouchListener(this)
    }

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            // Returning true claims the gesture; without it the button would get no MOVE or UP
            // events. Any chat voice still playing is stopped first, so playback and capture don't
            // overlap.
            MotionEvent.ACTION_DOWN -> {
                //动作停止聊天界面播放声音
                if (EaseChatRowVoicePlayClickListener.isPlaying)
                    EaseChatRowVoicePlayClickListener.currentPlayListener.stopPlayVoice()
                startRecording()
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // y is relative to the button, so a negative value means the finger is above its
                // top edge; e.g. y = -20 shows the release-to-cancel prompt and the delete
                // background.
                if (event!!.y < 0) {
                    tvVoiceRecorderTit.setText(R.string.release_to_cancel)
                    avVoiceRecorderBg.setImageResource(R.drawable.bg_voice_recorder_del)
                } else {
                    tvVoiceRecorderTit.setText(R.string.move_up_to_cancel)
                    avVoiceRecorderBg.setImageResource(R.drawable.bg_voice_recorder)
                }
                return true
            }
            MotionEvent.ACTION_UP -> {
                tvVoiceRecorderTit.setText("按住说话")
                // The same above-the-button test decides the outcome: above discards, while on or
                // below stops and keeps the clip.
                if (event!!.y < 0) {
                    avVoiceRecorderBg.setImageResource(R.drawable.bg_voice_recorder)
                    discardRecording()
                } else {
                    // The returned Int picks the branch below; e.g. 5 goes to the listener with
                    // the file path as the duration, and a negative value also ends in the
                    // too-short toast.
                    val res = stopRecording()
                    // 401 means nothing was recorded; any other positive result is the duration,
                    // and zero falls through to "too short".
                    if (res == 401) {
                        ToastUtils.showToast(context, R.string.Recording_without_permission)
                    } else if (res > 0) {
                        onListener?.onVoiceRecordFinish(getVoiceFilePath(), res)
                    } else {
                        ToastUtils.showToast(context, R.string.The_recording_time_is_too_short)
                    }
                }
                return true
            }
            // A cancelled gesture is handled like sliding away: the prompt and background reset
            // and the clip is thrown away.
            MotionEvent.ACTION_CANCEL -> {
                tvVoiceRecorderTit.setText("按住说话")
                avVoiceRecorderBg.setImageResource(R.drawable.bg_voice_recorder)
                discardRecording()
                return true
            }
            else -> return false
        }
    }

    /**
     * 开始录音
     */
    private fun startRecording() {
        // Returns before any permission request, so nothing is started without an sdcard.
        if (!EaseCommonUtils.isSdcardExist()) { //sdcard不存在发送失败
            ToastUtils.showToast(context, R.string.Send_voice_need_sdcard_support)
            return
        }

        // context must be an Activity or the cast throws. start runs only when the callback
        // reports granted == true, so a null or false result leaves the recorder idle.
        PermissionHelper.requestPermissions(context as Activity, object : Action1<Boolean> {
            override fun call(granted: Boolean?) {
                if (granted == true) {
                    start()
                }
            }
        }, Manifest.permission.RECORD_AUDIO)
    }

    private fun start() {
        // The timeout frees the lock after 60 s even if no UP or CANCEL ever arrives.
        wakeLock.acquire(60 * 1000L)

        avVoiceRecorderBg.startPulse()
        tvVoiceRecorderTit.text = context.getString(R.string.move_up_to_cancel)
        voiceRecorder.startRecording(context)
    }

    private fun discardRecording() {
        // isHeld is checked because the timed lock may already have expired, and releasing an
        // unheld lock throws.
        if (wakeLock.isHeld) {
            wakeLock.release()
        }
        // stop recording
        if (voiceRecorder.isRecording) {
            // Only an active recorder is discarded and its pulse stopped, so a repeated discard,
            // or one after a refused permission, does nothing here.
            voiceRecorder.discardRecording()
            avVoiceRecorderBg.stopPulse()
        }

    }

    /**
     * 停止语音录制
     */
    private fun stopRecording(): Int {
        // Unlike discardRecording, this stops the pulse and calls stopRecoding without checking
        // isRecording; the result is read in onTouch.
        avVoiceRecorderBg.stopPulse()
        if (wakeLock.isHeld) wakeLock.release()
        return voiceRecorder.stopRecoding()
    }

    /**
     * 取语音文件的路径
     *
     */
    private fun getVoiceFilePath(): String = voiceRecorder.voiceFilePath

    /**
     * path comes from voiceFilePath and duration is the positive result of stopRecoding.
     */
    interface OnViceRecorderListener {
        fun onVoiceRecordFinish(path: String, duration: Int)
    }
}

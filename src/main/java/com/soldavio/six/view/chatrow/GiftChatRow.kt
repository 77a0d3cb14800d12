/*
 * Renders a chat row for a gift message. It picks a received or sent layout, shows the gift
 * picture named in the message extension, and writes a status line read from LocalDataManager. The
 * base row calls the hooks in order: inflate, find views, then set up. That order fills the
 * lateinit fields in onFindViewById before onSetUpView reads them. Received rows look up the
 * status by their own message id, while sent rows use the id stored under gift_msg_id in the
 * extension.
 */
package com.soldavio.six.view.chatrow

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.hyphenate.chat.EMFileMessageBody
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMMessage
import com.soldavio.six.R
import com.soldavio.six.db.LocalDataManager
import com.soldavio.six.image.ImageLoader
import com.soldavio.six.ui.activity.revenueBreakdown.RevenueBreakdownActivity
import com.soldavio.six.util.AppUtils
import com.soldavio.six.util.ClickSpanMovementMethod
import com.soldavio.six.easeui.widget.chatrow.EaseChatRowFile

class GiftChatRow(mContext: Context, mMessage: EMMessage, position: Int, mAdapter: BaseAdapter) :
        EaseChatRowFile(mContext, mMessage, position, mAdapter) {


    private lateinit var ivChatGiftImg: ImageView
    private lateinit var tvChatGiftStatus: TextView
    private lateinit var imgBody: EMImageMessageBody

    override fun onInflateView() {
        // Only the message direction picks the layout, so both layouts must define ivGiftImage and
        // tv_chat_gift_status for onFindViewById to succeed.
        inflater.inflate(
                if (message.direct() === EMMessage.Direct.RECEIVE)
                    R.layout.layout_gift_row_received_message
                else R.layout.layout_gift_row_send_message, this
        )
    }

    override fun onFindViewById() {
        ivChatGiftImg = findViewById(R.id.ivGiftImage) as ImageView
        tvChatGiftStatus = findViewById(R.id.tv_chat_gift_status) as TextView
    }

    override fun onUpdateView() {
        // Refreshes the whole adapter rather than just this row, so every visible row is set up
        // again.
        adapter.notifyDataSetChanged()
    }

    /**
     * Left empty because taps on the gift image are forwarded to itemClickListener in onSetUpView
     * instead.
     */
    override fun onBubbleClick() {
    }

    override fun onSetUpView() {
        // Gift messages are expected to carry an image body, and any other body type makes this
        // cast throw.
        imgBody = message.body as EMImageMessageBody
        if (message.direct() === EMMessage.Direct.RECEIVE) {
            // Only a thumbnail that is still downloading or pending gets a receive callback, so
            // other download states register nothing.
            if (imgBody.thumbnailDownloadStatus() === EMFileMessageBody.EMDownloadStatus.DOWNLOADING) {
                setMessageReceiveCallback()
            } else {
                if (imgBody.thumbnailDownloadStatus() === EMFileMessageBody.EMDownloadStatus.PENDING) {
                    setMessageReceiveCallback()
                }
            }
        }
        val map = message.ext()
        // Without gift_img in the extension, the image view is left as it was.
        if (map.containsKey("gift_img")) {
            val img = map["gift_img"] as String
            ImageLoader.loadThumbnail(context, img, ivChatGiftImg)
        }
        // 礼物状态：0 待签收，1 已签收，2 已过期
        if (message.direct() === EMMessage.Direct.RECEIVE) {
            val localDataManager = LocalDataManager.getInstance(context)
            val status = localDataManager.getGiftStatus(message.msgId)
            // A status outside 0 to 2 matches no branch and leaves the text and color unchanged.
            when (status) {
                0 -> {
                    tvChatGiftStatus.setText("回复即可签收")
                    tvChatGiftStatus.setTextColor(Color.parseColor("#3688ff"))
                }
                1 -> {
                    tvChatGiftStatus.setTextColor(Color.parseColor("#999999"))
                    val spannableString =
                            SpannableString("礼物已签收，查看收益")
                    // Marks only the trailing link phrase as clickable, and tapping it opens
                    // RevenueBreakdownActivity.
                    AppUtils.setClickSpan(
                            spannableString, "查看收益", 0, object :
                            ClickableSpan() {
                        override fun onClick(widget: View?) {
                             context.startActivity(Intent(context,RevenueBreakdownActivity::class.java))
                        }

                        override fun updateDrawState(ds: TextPaint?) {
                            super.updateDrawState(ds)
                            // The super call applies the default link color and underline, and
                            // setting the color afterwards overrides only the color.
                            ds?.color = Color.parseColor("#3688ff")

                        }
                    })
                    tvChatGiftStatus.setText(spannableString)
                    // Without a movement method, the TextView would not route touches to the
                    // ClickableSpan.
                    tvChatGiftStatus.setMovementMethod(ClickSpanMovementMethod())
                }
                2 -> {
                    tvChatGiftStatus.setText("礼物已过期")
                    tvChatGiftStatus.setTextColor(Color.parseColor("#999999"))
                }
            }
        } else {
            // A sent row whose extension lacks gift_msg_id gets no status text at all.
            if (map.containsKey("gift_msg_id")) {
                val msgId = map["gift_msg_id"] as String
                val localDataManager = LocalDataManager.getInstance(context)
                val status = localDataManager.getGiftStatus(msgId)
                when (status) {
                    0 -> {
                        tvChatGiftStatus.setText("对方回复即可签收")
                        tvChatGiftStatus.setTextColor(Color.parseColor("#3688ff"))

                    }
                    1 -> {
                        tvChatGiftStatus.setText("礼物对方已签收")
                        tvChatGiftStatus.setTextColor(Color.parseColor("#999999"))
                    }
                    2 -> {
                        tvChatGiftStatus.setText("礼物已过期")
                        tvChatGiftStatus.setTextColor(Color.parseColor("#999999"))
                    }


                }
            }
        }
        ivChatGiftImg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                itemClickListener?.onBubbleClick(message)
            }
        })
        // Runs from the base row after the image and status have been filled in.
        handleSendMessage()
    }


}

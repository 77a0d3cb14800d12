/*
 * Sets up a chat screen with one partner, whose name comes from the "chatUserName" intent extra.
 * The input menu gets emoji groups and extend-menu items, whose taps return through onClick with
 * the ids they were registered under. On initData, stored messages are topped up from the local
 * database before the adapter opens the conversation for that user name.
 */
package com.soldavio.six.ui.activity.chat

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.MotionEvent
import android.view.View
import com.hyphenate.chat.EMClient
import com.soldavio.six.MyConstant
import com.soldavio.six.R
import com.soldavio.six.adapter.chat.ChatAdapter
import com.soldavio.six.easeui.domain.EaseEmojicon
import com.soldavio.six.easeui.utils.EaseCommonUtils
import com.soldavio.six.easeui.widget.EaseChatExtendMenu
import com.soldavio.six.easeui.widget.EaseChatInputMenu
import com.soldavio.six.easeui.widget.EaseVoiceRecorderView
import com.soldavio.six.ui.base.BaseActivity
import com.soldavio.six.util.emoji.EmojiconGroups
import kotlinx.android.synthetic.main.activity_chat_list.*

class ChatListActivity : BaseActivity(), EaseChatExtendMenu.EaseChatExtendMenuItemClickListener {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_list)
    }

    // Set in setListeners and read by initChatInputMenu and loadHistoryMessages; loadConversation
    // throws if it is still null.
    private var userName: String? = null

    override fun setListeners() {
        userName = intent.getStringExtra("chatUserName")
    }

    override fun initView() {
        initChatInputMenu()
        chatAdapter = ChatAdapter()
        rvChatList.layoutManager = LinearLayoutManager(this)
        rvChatList.adapter = chatAdapter
    }

    override fun initData() {
        loadConversation()
    }

    private var chatAdapter: ChatAdapter? = null
    private fun loadConversation() {
        loadHistoryMessages()
        chatAdapter?.openConversation(userName!!)
    }

    //初始化 聊天输入框
    private fun initChatInputMenu() {
        chatInputMenu.init()
        chatInputMenu.setChatInputMenuListener(object : EaseChatInputMenu.ChatInputMenuListener {
            override fun onSendMessage(content: String) {
                TODO("发送信息")
            }

            override fun onBigExpressionClicked(emojicon: EaseEmojicon?) {
                TODO("发送大文件")
            }

            override fun onChooseGift() {
                TODO("not implemented")
            }

            override fun onPressToSpeakBtnTouch(v: View?, event: MotionEvent?): Boolean {

                //音频录制完毕
                return voiceRecorder.onPressToSpeakBtnTouch(v, event, object : EaseVoiceRecorderView.EaseVoiceRecorderCallback {
                    override fun onVoiceRecordComplete(voiceFilePath: String, voiceTimeLength: Int) {

                        TODO("发送语音")
                    }

                })
            }

            override fun onClickImg() {
                TODO("not implemented")
            }

            override fun onVoiceRecordFinish(voiceFilePath: String?, voiceTimeLength: Int) {
                TODO("not implemented")
            }

        })
        // If emojiconMenu is null, no emoji groups are added.
        val emojiconMenu = chatInputMenu.emojiconMenu
        emojiconMenu?.addEmojiconGroup(EmojiconGroups.getGroupData())
        // equals gives true on a match, and a null userName makes the safe call null, which is
        // also not false. So the call and video items appear for the official number or when no
        // user name is set.
        if (userName?.equals(MyConstant.OFFICIAL_PHONE) != false) {
            chatInputMenu.registerExtendMenuItem("电话", R.drawable.ease_chat_voice_selector, 1, this)
            chatInputMenu.registerExtendMenuItem("视频", R.drawable.ease_chat_video_selector, 2, this)
        }

        chatInputMenu.registerExtendMenuItem("位置", R.drawable.ease_chat_location_selector, 3, this)//点击位置
        chatInputMenu.registerExtendMenuItem("相册", R.drawable.ease_chat_image_selector, 4, this)//点击相册
    }


    // itemId is the id passed to registerExtendMenuItem: 1 call, 2 video, 3 location, 4 album. Ids
    // 1 and 2 arrive only when the condition above registered them.
    override fun onClick(itemId: Int, view: View?) {
        when (itemId) {
            1 -> TODO("语音")
            2 -> TODO("视频")
            3 -> TODO("地图")
            4 -> TODO("相册")
        }
    }

    // Number of messages that loadHistoryMessages tries to have in memory when the screen opens.
    private val pageSize = 20
    /**
     * 再次打开时拉取历史消息
     *
     * 这里只是做了拉去数据库的消息，拉取服务器消息需要做在加载的地方
     */
    private fun loadHistoryMessages() {
        var conversation = EMClient.getInstance().chatManager().getConversation(userName, EaseCommonUtils.getConversationType(1))
        // Every message in this conversation is marked read each time history is loaded.
        conversation.markAllMessagesAsRead()
        val allMessages = conversation.allMessages
        val messageCount = allMessages?.size ?: 0
        // Loads more only when the database holds more than memory and memory is below pageSize.
        // The shortfall is requested, for example 5 in memory and 40 stored loads 15 more.
        if (messageCount < conversation.allMsgCount && messageCount < pageSize) {
            // Anchors the database load at the first in-memory message, or at null when none are
            // loaded yet.
            val msgId =
                if (allMessages?.size ?: 0 > 0) allMessages?.get(0)?.msgId
                else null
            conversation.loadMoreMsgFromDB(msgId, pageSize - messageCount)
        }
    }
}

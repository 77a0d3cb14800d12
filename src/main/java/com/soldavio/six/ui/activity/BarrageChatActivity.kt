/*
 * Shows one conversation's barrage messages and lets the user answer a barrage card or accept its
 * sender as a friend. The intent's title chooses the adapter mode, and toChatUserName names the
 * conversation. loadMessages marks the conversation read, zeroes the unread count kept in its JSON
 * extension field and loads one page of stored messages into the adapter. Tapping a card goes
 * through onBarrageAction. When no reply record exists, it sends the barrage text as a first
 * message and saves the record as the extension field's a part; it then opens ChatActivity and
 * closes this screen. The interact button first accepts the contact invitation; after a one-second
 * delay it runs a profile query and the add-friend call, marks the card, and may submit a rating.
 */
package com.soldavio.six.ui.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils

import butterknife.ButterKnife

import com.google.gson.Gson
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.soldavio.six.MyConstant
import com.soldavio.six.R
import com.soldavio.six.adapter.chat.BarragrChatAdapter
import com.soldavio.six.easeui.EaseConstant
import com.soldavio.six.net.ApiClient
import com.soldavio.six.net.callback.ResponseObserver
import com.soldavio.six.bean.MsgReplayBean
import com.soldavio.six.bean.MyMsg
import com.soldavio.six.bean.ResultBean
import com.soldavio.six.ui.base.BaseActivity
import com.soldavio.six.util.TokenUtil
import com.soldavio.six.util.SharedPrefsUtils
import com.soldavio.six.util.StringUtils
import com.soldavio.six.util.ToastUtils
import com.soldavio.six.db.LocalDataManager

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_barrage_chat_layout.*

import rx.functions.Func1
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 弹幕消息详情
 */
class BarrageChatActivity : BaseActivity(), BarragrChatAdapter.BarrageActionListener {
    /**
     * Intent extra that is shown as the screen title and also compared with three fixed strings in
     * initView to pick the adapter mode.
     */
    private var title: String? = null
    /**
     * Conversation id whose messages are listed, marked read and cleared on this screen.
     */
    private var chatUserName: String? = null
    /**
     * Maximum number of messages read from the local database per loadMessages call.
     */
    private val pageSize = 20
    /**
     * Assigned in initView, and only for the three known titles; loadMessages, initData, the clear
     * action and the friend flow all read it.
     */
    private lateinit var chatAdapter: BarragrChatAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_barrage_chat_layout)
    }

    override fun setListeners() {
        // initView reads both values: title for the title bar and the adapter mode, and
        // chatUserName for the adapter's conversation.
        title = intent.getStringExtra("title")
        chatUserName = intent.getStringExtra("toChatUserName")
    }

    override fun initView() {
        ButterKnife.bind(this)
        setTitleText(title)
        enableBackButton(true)
        // The clear runs only from the positive button; the negative button has no listener and
        // just dismisses the dialog.
        setMoreButtons(0, 0, "清空") {
            AlertDialog.Builder(this).setTitle("清空").setMessage("确定清空吗？").setPositiveButton("是") { _, _ ->
                EMClient.getInstance().chatManager().deleteConversation(chatUserName, true)
                // Runs after the deletion above, whose second argument true also removes the
                // stored messages, so the adapter no longer holds the deleted ones.
                chatAdapter.updateMessages(null)
            }.setNegativeButton("否", null).show()
        }

        swipeRefreshLayout.setColorSchemeResources(
                R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light)
        swipeRefreshLayout.setOnRefreshListener {
            // loadMessages does its work synchronously on the main thread, so the spinner can be
            // turned off as soon as it returns.
            loadMessages()
            swipeRefreshLayout.isRefreshing = false
        }

        // The title must be one of these three, since only they assign chatAdapter, which is used
        // right below. They map to modes 3, 2 and 1.
        when (title) {
            "魔法消息" -> {
                chatAdapter = BarragrChatAdapter(chatUserName, this, 3, this)
            }
            "互动消息" -> {
                chatAdapter = BarragrChatAdapter(chatUserName, this, 2, this)
            }
            "想认识消息" -> {
                chatAdapter = BarragrChatAdapter(chatUserName, this, 1, this)
            }
        }
        chatListRv.layoutManager = LinearLayoutManager(this)
        chatListRv.adapter = chatAdapter

    }

    override fun initData() {
        loadMessages()
        // Scrolls to the last adapter position once the first page has been handed to the adapter.
        chatListRv.scrollToPosition(chatAdapter.itemCount - 1)
    }

    /**
     * Clears the unread state both in the SDK and in the MyMsg JSON stored in extField, then
     * replaces the adapter's data with one page of messages from the database.
     */
    private fun loadMessages() {
        val conversation = EMClient.getInstance().chatManager().getConversation(chatUserName)
        //标记所有消息已读
        conversation.markAllMessagesAsRead()
        // 把消息已读状态同步到本地
        val extField = conversation.extField
        // The write-back below happens only when the stored JSON parsed into a MyMsg; the b part,
        // when present, gets its unread count reset to 0.
        val msg = Gson().fromJson(extField, MyMsg::class.java)
        if (msg != null && msg.b != null) {
            msg.b.setUnReadMsgNum(0)
        }
        if (msg != null) conversation.extField = Gson().toJson(msg)
        val messages = conversation.allMessages
        val count = if (messages != null) messages.size else 0
        // Anchor for the database page: the id of the first message already held in memory, or
        // null when none is held.
        var msgId: String? = null
        if (count > 0) {
            msgId = if (messages != null) {
                val msg = messages[0]
                msg?.msgId
            } else {
                null
            }
        }
        // Loads up to pageSize (20) messages relative to the anchor. For example, with 5 messages
        // in memory the first one's id is passed; with none, the anchor is null.
        val list = conversation.loadMoreMsgFromDB(msgId, pageSize)
        chatAdapter.updateMessages(list)
    }

    /**
     * 弹幕Item按钮点击
     *
     * @param barrageContent 弹幕Item文本
     */
    override fun onBarrageAction(phone: String, barrageType: Int, barrageContent: String, msgId: String) {
        // Three outcomes. With no conversation, or an extension field that is empty or "{}", the
        // text is sent and a fresh MyMsg holding only the reply record is stored. With b but no a,
        // the same send happens and a is added next to b. With a already present, nothing is sent
        // and the chat opens with the saved beginTime.
        val conversation = EMClient.getInstance().chatManager().getConversation(phone)
        if (conversation == null) {
            // 还没有会话：先发送弹幕内容，再进入聊天
            val message: EMMessage = EMMessage.createTxtSendMessage(barrageContent, phone)
            // Send time as a millisecond string. It is read back below as beginTime, passed to
            // ChatActivity and copied onto the tapped barrage message, so all three carry the same
            // value.
            message.setAttribute("wanna_relation_begining_time", System.currentTimeMillis().toString())
            message.setAttribute("is_relation_hidden", "1")
            message.setAttribute("is_barrage_sign", "1")
            EMClient.getInstance().chatManager().sendMessage(message)
            //保存数据
            val myMsg = MyMsg()
            // Reply record stored as the a part of the conversation's extField; later taps find it
            // there and skip sending again.
            val replayBean = MsgReplayBean()
            replayBean.conversationId = message.conversationId()
            replayBean.lastMsgContent = barrageContent
            replayBean.lastMsgTime = message.msgTime
            replayBean.beginTime = message.getStringAttribute("wanna_relation_begining_time", "")
            replayBean.isRelationHidden = message.getStringAttribute("is_relation_hidden", "")
            // This is the tapped barrage message's id, not the id of the message just sent.
            replayBean.msgId = msgId
            myMsg.a = replayBean
            // Looked up again after sendMessage, because the lookup at the top returned null in
            // this branch.
            val conversation1 = EMClient.getInstance().chatManager().getConversation(phone)
            conversation1.extField = Gson().toJson(myMsg)
            // The tapped message must be found locally, since setAttribute is called on the
            // getMessage result directly.
            EMClient.getInstance().chatManager().getMessage(msgId).setAttribute("msg_card_begintime", message.getStringAttribute("wanna_relation_begining_time", ""))
            // ChatActivity receives the peer id, the single-chat type, the barrage type and the
            // begin time string.
            startActivity(Intent(this, ChatActivity::class.java).putExtra("id", phone).putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE).putExtra("message_barrage_wantknow", barrageType).putExtra("beginTime", replayBean.beginTime))
        } else {
            val extField = conversation.extField
            // An empty field or the literal "{}" counts as no record and takes the else branch,
            // which writes a new MyMsg.
            if (StringUtils.isNotEmpty(extField) && extField != "{}") {
                val myMsg = Gson().fromJson(extField, MyMsg::class.java)
                if (myMsg != null) {
                    // Reuses the parsed myMsg, so the existing b part is kept when a is added and
                    // the whole object is serialized back.
                    if (myMsg.a == null && myMsg.b != null) {
                        val message: EMMessage = EMMessage.createTxtSendMessage(barrageContent, phone)
                        message.setAttribute("wanna_relation_begining_time", System.currentTimeMillis().toString())
                        message.setAttribute("is_relation_hidden", "1")
                        message.setAttribute("is_barrage_sign", "1")
                        EMClient.getInstance().chatManager().sendMessage(message)
                        //保存数据
                        val replayBean = MsgReplayBean()
                        replayBean.conversationId = message.conversationId()
                        replayBean.lastMsgContent = barrageContent
                        replayBean.lastMsgTime = message.msgTime
                        replayBean.beginTime = message.getStringAttribute("wanna_relation_begining_time", "")
                        replayBean.isRelationHidden = message.getStringAttribute("is_relation_hidden", "")
                        replayBean.msgId = msgId
                        myMsg.a = replayBean
                        val conversation1 = EMClient.getInstance().chatManager().getConversation(phone)
                        conversation1.extField = Gson().toJson(myMsg)
                        EMClient.getInstance().chatManager().getMessage(msgId).setAttribute("msg_card_begintime", message.getStringAttribute("wanna_relation_begining_time", ""))
                        startActivity(Intent(this, ChatActivity::class.java).putExtra("id", phone).putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE).putExtra("message_barrage_wantknow", barrageType).putExtra("beginTime", replayBean.beginTime))
                    } else if (myMsg.a != null) {
                        // A reply record already exists, so nothing is sent. When both a and b are
                        // null, none of these branches runs and only finish below takes effect.
                        startActivity(Intent(this, ChatActivity::class.java).putExtra("id", phone).putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE).putExtra("message_barrage_wantknow", barrageType).putExtra("beginTime", myMsg.a.beginTime))
                    }
                }
            } else {
                val message: EMMessage = EMMessage.createTxtSendMessage(barrageContent, phone)
                message.setAttribute("wanna_relation_begining_time", System.currentTimeMillis().toString())
                message.setAttribute("is_relation_hidden", "1")
                message.setAttribute("is_barrage_sign", "1")
                EMClient.getInstance().chatManager().sendMessage(message)
                //保存数据
                val myMsg = MyMsg()
                val replayBean = MsgReplayBean()
                replayBean.conversationId = message.conversationId()
                replayBean.lastMsgContent = barrageContent
                replayBean.lastMsgTime = message.msgTime
                replayBean.beginTime = message.getStringAttribute("wanna_relation_begining_time", "")
                replayBean.isRelationHidden = message.getStringAttribute("is_relation_hidden", "")
                replayBean.msgId = msgId
                myMsg.a = replayBean
                val conversation1 = EMClient.getInstance().chatManager().getConversation(phone)
                conversation1.extField = Gson().toJson(myMsg)
                EMClient.getInstance().chatManager().getMessage(msgId).setAttribute("msg_card_begintime", message.getStringAttribute("wanna_relation_begining_time", ""))
                startActivity(Intent(this, ChatActivity::class.java).putExtra("id", phone).putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE).putExtra("message_barrage_wantknow", barrageType).putExtra("beginTime", replayBean.beginTime))
            }
        }
        // Runs after every branch, so this screen closes once a card has been handled.
        finish()
    }

    /**
     * 弹幕卡片【互动】按钮点击
     *
     * @param toChatUsername 对方环信ID
     * @param type           评分，为 -1 时不提交
     */


    override fun onInteractAction(toChatUsername: String, toUid: String, type: Int, msgId: String) {
        // The dialog is hidden later by addFriendRequest's subscriber or, when accepting fails, by
        // showToast. An empty toChatUsername skips the SDK call entirely.
        progressDialog.show()
        if (StringUtils.isNotEmpty(toChatUsername)) {
            // Accepting the invitation comes first; the server friend request runs only from its
            // success callback.
            EMClient.getInstance().contactManager().asyncAcceptInvitation(toChatUsername, object : EMCallBack {
                override fun onSuccess() {
                    addFriendRequest(toChatUsername, toUid, type, msgId)
                }

                override fun onError(code: Int, error: String) {
                    // showToast hides the dialog and posts the error text through the main-thread
                    // scheduler.
                    showToast(error)
                }

                override fun onProgress(progress: Int, status: String) {}
            })
        }
    }

    private fun addFriendRequest(toChatUsername: String, toUid: String, type: Int, msgId: String) {
        // Waits one second after the SDK acceptance, then queries the user's own phone number from
        // preferences (default empty). Only a reply with errno 0 passes SuccessFilter.
        Observable.timer(1L, TimeUnit.SECONDS).flatMap {
            var phone = SharedPrefsUtils.getValue(this@BarrageChatActivity, "phone_num", "") as String
            ApiClient.getMessageApi().queryByPhone(phone, TokenUtil.getToken(this@BarrageChatActivity))
        }.filter(SuccessFilter).filter(object : Func1<ResultBean?, Boolean> {
            // 没有对方ID时不发送添加请求
            override fun call(value: ResultBean?): Boolean {
                // The query result is ignored here; only toUid decides whether addFriend is
                // called.
                return !TextUtils.isEmpty(toUid)
            }
        }).flatMap { bean ->
            ApiClient.getMessageApi().addFriend(TokenUtil.getToken(this@BarrageChatActivity), toUid, "")
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Subscriber<ResultBean>() {

            override fun onNext(bean: ResultBean) {
            }

            override fun onCompleted() {
                // onCompleted also fires when a filter dropped the item. The card is then still
                // marked, the relation saved and the rating sent, even if addFriend never ran.
                EMClient.getInstance().chatManager().getMessage(msgId).setAttribute("msg_card_is_add_friend", "1")
                progressDialog.hide()
                LocalDataManager.getInstance(this@BarrageChatActivity).saveFriendNexus(toChatUsername, "", MyConstant.NEXUS_FRIEND, MyConstant.REQUEST_AGREE)
                chatAdapter.refresh()
                if (type != -1) {
                    // toUid must parse as an integer here. It becomes submitRating's first
                    // argument, and the rating type is the second; a type of -1 means no rating is
                    // sent.
                    submitRating(toUid.toInt(), type)
                }
            }

            // Errors from the query or from addFriend end here: the dialog is hidden and the
            // message is only logged, so the card stays unmarked.
            override fun onError(e: Throwable) {
                progressDialog.hide()
                android.util.Log.e("addfriendonError", e.message.toString())
            }
        })
    }

    /**
     * Hides the dialog at once, then shows the text through the main-thread scheduler.
     */
    private fun showToast(s: String) {
        progressDialog.hide()
        Observable.just(s).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Subscriber<String>() {
            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {

            }

            override fun onNext(t: String) {

                ToastUtils.show(this@BarrageChatActivity, t)
            }

        })
    }

    /**
     * actionType receives the other user's id from addFriendRequest, and value receives the
     * rating. The user's own id comes from the inherited userId, parsed as an integer. Failures
     * are shown as a toast, and success is ignored.
     */
    private fun submitRating(actionType: Int, value: Int) {
        ApiClient.getMessageApi().rate(TokenUtil.getToken(this), this.userId.toInt(), actionType, value).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ResultBean>() {
                    override fun showError(msg: String) {
                        ToastUtils.show(this@BarrageChatActivity, msg)
                    }

                    override fun onCompleted() {
                        super.onCompleted()
                    }

                    override fun onSuccess(baseResponse: ResultBean) {

                    }
                })
    }

    /**
     * Passes only non-null results whose errno is 0, so addFriend runs only after a successful
     * phone query.
     */
    private object SuccessFilter : Func1<ResultBean, Boolean> {
        override fun call(value: ResultBean?): Boolean {
            return value != null && value.errno == 0
        }

    }

}

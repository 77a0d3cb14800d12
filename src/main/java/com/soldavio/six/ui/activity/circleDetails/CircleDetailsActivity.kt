/*
 * Shows a circle post with its comment and praise lists, and lets the user comment, reply, praise,
 * super-praise and delete through a CircleDetailsContract presenter. initView reads the screen
 * size, creates the presenter and adapter, and sets adapter mode 3 or 4 from msgType, which it
 * only sees if setListeners has already filled it. initData then loads with mode 0, and the
 * presenter answers through showDetails, showComments, showPraises and onReport. Adapter callbacks
 * forward user actions to the presenter. dispatchTouchEvent records every touch point for the
 * long-press popup and hides the keyboard when a tap lands outside the comment bar.
 */
package com.soldavio.six.ui.activity.circleDetails

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.soldavio.six.R
import com.soldavio.six.adapter.CircleDetailsAdapter
import com.soldavio.six.bean.CommentAndPraiseBean
import com.soldavio.six.bean.CommentBean
import com.soldavio.six.bean.SubmitCommentBean
import com.soldavio.six.bean.WonderfulDetailsBean
import com.soldavio.six.ui.activity.ReplyActivity
import com.soldavio.six.ui.activity.UserDataActivity
import com.soldavio.six.ui.base.BaseActivity
import com.soldavio.six.util.DensityUtils
import com.soldavio.six.util.GiftDialogManager
import com.soldavio.six.util.KeyboardWatcher
import com.soldavio.six.util.PopupHelper
import com.soldavio.six.util.TicketCounter
import com.soldavio.six.util.ToastUtils
import com.soldavio.six.view.PraiseIconView
import com.soldavio.six.view.SuperPraiseView
import kotlinx.android.synthetic.main.activity_circle_details.*
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class CircleDetailsActivity : BaseActivity(),View.OnClickListener, OnLoadMoreListener, OnRefreshListener, CircleDetailsAdapter.CircleDetailsListener, KeyboardWatcher.KeyboardHeightListener, CircleDetailsContract.CircleDetailsView {


    private var presenter: CircleDetailsContract.CircleDetailsPresenter? = null
    private var adapter: CircleDetailsAdapter? = null
    private lateinit var screenSize: Point

    /**
     * Empty means no msg_type extra was given. Then the adapter keeps its own mode.
     */
    private var msgType: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_circle_details)
    }

    override fun setListeners() {
        // getStringExtra can return null, so the fallback keeps msgType non-null.
        msgType = intent.getStringExtra("msg_type") ?: ""
    }

    override fun initView() {
        setTitleText("详情")
        enableBackButton(true)
        screenSize = Point()// 创建一个Point对象用来接收屏幕的尺寸
        // 获得此屏幕接口并调用getSize方法将屏幕的尺寸存放在一个screenSize对象中接收
        windowManager.defaultDisplay.getSize(screenSize)
        presenter = CircleDetailsPresenter(this)
        adapter = CircleDetailsAdapter(this, screenSize,presenter?.getLoginUid())
        // Example: msg_type "1" gives mode 3, "2" gives mode 4, and a missing extra leaves the
        // mode unchanged.
        if (msgType.isNotEmpty()){
            adapter?.mode = if(msgType=="1") {
                3
            }else{
                4
            }
        }
        adapter?.setListener(this)
        swipe_target.layoutManager = LinearLayoutManager(this)
        swipe_target.adapter = adapter
        slCircleDetails.setOnRefreshListener(this)
        slCircleDetails.setOnLoadMoreListener(this)
        bindCommentButton()
    }

    override fun initData() {
        // Mode 0 is neither 3 nor 4, so if it comes back in showDetails the else branch requests
        // both lists.
        presenter?.loadComments(0)
        // Registers this activity as the keyboard listener, so the onKeyboardHide and
        // onKeyboardShow callbacks reach it.
        KeyboardWatcher.bind(this, this)
    }

    private fun bindCommentButton() {
        tvDetailsCommentButton.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvDetailsCommentButton -> {//发送评论内容
                // The presenter decides whether this is a plain comment or a reply, using the
                // target stored by setReplyTarget.
                presenter?.submitComment(etDetailsCommentInput.text.trim().toString())
            }
        }
    }

    /**
     * Paging appends to the list that belongs to the current mode. Any mode other than 3 or 4
     * requests nothing here.
     */
    override fun onLoadMore() {
        when (adapter?.mode) {
            3 -> presenter?.refreshComments(true)
            4 -> presenter?.loadMore(true)
        }
    }


    override fun onRefresh() {
        // Reloads the details with the current adapter mode, or 0 when there is no adapter.
        presenter?.loadComments(adapter?.mode?:0)
    }

    /**
     * Stores the details, then asks for the lists: mode 3 gets refreshComments only, mode 4 gets
     * loadMore only, and any other mode gets both, always with append false.
     */
    override fun showDetails(bean: WonderfulDetailsBean.ResultBean,mode:Int) {
        adapter?.setDetails(bean)
        when(mode){
            3 -> presenter?.refreshComments(false)
            4 -> presenter?.loadMore(false)
            else->{
                presenter?.refreshComments(false)
                presenter?.loadMore(false)
            }
        }
    }

    override fun showComments(beanList: List<CommentBean.ResultBean>, append: Boolean) {
        adapter?.addComments(beanList, append)
    }

    override fun showPraises(beanList: List<CommentAndPraiseBean.ResultBean>, append: Boolean) {
        adapter?.addPraises(beanList, append)
    }

    //结束加载和刷新状态
    override fun onReport() {
        // Stops each indicator only if it is running, so a single callback ends a refresh or a
        // load-more alike.
        if (slCircleDetails.isLoadingMore) {
            slCircleDetails.setLoadingMore(false)
        }
        if (slCircleDetails.isRefreshing) {
            slCircleDetails.setRefreshing(false)
        }
    }

    override fun onResult(contant:String) {
        ToastUtils.showToast(this, contant)
    }

    //发表评论成功回调接口
    override fun onCommentSubmitted(bean: SubmitCommentBean) {
        // Clears the input, then hides the soft keyboard. The returned bean is not used.
        etDetailsCommentInput.setText("")
        onBackClicked(etDetailsCommentInput)
    }

    override fun replaceComment(bean: CommentBean.ResultBean, findPosition: Int) {
        adapter?.replaceComment(bean,findPosition)
    }

    override fun removeComment(position: Int) {
        adapter?.removeComment(position)
    }

    override fun onPraiseToggle(isPraised: Boolean, view: PraiseIconView) {
        // isPraised is the new state chosen by the user, so true sends a praise and false
        // withdraws it.
        if (isPraised) {
            presenter?.praise(view)
        } else {
            presenter?.unpraise(view)
        }
    }

    override fun onMessageClick(uid: String, cmtId: String) {
        // After the gift request's callback runs, comments are fetched again with append false.
        GiftDialogManager.requestGetGiftWithCallback(this,uid,"1",cmtId){
            presenter?.refreshComments(false)
        }
    }

    override fun onSuperPraiseRequested() {
    }

    override fun onSuperPraiseLocated(ticketCount: Int, loc: IntArray) {
        // Places the flying icon 9dp right of and 71dp above the reported location. ticketCount is
        // not used here.
        spavCircleDetailsAnim.addPraiseIcon(loc[0] + DensityUtils.dp2px(this,9f),loc[1] - DensityUtils.dp2px(this,71f))
    }

    override fun onSuperPraiseCountChanged(toUid: String, cmtId: String, ticketCount: Int, view: SuperPraiseView) {
        // The same ticketCount is passed as both praiseNum and ticket. On success the tickets are
        // spent locally and the details reload in the current mode. On failure adapter position 0
        // is rebound to redraw its view.
        presenter?.superPraise(toUid,cmtId, ticketCount,ticketCount,view) { result, resultBean ->
            if (result) {
                TicketCounter.useTickets(ticketCount)
                presenter?.loadComments(adapter?.mode?:0)
            }  else {
                adapter?.notifyItemChanged(0)
            }
        }
    }

    override fun onCommentClick(toUid: String, msgId: String, nickname: String?, position: Int) {
        // The stored position is kept together with uid and msgId, so the presenter knows where
        // the reply belongs.
        presenter?.setReplyTarget(toUid, msgId, position)//准备评论的对象
        // An empty or null nickname means a plain comment. Otherwise the hint shows the name being
        // replied to.
        etDetailsCommentInput.hint = if (nickname.isNullOrEmpty()) "评论" else "回复$nickname"
        etDetailsCommentInput.requestFocus()
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    override fun onAvatarClick(uid: String?) {
        if (!uid.isNullOrEmpty()) {
            startActivity(Intent(this, UserDataActivity::class.java)
                    .putExtra("uid", uid)
            )
        }
    }

    override fun onReplyMoreClick(cmtId: String?, msgId: String?, num: String?, position: Int) {
        // Sends the comment ids, the reply count, the post author's uid from the presenter and the
        // list position, with request code 1010.
        startActivityForResult(Intent(this, ReplyActivity::class.java)
                .putExtra("cmtId", cmtId)
                .putExtra("msgId", msgId)
                .putExtra("msgNum", num)
                .putExtra("c_uid", presenter?.getCommentUid())
                .putExtra("position", position)
                ,1010)
    }

    override fun onCommentContentLongPress(content: String?, msgId: String?, cmtId: String?, view: View?, position: Int, isMe: Boolean, type: Int) {
        // The user's own comments always get the delete entry. Others get it only when the
        // post's author uid equals the login uid.
        val isSelfComment = (isMe || presenter?.getCommentUid() == presenter?.getLoginUid())
        // touchX and touchY hold the last point seen by dispatchTouchEvent, so the menu opens
        // where the press happened.
        PopupHelper.getInstance().showCommentMenu(this, content, msgId, cmtId, view, touchX, touchY, position, isSelfComment, object : PopupHelper.CommentDeleteListener {
            override fun del(del_msgId: String, cmtId: String?, position: Int) {
                // type is taken from the long-press, not from the listener arguments.
                presenter?.deleteComment(del_msgId,position, type)
            }
        })
    }

    //键盘收起时重置回复对象并延迟清除输入框焦点
    override fun onKeyboardHide(height: Int) {
        presenter?.clearInput()
        etDetailsCommentInput.hint = "评论"
        // The timer emits on the io scheduler, and observeOn moves clearFocus back to the main
        // thread, where views must be touched.
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { etDetailsCommentInput.clearFocus() }
    }

    override fun onKeyboardShow(height: Int) {
    }


    /**
     * Last touch coordinates as delivered to the activity. They are overwritten on every event,
     * including moves.
     */
    private var touchX = 0f
    private var touchY = 0f

    /**
     * On ACTION_DOWN with an EditText focused and the tap outside the comment bar, the keyboard is
     * hidden. If that hide succeeds the tap is consumed, so it does not also reach the views
     * underneath. Otherwise the event is dispatched normally.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        touchX = event?.x?:0f
        touchY = event?.y?:0f

        if (event?.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (isTouchOutsideCommentInput(view, event)) {
                if (onBackClicked(view)) return true
            }
        }
        return super.dispatchTouchEvent(event)
    }

    // 点击EditText之外隐藏输入法
    private fun isTouchOutsideCommentInput(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val loc = intArrayOf(0, 0)
            v.getLocationInWindow(loc)
            val pos = IntArray(2)
            llDetailsCommentLayout.getLocationOnScreen(pos)
            // measure(0, 0) uses an unspecified spec, so measuredHeight is the bar's natural
            // content height.
            llDetailsCommentLayout.measure(0,0)
            return !(event.y > pos[1] && event.y < pos[1] + llDetailsCommentLayout.measuredHeight)
        }
        return false
    }

    /**
     * Returns false when there is no InputMethodManager. Otherwise it returns the result of
     * hideSoftInputFromWindow, which dispatchTouchEvent uses to decide whether to consume the tap.
     */
    private fun onBackClicked(v: View): Boolean {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        return imm?.hideSoftInputFromWindow(v.windowToken, 0) ?: false
    }

}

/*
 * Shows the replies under one comment of a post, pages through them with pull-to-refresh and
 * load-more, and lets the user post or delete a reply. Intent extras name the post, comment,
 * author and list position. loadComments, sendComment and deleteComment call the API on an IO
 * thread and handle results on the main thread, feeding ReplyListAdapter. The adapter reports taps
 * and long presses back through ReplyActionListener: a tap opens the input bar with a reply
 * target, and the send key posts to that target. After a successful send or delete, resultType
 * records what changed, so the caller gets result code 1010 on back.
 */
package com.soldavio.six.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.soldavio.six.R;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.adapter.ReplyListAdapter;
import com.soldavio.six.bean.ReplyBean;
import com.soldavio.six.bean.ResultBean;
import com.soldavio.six.net.callback.BaseResponse;
import com.soldavio.six.net.callback.ResponseObserver;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.util.PopupHelper;
import com.soldavio.six.util.SharedPrefsUtils;
import com.soldavio.six.util.TokenUtil;
import com.soldavio.six.util.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 话题回复
 */
public class ReplyActivity extends BaseActivity implements TextView.OnEditorActionListener, OnLoadMoreListener, OnRefreshListener, ReplyListAdapter.ReplyActionListener{

    /**
     * Filled by ReplyActivity_ViewBinding when ButterKnife.bind runs in initView; these fields are
     * null before that call.
     */
    @BindView(R.id.et_reply_comment)
    EditText etReplyComment;
    @BindView(R.id.sll_reply_load)
    SwipeToLoadLayout sllReplyLoad;
    @BindView(R.id.rv_reply_content)
    RecyclerView rvReplyContent;
    @BindView(R.id.ll_reply_comment)
    LinearLayout llReplyComment;

    /**
     * Next page to request. It is reset to 1 on refresh and advanced only after a response with a
     * non-null result, so a failed or empty load asks for the same page again next time.
     */
    private int page = 1; // 页数索引
    private ReplyListAdapter replyAdapter;
    /**
     * commentId, msgId, replyNum and authorUid come from the intent extras cmtId, msgId, msgNum
     * and c_uid. replyNum is kept as text; it is later replaced by the server's count or
     * decremented after a delete.
     */
    private String commentId;
    private String msgId;
    private String replyNum;
    /**
     * Where the next send goes: set by showReplyBox, cleared to empty strings by resetReplyTarget,
     * and read by onEditorAction.
     */
    private String replyCmtId;
    private String replyToUid;
    private String replyMsgId;
    private String currentUid;
    private String authorUid;
    /**
     * Window size in pixels, filled in initView; only its width is used, as the right edge in
     * isTouchOutsideEditText.
     */
    private Point screenSize;

    // 1010固定
    private int resultType = -1;
    /**
     * Position of the item in the calling list, from the intent's position extra (-1 if absent);
     * it is only echoed back in the result intent. resultType stays -1 until a send succeeds (0)
     * or a delete succeeds (0 for a reply, 1 for the post).
     */
    private int position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
    }

    @Override
    protected void setListeners() {
        // user_id defaults to "", so currentUid is never null when it is compared with authorUid in
        // onReplyLongPress.
        currentUid = (String) SharedPrefsUtils.getValue(this, "user_id", "");
    }

    @Override
    protected void initView() {
        // bind must come first because every later line uses bound views. readIntentExtras must
        // precede setTitleText because the title is built from replyNum; for example, msgNum "12"
        // gives "12条回复".
        ButterKnife.bind(this);

        screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);

        readIntentExtras();

        setTitleText(replyNum + "条回复");
        setBackButton(true, new View.OnClickListener() {
            // If nothing changed, this just finishes. Otherwise it returns result code 1010 with
            // upDataType and position so the caller can refresh; after a reply was posted, for
            // example, upDataType is 0.
            @Override
            public void onClick(View v) {
                if (resultType == -1) {
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("upDataType", resultType);
                    intent.putExtra("position", position);
                    setResult(1010, intent);
                    finish();
                }
            }
        });

        replyAdapter = new ReplyListAdapter(this, currentUid);// 初始化adapter
        replyAdapter.setListener(this);// adapter中的回调方法，供adapter调用
        rvReplyContent.setLayoutManager(new LinearLayoutManager(this));// 需设置布局管理器
        rvReplyContent.setAdapter(replyAdapter);
        sllReplyLoad.setOnRefreshListener(this);// 刷新
        sllReplyLoad.setOnLoadMoreListener(this);// 加载更多
        etReplyComment.setOnEditorActionListener(this);// 回车发布键盘事件
    }

    @Override
    protected void initData() {
        progressDialog.show();
        loadComments(true);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        commentId = intent.getStringExtra("cmtId");
        msgId = intent.getStringExtra("msgId");
        replyNum = intent.getStringExtra("msgNum");
        authorUid = intent.getStringExtra("c_uid");
        position = intent.getIntExtra("position", -1);
    }

    /**
     * 回复列表
     * @param refresh
     */
    private void loadComments(final boolean refresh) {
        if (refresh) page =1;

        ApiClient.getWonderfulApi().getReplyMsgByMsgId(
                TokenUtil.getToken(ReplyActivity.this),
                msgId, commentId, page
        ).subscribeOn(Schedulers.io()) // 在IO线程执行
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程回调
                .subscribe(
                        new ResponseObserver() {

                            @Override
                            public void onSuccess(BaseResponse response) {
                                handleResponse((ReplyBean) response);
                            }

                            @Override
                            public void showError(String errorMsg) {
                                ToastUtils.show(ReplyActivity.this, errorMsg);
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                progressDialog.hide();
                                if(sllReplyLoad.isLoadingMore()){
                                    sllReplyLoad.setLoadingMore(false);
                                }
                                if(sllReplyLoad.isRefreshing()){
                                    sllReplyLoad.setRefreshing(false);
                                }
                            }

                            // The server's reply_num replaces the local count on every load.
                            // refresh tells the adapter whether to replace its list or append to
                            // it.
                            public void handleResponse(ReplyBean response) {
                                if(response.getResult() != null) {
                                    replyNum = response.getResult().getReply_num();
                                    setTitleText(replyNum + "条回复");

                                    replyAdapter.setData(response.getResult(), refresh);
                                    page++;
                                }
                            }
                        }

                );
    }

    /**
     * 发表回复
     * @param cToUid
     * @param cContent
     * @param cMsgId
     * @param cCmtId
     */
    private void sendComment(String cToUid, String cContent, final String cMsgId, String cCmtId) {
        // cToUid, cCmtId and cMsgId are the reply target set by showReplyBox; after onReport has
        // run they are empty strings.
        progressDialog.show();
        ApiClient.getWonderfulApi().addReplyComment(
                TokenUtil.getToken(ReplyActivity.this),
                cToUid, cCmtId, cContent, cMsgId
        ).subscribeOn(Schedulers.io()) // 在IO线程执行
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程回调
                .subscribe(
                        new ResponseObserver() {

                            @Override
                            public void onSuccess(BaseResponse response) {
                                handleResponse((ResultBean) response);
                            }

                            @Override
                            public void showError(String errorMsg) {
                                ToastUtils.show(ReplyActivity.this, errorMsg);
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                progressDialog.hide();
                            }

                            // After a successful post, this empties the field, hides the keyboard
                            // and reloads the list from page 1 so the new reply and the fresh
                            // count appear. onReport then closes the input bar and clears the
                            // target, and resultType 0 tells the caller to refresh.
                            public void handleResponse(ResultBean response) {
                                resultType = 0;
                                etReplyComment.setText("");

                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (imm != null) imm.hideSoftInputFromWindow(etReplyComment.getWindowToken(), 0); //强制隐藏键盘

                                loadComments(true);// 重新加载全部数据
                                onReport();
                            }
                        }

                );
    }

    /**
     * 删除回复
     * @param msgId
     * @param cmtId
     * @param position
     */
    private void deleteComment(String msgId, String cmtId, final int position) {
        // position is the adapter position of the deleted row. Inside the handler it shadows the
        // activity's own position field, which is reached as ReplyActivity.this.position.
        progressDialog.show();
        ApiClient.getWonderfulApi().deleteMyComment(
                TokenUtil.getToken(ReplyActivity.this),
                cmtId, msgId
        ).subscribeOn(Schedulers.io()) // 在IO线程执行
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程回调
                .subscribe(
                        new ResponseObserver() {

                            @Override
                            public void onSuccess(BaseResponse response) {
                                handleResponse((ResultBean) response);
                            }

                            @Override
                            public void showError(String errorMsg) {
                                ToastUtils.show(ReplyActivity.this, errorMsg);
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                progressDialog.hide();
                            }

                            public void handleResponse(ResultBean response) {
                                // Row 0 is the post itself, so deleting it returns 1010 with
                                // upDataType 1 at once. Any other row is a single reply, removed
                                // in place with the count lowered; "5" becomes "4", for example.
                                // replyNum must hold a decimal integer here for parseInt.
                                if(position == 0) { // 删除的是话题
                                    resultType = 1;
                                    Intent intent = new Intent();
                                    intent.putExtra("upDataType", resultType);
                                    intent.putExtra("position", ReplyActivity.this.position);
                                    setResult(1010, intent);
                                    finish();
                                } else { // 删除的是回复
                                    resultType = 0;
                                    replyNum = (Integer.parseInt(replyNum) - 1) + "";
                                    setTitleText(replyNum + "条回复");
                                    replyAdapter.removeReplyAt(position);
                                }
                            }
                        }

                );
    }

    /**
     * 启动键盘
     */
    public void showReplyBox(String cToUid, String cCmtId, String cMsgId, String cToNickName) {
        // Records the target before showing the bar so the next send goes there. An empty nickname
        // gives the hint 评论; otherwise the hint is 回复 plus the nickname. Focus is requested before
        // the keyboard is toggled, so typing lands in the field.
        setReplyTarget(cToUid, cCmtId, cMsgId);
        llReplyComment.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(cToNickName)) {
            etReplyComment.setHint("评论");
        } else {
            etReplyComment.setHint("回复" + cToNickName);
        }

        etReplyComment.setFocusable(true);
        etReplyComment.setFocusableInTouchMode(true);
        etReplyComment.requestFocus();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 不再回复
     */
    public void onReport() {
        // Hides the input bar and makes the field unfocusable so a touch cannot refocus it, then
        // clears the target. It runs after a successful send and from hideKeyboard.
        llReplyComment.setVisibility(View.GONE);
        etReplyComment.setFocusable(false);
        etReplyComment.setFocusableInTouchMode(false);
        etReplyComment.clearFocus();
        resetReplyTarget();
    }

    /**
     * Empty strings rather than null are used here, so a send made without a target passes "" for
     * the user, post and message ids.
     */
    private void resetReplyTarget() {
        replyToUid = "";
        replyCmtId = "";
        replyMsgId = "";
    }

    private void setReplyTarget(String cToUid, String cCmtId, String cMsgId) {
        replyToUid = cToUid;
        replyCmtId = cCmtId;
        replyMsgId = cMsgId;
    }

    // 监听事件传递============================================start

    // 评论
    @Override
    public void onReplyClick(String cToUid, String cCmtId, String cMsgId, String cToNickName) {
        showReplyBox(cToUid, cCmtId, cMsgId, cToNickName);
    }
    // 是否显示删除事件
    @Override
    public void onReplyLongPress(final String content, final String msgId, final String cmtId, final View replyContent, final float pointX, final float pointY, final int position, final boolean isMsgOwner) {
        // The flag passed to the menu is true when the adapter marks the user as owner of the
        // message or when the current user is the post author from c_uid. Choosing delete calls
        // deleteComment with that row's msgId, cmtId and position.
        PopupHelper.getInstance().showCommentMenu(ReplyActivity.this, content, msgId, cmtId, replyContent, pointX, pointY, position, isMsgOwner || currentUid.equals(authorUid), new PopupHelper.CommentDeleteListener() {
            @Override
            public void del(String msgId, String cmtId, int position) {
                deleteComment(msgId, cmtId, position);
            }
        });
    }
    // 监听事件传递============================================end

    // 刷新+++++++++++++++++++++++++++++++++++start
    // 加载更多
    @Override
    public void onLoadMore() {
        // Appends the next page; page already points past the last page loaded.
        loadComments(false);
    }

    @Override
    public void onRefresh() {
        loadComments(true);
    }
    // 刷新+++++++++++++++++++++++++++++++++++end

    // 点击非EditText区域隐藏软键盘--------------------------------------start
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a finger-down outside the focused EditText the keyboard is hidden. If hiding
        // succeeded, the touch is consumed so it does not also reach the view underneath; all
        // other events are dispatched normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = getCurrentFocus();
            if (isTouchOutsideEditText(focus, event)) {
                if (hideKeyboard(ReplyActivity.this, focus)) return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public Boolean hideKeyboard(Context context, View focus) {
        // onReport runs before the keyboard is hidden. The input bar therefore closes and the
        // target is cleared whenever the service exists, even when no keyboard was showing and
        // false is returned.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            onReport();
            return imm.hideSoftInputFromWindow(focus.getWindowToken(), 0); //强制隐藏键盘
        }

        return false;
    }

    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // Only a focused EditText counts; null or any other view yields false, so nothing is
        // hidden. The kept area spans the screen width and, vertically, runs from the view's top
        // in the window to that top plus its height. A touch above or below that band returns
        // true.
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[1];
            int top = left + v.getHeight();
            int right = screenSize.x;
            return !(event.getX() > 0 && event.getX() < right && event.getY() > left && event.getY() < top);
        }
        return false;
    }
    // 点击非EditText区域隐藏软键盘--------------------------------------end

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Sends only for the IME send action with non-empty text, using the current reply target.
        // Returning true consumes every editor action, including ones that send nothing.
        if (actionId == EditorInfo.IME_ACTION_SEND && !TextUtils.isEmpty(etReplyComment.getText())) {
            sendComment(replyToUid, etReplyComment.getText().toString(), replyMsgId, replyCmtId);
        }
        return true;
    }

}

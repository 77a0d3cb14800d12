/*
 * Shows either the comment list or the like list for one post in a single RecyclerView, switching
 * adapters by msgType ("1" means comments in every branch; the loaders treat any other value as
 * likes, while the tab styling only handles "3"). Both lists are paged: loadComments and loadLoves
 * share the swipe layout, the progress dialog and the empty image, and each keeps its own page
 * counter that resets on refresh and advances after each delivered page. A reply starts with an
 * adapter click in openReply, which stores the reply target in fields. The keyboard send action
 * then posts it through sendComment, which reloads the affected comment with refreshComment.
 * Deletions go from a long-press popup through deleteComment, and leaving the screen hands cmtId
 * and the starting position back to the caller with result code 101.
 */
package com.soldavio.six.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.soldavio.six.R;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.adapter.CommentAndLoveAdapter;
import com.soldavio.six.adapter.CommentListAdapter;
import com.soldavio.six.bean.CommentAndPraiseBean;
import com.soldavio.six.bean.CommentBean;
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
 * This screen displays comments and likes for a post and allows the user to reply to
 * or delete comments. It handles keyboard interactions as well.
 */
public class HomeCommentLoveDetailActivity extends BaseActivity implements TextView.OnEditorActionListener, OnRefreshListener, OnLoadMoreListener, CommentAndLoveAdapter.AvatarClickListener, CommentListAdapter.CommentListListener {


    // Screen size, used to detect touches outside the input field
    private Point screenSize;

    // Current user id
    private String currentUid;
    // Author ID of the post on which comments/likes are shown
    private String peerUid;
    // Reply context values
    private String replyToUid;
    /**
     * Together with replyToUid and replyCmtId, this is set by setReplyTarget and blanked by
     * clearReplyTarget; onEditorAction reads all three as the current reply target.
     */
    private String replyMsgId;
    /**
     * Id of the post whose comments and likes are shown, taken from the "cmt_id" extra; every
     * request and the result returned to the caller use it.
     */
    private String cmtId;
    private String replyCmtId;
    /**
     * Adapter index of the comment being replied to; clearReplyTarget leaves it unchanged, so it
     * keeps its last value (0 before any reply).
     */
    private int replyPosition;
    // Pagination and type flags
    private int lovePage = 1;
    /**
     * Next comment page to request, starting at 1; it and lovePage only advance when a page
     * arrives, so a failed load asks for the same page again.
     */
    private int commentPage = 1;
    /**
     * "1" selects comments; the loaders treat every other value as likes, while updateTabs
     * restyles the tabs only for "1" and "3".
     */
    private String msgType = "1";

    /**
     * Caller-supplied index from the "position" extra, returned unchanged on exit so the caller
     * can find its item; -1 when the extra is absent.
     */
    private int position = -1;
    // Adapters
    private CommentAndLoveAdapter loveAdapter;
    private CommentListAdapter commentAdapter;
    // View binding references
    @BindView(R.id.sll_comment_love_load)
    SwipeToLoadLayout sllCommentLoveLoad;
    /**
     * Both lists reuse this one RecyclerView inside the swipe layout by swapping its adapter.
     */
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.iv_comment_love_empty)
    ImageView ivCommentLoveEmpty;
    @BindView(R.id.tv_comment_title)
    TextView tvCommentTitle;
    @BindView(R.id.v_comment_title)
    View vCommentTitle;
    @BindView(R.id.tv_love_title)
    TextView tvLoveTitle;
    @BindView(R.id.v_love_title)
    View vLoveTitle;
    @BindView(R.id.et_comment_comment)
    EditText etCommentComment;
    /**
     * Row holding the input field; openReply shows it and hideCommentInput sets it to GONE.
     */
    @BindView(R.id.ll_comment_comment)
    LinearLayout llCommentComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_content_detail);
    }

    @Override
    protected void initView() {
        // Fills the @BindView fields through the generated _ViewBinding class; every view access
        // below depends on it.
        ButterKnife.bind(this);
        // Read before the comment adapter below is built with them (initView runs before initData).
        peerUid = getIntent().getStringExtra("c_uid");
        // Falls back to an empty string when no "user_id" preference is stored.
        currentUid = (String) SharedPrefsUtils.getValue(this, "user_id", "");
        setTitleText("点赞评论");
        // determine screen size for keyboard hiding
        screenSize = new Point();
        // Only the width (screenSize.x) is used later, as the right edge of the hit area in
        // isTouchOutside.
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        // configure toolbar
        setBackButton(true, new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // return result to calling activity
                setResult(101, new Intent().putExtra("cmtId", cmtId).putExtra("position", position));
                finish();
            }
        });
        // initialise adapters
        loveAdapter = new CommentAndLoveAdapter(this);
        loveAdapter.setListener(this);
        commentAdapter = new CommentListAdapter(this, currentUid, peerUid);
        commentAdapter.setUserListener(this);
        commentAdapter.setReplyListener(this);
        // configure RecyclerView
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        sllCommentLoveLoad.setOnRefreshListener(this);
        sllCommentLoveLoad.setOnLoadMoreListener(this);
        // Picks the adapter and the tab styling from msgType as it stands at this point.
        updateTabs();
        // handle send via keyboard action
        etCommentComment.setOnEditorActionListener(this);
    }

    @Override
    protected void initData() {
        // Retrieve intent extras
        cmtId = getIntent().getStringExtra("cmt_id");
        // Replaces the default "1" and decides which list loadData fetches first.
        msgType = getIntent().getStringExtra("msg_type");
        position = getIntent().getIntExtra("position", -1);
        loadData();
    }

    @Override
    protected void setListeners() {
    }

    protected void loadData() {
        // load appropriate list
        if (msgType.equals("1")) {
            loadComments(true);
        } else {
            loadLoves(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // send result to caller on back press
        if (keyCode == 4) {
            setResult(101, new Intent().putExtra("cmtId", cmtId).putExtra("position", position));
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1010 is the only result code handled here: upDataType 0 reloads the comment at that
        // position, 1 removes it, and other values or a missing extra do nothing.
        if (resultCode == 1010 && data != null) {
            int upDataType = data.getIntExtra("upDataType", -1);
            // This local shadows the field position; it is an index into the comment adapter, not
            // the caller's index.
            int position = data.getIntExtra("position", -1);
            if (upDataType != -1 && position != -1) {
                switch (upDataType) {
                    case 0:
                        // refresh specific comment
                        refreshComment(position);
                        break;
                    case 1:
                        commentAdapter.removeComment(position);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Update the toolbar tabs to reflect which list (comments or likes) is being displayed.
     */
    private void updateTabs() {
        if (msgType.equals("1")) {
            swipeTarget.setAdapter(commentAdapter);
        } else {
            swipeTarget.setAdapter(loveAdapter);
        }
        // set colours and visibility of the tab indicator lines
        if (msgType.equals("1")) {
            tvCommentTitle.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            tvLoveTitle.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
            // 0 is VISIBLE and 4 is INVISIBLE; INVISIBLE hides the indicator but keeps its space,
            // so the tabs do not shift.
            vCommentTitle.setVisibility(0);
            vLoveTitle.setVisibility(4);
        } else if (msgType.equals("3")) {
            tvCommentTitle.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
            tvLoveTitle.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
            vCommentTitle.setVisibility(4);
            vLoveTitle.setVisibility(0);
        }
    }

    /**
     * Load likes for the current post.  When refresh is true the page count resets.
     */
    private void loadLoves(boolean refresh) {
        if (refresh) {
            lovePage = 1;
        }
        // show progress if not loading more or refreshing
        if (!sllCommentLoveLoad.isLoadingMore() && !sllCommentLoveLoad.isRefreshing()) {
            progressDialog.show();
        }
        ApiClient.getWonderfulApi()
                .getSayMsgByCmtId(TokenUtil.getToken(this), cmtId, msgType, "" + lovePage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        handleResponse((CommentAndPraiseBean) baseResponse);
                    }

                    public void handleResponse(CommentAndPraiseBean commentAndPraiseBean) {
                        // 8 is GONE and 0 VISIBLE: a non-empty page undoes the empty state that
                        // onEmpty may have set earlier.
                        if (sllCommentLoveLoad.getVisibility() == 8) {
                            sllCommentLoveLoad.setVisibility(0);
                        }
                        if (ivCommentLoveEmpty.getVisibility() == 0) {
                            ivCommentLoveEmpty.setVisibility(8);
                        }
                        // The refresh flag is passed on so the adapter can tell a first page from
                        // one that follows.
                        loveAdapter.setItems(refresh, commentAndPraiseBean.getResult());
                        // Advanced only after a page is delivered; after pages 1 and 2 load,
                        // lovePage is 3 for the next load-more.
                        lovePage++;
                    }

                    @Override
                    public void showError(String msg) {
                        ToastUtils.showToast(HomeCommentLoveDetailActivity.this, msg);
                    }

                    @Override
                    public void onEmpty() {
                        super.onEmpty();
                        // The empty image appears only when the first page is empty; an empty
                        // later page just ends the list and keeps the loaded items on screen.
                        if (lovePage == 1) {
                            sllCommentLoveLoad.setVisibility(8);
                            ivCommentLoveEmpty.setVisibility(0);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Stops whichever swipe indicator started this load, so the layout can
                        // accept the next gesture.
                        progressDialog.hide();
                        // Only the likes loader notifies the adapter here; the comment loader's
                        // onCompleted makes no such call.
                        loveAdapter.notifyDataSetChanged();
                        if (sllCommentLoveLoad.isLoadingMore()) {
                            sllCommentLoveLoad.setLoadingMore(false);
                        }
                        if (sllCommentLoveLoad.isRefreshing()) {
                            sllCommentLoveLoad.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Load comments for the current post.  Similar to loadLoves but uses commentPage.
     */
    private void loadComments(boolean refresh) {
        if (refresh) {
            commentPage = 1;
        }
        if (!sllCommentLoveLoad.isLoadingMore() && !sllCommentLoveLoad.isRefreshing()) {
            progressDialog.show();
        }
        ApiClient.getWonderfulApi()
                .getNewCommentAndReplyMsg(TokenUtil.getToken(this), currentUid, cmtId, commentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        handleResponse((CommentBean) baseResponse);
                    }

                    public void handleResponse(CommentBean commentBean) {
                        if (sllCommentLoveLoad.getVisibility() == 8) {
                            sllCommentLoveLoad.setVisibility(0);
                        }
                        if (ivCommentLoveEmpty.getVisibility() == 0) {
                            ivCommentLoveEmpty.setVisibility(8);
                        }
                        commentAdapter.setItems(refresh, commentBean.getResult());
                        commentPage++;
                    }

                    @Override
                    public void showError(String msg) {
                        ToastUtils.showToast(HomeCommentLoveDetailActivity.this, msg);
                    }

                    @Override
                    public void onEmpty() {
                        super.onEmpty();
                        if (commentPage == 1) {
                            sllCommentLoveLoad.setVisibility(8);
                            ivCommentLoveEmpty.setVisibility(0);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        progressDialog.hide();
                        if (sllCommentLoveLoad.isLoadingMore()) {
                            sllCommentLoveLoad.setLoadingMore(false);
                        }
                        if (sllCommentLoveLoad.isRefreshing()) {
                            sllCommentLoveLoad.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Refresh the comment at the given index within the loaded comment list (pages of 10).
     */
    private void refreshComment(int commentIndex) {
        ApiClient.getWonderfulApi()
                .getNewCommentAndReplyMsg(TokenUtil.getToken(this), currentUid, cmtId, (commentIndex / 10) + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        handleResponse((CommentBean) baseResponse);
                    }

                    public void handleResponse(CommentBean commentBean) {
                        // The page must contain that slot; for index 23 it needs at least 4 items,
                        // otherwise nothing is updated.
                        if (commentBean != null
                                && commentBean.getResult() != null
                                && commentBean.getResult().size() >= (commentIndex % 10) + 1) {
                            // Replaces the single row in place instead of reloading the list, so
                            // other loaded pages stay as they are.
                            commentAdapter.updateComment(commentBean.getResult().get(commentIndex % 10), commentIndex);
                        }
                    }

                    @Override
                    public void showError(String msg) {
                        ToastUtils.showToast(HomeCommentLoveDetailActivity.this, msg);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // This also closes the dialog that sendComment opened, because
                        // sendComment's own onCompleted does not hide it on success.
                        progressDialog.hide();
                    }
                });
    }

    /**
     * Handle clicks on the comment/like toggle and load buttons.
     */
    @OnClick({R.id.comment, R.id.love, R.id.iv_comment_love_empty})
    public void onViewClicked(android.view.View view) {
        switch (view.getId()) {
            case R.id.comment:
                // show comments
                msgType = "1";
                updateTabs();
                // Switching tabs always restarts that list from page 1.
                loadComments(true);
                break;
            case R.id.love:
                // show likes
                msgType = "3";
                updateTabs();
                loadLoves(true);
                break;
            // Tapping the empty image retries the first page of whichever list is showing.
            case R.id.iv_comment_love_empty:
                if (msgType.equals("1")) {
                    loadComments(true);
                } else {
                    loadLoves(true);
                }
                break;
        }
    }

    /**
     * Send a comment or reply using the comment input field.  When the action completes,
     * clear the field, hide the keyboard and refresh the comment.
     */
    private void sendComment(String replyToUid, String content, String replyMsgId, String replyCmtId, int position) {
        // replyToUid, replyMsgId and replyCmtId come from the target stored by openReply. After
        // hideCommentInput they are empty strings.
        progressDialog.show();
        ApiClient.getWonderfulApi()
                .addReplyComment(TokenUtil.getToken(this), replyToUid, replyCmtId, content, replyMsgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        handleResponse((ResultBean) baseResponse);
                    }

                    public void handleResponse(ResultBean resultBean) {
                        etCommentComment.setText("");
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(etCommentComment.getWindowToken(), 0);
                        }
                        // position is the parameter captured at send time, so clearing the reply
                        // target right after does not change which comment is reloaded.
                        refreshComment(position);
                        // Hides the input row and blanks the reply target for the next message.
                        hideCommentInput();
                    }

                    @Override
                    public void showError(String msg) {
                        ToastUtils.showToast(HomeCommentLoveDetailActivity.this, msg);
                        // On failure the dialog is closed here, because no refreshComment follows
                        // to close it.
                        progressDialog.hide();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }

    /**
     * Delete a comment or a reply.
     * @param msgId       id of the comment/reply to delete
     * @param cmtId       id of the post it belongs to
     * @param position    position in adapter
     * @param type        1 removes the item from the list, any other value reloads the comment at position
     */
    private void deleteComment(String msgId, String cmtId, int position, int type) {
        progressDialog.show();
        ApiClient.getWonderfulApi()
                .deleteMyComment(TokenUtil.getToken(this), cmtId, msgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        handleResponse((ResultBean) baseResponse);
                    }

                    public void handleResponse(ResultBean resultBean) {
                        // type comes from the adapter's long-press callback and is forwarded
                        // unchanged through handleMenuAction.
                        if (type == 1) {
                            commentAdapter.removeComment(position);
                        } else {
                            refreshComment(position);
                        }
                    }

                    @Override
                    public void showError(String msg) {
                        ToastUtils.showToast(HomeCommentLoveDetailActivity.this, msg);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        progressDialog.hide();
                    }
                });
    }

    @Override
    public void onAvatarClick(String uid) {
        startActivity(new Intent(this, UserDataActivity.class).putExtra("uid", uid));
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh resets the visible list to page 1; load-more below continues from the
        // stored page counter.
        if (msgType.equals("1")) {
            loadComments(true);
        } else {
            loadLoves(true);
        }
    }

    @Override
    public void onLoadMore() {
        if (msgType.equals("1")) {
            loadComments(false);
        } else {
            loadLoves(false);
        }
    }

    // Reply helper functions
    public void openReply(String toUid, String cmtId, String msgId, String nickname, int position) {
        // Stores the target that onEditorAction later passes to sendComment.
        setReplyTarget(toUid, cmtId, msgId, position);
        llCommentComment.setVisibility(0);
        // With no nickname the hint is a plain comment prompt; otherwise it is a reply prompt
        // followed by the nickname.
        if (TextUtils.isEmpty(nickname)) {
            etCommentComment.setHint("评论");
        } else {
            etCommentComment.setHint("回复" + nickname);
        }
        // Focusability is turned back on because hideCommentInput turns it off, and requestFocus
        // fails on a view that cannot take focus.
        etCommentComment.setFocusable(true);
        etCommentComment.setFocusableInTouchMode(true);
        etCommentComment.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Toggles the keyboard instead of forcing it open, with HIDE_NOT_ALWAYS (2) as the
            // hide flag.
            imm.toggleSoftInput(0, 2);
        }
    }

    public void hideCommentInput() {
        llCommentComment.setVisibility(8);
        // While focusability is off, the field cannot take focus again until openReply restores
        // it.
        etCommentComment.setFocusable(false);
        etCommentComment.setFocusableInTouchMode(false);
        etCommentComment.clearFocus();
        clearReplyTarget();
    }

    private void clearReplyTarget() {
        // sendComment sends these blank strings, not null, when no reply target is set.
        replyToUid = "";
        replyCmtId = "";
        replyMsgId = "";
    }

    private void setReplyTarget(String toUid, String cmtId, String msgId, int position) {
        replyToUid = toUid;
        replyCmtId = cmtId;
        replyMsgId = msgId;
        replyPosition = position;
    }

    @Override
    public void onCommentClick(String uid, String cmtId, String msgId, String nick, int position) {
        openReply(uid, cmtId, msgId, nick, position);
    }

    @Override
    public void onCommentLongPress(String text,
                                   String msgId,
                                   String cmtId,
                                   android.view.View anchor,
                                   float x,
                                   float y,
                                   int position,
                                   boolean isOwnComment,
                                   int type) {
        // show popup menu with appropriate actions
        PopupHelper popupHelper = PopupHelper.getInstance();
        // Actions are enabled for the viewer's own comments, and for every comment when the viewer
        // is the post author (peerUid equals currentUid).
        boolean showMenu = isOwnComment || peerUid.equals(currentUid);
        popupHelper.showCommentMenu(
                this,
                text,
                msgId,
                cmtId,
                anchor,
                x,
                y,
                position,
                showMenu,
                (delMsgId, delCmtId, pos) -> {
                    // pass action type to adapter helper
                    handleMenuAction(type, delMsgId, delCmtId, pos);
                });
    }

    /**
     * Kept as a single step between the popup callback and deleteComment, passing type through as
     * the delete mode.
     */
    private void handleMenuAction(int type, String msgId, String cmtId, int position) {
        // delegate to deleteComment
        deleteComment(msgId, cmtId, position, type);
    }

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent event) {
        // 0 is MotionEvent.ACTION_DOWN, so only the start of a gesture is checked.
        if (event.getAction() == 0) {
            android.view.View currentFocus = getCurrentFocus();
            // The touch is consumed only when hideKeyboard reports the keyboard hidden; otherwise
            // it reaches the views as usual.
            if (isTouchOutside(currentFocus, event) && hideKeyboard(this, currentFocus)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public Boolean hideKeyboard(Context context, android.view.View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Collapses the input row and clears the reply target before hiding the keyboard,
            // whenever the input manager exists.
            hideCommentInput();
            // Its result decides whether dispatchTouchEvent swallows the touch.
            return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return false;
    }

    public boolean isTouchOutside(android.view.View view, android.view.MotionEvent event) {
        // Only a focused EditText counts; with any other focused view, or none, every touch counts
        // as inside.
        if (view != null && (view instanceof EditText)) {
            int[] location = new int[]{0, 0};
            view.getLocationInWindow(location);
            int top = location[1];
            int bottom = top + view.getHeight();
            // The field is treated as spanning the whole screen width, so only the vertical band
            // decides: top 1500 and height 120 give a band from 1500 to 1620, and a touch at y 800
            // is outside.
            int right = screenSize.x;
            return !(event.getX() > 0 && event.getX() < ((float) right) && event.getY() > ((float) top) && event.getY() < ((float) bottom));
        }
        return false;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, android.view.KeyEvent keyEvent) {
        // send comment on the keyboard's send action
        if (i == 4 && !TextUtils.isEmpty(etCommentComment.getText())) {
            sendComment(replyToUid, etCommentComment.getText().toString(), replyMsgId, replyCmtId, replyPosition);
        }
        // Returns true for every action, so the editor never runs its default handling.
        return true;
    }
}

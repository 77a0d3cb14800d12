/*
 * Drives a content details screen. It loads one post by the id passed in the launching intent,
 * pages through the post's comments and its praise list, and sends praise, super praise, delete
 * and reply requests through the wonderful API. Each request runs on an IO thread and hands its
 * result to the view on the main thread. The view is set only when the activity itself implements
 * the details view, so with any other activity the results are dropped. loadComments must succeed
 * first, because it fills authorUid and detailBean, which the praise calls read and update. The
 * reply target set by setReplyTarget or clearInput decides how submitComment posts and what it
 * refreshes afterwards.
 */
package com.soldavio.six.ui.activity.circleDetails

import android.app.Activity
import com.soldavio.six.bean.CommentAndPraiseBean
import com.soldavio.six.bean.CommentBean
import com.soldavio.six.bean.PraiseBean
import com.soldavio.six.bean.ResultBean
import com.soldavio.six.bean.SubmitCommentBean
import com.soldavio.six.bean.SuperPraiseBean
import com.soldavio.six.bean.WonderfulDetailsBean
import com.soldavio.six.net.ApiClient
import com.soldavio.six.net.callback.ResponseObserver
import com.soldavio.six.util.Logger
import com.soldavio.six.util.ObservableTransformers
import com.soldavio.six.util.SharedPrefsUtils
import com.soldavio.six.util.TokenUtil
import com.soldavio.six.util.ToastUtils
import com.soldavio.six.view.PraiseIconView
import com.soldavio.six.view.SuperPraiseView
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CircleDetailsPresenter(private val activity:Activity):CircleDetailsContract.CircleDetailsPresenter
{

    //拿到详情页
    private  var view: CircleDetailsContract.CircleDetailsView?=null

    override fun getLoginUid(): String {
        // Read from shared preferences once, in init; empty when no user id was stored.
        return mLoginId
    }

    override fun getCommentUid(): String? {
        // Stays empty until loadComments succeeds and copies the uid of the loaded content.
        return authorUid
    }

    override fun superPraise(toUid: String, cmtId: String, amount: Int
                             , posi: Int, superView: SuperPraiseView, onSuccess: (Boolean, SuperPraiseBean?) -> Unit)
    {
        // The super praise view is put into its resting state before the request and restored only
        // in onCompleted.
        superView.rest()
        ApiClient.getWonderfulApi()
            .setSuperPraise(TokenUtil.getToken(activity),toUid,cmtId,amount.toString())
            .compose(ObservableTransformers().ioToMain())
            .subscribe(object :ResponseObserver<SuperPraiseBean>(){

                override fun onSuccess(baseBean:SuperPraiseBean?)
                {
                    // A null body calls neither branch of the callback, so the caller hears only
                    // of a non-null success or of an error.
                    baseBean?.apply {
                        onSuccess.invoke(true,this)
                    }
                }

                override fun showError(message:String?)
                {
                    // The caller is told of the failure before the message is shown.
                    onSuccess.invoke(false,null)
                    view?.onResult(message?:"超级赞失败...")
                }

                override fun onCompleted()
                {
                    super.onCompleted()
                    superView.resume()
                }
            })
    }

    // Set by loadComments and changed in place by applySuccessPraise, so the praise count shown
    // comes from the last praise response.
    private var detailBean:WonderfulDetailsBean.ResultBean ?= null
    private var detailId = ""
    private var mLoginId = ""
    private var authorUid = ""
    // Reply state: replyTo and replyId stay empty until setReplyTarget or clearInput runs, and
    // replyPosi -1 means the comment is not a reply to a listed row.
    private var replyTo = ""
    private var replyId = ""
    private var replyPosi = -1

    // Next page to fetch for comments and for praises; each starts at 1 and advances only after a
    // non-null result arrives.
    private var aimPage = 1
    private var likePage = 1

    // Runs after the property initializers above it, since Kotlin initializes in declaration
    // order; if it were placed above them, the empty-string defaults would overwrite detailId and
    // mLoginId.
    init
    {
        if(activity is CircleDetailsContract.CircleDetailsView)
            view = activity

        // Reads the content id from the extra named id; every request in this class sends it.
        detailId = activity.intent.getStringExtra("id")
        mLoginId = SharedPrefsUtils.getValue(activity
            , "user_id", "") as String
    }

    /**
     * 获取内容详情
     */
    override fun loadComments(mode:Int)
    {
        ApiClient.getWonderfulApi().getSingleSayDetail(TokenUtil.getToken(activity),detailId)
            .subscribeOn(  Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<WonderfulDetailsBean>()
            {
                override fun onSuccess(baseBean:WonderfulDetailsBean?)
                {
                    baseBean.let {

                        it?.result?.apply {
                            // The view gets the details before detailBean is replaced, with the
                            // caller's mode passed unchanged.
                            view?.showDetails(this,mode)
                            detailBean = this
                            // The author uid of the loaded content is the target for praise calls
                            // and the default reply target in clearInput.
                            authorUid = uid
                        }
                    }
                }

                override fun showError(message:String?)
                {
                    view?.onResult(message?:"获取内容详情失败...")
                }
            })
    }

    /**
     * 加载更多评论
     *  append = false 则从第一页重新加载
     */
    override fun refreshComments(append:Boolean)
    {
        if (!append)
            // A fresh load restarts at page 1; an append continues from the page after the last
            // successful one, e.g. after two successful loads aimPage is 3.
            aimPage = 1
        ApiClient.getWonderfulApi()
            .getNewCommentAndReplyMsg(TokenUtil.getToken(activity),mLoginId,detailId,aimPage)
            .subscribeOn(  Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<CommentBean>()
            {
                override fun onSuccess(baseBean:CommentBean?)
                {
                    baseBean?.let {
                        it.result?.apply {
                            view?.showComments(this,append)
                            // Advancing only after the view call means a failed or empty response
                            // reloads the same page next time.
                            aimPage++
                        }
                    }
                }

                override fun showError(message:String?)
                {
                    view?.onResult(message?:"获取评论列表失败...")
                }

                override fun onCompleted()
                {
                    super.onCompleted()
                    // Reported to the view on completion, separately from the success and error
                    // callbacks.
                    view?.onReport()
                }
            })
    }

    // 每页 10 条，重新拉取 position 所在页并刷新该条评论
    fun refreshComment(position:Int)
    {
        ApiClient.getWonderfulApi()
            .getNewCommentAndReplyMsg(TokenUtil.getToken(activity),mLoginId,detailId,position/10+1)
            .subscribeOn( Schedulers.io() )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<CommentBean>()
            {
                override fun onSuccess(baseBean:CommentBean?)
                {
                    baseBean?.let {
                        it.result?.apply {
                            // Position 23 needs index 23%10 = 3, so the page must hold at least 4
                            // rows; a shorter page leaves the row untouched.
                            if(size >= position%10+1)
                            {
                                view?.replaceComment(this[position%10], position)
                            }
                        }
                    }
                }

                override fun showError(message:String?)
                {
                    view?.onResult(message?:"刷新评论失败...")
                }
            })
    }

    //删除评论
    override fun deleteComment(msgId:String,position:Int,type: Int)
    {
        // The server deletes by content id and comment id; position and type only steer the local
        // update.
        ApiClient.getWonderfulApi()
            .deleteMyComment(TokenUtil.getToken(activity),detailId,msgId)
            .subscribeOn(  Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ResultBean>()
            {
                override fun onSuccess(t:ResultBean?)
                {
                    // A top-level comment (type 1) is dropped from the list by the view; for a
                    // reply the page holding the position is fetched again so the remaining rows
                    // match the server.
                    if(type == 1)
                        view?.removeComment(position)
                    else refreshComment(position)
                }

                override fun showError(code:String?)
                {
                    view?.onResult(code?:"删除评论失败...")
                }
            })
    }

    //拉取点赞列表
    override fun loadMore(append:Boolean)
    {
        // Same paging rule as refreshComments, but tracked in likePage so the praise list and the comment
        // list page independently.
        if(!append)
            likePage = 1
        // The fixed argument 3 and the page number are both sent as strings.
        ApiClient.getWonderfulApi()
            .getSayMsgByCmtId(TokenUtil.getToken(activity),detailId,"3",likePage.toString())
            .subscribeOn(  Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<CommentAndPraiseBean>()
            {
                override fun onSuccess(baseBean:CommentAndPraiseBean?)
                {
                    baseBean?.let {
                        it.result?.apply {
                            view?.showPraises(this,append)
                            likePage++
                        }
                    }
                }

                override fun showError(message:String?)
                {
                    view?.onResult(message?:"获取点赞列表失败...")
                }

                override fun onCompleted()
                {
                    super.onCompleted()
                    view?.onReport()
                }
            })
    }

    // Records the new praise state on the cached details and redraws them with the counts and
    // liker list from the response rather than counting locally.
    private fun applySuccessPraise(praiseBean:PraiseBean,praised:Boolean)
    {
        detailBean?.apply {
            is_point_like = if(praised) "already_point_like"
                            else   "not_point_like"
            point_like_user = praiseBean.result.point_like_user
            like_num = praiseBean.result.like_num
        }
        // Passes 4 as the mode argument to showDetails, unlike loadComments, which forwards
        // its caller's mode.
        view?.showDetails(detailBean!!,4)
    }

    //取消普通赞
    override fun praise(praiseIconView:PraiseIconView)
    {
        // The icon starts its animation before the request; the handlers set its final state.
        praiseIconView.startPraise()
        ApiClient.getWonderfulApi()
            .cancelPointLike(TokenUtil.getToken(activity),authorUid,detailId)
            .subscribeOn(  Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<PraiseBean>()
            {
                override fun onSuccess(baseBean:PraiseBean?)
                {
                    praiseIconView.isPraised = false
                    applySuccessPraise(baseBean!!,false)
                }

                override fun showError(message:String?)
                {
                    view?.onResult(message ?: "点赞失败...")
                    // On failure the icon goes back to praised, the state before the cancel was
                    // tried.
                    praiseIconView.isPraised = true
                }
            })
    }

    //普通赞
    override fun unpraise(praiseIconView:PraiseIconView)
    {
        praiseIconView.startPraise()
        ApiClient.getWonderfulApi()
            .userPointLikeSay(TokenUtil.getToken(activity),authorUid,detailId)
            .subscribeOn(  Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<PraiseBean>()
            {
                override fun onSuccess(baseBean:PraiseBean?)
                {
                    praiseIconView.isPraised = true
                    applySuccessPraise(baseBean!!,true)
                }

                override fun showError(message:String?)
                {
                    // Failure resets the icon without sending any message to the view.
                    praiseIconView.isPraised = false
                }
            })
    }

    //提交评论
    override fun submitComment(content:String)
    {
        // Only an empty string is rejected; content made only of spaces is still sent.
        if(content.isEmpty()){
            view?.onResult("评论内容不能为空...")
            return
        }
        ApiClient.getWonderfulApi()
            .addReplyCommentSubmit(TokenUtil.getToken(activity)
                ,replyTo,detailId,content,replyId)
            .subscribeOn(  Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<SubmitCommentBean>()
            {
                override fun onSuccess(baseBean:SubmitCommentBean?)
                {
                    baseBean?.let {

                        //更新评论列表
                        if(replyPosi != -1)
                            // A reply refreshes only the page holding the replied row; a top-level
                            // comment reloads the list from page 1.
                            refreshComment(replyPosi)
                        else refreshComments(false)
                        // Called right after the refresh starts, so the view hears of the
                        // submission before the refreshed list arrives.
                        view?.onCommentSubmitted(it)
                    }
                    Logger.logDebug("评论成功....")
                }

                override fun showError(message: String?)
                {
                    ToastUtils.show(activity
                        , message?:"评论发送失败...")
                }
            })
    }

    override fun clearInput()
    {
        // Points replies back at the content author, so this is only meaningful after loadComments
        // has set authorUid.
        replyTo = authorUid
        replyId = ""
        replyPosi = -1
    }

    override fun setReplyTarget(toUid:String,
                                msgId:String, position:Int)
    {
        // refreshComment later uses this position to find the page, so it must be the row's index
        // in the whole list.
        replyTo = toUid
        replyId = msgId
        replyPosi = position
    }
}

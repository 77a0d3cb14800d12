/*
 * Pairs the circle details view with its presenter. The presenter loads the details and the
 * comment and praise lists, handles praise, super praise, submitting, deleting and the reply
 * target, and reports back through the view methods. The view also gets onResult for messages
 * through StringCallback.
 */
package com.soldavio.six.ui.activity.circleDetails

import com.soldavio.six.bean.CommentAndPraiseBean
import com.soldavio.six.bean.CommentBean
import com.soldavio.six.bean.SubmitCommentBean
import com.soldavio.six.bean.SuperPraiseBean
import com.soldavio.six.bean.WonderfulDetailsBean
import com.soldavio.six.ui.base.StringCallback
import com.soldavio.six.view.PraiseIconView
import com.soldavio.six.view.SuperPraiseView

interface CircleDetailsContract {
    interface CircleDetailsView: StringCallback {

        /**
         * mode picks which list requests the view makes next. The activity handles 3 and 4
         * separately and treats any other value as both.
         */
        fun showDetails(bean: WonderfulDetailsBean.ResultBean,mode:Int)

        fun showComments(beanList: List<CommentBean.ResultBean>, append: Boolean)

        fun showPraises(beanList: List<CommentAndPraiseBean.ResultBean>, append: Boolean)

        /**
         * Signals that a load has ended, so refresh and load-more indicators can stop.
         */
        fun onReport()

        fun onCommentSubmitted(bean: SubmitCommentBean)

        fun replaceComment(bean: CommentBean.ResultBean, findPosition: Int)

        fun removeComment(position: Int)
    }

    interface CircleDetailsPresenter {
        //替换获取评论模式
        fun loadComments(mode:Int)

        //获取评论的uid
        fun getCommentUid(): String?

        //正常的评论
        fun refreshComments(append: Boolean)

        //上拉加载，
        fun loadMore(append: Boolean)

        //点赞
        fun praise(view: PraiseIconView)
        //取消点赞
        fun unpraise(view: PraiseIconView)

        fun getLoginUid(): String

        //清空各参数
        fun clearInput()

        /**
         * type is passed on unchanged from the long-press callback.
         */
        fun deleteComment(msgId:String,position: Int,type:Int)

        fun submitComment(content:String)

        /**
         * Stores who and what is being replied to, until clearInput resets it.
         */
        fun setReplyTarget(uid: String, msgId: String, position: Int)

        /**
         * callback receives a success flag and an optional result bean. The activity spends
         * tickets only when the flag is true.
         */
        fun superPraise(toUid: String, cmtId: String, praiseNum: Int, ticket: Int, view: SuperPraiseView, callback: (result: Boolean, resultBean: SuperPraiseBean?) -> Unit)
    }
}

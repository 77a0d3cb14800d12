package com.soldavio.six.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.hyphenate.chat.EMClient
import com.hyphenate.util.DateUtils
import com.soldavio.six.R
import com.soldavio.six.bean.MyMsg
import com.soldavio.six.bean.SearchPersionBean
import com.soldavio.six.easeui.utils.EaseSmileUtils
import com.soldavio.six.utils.ImageLoaders
import com.soldavio.six.utils.PrefUtils
import com.soldavio.six.utils.StringUtils
import com.soldavio.six.view.NickBar
import com.soldavio.six.view.UnMsgBar
import java.util.Date

/**
 * Every item is cast to SearchPersionBean.ResultBean, so any other element type throws
 * ClassCastException when bound.
 */
class HomeSearchFriendAdapter(data: MutableList<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_search_friend_layout, data) {
    public override fun convert(holder: BaseViewHolder?, item: Any?) {
        bindSearchFriend(holder, item as SearchPersionBean.ResultBean?)
    }

    protected fun bindSearchFriend(holder: BaseViewHolder?, bean: SearchPersionBean.ResultBean?) {
        if (bean != null && holder != null) {
            val user_id = PrefUtils[mContext, "user_id", ""] as String
            ImageLoaders.load(mContext, bean!!.header_img, holder.getView(R.id.homeFriendHeadIv))
            holder.getView<NickBar>(R.id.homeFriendNameTv).setNickText(bean!!.nickname)
            if (!TextUtils.isEmpty(bean!!.sex)) holder.getView<NickBar>(R.id.homeFriendNameTv).setVipStyle(mContext, bean!!.is_vip.toInt(), bean!!.sex == "0", false, Color.parseColor("#333333"))
            holder.getView<NickBar>(R.id.homeFriendNameTv).setIsOfficial(!TextUtils.isEmpty(bean!!.phone) && bean!!.phone == "10000000000")
            holder.getView<NickBar>(R.id.homeFriendNameTv).setSexAge(bean!!.sex, bean!!.age)
            // The chat conversation is looked up by the contact's phone. When one exists, the row
            // shows the last message, its time and the unread count instead of the label.
            val conversation = EMClient.getInstance().chatManager().getConversation(bean!!.phone)
            if (conversation != null) {
                // The last message summary is cached in the conversation's ext field
                val extField = conversation.extField
                val myMsg = Gson().fromJson(extField, MyMsg::class.java)
                val spannable = EaseSmileUtils.getSmiledText(mContext, myMsg.b.lastMsgContent)
                // SPANNABLE buffer type keeps the spans returned for the message text.
                holder.getView<TextView>(R.id.homeFriendAutographTv).setText(spannable, TextView.BufferType.SPANNABLE)
                // lastMsgTime is taken as epoch milliseconds by Date(long).
                holder.getView<TextView>(R.id.timeTv).text = DateUtils.getTimestampString(Date(myMsg.b.lastMsgTime))
                holder.getView<UnMsgBar>(R.id.umb_conversation_num).visibility = View.VISIBLE
                holder.getView<UnMsgBar>(R.id.umb_conversation_num).setUnMsg(myMsg.b.unReadMsgNum)
            } else {
                // Time and unread badge are cleared here so a recycled row from a conversation row
                // does not keep stale values.
                holder.getView<TextView>(R.id.homeFriendAutographTv).text = if (StringUtils.isNotEmpty(bean!!.personalized_label)) bean!!.personalized_label else "愿你被世界温柔以待。"
                holder.getView<TextView>(R.id.timeTv).text = ""
                holder.getView<UnMsgBar>(R.id.umb_conversation_num).visibility = View.GONE
            }
            holder.addOnClickListener(R.id.homeFriendHeadIv)
            holder.addOnClickListener(R.id.item)
        }
    }
}

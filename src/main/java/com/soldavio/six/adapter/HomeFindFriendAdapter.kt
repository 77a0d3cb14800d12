package com.soldavio.six.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldavio.six.R
import com.soldavio.six.bean.HomeFindFriendBean
import com.soldavio.six.utils.ImageLoaders
import com.soldavio.six.utils.PrefUtils
import com.soldavio.six.utils.StringUtils
import com.soldavio.six.view.NickBar

/**
 * Every item is cast to HomeFindFriendBean.ResultBean, so an element of any other type throws
 * ClassCastException during binding.
 */
class HomeFindFriendAdapter(data: MutableList<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.layout_home_find_friend_list_item, data) {
    public override fun convert(holder: BaseViewHolder?, item: Any?) {
        bindFriend(holder, item as HomeFindFriendBean.ResultBean?)
    }

    /**
     * With a null holder or bean nothing is bound, and the row keeps whatever a recycled view last
     * showed.
     */
    protected fun bindFriend(holder: BaseViewHolder?, bean: HomeFindFriendBean.ResultBean?) {
        if (bean != null && holder != null) {
            val user_id = PrefUtils[mContext, "user_id", ""] as String
            ImageLoaders.load(mContext, bean!!.header_img, holder!!.getView(R.id.homeFriendHeadIv))
            holder.getView<NickBar>(R.id.homeFriendNameTv).setNickText(bean!!.nickname)
            // The VIP style is applied only when sex is non-empty. Sex "0" is what sets the
            // boolean flag passed here.
            if (!TextUtils.isEmpty(bean!!.sex)) holder.getView<NickBar>(R.id.homeFriendNameTv).setVipStyle(mContext, bean!!.vip_grade.toInt(), bean!!.sex == "0", false, Color.parseColor("#333333"))
            // The official flag is set only when phone equals this exact string.
            holder.getView<NickBar>(R.id.homeFriendNameTv).setIsOfficial(!TextUtils.isEmpty(bean!!.phone) && bean!!.phone == "10000000000")
            holder.getView<NickBar>(R.id.homeFriendNameTv).setSexAge(bean!!.sex, bean!!.age)
            holder.getView<TextView>(R.id.homeFriendAutographTv).text = if (StringUtils.isNotEmpty(bean!!.personalized_label)) bean!!.personalized_label else "愿你被世界温柔以待。"
            // Taps on these child views go to the item-child click listener, not the row click.
            holder.addOnClickListener(R.id.homeFriendWantKnowTv)
            holder.addOnClickListener(R.id.homeFriendHeadIv)
            // The user's own row hides the star block. With no stored id, the comparison is
            // against "".
            if (user_id == bean!!.uid) {
                holder.getView<RelativeLayout>(R.id.homeFriendWantKnowStarRl).visibility = View.GONE
            } else {
                holder.getView<RelativeLayout>(R.id.homeFriendWantKnowStarRl).visibility = View.VISIBLE
                // Stars shown equal meet_num capped at three, e.g. 5 shows all three and 2 shows
                // the first two. Each branch sets all three stars because recycled rows would
                // otherwise keep earlier visibility. INVISIBLE keeps the star slots so the layout
                // does not shift.
                if(bean!!.meet_num.toInt() >= 3) {
                    holder.getView<ImageView>(R.id.homeFriendWKStar1).visibility = View.VISIBLE
                    holder.getView<ImageView>(R.id.homeFriendWKStar2).visibility = View.VISIBLE
                    holder.getView<ImageView>(R.id.homeFriendWKStar3).visibility = View.VISIBLE
                } else if(bean!!.meet_num.toInt() == 2) {
                    holder.getView<ImageView>(R.id.homeFriendWKStar1).visibility = View.VISIBLE
                    holder.getView<ImageView>(R.id.homeFriendWKStar2).visibility = View.VISIBLE
                    holder.getView<ImageView>(R.id.homeFriendWKStar3).visibility = View.INVISIBLE
                } else if(bean!!.meet_num.toInt() == 1) {
                    holder.getView<ImageView>(R.id.homeFriendWKStar1).visibility = View.VISIBLE
                    holder.getView<ImageView>(R.id.homeFriendWKStar2).visibility = View.INVISIBLE
                    holder.getView<ImageView>(R.id.homeFriendWKStar3).visibility = View.INVISIBLE
                } else if(bean!!.meet_num.toInt() == 0) {
                    holder.getView<ImageView>(R.id.homeFriendWKStar1).visibility = View.INVISIBLE
                    holder.getView<ImageView>(R.id.homeFriendWKStar2).visibility = View.INVISIBLE
                    holder.getView<ImageView>(R.id.homeFriendWKStar3).visibility = View.INVISIBLE
                }
            }
        }
    }
}

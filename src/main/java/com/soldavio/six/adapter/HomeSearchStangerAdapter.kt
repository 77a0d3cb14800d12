package com.soldavio.six.adapter

import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldavio.six.R
import com.soldavio.six.bean.SearchPersionBean
import com.soldavio.six.utils.ImageLoaders
import com.soldavio.six.utils.PrefUtils
import com.soldavio.six.utils.StringUtils
import com.soldavio.six.view.NickBar

/**
 * Every item is cast to SearchPersionBean.ResultBean, so any other element type throws
 * ClassCastException when bound.
 */
class HomeSearchStangerAdapter(data: MutableList<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_search_layout, data) {
    public override fun convert(holder: BaseViewHolder?, item: Any?) {
        bindSearchStranger(holder, item as SearchPersionBean.ResultBean?)
    }

    protected fun bindSearchStranger(holder: BaseViewHolder?, bean: SearchPersionBean.ResultBean?) {
        if (bean != null && holder != null) {
            val user_id = PrefUtils[mContext, "user_id", ""] as String
            ImageLoaders.load(mContext, bean!!.header_img, holder.getView(R.id.homeFriendHeadIv))
            holder.getView<NickBar>(R.id.homeFriendNameTv).setNickText(bean!!.nickname)
            // The official flag is set only when phone equals this exact string. No VIP style is
            // applied in this list.
            holder.getView<NickBar>(R.id.homeFriendNameTv).setIsOfficial(!TextUtils.isEmpty(bean!!.phone) && bean!!.phone == "10000000000")
            holder.getView<NickBar>(R.id.homeFriendNameTv).setSexAge(bean!!.sex, bean!!.age)
            // An empty personalized_label falls back to the fixed text.
            holder.getView<TextView>(R.id.homeFriendAutographTv).text = if (StringUtils.isNotEmpty(bean!!.personalized_label)) bean!!.personalized_label else "愿你被世界温柔以待。"
            // These taps reach the item-child click listener.
            holder.addOnClickListener(R.id.homeFriendWantKnowTv)
            holder.addOnClickListener(R.id.homeFriendHeadIv)
        }
    }
}

/*
 * Binds event registration entries into rows with avatar, display name with badges and a relative
 * enroll time, capped at three rows. convert casts each raw item to
 * EventRegistrationBean.ResultBean, so the list must hold only that type.
 */
package com.soldavio.six.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldavio.six.MyConstant
import com.soldavio.six.R
import com.soldavio.six.bean.EventRegistrationBean
import com.soldavio.six.image.ImageLoader
import com.soldavio.six.utils.TimeUtils
import com.soldavio.six.view.NickBar

class EventRegistrationAdapter(data: MutableList<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.layout_event_registration_item, data) {
    override fun convert(holder: BaseViewHolder, o: Any) {
        bindItem(holder, o as EventRegistrationBean.ResultBean)
    }

    /**
     * With 5 items it reports 3, and with 2 it reports 2; data beyond the third item stays in the
     * list but is never bound.
     */
    override fun getItemCount(): Int {
        return if (super.getItemCount() <= 3)
            super.getItemCount()
        else 3
    }

    protected fun bindItem(holder: BaseViewHolder?, bean: EventRegistrationBean.ResultBean?) {
        ImageLoader.loadImage(mContext, bean?.header_img, holder?.getView<ImageView>(R.id.ivEventRegistrationItemAvatar))
        // A non-empty remark wins over the nickname.
        holder?.getView<NickBar>(R.id.nbEventRegistrationItemName)?.setNickText(if (!bean?.remark.isNullOrEmpty()) bean?.remark else bean?.nickname)
        // A missing sex counts as 0, which passes true as the second argument; a missing vip_grade
        // counts as 0.
        holder?.getView<NickBar>(R.id.nbEventRegistrationItemName)?.setVipForGender(bean?.vip_grade?:0, (bean?.sex?:0) == 0, true)
        holder?.getView<NickBar>(R.id.nbEventRegistrationItemName)?.setIsOfficial(MyConstant.OFFICIAL_UID == bean?.uid)
        holder?.getView<NickBar>(R.id.nbEventRegistrationItemName)?.setIsCeo(bean?.is_boss == 1)
        // The current time is passed in seconds alongside enroll_time, which becomes 0 when
        // missing.
        holder?.setText(R.id.tvEventRegistrationItemTime, TimeUtils.getSayTime(bean?.enroll_time?:0L, System.currentTimeMillis() / 1000))
        // Avatar taps reach the adapter's child-click listener instead of the row click.
        holder?.addOnClickListener(R.id.ivEventRegistrationItemAvatar)
    }

}

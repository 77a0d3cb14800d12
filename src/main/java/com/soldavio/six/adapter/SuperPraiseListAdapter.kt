/*
 * Lists super praise entries with avatar, name badges, praise count and relative time. Every item
 * must be a SuperPraiseDetailsBean.ResultBean, and with no count override every entry is shown.
 */
package com.soldavio.six.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldavio.six.R
import com.soldavio.six.bean.SuperPraiseDetailsBean
import com.soldavio.six.image.ImageLoader
import com.soldavio.six.util.AppUtils
import com.soldavio.six.utils.TimeUtils
import com.soldavio.six.view.NickBar

class SuperPraiseListAdapter(data: MutableList<Any>):BaseQuickAdapter<Any,BaseViewHolder>(R.layout.layout_super_praise_list_item, data) {

    override fun convert(holder: BaseViewHolder, o: Any) {
        bindItem(holder,o as SuperPraiseDetailsBean.ResultBean)
    }

    protected fun bindItem(helper:BaseViewHolder,item:SuperPraiseDetailsBean.ResultBean){
        ImageLoader.loadImage(mContext,item.header_img,helper.getView(R.id.ivSuperPraiseItemAvatar))

        helper.getView<NickBar>(R.id.nbSuperPraiseItemNick).setNickText(item.nickname)
        // vip_grade arrives as text and goes through AppUtils.safeParseInt; only sex "1" passes
        // true.
        helper.getView<NickBar>(R.id.nbSuperPraiseItemNick).setVipForGender(AppUtils.safeParseInt(item.vip_grade),item.sex=="1",true)

        helper.setText(R.id.tvSuperPraiseItemNum,item.super_praise_num)

        // create_time must parse as a Long, or binding throws; the current time is passed in
        // seconds.
        helper.setText(R.id.tvSuperPraiseItemTime,TimeUtils.getSayTime(item.create_time.toLong(),System.currentTimeMillis() / 1000))

        helper.addOnClickListener(R.id.ivSuperPraiseItemAvatar)
    }
}

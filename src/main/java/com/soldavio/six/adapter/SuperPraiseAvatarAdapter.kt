/*
 * Shows a row of praise avatars capped at maxCount, framing only the first one and routing avatar
 * taps to the child-click listener.
 */
package com.soldavio.six.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldavio.six.R
import com.soldavio.six.bean.SuperPraiseBean
import com.soldavio.six.image.ImageLoader

class SuperPraiseAvatarAdapter(data: List<SuperPraiseBean.ResultBean>,private val maxCount:Int):BaseQuickAdapter<SuperPraiseBean.ResultBean,BaseViewHolder>(R.layout.layout_praise_avatar_item, data) {
    override fun convert(holder: BaseViewHolder, o: SuperPraiseBean.ResultBean) {
        bindItem(holder,o)
    }

    override fun getItemCount(): Int {
        val itemCount=super.getItemCount()
        // With 7 items and maxCount 5 it reports 5; a maxCount of 0 shows nothing.
        return if(itemCount>maxCount)maxCount else itemCount
    }

    protected fun bindItem(helper:BaseViewHolder,item:SuperPraiseBean.ResultBean){
        ImageLoader.loadImage(mContext,item.header_img,helper.getView(R.id.ivPraiseAvatarImg))

        // Uses layoutPosition, so the frame follows whichever avatar is drawn first.
        helper.setVisible(R.id.vPraiseAvatarFrame,helper.layoutPosition==0)

        helper.addOnClickListener(R.id.ivPraiseAvatarImg)
    }

}

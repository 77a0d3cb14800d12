/*
 * Binds up to three of the user's release entries, each with a title, a hash-tagged description, a
 * gift marker and the first image as a thumbnail. Every item is cast to
 * MineBean.ResultBean.ReleaseInfoBean.
 */
package com.soldavio.six.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldavio.six.R
import com.soldavio.six.bean.MineBean
import com.soldavio.six.image.ImageLoader

class MineActivityAdapter(data:MutableList<Any>):BaseQuickAdapter<Any,BaseViewHolder>(R.layout.layout_mine_activity_item,data) {

    override fun convert(holder: BaseViewHolder, o: Any) {
        bindItem(holder,o as MineBean.ResultBean.ReleaseInfoBean)
    }

    override fun getItemCount(): Int {
        // Above three entries the count is fixed at 3; otherwise the full count is used.
        return  if(mData.size<=3)super.getItemCount() else 3
    }

    protected  fun bindItem(helper:BaseViewHolder, item:MineBean.ResultBean.ReleaseInfoBean){
        helper.setText(R.id.tvMineItemTit,item.label)

        if(item.desc.isNullOrEmpty()){
            helper.setText(R.id.tvMineItemContent,"")
        }else{
            // A description of run shows as #run.
            helper.setText(R.id.tvMineItemContent, "#" + item.desc)
        }

        // Any is_have_gift value other than "0" shows the marker, null included.
        helper.setVisible(R.id.ivMineItemGift,item.is_have_gift!="0")

        if( !item.image.isNullOrEmpty()){
            // image holds comma-separated URLs, and only the first is loaded.
            var imagelist=item.image.split(",")

            if(imagelist.isNotEmpty()){
                ImageLoader.loadThumbnail(mContext,imagelist.get(0),helper.getView(R.id.ivMineItemIcon))
            }
        }
        helper.setGone(R.id.ivMineItemIcon,!item.image.isNullOrEmpty())
        // The gap view shows only on the first row.
        helper.setGone(R.id.vMineItemGap,helper.adapterPosition!=0)
    }
}

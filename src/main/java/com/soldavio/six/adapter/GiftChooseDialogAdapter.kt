/*
 * Shows one page of up to eight gifts taken from the full gift list that every page shares, with
 * pageIndex choosing the slice. getItemCount and getItem work on page-relative positions, and
 * getGiftAt shifts them by pageIndex*8 into the full list. selectedId is compared with each gift
 * id only on bind, so changing it needs a redraw to move the highlight.
 */
package com.soldavio.six.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldavio.six.R
import com.soldavio.six.bean.GiftListBean
import com.soldavio.six.image.ImageLoader

/**
 * 送礼弹窗分页的适配器
 */
class GiftChooseDialogAdapter(data: List<GiftListBean.ResultBean.GiftListInfoBean>,private val pageIndex:Int)
    : BaseQuickAdapter<GiftListBean.ResultBean.GiftListInfoBean, BaseViewHolder>(R.layout.layout_gift_choose_dialog_page_item, data) {

    //选中的礼物
    var selectedId:String="-1"


    override fun convert(holder: BaseViewHolder?, o: GiftListBean.ResultBean.GiftListInfoBean?) {
        bindItem(holder, o)
    }

    override fun getItemCount(): Int {
        // Only the last, partial page has fewer than eight: with 19 gifts, page 2 needs 24 and
        // gets 19%8 = 3, while pages 0 and 1 get 8. With exactly 16 gifts, a page 2 gets 0.
        if(mData.size< pageIndex*8+8){
           return (mData.size)%8
        }
        return 8
    }

    /**
     * Callers passing a page-relative position get the matching gift from the full list.
     */
    override fun getItem(position: Int): GiftListBean.ResultBean.GiftListInfoBean? {
        return getGiftAt(position)
    }

    protected fun bindItem(holder: BaseViewHolder?, bean: GiftListBean.ResultBean.GiftListInfoBean?) {

        ImageLoader.loadThumbnail(mContext, bean?.big_gift_icon, holder?.getView<ImageView>(R.id.ivGiftDialogPageIcon))
        holder?.setText(R.id.tvGiftDialogPageName,bean?.gift_name)
        holder?.setText(R.id.tvGiftDialogPageTicket, bean?.gift_need_picket+"票")


        // A missing id compares as the empty string; the default -1 highlights nothing unless a
        // gift has that id.
        holder?.setBackgroundRes(R.id.clGiftDialogPageLayout,if(selectedId==(bean?.id?:"")) R.drawable.gift_choose_frame else R.color.transparent)

    }

    // 按页偏移取礼物，每页 8 个
    fun getGiftAt(i:Int):GiftListBean.ResultBean.GiftListInfoBean?{
        return super.getItem(i+pageIndex*8)
    }

}

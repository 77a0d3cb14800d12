/*
 * Lays out each together-list card from a shared LayoutProvider, places the join area inside it,
 * and tints the bubble and avatar frame. The provider is built from screenSize and mContext on the
 * first bind, then asked for a size by layout position. VIP items load their label icon as a 20 by
 * 20 bitmap through Observable and take its vibrant color via Palette. Other items and failed
 * loads get fixed translucent colors. Gift state 2 starts the bubble animation, and anything else
 * stops it.
 */
package com.soldavio.six.adapter

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.support.constraint.ConstraintLayout
import android.support.v7.graphics.Palette
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldavio.six.R
import com.soldavio.six.bean.TogetherListBean
import com.soldavio.six.image.ImageLoader
import com.soldavio.six.util.LayoutProvider
import com.soldavio.six.util.ObservableTransformers
import com.soldavio.six.view.FrameImageView
import com.soldavio.six.view.layoutManager.BubbleView
import rx.Observable
import rx.functions.Action1
import rx.functions.Func1

class TogetherListAdapter(data: List<TogetherListBean.ResultBean>
                          ,private val screenSize:Point) : BaseQuickAdapter<TogetherListBean.ResultBean, BaseViewHolder>(R.layout.layout_together_list_item, data) {


    override fun convert(holder: BaseViewHolder, o: TogetherListBean.ResultBean) {
        bindItem(holder, o)
    }


    private var layoutCalculator: LayoutProvider? = null

    private fun getItemLayoutInfo(i:Int):LayoutProvider.LayoutSize{
        if(layoutCalculator==null){
            layoutCalculator= LayoutProvider(screenSize, mContext)
        }
        return layoutCalculator!!.getLayout(i)
    }

    protected fun bindItem(helper: BaseViewHolder, item: TogetherListBean.ResultBean){
        // The layout is chosen by layoutPosition, so a card can get a different size after items
        // shift.
        var  layout=getItemLayoutInfo(helper.layoutPosition)

        //设置主父控件大小
        var  itemLayout:ConstraintLayout= helper.getView(R.id.clTogetherItemLayout)
        // The card's height is set from the LayoutSize width value.
        itemLayout.layoutParams.height=layout.width



        //设置参与的布局
        var layoutParams= helper.getView<ConstraintLayout>(R.id.clTogetherLayout).layoutParams as ConstraintLayout.LayoutParams

        // The join area is a square whose side is twice layout.height, offset by location[0] from
        // the start and location[1] from the top.
        layoutParams.width=layout.height*2
        layoutParams.height=layout.height*2
        layoutParams.marginStart=layout.location[0]
        layoutParams.topMargin=layout.location[1]

        ImageLoader.loadImage(mContext,item.header_img,helper.getView(R.id.ivTogetherAvatar))
        ImageLoader.loadImage(mContext,item.label_icon,helper.getView(R.id.ivTogetherLabel))
        if(item.is_have_gift==2){
            // The animation state is set on every bind, so a reused view does not keep the
            // previous item's running bubble.
            helper.getView<BubbleView>(R.id.bvTogetherBubble).startAnimations()
        }else{
            helper.getView<BubbleView>(R.id.bvTogetherBubble).stopAnimations()
        }


        if(item.is_vip==1){
            // Glide's get() blocks until the bitmap is ready, so this relies on ioToMain running
            // the map step off the main thread.
            Observable.just(item.label_icon)
                    //获取图片
                    .map(object :Func1<String,Bitmap>{
                        override fun call(s: String): Bitmap {
                            return Glide.with(mContext).load(s).asBitmap().into(20,20).get() as Bitmap
                        }
                    })
                    .compose(ObservableTransformers().ioToMain())
                    .subscribe(ColorCallback(helper), Action1<Throwable> {
                        helper.getView<BubbleView>(R.id.bvTogetherBubble).mainColor = Color.parseColor("#33ffffff")
                        helper.getView<FrameImageView>(R.id.ivTogetherAvatar).setMainColor(Color.parseColor("#33050d1a"))
                    })
        }else{
            // Reset on each non-VIP bind so a reused view drops an earlier VIP tint.
            helper.getView<BubbleView>(R.id.bvTogetherBubble).mainColor = Color.parseColor("#33ffffff")
            helper.getView<FrameImageView>(R.id.ivTogetherAvatar).setMainColor(Color.parseColor("#33050d1a"))
        }

    }

    // 根据头像主色调设置气泡和头像边框颜色
    private class ColorCallback(private val holder:BaseViewHolder):Action1<Bitmap>{
        override fun call(t: Bitmap?) {
            applyPalette(t)
        }

        fun applyPalette(bitmap:Bitmap?){
            Palette.from(bitmap)
                    .generate{
                        // Palette generates asynchronously. With no vibrant swatch, the fallback
                        // is the same translucent frame color used for non-VIP items.
                        var vibrantColor = it.getVibrantColor(Color.parseColor("#33050d1a"))

                        holder.getView<BubbleView>(R.id.bvTogetherBubble).mainColor = vibrantColor
                        holder.getView<FrameImageView>(R.id.ivTogetherAvatar).setMainColor(vibrantColor)

                    }
        }


    }
}

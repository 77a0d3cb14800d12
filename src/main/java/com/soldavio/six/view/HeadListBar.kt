/*
 * Frame that shows a row of overlapping avatars for users who liked an item, along with a like
 * icon and a more indicator. initView inflates the layout, caches the three child views and sets
 * headSize to 8. updatePraiseList clears the avatar frame, shows the icon whenever the list has
 * entries, and shows the more indicator only when there are more than headSize entries; it then
 * adds one avatar per entry. Each avatar loads its header_img and opens UserDataActivity with the
 * user's uid when tapped.
 */
package com.soldavio.six.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.soldavio.six.R
import com.soldavio.six.bean.WonderfulDetailsBean
import com.soldavio.six.image.ImageLoader
import com.soldavio.six.ui.activity.UserDataActivity
import com.soldavio.six.util.DensityUtils
import com.soldavio.six.util.Logger

class HeadListBar : FrameLayout {
    /**
     * Threshold for showing the more indicator; it is set to 8 during initView.
     */
    var headSize = 0
    var ivHeadPraiseicon: ImageView? = null
    var flHeadPraiselist: FrameLayout? = null
    var ivHeadPraisemore: ImageView? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {

        LayoutInflater.from(context).inflate(R.layout.layout_head_list, this, true)

        ivHeadPraiseicon = findViewById<ImageView>(R.id.iv_head_praiseicon)
        flHeadPraiselist = findViewById<FrameLayout>(R.id.fl_head_praiselist)
        ivHeadPraisemore = findViewById<ImageView>(R.id.iv_head_praisemore)

        /**
         * 设置一行最多显示几个头像*/
        setDefaultHeadSize()
    }

    /**
     * 更新列表*/
    fun updatePraiseList(list: List<WonderfulDetailsBean.ResultBean.PointLikeUserBean>?) {
        // Clearing first keeps repeated updates from stacking a new set of avatars on top of the
        // old ones.
        flHeadPraiselist?.removeAllViews()//移除子视图
        /**
         * 没有头像赞，隐藏小赞
         * 头像赞不多，隐藏小拇指
         * */
        if (list == null || list.isEmpty()) {
            ivHeadPraiseicon?.visibility = View.GONE
            ivHeadPraisemore?.visibility = View.GONE
        } else {
            // Nine or more entries show both views, while one to eight entries hide the more
            // indicator.
            if (list.size > headSize) {
                ivHeadPraiseicon?.visibility = View.VISIBLE
                ivHeadPraisemore?.visibility = View.VISIBLE
            }else{
                ivHeadPraiseicon?.visibility = View.VISIBLE
                ivHeadPraisemore?.visibility = View.GONE
            }
        }

        /**
         * 刷新头像列表*/
        if (list != null) {
            // Every entry gets an avatar, even those past headSize; headSize only affects the more
            // indicator.
            for ((index,value) in list.withIndex()){
                flHeadPraiselist?.addView(createAvatarView(index,value))
            }
        }

    }

    private fun createAvatarView(i: Int,user:WonderfulDetailsBean.ResultBean.PointLikeUserBean): ImageView{

        val ivAvatar = ImageView(context)
        val lp = LayoutParams(DensityUtils.dp2px(context,34f),DensityUtils.dp2px(context,34f))
        // Avatars are 34dp wide but start only 28dp apart, so each one overlaps the previous by
        // 6dp; index 2 starts 56dp from the left.
        lp.setMargins((DensityUtils.dp2px(context,28f)*i),0,0,0)
        ivAvatar.layoutParams = lp
        ivAvatar.setBackgroundResource(R.drawable.white_circle_bg)
        // The 2dp padding leaves the background drawable visible as a rim around the loaded image.
        ivAvatar.setPadding(
            DensityUtils.dp2px(context,2f),
            DensityUtils.dp2px(context,2f),
            DensityUtils.dp2px(context,2f),
            DensityUtils.dp2px(context,2f))
        ImageLoader.loadImage(context,user.header_img,ivAvatar)
        ivAvatar.setOnClickListener (object : View.OnClickListener {
            override fun onClick(v: View?) {
                //当点击头像的时候页面跳转到用户数据页面
                context.startActivity(Intent(context, UserDataActivity::class.java)
                    .putExtra("uid", user.uid))
            }
        })
        return ivAvatar
    }

    private fun setDefaultHeadSize() {
        headSize = 8
        Logger.logDebug("headSize:"+headSize)
    }
}

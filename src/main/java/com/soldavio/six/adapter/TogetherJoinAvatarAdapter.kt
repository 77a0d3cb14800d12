/*
 * Shows joined users' avatars in one row, trimmed to as many as fit the screen width. The limit is
 * worked out from screenSize on the first getItemCount and cached, so later changes to that Point
 * are not picked up.
 */
package com.soldavio.six.adapter

import android.content.Context
import android.graphics.Point
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldavio.six.R
import com.soldavio.six.bean.TogetherDetailsBean
import com.soldavio.six.image.ImageLoader
import com.soldavio.six.util.DensityUtils

class TogetherJoinAvatarAdapter(data: List<TogetherDetailsBean.ResultBean.EnrollUserInfoBean>
                                    , private val screenSize: Point
                                , private val context: Context) : BaseQuickAdapter<TogetherDetailsBean.ResultBean.EnrollUserInfoBean, BaseViewHolder>(R.layout.layout_join_avatar_item, data) {
    override fun convert(holder: BaseViewHolder?, o: TogetherDetailsBean.ResultBean.EnrollUserInfoBean?) {
        bindItem(holder, o)
    }

    /**
     * Zero means not computed yet; if the computation itself yields 0, it is redone on every call.
     */
    private var maxVisibleCount = 0

    override fun getItemCount(): Int {
        if (maxVisibleCount == 0) {
            maxVisibleCount = computeMaxVisibleCount()
        }
        return if (super.getItemCount() > maxVisibleCount) maxVisibleCount else super.getItemCount()
    }

    private fun computeMaxVisibleCount(): Int {
        // The width left after a 110dp margin is split into 30dp slots: at density 3.0 a 1080px
        // screen gives (1080-330)/90 = 8.
        return (screenSize.x - DensityUtils.dp2px(context, 110f)) / DensityUtils.dp2px(context, 30f)
    }

    protected fun bindItem(holder: BaseViewHolder?, bean: TogetherDetailsBean.ResultBean.EnrollUserInfoBean?) {
        ImageLoader.loadImage(context, bean?.header_img, holder?.getView<ImageView>(R.id.ivJoinAvatarImg))

    }
}

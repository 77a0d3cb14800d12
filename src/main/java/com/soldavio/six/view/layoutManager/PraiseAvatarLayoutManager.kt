/*
 * Lays out a horizontal row of avatar items that overlap one another. Every adapter position is
 * bound and placed on each layout pass, after the views from the parent pass are scrapped.
 * Position 0 sits at x 0. Later items of view type 1 are appended at the last recorded right edge.
 * Other items are offset by their width minus 6 dp per position, so neighbours overlap by 6 dp.
 */
package com.soldavio.six.view.layoutManager

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.soldavio.six.util.DensityUtils

class PraiseAvatarLayoutManager :LinearLayoutManager{

    private val context:Context

    /**
     * Orientation is fixed to horizontal and not reversed; the context is kept for the dp
     * conversions in layout.
     */
    constructor(context:Context):super(context,LinearLayoutManager.HORIZONTAL,false){
        this.context=context
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)
        // Scraps what the parent pass attached, so the loop below alone decides where every child
        // goes.
        detachAndScrapAttachedViews(recycler)
        val itemCount=itemCount
        var right=0
        for (position in 0 until itemCount) {
            val item = recycler?.getViewForPosition(position)
            addView(item)
            measureChildWithMargins(item, 0, 0)

            val itemW= getDecoratedMeasuredWidth(item)
            val itemH = getDecoratedMeasuredHeight(item)
            val itemDecor= Rect()
            val top=itemDecor.top
            calculateItemDecorationsForChild(item,itemDecor)
            if (position==0){
                // The first item starts at x 0, and its width seeds right for later type-1 items.
                layoutDecoratedWithMargins(item,0,top,itemW,itemH)
                right=itemW
            }else{
                // A type-1 item goes right after the last recorded right edge and does not update
                // right.
                if (getItemViewType(item)==1){
                    layoutDecorated(item,right,top,right+itemW,itemH)
                }else{
                    // For example, with 40 px items and 6 dp = 12 px, position 2 gets left = 28*2
                    // = 56, which overlaps position 1 (28..68) by 12 px. The current item's width
                    // stands in for every earlier slot.
                    val left=(itemW- DensityUtils.dp2px(context,6f))*position
                    right=left+itemW
                    layoutDecoratedWithMargins(item,left,top,right,itemH)
                }
            }
        }
    }
}

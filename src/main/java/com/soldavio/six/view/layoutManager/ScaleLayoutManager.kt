/*
 * Vertical RecyclerView layout that places every adapter position in one pass on each layout,
 * cycling through three horizontal slots. Each child is measured into roughly a half-width square.
 * The first item of each group of three sits half an item width from the left. The next two sit
 * side by side, at x 0 and x viewW, half an item height lower. The next group then starts another
 * half height down, so each group adds one item height to offsetY.
 */
package com.soldavio.six.view.layoutManager

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import com.soldavio.six.util.Logger

/**
 * RecyclerView布局管理器，子项每三个一组交错排列
 */
class ScaleLayoutManager : RecyclerView.LayoutManager(){

    override fun canScrollVertically(): Boolean {
        return true
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        return super.scrollVerticallyBy(dy, recycler, state)
    }

    /**
     * Children wrap their content unless the adapter supplies other params.
     */
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT)
    }
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {

        super.onLayoutChildren(recycler, state)
        detachAndScrapAttachedViews(recycler)

        val itemCount = itemCount
        var offsetY=0
        for (position in 0 until itemCount) {
            val item=recycler?.getViewForPosition(position)
            addView(item)
            // widthUsed is width/2 and heightUsed is height - width/2, so a child is offered about
            // width/2 in both directions. For example, a 1080×1920 view offers 540×540 minus
            // padding and margins.
            measureChildWithMargins(item, (width shr 1), height - (width shr 1))
            val viewW=getDecoratedMeasuredWidth(item)
            val viewH=getDecoratedMeasuredHeight(item)
            Logger.logDebug("viewW:$viewW,viewH:$viewH")
            val itemDecor=Rect()
            val bottom=itemDecor.bottom
            calculateItemDecorationsForChild(item,itemDecor)
            // (position+1) % 3 maps position 0→1, 1→2, 2→0, 3→1, and so on.
            when((position+1) % (2+1)){
                2->{
                    layoutDecorated(item,0,offsetY,viewW,offsetY+viewH)
                }
                1->{
                    // 1 shl 1 is 2, so the item is centred between the two side slots below it.
                    var viewLeft=viewW/(1 shl 1)
                    layoutDecorated(item,viewLeft,offsetY,viewLeft+viewW,offsetY+viewH)
                    // Only slots 1 and 0 move offsetY, which keeps slot 2 on the same row as the
                    // slot-0 item after it.
                    offsetY+=viewH /(1 shl 1)
                }
                else->{
                    // The right slot spans viewW to 2*viewW.
                    layoutDecorated(item,viewW,offsetY,viewW shl 1,offsetY+viewH)
                    offsetY+=viewH /(1 shl 1)
                }
            }
        }
    }

}

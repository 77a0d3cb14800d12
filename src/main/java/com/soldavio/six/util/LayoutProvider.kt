/*
 * Makes random sizes and offsets, scaled to point.x, for items by index and caches them, so asking
 * for the same index again returns the same LayoutSize. getLayout appends new entries to the end
 * of the cache and then recurses to read back the one at the index. Asking for an index past the
 * cache fills every missing slot using that index's branch. So indexes 0, 1 and 2 only get their
 * own shapes when they are asked for before any higher index.
 */
package com.soldavio.six.util

import android.content.Context
import android.graphics.Point

import java.util.ArrayList
import java.util.Random

class LayoutProvider(private val point: Point, private val context: Context) {
    private val sizeList = ArrayList<LayoutSize>()
    fun getLayout(index: Int): LayoutSize {
        // Cache hit: an entry already exists at this index.
        if (sizeList.size >= index + 1) {
            return sizeList[index]
        }
        var layout: com.soldavio.six.util.LayoutProvider.LayoutSize
        when (index) {
            0, 2 -> {//宽度和纵向位置各加 point.x / 16
                // Example with point.x = 1080: width is 360 to 494 and height is 138 to 180. The
                // stored width gains 1080/16 = 67, and so does the vertical offset. Random.nextInt
                // needs a positive bound, so point.x must be at least 25 here.
                val width = point.x / 3 + Random().nextInt(point.x / 8)
                val height = point.x / 6 - Random().nextInt(point.x / 25)
                // Since height is at most point.x/6, twice it never exceeds point.x/3. When they
                // are equal the nextInt bound would be zero, so 0 is used instead.
                val distanceW = if ((point.x / 3) == (height * 2)) {
                    0
                } else {
                    Random().nextInt((point.x / 3 - height * 2))
                }
                val distanceH = if (width == (height * 2)) {
                    0
                } else {
                    Random().nextInt((width - height * 2))
                }
                layout = LayoutSize(width + point.x / 16, height, intArrayOf(distanceW, distanceH + point.x / 16))
            }
            1 -> {
                // Index 1 uses narrower random ranges (x/16, x/50), so point.x must be at least
                // 50, and it gets no extra x/16 added.
                val width = point.x / 3 + Random().nextInt(point.x / 16)
                val height = point.x / 6 - Random().nextInt(point.x / 50)
                val distanceW = if ((point.x / 3) == (height * 2)) {
                    0
                } else {
                    Random().nextInt((point.x / 3 - height * 2))
                }
                val distanceH = if (width == (height * 2)) {
                    0
                } else {
                    Random().nextInt((width - height * 2))
                }
                layout = LayoutSize(width, height, intArrayOf(distanceW, distanceH))
            }
            else -> {//普通
                val width = point.x / 3 + Random().nextInt(point.x / 8)
                val height = point.x / 6 - Random().nextInt(point.x / 25)
                val distanceW = if ((point.x / 3) == (height * 2)) {
                    0
                } else {
                    Random().nextInt((point.x / 3 - height * 2))
                }
                val distanceH = if (width == (height * 2)) {
                    0
                } else {
                    Random().nextInt((width - height * 2))
                }

                layout = LayoutSize(width, height, intArrayOf(distanceW, distanceH))
            }
        }
        sizeList.add(layout)
        // The recursion repeats until the cache size reaches index + 1, then returns the cached
        // entry.
        return getLayout(index)
    }

    /**
     * 布局尺寸实体
     * @param width 宽度
     * @param height 高度
     * @param location 位置
     */
    class LayoutSize(val width: Int,
                     val height: Int,
                     val location: IntArray)
}

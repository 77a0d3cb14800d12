/*
 * Keeps the novice gift dialog's radio indicator and its left and right arrows in step with the
 * current page of the three-page pager. On each page change it checks the matching radio button,
 * hides the left arrow on the first page and hides the right arrow on the last page.
 */
package com.soldavio.six.view.dialog

import android.app.Dialog
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import com.soldavio.six.R

class NoviceGiftPageListener(private val dialog: Dialog) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(p0: Int) {
    }

    override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

    }

    override fun onPageSelected(p0: Int) {
        dialog.findViewById<RadioGroup>(R.id.rgNoviceGiftIndicator).check(
            when (p0) {
                0 -> R.id.rbNoviceGiftIndicator1
                1 -> R.id.rbNoviceGiftIndicator2
                2 -> R.id.rbNoviceGiftIndicator3
                else -> 0
            }
        )
        dialog.findViewById<ImageView>(R.id.ivNoviceGiftLeft).visibility = if (p0 == 0) View.GONE else View.VISIBLE
        dialog.findViewById<ImageView>(R.id.ivNoviceGiftRight).visibility = if (p0 == 2) View.GONE else View.VISIBLE
    }
}

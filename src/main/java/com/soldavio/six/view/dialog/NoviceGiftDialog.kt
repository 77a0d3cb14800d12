/*
 * Shows a dialog of three swipeable pages about new-user gifts, each with an icon, a text and a
 * tappable link to a matching screen. onCreateDialog inflates three copies of one page layout and
 * hands them to NoviceGiftPagerAdapter, which fills each page by its index when the pager attaches
 * it. It also registers NoviceGiftPageListener to move the indicator and the arrows. Only the
 * close icon dismisses the dialog.
 */
package com.soldavio.six.view.dialog

import android.app.Activity
import android.app.Dialog
import android.app.DialogFragment
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.soldavio.six.R
import com.soldavio.six.ui.activity.recharge.RechargeActivity
import com.soldavio.six.ui.activity.revenueBreakdown.RevenueBreakdownActivity
import com.soldavio.six.ui.activity.wallet.WalletActivity
import com.soldavio.six.util.AppUtils
import com.soldavio.six.util.ClickSpanMovementMethod

class NoviceGiftDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.loading_dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_novice_gift_dialog)
        // Neither outside touches nor the back key dismiss the dialog, so the close icon is the
        // only way out.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        //设置ViewPager并监听变化
        val pages = mutableListOf<View>()
        // All three pages are identical here; the adapter sets their content by position and
        // indexes lists that have exactly three entries each.
        pages.add(
            LayoutInflater.from(activity).inflate(
                R.layout.layout_novice_gift_child_item,
                null
            )
        )
        pages.add(
            LayoutInflater.from(activity).inflate(
                R.layout.layout_novice_gift_child_item,
                null
            )
        )
        pages.add(
            LayoutInflater.from(activity).inflate(
                R.layout.layout_novice_gift_child_item,
                null
            )
        )
        val adapter = NoviceGiftPagerAdapter(pages, activity!!)
        dialog.findViewById<ViewPager>(R.id.vpNoviceGiftPage).adapter = adapter
        dialog.findViewById<ViewPager>(R.id.vpNoviceGiftPage)
            .addOnPageChangeListener(NoviceGiftPageListener(dialog))
        //关闭弹窗
        dialog.findViewById<ImageView>(R.id.ivNoviceGiftClose).setOnClickListener {
            dismiss()
        }
        return dialog
    }


    /**
     * icons, descriptions and titles are parallel lists indexed by page position, matching the
     * screens opened on click: 0 opens revenue, 1 opens wallet and 2 opens recharge.
     */
    class NoviceGiftPagerAdapter(private val pages: List<View>, private val activity: Activity) : PagerAdapter() {
        private val icons = arrayListOf(R.drawable.ic_novice_bottle, R.drawable.ic_novice_ticket, R.drawable.ic_novice_volume)
        private val descriptions = arrayListOf(
            "许愿瓶50 @img（可兑换5元现金），愿你在66美好的愿望都能实现，快去我的收益查看吧!",
            "66送您66张6票,不用充值也能给喜欢的Ta送礼物，快去我的钱包查看吧!",
            "66送您3张6票充值抵现券,共价值55元,充值立减!"
        )
        private val titles = arrayListOf("我的收益", "我的钱包", "充值")
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getCount(): Int {
            return pages.size
        }

        /**
         * Content is applied again each time the pager attaches the page, because the same view
         * objects are reused.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = pages[position]
            with(page) {
                findViewById<ImageView>(R.id.ivNoviceGiftChildImg).setImageResource(icons[position])
                // The clickable span is placed on this page's title text within its description;
                // the third page passes 13 as the numeric argument where the others pass 0.
                val content = SpannableString(descriptions[position])
                //设置超链接
                AppUtils.setClickSpan(
                    content,
                    titles[position],
                    if (position == 2) 13 else 0,
                    object : ClickableSpan() {
                        override fun onClick(p0: View) {
                            // The position captured when the span was created picks the target
                            // screen.
                            when (position) {
                                0 -> activity.startActivity(Intent(activity, RevenueBreakdownActivity::class.java))
                                1 -> activity.startActivity(Intent(activity, WalletActivity::class.java))
                                2 -> activity.startActivity(Intent(activity, RechargeActivity::class.java))
                            }
                        }

                        // Draws the link underlined and blue, on top of the default link styling.
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = true
                            ds.color = Color.parseColor("#3688ff")
                        }
                    })
                // Only the first description contains the "@img" marker, which is turned into an
                // image span.
                if (position == 0) {
                    //设置图片
                    AppUtils.setImageSpan(activity, content, "@img", 0, R.drawable.icon_vip_diamond)
                }

                findViewById<TextView>(R.id.tvNoviceGiftChildContent).text = content
                // A TextView passes taps to a ClickableSpan only when a movement method is set, so
                // without this line the links would not open.
                findViewById<TextView>(R.id.tvNoviceGiftChildContent).movementMethod = ClickSpanMovementMethod()
            }
            container.addView(page)
            return page
        }

        /**
         * Detaches the stored view without discarding it, so the pager can attach it again later.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(pages[position])
        }
    }

    private var cache: HashMap<*, *>? = null

    fun clearCache() {
        cache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}

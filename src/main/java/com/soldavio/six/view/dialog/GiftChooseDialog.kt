/*
 * Shows a bottom sheet where the user picks one gift from a paged grid and then either confirms it
 * or goes to recharge. onCreateDialog builds the window, wires the two buttons and starts
 * loadGifts. loadGifts fetches the gift list and the wallet balance off the main thread and hands
 * the list to showGiftPages. showGiftPages builds one grid page and one GiftChooseDialogAdapter
 * for every eight gifts, plus one radio-button indicator per page, and keeps the pager and the
 * indicator in step. onItemClick stores the tapped gift in selectedGift and pushes its id to every
 * page adapter. The spend button reads selectedGift and reports it through the OnChooseListener
 * given to showWithListener.
 */
package com.soldavio.six.view.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.soldavio.six.R
import com.soldavio.six.adapter.GiftChooseDialogAdapter
import com.soldavio.six.net.ApiClient
import com.soldavio.six.bean.GiftListBean
import com.soldavio.six.net.callback.ResponseObserver
import com.soldavio.six.ui.activity.recharge.RechargeActivity
import com.soldavio.six.util.DensityUtils
import com.soldavio.six.util.TokenUtil
import com.soldavio.six.util.ToastUtils
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class GiftChooseDialog : DialogFragment(), BaseQuickAdapter.OnItemClickListener {
    //当前选中的礼物
    private var selectedGift: GiftListBean.ResultBean.GiftListInfoBean? = null
    /**
     * Holds one adapter per pager page and is filled by showGiftPages; it is lateinit, so
     * onItemClick relies on the pages having been built before any item can be tapped.
     */
    private lateinit var listAdapter: MutableList<GiftChooseDialogAdapter>
    /**
     * Set by showWithListener; while it is null, the spend button with a gift selected only
     * dismisses the dialog and reports nothing.
     */
    private var listener: OnChooseListener? = null

    /**
     * Receives the confirmed gift's id as a string, together with its name, its large icon and its
     * effect URL.
     */
    interface OnChooseListener {
        fun onChoose(
            giftId: String,
            giftName: String,
            bigGiftIcon: String,
            dynamicEffectUrl: String
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.payBottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_gift_choose_dialog)
        dialog.setCanceledOnTouchOutside(true)

        dialog.window?.setWindowAnimations(R.style.payBottomDialogAni)

        // Anchors the window to the bottom at full width, as tall as its content, so it appears as
        // a bottom sheet.
        dialog.window?.attributes?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL

        dialog.window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        dialog.window?.attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT


        with(dialog) {
            // Opens recharge only while the fragment is still attached to an activity, and
            // dismisses the dialog in either case.
            findViewById<TextView>(R.id.tvGiftChooseDialogRecharge).setOnClickListener {
                val mActivity = activity
                if (mActivity != null) {
                    val intent = Intent(mActivity, RechargeActivity::class.java)
                    mActivity.startActivity(intent)
                }
                dialog.dismiss()
            }
            findViewById<TextView>(R.id.tvGiftChooseDialogSpend).setOnClickListener {
                // With no gift chosen, the tap disables the spend button instead of dismissing;
                // onItemClick enables it again once a gift whose id is not "-1" is picked.
                if (selectedGift != null) {
                    listener?.let { l ->
                        with(selectedGift!!) {
                            l.onChoose(id.toString(), gift_name, big_gift_icon, dynamic_effect_url)
                        }
                    }
                    dialog.dismiss()
                } else {
                    findViewById<TextView>(R.id.tvGiftChooseDialogSpend).isEnabled = false
                }
            }
        }
        loadGifts(dialog)
        return dialog
    }

    /**
     * The spend handler reads this field at click time, so setting it right after show() still
     * applies to any later tap.
     */
    fun showWithListener(manager: FragmentManager, listener: GiftChooseDialog.OnChooseListener) {
        super.show(manager, "聊天礼物")
        this.listener = listener
    }

    private fun loadGifts(dialog: Dialog) {
        with(dialog) {
            // The request runs on the io scheduler and its callbacks come back on the main thread,
            // so they can touch the dialog's views directly; onCompleted hides the progress bar
            // again.
            findViewById<ProgressBar>(R.id.pbGiftChooseDialogProgress).visibility = View.VISIBLE
            ApiClient.getWalletApi().getComGiftList(TokenUtil.getToken(this@GiftChooseDialog.context)).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(object : ResponseObserver<GiftListBean>() {
                override fun showError(description: String?) {
                    // Falls back to a fixed failure message when no description is given.
                    ToastUtils.show(this@GiftChooseDialog.context, description ?: "礼物列表获取失败")
                }

                override fun onCompleted() {
                    super.onCompleted()
                    findViewById<ProgressBar>(R.id.pbGiftChooseDialogProgress).visibility = View.GONE
                }

                override fun onSuccess(t: GiftListBean?) {
                    showGiftList(t)
                }

                // The balance is read through safe calls, so a missing result or wallet puts the
                // text "null" into the label instead of throwing.
                private fun showGiftList(t: GiftListBean?) {
                    //余额
                    findViewById<TextView>(R.id.tvGiftChooseDialogBanlance).text =
                        "余额：${t?.result?.user_wallet_info?.six_picket}票"
                    showGiftPages(t?.result?.gift_list)
                }
            })
        }
    }

    /**
     * Takes the gift at the tapped position from whichever page adapter raised the click, gives
     * its id to every page adapter and redraws them all, so each page draws against the same
     * selectedId.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val data = adapter?.getItem(position)
        selectedGift = (data as GiftListBean.ResultBean.GiftListInfoBean)
        if (selectedGift != null) {
            listAdapter.forEach {
                it.selectedId = selectedGift!!.id
                it.notifyDataSetChanged()
            }
        }
        // Enables spending only for a selected gift whose id is not "-1".
        dialog!!.findViewById<TextView>(R.id.tvGiftChooseDialogSpend)
            .isEnabled = (selectedGift?.id ?: "-1") != "-1"
    }

    private fun showGiftPages(list: List<GiftListBean.ResultBean.GiftListInfoBean>?) {
        // Returns early for a null or empty list, or when the dialog is gone, and leaves the pager
        // without an adapter.
        if (list == null || list.isEmpty() || dialog == null) return
        val views = mutableListOf<View>()
        listAdapter = mutableListOf()

        //礼物的页数，每页8个
        val pageCount = if (list.size % 8 == 0) {
            list.size / 8
        } else {
            list.size / 8 + 1
        }

        // Page count rounds up: 17 gifts give 17 / 8 = 2 with a remainder, so 3 pages, while 16
        // gifts give exactly 2. Each page gets its own adapter, built from the whole list plus
        // page index i, a 4-column grid and an indicator whose view id is i.
        for (i in 0 until pageCount) {
            val v = LayoutInflater.from(context).inflate(R.layout.layout_gift_choose_page_item, null)
            val adapter = GiftChooseDialogAdapter(list, i)
            adapter.setOnItemClickListener(this)
            with(v) {
                findViewById<RecyclerView>(R.id.rvGiftChoosePageItemList).layoutManager =
                    GridLayoutManager(this@GiftChooseDialog.context, 4)
                findViewById<RecyclerView>(R.id.rvGiftChoosePageItemList).adapter = adapter
            }
            views.add(v)
            listAdapter.add(adapter)
            addIndicator(i)
        }
        //设置indicator
        if (views.size > 0) {
            // Checks id 0, which is the first page's indicator, because every indicator's id
            // equals its page index.
            dialog!!.findViewById<RadioGroup>(R.id.rgGiftChooseDialogIndex).check(0)
        }
        dialog!!.findViewById<ViewPager>(R.id.vpGiftChooseDialogPage).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            override fun onPageSelected(p0: Int) {
                // The page index p0 doubles as the indicator id, so the dots follow swipes.
                dialog!!.findViewById<RadioGroup>(R.id.rgGiftChooseDialogIndex).check(p0)
            }
        })
        // The pager adapter is set last, once all pages and indicators exist.
        val adapter = GiftPagerAdapter(views, context!!)
        dialog!!.findViewById<ViewPager>(R.id.vpGiftChooseDialogPage).adapter = adapter
    }

    /**
     * Builds a 6dp dot with 3dp side margins that shows its state only through the selector
     * background. It is disabled, so the user cannot check it by tapping, and only check calls
     * from code move it.
     */
    private fun addIndicator(i: Int) {
        val indicator = RadioButton(context)
        indicator.id = i
        with(RadioGroup.LayoutParams(DensityUtils.dpToPx(context, 6.0f), DensityUtils.dpToPx(context, 6.0f))) {
            setMargins(DensityUtils.dpToPx(context, 3.0f), 0, DensityUtils.dpToPx(context, 3.0f), 0)
            indicator.layoutParams = this
        }
        indicator.buttonDrawable = null
        indicator.setBackgroundResource(R.drawable.selector_gift_indicator)
        indicator.isEnabled = false

        dialog!!.findViewById<RadioGroup>(R.id.rgGiftChooseDialogIndex).addView(indicator)
    }

    /**
     * Serves prebuilt page views without recreating them. instantiateItem attaches the stored view
     * and returns it as its own key, isViewFromObject compares against that key, and destroyItem
     * detaches the view again.
     */
    class GiftPagerAdapter(private val pages: List<View>, private val context: Context) : PagerAdapter() {
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getCount(): Int {
            return pages.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = pages[position]
            container.addView(page)
            return page
        }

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

/*
 * Binds feed posts to list rows, showing the author's details, text, media, location, like counts
 * and a "want to know" row with up to three stars. Each time a row is bound, convert fills it from
 * one ListBean, reads the current user id from preferences and checks the post's publish_phone
 * against two cached phone lists. refreshData fills those lists from ChatHelpUtils on an IO thread
 * and delivers them on the main thread; when a load completes with both lists present, every row
 * is redrawn. Like taps go to the PairseLisener, and the other child taps go to the base adapter's
 * child-click handling.
 */
package com.soldavio.six.adapter

import android.app.Activity
import android.graphics.Color
import android.graphics.Point
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldavio.six.R
import com.soldavio.six.bean.HomeBean
import com.soldavio.six.utils.ChatHelpUtils
import com.soldavio.six.utils.PrefUtils
import com.soldavio.six.utils.TimeTextUtils
import com.soldavio.six.utils.image.ImageLoader
import com.soldavio.six.view.ImageDisplayView
import com.soldavio.six.view.NickBar
import com.soldavio.six.view.PraiseIconView
import com.soldavio.six.weigets.ExpandTextView
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class HomeCarefullyStreetAdapter(point: Point, data: List<HomeBean.ResultBean.ListBean>) :
        BaseQuickAdapter<HomeBean.ResultBean.ListBean, BaseViewHolder>(R.layout.layout_home_carefull_street, data) {

    /**
     * Must be set with setPraiseListener before a user taps a like icon, because the tap handler
     * dereferences it with !!.
     */
    private var praiseListener: PairseLisener? = null

    init {
        // Starts loading whichever phone lists are still null; rows bound before the loads finish
        // keep the "want to know" row hidden.
        refreshData(false)
    }

    /**
     * Size passed unchanged to ImageDisplayView.setImages for picture posts.
     */
    private val imageSize: Point = point

    interface PairseLisener {
        fun onPraiseClick(isPraised: Boolean, cmtId: String, uid: String, view: PraiseIconView)
    }

    fun setPraiseListener(pairseLisener: HomeCarefullyStreetAdapter.PairseLisener) {
        this.praiseListener = pairseLisener
    }


    /**
     * Every view is set on both branches of each check, because a recycled holder still shows the
     * previous post's state.
     */
    override fun convert(helper: BaseViewHolder?, item: HomeBean.ResultBean.ListBean?) {
        if (item != null && helper != null) {
            val uid = PrefUtils.getParam(mContext, "user_id", "") as String
            // The delete icon is shown when the stored value's string form is anything but "0",
            // which includes the default of 0 when nothing is stored.
            if ((PrefUtils.getParam(mContext, "0", 0)!!.toString() + "") != "0") {
                helper.getView<ImageView>(R.id.homeCaStDeldteIv).visibility = View.VISIBLE
            } else {
                helper.getView<ImageView>(R.id.homeCaStDeldteIv).visibility = View.GONE
            }
            ImageLoader.imageLoad(mContext, item.publish_header_img, helper.getView<ImageView>(R.id.homeCaStHeadIv))

            // A non-empty remark takes priority over the author's nickname.
            helper.getView<NickBar>(R.id.homeCaStNameNb).nickText = if (TextUtils.isEmpty(item.remark)) item.publish_nickname else item.remark
            if (!TextUtils.isEmpty(item.publish_sex)) {
                helper.getView<NickBar>(R.id.homeCaStNameNb).setVipInfo(mContext, item.vip_grade, (item.publish_sex == "0"), false, Color.parseColor("#333333"))
            }
            // Marks the author as official only when the phone equals this fixed number exactly.
            helper.getView<NickBar>(R.id.homeCaStNameNb).setIsOfficial(!TextUtils.isEmpty(item.publish_phone) && item.publish_phone == "10000000000")
            helper.getView<NickBar>(R.id.homeCaStNameNb).setSexAge(item.publish_sex, item.age)
            helper.getView<NickBar>(R.id.homeCaStNameNb).setIsCeo(1 == item.is_boss)

            // The current time is divided by 1000 to give seconds, so say_T is compared as a
            // seconds timestamp.
            TimeTextUtils.setTimeText(helper.getView<TextView>(R.id.homeCaStTimeTv), item.say_T.toLong(), System.currentTimeMillis() / 1000)
            if (!TextUtils.isEmpty(item.content)) {
                helper.getView<ExpandTextView>(R.id.homeCaStContentTv).visibility = View.VISIBLE
                helper.getView<ExpandTextView>(R.id.homeCaStContentTv).setExpandStatusListener(NoOpExpandListener)
                helper.getView<ExpandTextView>(R.id.homeCaStContentTv).setText(item.content)
            } else {
                helper.getView<ExpandTextView>(R.id.homeCaStContentTv).visibility = View.GONE
            }

            // Clears media left over from the post this recycled view showed last, before new
            // images or video are set.
            helper.getView<ImageDisplayView>(R.id.homeCaStFriendImg).clear()
            helper.getView<ImageDisplayView>(R.id.homeCaStFriendImg).reset()

            // Tags "4" and "5" take the video path even when say_img is filled.
            if (item.say_tag == "4" || item.say_tag == "5") {
                helper.getView<ImageDisplayView>(R.id.homeCaStFriendImg).setVideo(mContext as Activity, item.cover_img, item.say_video, item.cmt_id)
            } else if (!TextUtils.isEmpty(item.say_img)) {
                // The comma-separated list is split, and trailing empty entries are dropped. For
                // example, "a.jpg,b.jpg," becomes [a.jpg, b.jpg].
                helper.getView<ImageDisplayView>(R.id.homeCaStFriendImg).setImages(item.say_img.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray(), imageSize)
            }
            if (item.share_tag == 1) {
                helper.getView<RelativeLayout>(R.id.homeCaStSharePhoneRl).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.homeCaPhoneAutographTv).text = item.tel_signature
            } else {
                helper.getView<RelativeLayout>(R.id.homeCaStSharePhoneRl).visibility = View.GONE
            }
            if (TextUtils.isEmpty(item.say_addr)) {
                helper.getView<TextView>(R.id.homeCaAddrTv).visibility = View.GONE
            } else {
                helper.getView<TextView>(R.id.homeCaAddrTv).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.homeCaAddrTv).text = item.say_addr
            }

            // The like state is computed once here and captured by the click handler below, so the
            // handler reports the state from bind time.
            val isPraised = if (!TextUtils.isEmpty(item.is_point_like) && item.is_point_like == "already_point_like") {
                helper.getView<ImageView>(R.id.homeCaStPraiseIv).isSelected = true

                true
            } else {
                helper.getView<ImageView>(R.id.homeCaStPraiseIv).isSelected = false
                false
            }
            helper.getView<TextView>(R.id.homeCaStPraiseTv).text = item.like_num

            helper.getView<ImageView>(R.id.homeCaStStarsIv).isSelected = (item.is_point_super_praise == 1)

            helper.getView<TextView>(R.id.homeCaStStarsTv).text = item.super_praise_num

            helper.getView<TextView>(R.id.homeCaStCommentTv).text = item.reply_num
            // On the user's own posts, both the "want to know" row and the more menu are hidden.
            if (uid == item.uid) {
                helper.getView<RelativeLayout>(R.id.homeCaStWantKnowRl).visibility = View.GONE
                helper.getView<ImageView>(R.id.homeCaStMoreIv).visibility = View.GONE
            } else {
                helper.getView<ImageView>(R.id.homeCaStMoreIv).visibility = View.VISIBLE
                // A null list means that load has not completed, or that it failed, since onError
                // leaves the list null.
                if (friendPhones == null || hiddenPhones == null) {
                    helper.getView<RelativeLayout>(R.id.homeCaStWantKnowRl).visibility = View.GONE
                } else {
                    //不在好友列表及隐藏列表中
                    if (!friendPhones!!.contains(item.publish_phone)) {
                        //在隐藏列表,或为自己的消息--
                        if (hiddenPhones!!.contains(item.publish_phone) || uid == item.uid) {
                            helper.getView<RelativeLayout>(R.id.homeCaStWantKnowRl).visibility = View.GONE
                        } else {
                            helper.getView<RelativeLayout>(R.id.homeCaStWantKnowRl).visibility = View.VISIBLE
                            // The star count follows wanna_meets. With 2, stars 1 and 2 are shown
                            // and star 3 is INVISIBLE, so it still takes up its space.
                            if (item.wanna_meets >= 3) {
                                helper.getView<ImageView>(R.id.homeFriendWKStar1).visibility = View.VISIBLE
                                helper.getView<ImageView>(R.id.homeFriendWKStar2).visibility = View.VISIBLE
                                helper.getView<ImageView>(R.id.homeFriendWKStar3).visibility = View.VISIBLE
                            } else if (item.wanna_meets == 2) {
                                helper.getView<ImageView>(R.id.homeFriendWKStar1).visibility = View.VISIBLE
                                helper.getView<ImageView>(R.id.homeFriendWKStar2).visibility = View.VISIBLE
                                helper.getView<ImageView>(R.id.homeFriendWKStar3).visibility = View.INVISIBLE
                            } else if (item.wanna_meets == 1) {
                                helper.getView<ImageView>(R.id.homeFriendWKStar1).visibility = View.VISIBLE
                                helper.getView<ImageView>(R.id.homeFriendWKStar2).visibility = View.INVISIBLE
                                helper.getView<ImageView>(R.id.homeFriendWKStar3).visibility = View.INVISIBLE
                            } else if (item.wanna_meets == 0) {
                                helper.getView<ImageView>(R.id.homeFriendWKStar1).visibility = View.INVISIBLE
                                helper.getView<ImageView>(R.id.homeFriendWKStar2).visibility = View.INVISIBLE
                                helper.getView<ImageView>(R.id.homeFriendWKStar3).visibility = View.INVISIBLE
                            }
                        }
                    } else {
                        helper.getView<RelativeLayout>(R.id.homeCaStWantKnowRl).visibility = View.GONE
                    }
                }
            }

            // These ids are registered so that taps reach the base adapter's item-child click
            // callback instead of a listener set here.
            helper.addOnClickListener(R.id.homeCaStItem)           //item
            helper.addOnClickListener(R.id.homeCaStHeadIv)           //头像
            helper.addOnClickListener(R.id.homeCaStStarsIv)           //星级打赏
            helper.addOnClickListener(R.id.homeCaStMoreIv)           //右上角更多
            helper.addOnClickListener(R.id.homeCaStWantKnowTv)           //想认识
            helper.addOnClickListener(R.id.homeCaStCommentIv)           //评论
            helper.addOnClickListener(R.id.homeCaStDeldteIv)           //删除

            // Replaced on every bind, so the handler always refers to the item currently in this
            // row.
            helper.getView<PraiseIconView>(R.id.homeCaStPraiseIv).setOnClickListener {
                praiseListener!!.onPraiseClick(isPraised, item.cmt_id, item.uid, helper.getView<PraiseIconView>(R.id.homeCaStPraiseIv))
            }
        }
    }


    /**
     * A single listener that does nothing, shared by all rows, so that binding creates no new
     * object for it.
     */
    private object NoOpExpandListener : ExpandTextView.ExpandStatusListener {
        override fun statusChange(isExpand: Boolean) {
        }
    }

    /**
     * Passing true drops both cached lists and reloads them. Passing false loads only the lists
     * that are still null, so repeated calls do not fetch again once both have loaded.
     */
    fun refreshData(isFriendListChanged: Boolean) {
        if (isFriendListChanged) {
            friendPhones = null
            hiddenPhones = null
        }
        if (friendPhones == null) {
            loadFriendPhones()
        }
        if (hiddenPhones == null) {
            loadHiddenPhones()
        }
    }

    /**
     * Phone numbers of friends. A post whose publish_phone is in this list never shows the "want
     * to know" row.
     */
    private var friendPhones: MutableList<String>? = null
    /**
     * Phone numbers in the hidden list. Posts from these phones also hide the "want to know" row.
     */
    private var hiddenPhones: MutableList<String>? = null

    private fun loadFriendPhones() {

        // The list is fetched on the IO scheduler, and results are handled on the main thread,
        // where convert reads them.
        ChatHelpUtils.getInstance().getFriendPhones()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<MutableList<String>>() {
                    // The list is created on the first emission. Later emissions are appended, so
                    // several batches add up to one list.
                    override fun onNext(strings: MutableList<String>) {
                        if (friendPhones == null)
                            friendPhones = ArrayList()
                        friendPhones!!.addAll(strings)
                    }

                    // Errors are ignored, so friendPhones can stay null and the row stays hidden
                    // until refreshData runs again.
                    override fun onError(e: Throwable) {
                    }

                    override fun onCompleted() {
                        // Both loads share this check, so whichever finishes second triggers the
                        // single full redraw.
                        if (hiddenPhones != null && friendPhones != null)
                            notifyDataSetChanged()
                    }
                })
    }

    private fun loadHiddenPhones() {
        // Mirrors loadFriendPhones with the same threading, but fills hiddenPhones instead.
        ChatHelpUtils.getInstance().getHiddenPhones()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<MutableList<String>>() {
                    // The list is created lazily and appended across emissions, in the same way as
                    // friendPhones.
                    override fun onNext(strings: MutableList<String>) {
                        if (hiddenPhones == null)
                            hiddenPhones = ArrayList()
                        hiddenPhones!!.addAll(strings)
                    }

                    // A failure leaves hiddenPhones null, which keeps the "want to know" row
                    // hidden on every post.
                    override fun onError(e: Throwable) {
                    }

                    override fun onCompleted() {
                        // The redraw waits until friendPhones is also present, because convert
                        // needs both lists.
                        if (hiddenPhones != null && friendPhones != null)
                            notifyDataSetChanged()
                    }
                })
    }

}

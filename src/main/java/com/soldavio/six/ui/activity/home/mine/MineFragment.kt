/*
 * Drives the profile tab. On each start it builds an InvitePresenter with this fragment as its
 * view, attaches an empty activity-list adapter, asks the presenter for profile and friend-count
 * data, and registers with three notifier singletons. The presenter answers through the
 * MineContract.MineView methods, which write into views looked up from the inflated layout on
 * every call. Clicks open other screens, and the personal info, album and ticket screens are
 * started for a result. Results, notifier events and re-showing the hidden fragment all lead back
 * to presenter reloads, and the registrations made in onStart are undone in onDestroyView.
 */
package com.soldavio.six.ui.activity.home.mine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.soldavio.six.R
import com.soldavio.six.adapter.MineActivityAdapter
import com.soldavio.six.bean.MineBean
import com.soldavio.six.event.IntNotifier
import com.soldavio.six.net.ApiClient
import com.soldavio.six.event.LifecycleNotifier
import com.soldavio.six.event.SimpleNotifier
import com.soldavio.six.image.ImageLoader
import com.soldavio.six.ui.activity.AlbumActivity
import com.soldavio.six.ui.activity.ContactListActivity
import com.soldavio.six.ui.activity.H5WebActivity
import com.soldavio.six.ui.activity.MedalActivity
import com.soldavio.six.ui.activity.MyCodeActivity
import com.soldavio.six.ui.activity.MyVisitorsActivity
import com.soldavio.six.ui.activity.SocialActivity
import com.soldavio.six.ui.activity.SpaceStationActivity
import com.soldavio.six.ui.activity.TogetherDetailsActivity
import com.soldavio.six.ui.activity.myVip.MyVipActivity
import com.soldavio.six.ui.activity.personalInformation.PersonalInformationActivity
import com.soldavio.six.ui.activity.setting.SettingActivity
import com.soldavio.six.ui.activity.wallet.WalletActivity
import com.soldavio.six.util.SharedPrefsUtils as SpUtils
import com.soldavio.six.util.TokenUtil
import com.soldavio.six.util.ToastUtils
import com.soldavio.six.view.NickBar
import com.soldavio.six.view.UnMsgBar
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

/**
 * 我的fragment
 */

class MineFragment : Fragment(), View.OnClickListener, LifecycleNotifier.EventListener, SimpleNotifier.SimpleListener, IntNotifier.IntListener, MineContract.MineView {
    /**
     * Logged-in user id read from shared preferences in onStart, defaulting to an empty string; it
     * goes to the visitors screen and into the encoded ticket page parameter.
     */
    private var userId: String? = null
    /**
     * Set in onStart only when the host activity is known; onDestroyView checks isInitialized
     * before cancelling its requests.
     */
    private lateinit var presenter: InvitePresenter
    /**
     * Rebuilt in each onStart; showActivities replaces its data, so it must exist before the
     * presenter's loads deliver results.
     */
    private lateinit var activityAdapter: MineActivityAdapter
    /**
     * Host captured in onAttach and used as the context for the presenter and the layout manager.
     */
    private var activity : Activity? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.mine_fragment, null)//fragment加载布局
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Requires an Activity host: the cast throws for any other context, and a null context
        // also fails this non-null cast.
        activity = context as Activity
    }

    override fun onStart() { // get userInfo
        super.onStart()
        if (activity != null) {
            // A new presenter is made on every start, replacing the one from a previous start.
            presenter = InvitePresenter(activity!!, this)
        }
        if (context != null) {
            // The cast requires the stored value to be a String; the empty-string default applies
            // when no id was stored.
            userId = SpUtils.getValue(context!!, "user_id", "") as String
        }
        // The adapter starts empty; showActivities later fills it with ReleaseInfoBean items.
        val beanList = ArrayList<Any>()
        activityAdapter = MineActivityAdapter(beanList)
        // rec and rv are the same RecyclerView looked up twice; it gets a vertical
        // LinearLayoutManager before the adapter is attached.
        val rec: RecyclerView = view!!.findViewById(R.id.rvMainSocialActivity)
        rec.layoutManager = LinearLayoutManager(activity)
        val rv: RecyclerView = view!!.findViewById(R.id.rvMainSocialActivity)
        rv.adapter = activityAdapter
        // Registers an empty-state layout with the adapter for that same RecyclerView.
        activityAdapter.setEmptyView(R.layout.layout_mine_activity_empty, view!!.findViewById(R.id.rvMainSocialActivity))
        // Loads are requested only after the adapter is attached, because their callbacks write
        // into activityAdapter and the inflated views.
        presenter.loadMineInfo()
        presenter.loadFriendCount()
        // These registrations pair with the removals in onDestroyView; each start registers again.
        SimpleNotifier.getInstance().addListener(this)
        LifecycleNotifier.getInstance().addListener(this)
        IntNotifier.getInstance().addListener(this)
        // Listeners are set after the view exists; onClick dispatches on the clicked view's id.
        initClickListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The guard covers a view destroyed before onStart set the presenter, where reading the
        // lateinit would throw.
        if (::presenter.isInitialized) presenter.cancelRequests()
        IntNotifier.getInstance().removeListener(this)
        LifecycleNotifier.getInstance().removeListener(this)
        SimpleNotifier.getInstance().removeListener(this)
    }

    /**
     * Hiding and showing a fragment does not rerun onStart, so re-showing reloads here, and only
     * while no profile bean is held.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // A null result means the profile bean has not loaded yet, so showing
            // the fragment again retries the load.
            if (presenter.result == null) {// 信息为空时重新加载
                presenter.loadMineInfo()
            }
        }
    }

    private fun initClickListeners() {
        view!!.findViewById<LinearLayout>(R.id.llMineMy).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tvMineSpace).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tvMineVisitors).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tvMineConversation).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tvMineSetting).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.llMineAlbum).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.ivMineCode).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tvMineMedal).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tvMineVip).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tvMineTickets).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tvMineWallet).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.rvMainSocialActivityMore).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val i: Intent
        when (v?.id) {
            // Opens the profile editor with the loaded bean as a Serializable extra; without a
            // bean it shows a toast instead. Request code 250 is shared with the album screen.
            R.id.llMineMy -> {
                val bean = presenter.result
                if (bean != null) {
                    i = Intent(context, PersonalInformationActivity::class.java)
                    i.putExtra("info", bean as Serializable)
                    startActivityForResult(i, 250)
                } else ToastUtils.showToast(context, "数据有误,刷新后再试....")
            }
            R.id.tvMineSpace -> startActivity(Intent(context, SpaceStationActivity::class.java))
            R.id.tvMineVisitors -> {
                i = Intent(context, MyVisitorsActivity::class.java)
                i.putExtra("uid", userId)
                startActivity(i)
            }
            R.id.tvMineConversation -> startActivity(Intent(context, ContactListActivity::class.java))
            R.id.tvMineSetting -> startActivity(Intent(context, SettingActivity::class.java))
            R.id.llMineAlbum -> startActivityForResult(Intent(context, AlbumActivity::class.java), 250)
            R.id.rvMainSocialActivityMore -> startActivity(Intent(context, SocialActivity::class.java))
            R.id.ivMineCode -> startActivity(Intent(context, MyCodeActivity::class.java))
            R.id.tvMineMedal -> startActivity(Intent(context, MedalActivity::class.java))
            R.id.tvMineVip -> startActivity(Intent(context, MyVipActivity::class.java))
            R.id.tvMineTickets -> {
                val map: MutableMap<String, String> = HashMap()
                // Needs userId from onStart; a null id throws here.
                map["uid"] = userId!!
                i = Intent(context, H5WebActivity::class.java)
                // An empty or "0" status opens the invite page, and any other value
                // opens the ticket page. Both pages get the same encoded uid parameter.
                if (presenter.status.isNullOrEmpty() || presenter.status == "0") {
                    i.putExtra("url", ApiClient.serverUrl("http://www.h5site.example/invite.html"))
                            .putExtra("param", "?uri=${TokenUtil.encodeParams(map)!!}")
                            .putExtra("isInteraction", true)
                } else {
                    i.putExtra("url", ApiClient.serverUrl("http://www.h5site.example/ticket.html"))
                            .putExtra("param", "?uri=${TokenUtil.encodeParams(map)!!}")
                            .putExtra("isInteraction", true)
                }
                // Request code 135 makes onActivityResult reload the profile whatever result the
                // web page returns.
                startActivityForResult(i, 135)
            }
            R.id.tvMineWallet -> startActivity(Intent(context, WalletActivity::class.java))
        }
    }


    /**
     * Two reload triggers: result code 500 from any started screen, or any return from the ticket
     * page (request 135). Example: the album (request 250) finishing with RESULT_OK (-1) reloads
     * nothing, while the same screen finishing with 500 reloads the profile.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?)  {
        super.onActivityResult(requestCode, resultCode, intent)
        when {
            resultCode == 500 -> onEvent()
            requestCode == 135 -> onEvent()
        }
    }

    /**
     * Only the friend count is reloaded here, not the profile.
     */
    override fun onLifecycleEvent() {
        presenter.loadFriendCount()
    }

    /**
     * Reloads the whole profile; onActivityResult also routes through here.
     */
    override fun onEvent() {
        presenter.loadMineInfo()
    }

    /**
     * Only type 0 acts: it sets the presenter's status to "1", so a later ticket click opens the
     * ticket page instead of the invite page. Other values are ignored.
     */
    override fun onCount(updateType: Int) {
        if (updateType == 0)
            presenter.setStatus("1")
    }

    /**
     * Safe calls drop a count that arrives after the view is gone instead of throwing, unlike the
     * other show methods.
     */
    override fun showUnreadCount(count: Int) {
        val msgBar = view?.findViewById<UnMsgBar>(R.id.umbMineMsgnum)
        msgBar?.setUnMsg(count)
    }

    override fun showAvatar(avatarUrl: String) {
        ImageLoader.loadBitmap(context, avatarUrl, view!!.findViewById(R.id.ivMineAvatar))
    }

    override fun showNickname(nickName: String) {
        val nb = view!!.findViewById<NickBar>(R.id.nbMineNickname)
        nb.setNickText(nickName)
    }

    override fun setGender(sex: Int, gender: String, isVip: Boolean) {
        val nb = view!!.findViewById<NickBar>(R.id.nbMineNickname)
        // The middle flag is true only when gender is the string "0"; sex and isVip pass through
        // unchanged.
        nb.setVipForGender(sex, "0" == gender, isVip)
    }

    override fun showSixId(sixId: String) {
        // An empty id hides the id line entirely rather than showing a bare label.
        if (!TextUtils.isEmpty(sixId)) {
            view!!.findViewById<TextView>(R.id.tvMineId).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tvMineId).text = String.format("66号:  %s", sixId)
        } else view!!.findViewById<TextView>(R.id.tvMineId).visibility = View.GONE
    }

    override fun showSign(sign: String) {
        view!!.findViewById<TextView>(R.id.tvMineSign).text = sign
    }

    override fun showAlbumImage(position: Int, imgUrl: String) {
        // The first image of a load swaps the empty label for the album row; showEmptyAlbum does
        // the reverse.
        if (view!!.findViewById<LinearLayout>(R.id.llMainAlbumLayout).visibility == View.GONE) {
            view!!.findViewById<LinearLayout>(R.id.llMainAlbumLayout).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tvMainAlbumEmpty).visibility = View.GONE
        }
        // Positions 0 to 2 fill the three album slots; any other position still makes the row
        // visible but loads nothing.
        when (position) {
            0 -> ImageLoader.loadImage(context, imgUrl, view!!.findViewById(R.id.ivMineAlbum1))
            1 -> ImageLoader.loadImage(context, imgUrl, view!!.findViewById(R.id.ivMineAlbum2))
            2 -> ImageLoader.loadImage(context, imgUrl, view!!.findViewById(R.id.ivMineAlbum3))
        }
    }

    override fun showEmptyAlbum() {
        view!!.findViewById<LinearLayout>(R.id.llMainAlbumLayout).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.tvMainAlbumEmpty).visibility = View.VISIBLE
    }

    override fun showActivities(beanList: List<MineBean.ResultBean.ReleaseInfoBean>) {
        // The more link shows only when there is at least one item.
        view!!.findViewById<TextView>(R.id.rvMainSocialActivityMore).visibility = if (beanList.isNotEmpty()) View.VISIBLE else View.GONE
        activityAdapter.replaceData(beanList)

        // The listener is set again on each call, replacing the previous one; the cast assumes the
        // adapter holds only ReleaseInfoBean items.
        activityAdapter.setOnItemClickListener { adapter, view, position ->
            val he = adapter
                    .getItem(position) as MineBean.ResultBean.ReleaseInfoBean
            startActivity(Intent(context, TogetherDetailsActivity::class.java)
                    .putExtra("id", he.release_id)
                    .putExtra("tag", he.tag))
        }
    }

    override fun showTicketCount(str: String) {
        view!!.findViewById<TextView>(R.id.tvMineTickets).text = str
    }

    /**
     * Messages from the presenter are shown as a toast exactly as given.
     */
    override fun onResult(contant: String) {
        ToastUtils.showToast(context, contant)
    }
}

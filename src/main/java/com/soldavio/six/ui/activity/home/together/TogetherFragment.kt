package com.soldavio.six.ui.activity.home.together

import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.soldavio.six.EventMessage
import com.soldavio.six.R
import com.soldavio.six.adapter.TogetherListAdapter
import com.soldavio.six.bean.TelInfoBean
import com.soldavio.six.bean.TogetherListBean
import com.soldavio.six.net.ApiClient
import com.soldavio.six.net.callback.ResponseObserver
import com.soldavio.six.ui.activity.TogetherFilterActivity
import com.soldavio.six.ui.activity.UserDataActivity
import com.soldavio.six.ui.activity.activityRelease.ActivityReleaseActivity
import com.soldavio.six.ui.activity.home.MainActivity
import com.soldavio.six.util.SharedPrefsUtils as SpUtils
import com.soldavio.six.util.ToastUtils
import com.soldavio.six.util.TokenUtil
import com.soldavio.six.image.ImageLoader
import kotlinx.android.synthetic.main.fragment_together.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.Collections

/**
 * Shows the together feed as a three-column staggered grid with refresh and load-more. It also
 * shows the user's avatar with an online or unread indicator.
 */
class TogetherFragment : Fragment(), View.OnClickListener, TogetherContract.View2 {
    private var presenter: TogetherListPresenter? = null
    private lateinit var adapter: TogetherListAdapter
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this@TogetherFragment)
        refreshOnlineState()
        return inflater.inflate(R.layout.fragment_together, container, false)
    }

    override fun onStart() {
        super.onStart()

        // The null check makes the presenter and the one-time view setup happen only on the first
        // onStart, not on every restart.
        if (activity != null && presenter == null) {
            presenter = TogetherListPresenter(activity!!, this) {
                // Starts in the "no unread messages" state, so the indicator shows online status
                // until an unread event arrives.
                stateIv.setTag(1)
                ivHomeTogetherfilter.setOnClickListener(this@TogetherFragment);
                iv_find_head.setOnClickListener(this@TogetherFragment);
                ivHomeTogetherSend.setOnClickListener(this@TogetherFragment)
                ivHomeTogetherSendGift.setOnClickListener(this@TogetherFragment)
                val point = Point()
                activity?.windowManager?.defaultDisplay?.getSize(point)
                // The screen size is passed to the adapter.
                adapter = TogetherListAdapter(ArrayList(), point)
                rvHomeTogetherList.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
                rvHomeTogetherList.adapter = adapter
                adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
                    loadData(false, true)
                }, rvHomeTogetherList)
                srlHomeTogetherRefresh.setOnRefreshListener {
                    hideEmpty()
                    loadData(true, false)
                }
                adapter.setOnItemClickListener { adapter1, _, i ->
                    val bean = adapter1.getItem(i) as TogetherListBean.ResultBean
                    startActivity(Intent(activity, UserDataActivity::class.java)
                            .putExtra("uid", bean.uid))
                }
                // The first load clears the list rather than appending.
                loadData(true, false)
            }
        }
    }

    override fun loadData(isClear: Boolean, isLoadMore: Boolean) {
        presenter?.loadData(isClear, isLoadMore) {
            if (isClear) applyList(it) else adapter.addData(it)
            // A page with fewer than 10 items is taken as the last page, so load-more stops.
            if (it.size < 10) adapter.loadMoreEnd() else adapter.loadMoreComplete()
            if (srlHomeTogetherRefresh.isRefreshing) srlHomeTogetherRefresh.isRefreshing = false
        }
    }

    override fun showEmpty() {
        tvHomeTogetherFilterEmpty.visibility = View.VISIBLE
    }

    fun hideEmpty() {
        tvHomeTogetherFilterEmpty.visibility = View.GONE
    }

    override fun clearList() {
        adapter.setNewData(ArrayList())
        if (srlHomeTogetherRefresh.isRefreshing) srlHomeTogetherRefresh.isRefreshing = false
    }

    /**
     * When there are at least two items, the first two swap places before display. For example,
     * [A, B, C] is shown as [B, A, C]. Appended pages are not reordered.
     */
    private fun applyList(it: MutableList<TogetherListBean.ResultBean>) {
        if (it.size >= 2) {
            Collections.swap(it, 0, 1)
        }
        adapter.setNewData(it)
    }

    override fun onResult(contant: String) {
        ToastUtils.show(context, contant);
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivHomeTogetherSend -> startActivityForResult(Intent(activity, ActivityReleaseActivity::class.java), 1)
            R.id.ivHomeTogetherSendGift -> startActivityForResult(Intent(activity, ActivityReleaseActivity::class.java)
                    .putExtra("gift", true), 1)
            R.id.ivHomeTogetherfilter -> startActivityForResult(Intent(activity, TogetherFilterActivity::class.java), 1)
            R.id.iv_find_head -> {
                (activity as MainActivity).onReport()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result of 1 from any screen started with request code 1 reloads the list from scratch.
        // The data is also handed to the presenter's filter handling.
        if (requestCode == 1 && resultCode == 1) loadData(true, false);
        data?.let {
            presenter?.onFilterResult(requestCode, resultCode, it);
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    // stateIv's tag is 1 while no unread messages are pending and 0 otherwise
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoonEvent(messageEvent: EventMessage<String>) {
        when (messageEvent.message) {
            "eventbus_have_unread_nsg" -> {
                stateIv.setTag(0)
                refreshOnlineState()
            }
            "eventbus_nothave_unread_nsg" -> {
                stateIv.setTag(1)
                refreshOnlineState()
            }
            "eventbus_change_online_state" -> {
                // A change in online state only repaints the indicator while no unread messages
                // are pending. A red unread dot is never overwritten here.
                val tag = stateIv.getTag() as Int
                if (tag == 1) refreshOnlineState()
            }
        }
    }

    private fun refreshOnlineState() {
        // The stored user id is read as a string and sent to the server as an Int.
        var id = SpUtils.getValue(context!!, "user_id", "") as String
        ApiClient.getTelApi().getTelInfo(TokenUtil.getToken(context), id.toInt())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<TelInfoBean>() {
                    override fun onSuccess(baseResponse: TelInfoBean) {
                        var telInfoBean: TelInfoBean = baseResponse
                        ImageLoader.loadImage(context, telInfoBean.result.header_img, iv_find_head)
                        val tag1 = stateIv.getTag() as Int
                        // Tag 1 shows green for online_status 1 and gray for any other value. Tag
                        // 0 always shows red, whatever the online status is.
                        if (tag1 == 1) {
                            if (baseResponse.result.online_status == 1) {
                                stateIv.setBackgroundResource(R.drawable.bg_circle_green)
                                stateIv.setTag(1)
                            } else {
                                stateIv.setBackgroundResource(R.drawable.bg_circle_grays)
                                stateIv.setTag(1)
                            }
                        } else {
                            stateIv.setBackgroundResource(R.drawable.bg_circle_red)
                        }
                    }

                    override fun onEmpty() {
                        super.onEmpty()
                    }

                    override fun onCompleted() {
                        super.onCompleted()
                    }

                    override fun showError(msg: String) {
                        ToastUtils.show(context, msg);
                    }
                })
    }

}

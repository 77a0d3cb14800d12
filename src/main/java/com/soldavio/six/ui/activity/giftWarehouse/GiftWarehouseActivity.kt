/*
 * Runs the gift warehouse screen, where the user picks single gifts from a three-column grid and
 * gift packages from a vertical list, sees the running total and the wallet balance, and then
 * submits, recharges or leaves. It is the passive view of a presenter. initView builds the
 * presenter and both adapters, and initData asks the presenter to load the list. The presenter
 * then calls showGiftInfo, showBalance, showTotalPrice and setSubmitEnabled to update the screen.
 * Adapter selection changes come back here and are sent on to the presenter, which recomputes the
 * total.
 */
package com.soldavio.six.ui.activity.giftWarehouse

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.soldavio.six.R
import com.soldavio.six.adapter.GiftPackageAdapter
import com.soldavio.six.adapter.GiftWarehouseAdapter
import com.soldavio.six.bean.GiftInfo
import com.soldavio.six.bean.GiftListBean
import com.soldavio.six.util.GiftDialogManager
import com.soldavio.six.ui.activity.recharge.RechargeActivity
import com.soldavio.six.ui.base.BaseActivity
import com.soldavio.six.util.ToastUtils

class GiftWarehouseActivity : BaseActivity(), View.OnClickListener, GiftPackageAdapter.PackageActionListener, GiftWarehouseAdapter.WarehouseActionListener, GiftWarehouseContract.GiftWarehouseView {
    /**
     * Null until initView runs, so initData only loads anything if initView has already run.
     */
    private var presenter: GiftWarehouseContract.GiftWarehousePresenter? = null
    private var warehouseAdapter: GiftWarehouseAdapter? = null
    private var packageAdapter: GiftPackageAdapter? = null


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_gift_warehouse)
    }

    override fun setListeners() {
        // The extra defaults to true, so the header is hidden only when the caller passes false.
        val isShow = intent.getBooleanExtra("showTitle", true)
        findViewById<RelativeLayout>(R.id.rvGiftWarehouseTit).visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun initView() {
        //初始化标题
        this.setTitleText("礼物仓库")

        //初始化返回按钮
        setBackButton(true, View.OnClickListener { presenter?.onCleanFinish() })

        // The presenter adopts this activity as its view because the activity implements
        // GiftWarehouseView, and its constructor at once pushes a zero total.
        presenter = GiftWarehousePresenterImpl(this)

        // The display size in pixels is read here, and its width is handed to the warehouse
        // adapter.
        val outMetrics = Point()
        val dm = windowManager.defaultDisplay
        dm.getSize(outMetrics)

        warehouseAdapter = GiftWarehouseAdapter(outMetrics.x, this)

        packageAdapter = GiftPackageAdapter()

        // Must come after both adapters are created, because the adapter listener calls are
        // null-safe and would silently do nothing on a null adapter.
        onReport()

        //礼物列表
        this.findViewById<RecyclerView>(R.id.rvGiftWarehouseList).layoutManager = GridLayoutManager(this, 3)
        this.findViewById<RecyclerView>(R.id.rvGiftWarehouseList).adapter = warehouseAdapter
        //套餐栏
        this.findViewById<RecyclerView>(R.id.rvGiftWarehousePackageList).layoutManager = LinearLayoutManager(this)
        this.findViewById<RecyclerView>(R.id.rvGiftWarehousePackageList).adapter = packageAdapter
    }

    override fun initData() {
        presenter?.getGiftList()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // Returning true consumes the key, so the default finish is skipped and the presenter
            // alone decides the result and the closing.
            KeyEvent.KEYCODE_BACK -> {
                presenter?.onCleanFinish()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun onReport() {
        this.findViewById<TextView>(R.id.tvGiftWarehouseRecharge).setOnClickListener(this)

        this.findViewById<TextView>(R.id.tvGiftWarehouseSubmit).setOnClickListener(this)

        warehouseAdapter?.setListener(this)

        packageAdapter?.setListener(this)
    }

    /**
     * The count argument is ignored, because the presenter recomputes the whole total from the
     * shared selection maps.
     */
    override fun onCountChanged(bean: GiftListBean.ResultBean.GiftListInfoBean, count: Int) {
        presenter?.chooseGift()
    }

    override fun onChooseChanged() {
        presenter?.chooseGift()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvGiftWarehouseRecharge -> {
                // Request code 0 is the value the presenter's onResult checks before it refreshes
                // the balance.
                startActivityForResult(Intent(this, RechargeActivity::class.java), 0)
            }
            R.id.tvGiftWarehouseSubmit -> {
                presenter?.onSubmit()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter?.onResult(requestCode, resultCode, data)
    }

    /**
     * Both adapters receive the same GiftInfo instance, whose selection maps the presenter reads
     * when it prices the selection.
     */
    override fun showGiftInfo(info: GiftInfo?) {
        warehouseAdapter?.setGiftInfo(info)
        packageAdapter?.setGiftInfo(info)
    }

    /**
     * Only the number is coloured. For example, 120 gives "共计: 120票", where indexOf returns 4 and
     * the span covers 4 to 7, in main_color; a total of 0 is drawn in grey.
     */
    override fun showTotalPrice(totalPrice: Int) {
        val content = "共计: ${totalPrice}票"
        val builder = SpannableString(content)
        val start = builder.toString().indexOf(totalPrice.toString())
        if (start != -1) {
            val color = if (totalPrice > 0) resources.getColor(R.color.main_color) else resources.getColor(R.color.color_999999)
            val span = ForegroundColorSpan(color)
            builder.setSpan(span, start, start + totalPrice.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val tvGiftWarehouseTotalPrice = findViewById<TextView>(R.id.tvGiftWarehouseTotalPrice)
        tvGiftWarehouseTotalPrice.text = builder
    }

    @SuppressLint("SetTextI18n")
    override fun showBalance(balance: Int) {
        findViewById<TextView>(R.id.tvGiftWarehouseBalance).text = "余额: ${balance}票"
        // The balance also goes to both adapters, which report shortfalls through the
        // insufficiency callbacks below.
        warehouseAdapter?.setBalance(balance)
        packageAdapter?.setBalance(balance)
    }

    override fun onPicketInsufficient() {
        // The single-gift case and the package case both open the same recharge dialog with
        // argument 1.
        GiftDialogManager.showSuperPraiseRechargeDialog(this, 1)
    }

    override fun onPackagePicketInsufficient() {
        GiftDialogManager.showSuperPraiseRechargeDialog(this, 1)
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        // The presenter decides this: enabled only for a positive total that the balance covers.
        findViewById<TextView>(R.id.tvGiftWarehouseSubmit).isEnabled = enabled
    }

    /**
     * Shows presenter messages as a toast, for example the fallback text when the gift list fails
     * to load.
     */
    override fun onResult(contant: String) {
        ToastUtils.showToast(this, contant)
    }
}

/*
 * Shows a paged album feed, either of the current user when no "uid" extra is given or of the user
 * that extra names. Pages come from getMyPhotoInfo: page 1 clears the adapter, a page of 10 or
 * more items advances the page counter, and a shorter page turns load-more off. For the user's own
 * album it also shows an unread-message count updated by MessageNotifier and MultiNotifier. Those
 * listeners are added on resume and removed on destroy. The adapter calls back for deleting,
 * opening comments, editing banner images and publishing, and deletions reload page 1 and set
 * result 500.
 */
package com.soldavio.six.ui.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.Unit;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.soldavio.six.R;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.adapter.AlbumAdapter;
import com.soldavio.six.api.UserApi;
import com.soldavio.six.bean.AlbumBean;
import com.soldavio.six.bean.MsgInfo;
import com.soldavio.six.bean.ResultBean;
import com.soldavio.six.event.MessageNotifier;
import com.soldavio.six.event.MultiNotifier;
import com.soldavio.six.net.callback.BaseResponse;
import com.soldavio.six.net.callback.ResponseObserver;
import com.soldavio.six.ui.activity.circleDetails.CircleDetailsActivity;
import com.soldavio.six.ui.activity.wonderfulRelease.WonderfulReleaseActivity;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.util.AppUtils;
import com.soldavio.six.util.GiftDialogManager;
import com.soldavio.six.util.PopupHelper;
import com.soldavio.six.util.SharedPrefsUtils;
import com.soldavio.six.util.ToastUtils;
import com.soldavio.six.util.TokenUtil;
import com.soldavio.six.view.UnMsgBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用于显示用户相册,管理自己相册中的照片
 */
public class AlbumActivity extends BaseActivity
		implements OnRefreshListener, OnLoadMoreListener, AlbumAdapter.AlbumActionListener, MessageNotifier.MessageListener, MultiNotifier.MultiListener {

	@BindView(R.id.tv_album_title)
	TextView           tvAlbumTitle;
	@BindView(R.id.rl_album_message)
	RelativeLayout     rlAlbumMessage;
	@BindView(R.id.umb_album_message_num)
	UnMsgBar           umbAlbumMessageNum;
	@BindView(R.id.swipe_target)
	RecyclerView       swipeTarget;
	@BindView(R.id.sll_album_load)
	SwipeToLoadLayout  sllAlbumLoad;
	private AlbumAdapter adapter;
	/**
	 * Next page number to request. It is reset to 1 for any load of page 1 and incremented only
	 * after a page of 10 or more items.
	 */
	int     page = 1;
	private String  uid;
	/**
	 * Decided once in initView. It gates the unread count, the notifier listeners and the banner
	 * click target.
	 */
	private boolean isSelf = false;
	/**
	 * Screen size, passed to ImagePagerActivity when viewing another user's images.
	 */
	private Point   screenSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		ButterKnife.bind(this);
	}

	@Override
	protected void setListeners() {
		//用户id
		uid = getIntent().getStringExtra("uid");
	}

	@Override
	protected void initView() {
		ButterKnife.bind(this);
		screenSize = new Point();
		getWindowManager().getDefaultDisplay().getSize(screenSize);
		hideTitleLayout();
		// A missing or empty uid means the user's own album, and loadAlbum then omits to_uid from
		// the request.
		if (TextUtils.isEmpty(uid)) {
			isSelf = true;
			//还得显示消息
			rlAlbumMessage.setVisibility(View.VISIBLE);
		} else {
			tvAlbumTitle.setText("相册");
			rlAlbumMessage.setVisibility(View.GONE);
		}
		adapter = new AlbumAdapter(this, isSelf);
		swipeTarget.setLayoutManager(new LinearLayoutManager(this));
		swipeTarget.setAdapter(adapter);
		sllAlbumLoad.setOnLoadMoreListener(this);
		sllAlbumLoad.setOnRefreshListener(this);
	}

	@Override
	protected void initData() {
		//首次加载
		loadAlbum(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The unread count is re-read from "message_num", default 0, each time the screen resumes,
		// so it reflects changes made on other screens.
		if (isSelf) {
			//显示未读消息
			int msgNum = (int) SharedPrefsUtils.getValue(this, "message_num", 0);
			umbAlbumMessageNum.setUnMsg(msgNum);
			MessageNotifier.getInstance().addListener(this);
			MultiNotifier.getInstance().addListener(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isSelf) {
			MultiNotifier.getInstance().removeListener(this);
			MessageNotifier.getInstance().removeListener(this);
		}
	}

	/**
	 * On success it sets result 500 and reloads from page 1. The dialog is hidden in onCompleted
	 * or in showError.
	 */
	private void deleteAlbum(String say_id) {
		progressDialog.show();
		ApiClient.getUserApi()
		         .deleteMyComment(TokenUtil.getToken(this), say_id)
		         .subscribeOn(Schedulers.io())
		         .observeOn(AndroidSchedulers.mainThread())
		         .subscribe(new ResponseObserver() {
			         @Override
			         public void onCompleted() {
				         progressDialog.hide();
			         }

			         @Override
			         public void onSuccess(BaseResponse result) {
				         handleResponse((ResultBean) result);
			         }

			         public void handleResponse(ResultBean resultBean) {
				         setResult(500);
				         loadAlbum(1);
			         }

			         @Override
			         public void showError(String message) {
				         ToastUtils.show(AlbumActivity.this, message);
				         progressDialog.hide();
			         }
		         });
	}

	/**
	 * 加载相册数据
	 */
	private void loadAlbum(int pageNumber) {
		// Any other argument keeps the counter as left by the last full page. For example, a first
		// load of 10 items sets page to 2, onLoadMore passes 0 and requests pn=2, and if that
		// returns 4 items load-more is disabled with page still 2.
		if (pageNumber == 1) {
			page = 1;
		}
		UserApi api = ApiClient.getUserApi();
		Map<String, String> map = new HashMap<>();
		// The token goes under the "param" key rather than as a separate argument.
		map.put("param", TokenUtil.getToken(this));
		map.put("pn", page + "");
		if (!TextUtils.isEmpty(uid)) {
			map.put("to_uid", uid);
		}
		map.put("app_version", new AppUtils().getVersionName(this));

		api.getMyPhotoInfo(map)
		   .subscribeOn(Schedulers.io())
		   .observeOn(AndroidSchedulers.mainThread())
		   .subscribe(new ResponseObserver() {
			   @Override
			   public void onCompleted() {
				   super.onCompleted();
				   // Stops whichever indicator, load-more or refresh, started this request.
				   if (sllAlbumLoad.isLoadingMore()) {
					   sllAlbumLoad.setLoadingMore(false);
				   } else if (sllAlbumLoad.isRefreshing()) {
					   sllAlbumLoad.setRefreshing(false);
				   }
			   }

			   @Override
			   public void onSuccess(BaseResponse result) {
				   bindAlbum((AlbumBean) result);
			   }

			   public void bindAlbum(final AlbumBean data) {
				   // The captured pageNumber, not the page field, decides whether existing items
				   // are cleared.
				   if (pageNumber == 1) {
					   adapter.clearSayInfos();
				   }
				   //保存相册主人信息
				   if (data.getResult().getUser_info() != null) {
					   adapter.setUserInfo(data.getResult().getUser_info());
				   }
				   if (data.getResult().getSay_info() != null) {
					   adapter.addSayInfos(data.getResult().getSay_info());
				   }
				   // Fewer than 10 items, or none, is taken as the last page.
				   if (data.getResult().getSay_info() == null || data.getResult().getSay_info().size() < 10) {
					   //没有更多数据了
					   sllAlbumLoad.setLoadingMore(false);
					   sllAlbumLoad.setLoadMoreEnabled(false);
				   } else {
					   if (!sllAlbumLoad.isLoadMoreEnabled()) {
						   //可以上拉加载更多了
						   sllAlbumLoad.setLoadMoreEnabled(true);
					   }
					   // Advanced only here, so the next onLoadMore asks for the following page.
					   page++;
				   }
			   }

			   @Override
			   public void showError(String message) {
				   ToastUtils.show(AlbumActivity.this, message);
			   }

			   @Override
			   public void onRetry() {
				   super.onRetry();
				   // Empties the list and redraws it before the retried request fills it again.
				   adapter.clearSayInfos();
				   adapter.notifyDataSetChanged();
			   }
		   });
	}

	/**
	 * Called through MessageNotifier; it marks the album changed for the caller and reloads page
	 * 1.
	 */
	@Override
	public void onDispatch() {
		setResult(500);
		loadAlbum(1);
	}

	//编辑相册后修改照片
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 comes from onBannerClick, and result 666 is the only result that
		// triggers a reload.
		if (requestCode == 100 && resultCode == 666) {
			loadAlbum(1);
		}
	}

	/**
	 * Passing 0 makes loadAlbum reuse the current page counter instead of resetting it.
	 */
	@Override
	public void onLoadMore() {
		//加载更多
		loadAlbum(0);
	}

	@Override
	public void onRefresh() {
		//刷新
		loadAlbum(1);
	}

	@Override
	public void onDeleteClick(final String sayId, View view, String type) {
		// The menu's callback supplies an extra value, which is passed on with the post type to
		// choose the confirmation dialog.
		PopupHelper.getInstance().showAlbumDeleteMenu(this, view, sayId, extra -> confirmDelete(type, sayId, extra));
	}

	private void confirmDelete(String type, final String sayId, final String extra) {
		// Type "0" gets a plain yes/no AlertDialog, and every other type gets GiftDialogManager's
		// delete dialog. Both lead to deleteAlbum.
		if ("0".equals(type)) {
			new AlertDialog.Builder(this).setTitle("确认")
			                             .setMessage("确定删除吗？")
			                             .setPositiveButton("是", (dialog1, which) -> {
				                             deleteAlbum(sayId);
			                             })
			                             .setNegativeButton("否", null)
			                             .show();
		} else {
			GiftDialogManager.INSTANCE.showDeleteDialog(this, () -> deleteDynamic(sayId));
		}
	}

	/**
	 * Declared to return Unit so it can serve as the Kotlin function passed to showDeleteDialog.
	 */
	private Unit deleteDynamic(String sayId) {
		deleteAlbum(sayId);
		return null;
	}

	@Override
	public void onCommentClick(String sayId) {
		startActivity(new Intent(this, CircleDetailsActivity.class).putExtra("id", sayId));
	}

	@Override
	public void onBannerClick(List<String> images, int position) {
		// The owner edits background images through EditAlbumActivity with request code 100, which
		// onActivityResult watches. Other users' images open in a full-screen pager at the tapped
		// position.
		if (isSelf) {
			startActivityForResult(new Intent(this, EditAlbumActivity.class).putStringArrayListExtra("images", adapter.getBackgroundImages()),
			                       100);
		} else {
			ImagePagerActivity.start(this, images, position, new ImagePagerActivity.ImagePagerSize(screenSize.x, screenSize.y));
		}
	}

	@Override
	public void onSubmitClick() {
		// Request code 0 is not handled in onActivityResult, so returning from publishing does not
		// reload the list.
		startActivityForResult(new Intent(this, WonderfulReleaseActivity.class), 0);
	}

	@Override
	public void onMessage(String json) {
		// The unread count arrives as a string in JSON. A non-numeric value would make
		// Integer.parseInt throw.
		MsgInfo msgInfo = new Gson().fromJson(json, MsgInfo.class);
		if (msgInfo != null && !TextUtils.isEmpty(msgInfo.getUnread_num())) {
			umbAlbumMessageNum.setUnMsg(Integer.parseInt(msgInfo.getUnread_num()));
		}
	}

	@Override
	public void onPair(String s1, String s2) {
		// Forwards both strings to the adapter's updateSayImage, skipping them if the adapter has
		// not been created.
		if (adapter != null) {
			adapter.updateSayImage(s1, s2);
		}
	}

	@OnClick({R.id.iv_album_back, R.id.rl_album_message})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_album_back:
				// Closes the screen through finishAfterTransition, so any shared-element exit
				// transition plays first.
				finishAfterTransition();
				break;
			case R.id.rl_album_message:
				//查看未读消息
				startActivity(new Intent(this, HomeMessageRemindActivity.class));
				break;
			default:
				break;
		}
	}
}

/*
 * Handles an incoming friend request. It reads the requester's "phone" and "remark" extras and
 * loads that person's profile into the avatar, nickname bar, number and message views. The title
 * bar "同意" action accepts the invitation through the Hyphenate contact manager. On success it
 * waits one second, fetches the user's friend list and, when a remark was typed, sends it for the
 * new friend's uid. It then stores the remark locally, sends a greeting message, sets result 100
 * and finishes. The uid used for the remark comes only from the profile load, so that load must
 * have returned before the remark request runs.
 */
package com.soldavio.six.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.soldavio.six.R;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.bean.PersonInfoBean;
import com.soldavio.six.bean.ResultBean;
import com.soldavio.six.db.LocalDataManager;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.util.SharedPrefsUtils;
import com.soldavio.six.util.ToastUtils;
import com.soldavio.six.util.TokenUtil;
import com.soldavio.six.view.NickBar;

import java.util.concurrent.TimeUnit;

import rx.functions.Func1;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AgreeFriendActivity extends BaseActivity {

	@BindView(R.id.iv_agreefriend_avatar)
	ImageView        ivAgreefriendAvatar;
	@BindView(R.id.nb_agreefriend_nickname)
	NickBar          nbAgreefriendNickname;
	@BindView(R.id.tv_agreefriend_sixnum)
	TextView         tvAgreefriendSixnum;
	@BindView(R.id.et_agreefriend_msg)
	TextView         etAgreefriendMsg;
	@BindView(R.id.et_agreefriend_remark)
	EditText         etAgreefriendRemark;
	@BindView(R.id.iv_agreefriend_cancel)
	ImageView        ivAgreefriendCancel;
	/**
	 * Requester's user name. It is passed to the IM contact manager, used as the greeting's
	 * recipient and used as the key for the locally stored remark.
	 */
	private String   phone;
	/**
	 * Request message shown read-only in etAgreefriendMsg. It is separate from the remark the user
	 * types in etAgreefriendRemark.
	 */
	private String   remark;
	/**
	 * Set only when the profile load returns a result. Until then it stays null and is sent
	 * unchanged to setUserRemark.
	 */
	private String   uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agree_friend);
	}

	@Override
	protected void setListeners() {
		// These extras feed both the profile lookup and the accept button. When "phone" is missing
		// or empty, the accept button does nothing.
		phone = getIntent().getStringExtra("phone");
		remark = getIntent().getStringExtra("remark");
	}

	@Override
	protected void initView() {
		// Fills the @BindView fields through AgreeFriendActivity_ViewBinding, which also wires the
		// cancel icon to onViewClicked. It must run before any of those views is touched.
		ButterKnife.bind(this);
		//修改标题
		setTitleText("新的好友");
		enableBackButton(true);
		setMoreButtons(0, 0, "同意", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//同意好友申请
				if (!TextUtils.isEmpty(phone)) {
					acceptFriend(phone);
				}
			}
		});
	}

	@Override
	protected void initData() {
		//获取好友信息
		loadFriendInfo();
	}

	public void loadFriendInfo() {
		// The lookup runs on the io scheduler and delivers on the main thread so the views can be
		// set directly. Errors are ignored, which leaves the views blank and uid null.
		ApiClient.getMessageApi()
		         .getUsersInfoByBatchPhone(phone, TokenUtil.getToken(this))
		         .subscribeOn(Schedulers.io())
		         .observeOn(AndroidSchedulers.mainThread())
		         .subscribe(new Subscriber<PersonInfoBean>() {
			         @Override
			         public void onCompleted() {
			         }

			         @Override
			         public void onError(Throwable e) {
			         }

			         @Override
			         public void onNext(PersonInfoBean personInfoBean) {
				         //绑定头像,昵称,性别
				         bindPersonInfo(personInfoBean);
			         }

			         public void bindPersonInfo(PersonInfoBean personInfoBean) {
				         PersonInfoBean.ResultBean result = personInfoBean.getResult();
				         if (result != null) {
					         // 设置头像
					         ImageLoader.loadImage(AgreeFriendActivity.this, result.getHeader_img(), ivAgreefriendAvatar);
					         // 设置昵称
					         nbAgreefriendNickname.setNickText(result.getNickname());
					         // The second argument is true only when sex is the string "0". Any
					         // other value, including null, passes false.
					         nbAgreefriendNickname.setVipForGender(result.getVip_grade(), "0".equals(result.getSex()), true);
					         // Only an is_boss value of exactly 1 shows the CEO mark.
					         nbAgreefriendNickname.setIsCeo(result.getIs_boss() == 1);
					         // 设置66号
					         tvAgreefriendSixnum.setText(String.format("66号:  %s", result.getHh_id()));
					         //备注
					         etAgreefriendMsg.setText(remark);
					         // Kept for sendAgreeMessage, whose remark request needs the friend's
					         // uid rather than the phone.
					         uid = result.getUid();
				         }
			         }
		         });
	}

	/**
	 * Shows the progress dialog, which is hidden again either after sendAgreeMessage completes or
	 * fails, or in showAcceptError.
	 */
	public void acceptFriend(String username) {
		this.progressDialog.show();
		// Errors are routed through showAcceptError, which moves the toast and dialog hide onto
		// the main thread whatever thread the callback arrives on.
		EMClient.getInstance().contactManager().asyncAcceptInvitation(username, new EMCallBack() {
			@Override
			public void onSuccess() {
				sendAgreeMessage();
			}

			@Override
			public void onError(int code, String error) {
				showAcceptError(error);
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	private void sendAgreeMessage() {
		//延时1s后再请求
		final String remarkText = etAgreefriendRemark.getText().toString().trim();
		// The timer emits a single 0L after one second. flatMap turns it into the friend-list
		// request, so that request starts only after the delay.
		Observable.timer(1L, TimeUnit.SECONDS)
		 .flatMap(new Func1<Object, Observable<ResultBean>>() {
			 @Override
			 public Observable<ResultBean> call(Object o) {
				 return requestDelayed((Long) o);
			 }

			 public Observable<ResultBean> requestDelayed(Long aLong) {
				 // Reads the signed-in user's own number, defaulting to "" when it was never
				 // saved.
				 String phoneNum = (String) SharedPrefsUtils.getValue(AgreeFriendActivity.this, "phone_num", "");
				 return ApiClient.getMessageApi().getUserFriends(phoneNum, TokenUtil.getToken(AgreeFriendActivity.this));
			 }

		 })
		 .filter(new Func1<ResultBean, Boolean>() {
			 @Override
			 public Boolean call(ResultBean resultBean) {
				 // Drops a null response or any errno other than 0. A dropped item does not raise
				 // an error, so the chain still reaches onCompleted.
				 return isSuccess(resultBean);
			 }

			 public Boolean isSuccess(ResultBean resultBean) {
				 return resultBean != null && resultBean.errno == 0;
			 }

		 })
		 .filter(new Func1<ResultBean, Boolean>() {
			 @Override
			 public Boolean call(ResultBean resultBean) {
				 return hasRemark(resultBean);
			 }

			 public Boolean hasRemark(ResultBean resultBean) {
				 // Looks only at remarkText and ignores the response. With errno 0 and remark
				 // "colleague" the remark request is sent; with an empty remark it is skipped.
				 return !TextUtils.isEmpty(remarkText);
			 }

		 })
		 //请求添加备注
		 .flatMap(new Func1<ResultBean, Observable<ResultBean>>() {
			 @Override
			 public Observable<ResultBean> call(ResultBean resultBean) {
				 return submitRemark(resultBean);
			 }

			 public Observable<ResultBean> submitRemark(ResultBean resultBean) {
				 // Uses the uid captured by loadFriendInfo, paired with the remark text captured
				 // at the start of sendAgreeMessage.
				 return ApiClient.getUserApi().setUserRemark(TokenUtil.getToken(AgreeFriendActivity.this), uid, remarkText);
			 }

		 }).subscribeOn(Schedulers.io())
		   .observeOn(AndroidSchedulers.mainThread())
		   .subscribe(new Subscriber<ResultBean>() {
			   @Override
			   public void onCompleted() {
				   // Runs whether the remark was submitted, skipped for being empty, or dropped by
				   // the errno filter. In all those cases the local remark is saved and the
				   // greeting is sent.
				   LocalDataManager.getInstance(AgreeFriendActivity.this).saveFriendRemark(phone, remarkText);
				   //发送默认文本消息,关闭进度框
				   EMMessage message = EMMessage.createTxtSendMessage("你好，我已同意添加好友!", phone);
				   EMClient.getInstance().chatManager().sendMessage(message);
				   progressDialog.hide();
				   // Result code 100 tells the caller the request was accepted before the screen
				   // closes.
				   setResult(100);
				   finish();
			   }

			   @Override
			   public void onError(Throwable e) {
				   // Any failure in the delay, friend-list or remark stage lands here. The
				   // invitation was already accepted at that point, but the activity stays open
				   // and sends no greeting.
				   ToastUtils.show(AgreeFriendActivity.this, e.getMessage());
				   progressDialog.hide();
			   }

			   @Override
			   public void onNext(ResultBean resultBean) {
				   handleResult(resultBean);
			   }

			   public void handleResult(ResultBean resultBean) {

			   }

		   });
	}

	/**
	 * Reached through the debouncing listener set up in AgreeFriendActivity_ViewBinding. It
	 * empties only the remark field.
	 */
	@OnClick(R.id.iv_agreefriend_cancel)
	public void onViewClicked() {
		//清空备注
		etAgreefriendRemark.setText("");
	}

	private void showAcceptError(String error) {
		// Observable.just with observeOn(mainThread) re-posts the error text so the toast and the
		// dialog hide run on the UI thread.
		Observable.just(error)
		 .observeOn(AndroidSchedulers.mainThread())
		 .subscribe(new Subscriber<String>() {
			 @Override
			 public void onCompleted() {
			 }

			 @Override
			 public void onError(Throwable e) {
			 }

			 @Override
			 public void onNext(String error) {
				 showErrorToast(error);
			 }

			 public void showErrorToast(String error) {
				 ToastUtils.show(AgreeFriendActivity.this, error);
				 progressDialog.hide();
			 }
		 });
	}
}

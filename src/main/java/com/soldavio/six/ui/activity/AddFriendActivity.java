/*
 * Screen for sending a friend request to the user whose id arrives in the "uId" intent extra. On
 * load it fetches that user's profile to show the avatar, nickname, badges and number, and to fill
 * targetUid. It also turns the phone number saved in preferences into a profile, taken from local
 * data or from the server, to prefill the request message. Pressing send first asks the Hyphenate
 * contact manager to add the contact. When that succeeds and targetUid is known, it calls the
 * addFriend API with the remark, records the pending request locally and closes the screen.
 */
package com.soldavio.six.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.soldavio.six.MyConstant;
import com.soldavio.six.R;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.db.LocalDataManager;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.bean.PersonInfoBean;
import com.soldavio.six.bean.ResultBean;
import com.soldavio.six.bean.daoentity.UserEntity;
import com.soldavio.six.net.callback.BaseResponse;
import com.soldavio.six.net.callback.ResponseObserver;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.util.SharedPrefsUtils;
import com.soldavio.six.util.TokenUtil;
import com.soldavio.six.util.ToastUtils;
import com.soldavio.six.view.NickBar;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AddFriendActivity extends BaseActivity implements TextWatcher{

    @BindView(R.id.iv_addfriend_avatar)
    ImageView ivAddfriendAvatar;
    @BindView(R.id.nb_addfriend_nickname)
    NickBar nbAddfriendNickname;
    @BindView(R.id.tv_addfriend_sixnum)
    TextView tvAddfriendSixnum;
    @BindView(R.id.et_addfriend_remark)
    EditText etAddfriendRemark;
    @BindView(R.id.et_addfriend_msg)
    EditText etAddfriendMsg;
    /**
     * Read from the intent extra. It is passed to the profile lookup and to the Hyphenate
     * add-contact call, and it is the key of the local request record.
     */
    private String friendUid;
    /**
     * Taken from the fetched profile. It stays null until onReport's response arrives, and
     * publishFriendRequest will not send while it is empty.
     */
    private String targetUid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_friend_layout);
    }

    @Override
    protected void setListeners() {
        // onReport and the send button both read friendUid, so it has to be set before either of
        // them runs.
        friendUid = getIntent().getStringExtra("uId");
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTitleText(getString(R.string.add_friend_title));
        enableBackButton(true);
        // Send button listener. Both outcomes of the IM add-contact call go to
        // publishFriendRequest, and on failure the IM error text is passed along.
        setMoreButtons(0, 0, getString(R.string.btn_send), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                EMClient.getInstance().contactManager().aysncAddContact(friendUid,etAddfriendMsg.getText().toString().trim()
                        , new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        publishFriendRequest(true,"");
                    }

                    @Override
                    public void onError(int code, String error) {
                        publishFriendRequest(false,error);
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }
                });
            }
        });
        etAddfriendMsg.addTextChangedListener(this);
    }

    @Override
    protected void initData() {
        onReport();
        loadPhoneContact();
    }

    /**
     * Looks up the profile for friendUid; on success it shows the profile and stores the uid in
     * targetUid. Errors are swallowed, which leaves the views empty and targetUid unset.
     */
    private void onReport() {
        Observable.just(friendUid)
                .flatMap(new Func1<String, Observable<PersonInfoBean>>() {
                    @Override
                    public Observable<PersonInfoBean> call(String s) {
                        return requestPersonInfo(s);
                    }

                    private Observable<PersonInfoBean> requestPersonInfo(String s) {
                        return ApiClient.getMessageApi().getUsersInfoByBatchPhone(s, TokenUtil.getToken(AddFriendActivity.this));
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PersonInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(PersonInfoBean personInfoBean) {
                showPerson(personInfoBean);
            }

            private void showPerson(PersonInfoBean personInfoBean) {
                if(personInfoBean!=null&&personInfoBean.getResult()!=null){
                    PersonInfoBean.ResultBean bean = personInfoBean.getResult();
                    targetUid=bean.getUid();
                    ImageLoader.loadImage(AddFriendActivity.this,bean.getHeader_img(),ivAddfriendAvatar);
                    nbAddfriendNickname.setNickText(bean.getNickname());
                    // A sex value of "0" becomes the boolean argument of setVipForGender.
                    nbAddfriendNickname.setVipForGender(bean.getVip_grade(),"0".equals(bean.getSex()),true);
                    nbAddfriendNickname.setIsCeo(bean.getIs_boss()==1);
                    tvAddfriendSixnum.setText(String.format("66号:  %s",bean.getHh_id()));
                }
            }
        });
    }

    /**
     * Resolves the phone number stored under "phone_num" to a profile and prefills the request
     * message from it; nothing happens when no number is stored.
     */
    private void loadPhoneContact() {
        String phoneNum= (String) SharedPrefsUtils.getValue(this, "phone_num","");
        if(!TextUtils.isEmpty(phoneNum))
        Observable.just(phoneNum).flatMap(new Func1<String, Observable<PersonInfoBean>>() {
            @Override
            public Observable<PersonInfoBean> call(String s) {
                return lookupPerson(s);
            }

            private Observable<PersonInfoBean> lookupPerson(String s) {
                // A local user that has a uid is used without a network call. toPersonInfo wraps
                // it with errno -1, so saveContact below does not save it again.
                UserEntity entity = LocalDataManager.getInstance(AddFriendActivity.this).getUserByPhone(s);
                if(entity!=null&&!TextUtils.isEmpty(entity.getUid()))
                return Observable.just(toPersonInfo(entity));
                else {
                    return ApiClient.getMessageApi().getUsersInfoByBatchPhone(s,TokenUtil.getToken(AddFriendActivity.this));
                }
            }
        }).doOnNext(new Action1<PersonInfoBean>() {
            @Override
            public void call(PersonInfoBean bean) {
                onPersonLoaded(bean);
            }

            // Runs before the switch to the main thread, so the database writes in saveContact do
            // not happen on the UI thread.
            private void onPersonLoaded(PersonInfoBean bean) {
                saveContact(bean);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PersonInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(PersonInfoBean bean) {
                showIntro(bean);
            }

            private void showIntro(PersonInfoBean bean) {
                if (bean != null && bean.getResult() != null) {
                    String nickName = bean.getResult().getNickname();
                    String requestMsg = String.format("你好,我是%s", nickName);
                    SpannableString ss = new SpannableString(requestMsg);
                    // The span covers the first match of the nickname. For a nickname "Amy", the
                    // text is the five-character greeting prefix followed by "Amy", so indexes 5
                    // to 8 are coloured.
                    int nickindex = ss.toString().indexOf(nickName);
                    if (nickindex != -1)
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), nickindex, nickindex + nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Setting the text fires onTextChanged, which enables the send button once the
                    // message is non-blank.
                    etAddfriendMsg.setText(ss);
                }
            }
        });
    }
    /**
     * Saves only server answers with errno 0, so results built by toPersonInfo (errno -1) are
     * skipped. It writes both the user row and a friend-relation row keyed by phone.
     */
    private void saveContact(PersonInfoBean bean) {
        if(bean.errno==0){
            PersonInfoBean.ResultBean resultBean=bean.getResult();
            if(resultBean!=null){
                LocalDataManager.getInstance(this).saveUser(resultBean.getPhone(),resultBean.getUid(),resultBean.getHeader_img(),
                        resultBean.getNickname(),resultBean.getSex(),resultBean.getIs_boss(),resultBean.getVip_grade());
                LocalDataManager.getInstance(this).saveFriendNexusWithMsg(resultBean.getPhone(),"",0,0,resultBean.getRemark());
            }
        }
    }
    private PersonInfoBean toPersonInfo(UserEntity entity ){
        PersonInfoBean bean = new PersonInfoBean();
        PersonInfoBean.ResultBean resultBean = new PersonInfoBean.ResultBean();
        resultBean.setHeader_img(entity.getAvatar());
        resultBean.setNickname(entity.getNickName());
        resultBean.setPhone(entity.getPhone());
        resultBean.setUid(entity.getUid());
        bean.setResult(resultBean);
        // The value -1 keeps saveContact from writing this locally sourced data back.
        bean.errno=-1;
        return bean;
    }
    /**
     * Continues from the IM add-contact result. If canAdd is false or targetUid is still empty,
     * the stream fails with msg, which onError shows as a toast. Otherwise addFriend is sent with
     * targetUid and the remark. The remark and the message are read into finals up front so the
     * stream's steps can use them.
     */
    private void publishFriendRequest(boolean canAdd,String msg) {
        final String remark = etAddfriendRemark.getText().toString();
        final String requestMsg = etAddfriendMsg.getText().toString().trim();
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if(canAdd&&!TextUtils.isEmpty(targetUid)){
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }else {
                    subscriber.onError(new Throwable(msg));
                    subscriber.onCompleted();
                }
            }
        }).flatMap(new Func1<Boolean, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(Boolean aBoolean) {
                return sendRequest(aBoolean);
            }

            private Observable<ResultBean> sendRequest(Boolean aBoolean) {
                return ApiClient.getMessageApi().addFriend(TokenUtil.getToken(AddFriendActivity.this), targetUid, remark);
            }
        }).doOnNext(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean resultBean) {
                saveFriendRecord(resultBean);
            }

            private void saveFriendRecord(ResultBean resultBean) {
                // Only errno 0 records the request locally. The record is keyed by friendUid and
                // holds the message, MyConstant.NEXUS_STRANGER, REQUEST_HAVE and the remark.
                if (resultBean.errno == 0) {
                    LocalDataManager.getInstance(AddFriendActivity.this).saveFriendNexusWithMsg(friendUid, requestMsg, MyConstant.NEXUS_STRANGER,
                            MyConstant.REQUEST_HAVE, remark);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                // Hides the progress dialog that was shown when send was pressed.
                progressDialog.hide();
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleResponse((ResultBean) response);
            }

            @Override
            public void showError(String errorMsg) {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Shows the error text. For a refused send this is the msg that was passed into
                // publishFriendRequest.
                ToastUtils.showToast(AddFriendActivity.this,e.getMessage());
            }

            public void handleResponse(ResultBean result) {
                // Confirms the request with a toast and closes the screen.
                ToastUtils.showToast(AddFriendActivity.this, getString(R.string.add_friend_publish));
                finish();
            }
        });
    }

    @OnClick({R.id.iv_addfriend_cancelremark})
    public void onViewClicked() {
        // Clears the remark field; the remark is read again when the request is published.
        etAddfriendRemark.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The button state follows the trimmed message. Any non-blank text makes it blue and
        // clickable; blank text makes it grey and unclickable.
        if(etAddfriendMsg.getText().toString().trim().length()>0){
            moreTextView.setTextColor(ContextCompat.getColor(this,R.color.blue_main));
            moreTextView.setClickable(true);
        }else {
            moreTextView.setTextColor(ContextCompat.getColor(this,R.color.light_black));
            moreTextView.setClickable(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

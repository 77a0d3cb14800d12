/*
 * Shows a user's profile screen, either the signed-in user's own or another user's, depending on
 * whether the id passed in the intent matches the stored user id. onCreate sets up a three-page
 * ViewPager and then calls loadUserData. The profile response fills the header through
 * showUserInfo. That method starts two more loads: updateRelation for the friend, stranger or
 * blacklist state, and loadWallet for the call allowance. Clicks on the header, the more-dialog
 * and the call button all depend on the phone field, which is set only after the profile loads.
 * They then open chat, friend, report or voice-call screens, or change the contact and blacklist
 * state through ChatHelper.
 */
package com.soldavio.six.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.soldavio.six.MyConstant;
import com.soldavio.six.R;
import com.soldavio.six.adapter.TabPagerAdapter;
import com.soldavio.six.easeui.EaseConstant;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.net.callback.BaseResponse;
import com.soldavio.six.net.callback.ResponseObserver;
import com.soldavio.six.bean.MineBean;
import com.soldavio.six.bean.UserWalletBean;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.ui.fragment.PersionDataDynamicFragment;
import com.soldavio.six.ui.fragment.PersionDataFragment;
import com.soldavio.six.ui.fragment.PersionDataSportFragment;
import com.soldavio.six.util.AppUtils;
import com.soldavio.six.util.ChatHelper;
import com.soldavio.six.util.FriendRepository;
import com.soldavio.six.util.GiftDialogManager;
import com.soldavio.six.util.Logger;
import com.soldavio.six.util.SharedPrefsUtils;
import com.soldavio.six.util.StringUtils;
import com.soldavio.six.util.TokenUtil;
import com.soldavio.six.util.ToastUtils;
import com.soldavio.six.db.LocalDataManager;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.view.NickBar;
import com.soldavio.six.view.dialog.PersonalMoreDialog;

import java.util.Arrays;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the pager's scroll listener, as the adapter's source of fragments, and as the callback
 * target for the more-actions dialog's add, blacklist and report choices.
 */
public class UserDataActivity extends BaseActivity implements ViewPager.OnPageChangeListener, TabPagerAdapter.FragmentProvider, PersonalMoreDialog.PersonalMoreListener {


    @BindView(R.id.iv_person_back)
    ImageView iv_person_back;


    @BindView(R.id.headIv)
    ImageView headIv;
    @BindView(R.id.nameTv)
    NickBar nameTv;
    @BindView(R.id.perdataRl)
    RelativeLayout perdataRl;
    @BindView(R.id.tv_personal_profile_add_friend)
    TextView tvPersonalProfileAddFriend;
    @BindView(R.id.tv_personal_profile_chat)
    TextView tvPersonalProfileChat;
    @BindView(R.id.ll_personal_profile_button)
    LinearLayout llPersonalProfileButton;
    @BindView(R.id.friendPointIv)
    ImageView friendPointIv;
    @BindView(R.id.friendRl)
    RelativeLayout friendRl;
    @BindView(R.id.callRecordPointIv)
    ImageView callRecordPointIv;
    @BindView(R.id.callRecordRl)
    RelativeLayout callRecordRl;
    @BindView(R.id.strangerPointIv)
    ImageView strangerPointIv;
    @BindView(R.id.strangerRl)
    RelativeLayout strangerRl;


    @BindView(R.id.sexIv)
    ImageView sexIv;
    @BindView(R.id.ageTv)
    TextView ageTv;

    @BindView(R.id.phoneCostTv)
    TextView phoneCostTv;
    @BindView(R.id.industryTv)
    TextView industryTv;
    @BindView(R.id.autographTv)
    TextView autographTv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.rightIv)
    ImageView rightIv;
    @BindView(R.id.friendTv)
    TextView friendTv;
    @BindView(R.id.callRecordTv)
    TextView callRecordTv;
    @BindView(R.id.strangerTv)
    TextView strangerTv;
    @BindView(R.id.stateTv)
    TextView stateTv;
    @BindView(R.id.lineV)
    View lineV;
    @BindView(R.id.sexBgIv)
    LinearLayout sexBgIv;
    @BindView(R.id.callIv)
    ImageView callIv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.iv_personal_profile_loading)
    ImageView ivPersonalProfileLoading;
    @BindView(R.id.ll_personal_profile_loading)
    FrameLayout llPersonalProfileLoading;
    @BindView(R.id.topRl)
    RelativeLayout topRl;
    @BindView(R.id.tabRl)
    RelativeLayout tabRl;

    /**
     * Created only when viewing someone else, so it stays null on the user's own profile.
     */
    private PersonalMoreDialog moreDialog;
    /**
     * Set when a header tab is tapped so that scroll callbacks during the programmatic page change
     * do not repaint the tab highlights. It is cleared once the pager reaches currentTab.
     */
    private boolean tabClicked = false;
    /**
     * Page index chosen by the last header tab tap, or -1 before any tap; onPageScrolled compares
     * positions against it.
     */
    private int currentTab = -1;
    /**
     * True when the intent's uid equals the stored user id. This chooses the profile request, the
     * title, and whether the chat, friend and call buttons appear.
     */
    private boolean isSelf = false;

    /**
     * Contact id of the viewed user, taken from the profile result. It stays null until loading
     * succeeds, so every action that checks it for emptiness does nothing before then.
     */
    private String phone;
    private String remark;
    /**
     * Id of the profile being viewed, from the intent. It is parsed with Integer.parseInt in the
     * requests, so it must hold a decimal integer.
     */
    private String uid;

    private TabPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perdata_layout);
        ButterKnife.bind(this);
        hideTitleLayout();

        // Stored id of the signed-in user. It is kept in a local variable that shadows the field,
        // so both ids can be compared below.
        String uid = (String) SharedPrefsUtils.getValue(this, "user_id", "");
        this.uid = getIntent().getStringExtra("uid");
        // Both ids are required; without either one there is nothing to compare or load, so the
        // screen closes before any view is set up.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(this.uid)) {
            finish();
            return;
        }

        isSelf = !TextUtils.isEmpty(uid) && uid.equals(this.uid);

        // Three pages with fixed titles; the fragments themselves come from getFragment through
        // the provider set on the next line.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), 3, Arrays.asList("个人资料", "个人动态", "社交活动"), this);

        pagerAdapter.setProvider(this);

        viewpager.setAdapter(pagerAdapter);
        viewpager.addOnPageChangeListener(this);

        if (isSelf) {
            titleTv.setText("我的资料");
            llPersonalProfileButton.setVisibility(View.GONE);
        } else {
            titleTv.setText("详细资料");
            moreDialog = PersonalMoreDialog.newInstance();
            moreDialog.setListener(this);
        }
        // Plays the animated loading image in the overlay that covers the profile until
        // loadUserData succeeds.
        Glide.with(this).load(R.drawable.loading).asGif().into(ivPersonalProfileLoading);
        loadUserData();
    }


    @Override
    public Fragment getFragment(int pos) {
        if (pos == 0) {
            return PersionDataFragment.newInstance(pos, isSelf, userId, uid);
        } else if (pos == 1) {
            return PersionDataDynamicFragment.newInstance(pos, uid);
        } else if (pos == 2) {
            return PersionDataSportFragment.newInstance(pos, uid);
        }
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListeners() {

    }

    @OnClick({R.id.callIv, R.id.rightIv, R.id.tv_personal_profile_chat, R.id.tv_personal_profile_add_friend, R.id.strangerRl, R.id.callRecordRl, R.id.iv_person_back, R.id.friendRl, R.id.ll_personal_profile_loading})
    public void onClick(View view) {
        switch (view.getId()) {
            // The button is only tappable while the viewed user is online, because showUserInfo
            // turns off its clickability otherwise.
            case R.id.callIv://语音通话
                startVoiceCall();
                break;
            // The header rows map to pages out of name order: strangerRl selects page 0, friendRl
            // page 1 and callRecordRl page 2. Each case highlights its row in blue, greys the
            // other two, and records the page in currentTab.
            case R.id.strangerRl:
                // Raised before setCurrentItem so the scroll callbacks it triggers leave this
                // highlight alone until the pager arrives.
                tabClicked = true;
                strangerTv.setTextColor(Color.parseColor("#3688FF"));
                strangerPointIv.setVisibility(View.VISIBLE);
                friendTv.setTextColor(Color.parseColor("#999999"));
                friendPointIv.setVisibility(View.INVISIBLE);
                callRecordTv.setTextColor(Color.parseColor("#999999"));
                callRecordPointIv.setVisibility(View.INVISIBLE);
                viewpager.setCurrentItem(0);
                currentTab = 0;
                break;
            case R.id.callRecordRl:
                tabClicked = true;
                strangerTv.setTextColor(Color.parseColor("#999999"));
                strangerPointIv.setVisibility(View.INVISIBLE);
                friendTv.setTextColor(Color.parseColor("#999999"));
                friendPointIv.setVisibility(View.INVISIBLE);
                callRecordTv.setTextColor(Color.parseColor("#3688FF"));
                callRecordPointIv.setVisibility(View.VISIBLE);
                viewpager.setCurrentItem(2);
                currentTab = 2;
                break;
            case R.id.iv_person_back:
                finishAfterTransition();
                break;
            case R.id.friendRl:
                tabClicked = true;
                strangerTv.setTextColor(Color.parseColor("#999999"));
                strangerPointIv.setVisibility(View.INVISIBLE);
                friendTv.setTextColor(Color.parseColor("#3688FF"));
                friendPointIv.setVisibility(View.VISIBLE);
                callRecordTv.setTextColor(Color.parseColor("#999999"));
                callRecordPointIv.setVisibility(View.INVISIBLE);
                viewpager.setCurrentItem(1);
                currentTab = 1;
                break;
            // Does nothing until the profile has loaded and supplied phone.
            case R.id.tv_personal_profile_add_friend:
                if (!TextUtils.isEmpty(phone)) {
                    startActivity(new Intent(this, AddFriendActivity.class).putExtra("uId", phone));
                }
                break;
            case R.id.tv_personal_profile_chat:
                if (!TextUtils.isEmpty(phone)) {
                    // The chat screen is keyed by the contact id in phone, not by uid, and is
                    // opened as a one-to-one chat.
                    startActivity(new Intent(this, ChatActivity.class).putExtra("id", phone).putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE));
                }

                break;
            // The overlay doubles as a retry button. A failed or empty load hides only the spinner
            // and leaves the overlay visible, so a tap with the spinner gone reloads, while taps
            // during a running load are ignored.
            case R.id.ll_personal_profile_loading:// 重新加载
                if (ivPersonalProfileLoading.getVisibility() == View.GONE) {
                    loadUserData();
                    Logger.INSTANCE.logDebug("数据有误");
                }
                break;
            case R.id.rightIv:
                // rightIv is made visible only for other users, the only case where moreDialog
                // exists.
                moreDialog.show(getFragmentManager(), "更多");
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (!tabClicked) {
            if (position == 0) {
                strangerTv.setTextColor(Color.parseColor("#3688FF"));
                strangerPointIv.setVisibility(View.VISIBLE);
                friendTv.setTextColor(Color.parseColor("#999999"));
                friendPointIv.setVisibility(View.INVISIBLE);
                callRecordTv.setTextColor(Color.parseColor("#999999"));
                callRecordPointIv.setVisibility(View.INVISIBLE);
            } else if (position == 1) {
                strangerTv.setTextColor(Color.parseColor("#999999"));
                strangerPointIv.setVisibility(View.INVISIBLE);
                friendTv.setTextColor(Color.parseColor("#3688FF"));
                friendPointIv.setVisibility(View.VISIBLE);
                callRecordTv.setTextColor(Color.parseColor("#999999"));
                callRecordPointIv.setVisibility(View.INVISIBLE);
            } else if (position == 2) {
                strangerTv.setTextColor(Color.parseColor("#999999"));
                strangerPointIv.setVisibility(View.INVISIBLE);
                friendTv.setTextColor(Color.parseColor("#999999"));
                friendPointIv.setVisibility(View.INVISIBLE);
                callRecordTv.setTextColor(Color.parseColor("#3688FF"));
                callRecordPointIv.setVisibility(View.VISIBLE);
            }
        }
        // Runs whether or not the highlight was repainted above, so swipe-driven highlighting
        // resumes as soon as a tapped page is reached.
        if (position == currentTab)
            tabClicked = false;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 加载信息
     */
    private void loadUserData() {
        // Shows the overlay and spinner again, so a retry from the overlay looks the same as the
        // first load.
        llPersonalProfileLoading.setVisibility(View.VISIBLE);
        ivPersonalProfileLoading.setVisibility(View.VISIBLE);
        (isSelf ?
                ApiClient.getUserApi().getUserInfoWithUid(TokenUtil.getToken(this), Integer.parseInt(userId), new AppUtils().getVersionName(this), 1) :
                ApiClient.getUserApi().getUserInfoForViewer(TokenUtil.getToken(this), Integer.parseInt(userId), Integer.parseInt(uid), new AppUtils().getVersionName(this), 2)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver() {
            @Override
            public void onSuccess(BaseResponse response) {
                handleResponse((MineBean) response);
            }

            public void handleResponse(MineBean response) {

                // A missing body or missing result hides only the spinner. The overlay stays up as
                // the retry target handled in onClick.
                if (response != null && response.getResult() != null) {

                    llPersonalProfileLoading.setVisibility(View.GONE);
                    ivPersonalProfileLoading.setVisibility(View.GONE);

                    // Caches the loaded user's contact id, uid, avatar, nickname, sex and rank
                    // flags locally before the header is drawn.
                    LocalDataManager.getInstance(UserDataActivity.this).saveUser(response.getResult().getPhone(), response.getResult().getUid(), response.getResult().getHeader_img(), response.getResult().getNickname(), response.getResult().getSex(), response.getResult().getIs_boss(), response.getResult().getVip_grade());
                    showUserInfo(response.getResult());
                } else {
                    ivPersonalProfileLoading.setVisibility(View.GONE);
                }
            }

            @Override
            public void showError(String error) {
                ivPersonalProfileLoading.setVisibility(View.GONE);
                ToastUtils.show(UserDataActivity.this, error);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                progressDialog.hide();
            }
        });
    }


    /**
     * 显示用户信息
     */
    private void showUserInfo(MineBean.ResultBean result) {
        // phone and telCost must be assigned before updateRelation and loadWallet run, because
        // both read them: the relation lookup is keyed by phone, and applyWallet divides by
        // telCost.
        phone = result.getPhone();
        remark = result.getRemark();
        telCost = result.getTel_cost();
        updateRelation(phone, remark);
        loadWallet();

        if (isSelf) {
            callIv.setVisibility(View.GONE);
        } else {
            // The more-actions button stays hidden for the official account, so that profile
            // cannot be reported or blacklisted from here.
            if (!phone.equals(MyConstant.OFFICIAL_PHONE)) {
                rightIv.setVisibility(View.VISIBLE);
            }
            callIv.setVisibility(View.VISIBLE);
            // Online status 1 is the only value treated as online; any other value shows the off
            // icon and blocks the call button.
            if (result.getOnline_status() == 1) {
                callIv.setImageResource(R.drawable.icon_phone_on);
                callIv.setClickable(true);
            } else {
                callIv.setImageResource(R.drawable.icon_phone_off);
                callIv.setClickable(false);
            }
        }

        if (result.getOnline_status() == 1) {
            stateTv.setText("[电话上线]");
            stateTv.setTextColor(Color.parseColor("#28CA3C"));
        } else {
            stateTv.setText("[电话离线]");
            stateTv.setTextColor(Color.parseColor("#999999"));
        }

        ImageLoader.loadThumbnail(this, result.getHeader_img(), headIv);
        nameTv.setNickText(result.getNickname());
        nameTv.setGenderIcon(false, false);
        industryTv.setText("行业：" + (StringUtils.isNotEmpty(result.getVocation()) ? result.getVocation() : "保密"));
        // Sex "0" gets the male background and icon; every other value, including empty, gets the
        // female ones.
        if (result.getSex().equals("0")) {
            sexBgIv.setBackgroundResource(R.drawable.bg_home_left_blue);
            sexIv.setImageResource(R.drawable.icon_sex_man);
        } else {
            sexBgIv.setBackgroundResource(R.drawable.bg_home_left_pink);
            sexIv.setImageResource(R.drawable.icon_sex_woman);
        }
        ageTv.setText(" · " + result.getAge());
        // The user's own profile shows total diamond income, while another user's profile shows
        // their per-minute call price instead.
        if (isSelf) {
            phoneCostTv.setText("收益：共" + result.getDiamond_income() + "钻");
        } else {
            phoneCostTv.setText("电话：" + result.getTel_cost() + "票/分钟");
        }

        autographTv.setText(StringUtils.isNotEmpty(result.getTel_signature()) ? "电签：" + result.getTel_signature() : "电签：愿你被世界温柔以待");
        friendTv.setText("个人动态" + result.getSay_num());
        callRecordTv.setText("社交活动" + result.getRelease_num());
    }

    /**
     * Price per minute of calling the viewed user. It is replaced from the profile in showUserInfo
     * and used as the divisor in applyWallet.
     */
    private String telCost = "0";

    @Override
    public void onAdd(int mode) {
        if (!TextUtils.isEmpty(phone))
            if (mode == MyConstant.NEXUS_FRIEND) {
                new AlertDialog.Builder(this).setTitle("删除好友").setMessage("将好友删除,将同时删除与好友的聊天记录").setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progressDialog.show();
                        ChatHelper.getInstance().deleteContact(phone).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                            @Override
                            public void onNext(Object data) {
                                onResult((Boolean) data);
                            }

                            @Override
                            public void onCompleted() {
                                progressDialog.hide();
                            }

                            @Override
                            public void onError(Throwable e) {
                                progressDialog.hide();
                                ToastUtils.show(UserDataActivity.this, "删除失败,请稍候重试...");
                            }

                            public void onResult(Boolean bool) {
                                // A false result leaves the UI unchanged and shows nothing. Only a
                                // true result brings back the add button and moves the dialog to
                                // stranger mode.
                                if (bool) {
                                    tvPersonalProfileAddFriend.setVisibility(View.VISIBLE);
                                    moreDialog.setMode(MyConstant.NEXUS_STRANGER);

                                }
                            }
                        });

                    }
                }).setNegativeButton("否", null).show();

            } else
                startActivity(new Intent(this, AddFriendActivity.class).putExtra("uId", phone));
    }

    @Override
    public void onBlack(int mode) {
        if (!TextUtils.isEmpty(phone))
            if (mode == MyConstant.NEXUS_ENEMIES) {
                progressDialog.show();
                ChatHelper.getInstance().removeFromBlacklist(phone).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object data) {
                        onResult((Boolean) data);
                    }

                    @Override
                    public void onCompleted() {
                        progressDialog.hide();
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.hide();
                        ToastUtils.show(UserDataActivity.this, "移除失败,请稍候重试...");
                    }

                    public void onResult(Boolean bool) {
                        if (bool) {
                            // Clears the stored relation to 0, then re-queries it through
                            // updateRelation with an empty remark, so the dialog mode and add
                            // button follow the fresh state.
                            LocalDataManager.getInstance(UserDataActivity.this).saveFriendNexus(phone, "", 0, 0);
                            updateRelation(phone, "");
                        }
                    }
                });
            } else
                new AlertDialog.Builder(this).setTitle("确认将该好友加入黑名单").setMessage("如果想要移除黑名单,请在设置-->个人设置-->黑名单中移除...").setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progressDialog.show();
                        ChatHelper.getInstance().addToBlacklist(phone).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                            @Override
                            public void onNext(Object data) {
                                onResult((Boolean) data);
                            }

                            @Override
                            public void onCompleted() {
                                progressDialog.hide();
                            }

                            @Override
                            public void onError(Throwable e) {
                                progressDialog.hide();
                                ToastUtils.show(UserDataActivity.this, "添加失败,请稍候重试...");
                            }

                            public void onResult(Boolean bool) {
                                if (bool) {
                                    // Stores the blacklist relation locally and updates the dialog
                                    // and add button directly, without re-querying, unlike the
                                    // removal path above.
                                    LocalDataManager.getInstance(UserDataActivity.this).saveFriendNexus(phone, "", MyConstant.NEXUS_ENEMIES, 0);
                                    moreDialog.setMode(MyConstant.NEXUS_ENEMIES);
                                    tvPersonalProfileAddFriend.setVisibility(View.GONE);
                                } else
                                    ToastUtils.show(UserDataActivity.this, "添加失败,请稍候重试...");

                            }
                        });
                    }
                }).setNegativeButton("否", null).show();
    }

    @Override
    public void onReport() {
        if (!TextUtils.isEmpty(phone)) {
            startActivity(new Intent(this, ReportActivity.class).putExtra("reportId", phone));
        }
    }

    private void updateRelation(String hxid, String remark) {
        // Resolves the stored or fetched relation for the contact id and maps it onto the dialog
        // mode and the add button. Errors are ignored, so a failed lookup leaves both as they
        // were.
        FriendRepository.getInstance(this).fetchFriendNexus(hxid, remark, new Subscriber<Integer>() {

            @Override
            public void onCompleted() {
                // Also dismisses the shared progress dialog that blacklist removal may have shown
                // before calling this method.
                progressDialog.hide();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Integer integer) {
                onResult(integer);
            }

            public void onResult(Integer mode) {
                if (mode == MyConstant.NEXUS_STRANGER) {
                    moreDialog.setMode(MyConstant.NEXUS_STRANGER);
                    tvPersonalProfileAddFriend.setVisibility(View.VISIBLE);
                } else if (mode == MyConstant.NEXUS_FRIEND) {
                    moreDialog.setMode(MyConstant.NEXUS_FRIEND);
                    // For the official account the add button keeps whatever visibility it had,
                    // even when the relation is friend.
                    if (!hxid.equals(MyConstant.OFFICIAL_PHONE)) {
                        tvPersonalProfileAddFriend.setVisibility(View.GONE);
                    }
                } else if (mode == MyConstant.NEXUS_ENEMIES) {
                    moreDialog.setMode(MyConstant.NEXUS_ENEMIES);
                    tvPersonalProfileAddFriend.setVisibility(View.GONE);
                }

            }
        });
    }


    private void loadWallet() {
        // Queried with uid, the viewed profile's id, after showUserInfo has set telCost. Failures
        // are silent and leave picketCount at its current value.
        ApiClient
                .getTelApi()
                .getUserWallet(TokenUtil.getToken(this), Integer.parseInt(uid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        handleResponse((UserWalletBean) response);
                    }

                    public void handleResponse(UserWalletBean response) {
                        applyWallet(response);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void showError(String error) {
                    }
                });
    }

    /**
     * 余额按通话单价可支付的通话分钟数
     */
    private long picketCount;

    private void applyWallet(UserWalletBean wallet) {
        // Divides the wallet balance by the per-minute price, then turns the quotient into text
        // and parses it back. The quotient must therefore print as a whole number; with
        // whole-number values, a balance of 50 and a price of 3 give 16.
        picketCount = Long.parseLong(wallet.getResult().getSix_picket() / Integer.parseInt(telCost) + "");
    }

    protected void startVoiceCall() {
        // A call needs a live chat-server connection first. With a connection, a positive
        // picketCount opens the outgoing call screen; otherwise a recharge dialog appears.
        // picketCount is 0 until the wallet loads, so an early tap shows the recharge dialog.
        if (!EMClient.getInstance().isConnected())
            Toast.makeText(this, R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
        else if (picketCount > 0) {
            // The call screen gets the contact id as username, isComingCall false to mark an
            // outgoing call, and uid for the viewed profile.
            startActivity(new Intent(this, VoiceCallActivity.class).putExtra("username", phone).putExtra("isComingCall", false).putExtra("uid", uid));
        } else {
            GiftDialogManager.INSTANCE.showSuperPraiseRechargeDialog(this, 2);
        }
    }
}

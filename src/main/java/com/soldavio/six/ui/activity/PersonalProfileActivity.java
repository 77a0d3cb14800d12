/*
 * Shows one user's profile, either the signed-in user's own or another user's picked by the "uid"
 * extra, and lets the viewer like, chat, add or delete a friend, blacklist, report and set a
 * remark. setListeners works out isSelf, initView shapes the screen from it, and initData starts
 * requestProfile, whose answer goes to bindProfile and then to checkFriendship. Fields such as
 * phone are filled by bindProfile and read later by click handlers. Network and chat calls run on
 * the io scheduler and deliver results on the main thread before touching views.
 */
package com.soldavio.six.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soldavio.six.R;
import com.soldavio.six.net.ApiClient;
import com.soldavio.six.adapter.MineActivityAdapter;
import com.soldavio.six.bean.AttentionBean;
import com.soldavio.six.bean.MineBean;
import com.soldavio.six.bean.ResultBean;
import com.soldavio.six.db.LocalDataManager;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.net.callback.BaseResponse;
import com.soldavio.six.net.callback.ResponseObserver;
import com.soldavio.six.ui.base.BaseActivity;
import com.soldavio.six.util.AppUtils;
import com.soldavio.six.util.ChatHelper;
import com.soldavio.six.util.FriendRepository;
import com.soldavio.six.util.Logger;
import com.soldavio.six.util.PopupHelper;
import com.soldavio.six.util.SharedPrefsUtils;
import com.soldavio.six.util.TokenUtil;
import com.soldavio.six.util.ToastUtils;
import com.soldavio.six.view.NickBar;
import com.soldavio.six.view.dialog.PersonalMoreDialog;
import com.soldavio.six.weigets.AutoTagLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Implements PersonalMoreListener so that the more dialog's add, blacklist and report choices come
 * back to onAdd, onBlack and onReport here, with the dialog's current friend mode passed in.
 */
public class PersonalProfileActivity extends BaseActivity implements PersonalMoreDialog.PersonalMoreListener {
    @BindView(R.id.nb_personal_profile_nick)
    NickBar nbPersonalProfileNick;
    @BindView(R.id.iv_personal_profile_loading)
    ImageView ivPersonalProfileLoading;
    @BindView(R.id.ll_personal_profile_loading)
    FrameLayout llPersonalProfileLoading;
    @BindView(R.id.tv_personal_profile_sixnum)
    TextView tvPersonalProfileSixnum;
    @BindView(R.id.tv_personal_profile_sign)
    TextView tvPersonalProfileSign;
    @BindView(R.id.tv_personal_profile_likenum)
    TextView tvPersonalProfileLikenum;
    @BindView(R.id.iv_personal_profile_medal1)
    ImageView ivPersonalProfileMedal1;
    @BindView(R.id.iv_personal_profile_medal2)
    ImageView ivPersonalProfileMedal2;
    @BindView(R.id.iv_personal_profile_medal3)
    ImageView ivPersonalProfileMedal3;
    @BindView(R.id.iv_personal_profile_avatar)
    ImageView ivPersonalProfileAvatar;
    @BindView(R.id.tv_personal_profile_album)
    TextView tvPersonalProfileAlbum;
    @BindView(R.id.iv_personal_profile_album1)
    ImageView ivPersonalProfileAlbum1;
    @BindView(R.id.fl_personal_profile_album1)
    FrameLayout flPersonalProfileAlbum1;
    @BindView(R.id.iv_personal_profile_album2)
    ImageView ivPersonalProfileAlbum2;
    @BindView(R.id.fl_personal_profile_album2)
    FrameLayout flPersonalProfileAlbum2;
    @BindView(R.id.iv_personal_profile_album3)
    ImageView ivPersonalProfileAlbum3;
    @BindView(R.id.fl_personal_profile_album3)
    FrameLayout flPersonalProfileAlbum3;
    @BindView(R.id.tv_personal_profile_remark)
    TextView tvPersonalProfileRemark;
    @BindView(R.id.tv_personal_profile_remark_setting)
    TextView tvPersonalProfileRemarkSetting;
    @BindView(R.id.ll_personal_profile_remark)
    LinearLayout llPersonalProfileRemark;
    @BindView(R.id.tv_personal_profile_age)
    TextView tvPersonalProfileAge;
    @BindView(R.id.tv_personal_profile_gender)
    TextView tvPersonalProfileGender;
    @BindView(R.id.tv_personal_profile_birthday)
    TextView tvPersonalProfileBirthday;
    @BindView(R.id.tv_personal_profile_hight)
    TextView tvPersonalProfileHight;
    @BindView(R.id.tv_personal_profile_weight)
    TextView tvPersonalProfileWeight;
    @BindView(R.id.tv_personal_profile_work)
    TextView tvPersonalProfileWork;
    @BindView(R.id.tv_personal_profile_tag)
    TextView tvPersonalProfileTag;
    @BindView(R.id.atl_personal_profile_tag)
    AutoTagLayout atlPersonalProfileTag;
    @BindView(R.id.tvPersonalProfileActivityMore)
    TextView tvPersonalProfileActivityMore;
    @BindView(R.id.rvPersonalProfileActivity)
    RecyclerView rvPersonalProfileActivity;
    @BindView(R.id.iv_personal_profile_like)
    ImageView ivPersonalProfileLike;
    @BindView(R.id.tv_personal_profile_chat)
    TextView tvPersonalProfileChat;
    @BindView(R.id.tv_personal_profile_add_friend)
    TextView tvPersonalProfileAddFriend;
    @BindView(R.id.ll_personal_profile_button)
    LinearLayout llPersonalProfileButton;
    @BindView(R.id.tv_personal_profile_adder)
    TextView tvPersonalProfileAdder;

    /**
     * Created only in initView's non-self branch; bindProfile opens it from the title-bar more
     * button, and checkFriendship and the chat-helper callbacks keep its mode in step with the
     * friend status.
     */
    private PersonalMoreDialog moreDialog;
    /**
     * Read from the "uid" intent extra; sent as to_uid when fetching someone else's profile, and
     * as the target of likes and remark changes.
     */
    private String targetUid;
    /**
     * Filled by bindProfile from the profile result and used as the id for chat, friend,
     * blacklist, report and local storage calls; it stays null until the first profile arrives, so
     * the handlers that need it check it first.
     */
    private String phone;
    private String remark;
    private String headerImg;
    private String sixNumber;
    private String personalizedLabel;
    /**
     * Display size in pixels, read once in initView and passed to the image pager when the avatar
     * is opened.
     */
    private Point screenSize;

    /**
     * True only when the stored user id and the "uid" extra are both non-empty and equal; initView
     * and requestProfile read it, so setListeners has to run before them.
     */
    private boolean isSelf = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_profile);
        ButterKnife.bind(this);
    }

    @Override
    protected void setListeners() {
        // The stored id defaults to "" when none is saved, so a signed-out state shows up here as
        // an empty string rather than null.
        String myUid = (String) SharedPrefsUtils.getValue(this, "user_id", "");
        targetUid = getIntent().getStringExtra("uid");

        // finish only asks the activity to close and does not return, so the line below still runs
        // and gives isSelf = false when either id is empty.
        if (TextUtils.isEmpty(myUid) || TextUtils.isEmpty(targetUid)) {
            finish();// 两个id有一个为空
        }

        // Example: a stored id "42" and an extra "42" give true; a stored id "42" with an extra
        // "7" gives false, and the screen then shows the other user's layout.
        isSelf = !TextUtils.isEmpty(myUid) && myUid.equals(targetUid);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        // Filled in place by getSize, so the avatar pager gets the full display width and height
        // from this one read.
        screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);

        enableBackButton(true);

        // Own profile: the bottom row with chat and add friend is hidden and no more dialog is
        // built. Other profile: the like count is hidden and the dialog is created with this
        // activity as its listener.
        if (isSelf) {
            setTitleText("我的资料");
            llPersonalProfileButton.setVisibility(View.GONE);
        } else {
            tvPersonalProfileLikenum.setVisibility(View.GONE);

            moreDialog = PersonalMoreDialog.newInstance();
            moreDialog.setListener(this);

            setTitleText("详细资料");
        }

        //loading动画
        Glide.with(this).load(R.drawable.loading).asGif().into(ivPersonalProfileLoading);
    }

    @Override
    protected void initData() {
        // Only the fetch starts here; the views stay behind the loading overlay until
        // requestProfile's answer reaches bindProfile.
        requestProfile();
    }

    @OnClick({R.id.iv_personal_profile_avatar, R.id.tv_personal_profile_remark_setting, R.id.ll_personal_profile_album, R.id.tvPersonalProfileActivityMore, R.id.ll_personal_profile_loading, R.id.iv_personal_profile_like, R.id.ll_personal_profile_medal, R.id.tv_personal_profile_chat, R.id.tv_personal_profile_add_friend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // For someone else the medal screen gets their uid as "toUid"; for one's own profile
            // no extra is sent.
            case R.id.ll_personal_profile_medal:
                Intent mIntent = new Intent(this, MedalActivity.class);
                if (!isSelf) {
                    mIntent.putExtra("toUid", targetUid);
                }
                startActivity(mIntent);
                break;
            // Opens the image pager with a one-item list at index 0, sized to the screen; nothing
            // happens before bindProfile has set headerImg.
            case R.id.iv_personal_profile_avatar:
                if (!TextUtils.isEmpty(headerImg)) {
                    List<String> list = new ArrayList<>();
                    list.add(headerImg);
                    ImagePagerActivity.open(this, list, 0,
                            new ImagePagerActivity.ImagePagerSize(
                                    screenSize.x, screenSize.y));
                }
                break;
            case R.id.tvPersonalProfileActivityMore:
                Intent aIntent = new Intent(this, SocialActivity.class);
                startActivity(aIntent.putExtra("uid", targetUid));
                break;
            // Needs a loaded profile; on one's own profile with the fixed phone value that also
            // sets the official mark in bindProfile, the tap is dropped, otherwise requestLike
            // runs.
            case R.id.iv_personal_profile_like:
                if (!TextUtils.isEmpty(phone)) {
                    if (isSelf && phone.equals("19900000000")) {
                        return;
                    }
                    requestLike();
                }
                break;
            // One's own album opens with no extra; another user's album gets their uid.
            case R.id.ll_personal_profile_album:
                if (isSelf) {
                    startActivity(new Intent(this, AlbumActivity.class));
                } else {
                    startActivity(new Intent(this, AlbumActivity.class).putExtra("uid", targetUid));
                }
                break;
            case R.id.ll_personal_profile_loading:
                // The spinner is hidden by showError or by an answer without a profile, so tapping
                // the overlay retries the fetch only after a failed load, not while one is running.
                if (ivPersonalProfileLoading.getVisibility() == View.GONE) {
                    requestProfile();
                    Logger.INSTANCE.logDebug("数据有误");
                }
                break;
            // The chat screen gets the profile phone as the conversation id, with chatType 1.
            case R.id.tv_personal_profile_chat:
                if (!TextUtils.isEmpty(phone)) {
                    startActivity(new Intent(this, ChatActivity.class).putExtra("id", phone).putExtra("chatType", 1));
                }
                break;
            case R.id.tv_personal_profile_add_friend:
                // The same AddFriendActivity launch as onAdd in its non-friend branch, keyed by
                // phone under "uId".
                if (!TextUtils.isEmpty(phone)) {
                    startActivity(new Intent(this, AddFriendActivity.class).putExtra("uId", phone));
                }
                break;
            // The editor is prefilled with the remark now shown, and request code 1 is the code
            // onActivityResult checks before saving the result.
            case R.id.tv_personal_profile_remark_setting:
                Intent edit = new Intent(this, EditActivity.class);
                edit.putExtra("title", "备注");
                edit.putExtra("hide", "请输入备注");
                edit.putExtra("inPutLength", "0,10");
                edit.putExtra("inPutIsNull", true);
                edit.putExtra("content", tvPersonalProfileRemark.getText().toString());
                startActivityForResult(edit, 1);
                break;
        }
    }

    @OnLongClick({R.id.nb_personal_profile_nick, R.id.tv_personal_profile_sixnum, R.id.tv_personal_profile_sign})
    public boolean onViewLongClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_personal_profile_sixnum:
                if (!TextUtils.isEmpty(sixNumber)) {
                    PopupHelper.getInstance().showCopyMenu(this, sixNumber, tvPersonalProfileSixnum);
                }
                break;
            case R.id.tv_personal_profile_sign:
                if (!TextUtils.isEmpty(personalizedLabel)) {
                    PopupHelper.getInstance().showCopyMenu(this, personalizedLabel, tvPersonalProfileSign);
                }
                break;
            case R.id.nb_personal_profile_nick:
                if (!TextUtils.isEmpty(nbPersonalProfileNick.getNickText())) {
                    PopupHelper.getInstance().showCopyMenu(this, nbPersonalProfileNick.getNickText(), nbPersonalProfileNick);
                }
                break;
        }
        return true;
    }

    //获取资料
    private void requestProfile() {
        // Both the overlay and the spinner are shown before the call, so the overlay's retry tap,
        // which only acts while the spinner is gone, cannot start a second fetch while this one
        // runs.
        llPersonalProfileLoading.setVisibility(View.VISIBLE);
        ivPersonalProfileLoading.setVisibility(View.VISIBLE);
        ApiClient.getUserApi()
                .getUserInfoByMap(
                        new HashMap<String, String>() {
                            {
                                // Built with an anonymous HashMap initializer; token and app
                                // version go with every request, and to_uid is added only for
                                // another user's profile.
                                put("param", TokenUtil.getToken(PersonalProfileActivity.this));
                                put("app_version", new AppUtils().getVersionName(PersonalProfileActivity.this));
                                if (!isSelf) {
                                    put("to_uid", targetUid);
                                }
                            }
                        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The cast assumes getUserInfoByMap answers with a MineBean;
                        // handleResponse then checks for a null body or result.
                        MineBean data = (MineBean) response;
                        handleResponse(data);
                    }

                    @Override
                    public void showError(String msg) {
                        // Only the spinner is hidden, so the overlay stays over the page and a tap
                        // on it retries the fetch.
                        ivPersonalProfileLoading.setVisibility(View.GONE);
                        ToastUtils.showToast(PersonalProfileActivity.this, msg);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // progressDialog belongs to the base class; requestProfile does not show
                        // it, but this hides any one left open by the like or remark calls.
                        progressDialog.hide();
                    }

                    public void handleResponse(MineBean mine) {
                        // A null response or null result leaves the loading overlay visible, with
                        // the spinner hidden so that a tap retries.
                        if (mine != null && mine.getResult() != null) {
                            llPersonalProfileLoading.setVisibility(View.GONE);
                            ivPersonalProfileLoading.setVisibility(View.GONE);
                            // The fetched user's phone, uid, avatar, nickname, sex, boss flag and
                            // VIP grade are handed to LocalDataManager.saveUser, for one's own
                            // profile and for another user's alike.
                            LocalDataManager.getInstance(PersonalProfileActivity.this)
                                    .saveUser(
                                            mine.getResult().getPhone(),
                                            mine.getResult().getUid(),
                                            mine.getResult().getHeader_img(),
                                            mine.getResult().getNickname(),
                                            mine.getResult().getSex(),
                                            mine.getResult().getIs_boss(),
                                            mine.getResult().getVip_grade());
                            // bindProfile runs only after the overlay is hidden, and it is what
                            // fills phone and the other fields the click handlers depend on.
                            bindProfile(mine.getResult());
                        } else {
                            ivPersonalProfileLoading.setVisibility(View.GONE);
                        }
                    }
                });
    }

    //点赞
    private void requestLike() {
        // The progress dialog shown here is hidden in onCompleted; showError only shows a toast.
        progressDialog.show();
        ApiClient.getUserApi()
                .interactWithUser(TokenUtil.getToken(this), targetUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        AttentionBean data = (AttentionBean) response;
                        handleResponse(data);
                    }

                    @Override
                    public void showError(String msg) {
                        ToastUtils.showToast(PersonalProfileActivity.this, msg);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        progressDialog.hide();
                    }

                    public void handleResponse(AttentionBean data) {
                        if (data != null && data.getResult() != null) {
                            AttentionBean.ResultBean result = data.getResult();
                            // The like count and like icon are both replaced from the answer, so
                            // the screen reflects the server's state after the toggle rather than
                            // a local guess.
                            tvPersonalProfileLikenum.setText(result.getProfile_like_num());
                            TypedArray array = getResources().obtainTypedArray(R.array.like_icon);
                            // The status string is parsed and shifted down by one to index
                            // like_icon; for example status "2" picks entry 1, and the 1 passed as
                            // the second argument is the default getResourceId returns when that
                            // entry holds no resource.
                            ivPersonalProfileLike.setImageResource(array.getResourceId(Integer.parseInt(result.getStatus()) - 1, 1));
                            // The TypedArray is recycled right after use, as Android requires for
                            // arrays from obtainTypedArray.
                            array.recycle();
                        }
                    }
                });
    }

    private void bindProfile(MineBean.ResultBean profile) {
        // remark and phone are stored before anything else because checkFriendship, the more
        // button and the later click handlers all read them.
        remark = profile.getRemark();
        phone = profile.getPhone();
        // The friendship lookup runs asynchronously; its status arrives later through
        // handleFriendStatus and sets the dialog mode and the friend-related views.
        checkFriendship(phone, remark);
        // The more button goes into the title bar only for another user whose phone is not the
        // fixed value also used for the official mark.
        if (!isSelf && !phone.equals("19900000000")) {
            setMoreButtons(R.drawable.ic_more_blue_normal, 0, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreDialog.show(getFragmentManager(), "更多");
                }
            });
        }
        headerImg = profile.getHeader_img();
        ImageLoader.loadImage(this, profile.getHeader_img(), ivPersonalProfileAvatar);
        nbPersonalProfileNick.setNickText(profile.getNickname());
        // The official mark is on only when the phone equals that fixed value; equals is called on
        // the literal, so a null phone just gives false.
        nbPersonalProfileNick.setIsOfficial("19900000000".equals(phone));
        // is_boss is compared with 1; any other value turns the mark off.
        nbPersonalProfileNick.setIsCeo(profile.getIs_boss() == 1 ? true : false);
        // The second argument is true only for sex "0", and the third says whether any sex value
        // was given at all, so an empty sex gives (false, false).
        nbPersonalProfileNick.setVipAndSex(profile.getVip_grade(), !TextUtils.isEmpty(profile.getSex()) && profile.getSex().equals("0"), !TextUtils.isEmpty(profile.getSex()));
        sixNumber = profile.getHh_id();
        // The 66 number is kept in sixNumber for the long-press copy menu, while the label shows
        // it behind a fixed prefix.
        tvPersonalProfileSixnum.setText(String.format("66号:  %s", sixNumber));
        personalizedLabel = profile.getPersonalized_label();
        tvPersonalProfileSign.setText(personalizedLabel);
        tvPersonalProfileLikenum.setText(profile.getProfile_like_num());
        TypedArray array = getResources().obtainTypedArray(R.array.like_icon);
        // The same status-to-icon mapping as in requestLike, here driven by like_status from the
        // profile.
        ivPersonalProfileLike.setImageResource(array.getResourceId(Integer.parseInt(profile.getLike_status()) - 1, 1));
        array.recycle();
        //相册
        if (profile.getSay_img() != null && profile.getSay_img().length() != 0) {
            String[] sayImg = profile.getSay_img().split(",");
            // INVISIBLE rather than GONE keeps the caption's space in the layout while the
            // thumbnails show.
            tvPersonalProfileAlbum.setVisibility(View.INVISIBLE);
            for (int i = 0; i < sayImg.length; i++) {
                switch (i) {
                    case 0:
                        flPersonalProfileAlbum1.setVisibility(View.VISIBLE);
                        ImageLoader.loadBitmap(this, sayImg[i], ivPersonalProfileAlbum1);
                        break;
                    case 1:
                        flPersonalProfileAlbum2.setVisibility(View.VISIBLE);
                        ImageLoader.loadBitmap(this, sayImg[i], ivPersonalProfileAlbum2);
                        break;
                    case 2:
                        flPersonalProfileAlbum3.setVisibility(View.VISIBLE);
                        ImageLoader.loadBitmap(this, sayImg[i], ivPersonalProfileAlbum3);
                        break;
                }
            }
        } else {
            flPersonalProfileAlbum1.setVisibility(View.GONE);
            flPersonalProfileAlbum2.setVisibility(View.GONE);
            flPersonalProfileAlbum3.setVisibility(View.GONE);
            tvPersonalProfileAlbum.setVisibility(View.VISIBLE);
        }
        //动态
        MineActivityAdapter mineActivityAdapter = new MineActivityAdapter(new ArrayList<MineBean.ResultBean.ReleaseInfoBean>());
        // Item taps go to onReleaseItemClick, which opens the detail screen for that release.
        mineActivityAdapter.setOnItemClickListener((adapter, view, position) -> onReleaseItemClick(adapter, view, position));
        rvPersonalProfileActivity.setLayoutManager(new LinearLayoutManager(this));
        rvPersonalProfileActivity.setAdapter(mineActivityAdapter);
        mineActivityAdapter.setEmptyView(R.layout.layout_mine_activity_empty, rvPersonalProfileActivity);
        mineActivityAdapter.replaceData(profile.getRelease_info());
        // The "more" link to the social screen shows only when the release list is non-null and
        // has at least one item.
        tvPersonalProfileActivityMore.setVisibility(profile.getRelease_info() != null && profile.getRelease_info().size() > 0 ? View.VISIBLE : View.GONE);
        //备注
        if (!TextUtils.isEmpty(profile.getRemark())) {
            tvPersonalProfileRemark.setText(profile.getRemark());
            tvPersonalProfileRemarkSetting.setText("修改");
        }
        //年龄
        if (!TextUtils.isEmpty(profile.getAge()) && !profile.getAge().equals("0")) {
            tvPersonalProfileAge.setText(String.format("年龄:  %s", profile.getAge()));
        } else {
            tvPersonalProfileAge.setText("年龄:  保密");
        }
        //性别
        if (!TextUtils.isEmpty(profile.getSex()) && profile.getSex().equals("0")) {
            tvPersonalProfileGender.setText("性别:  男");
        } else {
            tvPersonalProfileGender.setText("性别:  女");
        }
        //生日
        if (!TextUtils.isEmpty(profile.getBirth_day())) {
            // The constellation is appended after the birthday and is only shown when a birthday
            // is present.
            tvPersonalProfileBirthday.setText(String.format("生日:  %s  %s", profile.getBirth_day(), profile.getConstellation()));
        } else {
            tvPersonalProfileBirthday.setText("生日:  保密");
        }
        //身高
        if (!TextUtils.isEmpty(profile.getHeight()) && !profile.getHeight().equals("0")) {
            tvPersonalProfileHight.setText(String.format("身高:  %scm", profile.getHeight()));
        } else {
            tvPersonalProfileHight.setText("身高:  保密");
        }
        //体重
        if (!TextUtils.isEmpty(profile.getBody_weight())&& !profile.getBody_weight().equals("0")) {
            tvPersonalProfileWeight.setText(String.format("体重:  %skg", profile.getBody_weight()));
        } else {
            tvPersonalProfileWeight.setText("体重:  保密");
        }
        //行业
        if (TextUtils.isEmpty(profile.getVocation())) {
            tvPersonalProfileWork.setText("行业:  保密");
        } else {
            tvPersonalProfileWork.setText(String.format("行业:  %s", profile.getVocation()));
        }
        //地址
        if (TextUtils.isEmpty(profile.getLocation())) {
            tvPersonalProfileAdder.setText("地址:  保密");
        } else {
            tvPersonalProfileAdder.setText(String.format("地址:  %s", profile.getLocation()));
        }
    }

    private void onReleaseItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item at the tapped position is cast to a release entry, and its release id and tag
        // are handed to the detail screen.
        MineBean.ResultBean.ReleaseInfoBean releaseBean = (MineBean.ResultBean.ReleaseInfoBean) adapter.getItem(position);
        startActivity(new Intent(this, TogetherDetailsActivity.class)
                .putExtra("id", releaseBean.getRelease_id())
                .putExtra("tag", releaseBean.getTag()));
    }

    /**
     * The friend status comes from FriendRepository for this phone and remark; it arrives as an
     * Integer, and any value other than 161, 162 or 164 leaves the views and dialog mode
     * unchanged.
     */
    private void checkFriendship(String id, String remark) {
        FriendRepository.getInstance(this).fetchFriendNexus(id, remark, new Subscriber() {
            @Override
            public void onNext(Object o) {
                // The raw Subscriber receives a plain Object, which is cast to Integer before it
                // is handled.
                handleFriendStatus((Integer) o);
            }

            @Override
            public void onCompleted() {
                // Hides any progress dialog still open, for example after an unblock, which calls
                // this method again.
                progressDialog.hide();
            }

            @Override
            public void onError(Throwable e) {

            }

            //162 陌生人, 161 好友, 164 黑名单
            public void handleFriendStatus(Integer status) {
                // The dialog mode is set to the same status code, so onAdd and onBlack later get
                // it back as their mode argument.
                if (status.intValue() == 162) {
                    moreDialog.setMode(162);
                    tvPersonalProfileAddFriend.setVisibility(View.VISIBLE);
                } else if (status.intValue() == 161) {
                    moreDialog.setMode(161);
                    // The remark row is shown for friends except for the fixed phone value used
                    // for the official mark.
                    if (!id.equals("19900000000")) {
                        llPersonalProfileRemark.setVisibility(View.VISIBLE);
                    }
                    tvPersonalProfileAddFriend.setVisibility(View.GONE);
                } else if (status.intValue() == 164) {
                    moreDialog.setMode(164);
                    tvPersonalProfileAddFriend.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The remark is sent to the server for targetUid, but saved locally under phone, so both ids
     * must come from the same profile.
     */
    private void saveRemark(String name) {
        progressDialog.show();
        ApiClient.getUserApi()
                .setUserRemark(TokenUtil.getToken(this), targetUid, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ResultBean data = (ResultBean) response;
                        handleResponse(data);
                    }

                    @Override
                    public void showError(String msg) {
                        ToastUtils.showToast(PersonalProfileActivity.this, msg);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        progressDialog.hide();
                    }

                    public void handleResponse(ResultBean data) {
                        // Any successful response updates the screen; the body of the ResultBean
                        // is not read.
                        tvPersonalProfileRemark.setText(name);
                        remark = name;
                        // An empty or null name switches the label back to the set wording, so
                        // clearing a remark and then editing it again starts from the set state.
                        if (TextUtils.isEmpty(name)) {
                            tvPersonalProfileRemarkSetting.setText("设置");
                        } else {
                            tvPersonalProfileRemarkSetting.setText("修改");
                        }
                        // Keeps the local remark for this friend in step with the server after a
                        // change.
                        LocalDataManager.getInstance(PersonalProfileActivity.this).saveFriendRemark(phone, name);
                    }
                });
    }

    @Override
    public void onAdd(int mode) {
        // mode is the dialog's current friend status: 161 (friend) asks for confirmation and
        // deletes the contact, and any other mode opens the add-friend screen.
        if (!TextUtils.isEmpty(phone)) {
            if (mode == 161) {
                new AlertDialog.Builder(this)
                        .setTitle("删除好友")
                        .setMessage("将好友删除,将同时删除与好友的聊天记录")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                progressDialog.show();
                                // deleteContact emits a Boolean; on true the screen goes back to
                                // the stranger state 162, with the add button shown and the remark
                                // row hidden.
                                ChatHelper.getInstance().deleteContact(phone)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<Boolean>() {
                                            @Override
                                            public void onCompleted() {
                                                progressDialog.hide();
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // The progress dialog is hidden here as well as in
                                                // onCompleted, since an error ends the stream
                                                // without onCompleted being called.
                                                progressDialog.hide();
                                                ToastUtils.showToast(PersonalProfileActivity.this, "删除失败,请稍候重试...");
                                            }

                                            @Override
                                            public void onNext(Boolean deleted) {
                                                handleDeleted(deleted);
                                            }

                                            public void handleDeleted(Boolean deleted) {
                                                if (deleted) {
                                                    tvPersonalProfileAddFriend.setVisibility(View.VISIBLE);
                                                    llPersonalProfileRemark.setVisibility(View.GONE);
                                                    moreDialog.setMode(162);
                                                }
                                            }
                                        });
                            }
                        })
                        .setNegativeButton("否", null)
                        .show();
            } else {
                startActivity(new Intent(this, AddFriendActivity.class).putExtra("uId", phone));
            }
        }
    }

    @Override
    public void onBlack(int mode) {
        // In mode 164 the user is unblocked at once, with no confirmation; in any other mode a
        // confirmation dialog comes first and then the user is blacklisted.
        if (!TextUtils.isEmpty(phone)) {
            if (mode == 164) {
                progressDialog.show();
                ChatHelper.getInstance().removeFromBlacklist(phone)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onCompleted() {
                                progressDialog.hide();
                            }

                            @Override
                            public void onError(Throwable e) {
                                progressDialog.hide();
                                ToastUtils.showToast(PersonalProfileActivity.this, "移除失败,请稍候重试...");
                            }

                            @Override
                            public void onNext(Boolean removed) {
                                handleUnblocked(removed);
                            }

                            public void handleUnblocked(Boolean removed) {
                                if (removed) {
                                    // The local friend record is cleared with status 0, and
                                    // checkFriendship with an empty remark asks the repository
                                    // again so the dialog mode and buttons follow the new status.
                                    LocalDataManager.getInstance(PersonalProfileActivity.this).saveFriendNexus(phone, "", 0, 0);
                                    checkFriendship(phone, "");
                                }
                            }
                        });
            } else {
                new AlertDialog.Builder(this)
                        .setTitle("确认将该好友加入黑名单")
                        .setMessage("如果想要移除黑名单,请在设置-->个人设置-->黑名单中移除...")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                progressDialog.show();
                                ChatHelper.getInstance().addToBlacklist(phone)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<Boolean>() {
                                            @Override
                                            public void onCompleted() {
                                                progressDialog.hide();
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                progressDialog.hide();
                                                ToastUtils.showToast(PersonalProfileActivity.this, "添加失败,请稍候重试...");
                                            }

                                            @Override
                                            public void onNext(Boolean blocked) {
                                                handleBlacklisted(blocked);
                                            }

                                            public void handleBlacklisted(Boolean blocked) {
                                                if (blocked) {
                                                    // The local record is stored with status 164, the
                                                    // dialog switches to blacklist mode, and the add and
                                                    // remark rows are hidden; a false result shows the
                                                    // same toast as an error.
                                                    LocalDataManager.getInstance(PersonalProfileActivity.this).saveFriendNexus(phone, "", 164, 0);
                                                    moreDialog.setMode(164);
                                                    tvPersonalProfileAddFriend.setVisibility(View.GONE);
                                                    llPersonalProfileRemark.setVisibility(View.GONE);
                                                } else {
                                                    ToastUtils.showToast(PersonalProfileActivity.this, "添加失败,请稍候重试...");
                                                }
                                            }
                                        });
                            }
                        })
                        .setNegativeButton("否", null)
                        .show();
            }
        }
    }

    @Override
    public void onReport() {
        if (!TextUtils.isEmpty(phone)) {
            // The report screen is keyed by the profile phone under "reportId", and the tap does
            // nothing before a profile has loaded.
            startActivity(new Intent(this, ReportActivity.class).putExtra("reportId", phone));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 9 for request 1 saves a remark. getStringExtra gives null when "str" is
        // missing, and saveRemark then shows an empty remark with the set label.
        if (resultCode == 9 && requestCode == 1 && data != null) {
            saveRemark(data.getStringExtra("str"));
        }
    }

}

/*
 * Shows the signed-in user's profile screen and keeps it current. On view creation it reads the
 * stored user id and phone, sets the tickets label, requests the profile, shows a count of friend
 * records from the local database, and registers with three listener managers. The profile request
 * runs on an IO thread, and its result is applied on the main thread and kept in bean; it fills
 * the avatar, nickname, id, signature, up to three album images and up to three activity tags. The
 * request runs again when the fragment is shown without data, when the mine-change manager
 * notifies, or when some started activities return. onDestroyView removes the registrations,
 * cancels pending requests and unbinds the views.
 */
package com.soldavio.six.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.soldavio.six.R;
import com.soldavio.six.bean.MineBean;
import com.soldavio.six.bean.daoentity.FriendNexusEntity;
import com.soldavio.six.network.NetWorkMaster;
import com.soldavio.six.network.api.MineApi;
import com.soldavio.six.network.response.ResponseMaster;
import com.soldavio.six.ui.activity.AlbumActivity;
import com.soldavio.six.ui.activity.ContactListActivity;
import com.soldavio.six.ui.activity.H5WebActivity;
import com.soldavio.six.ui.activity.MedalActivity;
import com.soldavio.six.ui.activity.MyCodeActivity;
import com.soldavio.six.ui.activity.MyVisitorsActivity;
import com.soldavio.six.ui.activity.PersonalInformationActivity;
import com.soldavio.six.ui.activity.SettingActivity;
import com.soldavio.six.ui.activity.SocialActivity;
import com.soldavio.six.ui.activity.SpaceStationActivity;
import com.soldavio.six.utils.MD5;
import com.soldavio.six.utils.RandomUtils;
import com.soldavio.six.utils.SharePreferenceUtils;
import com.soldavio.six.utils.ToastUtil;
import com.soldavio.six.utils.db.DaoUtils;
import com.soldavio.six.utils.imgload.ImgLoadUtil;
import com.soldavio.six.utils.manager.ChatFriendListenerManager;
import com.soldavio.six.utils.manager.MineChangeListenerManager;
import com.soldavio.six.utils.manager.PayManageUtils;
import com.soldavio.six.view.NickBar;
import com.soldavio.six.view.UnMsgBar;
import com.soldavio.six.weigets.AutoTagLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 我的fragment
 */
public class MineFragment extends Fragment implements MineChangeListenerManager.onMineChangeListener, PayManageUtils.onPayChangeListener {

    @BindView ( R.id.tv_mine_tickets )
    TextView tvMineTickets;
    @BindView ( R.id.ll_mine_social )
    LinearLayout llMineSocial;
    @BindView ( R.id.ll_main_album_layout )
    LinearLayout llMainAlbumLayout;
    @BindView ( R.id.tv_main_social_empty )
    TextView tvMainSocialEmpty;
    @BindView ( R.id.atl_mine_activity )
    AutoTagLayout atlMineActivity;
    @BindView ( R.id.umb_mine_msgnum )
    UnMsgBar umbMineMsgnum;
    Unbinder unbinder;
    /**
     * Six label backgrounds for the activity tags. Each tag picks one by an index from
     * RandomUtils, so those indices must fall in 0 to 5.
     */
    int [ ] drawable= {R.drawable.red_label_bg,R.drawable.blue_light_label_bg,R.drawable.orange_label_bg,R.drawable.blue_deep_label_bg,R.drawable.purple_label_bg,R.drawable.violet_label_bg};
    @BindView ( R.id.iv_mine_avatar )
    ImageView ivMineAvatar;
    @BindView ( R.id.nb_mine_nickname )
    NickBar nbMineNickname;
    @BindView ( R.id.tv_mine_sign )
    TextView tvMineSign;
    @BindView ( R.id.iv_mine_album1 )
    ImageView ivMineAlbum1;
    @BindView ( R.id.iv_mine_album2 )
    ImageView ivMineAlbum2;
    @BindView ( R.id.iv_mine_album3 )
    ImageView ivMineAlbum3;
    @BindView ( R.id.tv_main_album_empty )
    TextView tvMainAlbumEmpty;
    @BindView ( R.id.tv_mine_id )
    TextView tvMineId;
    /**
     * The last profile result, or null before any response or after one without a result.
     * onHiddenChanged refetches while it is null, and the personal-information entry refuses to
     * open without it.
     */
    private MineBean.ResultBean bean;
    private String uid;
    private String phone;

    private View view;
    private ChatFriendListenerManager friendListenerManager;
    /**
     * Null, empty or "0" means the tickets entry shows the invite text and opens the invite page.
     * Any other value shows the tickets text and opens the ticket page. It is set from the profile
     * response or by a finished payment.
     */
    private String enroll_status;
    // The profile requests still running; cancelled when the view they fill is destroyed.
    private final CompositeSubscription subscriptions = new CompositeSubscription ( );


    @Override
    public View onCreateView ( LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState ) {
        view = inflater.inflate ( R.layout.mine_fragment , null );
        //绑定ButterKnife
        unbinder = ButterKnife.bind ( this , view );
        // Both fall back to an empty string when nothing is stored. uid is sent to the visitors
        // screen and to the web pages.
        uid = ( String ) SharePreferenceUtils.get ( getContext ( ) , "user_id" , "" );
        phone = ( String ) SharePreferenceUtils.get ( getContext ( ) , "phone_num" , "" );
        MineChangeListenerManager.getInstance ( ).addOnFriendChangeListener ( this );
        // The label uses the current enroll_status, which is null on first creation. So the invite
        // text shows until the profile response arrives.
        onChangeTicketsTxt();
        getDate ( );
        setFriendNum ( );
        friendListenerManager=ChatFriendListenerManager.getInstance ( );
        friendListenerManager.addOnFriendChangeListener ( changeListener );
        PayManageUtils.getInstance().addOnPayChangeListener(this);
        return view;
    }

    @Override
    public void onDestroyView ( ) {
        super.onDestroyView ( );
        PayManageUtils.getInstance().removeOnPayChangeListener(this);
        friendListenerManager.removeOnFriendChangeListener ( changeListener );
        MineChangeListenerManager.getInstance ( ).removeOnFriendChangeListener ( this );
        // clear() cancels pending requests but leaves the composite usable, so a recreated view
        // can add new requests. unsubscribe() would make every later add cancel at once.
        subscriptions.clear ( );
        // Unbinding comes after the listeners and requests are removed, so no callback can reach
        // the bound views once they are cleared.
        unbinder.unbind ( );
    }

    private void setFriendNum ( ) {
        // The count is the number of friend records returned for request value 166. A null result
        // counts as zero.
        List< FriendNexusEntity > entities=DaoUtils.getInstance ( getContext ( ) ).queryFriendListByRequest ( 166 );
        int friendNum=entities==null?0:entities.size ();
        umbMineMsgnum.setUnMsg ( friendNum );
    }

    /**
     * Held in a field so the same instance can be removed in onDestroyView.
     */
    ChatFriendListenerManager.onFriendChangeListener changeListener=new ChatFriendListenerManager.onFriendChangeListener ( ) {
        @Override
        public void onChange ( ) {
            setFriendNum ( );
        }
    };

    @Override
    public void onHiddenChanged ( boolean hidden ) {
        super.onHiddenChanged ( hidden );
        // Runs only when becoming visible with no data yet. A fragment that already holds a bean
        // is not refreshed by being shown.
        if (!hidden){
            if ( bean == null ) {
                getDate ( );
            }
        }
    }

    private void getDate ( ) {
        MineApi mineApi = NetWorkMaster.getMineApi ( );
        // The response is observed on the main thread, so onSuccess may touch views. Adding the
        // subscription to the composite lets onDestroyView cancel it before the views are unbound.
        subscriptions.add ( mineApi.MineDate ( MD5.getParam ( getContext ( ) ) ).subscribeOn ( Schedulers.io ( ) ).observeOn ( AndroidSchedulers.mainThread ( ) ).subscribe ( new ResponseMaster< MineBean > ( ) {
            @Override
            public void onSuccess ( MineBean baseResponse ) {
                // bean is replaced even when the result is null. In that case the profile views
                // keep what they showed, and the tag section switches to its empty state.
                bean = baseResponse.getResult ( );
                if ( bean != null ) {
                    //头图
                    if ( ! TextUtils.isEmpty ( bean.getHeader_img () ) ) {
                        ImgLoadUtil.loadCircleImg ( getContext () , bean.getHeader_img () , ivMineAvatar );
                    }
                    //nick
                    if ( ! TextUtils.isEmpty ( bean.getNickname () ) ){
                        nbMineNickname.setNickText ( bean.getNickname() );
                    }
                    nbMineNickname.setVip ( bean.getVip_grade() );
                    //id
                    if ( ! TextUtils.isEmpty ( bean.getHh_id () ) ) {
                        tvMineId.setVisibility ( View.VISIBLE );
                        // For example, an id of 1234 shows as "66号:  1234".
                        tvMineId.setText ( String.format ( "66号:  %s", bean.getHh_id () ) );
                    } else {
                        tvMineId.setVisibility ( View.GONE );
                    }
                    //签名
                    if ( ! TextUtils.isEmpty ( bean.getPersonalized_label () ) ) {
                        tvMineSign.setText ( bean.getPersonalized_label () );
                    }
                    enroll_status = bean.getEnroll_status();
                    onChangeTicketsTxt();
                    //相册
                    if ( ! TextUtils.isEmpty ( bean.getSay_img () ) ) {
                        llMainAlbumLayout.setVisibility ( View.VISIBLE );
                        tvMainAlbumEmpty.setVisibility ( View.GONE );
                        // The value is split on commas. For example, "a.jpg,b.jpg" fills the first
                        // two slots, and the third keeps its earlier image. Entries past the third
                        // are ignored by the switch.
                        String [ ] imgs = bean.getSay_img ().split ( "," );
                        for ( int i = 0 ; i < imgs.length ; i++ ) {
                            switch ( i ) {
                                case 0:
                                    ImgLoadUtil.loadCenterCropImg ( getContext () , imgs [ i ] , ivMineAlbum1);
                                    break;
                                case 1:
                                    ImgLoadUtil.loadCenterCropImg ( getContext () , imgs [ i ] , ivMineAlbum2 );
                                    break;
                                case 2:
                                    ImgLoadUtil.loadCenterCropImg ( getContext () , imgs [ i ] , ivMineAlbum3 );
                                    break;
                            }
                        }
                    } else {
                        llMainAlbumLayout.setVisibility ( View.GONE );
                        tvMainAlbumEmpty.setVisibility ( View.VISIBLE );
                    }
                }
                //标签
                atlMineActivity.removeAllViews ( );
                if(bean != null && bean.getRelease_info() != null && bean.getRelease_info().size() > 0){
                    llMineSocial.setVisibility(View.VISIBLE);
                    tvMainSocialEmpty.setVisibility ( View.GONE );
                    List<String> strs = new ArrayList<>();
                    for (MineBean.ResultBean.ReleaseInfoBean infoBean : bean.getRelease_info()) {
                        // The size check comes before the add, which caps the list at three.
                        // Entries with an empty desc are skipped and don't count, so with five
                        // entries and an empty second one, the first, third and fourth are used.
                        // If every desc is empty, the section stays visible with no tags.
                        if(strs.size() == 3) break;
                        if(!TextUtils.isEmpty(infoBean.getDesc())) strs.add(infoBean.getDesc());
                    }
                    // Built with the number of kept descriptions. Its list is read once per
                    // description, so it needs at least that many entries.
                    RandomUtils utils = new RandomUtils(strs.size());
                    List<Integer> list = utils.getRandomList();
                    for (int i = 0; i < strs.size(); i++) {
                        TextView tv = new TextView(getContext());
                        tv.setText(strs .get(i));
                        tv.setTextColor(Color.WHITE);
                        tv.setLines(1);
                        tv.setEllipsize(TextUtils.TruncateAt.END);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        // setMargins takes pixels, not density-independent units.
                        params.setMargins(10,10,10,10);
                        tv.setLayoutParams(params);
                        tv.setBackground(ContextCompat.getDrawable(getContext(),drawable[list.get(i)]));
                        atlMineActivity.addView(tv);
                    }
                } else {
                    llMineSocial.setVisibility(View.GONE);
                    tvMainSocialEmpty.setVisibility ( View.VISIBLE );
                }
            }
            @Override
            public void showToast ( String msg ) {
                // Messages that ResponseMaster passes here are shown as a toast.
                ToastUtil.show ( getContext () , msg );
            }
        } ) );
    }

    @Override
    public void onActivityResult ( int requestCode , int resultCode , Intent data ) {
        super.onActivityResult ( requestCode , resultCode , data );
        // A result code of 500 from any started activity reloads the profile. A return from the
        // tickets page (request 135) reloads it whatever its result. Album and
        // personal-information returns (request 250) reload only with result 500.
        if ( resultCode==500){
            getDate ( );
        }else if (requestCode==135){
            getDate ( );
        }
    }

    /**
     * Binds the eleven entry views of the screen to this handler, and each id has its own case
     * below.
     */
    @OnClick ( { R.id.ll_mine_my , R.id.tv_mine_space , R.id.tv_mine_visitors , R.id.tv_mine_conversation , R.id.tv_mine_setting ,
            R.id.ll_mine_album , R.id.ll_mine_social , R.id.iv_mine_code , R.id.tv_mine_medal , R.id.tv_mine_vip , R.id.tv_mine_tickets } )
    public void onViewClicked ( View view ) {
        switch ( view.getId ( ) ) {
            case R.id.tv_mine_visitors:
                Intent VisitorsIntent = new Intent ( getContext ( ) , MyVisitorsActivity.class );
                VisitorsIntent.putExtra ( "uid" , uid );
                startActivity ( VisitorsIntent );
                break;
            case R.id.tv_mine_tickets:
                // The uid map is encoded by MD5.encodeUrlParam and passed as the "param" extra
                // after "?uri=", the same way as for the VIP page.
                Map< String , String > param = new HashMap<> ( );
                param.put ( "uid" , uid );
                Intent ticketsIntent = new Intent ( getContext ( ) , H5WebActivity.class );
                // Uses the same test as onChangeTicketsTxt, so the label and the page it opens
                // agree.
                if(!TextUtils.isEmpty(enroll_status) && !enroll_status.equals("0")){
                    ticketsIntent.putExtra ( "url" , "http://www.app-host.example/ticket.html" )
                            .putExtra ( "param" , "?uri=" + MD5.encodeUrlParam ( param ) ).putExtra ( "isInteraction" , true );
                } else {
                    ticketsIntent.putExtra ( "url" , "http://www.app-host.example/invite.html" )
                            .putExtra ( "param" , "?uri=" + MD5.encodeUrlParam ( param ) ).putExtra ( "isInteraction" , true );

                }
                // Request code 135 makes any return from this page reload the profile.
                startActivityForResult ( ticketsIntent,135);
                break;
            case R.id.tv_mine_medal:
                startActivity ( new Intent ( getContext ( ) , MedalActivity.class ) );
                break;
            case R.id.tv_mine_vip:
                Map< String , String > vipParam = new HashMap<> ( );
                vipParam.put ( "uid" , uid );
                startActivity ( new Intent ( getContext ( ) , H5WebActivity.class )
                        .putExtra ( "url" , "http://www.app-host.example/vip.html" )
                        .putExtra ( "param" , "?uri=" + MD5.encodeUrlParam ( vipParam ) ).putExtra ( "isInteraction" , true ));
                break;
            case R.id.tv_mine_setting:
                Intent SettingIntent = new Intent ( getContext ( ) , SettingActivity.class );
                startActivity ( SettingIntent );
                break;
            case R.id.ll_mine_album:
                Intent AlbumIntent = new Intent ( getContext ( ) , AlbumActivity.class );
                // Request code 250 reloads the profile only if the album screen returns result
                // 500.
                startActivityForResult ( AlbumIntent ,250);
                break;
            case R.id.ll_mine_social:
                Intent SocialIntent = new Intent ( getContext ( ) , SocialActivity.class );
                startActivity ( SocialIntent );
                break;
            case R.id.iv_mine_code:
                startActivity(new Intent(getContext(),MyCodeActivity.class));
                break;
            case R.id.ll_mine_my:
                // The loaded profile is passed as the "info" extra, so the screen opens only after
                // a successful load; otherwise a toast asks for a refresh.
                if(bean != null){
                    Intent PersonalInformationIntent = new Intent ( getContext ( ) , PersonalInformationActivity.class );
                    PersonalInformationIntent.putExtra("info",bean);
                    startActivityForResult ( PersonalInformationIntent ,250);
                } else ToastUtil.show(getContext(),"数据有误,刷新后再试....");

                break;
            case R.id.tv_mine_conversation:

                startActivity ( new Intent ( getContext ( ) , ContactListActivity.class ) );
                break;
            case R.id.tv_mine_space:
                Intent SpaceIntent = new Intent ( getContext ( ) , SpaceStationActivity.class );
                startActivity ( SpaceIntent );
                break;
        }
    }

    @Override
    public void onChange ( ) {
        getDate ( );
    }

    @Override
    public void payFinish(int type) {
        // Payment type 0 marks enrollment locally as "1" and switches the label without a new
        // request. Other types change nothing here.
        if(type == 0){
            enroll_status = "1";
            onChangeTicketsTxt();
        }
    }

    /**
     * Called at creation, after each profile response and after a type-0 payment, so the label
     * follows the latest enroll_status.
     */
    private void onChangeTicketsTxt(){
        if(!TextUtils.isEmpty(enroll_status) && !enroll_status.equals("0")){
            tvMineTickets.setText ( "门票" );
        } else tvMineTickets.setText ( "邀请好友瓜分三十万" );
    }
}

/*
 * Connects the views of a user profile layout to fields of a UserDataActivity, and later releases
 * them. The constructor looks up each view by id in the given root and checks its type. It stores
 * the view on the activity. For nine of the views it also installs a click listener that forwards
 * to the activity's single onClick(View), so that method must tell the clicks apart by view id.
 * Those nine views are kept in private fields so that unbind can remove their listeners. unbind
 * works once; a second call throws.
 */
package com.soldavio.six.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavio.six.R;
import com.soldavio.six.view.NickBar;

public class UserDataActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private UserDataActivity target;

  /**
   * The views that received a click listener are held here only so that unbind can detach the
   * listener. Each listener reaches the activity through the captured target, so a view that still
   * held one would keep the activity reachable.
   */
  private View rightIvView;
  private View strangerRlView;
  private View friendRlView;
  private View callRecordRlView;
  private View ivPersonBackView;
  private View callIvView;
  private View addFriendView;
  private View chatView;
  private View loadingLlView;

  /**
   * source must contain every id used below. findRequiredView throws IllegalStateException, naming
   * the field from the description string, when an id is absent. castView throws when the view is
   * not the stated class. So a layout lacking, for example, R.id.toolbar fails right here instead
   * of failing later with a NullPointerException. Fields assigned before a failing lookup stay
   * set.
   */
  public UserDataActivity_ViewBinding(UserDataActivity target, View source) {
    this.target = target;

    target.headIv = Utils.findRequiredViewAsType(source, R.id.headIv, "field 'headIv'", ImageView.class);
    // One local is reused for every view that needs both a field and a listener. The view is found
    // untyped, cast into the field, remembered for unbind, and then given the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.rightIv, "field 'rightIv' and method 'onClick'");
    target.rightIv = Utils.castView(view, R.id.rightIv, "field 'rightIv'", ImageView.class);
    rightIvView = view;
    // After one click, DebouncingOnClickListener ignores clicks on every view bound this way until
    // the main thread runs its posted re-enable. A quick double tap therefore reaches onClick only
    // once, with the tapped view passed as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.strangerTv = Utils.findRequiredViewAsType(source, R.id.strangerTv, "field 'strangerTv'", TextView.class);
    target.strangerPointIv = Utils.findRequiredViewAsType(source, R.id.strangerPointIv, "field 'strangerPointIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.strangerRl, "field 'strangerRl' and method 'onClick'");
    target.strangerRl = Utils.castView(view, R.id.strangerRl, "field 'strangerRl'", RelativeLayout.class);
    strangerRlView = view;
    // This listener and the others below all call the same target.onClick. Only the id of the view
    // passed in separates the stranger, friend, call record, back, call, add friend, chat and
    // loading taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.friendTv = Utils.findRequiredViewAsType(source, R.id.friendTv, "field 'friendTv'", TextView.class);
    target.friendPointIv = Utils.findRequiredViewAsType(source, R.id.friendPointIv, "field 'friendPointIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.friendRl, "field 'friendRl' and method 'onClick'");
    target.friendRl = Utils.castView(view, R.id.friendRl, "field 'friendRl'", RelativeLayout.class);
    friendRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.callRecordTv = Utils.findRequiredViewAsType(source, R.id.callRecordTv, "field 'callRecordTv'", TextView.class);
    target.callRecordPointIv = Utils.findRequiredViewAsType(source, R.id.callRecordPointIv, "field 'callRecordPointIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.callRecordRl, "field 'callRecordRl' and method 'onClick'");
    target.callRecordRl = Utils.castView(view, R.id.callRecordRl, "field 'callRecordRl'", RelativeLayout.class);
    callRecordRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabRl = Utils.findRequiredViewAsType(source, R.id.tabRl, "field 'tabRl'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_person_back, "field 'iv_person_back' and method 'onClick'");
    target.iv_person_back = Utils.castView(view, R.id.iv_person_back, "field 'iv_person_back'", ImageView.class);
    ivPersonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.topRl = Utils.findRequiredViewAsType(source, R.id.topRl, "field 'topRl'", RelativeLayout.class);
    // nameTv must be the app's NickBar class in the layout, not a plain TextView, or castView
    // fails.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", NickBar.class);
    target.industryTv = Utils.findRequiredViewAsType(source, R.id.industryTv, "field 'industryTv'", TextView.class);
    target.sexIv = Utils.findRequiredViewAsType(source, R.id.sexIv, "field 'sexIv'", ImageView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.ageTv, "field 'ageTv'", TextView.class);
    // sexBgIv is checked against LinearLayout, so the element with this id must be a LinearLayout
    // whatever its name suggests.
    target.sexBgIv = Utils.findRequiredViewAsType(source, R.id.sexBgIv, "field 'sexBgIv'", LinearLayout.class);
    target.phoneCostTv = Utils.findRequiredViewAsType(source, R.id.phoneCostTv, "field 'phoneCostTv'", TextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.stateTv, "field 'stateTv'", TextView.class);
    target.autographTv = Utils.findRequiredViewAsType(source, R.id.autographTv, "field 'autographTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.callIv, "field 'callIv' and method 'onClick'");
    target.callIv = Utils.castView(view, R.id.callIv, "field 'callIv'", ImageView.class);
    callIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.perdataRl = Utils.findRequiredViewAsType(source, R.id.perdataRl, "field 'perdataRl'", RelativeLayout.class);
    // lineV is stored as a plain View, so no type check is made for it.
    target.lineV = Utils.findRequiredView(source, R.id.lineV, "field 'lineV'");
    // The id here is tv_personal_profile_add_friend, while the field and the error text use
    // tvPersonalProfileAddFriend. Keep both in step when renaming.
    view = Utils.findRequiredView(source, R.id.tv_personal_profile_add_friend, "field 'tvPersonalProfileAddFriend' and method 'onClick'");
    target.tvPersonalProfileAddFriend = Utils.castView(view, R.id.tv_personal_profile_add_friend, "field 'tvPersonalProfileAddFriend'", TextView.class);
    addFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_personal_profile_chat, "field 'tvPersonalProfileChat' and method 'onClick'");
    target.tvPersonalProfileChat = Utils.castView(view, R.id.tv_personal_profile_chat, "field 'tvPersonalProfileChat'", TextView.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llPersonalProfileButton = Utils.findRequiredViewAsType(source, R.id.ll_personal_profile_button, "field 'llPersonalProfileButton'", LinearLayout.class);
    target.ivPersonalProfileLoading = Utils.findRequiredViewAsType(source, R.id.iv_personal_profile_loading, "field 'ivPersonalProfileLoading'", ImageView.class);
    // The loading overlay is both bound as a FrameLayout and clickable, so taps on it also arrive
    // in onClick.
    view = Utils.findRequiredView(source, R.id.ll_personal_profile_loading, "field 'llPersonalProfileLoading' and method 'onClick'");
    target.llPersonalProfileLoading = Utils.castView(view, R.id.ll_personal_profile_loading, "field 'llPersonalProfileLoading'", FrameLayout.class);
    loadingLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local and nulls the field before clearing anything. A second call
    // therefore hits the null check and throws IllegalStateException, rather than touching fields
    // that are already cleared.
    UserDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each view field drops the activity's references into the view tree. Activity code
    // that reads these fields after unbind sees null.
    target.headIv = null;
    target.rightIv = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.strangerTv = null;
    target.strangerPointIv = null;
    target.strangerRl = null;
    target.friendTv = null;
    target.friendPointIv = null;
    target.friendRl = null;
    target.callRecordTv = null;
    target.callRecordPointIv = null;
    target.callRecordRl = null;
    target.tabRl = null;
    target.tabLayout = null;
    target.appbar = null;
    target.viewpager = null;
    target.iv_person_back = null;
    target.titleTv = null;
    target.topRl = null;
    target.nameTv = null;
    target.industryTv = null;
    target.sexIv = null;
    target.ageTv = null;
    target.sexBgIv = null;
    target.phoneCostTv = null;
    target.stateTv = null;
    target.autographTv = null;
    target.callIv = null;
    target.perdataRl = null;
    target.lineV = null;
    target.tvPersonalProfileAddFriend = null;
    target.tvPersonalProfileChat = null;
    target.llPersonalProfileButton = null;
    target.ivPersonalProfileLoading = null;
    target.llPersonalProfileLoading = null;

    // Each listener is removed before its stored reference is dropped, which breaks the
    // view-to-listener-to-activity chain. These calls rely on the constructor having finished,
    // since only then is each stored view non-null.
    rightIvView.setOnClickListener(null);
    rightIvView = null;
    strangerRlView.setOnClickListener(null);
    strangerRlView = null;
    friendRlView.setOnClickListener(null);
    friendRlView = null;
    callRecordRlView.setOnClickListener(null);
    callRecordRlView = null;
    ivPersonBackView.setOnClickListener(null);
    ivPersonBackView = null;
    callIvView.setOnClickListener(null);
    callIvView = null;
    addFriendView.setOnClickListener(null);
    addFriendView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    loadingLlView.setOnClickListener(null);
    loadingLlView = null;
  }
}

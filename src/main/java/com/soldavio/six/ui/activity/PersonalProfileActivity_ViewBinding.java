/*
 * Attaches the profile screen's views to fields of a PersonalProfileActivity and sends their taps
 * and long presses to that activity's onViewClicked and onViewLongClicked handlers. The
 * constructor looks up each view by resource id inside the given root and casts it to the field's
 * declared type. For interactive views it also keeps the raw View in a private field, so the
 * listener can be removed later. unbind reverses all of this: it nulls the activity's view fields,
 * detaches every listener set here and drops its own references. The constructor needs a root that
 * already holds the inflated layout, and unbind may succeed only once per instance.
 */
package com.soldavio.six.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavio.six.R;
import com.soldavio.six.view.NickBar;
import com.soldavio.six.weigets.AutoTagLayout;

public class PersonalProfileActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound fields and the handler calls; unbind sets it to null, and a
   * null value is how a repeated unbind is detected.
   */
  private PersonalProfileActivity target;

  /**
   * Each private View field like this one is assigned right after its lookup in the constructor
   * and exists only so unbind can remove the listener attached to that same instance.
   */
  private View viewAvatar;

  private View viewNick;

  private View viewSixnum;

  private View viewSign;

  private View viewLike;

  private View viewActivityMore;

  private View viewRemarkSetting;

  private View viewAddFriend;

  private View viewChat;

  private View viewLoading;

  /**
   * viewAlbum and viewMedal have no matching field on the target; they are held solely to detach
   * their click listeners.
   */
  private View viewAlbum;

  private View viewMedal;

  /**
   * source is the root searched for every id. Each required lookup throws IllegalStateException if
   * the id is absent or the view has the wrong class, using the quoted description in the message,
   * so a layout missing any of these views fails here rather than later with a
   * NullPointerException.
   */
  public PersonalProfileActivity_ViewBinding(final PersonalProfileActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate steps for interactive views so one View instance can be stored
    // in the activity field, kept in viewAvatar and given a listener; display-only views use
    // findRequiredViewAsType in a single step.
    view = Utils.findRequiredView(source, R.id.iv_personal_profile_avatar, "field 'ivPersonalProfileAvatar' and method 'onViewClicked'");
    target.ivPersonalProfileAvatar = Utils.castView(view, R.id.iv_personal_profile_avatar, "field 'ivPersonalProfileAvatar'", ImageView.class);
    viewAvatar = view;
    // Clicks go through DebouncingOnClickListener, which lets one click through and ignores
    // further ones until it re-enables itself on a later main-thread pass. Every click handler
    // here calls the same onViewClicked with the tapped view, so that method must branch on v's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nb_personal_profile_nick, "field 'nbPersonalProfileNick' and method 'onViewLongClicked'");
    target.nbPersonalProfileNick = Utils.castView(view, R.id.nb_personal_profile_nick, "field 'nbPersonalProfileNick'", NickBar.class);
    viewNick = view;
    // Long presses are not debounced. The boolean from onViewLongClicked is returned unchanged,
    // and true tells Android the long press was consumed. The nick, sixnum and sign views share
    // this handler, so it too must branch on v.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onViewLongClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_personal_profile_sixnum, "field 'tvPersonalProfileSixnum' and method 'onViewLongClicked'");
    target.tvPersonalProfileSixnum = Utils.castView(view, R.id.tv_personal_profile_sixnum, "field 'tvPersonalProfileSixnum'", TextView.class);
    viewSixnum = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onViewLongClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_personal_profile_sign, "field 'tvPersonalProfileSign' and method 'onViewLongClicked'");
    target.tvPersonalProfileSign = Utils.castView(view, R.id.tv_personal_profile_sign, "field 'tvPersonalProfileSign'", TextView.class);
    viewSign = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onViewLongClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_personal_profile_like, "field 'ivPersonalProfileLike' and method 'onViewClicked'");
    target.ivPersonalProfileLike = Utils.castView(view, R.id.iv_personal_profile_like, "field 'ivPersonalProfileLike'", ImageView.class);
    viewLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound without a listener get no private View field; unbind only nulls their activity
    // fields.
    target.tvPersonalProfileLikenum = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_likenum, "field 'tvPersonalProfileLikenum'", TextView.class);
    target.ivPersonalProfileAlbum1 = Utils.findRequiredViewAsType(source, R.id.iv_personal_profile_album1, "field 'ivPersonalProfileAlbum1'", ImageView.class);
    target.ivPersonalProfileAlbum2 = Utils.findRequiredViewAsType(source, R.id.iv_personal_profile_album2, "field 'ivPersonalProfileAlbum2'", ImageView.class);
    target.ivPersonalProfileAlbum3 = Utils.findRequiredViewAsType(source, R.id.iv_personal_profile_album3, "field 'ivPersonalProfileAlbum3'", ImageView.class);
    target.tvPersonalProfileAlbum = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_album, "field 'tvPersonalProfileAlbum'", TextView.class);
    // Unlike most ids in this layout, this id and rvPersonalProfileActivity use camel case; the
    // R.id name must match the layout's id exactly or the lookup throws.
    view = Utils.findRequiredView(source, R.id.tvPersonalProfileActivityMore, "field 'tvPersonalProfileActivityMore' and method 'onViewClicked'");
    target.tvPersonalProfileActivityMore = Utils.castView(view, R.id.tvPersonalProfileActivityMore, "field 'tvPersonalProfileActivityMore'", TextView.class);
    viewActivityMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvPersonalProfileActivity = Utils.findRequiredViewAsType(source, R.id.rvPersonalProfileActivity, "field 'rvPersonalProfileActivity'", RecyclerView.class);
    target.atlPersonalProfileTag = Utils.findRequiredViewAsType(source, R.id.atl_personal_profile_tag, "field 'atlPersonalProfileTag'", AutoTagLayout.class);
    target.tvPersonalProfileTag = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_tag, "field 'tvPersonalProfileTag'", TextView.class);
    target.tvPersonalProfileRemark = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_remark, "field 'tvPersonalProfileRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_personal_profile_remark_setting, "field 'tvPersonalProfileRemarkSetting' and method 'onViewClicked'");
    target.tvPersonalProfileRemarkSetting = Utils.castView(view, R.id.tv_personal_profile_remark_setting, "field 'tvPersonalProfileRemarkSetting'", TextView.class);
    viewRemarkSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPersonalProfileAge = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_age, "field 'tvPersonalProfileAge'", TextView.class);
    target.tvPersonalProfileGender = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_gender, "field 'tvPersonalProfileGender'", TextView.class);
    target.tvPersonalProfileBirthday = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_birthday, "field 'tvPersonalProfileBirthday'", TextView.class);
    target.tvPersonalProfileHight = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_hight, "field 'tvPersonalProfileHight'", TextView.class);
    target.tvPersonalProfileWeight = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_weight, "field 'tvPersonalProfileWeight'", TextView.class);
    target.tvPersonalProfileWork = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_work, "field 'tvPersonalProfileWork'", TextView.class);
    target.tvPersonalProfileAdder = Utils.findRequiredViewAsType(source, R.id.tv_personal_profile_adder, "field 'tvPersonalProfileAdder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_personal_profile_add_friend, "field 'tvPersonalProfileAddFriend' and method 'onViewClicked'");
    target.tvPersonalProfileAddFriend = Utils.castView(view, R.id.tv_personal_profile_add_friend, "field 'tvPersonalProfileAddFriend'", TextView.class);
    viewAddFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_personal_profile_chat, "field 'tvPersonalProfileChat' and method 'onViewClicked'");
    target.tvPersonalProfileChat = Utils.castView(view, R.id.tv_personal_profile_chat, "field 'tvPersonalProfileChat'", TextView.class);
    viewChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llPersonalProfileButton = Utils.findRequiredViewAsType(source, R.id.ll_personal_profile_button, "field 'llPersonalProfileButton'", LinearLayout.class);
    target.llPersonalProfileRemark = Utils.findRequiredViewAsType(source, R.id.ll_personal_profile_remark, "field 'llPersonalProfileRemark'", LinearLayout.class);
    target.flPersonalProfileAlbum1 = Utils.findRequiredViewAsType(source, R.id.fl_personal_profile_album1, "field 'flPersonalProfileAlbum1'", FrameLayout.class);
    target.flPersonalProfileAlbum2 = Utils.findRequiredViewAsType(source, R.id.fl_personal_profile_album2, "field 'flPersonalProfileAlbum2'", FrameLayout.class);
    target.flPersonalProfileAlbum3 = Utils.findRequiredViewAsType(source, R.id.fl_personal_profile_album3, "field 'flPersonalProfileAlbum3'", FrameLayout.class);
    target.ivPersonalProfileMedal1 = Utils.findRequiredViewAsType(source, R.id.iv_personal_profile_medal1, "field 'ivPersonalProfileMedal1'", ImageView.class);
    target.ivPersonalProfileMedal2 = Utils.findRequiredViewAsType(source, R.id.iv_personal_profile_medal2, "field 'ivPersonalProfileMedal2'", ImageView.class);
    target.ivPersonalProfileMedal3 = Utils.findRequiredViewAsType(source, R.id.iv_personal_profile_medal3, "field 'ivPersonalProfileMedal3'", ImageView.class);
    target.ivPersonalProfileLoading = Utils.findRequiredViewAsType(source, R.id.iv_personal_profile_loading, "field 'ivPersonalProfileLoading'", ImageView.class);
    // The view for this id is cast to FrameLayout, so the layout element must actually be a
    // FrameLayout or a subclass, or castView throws.
    view = Utils.findRequiredView(source, R.id.ll_personal_profile_loading, "field 'llPersonalProfileLoading' and method 'onViewClicked'");
    target.llPersonalProfileLoading = Utils.castView(view, R.id.ll_personal_profile_loading, "field 'llPersonalProfileLoading'", FrameLayout.class);
    viewLoading = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The album and medal containers are bound only for their click handler. The description
    // mentions just the method because no activity field receives them.
    view = Utils.findRequiredView(source, R.id.ll_personal_profile_album, "method 'onViewClicked'");
    viewAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_profile_medal, "method 'onViewClicked'");
    viewMedal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before this.target is cleared, so the fields below can still be
    // reached. A second call sees null and throws IllegalStateException instead of touching the
    // activity again.
    PersonalProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block every listed activity field is null, so activity code that runs after
    // unbind and reads one of them gets a NullPointerException unless it checks first.
    target.ivPersonalProfileAvatar = null;
    target.nbPersonalProfileNick = null;
    target.tvPersonalProfileSixnum = null;
    target.tvPersonalProfileSign = null;
    target.ivPersonalProfileLike = null;
    target.tvPersonalProfileLikenum = null;
    target.ivPersonalProfileAlbum1 = null;
    target.ivPersonalProfileAlbum2 = null;
    target.ivPersonalProfileAlbum3 = null;
    target.tvPersonalProfileAlbum = null;
    target.tvPersonalProfileActivityMore = null;
    target.rvPersonalProfileActivity = null;
    target.atlPersonalProfileTag = null;
    target.tvPersonalProfileTag = null;
    target.tvPersonalProfileRemark = null;
    target.tvPersonalProfileRemarkSetting = null;
    target.tvPersonalProfileAge = null;
    target.tvPersonalProfileGender = null;
    target.tvPersonalProfileBirthday = null;
    target.tvPersonalProfileHight = null;
    target.tvPersonalProfileWeight = null;
    target.tvPersonalProfileWork = null;
    target.tvPersonalProfileAdder = null;
    target.tvPersonalProfileAddFriend = null;
    target.tvPersonalProfileChat = null;
    target.llPersonalProfileButton = null;
    target.llPersonalProfileRemark = null;
    target.flPersonalProfileAlbum1 = null;
    target.flPersonalProfileAlbum2 = null;
    target.flPersonalProfileAlbum3 = null;
    target.ivPersonalProfileMedal1 = null;
    target.ivPersonalProfileMedal2 = null;
    target.ivPersonalProfileMedal3 = null;
    target.ivPersonalProfileLoading = null;
    target.llPersonalProfileLoading = null;

    // Listeners are removed before the references are dropped because each anonymous listener
    // holds the final target parameter. A view that stayed alive with its listener would keep the
    // activity reachable. Each view is cleared with the same kind of setter used to register it:
    // click for most, long click for nick, sixnum and sign.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewNick.setOnLongClickListener(null);
    viewNick = null;
    viewSixnum.setOnLongClickListener(null);
    viewSixnum = null;
    viewSign.setOnLongClickListener(null);
    viewSign = null;
    viewLike.setOnClickListener(null);
    viewLike = null;
    viewActivityMore.setOnClickListener(null);
    viewActivityMore = null;
    viewRemarkSetting.setOnClickListener(null);
    viewRemarkSetting = null;
    viewAddFriend.setOnClickListener(null);
    viewAddFriend = null;
    viewChat.setOnClickListener(null);
    viewChat = null;
    viewLoading.setOnClickListener(null);
    viewLoading = null;
    // These last two containers had only click listeners, so clearing the listener and the private
    // reference is all that is needed for them.
    viewAlbum.setOnClickListener(null);
    viewAlbum = null;
    viewMedal.setOnClickListener(null);
    viewMedal = null;
  }
}

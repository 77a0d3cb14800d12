/*
 * Connects a personal-information screen's layout to its activity: the constructor looks up views
 * by resource id in the given root view and stores nineteen of them in fields of the target
 * activity. It also attaches a click listener to eleven row views, each of which forwards the
 * click to the activity's single onViewClicked method, which tells the rows apart by the clicked
 * view. Each listened-to view is also kept here, so unbind can later detach its listener and clear
 * the target's fields. The expected order is one construction and then at most one unbind, because
 * a second unbind throws.
 */
package com.soldavio.six.ui.activity.personalInformation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavio.six.R;
import com.soldavio.six.weigets.AutoTagLayout;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null and uses that null to detect a
   * repeated call.
   */
  private PersonalInformationActivity target;

  /**
   * This and the other view fields below keep only the views that got a click listener, including
   * rows that have no field on the target, so unbind can still reach them.
   */
  private View viewPersonalInformationId;

  private View viewPersonalInformationGender;

  private View viewPersonalInformationAvatar;

  private View viewPersonalInformationNickname;

  private View viewPersonalInformationSign;

  private View viewPersonalInformationBirth;

  private View viewPersonalInformationHight;

  private View viewPersonalInformationAddr;

  private View viewPersonalInformationWeight;

  private View viewPersonalInformationIndystry;

  private View viewPersonalInformationLikeMinded;

  /**
   * Any required view that is missing from source, or has the wrong class, makes a ButterKnife
   * Utils lookup throw; construction then stops part way, with some target fields already set.
   */
  public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted description is only used in the exception message when the lookup fails, so it
    // names the field that could not be bound.
    target.ivPersonalInformationAvatar = Utils.findRequiredViewAsType(source, R.id.iv_personal_information_avatar, "field 'ivPersonalInformationAvatar'", ImageView.class);
    target.tvPersonalInformationNickname = Utils.findRequiredViewAsType(source, R.id.tv_personal_information_nickname, "field 'tvPersonalInformationNickname'", TextView.class);
    target.tvPersonalInformationSign = Utils.findRequiredViewAsType(source, R.id.tv_personal_information_sign, "field 'tvPersonalInformationSign'", TextView.class);
    target.tvPersonalInformationGender = Utils.findRequiredViewAsType(source, R.id.tv_personal_information_gender, "field 'tvPersonalInformationGender'", TextView.class);
    target.tvPersonalInformationId = Utils.findRequiredViewAsType(source, R.id.tv_personal_information_id, "field 'tvPersonalInformationId'", TextView.class);
    target.ivPersonalInformationId = Utils.findRequiredViewAsType(source, R.id.iv_personal_information_id, "field 'ivPersonalInformationId'", ImageView.class);
    target.tvPersonalInformationBirth = Utils.findRequiredViewAsType(source, R.id.tv_personal_information_birth, "field 'tvPersonalInformationBirth'", TextView.class);
    target.tvPersonalInformationHight = Utils.findRequiredViewAsType(source, R.id.tv_personal_information_hight, "field 'tvPersonalInformationHight'", TextView.class);
    target.tvPersonalInformationWeight = Utils.findRequiredViewAsType(source, R.id.tv_personal_information_weight, "field 'tvPersonalInformationWeight'", TextView.class);
    target.tvPersonalInformationIndystry = Utils.findRequiredViewAsType(source, R.id.tv_personal_information_indystry, "field 'tvPersonalInformationIndystry'", TextView.class);
    target.tvPersonalInformationAddr = Utils.findRequiredViewAsType(source, R.id.tv_personal_information_addr, "field 'tvPersonalInformationAddr'", TextView.class);
    // This row needs both a typed field and a click handler, so it is found once as a plain View
    // and then cast. One object therefore ends up in the target's LinearLayout field, in the saved
    // view field, and as the listener's owner.
    view = Utils.findRequiredView(source, R.id.ll_personal_information_id, "field 'llPersonalInformationId' and method 'onViewClicked'");
    target.llPersonalInformationId = Utils.castView(view, R.id.ll_personal_information_id, "field 'llPersonalInformationId'", LinearLayout.class);
    viewPersonalInformationId = view;
    // The debouncing listener filters rapid repeated taps, so a quick double tap on a row does not
    // run onViewClicked twice in a row. It reaches the activity only through its doClick override.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through unchanged, so the activity has to branch on its id to
        // know which row was tapped.
        target.onViewClicked(clicked);
      }
    });
    // The gender row follows the same pattern as the id row: one lookup both fills the target's
    // LinearLayout field and receives the listener.
    view = Utils.findRequiredView(source, R.id.ll_personal_information_gender, "field 'llPersonalInformationGender' and method 'onViewClicked'");
    target.llPersonalInformationGender = Utils.castView(view, R.id.ll_personal_information_gender, "field 'llPersonalInformationGender'", LinearLayout.class);
    viewPersonalInformationGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvPersonalInformationQinggan = Utils.findRequiredViewAsType(source, R.id.tv_personal_information_qinggan, "field 'tvPersonalInformationQinggan'", TextView.class);
    target.tvPersonalInformationShangwu = Utils.findRequiredViewAsType(source, R.id.tv_personal_information_shangwu, "field 'tvPersonalInformationShangwu'", TextView.class);
    target.tvPersonalInformationXiuxian = Utils.findRequiredViewAsType(source, R.id.tv_personal_information_xiuxian, "field 'tvPersonalInformationXiuxian'", TextView.class);
    target.atlPersonalTag = Utils.findRequiredViewAsType(source, R.id.atl_personal_tag, "field 'atlPersonalTag'", AutoTagLayout.class);
    target.tvPersonalTagDef = Utils.findRequiredViewAsType(source, R.id.tv_personal_tag_def, "field 'tvPersonalTagDef'", TextView.class);
    target.ivPersonalInformationGender = Utils.findRequiredViewAsType(source, R.id.iv_personal_information_gender, "field 'ivPersonalInformationGender'", ImageView.class);
    // From here on the rows bind a click method only. They are never stored on the target, so the
    // field kept in this class is their only reference here.
    view = Utils.findRequiredView(source, R.id.ll_personal_information_avatar, "method 'onViewClicked'");
    viewPersonalInformationAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_information_nickname, "method 'onViewClicked'");
    viewPersonalInformationNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Every row from here to the end of the constructor repeats the avatar pattern. A new row must
    // also get its own saved field and matching lines in unbind, or its listener will never be
    // cleared.
    view = Utils.findRequiredView(source, R.id.ll_personal_information_sign, "method 'onViewClicked'");
    viewPersonalInformationSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_information_birth, "method 'onViewClicked'");
    viewPersonalInformationBirth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_information_hight, "method 'onViewClicked'");
    viewPersonalInformationHight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_information_weight, "method 'onViewClicked'");
    viewPersonalInformationWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_information_indystry, "method 'onViewClicked'");
    viewPersonalInformationIndystry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_information_addr, "method 'onViewClicked'");
    viewPersonalInformationAddr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The like-minded row is the last one bound. Like the rows before it, its click goes to the
    // same onViewClicked handler.
    view = Utils.findRequiredView(source, R.id.ll_personal_information_like_minded, "method 'onViewClicked'");
    viewPersonalInformationLikeMinded = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied into a local before it is cleared, so the rest of the method can still
    // reach the activity.
    PersonalInformationActivity target = this.target;
    // A second call finds the field already null and fails at once, instead of running into null
    // pointer errors on the view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before any other work means even an unbind that fails later on cannot be
    // repeated.
    this.target = null;

    // Every field the constructor set on the target is set back to null here, so the activity
    // stops holding views after teardown.
    target.ivPersonalInformationAvatar = null;
    target.tvPersonalInformationNickname = null;
    target.tvPersonalInformationSign = null;
    target.tvPersonalInformationGender = null;
    target.tvPersonalInformationId = null;
    target.ivPersonalInformationId = null;
    target.tvPersonalInformationBirth = null;
    target.tvPersonalInformationHight = null;
    target.tvPersonalInformationWeight = null;
    target.tvPersonalInformationIndystry = null;
    target.tvPersonalInformationAddr = null;
    target.llPersonalInformationId = null;
    target.llPersonalInformationGender = null;
    target.tvPersonalInformationQinggan = null;
    target.tvPersonalInformationShangwu = null;
    target.tvPersonalInformationXiuxian = null;
    target.atlPersonalTag = null;
    target.tvPersonalTagDef = null;
    target.ivPersonalInformationGender = null;

    // Removing each listener drops the anonymous class that captured the target, so the views no
    // longer keep the activity reachable. It depends on every saved view field still being
    // non-null, which holds only if construction finished.
    viewPersonalInformationId.setOnClickListener(null);
    viewPersonalInformationId = null;
    viewPersonalInformationGender.setOnClickListener(null);
    viewPersonalInformationGender = null;
    viewPersonalInformationAvatar.setOnClickListener(null);
    viewPersonalInformationAvatar = null;
    viewPersonalInformationNickname.setOnClickListener(null);
    viewPersonalInformationNickname = null;
    viewPersonalInformationSign.setOnClickListener(null);
    viewPersonalInformationSign = null;
    viewPersonalInformationBirth.setOnClickListener(null);
    viewPersonalInformationBirth = null;
    viewPersonalInformationHight.setOnClickListener(null);
    viewPersonalInformationHight = null;
    viewPersonalInformationWeight.setOnClickListener(null);
    viewPersonalInformationWeight = null;
    viewPersonalInformationIndystry.setOnClickListener(null);
    viewPersonalInformationIndystry = null;
    viewPersonalInformationAddr.setOnClickListener(null);
    viewPersonalInformationAddr = null;
    // The last saved view is cleared in the same two steps, which leaves this object holding no
    // views and no activity.
    viewPersonalInformationLikeMinded.setOnClickListener(null);
    viewPersonalInformationLikeMinded = null;
  }
}

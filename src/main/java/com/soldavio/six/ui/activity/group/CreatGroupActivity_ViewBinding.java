/*
 * Connects the views in CreatGroupActivity's layout to its fields and sends clicks on three row
 * containers to its onViewClicked method, following ButterKnife's Unbinder contract. The
 * constructor looks up each required view in the source hierarchy and keeps each clickable view in
 * a private field so that unbind can detach its listener later. unbind clears the activity's
 * fields and those listeners, and a second call throws, so it may run only once.
 */
package com.soldavio.six.ui.activity.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class CreatGroupActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so a null value marks bindings that were already
   * released.
   */
  private CreatGroupActivity target;

  /**
   * The clickable views are held only so unbind can remove their listeners; the activity gets no
   * field for them.
   */
  private View viewGroupAvatar;

  private View viewGroupName;

  private View viewGroupIntroduction;

  public CreatGroupActivity_ViewBinding(final CreatGroupActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description in its message if the id is missing
    // from source or the view has another type, so a layout change surfaces here.
    target.ivGroupAvatar = Utils.findRequiredViewAsType(source, R.id.iv_group_avatar, "field 'ivGroupAvatar'", ImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvGroupMember = Utils.findRequiredViewAsType(source, R.id.tv_group_member, "field 'tvGroupMember'", TextView.class);
    target.rvGroupMemberList = Utils.findRequiredViewAsType(source, R.id.rv_group_member_list, "field 'rvGroupMemberList'", RecyclerView.class);
    target.tvGroupIntroductionContent = Utils.findRequiredViewAsType(source, R.id.tv_group_introduction_content, "field 'tvGroupIntroductionContent'", TextView.class);
    target.tvGroupIntroductionNull = Utils.findRequiredViewAsType(source, R.id.tv_group_introduction_null, "field 'tvGroupIntroductionNull'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_group_avatar, "method 'onViewClicked'");
    viewGroupAvatar = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread has run once
    // more, so a double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three rows share one handler, which has to tell them apart by the passed view, for
        // example by its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group_name, "method 'onViewClicked'");
    viewGroupName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group_introduction, "method 'onViewClicked'");
    viewGroupIntroduction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CreatGroupActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail with a NullPointerException on
    // the cleared view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGroupAvatar = null;
    target.tvGroupName = null;
    target.tvGroupMember = null;
    target.rvGroupMemberList = null;
    target.tvGroupIntroductionContent = null;
    target.tvGroupIntroductionNull = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the activity.
    viewGroupAvatar.setOnClickListener(null);
    viewGroupAvatar = null;
    viewGroupName.setOnClickListener(null);
    viewGroupName = null;
    viewGroupIntroduction.setOnClickListener(null);
    viewGroupIntroduction = null;
  }
}

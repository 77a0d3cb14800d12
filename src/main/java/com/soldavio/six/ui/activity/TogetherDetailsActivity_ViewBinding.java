/*
 * Binds the views of the together-details screen to the activity's fields and clears them again.
 * The constructor looks up each id under the source view and stores the result in the matching
 * field. When a type is given, the view is checked against that type. unbind nulls the same eleven
 * fields and drops the held activity, so the binding can be used exactly once.
 */
package com.soldavio.six.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class TogetherDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here marks the bindings as already cleared.
   */
  private TogetherDetailsActivity target;

  /**
   * Each ButterKnife lookup throws as soon as an id is absent from source or the view has another
   * type, and the message names the field, so a layout mismatch fails at bind time rather than on
   * first use.
   */
  public TogetherDetailsActivity_ViewBinding(TogetherDetailsActivity target, View source) {
    this.target = target;

    target.ivTogetherDetailsImg = Utils.findRequiredViewAsType(source, R.id.iv_together_details_img, "field 'ivTogetherDetailsImg'", ImageView.class);
    target.tvTogetherDetailsTitle = Utils.findRequiredViewAsType(source, R.id.tv_together_details_title, "field 'tvTogetherDetailsTitle'", TextView.class);
    target.tvTogetherDetailsDesc = Utils.findRequiredViewAsType(source, R.id.tv_together_details_desc, "field 'tvTogetherDetailsDesc'", TextView.class);
    target.tvTogetherDetailsTime = Utils.findRequiredViewAsType(source, R.id.tv_together_details_time, "field 'tvTogetherDetailsTime'", TextView.class);
    target.tvTogetherDetailsAddr = Utils.findRequiredViewAsType(source, R.id.tv_together_details_addr, "field 'tvTogetherDetailsAddr'", TextView.class);
    // Bound as a plain View with no type check, so any view type under this id is accepted.
    target.llTogetherDetailsJoin = Utils.findRequiredView(source, R.id.ll_together_details_join, "field 'llTogetherDetailsJoin'");
    target.tvTogetherDetailsJoinNum = Utils.findRequiredViewAsType(source, R.id.tv_together_details_join_num, "field 'tvTogetherDetailsJoinNum'", TextView.class);
    target.rvTogetherDetailsJoin = Utils.findRequiredViewAsType(source, R.id.rv_together_details_join, "field 'rvTogetherDetailsJoin'", RecyclerView.class);
    target.rvTogetherDetailsMsg = Utils.findRequiredViewAsType(source, R.id.rv_together_details_msg, "field 'rvTogetherDetailsMsg'", RecyclerView.class);
    target.lvTogetherDetailsSign = Utils.findRequiredViewAsType(source, R.id.lv_together_details_sign, "field 'lvTogetherDetailsSign'", ListView.class);
    target.tvTogetherDetailsEnroll = Utils.findRequiredViewAsType(source, R.id.tv_together_details_enroll, "field 'tvTogetherDetailsEnroll'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying the target to a local lets the field be cleared first; a second call then finds null
    // and throws instead of nulling an activity twice.
    TogetherDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor must be nulled here; a field added above and left out
    // here keeps its view after unbind.
    target.ivTogetherDetailsImg = null;
    target.tvTogetherDetailsTitle = null;
    target.tvTogetherDetailsDesc = null;
    target.tvTogetherDetailsTime = null;
    target.tvTogetherDetailsAddr = null;
    target.llTogetherDetailsJoin = null;
    target.tvTogetherDetailsJoinNum = null;
    target.rvTogetherDetailsJoin = null;
    target.rvTogetherDetailsMsg = null;
    target.lvTogetherDetailsSign = null;
    target.tvTogetherDetailsEnroll = null;
  }
}

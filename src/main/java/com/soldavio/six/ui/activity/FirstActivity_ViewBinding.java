/*
 * Binds the five views of FirstActivity's welcome screen from source into target's fields: a
 * pager, a next text, an indicator radio group, a start button and the root layout. No listeners
 * are set, so unbind() only nulls the fields, after checking that it has not run before.
 */
package com.soldavio.six.ui.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.soldavio.six.R;

public class FirstActivity_ViewBinding implements Unbinder {
  private FirstActivity target;

  public FirstActivity_ViewBinding(final FirstActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view is not of the given class,
    // so a layout mismatch shows up at bind time.
    target.welcomeVp = Utils.findRequiredViewAsType(source, R.id.welcomeVp, "field 'welcomeVp'", ViewPager.class);
    target.tvWelcomeNext = Utils.findRequiredViewAsType(source, R.id.tvWelcomeNext, "field 'tvWelcomeNext'", TextView.class);
    target.rgWelcomeIndicator = Utils.findRequiredViewAsType(source, R.id.rgWelcomeIndicator, "field 'rgWelcomeIndicator'", RadioGroup.class);
    target.btWelcomeNow = Utils.findRequiredViewAsType(source, R.id.btWelcomeNow, "field 'btWelcomeNow'", Button.class);
    target.clWelcomeLayout = Utils.findRequiredViewAsType(source, R.id.clWelcomeLayout, "field 'clWelcomeLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    FirstActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.welcomeVp = null;
    target.tvWelcomeNext = null;
    target.rgWelcomeIndicator = null;
    target.btWelcomeNow = null;
    target.clWelcomeLayout = null;
  }
}

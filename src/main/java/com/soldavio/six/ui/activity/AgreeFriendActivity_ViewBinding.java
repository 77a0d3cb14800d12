/*
 * Connects AgreeFriendActivity's annotated fields to its layout. The constructor looks up each
 * required view by id, casts it to the field's type and assigns it. It also attaches a debouncing
 * click listener on the cancel icon that calls onViewClicked. unbind nulls those fields and
 * detaches the listener; a second call throws IllegalStateException.
 */
package com.soldavio.six.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldavio.six.R;
import com.soldavio.six.view.NickBar;

public class AgreeFriendActivity_ViewBinding implements Unbinder {
	private AgreeFriendActivity target;
	/**
	 * Kept so unbind can remove the click listener from the same view it was attached to.
	 */
	private View                cancelView;

	public AgreeFriendActivity_ViewBinding(AgreeFriendActivity target, View source) {
		this.target = target;
		target.ivAgreefriendAvatar = Utils.findRequiredViewAsType(source, R.id.iv_agreefriend_avatar, "field 'ivAgreefriendAvatar'", ImageView.class);
		target.nbAgreefriendNickname = Utils.findRequiredViewAsType(source, R.id.nb_agreefriend_nickname, "field 'nbAgreefriendNickname'", NickBar.class);
		target.tvAgreefriendSixnum = Utils.findRequiredViewAsType(source, R.id.tv_agreefriend_sixnum, "field 'tvAgreefriendSixnum'", TextView.class);
		target.etAgreefriendMsg = Utils.findRequiredViewAsType(source, R.id.et_agreefriend_msg, "field 'etAgreefriendMsg'", TextView.class);
		target.etAgreefriendRemark = Utils.findRequiredViewAsType(source, R.id.et_agreefriend_remark, "field 'etAgreefriendRemark'", EditText.class);
		// The description string is used in the exception message if the view is absent from the
		// layout.
		View view = Utils.findRequiredView(source, R.id.iv_agreefriend_cancel, "field 'ivAgreefriendCancel' and method 'onViewClicked'");
		target.ivAgreefriendCancel = Utils.castView(view, R.id.iv_agreefriend_cancel, "field 'ivAgreefriendCancel'", ImageView.class);
		cancelView = view;
		// The debouncing listener suppresses rapid repeated clicks before they reach
		// onViewClicked.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked();
			}
		});
	}

	@Override
	public void unbind() {
		AgreeFriendActivity target = this.target;
		// A null target means unbind already ran, so a second call fails instead of clearing
		// fields twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.ivAgreefriendAvatar = null;
		target.nbAgreefriendNickname = null;
		target.tvAgreefriendSixnum = null;
		target.etAgreefriendMsg = null;
		target.etAgreefriendRemark = null;
		target.ivAgreefriendCancel = null;
		cancelView.setOnClickListener(null);
		cancelView = null;
	}
}

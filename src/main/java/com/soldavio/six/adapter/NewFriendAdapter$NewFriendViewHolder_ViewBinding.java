/*
 * Connects the five views of a new-friend row to a NewFriendAdapter.NewFriendViewHolder by id,
 * with a class check, and clears them on unbind. The holder's boundEntity field is not touched
 * here.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;
import com.soldavio.six.view.NickBar;

public class NewFriendAdapter$NewFriendViewHolder_ViewBinding implements Unbinder {
    private NewFriendAdapter.NewFriendViewHolder target;

    public NewFriendAdapter$NewFriendViewHolder_ViewBinding(NewFriendAdapter.NewFriendViewHolder target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another class; the quoted field name only
        // labels that error.
        target.ivNewfriendAvatar = Utils.findRequiredViewAsType(source, R.id.iv_newfriend_avatar, "field 'ivNewfriendAvatar'", ImageView.class);
        target.nbNewfriendName = Utils.findRequiredViewAsType(source, R.id.nb_newfriend_name, "field 'nbNewfriendName'", NickBar.class);
        target.tvNewfriendContent = Utils.findRequiredViewAsType(source, R.id.tv_newfriend_content, "field 'tvNewfriendContent'", TextView.class);
        target.tvNewfriendAdd = Utils.findRequiredViewAsType(source, R.id.tv_newfriend_add, "field 'tvNewfriendAdd'", TextView.class);
        target.tvNewfriendFinish = Utils.findRequiredViewAsType(source, R.id.tv_newfriend_finish, "field 'tvNewfriendFinish'", TextView.class);
    }

    @Override
    public void unbind() {
        NewFriendAdapter.NewFriendViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated unbind fails at the null check instead of
        // running twice.
        this.target = null;

        target.ivNewfriendAvatar = null;
        target.nbNewfriendName = null;
        target.tvNewfriendContent = null;
        target.tvNewfriendAdd = null;
        target.tvNewfriendFinish = null;
    }
}

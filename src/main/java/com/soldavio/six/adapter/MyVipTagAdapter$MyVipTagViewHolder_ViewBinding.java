/*
 * Connects the four views of a VIP privilege row to a MyVipTagAdapter.MyVipTagViewHolder by id,
 * with a class check. unbind clears them again and may run only once.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;

public class MyVipTagAdapter$MyVipTagViewHolder_ViewBinding implements Unbinder {
    private MyVipTagAdapter.MyVipTagViewHolder target;

    public MyVipTagAdapter$MyVipTagViewHolder_ViewBinding(MyVipTagAdapter.MyVipTagViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row or the view has another class. The
        // quoted name is used only in that message.
        target.ivVipTagIcon = Utils.findRequiredViewAsType(source, R.id.ivVipTagIcon, "field 'ivVipTagIcon'", ImageView.class);
        target.tvVipTagName = Utils.findRequiredViewAsType(source, R.id.tvVipTagName, "field 'tvVipTagName'", TextView.class);
        target.tvVipTagContent = Utils.findRequiredViewAsType(source, R.id.tvVipTagContent, "field 'tvVipTagContent'", TextView.class);
        target.cbVipTagChoose = Utils.findRequiredViewAsType(source, R.id.cbVipTagChoose, "field 'cbVipTagChoose'", CheckBox.class);
    }

    @Override
    public void unbind() {
        MyVipTagAdapter.MyVipTagViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first, so a second unbind fails at the check above.
        this.target = null;

        target.ivVipTagIcon = null;
        target.tvVipTagName = null;
        target.tvVipTagContent = null;
        target.cbVipTagChoose = null;
    }
}

/*
 * Attaches the avatar, nickname bar and time label of one praise row to a
 * CircleDetailsPraiseViewHolder, and detaches them in unbind.
 */
package com.soldavio.six.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldavio.six.R;
import com.soldavio.six.view.NickBar;

public class CircleDetailsAdapter$CircleDetailsPraiseViewHolder_ViewBinding implements Unbinder {
    private CircleDetailsAdapter.CircleDetailsPraiseViewHolder target;

    /**
     * Each required lookup throws if the praise row layout lacks the id. The ids mix snake_case
     * (avatar, nick) with camelCase (time label), and each must match the layout exactly as
     * written.
     */
    public CircleDetailsAdapter$CircleDetailsPraiseViewHolder_ViewBinding(CircleDetailsAdapter.CircleDetailsPraiseViewHolder target, View source) {
        this.target = target;

        target.ivPraiseAvatar = Utils.findRequiredViewAsType(source, R.id.iv_praise_avatar, "field 'ivPraiseAvatar'", ImageView.class);
        target.nbPraiseNick = Utils.findRequiredViewAsType(source, R.id.nb_praise_nick, "field 'nbPraiseNick'", NickBar.class);
        target.tvPraiseTime = Utils.findRequiredViewAsType(source, R.id.tvPraiseTime, "field 'tvPraiseTime'", TextView.class);
    }

    @Override
    public void unbind() {
        CircleDetailsAdapter.CircleDetailsPraiseViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind hit the exception above.
        this.target = null;

        target.ivPraiseAvatar = null;
        target.nbPraiseNick = null;
        target.tvPraiseTime = null;
    }
}

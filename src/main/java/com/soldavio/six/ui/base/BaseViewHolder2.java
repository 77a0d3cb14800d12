/*
 * A RecyclerView holder that only passes the item view to its superclass.
 */
package com.soldavio.six.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder2 extends RecyclerView.ViewHolder {
    public BaseViewHolder2(View itemView) {
        super(itemView);
    }
}

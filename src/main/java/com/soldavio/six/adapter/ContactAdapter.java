/*
 * Adds one header row above the contact list of ChooseContactAdapter and shifts every inherited
 * row down by one. getItemCount adds the row, getItemViewType tags position 0, onCreateViewHolder
 * builds a plain TextView for it, and onBindViewHolder hands every other position to the parent as
 * position - 1. The friend-request count lives in friendNexusCount and is set through
 * setFriendNexusCount, which redraws only the header. The listener set in the constructor turns a
 * tapped phone into a locally stored user before opening the profile.
 */
package com.soldavio.six.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldavio.six.bean.daoentity.UserEntity;
import com.soldavio.six.db.LocalDataManager;
import com.soldavio.six.ui.activity.NewFriendListActivity;
import com.soldavio.six.ui.activity.UserDataActivity;
import com.soldavio.six.util.DensityUtils;

/**
 * The contact list of ChooseContactAdapter under a "新的朋友" row that shows the number of friend
 * requests and opens them. A contact opens its profile. Contact i is at position i + 1, as
 * findPositionByInitial reports.
 */
public class ContactAdapter extends ChooseContactAdapter {
    /**
     * Must differ from 0, the type getItemViewType returns for every contact row and passes on to
     * the parent's onCreateViewHolder.
     */
    private static final int TYPE_NEW_FRIENDS = 1;
    private final Context context;
    /**
     * Count shown in the header; 0 or less shows the bare label.
     */
    private int friendNexusCount;

    public ContactAdapter(final Context context) {
        super(context);
        this.context = context;
        // Tapping a contact whose phone has no local user does nothing.
        listener = phone -> {
            UserEntity user = LocalDataManager.getInstance(context).getUserByPhone(phone);
            if (user != null) {
                context.startActivity(new Intent(context, UserDataActivity.class).putExtra("uid", user.getUid()));
            }
        };
    }

    public void setFriendNexusCount(int count) {
        friendNexusCount = count;
        // Only position 0 is redrawn, since the header is the one row that reads the count.
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        // With 5 contacts from the parent, 6 rows are shown.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every contact row reports type 0, whatever the parent's own getItemViewType would
        // return.
        return position == 0 ? TYPE_NEW_FRIENDS : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_NEW_FRIENDS) {
            return super.onCreateViewHolder(parent, viewType);
        }
        // The header is built in code with no layout; 15 dp is converted to pixels for the
        // padding.
        TextView row = new TextView(parent.getContext());
        int padding = DensityUtils.dp2px(parent.getContext(), 15);
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(16);
        // The click handler is set once at creation, since the header's action does not depend on
        // the bound position.
        row.setOnClickListener(v -> context.startActivity(new Intent(context, NewFriendListActivity.class)));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ((TextView) holder.itemView).setText(friendNexusCount > 0 ? "新的朋友 (" + friendNexusCount + ")" : "新的朋友");
        } else {
            // Undoes the shift: adapter position 3 binds the parent's item 2.
            super.onBindViewHolder(holder, position - 1);
        }
    }
}

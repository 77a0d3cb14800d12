/*
 * Lists blocked user ids in a RecyclerView and forwards a tap on a row's remove control to a
 * listener. A null or empty list is shown as a single placeholder row. For that case getItemCount
 * returns 1 and getItemViewType returns 0, and onCreateViewHolder uses the empty layout for type 0
 * and the user layout otherwise. The listener only receives the request; dropping the id from the
 * shown list happens through removeUser.
 */
package com.soldavio.six.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;
import com.soldavio.six.easeui.utils.EaseUserUtils;
import com.soldavio.six.easeui.widget.EaseImageView;

import java.util.List;

public class BlackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> blacklist;
    private OnRemoveListener listener;
    private Context context;

    /**
     * The context is used to load avatars.
     */
    public BlackListAdapter(Context context) {
        this.context = context;
    }

    public void setOnRemoveListener(OnRemoveListener listener) {
        this.listener = listener;
    }

    public interface OnRemoveListener {
        void onRemoveRequested(String userId);
    }

    public void setBlacklist(List<String> list) {
        this.blacklist = list;
        notifyDataSetChanged();
    }

    /**
     * This removes the first equal id, so setBlacklist must already have supplied a modifiable
     * list. Removing the last id makes the next redraw show the placeholder row.
     */
    public void removeUser(String userId) {
        blacklist.remove(userId);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is a user row; any other type gets the placeholder layout.
        if (viewType == 1) {
            return new BlackListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_black_list_item, parent, false));
        } else {
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_empty_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder holder needs no binding.
        if (holder instanceof BlackListViewHolder) {
            BlackListViewHolder viewHolder = (BlackListViewHolder) holder;
            String userId = blacklist.get(position);
            // An empty id binds nothing for this row.
            if (!TextUtils.isEmpty(userId)) {
                EaseUserUtils.setUserNick(userId, viewHolder.tvBlacklistNickname);
                EaseUserUtils.setUserAvatar(context, userId, viewHolder.ivBlacklistAvatar);
                // The remove handler is attached only if a listener was set before this row was
                // bound; a listener set later takes effect on the next rebind.
                if (listener != null) {
                    viewHolder.tvBlacklistRemove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onRemoveRequested(userId);
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // For example, a null or empty list gives 1 row, and 3 ids give 3 rows.
        return blacklist == null || blacklist.size() == 0 ? 1 : blacklist.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, because the list is either entirely empty or entirely
        // ids.
        return blacklist == null || blacklist.size() == 0 ? 0 : 1;
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder{

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class BlackListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_blacklist_avatar)
        EaseImageView ivBlacklistAvatar;
        @BindView(R.id.tv_blacklist_nickname)
        TextView tvBlacklistNickname;
        @BindView(R.id.tv_blacklist_remove)
        TextView tvBlacklistRemove;

        BlackListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}

/*
 * Shows the avatar grid for creating a group: a fixed add-member button, then the group avatar,
 * then one cell per member id, capped at maxCount cells in all. setMemberIds replaces the list and
 * redraws. Only the add-member cell reacts to clicks, by calling the listener set through
 * setOnCreateGroupListener.
 */
package com.soldavio.six.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;
import com.soldavio.six.util.UserInfoManager;

import java.util.List;

/**
 * 创建群的适配器
 *
 */
public class CreatGroupAdapter extends RecyclerView.Adapter<CreatGroupAdapter.CreatGroupViewHolder> {

    private Context context;
    private String groupAvatarUrl;
    private List<String> memberIds;
    /**
     * Upper bound on the total cell count, including the two fixed cells.
     */
    private int maxCount;

    public interface OnCreateGroupListener {
        /**
         * 添加群成员按钮点击事件
         */
        void onAddMemberClick();
    }

    private OnCreateGroupListener listener;

    public void setOnCreateGroupListener(OnCreateGroupListener listener) {
        this.listener = listener;
    }

    public CreatGroupAdapter(int maxCount, String groupAvatarUrl, Context context) {
        this.context = context;
        this.maxCount = maxCount;
        this.groupAvatarUrl = groupAvatarUrl;
    }

    public void setMemberIds(List<String> memberIds) {
        this.memberIds = memberIds;
        notifyDataSetChanged();
    }

    @Override
    public CreatGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CreatGroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_creat_group_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CreatGroupViewHolder holder, int position) {
        // Cell 0 is the add button, cell 1 the group avatar, and any cell n from 2 on shows member
        // n - 2.
        if (position == 0) {
            holder.ivCreatGroupAvatar.setImageResource(R.drawable.ic_addpeople_gray_normal);
        } else if (position == 1) {
            UserInfoManager.getInstance().loadAvatar(context, groupAvatarUrl, holder.ivCreatGroupAvatar);
        } else {
            UserInfoManager.getInstance().loadAvatar(context, memberIds.get(position - 2), holder.ivCreatGroupAvatar);
        }
        holder.ivCreatGroupAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // clicks; taps on other positions do nothing.
                if (listener != null && position == 0) {
                    listener.onAddMemberClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives just the two fixed cells; otherwise the count is members plus two,
        // capped at maxCount. With maxCount 9, 10 members give 9 cells showing members 0 to 6, and
        // 3 members give 5 cells.
        return memberIds == null ? 2 : memberIds.size() + 2 >= maxCount ? maxCount : memberIds.size() + 2;
    }

    static class CreatGroupViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_creat_group_avatar)
        ImageView ivCreatGroupAvatar;

        CreatGroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

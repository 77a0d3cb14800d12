/*
 * Lists friend-request records in rows showing an avatar, a name, a message and either an add
 * label or a done label. For each row it asks FriendRepository for the requester's profile by
 * phone. When the profile arrives it fills in the name and avatar, using the holder's boundEntity
 * to ignore answers for rows that have since been reused. Taps on pending rows go to the
 * NewFriendClickListener with the requester's phone and message. setEntities replaces the whole
 * list and redraws.
 */
package com.soldavio.six.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.MyConstant;
import com.soldavio.six.R;
import com.soldavio.six.bean.UserInfo;
import com.soldavio.six.bean.daoentity.FriendNexusEntity;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.ui.activity.UserDataActivity;
import com.soldavio.six.util.FriendRepository;
import com.soldavio.six.view.NickBar;

import java.util.List;

import rx.Subscriber;

public class NewFriendAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The list reference is stored as given; null means no rows.
     */
    private List<FriendNexusEntity> entities;

    public NewFriendAdapter(Context context) {
        this.context = context;
    }

    public void setEntities(List<FriendNexusEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    /**
     * Read at tap time, so a listener set after binding still receives clicks.
     */
    private NewFriendClickListener listener;

    public void setListener(NewFriendClickListener listener) {
        this.listener = listener;
    }

    public interface NewFriendClickListener {
        void onAddClick(String phone, String msg);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFriendViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only this holder type.
        bindFriendViewHolder((NewFriendViewHolder) holder, position);
    }

    public NewFriendViewHolder createFriendViewHolder(ViewGroup parent, int viewType) {
        return new NewFriendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                .layout_newfriend_item, parent, false));
    }

    public void bindFriendViewHolder(final NewFriendViewHolder viewHolder, int position) {
        final FriendNexusEntity entity = this.entities.get(position);
        if (entity != null) {
            // The callback writes into the holder it captured only while the holder is still
            // bound to this entity; a result arriving after the holder is recycled is dropped.
            viewHolder.boundEntity = entity;
            // Name, avatar and avatar click are reset before the lookup. This way a reused row
            // does not keep showing the previous requester while the profile loads, or if it never
            // arrives complete.
            viewHolder.nbNewfriendName.setNickText("");
            viewHolder.ivNewfriendAvatar.setImageDrawable(null);
            viewHolder.ivNewfriendAvatar.setOnClickListener(null);
            // The answer may come after this row has been rebound. Only onNext acts on it, so a
            // failed lookup leaves the cleared name and avatar in place.
            FriendRepository.getInstance(context).getUserInfo(entity.getPhone(), new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object userInfo) {
                    // This is a reference comparison. For example, if row A scrolled off and its
                    // holder now shows B, A's late profile is discarded.
                    if (viewHolder.boundEntity != entity) {
                        return;
                    }
                    showUserInfo((UserInfo) userInfo);
                }

                public void showUserInfo(final UserInfo info) {
                    // Only a profile with both nickname and avatar is shown; otherwise the holder
                    // stays cleared.
                    if (info != null && !TextUtils.isEmpty(info.getNickName()) && !TextUtils.isEmpty(info
                            .getAvatarUrl())) {
                        viewHolder.nbNewfriendName.setNickText(info.getNickName());
                        // The second argument is true when the sex code is "0"; the third is
                        // always true here.
                        viewHolder.nbNewfriendName.setVipForGender(info.getVipLevel(), "0".equals(info.getSex()),
                                true);
                        viewHolder.nbNewfriendName.setIsCeo(info.getIsBoss() == 1);
                        ImageLoader.loadImage(context, info.getAvatarUrl(), viewHolder.ivNewfriendAvatar);
                        // Opens UserDataActivity with this profile's uid. The listener is set only
                        // when a complete profile was shown.
                        viewHolder.ivNewfriendAvatar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                context.startActivity(new Intent(context, UserDataActivity.class).putExtra
                                        ("uid", info.getUid()));
                            }
                        });
                    }
                }
            });
            // requests 166 and 2576 can still be accepted, 168 is already done
            if (entity.getRequest() == MyConstant.REQUEST_TO_HAVE || entity.getRequest() == MyConstant.REQUEST_TO_HAVE_READ) {
                // Pending requests show the add label and hide the done label; accepted ones do
                // the reverse.
                viewHolder.tvNewfriendAdd.setVisibility(View.VISIBLE);
                viewHolder.tvNewfriendFinish.setVisibility(View.GONE);
            } else if (entity.getRequest() == MyConstant.REQUEST_AGREE) {
                viewHolder.tvNewfriendAdd.setVisibility(View.GONE);
                viewHolder.tvNewfriendFinish.setVisibility(View.VISIBLE);
            }
            // An empty message writes "" explicitly so a reused row drops the previous text.
            if (!TextUtils.isEmpty(entity.getMsg())) {
                viewHolder.tvNewfriendContent.setText(entity.getMsg());
            } else {
                viewHolder.tvNewfriendContent.setText("");
            }
            // Only pending rows are tappable. Other rows have their listener removed because the
            // holder may still carry one from an earlier pending entity.
            if (entity.getRequest() == MyConstant.REQUEST_TO_HAVE || entity.getRequest() == MyConstant.REQUEST_TO_HAVE_READ) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // Phone and message come from this row's entity, not from the fetched
                            // profile.
                            listener.onAddClick(entity.getPhone(), entity.getMsg());
                        }
                    }
                });
            } else {
                viewHolder.itemView.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    static class NewFriendViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_newfriend_avatar)
        ImageView ivNewfriendAvatar;
        @BindView(R.id.nb_newfriend_name)
        NickBar nbNewfriendName;
        @BindView(R.id.tv_newfriend_content)
        TextView tvNewfriendContent;
        @BindView(R.id.tv_newfriend_add)
        TextView tvNewfriendAdd;
        @BindView(R.id.tv_newfriend_finish)
        TextView tvNewfriendFinish;
        /**
         * Set on each bind before the profile request starts, so the comparison in onNext always
         * sees the newest entity.
         */
        FriendNexusEntity boundEntity;

        NewFriendViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Lists users as compact cards with a sex-based background, an avatar and a signature. setUsers
 * replaces the whole list. Tapping a card opens UserDataActivity with that user's uid passed as a
 * string extra.
 */
package com.soldavio.six.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldavio.six.R;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.util.StringUtils;
import com.soldavio.six.bean.TelBean;
import com.soldavio.six.ui.activity.UserDataActivity;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<TelBean.ResultBean> items = new ArrayList<>();

    public UserListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with no parent, so the RecyclerView's default layout params apply to the item
        // root.
        View view = LinearLayout.inflate(context, R.layout.item_user_call_layout, null);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        UserViewHolder holder = (UserViewHolder) viewHolder;
        if (items != null && items.size() > 0) {
            // Sex 0 uses the boy background; any other value uses the girl background.
            if (items.get(position).getSex() == 0) {
                holder.sexBgImage.setBackgroundResource(R.drawable.bg_home_call_boyuser);
            } else {
                holder.sexBgImage.setBackgroundResource(R.drawable.bg_home_call_girluser);
            }
            // An empty signature falls back to a fixed default line.
            holder.autographText.setText(StringUtils.isNotEmpty(items.get(position).getTel_signature())
                    ? items.get(position).getTel_signature() : "愿你被世界温柔以待。");
            ImageLoader.loadImage(context, items.get(position).getHeader_img(), holder.headImage);
            // The listener captures this bind's position and reads the uid from the list at click
            // time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, UserDataActivity.class)
                            .putExtra("uid",""+items.get(position).getUid()));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void setUsers(List<TelBean.ResultBean> list) {
        // Stores the caller's list itself, not a copy, so later changes to it show after the next
        // redraw.
        this.items = list;
        notifyDataSetChanged();
    }

    class UserViewHolder extends RecyclerView.ViewHolder {

        ImageView sexBgImage, headImage, greenPointImage;
        TextView autographText;

        /**
         * Only three of these four views are filled in bind; greenPointImage is looked up but not
         * set.
         */
        public UserViewHolder(View itemView) {
            super(itemView);
            sexBgImage = itemView.findViewById(R.id.sexBgIv);
            greenPointImage = itemView.findViewById(R.id.greenPointIv);
            headImage = itemView.findViewById(R.id.headIv);
            autographText = itemView.findViewById(R.id.autographTv);
        }
    }
}

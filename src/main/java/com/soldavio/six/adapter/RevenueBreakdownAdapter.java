/*
 * Shows a list of revenue entries, each with an avatar, a detail line, the diamond amount and a
 * relative time. setItems fills or extends the backing list and redraws everything, and the count
 * stays zero until the first call. Tapping the avatar opens the profile screen with a uid taken
 * from the entry.
 */
package com.soldavio.six.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.utils.TimeUtils;
import com.soldavio.six.bean.RevenueBreakdownBean;
import com.soldavio.six.ui.activity.UserDataActivity;

import java.util.ArrayList;
import java.util.List;

public class RevenueBreakdownAdapter extends RecyclerView.Adapter<RevenueBreakdownAdapter.RevenueBreakdownViewHolder> {

    /**
     * Created by setItems on first use, so the list stays null and empty until then.
     */
    private List<RevenueBreakdownBean.ResultBean> items;
    private Context context;

    public RevenueBreakdownAdapter(Context context) {
        this.context = context;
    }

    // append为false时先清空现有数据
    public void setItems(List<RevenueBreakdownBean.ResultBean> items, boolean append) {
        if (this.items == null)
            this.items = new ArrayList<>();
        if (!append)
            this.items.clear();
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    @Override
    public RevenueBreakdownViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RevenueBreakdownViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_revenue_breakdown_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RevenueBreakdownViewHolder holder, int position) {
        final RevenueBreakdownBean.ResultBean item = items.get(position);

        if (item != null) {
            ImageLoader.loadImage(context, item.getHeader_img(), holder.ivRevenueBreakdownAvatar);
            holder.tvRevenueBreakdownContent.setText(item.getDiamond_detail());
            holder.tvRevenueBreakdownIncome.setText(item.getSix_diamond());
            // create_time is read as seconds because it is compared with the current millis
            // divided by 1000, so a non-numeric string makes Long.parseLong throw.
            holder.tvRevenueBreakdownTime.setText(TimeUtils.getSayTime(Long.parseLong(item.getCreate_time()), System.currentTimeMillis() / 1000));

            holder.ivRevenueBreakdownAvatar.setOnClickListener(view -> {
                openUserProfile(item, view);
            });
            holder.ivRevenueBreakdownAvatar.setOnClickListener(view -> {
                openFromUserProfile(item, view);
            });
        }
    }

    private void openUserProfile(RevenueBreakdownBean.ResultBean item, View v) {
        context.startActivity(new Intent(context, UserDataActivity.class).putExtra("uid", item.getUid()));
    }

    /**
     * Sends the entry's from_uid as the "uid" extra of the profile screen.
     */
    private void openFromUserProfile(RevenueBreakdownBean.ResultBean item, View v) {
        context.startActivity(new Intent(context, UserDataActivity.class).putExtra("uid", item.getFrom_uid()));
    }

    @Override
    public int getItemCount() {
        // The count is zero before the first setItems call.
        return items == null ? 0 : items.size();
    }

    /**
     * Holds the four views that the binding class finds for one revenue row.
     */
    static class RevenueBreakdownViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivRevenueBreakdownAvatar)
        ImageView ivRevenueBreakdownAvatar;
        @BindView(R.id.tvRevenueBreakdownIncome)
        TextView tvRevenueBreakdownIncome;
        @BindView(R.id.tvRevenueBreakdownContent)
        TextView tvRevenueBreakdownContent;
        @BindView(R.id.tvRevenueBreakdownTime)
        TextView tvRevenueBreakdownTime;

        RevenueBreakdownViewHolder(View item) {
            super(item);
            ButterKnife.bind(this, item);
        }
    }
}

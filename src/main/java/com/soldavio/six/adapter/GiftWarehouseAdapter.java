/*
 * Shows the gift list from a GiftInfo as square cells, each with an image, name, price and a
 * CounterView for choosing a quantity. Chosen counts live in GiftInfo's choose-gift map keyed by
 * item id, so a recycled cell restores its selected look from that map on every bind. When the
 * counter changes, the cell switches between the selected state (background and counter shown,
 * name hidden) and the plain state, updates the map, and tells the listener. An increment is
 * allowed only if the item's price fits within the balance minus GiftInfo's total price.
 */
package com.soldavio.six.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;
import com.soldavio.six.bean.GiftInfo;
import com.soldavio.six.bean.GiftListBean;
import com.soldavio.six.util.AppUtils;
import com.soldavio.six.util.DensityUtils;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.view.CounterView;

import java.util.Locale;
import java.util.Objects;

public class GiftWarehouseAdapter extends RecyclerView.Adapter {


    private WarehouseActionListener listener;

    private GiftInfo giftInfo;
    /**
     * Read on each canIncrement call, so setBalance does not need to notify the adapter.
     */
    private int balance = 0;
    /**
     * Side length in pixels, used as the cell height in bindWarehouseItem.
     */
    private int itemWidth;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindWarehouseItem((GiftWarehouseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public GiftWarehouseAdapter(int parentWidth, Context context) {
        // Fits three cells across after taking away 40 dp. For example, with a parent 1080 px wide
        // and dp2px returning 120, each cell is 320 px.
        this.itemWidth = (parentWidth - DensityUtils.dp2px(context, 40.0F)) / 3;
        this.context = context;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setGiftInfo(GiftInfo giftInfo) {
        this.giftInfo = giftInfo;
        // Rebinds all cells, because both the item count and each cell's selected state come from
        // the GiftInfo.
        notifyDataSetChanged();
    }

    public void setListener(WarehouseActionListener listener) {
        this.listener = listener;
    }

    private static void onItemClick(GiftWarehouseViewHolder holder, View view) {
        // A tap adds one to the cell's counter. The counter listener set in bindWarehouseItem
        // supplies the limit check and the state update.
        holder.cvGiftWarehouseItemCount.increment();
    }

    public GiftWarehouseViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new GiftWarehouseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gift_warehouse_item, parent, false));
    }

    static class GiftWarehouseViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvGiftWarehouseItemName)
        TextView tvGiftWarehouseItemName;
        @BindView(R.id.tvGiftWarehouseItemPrice)
        TextView tvGiftWarehouseItemPrice;
        @BindView(R.id.ivGiftWarehouseItemImg)
        ImageView ivGiftWarehouseItemImg;
        @BindView(R.id.clGiftWarehouseItemLayout)
        ConstraintLayout clGiftWarehouseItemLayout;
        @BindView(R.id.cvGiftWarehouseItemCount)
        CounterView cvGiftWarehouseItemCount;

        GiftWarehouseViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public void bindWarehouseItem(final GiftWarehouseViewHolder holder, int position) {

        // Setting the height to the computed width makes each cell square. It is applied on every
        // bind because a holder may be reused.
        holder.clGiftWarehouseItemLayout.getLayoutParams().height = itemWidth;

        // requireNonNull throws if GiftInfo has no gift list, so this runs only while getItemCount
        // reports items.
        final GiftListBean.ResultBean.GiftListInfoBean item = Objects.requireNonNull(giftInfo.getGiftList()).get(position);

        if (item != null) {

            // A cell is shown as selected only when the map holds its id with a count above 0.
            if (Objects.requireNonNull(giftInfo.getChooseGiftMap()).containsKey(item.getId()) && giftInfo.getChooseGiftMap().get(item.getId()) > 0) {
                holder.clGiftWarehouseItemLayout.setBackgroundResource(R.drawable.item_gift_bg);
                holder.cvGiftWarehouseItemCount.setVisibility(View.VISIBLE);
                holder.tvGiftWarehouseItemName.setVisibility(View.INVISIBLE);
                holder.cvGiftWarehouseItemCount.setCounterNum(giftInfo.getChooseGiftMap().get(item.getId()));
            } else {
                holder.cvGiftWarehouseItemCount.setVisibility(View.INVISIBLE);
                holder.tvGiftWarehouseItemName.setVisibility(View.VISIBLE);
                holder.clGiftWarehouseItemLayout.setBackground(null);
                // Resets the counter so a reused cell does not keep another item's count.
                holder.cvGiftWarehouseItemCount.setCounterNum(0);
            }

            holder.tvGiftWarehouseItemName.setText(item.getGift_name());

            // The price is formatted with a one-character suffix. The span colors only the price
            // digits, from 0 to the price's string length. For example, "25" followed by the
            // suffix colors characters 0 and 1.
            SpannableString ss = new SpannableString(String.format(Locale.CHINA, "%s票", item.getGift_need_picket()));
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_color)), 0, (item.getGift_need_picket() + "").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvGiftWarehouseItemPrice.setText(ss);

            // The image is loaded for every bind, replacing whatever a recycled cell displayed.
            ImageLoader.loadThumbnail(context, item.getBig_gift_icon(), holder.ivGiftWarehouseItemImg);

            // The click handler and counter listener are set again on each bind, because they
            // capture this cell's holder and item.
            holder.clGiftWarehouseItemLayout.setOnClickListener(view -> onItemClick(holder, view));
            holder.cvGiftWarehouseItemCount.setCounterListener(new CounterView.CounterListener() {
                @Override
                public void onCountChanged(int count) {
                    // Zero restores the plain look and drops the id from the map. Any other count
                    // shows the selected look and stores the count, so the map holds only non-zero
                    // choices.
                    if (count == 0) {
                        holder.cvGiftWarehouseItemCount.setVisibility(View.INVISIBLE);
                        holder.tvGiftWarehouseItemName.setVisibility(View.VISIBLE);
                        holder.clGiftWarehouseItemLayout.setBackground(null);
                        if (giftInfo.getChooseGiftMap().containsKey(item.getId()))
                            giftInfo.getChooseGiftMap().remove(item.getId());
                    } else {
                        holder.cvGiftWarehouseItemCount.setVisibility(View.VISIBLE);
                        holder.tvGiftWarehouseItemName.setVisibility(View.INVISIBLE);
                        holder.clGiftWarehouseItemLayout.setBackgroundResource(R.drawable.item_gift_bg);
                        giftInfo.getChooseGiftMap().put(item.getId(), count);
                    }
                    // The listener receives the item and its new count after the map has changed.
                    if (listener != null) {
                        listener.onCountChanged(item, count);
                    }
                }

                @Override
                public boolean canIncrement() {
                    // Here the price is a string parsed with safeParseInt before comparing. With
                    // balance 100 and total 70, a price of "30" is allowed, while "40" is refused
                    // and reported through onPicketInsufficient.
                    int remain = balance - giftInfo.getTotalPrice();
                    if (AppUtils.safeParseInt(item.getGift_need_picket()) <= remain) {
                        return true;
                    } else {
                        if (listener != null) {
                            listener.onPicketInsufficient();
                        }
                        return false;

                    }
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // Returns zero rows until a GiftInfo with a gift list is set.
        return giftInfo != null && giftInfo.getGiftList() != null ? giftInfo.getGiftList().size() : 0;
    }

    /**
     * Host callbacks: one for a refused increment and one with the item and count after each
     * change.
     */
    public interface WarehouseActionListener {
        void onPicketInsufficient();

        void onCountChanged(GiftListBean.ResultBean.GiftListInfoBean item, int count);
    }
}

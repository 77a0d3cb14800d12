/*
 * Lists the chosen gifts, each with its image, name, a counter for how many, and the total price
 * followed by 票. setGifts keeps the caller's list itself, so edits made here change it in place: a
 * counter change writes the new count into the ChooseGiftInfo, and a deletion removes the entry.
 * Both actions need a listener set through setOnGiftActionListener first; without one, count
 * changes and deletions are ignored.
 */
package com.soldavio.six.adapter;

import android.content.Context;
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

import com.bumptech.glide.Glide;
import com.soldavio.six.R;
import com.soldavio.six.bean.ChooseGiftInfo;
import com.soldavio.six.view.CounterView;

import java.util.List;
import java.util.Locale;

/**
 * 礼物选择列表的数据适配器
 *
 */
public class GiftChooseAdapter extends RecyclerView.Adapter<GiftChooseAdapter.GiftChooseViewHolder> {
    private Context context;
    private List<ChooseGiftInfo> gifts;
    private OnGiftActionListener listener;

    public interface OnGiftActionListener {
        void onGiftNumChanged(String id, int num);

        void onGiftDeleted(String id);
    }

    public GiftChooseAdapter(Context context) {
        this.context = context;
    }

    public void setGifts(List<ChooseGiftInfo> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    public void setOnGiftActionListener(OnGiftActionListener listener) {
        this.listener = listener;
    }

    @Override
    public GiftChooseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftChooseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gift_choose_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final GiftChooseViewHolder holder, int position) {
        final ChooseGiftInfo info = gifts.get(position);
        if (info != null) {
            Glide.with(context).load(info.getGiftInfo().getBig_gift_icon()).asBitmap().into(holder.ivGiftChooseItemImg);
            holder.tvGiftChooseItemName.setText(info.getGiftInfo().getGift_name());
            holder.cvGiftChooseItemNum.setCounterNum(info.getChooseNum());
            // The total is the chosen count times the per-gift price, which is stored as a string
            // and must parse as a decimal int; three gifts priced "10" show 30.
            showPrice(info.getChooseNum() * Integer.parseInt(info.getGiftInfo().getGift_need_picket()), holder.tvGiftChooseItemPrice);
            holder.cvGiftChooseItemNum.setCounterListener(new CounterView.CounterListener() {
                @Override
                public boolean canIncrement() {
                    // No upper limit on the count is imposed from here.
                    return true;
                }

                @Override
                public void onCountChanged(int count) {
                    // Only a count that differs from the stored one goes on, updating the model,
                    // the shown price and then the listener, in that order.
                    if (listener != null && info.getChooseNum() != count) {
                        info.setChooseNum(count);
                        showPrice(Integer.parseInt(info.getGiftInfo().getGift_need_picket()) * count, holder.tvGiftChooseItemPrice);
                        listener.onGiftNumChanged(info.getGiftInfo().getId(), count);
                    }
                }
            });
            // Uses the position captured at bind time; notifyDataSetChanged rebinds every row, so
            // the rows after the removed one get their new positions.
            holder.tvGiftChooseItemDel.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onGiftDeleted(info.getGiftInfo().getId());
                    // Removes the entry from the list passed to setGifts, which the caller shares.
                    gifts.remove(position);
                    notifyDataSetChanged();
                }
            });
        }
    }

    private void showPrice(int num, TextView view) {
        // Locale.CHINA fixes the number format; the number comes first, followed by 票.
        SpannableString span = new SpannableString(String.format(Locale.CHINA, "%d票", num));
        // Colors only the digits, since ("" + num).length() is the digit count: 30 gives "30票",
        // with characters 0 to 2 colored and 票 left plain.
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_color)), 0, ("" + num).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(span);
    }

    @Override
    public int getItemCount() {
        // The list is null before setGifts is called, which gives no rows.
        return gifts == null ? 0 : gifts.size();
    }

    static class GiftChooseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvGiftChooseItemDel)
        TextView tvGiftChooseItemDel;
        @BindView(R.id.ivGiftChooseItemImg)
        ImageView ivGiftChooseItemImg;
        @BindView(R.id.tvGiftChooseItemName)
        TextView tvGiftChooseItemName;
        @BindView(R.id.tvGiftChooseItemPrice)
        TextView tvGiftChooseItemPrice;
        @BindView(R.id.cvGiftChooseItemNum)
        CounterView cvGiftChooseItemNum;

        GiftChooseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}

/*
 * Shows the gift packages ("meals") from a GiftInfo as a list, one row per package. Each row lets
 * the user pick a quantity with a CounterView. Chosen counts are stored in GiftInfo's choose-meal
 * map, not in the views, so a recycled row rebuilds its state from that map on every bind. Each
 * row has two layouts: a plain one when the count is zero and a "chosen" one when it is above
 * zero. bindPackageItem switches between them on bind and again when the count changes. The
 * counter's canIncrement callback compares the package price against the balance minus GiftInfo's
 * total price. It reports to the listener when a package is refused or when the chosen counts
 * change.
 */
package com.soldavio.six.adapter;

import android.graphics.Paint;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;
import com.soldavio.six.bean.GiftInfo;
import com.soldavio.six.bean.GiftListBean;
import com.soldavio.six.view.CounterView;

import java.util.Locale;
import java.util.Objects;

public class GiftPackageAdapter extends RecyclerView.Adapter {

    /**
     * Source of both the package list and the shared choose-meal map. It must be set before any
     * row is bound, since bindPackageItem reads it without a null check.
     */
    private GiftInfo giftInfo;
    private PackageActionListener listener;
    /**
     * Read only inside canIncrement, at the moment of each increment. Changing it needs no redraw,
     * which is why setBalance does not notify the adapter.
     */
    private int balance;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindPackageItem((GiftPackageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public GiftPackageAdapter() {
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setListener(PackageActionListener listener) {
        this.listener = listener;
    }

    public void setGiftInfo(GiftInfo giftInfo) {
        this.giftInfo = giftInfo;
        // Rebinds every row, because both the row count and each row's chosen state come from the
        // new GiftInfo.
        notifyDataSetChanged();
    }

    /**
     * A tap on a row adds one to its counter. The counter listener set in bindPackageItem then
     * handles the limit check and the state update.
     */
    private static void onItemClick(GiftPackageViewHolder holder, View view) {
        holder.cvPackageChooseCount.increment();
    }

    public GiftPackageViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new GiftPackageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gift_package_item, parent, false));
    }

    static class GiftPackageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvPackageChooseOption)
        TextView tvPackageChooseOption;
        @BindView(R.id.cvPackageChooseCount)
        CounterView cvPackageChooseCount;
        @BindView(R.id.tvPackageChooseContent)
        TextView tvPackageChooseContent;
        @BindView(R.id.tvPackageChoosePrice)
        TextView tvPackageChoosePrice;
        @BindView(R.id.tvPackageChooseOriginalPrice)
        TextView tvPackageChooseOriginalPrice;
        @BindView(R.id.tvPackageChooseDiscount)
        TextView tvPackageChooseDiscount;
        @BindView(R.id.clPackageChoose)
        ConstraintLayout clPackageChoose;
        @BindView(R.id.tvPackageOption)
        TextView tvPackageOption;
        @BindView(R.id.tvPackageContent)
        TextView tvPackageContent;
        @BindView(R.id.tvPackagePrice)
        TextView tvPackagePrice;
        @BindView(R.id.tvPackageOriginalPrice)
        TextView tvPackageOriginalPrice;
        @BindView(R.id.tvPackageDiscount)
        TextView tvPackageDiscount;
        @BindView(R.id.clPackage)
        ConstraintLayout clPackage;

        GiftPackageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Binds row position in order: chosen or unchosen layout, option letter, content text, prices,
     * then the click and counter callbacks. Both layouts get the same text so the row looks
     * consistent whichever one is visible.
     */
    public void bindPackageItem(final GiftPackageViewHolder holder, int position) {

        // requireNonNull throws if GiftInfo has no meal list, so this runs only while getItemCount
        // reports a non-empty list.
        final GiftListBean.ResultBean.GiftSetMealBean meal = Objects.requireNonNull(giftInfo.getGiftMealList()).get(position);

        if (meal != null) {

            // The map is keyed by the group id turned into a string, so group 7 uses the key "7".
            // A row counts as chosen only when that key is present with a count above 0.
            if (giftInfo.getChooseGiftMealMap().containsKey(meal.getGroup_id() + "") && giftInfo.getChooseGiftMealMap().get(meal.getGroup_id() + "") > 0) {
                holder.clPackage.setVisibility(View.GONE);
                holder.clPackageChoose.setVisibility(View.VISIBLE);
                holder.cvPackageChooseCount.setCounterNum(giftInfo.getChooseGiftMealMap().get(meal.getGroup_id() + ""));
            } else {
                holder.clPackage.setVisibility(View.VISIBLE);
                holder.clPackageChoose.setVisibility(View.GONE);
                // Resets the counter so a recycled row does not show the count of the package it
                // displayed before.
                holder.cvPackageChooseCount.setCounterNum(0);
            }

            // Labels rows with consecutive letters from 'A'. For example, position 2 gives 'C'.
            char option = (char) ('A' + position);
            holder.tvPackageOption.setText(option + "");
            holder.tvPackageChooseOption.setText(option + "");

            StringBuilder stringBuilder = new StringBuilder();

            // Gift names and counts arrive as parallel comma-separated lists. For example, names
            // "Rose,Car" with nums "3,1" produce "Rose×3 + Car×1". If the list lengths differ,
            // nothing is appended and the content text is empty.
            String[] names = meal.getGift_name().split(",");
            String[] nums = meal.getGift_num().split(",");
            if (names.length == nums.length) {
                for (int i = 0; i < names.length; i++) {
                    if (stringBuilder.length() == 0) {
                        stringBuilder.append(names[i]).append("×").append(nums[i]);
                    } else {
                        stringBuilder.append(" + ").append(names[i]).append("×").append(nums[i]);
                    }
                }
            }

            holder.tvPackageContent.setText(stringBuilder);
            holder.tvPackageChooseContent.setText(stringBuilder);

            // The price shown is the package's required amount.
            holder.tvPackagePrice.setText(String.format(Locale.CHINA, "%d", meal.getGift_need_picket()));
            holder.tvPackageChoosePrice.setText(String.format(Locale.CHINA, "%d", meal.getGift_need_picket()));

            // The original price is drawn struck through and is the sum of the required and
            // preferential amounts. For example, 80 and 20 show 100, with 20 in the discount
            // field.
            holder.tvPackageOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvPackageOriginalPrice.setText(String.format(Locale.CHINA, "%d", meal.getGift_need_picket() + meal.getPreferential_picket()));
            holder.tvPackageChooseOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvPackageChooseOriginalPrice.setText(String.format(Locale.CHINA, "%d", meal.getGift_need_picket() + meal.getPreferential_picket()));

            holder.tvPackageDiscount.setText(String.format(Locale.CHINA, "%d", meal.getPreferential_picket()));
            holder.tvPackageChooseDiscount.setText(String.format(Locale.CHINA, "%d", meal.getPreferential_picket()));

            // The click handler and counter listener are set again on every bind. This is needed
            // because the lambda and callbacks capture this row's holder and meal, and a recycled
            // holder must not act on a previous package.
            holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
            holder.cvPackageChooseCount.setCounterListener(new CounterView.CounterListener() {
                @Override
                public void onCountChanged(int count) {

                    // A positive count switches to the chosen layout and stores the count under
                    // the group key. Zero switches back and removes the key, so the map only holds
                    // packages with a non-zero count.
                    if (count > 0) {
                        holder.clPackage.setVisibility(View.GONE);
                        holder.clPackageChoose.setVisibility(View.VISIBLE);
                        giftInfo.getChooseGiftMealMap().put(meal.getGroup_id() + "", count);
                    } else {
                        holder.clPackage.setVisibility(View.VISIBLE);
                        holder.clPackageChoose.setVisibility(View.GONE);
                        if (giftInfo.getChooseGiftMealMap().containsKey(meal.getGroup_id() + ""))
                            giftInfo.getChooseGiftMealMap().remove(meal.getGroup_id() + "");
                    }

                    // The listener is told after the map is updated, so it reads the new
                    // selection.
                    if (listener != null) {
                        listener.onChooseChanged();
                    }
                }

                @Override
                public boolean canIncrement() {
                    // Remaining amount is the balance minus GiftInfo's current total. For example,
                    // with balance 100 and total 70, a package costing 30 may be added but one
                    // costing 40 is refused and reported through onPackagePicketInsufficient.
                    int remain = balance - giftInfo.getTotalPrice();
                    if (meal.getGift_need_picket() <= remain) {
                        return true;
                    } else {
                        if (listener != null) {
                            listener.onPackagePicketInsufficient();
                        }
                        return false;
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until a GiftInfo with a meal list is set. That keeps onBindViewHolder
        // from reading a missing list.
        return giftInfo != null && giftInfo.getGiftMealList() != null ? giftInfo.getGiftMealList().size() : 0;
    }

    /**
     * Callbacks to the host. onChooseChanged fires after every counter change, and
     * onPackagePicketInsufficient fires when an increment is refused.
     */
    public interface PackageActionListener {
        void onChooseChanged();

        void onPackagePicketInsufficient();
    }
}

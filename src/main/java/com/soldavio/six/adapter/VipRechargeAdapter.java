/*
 * Lists membership offers in one of two modes, cash renewal plans or diamond exchange plans. One
 * adapter-wide mode field decides which holder onCreateViewHolder builds, which list getItemCount
 * measures and what getItemViewType returns, so all rows share one mode. Changing the mode redraws
 * the whole list. onBindViewHolder formats each plan's duration, bonus and price text, and taps
 * reach the listener as the plan's buy id or exchange id.
 */
package com.soldavio.six.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;
import com.soldavio.six.bean.VipRechargeBean;

import java.util.List;

public class VipRechargeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both lists are replaced together by setVipLists and may be null; only the list that matches
     * the current mode is read.
     */
    private List<VipRechargeBean.ResultBean.RenewalsVipListBean> renewalsList;
    private List<VipRechargeBean.ResultBean.ExchangeVipListBean> exchangeList;
    private VipRechargeListener listener;

    /**
     * Tap callback: renewal rows report buy ids, exchange rows report exchange ids.
     */
    public interface VipRechargeListener {
        void onBuyClick(int buyId);

        void onExchangeClick(int exchangeId);
    }

    /**
     * 1：会员充值
     * 其他：钻石兑换
     */
    private int viewType = 1;

    /**
     * getItemViewType returns this value for every position, so after notifyDataSetChanged the
     * rows are redrawn with the other holder type and the other list.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
        notifyDataSetChanged();
    }

    public void setListener(VipRechargeListener listener) {
        this.listener = listener;
    }

    /**
     * Either list may be null, because getItemCount counts a null list as zero rows.
     */
    public void setVipLists(List<VipRechargeBean.ResultBean.RenewalsVipListBean> renewalsList,
                            List<VipRechargeBean.ResultBean.ExchangeVipListBean> exchangeList) {
        this.renewalsList = renewalsList;
        this.exchangeList = exchangeList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reads the adapter's field rather than the viewType parameter; the two agree because
        // getItemViewType returns this field.
        if (this.viewType == 1) {
            return new VipRechargeViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_vip_recharge_item, parent, false));
        }
        return new VipDiamondViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_vip_diamond_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder class, which follows the mode chosen in onCreateViewHolder.
        if (holder instanceof VipRechargeViewHolder) {

            // In this mode getItemCount was taken from renewalsList, so position is within its
            // range.
            VipRechargeBean.ResultBean.RenewalsVipListBean bean = renewalsList.get(position);
            if (bean != null) {
                // A duration of -1 marks a permanent plan, which gets a fixed label instead of a
                // month count.
                if (bean.getGet_vip_duration() == -1) {
                    ((VipRechargeViewHolder) holder).tvVipRechargeItemContent.setText("永久会员(前666名)");
                } else {
                    // Otherwise the label is the month count plus any bonus months; for example,
                    // duration 12 and bonus 3 give "12个月+3个月".
                    StringBuilder sb = new StringBuilder();
                    sb.append(bean.getGet_vip_duration()).append("个月");
                    if (bean.getAdditional_send_vip() != 0) {
                        sb.append("+").append(bean.getAdditional_send_vip()).append("个月");
                    }
                    ((VipRechargeViewHolder) holder).tvVipRechargeItemContent.setText(sb);
                }

                // The extra line is hidden only when there are no bonus months and no bonus
                // tickets.
                if (bean.getAdditional_send_vip() == 0 && bean.getAdditional_send_picket() == 0) {
                    ((VipRechargeViewHolder) holder).tvVipRechargeItemAttach.setVisibility(View.GONE);
                } else {
                    ((VipRechargeViewHolder) holder).tvVipRechargeItemAttach.setVisibility(View.VISIBLE);

                    StringBuilder attach = new StringBuilder("再送");
                    // Bonus months take priority, so when both bonuses are non-zero only the
                    // months are shown. For tickets the text is the count plus any second ticket
                    // bonus; for example, 5 and 2 give "再送5+2张6票".
                    if (bean.getAdditional_send_vip() != 0) {
                        attach.append(bean.getAdditional_send_vip()).append("个月");
                    } else if (bean.getAdditional_send_picket() != 0) {
                        attach.append(bean.getAdditional_send_picket());
                        if (bean.getAgain_additional_send_picket() != 0) {
                            attach.append("+").append(bean.getAgain_additional_send_picket());
                        }
                        attach.append("张6票");
                    }

                    // Permanent plans get a red text color and a thank-you suffix on the extra
                    // line; other plans use grey.
                    if (bean.getGet_vip_duration() == -1) {
                        ((VipRechargeViewHolder) holder).tvVipRechargeItemAttach.setTextColor(Color.parseColor("#ff3b30"));
                        attach.append("(感谢您的支持)");
                    } else {
                        ((VipRechargeViewHolder) holder).tvVipRechargeItemAttach.setTextColor(Color.parseColor("#999999"));
                    }

                    ((VipRechargeViewHolder) holder).tvVipRechargeItemAttach.setText(attach);
                }

                ((VipRechargeViewHolder) holder).tvVipRechargeItemPrice.setText("￥" + bean.getNeed_recharge_money());
                // The lambda captures this row's bean, so every bind gives a recycled holder a new
                // listener that points at its current plan.
                holder.itemView.setOnClickListener(v -> onRenewalClicked(bean, v));
            }

        } else if (holder instanceof VipDiamondViewHolder) {

            // Exchange mode: here getItemCount was taken from exchangeList, so position indexes
            // it.
            VipRechargeBean.ResultBean.ExchangeVipListBean bean = exchangeList.get(position);
            if (bean != null) {

                ((VipDiamondViewHolder) holder).tvVipDiamondItemContent.setText(new StringBuffer()
                        .append(bean.getGet_vip_duration()).append("个月"));
                ((VipDiamondViewHolder) holder).tvVipDiamondItemPrice.setText(bean.getNeed_sixdiamond() + "");

                // A non-empty check_diamond string is shown as the extra line; an empty or null
                // one hides the line.
                if (TextUtils.isEmpty(bean.getCheck_diamond())) {
                    ((VipDiamondViewHolder) holder).tvVipDiamondItemAttach.setVisibility(View.GONE);
                } else {
                    ((VipDiamondViewHolder) holder).tvVipDiamondItemAttach.setVisibility(View.VISIBLE);
                    ((VipDiamondViewHolder) holder).tvVipDiamondItemAttach.setText(bean.getCheck_diamond());
                }

                // The tap handler decides again from the same check_diamond value whether the tap
                // is reported.
                holder.itemView.setOnClickListener(v -> onExchangeClicked(bean, v));
            }

        }
    }

    /**
     * Passes the plan's buy id on; the tap is dropped when no listener is set.
     */
    private void onRenewalClicked(VipRechargeBean.ResultBean.RenewalsVipListBean bean, View v) {
        if (listener != null) {
            listener.onBuyClick(bean.getBuy_id());
        }
    }

    private void onExchangeClicked(VipRechargeBean.ResultBean.ExchangeVipListBean bean, View v) {
        // An exchange is reported only when check_diamond is empty, so rows that show the extra
        // line ignore taps.
        if (TextUtils.isEmpty(bean.getCheck_diamond())) {
            if (listener != null) {
                listener.onExchangeClick(bean.getExchange_id());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list that matches the mode; a null list gives zero rows.
        if (viewType == 1) {
            return renewalsList == null ? 0 : renewalsList.size();
        }

        return exchangeList == null ? 0 : exchangeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, the current mode, so the list never mixes holder
        // kinds.
        return this.viewType;
    }

    static class VipRechargeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvVipDiamondItemPrice)
        TextView tvVipRechargeItemPrice;
        @BindView(R.id.tvVipRechargeItemContent)
        TextView tvVipRechargeItemContent;
        @BindView(R.id.tvVipRechargeItemAttach)
        TextView tvVipRechargeItemAttach;

        VipRechargeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class VipDiamondViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvVipDiamondItemPrice)
        TextView tvVipDiamondItemPrice;
        @BindView(R.id.tvVipDiamondItemContent)
        TextView tvVipDiamondItemContent;
        @BindView(R.id.tvVipDiamondItemAttach)
        TextView tvVipDiamondItemAttach;

        VipDiamondViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

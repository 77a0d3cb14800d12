/*
 * Lists WalletBean recharge packages, each showing a ticket count and the price to pay. When a
 * sale price applies, a row also shows the struck-through original price and a discount line. A
 * bonus line covers extra tickets and membership. The listener comes from the Context given to the
 * constructor, and tapping a row sends the package's shop id to it. Rows appear only after
 * setItems supplies a list, since getItemCount reports 0 while it is null.
 */
package com.soldavio.six.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;
import com.soldavio.six.bean.WalletBean;

import java.util.List;
import java.util.Locale;

//充值选择适配器
public class RechargeChooseAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<WalletBean.ResultBean.RechargeListBean> items;
    private RechargeChooseAdapter.OnRechargeSelectedListener listener;


    /**
     * The listener is set only when the context itself implements OnRechargeSelectedListener;
     * otherwise rows get no click handler.
     */
    public RechargeChooseAdapter(Context context) {
        this.context = context;
        if (context instanceof RechargeChooseAdapter.OnRechargeSelectedListener) {
            this.listener = (RechargeChooseAdapter.OnRechargeSelectedListener) context;
        }
    }

    /**
     * Replaces the list reference and redraws every row. Passing null empties the list.
     */
    public void setItems(List<WalletBean.ResultBean.RechargeListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRechargeViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRecharge((RechargeChooseViewHolder) holder, position);
    }

    public RechargeChooseViewHolder createRechargeViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_recharge_item, parent, false);
        return new RechargeChooseViewHolder(view);
    }

    public void bindRecharge(RechargeChooseViewHolder holder, int position) {

        WalletBean.ResultBean.RechargeListBean item = items.get(position);
        if (item != null) {

            //是否优惠
            boolean isCutPrice = !item.getSale_need_recharge_money().isEmpty() && !item.getSale_need_recharge_money().equals("0");
            //几票
            holder.tvRechargeItemTicket.setText(String.format(Locale.CHINA,
                    "%s票", item.getGet_six_picket()));
            //金额
            holder.tvRechargeItemPrice.setText(String.format("￥%s", isCutPrice ? item.getSale_need_recharge_money() : item.getNeed_recharge_money()));
            //是否优惠隐藏
            if (isCutPrice) {
                // When a sale applies, the shown price is the sale price: original "30" with sale
                // "25" prints ￥25 beside a struck-through 30.
                holder.tvRechargeItemOriginal.setVisibility(View.VISIBLE);
                // Replaces the paint flags with the strike-through flag, so the original price is
                // drawn crossed out.
                holder.tvRechargeItemOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tvRechargeItemOriginal.setText(item.getNeed_recharge_money());
            } else {
                holder.tvRechargeItemOriginal.setVisibility(View.GONE);
            }
            //差价
            if (isCutPrice && item.getNeed_recharge_money().length() > 0) {
                // A value that fails to parse stays 0. With "30" and "25" the line reads
                // 抵现券优惠5.0元, because the float difference prints as 5.0.
                float originalPri = 0;//原价
                try {
                    originalPri = Float.parseFloat(item.getNeed_recharge_money());
                } catch (NumberFormatException nfe) {
                }
                //优惠价
                float explicitPri = 0;
                try {
                    explicitPri = Float.parseFloat(item.getSale_need_recharge_money());
                } catch (NumberFormatException nfe) {
                }
                holder.tvRechargeItemOfferPrice.setVisibility(View.VISIBLE);
                holder.tvRechargeItemOfferPrice.setText("抵现券优惠" + (originalPri - explicitPri) + "元");
            } else {
                holder.tvRechargeItemOfferPrice.setVisibility(View.GONE);
            }
            //赠送信息
            //再送N张6票+会员
            StringBuilder sendMessage = new StringBuilder("");
            // The bonus text is built in order: extra tickets, then membership, joined by "+" when
            // both appear. For example, send_six_picket "10" and send_vip "30" give 再送10张6票+1个月会员.
            if (!item.getSend_six_picket().equals("0")) {
                sendMessage.append("再送");
                sendMessage.append(item.getSend_six_picket());
                sendMessage.append("张6票");
            }
            if (!item.getSend_vip().equals("0")) {
                sendMessage.append(sendMessage.length() > 0 ? "+" : "");
                sendMessage.append(formatVipDuration(item.getSend_vip()));
                sendMessage.append("会员");
                // For "-1", formatVipDuration returns 永久, the thanks note is appended and the text
                // turns red.
                if (item.getSend_vip().equals("-1")) {
                    sendMessage.append(" (感谢您的支持)");
                    //ff3b30
                    holder.tvRechargeItemActivity.setTextColor(Color.parseColor("#ff3b30"));
                } else {
                    // Any other non-zero duration uses grey text.
                    holder.tvRechargeItemActivity.setTextColor(Color.parseColor("#999999"));
                }
            }
            //是否隐藏赠送信息
            if (sendMessage.length() > 0) {
                // An empty builder means neither bonus applies, so the line is hidden.
                holder.tvRechargeItemActivity.setVisibility(View.VISIBLE);
                holder.tvRechargeItemActivity.setText(sendMessage);
            } else {
                holder.tvRechargeItemActivity.setVisibility(View.GONE);
            }
            //点击充值
            if (listener != null) {
                // Without a listener the row gets no click handler. onItemClick relies on this,
                // since it calls the listener without a null check.
                holder.itemView.setOnClickListener(v -> onItemClick(item, v));
            }
        }
    }

    private void onItemClick(WalletBean.ResultBean.RechargeListBean item, View v) {
        listener.onRechargeSelected(item.getShop_id());
    }

    /**
     * Converts a day count into its largest whole unit using integer division. 400 gives 1年, 45
     * gives 1个月, 7 gives 7天, -1 gives 永久, and text that fails to parse gives 0天.
     */
    private String formatVipDuration(String sendVip) {
        int days = 0;
        try {
            days = Integer.parseInt(sendVip);
        } catch (NumberFormatException nfe) {
        }
        if (days == -1) {
            return "永久";
        }
        if (days >= 365) {
            return (days / 365) + "年";
        }
        if (days >= 30) {
            return (days / 30) + "个月";
        }
        return days + "天";
    }

    @Override
    public int getItemCount() {
        // Stays 0 until setItems supplies a non-null list.
        return items == null ? 0 : items.size();
    }

    public interface OnRechargeSelectedListener {
        void onRechargeSelected(String shopId);
    }

    static class RechargeChooseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvRechargeItemPrice)
        TextView tvRechargeItemPrice;
        @BindView(R.id.tvRechargeItemOriginal)
        TextView tvRechargeItemOriginal;
        @BindView(R.id.tvRechargeItemOfferPrice)
        TextView tvRechargeItemOfferPrice;
        @BindView(R.id.tvRechargeItemTicket)
        TextView tvRechargeItemTicket;
        @BindView(R.id.tvRechargeItemActivity)
        TextView tvRechargeItemActivity;

        RechargeChooseViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

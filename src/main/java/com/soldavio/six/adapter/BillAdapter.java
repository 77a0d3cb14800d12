/*
 * Shows withdrawal records in a RecyclerView, one row per record, with the cash amount, a diamond
 * count and a time relative to now. addBills either replaces or extends the held list, then
 * redraws. Until the first call the list is null and the adapter reports zero rows.
 */
package com.soldavio.six.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;
import com.soldavio.six.utils.TimeUtils;
import com.soldavio.six.bean.WithdrawBillBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BillAdapter extends RecyclerView.Adapter {

    private List<WithdrawBillBean.ResultBean> bills;

    /**
     * When append is false, existing rows are cleared first, which replaces the content; when it
     * is true, the new records go after the old ones. The bills argument must not be null, since
     * addAll throws NullPointerException on it.
     */
    public void addBills(List<WithdrawBillBean.ResultBean> bills, boolean append) {
        if (this.bills == null) {
            this.bills = new ArrayList<>();
        }
        if (!append) {
            this.bills.clear();
        }
        // Elements are copied into the adapter's own list, so later changes to the caller's list
        // do not show here.
        this.bills.addAll(bills);
        notifyDataSetChanged();
    }

    @Override
    public BillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_bill_item, parent, false);
        return new BillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BillViewHolder viewHolder = (BillViewHolder) holder;
        WithdrawBillBean.ResultBean resultBean = bills.get(position);
        // A null record binds nothing to its row.
        if (resultBean != null) {
            viewHolder.tvBillItemContent.setText(String.format(Locale.CHINA, "提现了%d元", resultBean.getWithdraw_cash()));
            viewHolder.tvBillItemDiamond.setText(String.format(Locale.CHINA, "%d", resultBean.getSix_diamond()));
            // The current time is passed in whole seconds, since currentTimeMillis is divided by
            // 1000.
            viewHolder.tvBillItemTime.setText(TimeUtils.getSayTime(resultBean.getCreate_time(), System.currentTimeMillis() / 1000));
        }
    }

    @Override
    public int getItemCount() {
        return bills == null ? 0 : bills.size();
    }

    static class BillViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvBillItemContent)
        TextView tvBillItemContent;
        @BindView(R.id.tvBillItemDiamond)
        TextView tvBillItemDiamond;
        @BindView(R.id.tvBillItemTime)
        TextView tvBillItemTime;

        BillViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

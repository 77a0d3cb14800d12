/*
 * Lists report reasons from a string-array resource, one row per entry, and lets the user toggle
 * each one. A tapped row copies its label into the matching slot of a parallel selected array, or
 * empties the slot on a second tap, and shows or hides the check icon directly. getSelections
 * hands the host that same array, so it also reflects taps made after the call.
 */
package com.soldavio.six.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportViewholder> {

    private String[] labels;
    //保存选中的label内容
    private String[] selected = new String[]{"", "", "", "", "", ""};//number=6

    public ReportAdapter(Context context) {
        labels = context.getResources().getStringArray(R.array.report_str);
    }

    /**
     * Returns the live array, not a copy, so callers see later toggles and can change it.
     */
    public String[] getSelections() {
        return selected;
    }

    @Override
    public ReportAdapter.ReportViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReportViewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_report_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ReportViewholder holder, final int position) {
        holder.tvReportContent.setText(labels[position]);

        if (selected[position].equals(""))
            holder.ivReportChoose.setVisibility(View.GONE);
        else
            holder.ivReportChoose.setVisibility(View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at bind time, and the icon is updated in place
                // instead of rebinding the row.
                if (selected[position].equals("")) {
                    selected[position] = labels[position];
                    holder.ivReportChoose.setVisibility(View.VISIBLE);
                } else  {
                    selected[position] = "";
                    holder.ivReportChoose.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return labels == null ? 0 : labels.length;
    }

    static class ReportViewholder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_report_content)
        TextView tvReportContent;
        @BindView(R.id.iv_report_choose)
        ImageView ivReportChoose;

        ReportViewholder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

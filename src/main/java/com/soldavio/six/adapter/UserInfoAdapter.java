/*
 * Shows a single profile-detail card built from the first element of the list passed to setData.
 * Each attribute gets a label with its value, or "保密" (private) when the value is missing. A
 * remark row appears only when viewing someone else with editable set. Clicking that row passes
 * the current edit-box text to the registered RemarkListener.
 */
package com.soldavio.six.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldavio.six.R;
import com.soldavio.six.util.StringUtils;
import com.soldavio.six.bean.MineBean;

import java.util.ArrayList;
import java.util.List;

public class UserInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private boolean editable;
    private boolean isSelf;
    private List<MineBean.ResultBean> items = new ArrayList<>();

    public UserInfoAdapter(Context context, boolean isSelf) {
        this.context = context;
        // True when the profile is the viewer's own, which always hides the remark row.
        this.isSelf = isSelf;
    }

    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new InfoViewHolder(LayoutInflater.from(context).inflate(R.layout.top_perdata_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        InfoViewHolder holder = (InfoViewHolder) viewHolder;
        if (items != null && items.size() > 0) {
            // The remark row shows only for another user's profile with editable true.
            if (isSelf || !editable) {
                holder.remarksLayout.setVisibility(View.GONE);
            } else {
                holder.remarksLayout.setVisibility(View.VISIBLE);
            }
            // Pre-fills the edit box with the existing remark, or the nickname when there is none.
            holder.remarksEdit.setText(StringUtils.isNotEmpty(items.get(position).getRemark()) ? items.get(position).getRemark() : items.get(position).getNickname());
            // A birth day of "1970-01-01" is treated as hidden, so both age and birthday show as
            // private even if an age value exists.
            if (items.get(position).getBirth_day().equals("1970-01-01")) {
                holder.ageText.setText("年龄：保密");
                holder.birthdayText.setText("生日：保密");
            } else {
                holder.ageText.setText(StringUtils.isNotEmpty(items.get(position).getAge()) ? "年龄：" + items.get(position).getAge() : "年龄：保密");
                holder.birthdayText.setText(StringUtils.isNotEmpty(items.get(position).getBirth_day()) ? "生日：" + items.get(position).getBirth_day() : "生日：保密");
            }
            // The sex comes as a string: "0" is male, "1" is female, and anything else shows as
            // private.
            if (items.get(position).getSex().equals("0")) {
                holder.sexText.setText("性别：男");
            }else if(items.get(position).getSex().equals("1")){
                holder.sexText.setText("性别：女");
            }else{
                holder.sexText.setText("性别：保密");
            }
            holder.heightText.setText(StringUtils.isNotEmpty(items.get(position).getHeight()) ? "身高：" + items.get(position).getHeight() : "身高：保密");
            holder.weightText.setText(StringUtils.isNotEmpty(items.get(position).getBody_weight()) ? "体重：" + items.get(position).getBody_weight() : "体重：保密");
            holder.workText.setText(StringUtils.isNotEmpty(items.get(position).getVocation()) ? "行业：" + items.get(position).getVocation() : "行业：保密");
            holder.addressText.setText(StringUtils.isNotEmpty(items.get(position).getLocation()) ? "地址：" + items.get(position).getLocation() : "地址：保密");
            // Sends whatever text is in the edit box at click time, which may differ from what was
            // bound. A listener must be set through setRemarkListener first.
            holder.remarksLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    remarkListener.setRemark(holder.remarksEdit.getText().toString());
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, so bind always reads index 0. An empty list leaves that row
        // unfilled.
        return 1;
    }

    /**
     * Replaces the list reference and the editable flag together, then redraws the single row.
     */
    public void setData(List<MineBean.ResultBean> items, boolean editable) {
        this.items = items;
        this.editable = editable;
        notifyDataSetChanged();
    }

    private RemarkListener remarkListener;

    public void setRemarkListener(RemarkListener remarkListener) {
        this.remarkListener = remarkListener;
    }

    public interface RemarkListener {
        void setRemark(String remark);
    }

    class InfoViewHolder extends RecyclerView.ViewHolder {

        LinearLayout remarksLayout;

        EditText remarksEdit;

        ImageView editIcon;

        TextView ageText, sexText, birthdayText, heightText, weightText, workText, addressText;

        public InfoViewHolder(View itemView) {
            super(itemView);
            remarksLayout = itemView.findViewById(R.id.remarksLl);
            remarksEdit = itemView.findViewById(R.id.remarksEt);
            editIcon = itemView.findViewById(R.id.remarksEditIv);
            ageText = itemView.findViewById(R.id.ageTv);
            sexText = itemView.findViewById(R.id.sexTv);
            birthdayText = itemView.findViewById(R.id.birthdayTv);
            heightText = itemView.findViewById(R.id.heightTv);
            weightText = itemView.findViewById(R.id.weight);
            workText = itemView.findViewById(R.id.workTv);
            addressText = itemView.findViewById(R.id.addressTv);
        }
    }
}

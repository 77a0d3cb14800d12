/*
 * Shows VIP privileges as rows with an icon, a title, a description and a check box. setPrivileges
 * swaps in the whole list, and setCheckedAll sets one checked state for every row; both redraw all
 * rows. While binding, pieces of the description named in the privilege's keyword string are
 * passed, with the matching entry of its colour string, to AppUtils.setColorSpan.
 */
package com.soldavio.six.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;
import com.soldavio.six.bean.VipBean;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.util.AppUtils;

import java.util.List;

public class MyVipTagAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Rows hold no check state of their own; each bind copies this one flag into the row's box.
     */
    private boolean isCheckedAll = false;
    /**
     * The list reference is stored as given; null means no rows.
     */
    private List<VipBean.ResultBean.VipPrivilegeBean> privileges;

    public MyVipTagAdapter(Context context) {
        this.context = context;
    }

    public void setCheckedAll(boolean isCheckedAll) {
        this.isCheckedAll = isCheckedAll;
        notifyDataSetChanged();
    }

    public void setPrivileges(List<VipBean.ResultBean.VipPrivilegeBean> privileges) {
        this.privileges = privileges;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTagViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only this holder type.
        bindTagViewHolder((MyVipTagViewHolder) holder, position);
    }

    public MyVipTagViewHolder createTagViewHolder(ViewGroup parent, int viewType) {
        return new MyVipTagViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_vip_tag_item, parent, false));
    }

    public void bindTagViewHolder(MyVipTagViewHolder viewHolder, int position) {
        VipBean.ResultBean.VipPrivilegeBean bean = privileges.get(position);
        if (bean != null) {
            ImageLoader.loadThumbnail(context, bean.getPrivilege_icon(), viewHolder.ivVipTagIcon);
            viewHolder.tvVipTagName.setText(bean.getPrivilege_title());
            SpannableString contentStr = new SpannableString(bean.getPrivilege_desc());
            // Both strings are split on the literal *KEYWORD* marker, with the asterisks escaped
            // for the regex. Pairs match by index: "a*KEYWORD*b" with "#f00*KEYWORD*#00f" sends a
            // with "#f00" and b with "#00f".
            String[] keywords = bean.getKeyword().split("\\*KEYWORD\\*");
            String[] keywordColors = bean.getKeyword_color().split("\\*KEYWORD\\*");
            // If the counts differ, for example two keywords and one colour, no span is applied
            // and the plain description is shown.
            if (keywords.length == keywordColors.length) {
                for (int i = 0; i < keywords.length; i++) {
                    AppUtils.setColorSpan(contentStr, keywords[i], keywordColors[i]);
                }
            }
            viewHolder.cbVipTagChoose.setChecked(isCheckedAll);
            viewHolder.tvVipTagContent.setText(contentStr);
        }
    }

    @Override
    public int getItemCount() {
        return privileges == null ? 0 : privileges.size();
    }

    static class MyVipTagViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivVipTagIcon)
        ImageView ivVipTagIcon;
        @BindView(R.id.tvVipTagName)
        TextView tvVipTagName;
        @BindView(R.id.tvVipTagContent)
        TextView tvVipTagContent;
        @BindView(R.id.cbVipTagChoose)
        CheckBox cbVipTagChoose;

        MyVipTagViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

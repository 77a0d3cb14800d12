/*
 * Shows a vertical list of theme categories. Each row has a title and a five-column grid of that
 * category's themes, served by a nested ReleaseThemeAdapter. setThemes replaces the list and
 * redraws it. Each bind builds a fresh inner adapter that receives the shared selectedThemeId. A
 * click in any inner grid goes through onThemeClicked, which records the id, informs the outside
 * listener and redraws every row.
 */
package com.soldavio.six.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;
import com.soldavio.six.bean.ThemeListBean;

import java.util.List;

public class ThemeListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ThemeListBean.ResultBean> themes;
    private OnThemeSelectedListener listener;
    /**
     * -1 is the value before any theme is clicked, and it is handed to every inner adapter.
     */
    private int selectedThemeId = -1;

    public ThemeListAdapter(Context context) {
        this.context = context;
    }

    public void setOnThemeSelectedListener(OnThemeSelectedListener listener) {
        this.listener = listener;
    }

    public void setThemes(List<ThemeListBean.ResultBean> themes) {
        this.themes = themes;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_theme_list_item, parent, false);
        ThemeListViewHolder holder = new ThemeListViewHolder(itemView);
        // The grid layout manager is set once per created holder, and later binds only swap the
        // adapter.
        holder.rvThemeItemContent.setLayoutManager(new GridLayoutManager(context, 5));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The first row hides its gap view so the list starts without leading space. Every later
        // row shows the gap to separate categories.
        if (position == 0) {
            ((ThemeListViewHolder) holder).vThemeListGap.setVisibility(View.GONE);
        } else {
            ((ThemeListViewHolder) holder).vThemeListGap.setVisibility(View.VISIBLE);
        }

        // themes is non-null here because getItemCount returns 0 while it is null. A null entry
        // leaves the recycled row's old title and grid in place.
        ThemeListBean.ResultBean themeListBean = themes.get(position);
        if (themeListBean != null) {
            ((ThemeListViewHolder) holder).tvThemeListTit.setText(themeListBean.getCategroy_name());
            ReleaseThemeAdapter themeAdapter = new ReleaseThemeAdapter(context, 1);
            themeAdapter.setSelectedThemeId(selectedThemeId);
            themeAdapter.setThemes(themeListBean.getCategroy_list());
            ((ThemeListViewHolder) holder).rvThemeItemContent.setAdapter(themeAdapter);
            // Every inner grid reports clicks to the same onThemeClicked, whatever its category
            // row.
            themeAdapter.setOnThemeChosenListener(this::onThemeClicked);
        }
    }

    private void onThemeClicked(ThemeListBean.ResultBean.CategroyListBean resultBean) {
        selectedThemeId = resultBean.getTheme_id();
        if (listener != null) listener.onThemeSelected(selectedThemeId);
        // Rebinding all rows rebuilds each inner adapter with the new selectedThemeId, so every
        // category grid sees the same selection.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return themes == null ? 0 : themes.size();
    }

    class ThemeListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvThemeListTit)
        TextView tvThemeListTit;
        @BindView(R.id.rvThemeItemContent)
        RecyclerView rvThemeItemContent;
        @BindView(R.id.vThemeListGap)
        View vThemeListGap;

        ThemeListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnThemeSelectedListener {
        void onThemeSelected(int id);
    }

}

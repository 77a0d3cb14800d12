/*
 * Lists topics in a RecyclerView, highlighting one selected topic and reporting taps to an
 * OnThemeChooseListener. setThemes copies the given topics into a list the adapter owns and
 * refreshes the rows. Binding picks the selected or normal icon and text color by comparing each
 * topic's id with selectedThemeId. The layout mode given to the constructor only changes the
 * margins each holder applies to its views when the holder is created.
 */
package com.soldavio.six.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;
import com.soldavio.six.bean.ThemeListBean;
import com.soldavio.six.util.DensityUtils;
import com.soldavio.six.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态 话题更多 Adapter
 */
public class ReleaseThemeMoreAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Mode 0 selects one set of margins in the holder; any other value selects margins with zero
     * sides.
     */
    private int layoutMode=0;
    /**
     * Starts at -1, so no topic is highlighted unless one has id -1.
     */
    private int selectedThemeId = -1;

    private List<ThemeListBean.ResultBean.CategroyListBean> themes;

    private OnThemeChooseListener chooseListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindThemeHolder((ReleaseThemeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createThemeHolder(viewGroup, viewType);
    }

    public ReleaseThemeMoreAdapter(Context context, int mode) {
        this.context = context;
        this.layoutMode = mode;
    }

    public void setThemes(List<ThemeListBean.ResultBean.CategroyListBean> themes) {
        // The list is created once and then refilled, so the caller's list is copied, not kept; a
        // null argument throws at addAll.
        if (this.themes == null) {
            this.themes = new ArrayList<>();
        }
        this.themes.clear();
        this.themes.addAll(themes);
        notifyDataSetChanged();
    }

    public void setSelectedTheme(int theme_id) {
        // Does not refresh the rows, so call it before setThemes or notify the adapter for the
        // change to show.
        this.selectedThemeId = theme_id;
    }

    public void setChooseListener(OnThemeChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    public ReleaseThemeViewHolder createThemeHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_release_theme_more_item, viewGroup, false);
        return new ReleaseThemeViewHolder(view);
    }

    public void bindThemeHolder(ReleaseThemeViewHolder viewHolder, int position) {
        ThemeListBean.ResultBean.CategroyListBean theme = themes.get(position);
        if (theme != null) {
            // Icon and color are set only when both icon URLs are non-empty; otherwise a reused
            // holder keeps its previous icon and color.
            if (!TextUtils.isEmpty(theme.getTheme_icon()) && !TextUtils.isEmpty(theme.getSelected_icon())) {
                if (selectedThemeId == theme.getTheme_id()) {
                    ImageLoader.loadImage(context, theme.getSelected_icon(), viewHolder.ivReleaseThemeIcon);
                    viewHolder.tvReleaseThemeName.setTextColor(Color.parseColor("#3688ff"));
                } else {
                    ImageLoader.loadImage(context, theme.getTheme_icon(), viewHolder.ivReleaseThemeIcon);
                    viewHolder.tvReleaseThemeName.setTextColor(Color.parseColor("#666666"));
                }
            }

            // Wraps the name in hashes; for example, "music" shows as "#music#".
            viewHolder.tvReleaseThemeName.setText("#" + theme.getTheme_name() + "#");
            viewHolder.itemView.setOnClickListener(v -> onThemeClick(theme, v));
        }

    }

    private void onThemeClick(ThemeListBean.ResultBean.CategroyListBean theme, View v) {
        // Records the choice but does not rebind rows, so the highlight moves only when rows are
        // bound again.
        selectedThemeId = theme.getTheme_id();
        if (chooseListener != null) {
            chooseListener.onChooseTheme(theme);
        }
    }

    @Override
    public int getItemCount() {
        return themes == null ? 0 : themes.size();
    }

    /**
     * Non-static so that the constructor can read layoutMode and context.
     */
    class ReleaseThemeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivReleaseThemeIcon)
        ImageView ivReleaseThemeIcon;

        @BindView(R.id.tvReleaseThemeName)
        TextView tvReleaseThemeName;


        ReleaseThemeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Margins are given in dp, converted to pixels and set on the inflated layout params
            // before the first layout pass. Mode 0 gives the icon left 20, top 10 and right 30.
            if (layoutMode==0){
                ConstraintLayout.LayoutParams rowParamse= (ConstraintLayout.LayoutParams) ivReleaseThemeIcon.getLayoutParams();
                rowParamse.setMargins(DensityUtils.dp2px(context,20.0f),DensityUtils.dp2px(context,10.0f),DensityUtils.dp2px(itemView.getContext(),30.0f),0);
            }else {
                ConstraintLayout.LayoutParams rowParamse= (ConstraintLayout.LayoutParams) ivReleaseThemeIcon.getLayoutParams();
                // Other modes clear the side margins: the icon gets top 10 dp, and the name gets
                // top 12 and bottom 15 dp.
                rowParamse.setMargins(0,DensityUtils.dp2px(context,10.0f),0,0);
                ConstraintLayout.LayoutParams rowParamse2= (ConstraintLayout.LayoutParams) tvReleaseThemeName.getLayoutParams();
                rowParamse2.setMargins(0,DensityUtils.dp2px(context,12.0f),0,DensityUtils.dp2px(context,15.0f));
            }
        }
    }

    public interface OnThemeChooseListener {
        void onChooseTheme(ThemeListBean.ResultBean.CategroyListBean theme);
    }
}

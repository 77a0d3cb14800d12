/*
 * Feeds a RecyclerView a list of selectable themes, each row showing an icon and a name. Callers
 * supply the themes, and can also set a selected theme id and a listener. Each bind compares a
 * theme's id with the selected id to choose a highlighted or plain icon and text color. A row
 * click stores that theme's id as selected and hands the theme to the listener. The layout mode
 * fixed at construction decides which margins each view holder applies when it is created.
 */
package com.soldavio.six.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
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

public class ReleaseThemeAdapter extends RecyclerView.Adapter<ReleaseThemeAdapter.ReleaseThemeViewHolder> {

    private Context context;

    /**
     * 0 selects the first margin set in the view holder; any other value selects the second.
     */
    private int layoutMode = 0;

    /**
     * This is the adapter's own list. It stays null until setThemes runs, and getItemCount reports
     * zero rows until then.
     */
    private List<ThemeListBean.ResultBean.CategroyListBean> themes;

    private int selectedThemeId = -1;

    private OnThemeChosenListener listener;

    public ReleaseThemeAdapter(Context context, int layoutMode) {
        this.context = context;
        this.layoutMode = layoutMode;
    }

    /**
     * One list is reused across calls: it is cleared and the new items are copied in. Adding or
     * removing items in the caller's list afterwards has no effect here until the next call.
     */
    public void setThemes(List<ThemeListBean.ResultBean.CategroyListBean> themes) {
        if (this.themes == null) {
            this.themes = new ArrayList<>();
        }
        this.themes.clear();
        this.themes.addAll(themes);
        notifyDataSetChanged();
    }

    /**
     * onBindViewHolder compares this value with each theme's id. It stays -1 until this setter or
     * a row click changes it.
     */
    public void setSelectedThemeId(int selectedThemeId) {
        this.selectedThemeId = selectedThemeId;
    }

    public void setOnThemeChosenListener(OnThemeChosenListener listener){
        this.listener=listener;
    }
    @NonNull
    @Override
    public ReleaseThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new ReleaseThemeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_release_theme_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReleaseThemeViewHolder viewHolder, int pos) {
        // A null entry returns before the text and click handler are set, so the row keeps
        // whatever it showed last.
        final ThemeListBean.ResultBean.CategroyListBean theme = themes.get(pos);
        if (theme == null){
            return;
        }
        // The icon and text color are set only when both icon URLs are present. Example: a theme
        // whose id equals selectedThemeId gets its selected icon and blue text, and every other
        // theme gets its plain icon and grey text.
        if (!TextUtils.isEmpty(theme.getTheme_icon()) && !TextUtils.isEmpty(theme.getSelected_icon())){
            if (selectedThemeId == theme.getTheme_id()){
                ImageLoader.loadThumbnail(context, theme.getSelected_icon(), viewHolder.ivReleaseThemeIcon);
                viewHolder.tvReleaseThemeName.setTextColor(Color.parseColor("#3688ff"));
            } else {
                ImageLoader.loadThumbnail(context, theme.getTheme_icon(), viewHolder.ivReleaseThemeIcon);
                viewHolder.tvReleaseThemeName.setTextColor(Color.parseColor("#666666"));
            }
        }

        viewHolder.tvReleaseThemeName.setText(theme.getTheme_name());
        viewHolder.itemView.setOnClickListener(view -> onThemeClick(theme, view));
    }

    private void onThemeClick(ThemeListBean.ResultBean.CategroyListBean theme, View view) {
        // The clicked theme's id is stored here, so the next bind of that theme shows its selected
        // icon and color.
        selectedThemeId = theme.getTheme_id();
        if (listener != null){
            listener.onChooseTheme(theme);
        }
    }

    @Override
    public int getItemCount() {
        return themes == null ? 0 : themes.size();
    }

    public interface OnThemeChosenListener {
        void onChooseTheme(ThemeListBean.ResultBean.CategroyListBean theme);
    }

    /**
     * Declared non-static so its constructor can read the adapter's layoutMode and context.
     */
    class ReleaseThemeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivReleaseThemeIcon)
        ImageView ivReleaseThemeIcon;
        @BindView(R.id.tvReleaseThemeName)
        TextView tvReleaseThemeName;

        ReleaseThemeViewHolder(final @NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Mode 0 gives the icon margins of 20, 10, 30 and 0 dp (left, top, right, bottom).
            // Other modes give the icon 10 dp on top only, and give the name 12 dp above and 15 dp
            // below. The casts require both views to sit in a ConstraintLayout.
            if (layoutMode==0){
                ((ConstraintLayout.LayoutParams) ivReleaseThemeIcon.getLayoutParams()).setMargins(
                        DensityUtils.dpToPxInt(context,20),
                        DensityUtils.dpToPxInt(context,10),
                        DensityUtils.dpToPxInt(itemView.getContext(),30),
                        0);
            }else {
                ((ConstraintLayout.LayoutParams) ivReleaseThemeIcon.getLayoutParams()).setMargins(0, DensityUtils.dpToPxInt(context,10),0, 0);
                ((ConstraintLayout.LayoutParams) tvReleaseThemeName.getLayoutParams()).setMargins(0, DensityUtils.dpToPxInt(context,12), 0,  DensityUtils.dpToPxInt(context,15));
            }
        }
    }
}

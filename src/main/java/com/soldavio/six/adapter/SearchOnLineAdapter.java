/*
 * Shows server search results as a RecyclerView list, or a single "no match" row. setResults and
 * showEmpty switch state, which is also the view type of every row, and each notifies the list;
 * getItemCount and onBindViewHolder follow that state. Result rows show the remark or nickname
 * with the keyword highlighted, and a tap reports the row's uid to the hosting Context if it
 * implements OnUidSelectedListener.
 */
package com.soldavio.six.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;
import com.soldavio.six.bean.SearchBean;
import com.soldavio.six.image.ImageLoader;

import java.util.List;

public class SearchOnLineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SearchBean.ResultBean> results;
    private final int viewTypeItem = 1;
    private final int viewTypeEmpty = 2;
    /**
     * Doubles as the view type returned for every position, so the list never mixes result rows
     * with the empty row.
     */
    private int state = viewTypeItem;
    private String keyword;
    private Context context;
    private OnUidSelectedListener listener;

    public interface OnUidSelectedListener {
        void onUidSelected(String uid);
    }


    public SearchOnLineAdapter(Context context) {
        this.context = context;
        if (context instanceof OnUidSelectedListener) {
            listener = (OnUidSelectedListener) context;
        }
    }

    /**
     * Stores the caller's list itself rather than a copy, and resets to item mode even if the list
     * is empty, which then shows zero rows rather than the placeholder.
     */
    public void setResults(List<SearchBean.ResultBean> results, String keyword) {
        state = viewTypeItem;
        this.results = results;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    /**
     * Clears the stored list in place, which empties the same list object the caller passed to
     * setResults.
     */
    public void showEmpty() {
        state = viewTypeEmpty;
        if (results != null) {
            results.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return state;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case viewTypeItem:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_online_item, parent, false);
                return new SearchOnLineViewHolder(itemView);
            case viewTypeEmpty:
            default:
                View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_loc_empty, parent, false);
                // The empty state reuses SearchLocAdapter's holder and its empty layout, so both
                // search screens show the same placeholder.
                return new SearchLocAdapter.EmptyViewHolder(emptyView);

        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchOnLineViewHolder) {
            final SearchBean.ResultBean bean = results.get(position);
            if (bean != null) {
                ImageLoader.loadImage(context, bean.getHeader_img(), ((SearchOnLineViewHolder) holder).ivSearchOnlineAvatar);
                if (!TextUtils.isEmpty(keyword)) {
                    // Colors only the first occurrence of the keyword in the shown text; e.g.
                    // nickname "Lianna" with keyword "ann" colors characters 3 to 6, and no match
                    // leaves the text plain.
                    SpannableString spannable = new SpannableString(TextUtils.isEmpty(bean.getRemark()) ? bean.getNickname() : bean.getRemark());
                    int start = spannable.toString().indexOf(keyword);
                    if (start != -1) {
                        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_color)),
                                start,
                                start + keyword.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    ((SearchOnLineViewHolder) holder).tvSearchOnlineNickname.setText(spannable);
                } else {
                    ((SearchOnLineViewHolder) holder).tvSearchOnlineNickname.setText(TextUtils.isEmpty(bean.getRemark()) ? bean.getNickname() : bean.getRemark());

                }
            }

            // The click handler is attached even for a null item; the null check at click time
            // makes such a row inert.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && bean != null) {
                        listener.onUidSelected(bean.getUid());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The empty state always reports exactly one row, the placeholder, whatever the list
        // holds.
        if (state == viewTypeEmpty) {
            return 1;
        } else {
            return results == null ? 0 : results.size();
        }
    }

    static class SearchOnLineViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_search_online_avatar)
        ImageView ivSearchOnlineAvatar;
        @BindView(R.id.tv_search_online_nickname)
        TextView tvSearchOnlineNickname;

        SearchOnLineViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

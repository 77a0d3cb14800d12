/*
 * Shows a local contact search as a single RecyclerView list that is either the history rows, the
 * matching result rows, or one "no match" row. The caller sets the full contact list with
 * setResults and the history with setHistory, then calls search on each keyword change. search
 * filters off the main thread and, on completion, swaps in the matches and flips searchMode.
 * getItemViewType, getItemCount and onBindViewHolder all read searchMode and the list it selects,
 * so those three must agree on which list is live. Clicks go to the hosting Context if it
 * implements OnPersonClickListener.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;
import com.soldavio.six.bean.PersonInfoBean;
import com.soldavio.six.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchLocAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Full contact list searched by search; only read when a search starts, so replacing it does
     * not refresh what is shown.
     */
    private List<PersonInfoBean.ResultBean> results;
    /**
     * Rows shown while searchMode is 0, indexed directly by adapter position.
     */
    private List<PersonInfoBean.ResultBean> history;
    /**
     * Matches of the last completed search; it is the same list object the subscriber filled, so
     * the next search clears it in place.
     */
    private List<PersonInfoBean.ResultBean> filteredResults;
    private Context context;
    private OnPersonClickListener listener;

    /**
     * Last non-empty keyword; used only to highlight text in result rows and kept unchanged when
     * the list falls back to history.
     */
    private String keyword;
    private final int viewTypeHistory = 0;
    private final int viewTypeResult = 1;
    private final int viewTypeEmpty = 2;
    // 0 shows the history list, 1 shows the filtered search results
    private int searchMode = 0;
    /**
     * Handle to the running filter, kept so a newer keyword can cancel an older search before its
     * results arrive.
     */
    private Subscription searchSubscription;

    /**
     * needRecordHistory is true for a tap on a search result and false for a tap on a history row;
     * onHistoryDelete receives the row's phone value.
     */
    public interface OnPersonClickListener {
        void onPersonClick(PersonInfoBean.ResultBean bean, boolean needRecordHistory);
        void onHistoryDelete(String phone);
    }


    public SearchLocAdapter(Context context) {
        this.context = context;
        // The listener comes only from the Context; if it does not implement the interface, all
        // row taps and deletes are ignored.
        if (context instanceof OnPersonClickListener) {
            listener = (OnPersonClickListener) context;
        }
    }

    /**
     * No notifyDataSetChanged here: the new list only matters for the next search call.
     */
    public void setResults(List<PersonInfoBean.ResultBean> results) {
        this.results = results;
    }

    public void setHistory(List<PersonInfoBean.ResultBean> history) {
        this.history = history;
        notifyDataSetChanged();
    }

    /**
     * Cancels any earlier search first, so a slow older filter cannot overwrite the matches for
     * the newer keyword.
     */
    public void search(String keyword) {
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        // Empties the old matches at once so stale rows vanish while the new filter runs.
        if (filteredResults != null) {
            filteredResults.clear();
            notifyDataSetChanged();
        }
        // A missing contact list or an empty keyword returns the list to history mode instead of
        // searching.
        if (results == null || TextUtils.isEmpty(keyword)) {
            searchMode = 0;
            notifyDataSetChanged();
            return;
        }
        this.keyword = keyword;
        // Matches are collected here on the main thread and only published to filteredResults in
        // onCompleted, so a partial result is never shown.
        final List<PersonInfoBean.ResultBean> matches = new ArrayList<>();
        searchSubscription = Observable.from(results)
                .filter(new Func1<PersonInfoBean.ResultBean, Boolean>() {
                    @Override
                    public Boolean call(PersonInfoBean.ResultBean resultBean) {
                        // A contact matches when its nickname, or its non-empty remark, contains
                        // the keyword; e.g. "Ann" matches nickname "Anna" and also a contact named
                        // "Bob" whose remark is "Annie".
                        return resultBean.getNickname().contains(keyword) || (!TextUtils.isEmpty(resultBean.getRemark()) && resultBean.getRemark().contains(keyword));
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PersonInfoBean.ResultBean>() {
                    @Override
                    public void onCompleted() {
                        filteredResults = matches;
                        searchMode = 1;
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(PersonInfoBean.ResultBean resultBean) {
                        matches.add(resultBean);
                    }
                });
    }

    @Override
    public int getItemViewType(int position) {
        // Every row in the list shares one type: in result mode with no matches the single row is
        // the empty placeholder, otherwise each row is a result; in history mode each row is a
        // history entry.
        return searchMode == 1 ? ((filteredResults == null || filteredResults.size() == 0) ? viewTypeEmpty : viewTypeResult) : viewTypeHistory;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case viewTypeHistory:
                View history = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_loc_history, parent, false);
                return new SearchLocHistoryViewHolder(history);
            case viewTypeResult:
                View result = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_loc_item, parent, false);
                return new SearchLocViewHolder(result);
            case viewTypeEmpty:
            default:
                View empty = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_loc_empty, parent, false);
                return new EmptyViewHolder(empty);
        }
    }

    /**
     * Finds the item by position in filteredResults or history depending on the holder type, which
     * getItemViewType chose from searchMode.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchLocViewHolder) {
            final PersonInfoBean.ResultBean bean = filteredResults.get(position);

            if (bean != null) {
                ImageLoader.loadImage(context, bean.getHeader_img(), ((SearchLocViewHolder) holder).ivSearchLocAvatar);
                if (!TextUtils.isEmpty(keyword)) {
                    // The shown text is the remark when present, else the nickname, and only the
                    // first occurrence of the keyword in it is colored; e.g. remark "Old Anna"
                    // with keyword "Ann" gives start 4 and a span over characters 4 to 7. If the
                    // keyword matched only the nickname while the remark is shown, indexOf returns
                    // -1 and nothing is colored.
                    SpannableString spannable = new SpannableString(TextUtils.isEmpty(bean.getRemark()) ? bean.getNickname() : bean.getRemark());
                    int start = spannable.toString().indexOf(keyword);
                    if (start != -1) {
                        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.main_color)),
                                start,
                                start + keyword.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    ((SearchLocViewHolder) holder).tvSearchLocNick.setText(spannable);
                } else {
                    ((SearchLocViewHolder) holder).tvSearchLocNick.setText(TextUtils.isEmpty(bean.getRemark()) ? bean.getNickname() : bean.getRemark());
                }

                // Unlike history rows, the result row's click handler is attached only when a
                // listener exists at bind time.
                if (listener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onPersonClick(bean, true);
                        }
                    });
                }
            }
        } else if (holder instanceof SearchLocHistoryViewHolder) {
            final PersonInfoBean.ResultBean bean = history.get(position);
            if (bean != null) {
                ImageLoader.loadImage(context, bean.getHeader_img(), ((SearchLocHistoryViewHolder) holder).ivSearchHistoryAvatar);
                ((SearchLocHistoryViewHolder) holder).tvSearchHistoryNick.setText(TextUtils.isEmpty(bean.getRemark()) ? bean.getNickname() : bean.getRemark());

                // History rows check for a listener when clicked rather than when bound.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPersonClick(bean, false);
                        }
                    }
                });

                ((SearchLocHistoryViewHolder) holder).ivSearchHistoryDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onHistoryDelete(bean.getPhone());
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // In result mode an empty match list still yields one row, the placeholder, so the user
        // sees "no match" rather than a blank list.
        if (searchMode == 1) {
            return (filteredResults == null || filteredResults.size() == 0) ? 1 : filteredResults.size();
        } else {
            return history == null ? 0 : history.size();
        }
    }


    static class SearchLocViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_search_loc_avatar)
        ImageView ivSearchLocAvatar;
        @BindView(R.id.tv_search_loc_nick)
        TextView tvSearchLocNick;
        @BindView(R.id.ll_search_loc_item)
        LinearLayout llSearchLocItem;

        SearchLocViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds a placeholder row with no bound views; SearchOnLineAdapter also uses it for its empty
     * state.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class SearchLocHistoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_search_history_avatar)
        ImageView ivSearchHistoryAvatar;
        @BindView(R.id.tv_search_history_nick)
        TextView tvSearchHistoryNick;
        @BindView(R.id.iv_search_history_del)
        ImageView ivSearchHistoryDel;

        SearchLocHistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

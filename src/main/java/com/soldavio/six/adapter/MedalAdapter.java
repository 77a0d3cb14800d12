/*
 * Lays out a medal screen as one header row with the user's avatar, followed by one cell per medal
 * icon, all taken from a single MedalBean.ResultBean set through setMedal. Adapter position 0 is
 * the header, and position p of 1 or more maps to medal p - 1 in the result's list; binding and
 * click handling both use this offset. When the RecyclerView uses a GridLayoutManager, the header
 * spans a full row, and tapping a medal reports it to the context, which must implement
 * OnMedalClickListener.
 */
package com.soldavio.six.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;
import com.soldavio.six.bean.MedalBean;
import com.soldavio.six.image.ImageLoader;

public class MedalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids returned by getItemViewType and checked in onCreateViewHolder and in the span
     * lookup.
     */
    private static int TYPE_HEAD = 0;
    private static int TYPE_ITEM = 1;
    private Context context;
    private OnMedalClickListener listener;
    private MedalBean.ResultBean medal;

    public MedalAdapter(Context context) {
        this.context = context;
        // The context must implement OnMedalClickListener; any other context makes this cast throw
        // ClassCastException.
        this.listener = (OnMedalClickListener) context;
    }

    /**
     * Replacing the medal refreshes every row; null empties the adapter.
     */
    public void setMedal(MedalBean.ResultBean medal) {
        this.medal = medal;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header.
        return position == 0 ? TYPE_HEAD : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_medal_head, parent, false);
            return new MedalHeadViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_medal_item, parent, false);
            return new MedalViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder class, not the position, chooses the branch; medal is non-null here because
        // getItemCount is zero without it.
        if (holder instanceof MedalHeadViewHolder){
            ImageLoader.loadImage(context, medal.getHeader_img(), ((MedalHeadViewHolder) holder).ivMedalAvatar);
        } else if (holder instanceof MedalViewHolder){
            // Subtracts one for the header, so position 3 shows list element 2.
            String url = medal.getList().get(position - 1).getIcon();
            ImageLoader.loadThumbnail(context, url, ((MedalViewHolder) holder).ivMedalImg);
            ((MedalViewHolder) holder).ivMedalImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The medal is looked up again at click time, using the position captured
                        // at bind time.
                        listener.onMedalClick(medal.getList().get(position - 1));
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // No medal gives 0 rows, a medal with a null list gives only the header, and a list of 5
        // gives 6 rows.
        int count = medal == null ? 0 : 1;
        count = medal == null || medal.getList() == null ? count : count + medal.getList().size();
        return count;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With any other layout manager no span lookup is installed.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // the head item spans the whole row
                    return getItemViewType(position) == TYPE_HEAD ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    public interface OnMedalClickListener {
        void onMedalClick(MedalBean.ResultBean.ListBean medal);
    }

    static class MedalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_medal_img)
        ImageView ivMedalImg;

        MedalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class MedalHeadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_medal_avatar)
        ImageView ivMedalAvatar;

        MedalHeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Shows a list of user rows from LikeMindedBean results in a RecyclerView, each with an avatar, a
 * nickname bar, a signature, an optional showcase picture, up to three label badges and a nested
 * grid of hobby tags. setItems replaces the list and refreshes everything. onCreateViewHolder
 * inflates a row, and onBindViewHolder hands it to bindItemView, which rewrites the row's parts
 * from the item at that position. The mode passed to the constructor decides whether the badge
 * strip appears, and tapping a row reports the item's uid to the listener set through setListener.
 */
package com.soldavio.six.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.soldavio.six.MyConstant;
import com.soldavio.six.R;
import com.soldavio.six.bean.LikeMindedBean;
import com.soldavio.six.ui.activity.LikeMindedActivity;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.view.NickBar;

import java.util.List;

public class LikeMindedAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Backing list, held by reference; it is null until setItems runs, and getItemCount then
     * reports zero rows.
     */
    private List<LikeMindedBean.ResultBean> items;
    /**
     * May stay null; row clicks then do nothing.
     */
    private OnUidClickListener listener;
    /**
     * Compared against LikeMindedActivity.MODE_CHAT in bindItemView; the constructor argument
     * always replaces this default.
     */
    private int type = LikeMindedActivity.MODE_CHAT;

    public LikeMindedAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void setListener(OnUidClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the whole list and redraws every row; passing null empties the list.
     */
    public void setItems(List<LikeMindedBean.ResultBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public LikeMindedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_like_minded_item, parent, false);
        return new LikeMindedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItemView((LikeMindedViewHolder) viewHolder, position);
    }

    /**
     * Holders are reused, so visibilities are set in both branches here; any view not touched in
     * this method keeps what an earlier row left in it.
     */
    public void bindItemView(LikeMindedViewHolder viewHolder, int position) {
        LikeMindedBean.ResultBean item = items.get(position);
        // MODE_CHAT hides the badge strip; any other type shows it.
        if (type == LikeMindedActivity.MODE_CHAT) {
            viewHolder.llLikeMindedItemType.setVisibility(View.GONE);
        } else {
            viewHolder.llLikeMindedItemType.setVisibility(View.VISIBLE);
        }
        // Only the row at adapter position 0 shows the good marker, e.g. in a list of five rows
        // only the first one.
        if (position == 0) {
            viewHolder.tvLikeMindedItemGood.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvLikeMindedItemGood.setVisibility(View.GONE);
        }
        // With an empty header image the avatar is cleared, so a recycled holder does not keep the
        // previous user's avatar.
        if (!TextUtils.isEmpty(item.getHeader_img())) {
            ImageLoader.loadImage(context, item.getHeader_img(), viewHolder.ivLikeMindedItemAvatar);
        } else {
            Glide.clear(viewHolder.ivLikeMindedItemAvatar);
            viewHolder.ivLikeMindedItemAvatar.setImageDrawable(null);
        }
        // A non-empty remark takes precedence over the nickname; with an empty or null remark the
        // nickname is shown.
        viewHolder.nbLikeMindedItemNickname.setNickText(TextUtils.isEmpty(item.getRemark()) ? item.getNickname() : item.getRemark());
        // The official flag is true only when the uid is non-empty and equals
        // MyConstant.OFFICIAL_UID; checking emptiness first also keeps a null uid from reaching
        // equals.
        viewHolder.nbLikeMindedItemNickname.setIsOfficial(!TextUtils.isEmpty(item.getUid()) && item.getUid().equals(MyConstant.OFFICIAL_UID));
        viewHolder.nbLikeMindedItemNickname.setVip(item.getVip_grade());
        // The signature text is written when non-empty, and an empty label clears the old text.
        if (!TextUtils.isEmpty(item.getPersonalized_label())) {
            viewHolder.tvLikeMindedItemSign.setText(item.getPersonalized_label());
        } else {
            viewHolder.tvLikeMindedItemSign.setText("");
        }
        // A sex of "0" passes true as the second argument, and any other non-empty value passes
        // false.
        if (!TextUtils.isEmpty(item.getSex())) {
            if (item.getSex().equals("0")) {
                viewHolder.nbLikeMindedItemNickname.setGenderIcon(true, true);
            } else {
                viewHolder.nbLikeMindedItemNickname.setGenderIcon(true, false);
            }
        }
        // With no URL the showcase image is hidden; otherwise it is shown and loaded through
        // ImageLoader.loadBitmap.
        if (!TextUtils.isEmpty(item.getShow_img())) {
            viewHolder.ivLikeMindedItemImg.setVisibility(View.VISIBLE);
            ImageLoader.loadBitmap(context, item.getShow_img(), viewHolder.ivLikeMindedItemImg);
        } else {
            viewHolder.ivLikeMindedItemImg.setVisibility(View.GONE);
        }
        // Labels and label images are parallel comma-separated lists, and the i-th image goes with
        // the i-th label. For example, label "a,b" with label_img "x" gives badge 1 image x and
        // badge 2 a null image.
        String[] labels = item.getLabel().split(",");
        String[] labelImgs = item.getLabel_img().split(",");
        // All three slots are hidden first, so only slots the loop fills are shown; a row with one
        // label shows slot 1 and hides slots 2 and 3.
        viewHolder.llLikeMindedItemType1.setVisibility(View.GONE);
        viewHolder.llLikeMindedItemType2.setVisibility(View.GONE);
        viewHolder.llLikeMindedItemType3.setVisibility(View.GONE);
        // only the first three labels get a badge slot
        for (int i = 0; i < labels.length; i++) {
            // A missing image entry becomes null instead of indexing past the end of labelImgs.
            String labelImg = i < labelImgs.length ? labelImgs[i] : null;
            switch (i) {
                case 0:
                    viewHolder.llLikeMindedItemType1.setVisibility(View.VISIBLE);
                    viewHolder.tvLikeMindedItemType1.setText(labels[i]);
                    Glide.with(context).load(labelImg).into(viewHolder.ivLikeMindedItemType1);
                    break;
                case 1:
                    viewHolder.llLikeMindedItemType2.setVisibility(View.VISIBLE);
                    viewHolder.tvLikeMindedItemType2.setText(labels[i]);
                    Glide.with(context).load(labelImg).into(viewHolder.ivLikeMindedItemType2);
                    break;
                case 2:
                    viewHolder.llLikeMindedItemType3.setVisibility(View.VISIBLE);
                    viewHolder.tvLikeMindedItemType3.setText(labels[i]);
                    Glide.with(context).load(labelImg).into(viewHolder.ivLikeMindedItemType3);
                    break;
            }
        }
        // A new tag adapter and a three-column grid manager are created on every bind, so a
        // recycled holder never shows the previous row's tags. With an empty hobby the new adapter
        // has no labels and shows no tags.
        LikeMindedLableAdapter lableAdapter = new LikeMindedLableAdapter();
        viewHolder.rvLikeMindedItemLabel.setLayoutManager(new GridLayoutManager(context, 3));
        viewHolder.rvLikeMindedItemLabel.setAdapter(lableAdapter);
        if (!TextUtils.isEmpty(item.getHobby())) {
            // A hobby of "a,b,c,d" gives four tags, laid out as three in the first grid row and
            // one in the second.
            lableAdapter.setLabels(item.getHobby().split(","));
        }
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks; the uid comes from the item captured when this row was bound.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onUidClick(item.getUid());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero when setItems has not been called or was given null.
        return items == null ? 0 : items.size();
    }

    public interface OnUidClickListener {
        void onUidClick(String uid);
    }

    /**
     * Holds the views of one row; ButterKnife.bind fills the annotated fields from itemView in the
     * constructor, so they are set from construction on.
     */
    static class LikeMindedViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_like_minded_item_avatar)
        ImageView ivLikeMindedItemAvatar;
        @BindView(R.id.nb_like_minded_item_nickname)
        NickBar nbLikeMindedItemNickname;
        @BindView(R.id.tv_like_minded_item_good)
        TextView tvLikeMindedItemGood;
        @BindView(R.id.tv_like_minded_item_sign)
        TextView tvLikeMindedItemSign;
        @BindView(R.id.iv_like_minded_item_type1)
        ImageView ivLikeMindedItemType1;
        @BindView(R.id.tv_like_minded_item_type1)
        TextView tvLikeMindedItemType1;
        @BindView(R.id.ll_like_minded_item_type1)
        LinearLayout llLikeMindedItemType1;
        @BindView(R.id.iv_like_minded_item_type2)
        ImageView ivLikeMindedItemType2;
        @BindView(R.id.tv_like_minded_item_type2)
        TextView tvLikeMindedItemType2;
        @BindView(R.id.ll_like_minded_item_type2)
        LinearLayout llLikeMindedItemType2;
        @BindView(R.id.iv_like_minded_item_type3)
        ImageView ivLikeMindedItemType3;
        @BindView(R.id.tv_like_minded_item_type3)
        TextView tvLikeMindedItemType3;
        @BindView(R.id.ll_like_minded_item_type3)
        LinearLayout llLikeMindedItemType3;
        @BindView(R.id.ll_like_minded_item_type)
        LinearLayout llLikeMindedItemType;
        @BindView(R.id.rv_like_minded_item_label)
        RecyclerView rvLikeMindedItemLabel;
        @BindView(R.id.iv_like_minded_item_img)
        ImageView ivLikeMindedItemImg;

        LikeMindedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

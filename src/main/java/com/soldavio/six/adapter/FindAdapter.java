/*
 * Shows a list of invitation entries in a RecyclerView, one card per FindListBean.ResultBean.
 * Entries arrive through addItems, which appends them to the held list and redraws every row.
 * onBindViewHolder then styles each card by the entry's sex field and fills in the avatar,
 * picture, name bar, time, place, tagged content, gift icon and character count. Tapping a card
 * passes the entry's release id and the type "1" to the listener given to setListener, so
 * setListener must be called before rows can be tapped.
 */
package com.soldavio.six.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;
import com.soldavio.six.bean.FindListBean;
import com.soldavio.six.utils.StringUtils;
import com.soldavio.six.utils.imageloaders.ImageLoader;
import com.soldavio.six.view.NickBar;
import com.soldavio.six.view.UpRoundImageView;

import java.util.ArrayList;
import java.util.List;

public class FindAdapter extends RecyclerView.Adapter {
    /**
     * Live backing list. getItems and getData both return this same object, so changes made
     * through them only appear on screen after a notify call.
     */
    private List<FindListBean.ResultBean> items = new ArrayList<>();
    private Context context;


    public FindAdapter(Context context) {
        this.context = context;
    }

    @Override
    public FindHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed, so the inflated card is not attached here; RecyclerView attaches it
        // later.
        View convertView = LinearLayout.inflate(context, R.layout.item_home_find_layout, null);
        return new FindHolder(convertView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (items != null && items.size() > 0) {
            // Sex "0" picks the blue card and "1" the pink one; any other value leaves whatever
            // background the recycled view already had.
            if (items.get(position).getSex().equals("0")) {
                //属性表示：0-男,1-女
                ((FindHolder) holder).boyBgRl.setBackgroundResource(R.drawable.bg_blue_find_item);
            } else if (items.get(position).getSex().equals("1")) {
                ((FindHolder) holder).boyBgRl.setBackgroundResource(R.drawable.bg_pink_find_item);
            }

            //头像
            ImageLoader.loadHeadImage(context, items.get(position).getHeader_img(), ((FindHolder) holder).boyfindUserHeadIv);
            // 描述图片
            if (StringUtils.isNotEmpty(items.get(position).getImage())) {
                ImageLoader.loadImage(context, items.get(position).getImage(), ((FindHolder) holder).boyfindUserPicIv);
            } else {
                // Without a description image, the avatar URL is reused for the large picture.
                ImageLoader.loadImage(context, items.get(position).getHeader_img(), ((FindHolder) holder).boyfindUserPicIv);
            }
            //邀约者姓名
            ((FindHolder) holder).boynameTv.setStyle(context
                    , Integer.parseInt(items.get(position).getIs_vip())
                    , (items.get(position).getSex().equals("0")) ? true : false
                    , false
                    , Color.parseColor("#525866"));

            ((FindHolder) holder).boynameTv.setSexAge("" + items.get(position).getSex(), "" + items.get(position).getAge());
            ((FindHolder) holder).boynameTv.setNickTextMaxEms(8);

            // Accent colour for the content tag: blue for sex "0" and pink for every other value,
            // since the else branch below covers all values other than "0".
            int color = 0;

            //时间和地点
            if (items.get(position).getSex().equals("0")) {
                //属性表示：0-男,1-女
                color = Color.parseColor("#38ADFF");
                Drawable drawable_time = context.getResources().getDrawable(R.drawable.activity_boytime);
                // Bounds must be set because setCompoundDrawables draws a drawable at its own
                // bounds; a drawable without bounds would take up no space.
                drawable_time.setBounds(0, 0, drawable_time.getMinimumWidth(), drawable_time.getMinimumHeight());
                ((FindHolder) holder).boyfindUserSportTimeTv.setCompoundDrawables(drawable_time, null, null, null);
                ((FindHolder) holder).boyfindUserSportTimeTv.setText("时间：" + items.get(position).getTime());
                Drawable drawable_address = context.getResources().getDrawable(R.drawable.activity_boyaddress);
                drawable_address.setBounds(0, 0, drawable_address.getMinimumWidth(), drawable_address.getMinimumHeight());
                ((FindHolder) holder).boyfindUserSportPlaceTv.setCompoundDrawables(drawable_address, null, null, null);
                // An empty show_addr falls back to the fixed place text in the else branch.
                if (StringUtils.isNotEmpty(items.get(position).getShow_addr())) {
                    ((FindHolder) holder).boyfindUserSportPlaceTv.setText("地点：" + items.get(position).getShow_addr());
                } else {
                    ((FindHolder) holder).boyfindUserSportPlaceTv.setText("地点：不限地点");
                }
            } else {
                color = Color.parseColor("#FB81A8");
                // Every sex value other than "0" takes this branch, so only the icons and the
                // colour differ from the blue branch.
                Drawable drawable_time = context.getResources().getDrawable(R.drawable.activity_girltime);
                drawable_time.setBounds(0, 0, drawable_time.getMinimumWidth(), drawable_time.getMinimumHeight());
                ((FindHolder) holder).boyfindUserSportTimeTv.setCompoundDrawables(drawable_time, null, null, null);
                ((FindHolder) holder).boyfindUserSportTimeTv.setText("时间：" + items.get(position).getTime());
                Drawable drawable_address = context.getResources().getDrawable(R.drawable.activity_girladdress);
                drawable_address.setBounds(0, 0, drawable_address.getMinimumWidth(), drawable_address.getMinimumHeight());
                ((FindHolder) holder).boyfindUserSportPlaceTv.setCompoundDrawables(drawable_address, null, null, null);
                if (StringUtils.isNotEmpty(items.get(position).getShow_addr())) {
                    ((FindHolder) holder).boyfindUserSportPlaceTv.setText("地点：" + items.get(position).getShow_addr());
                } else {
                    ((FindHolder) holder).boyfindUserSportPlaceTv.setText("地点：不限地点");
                }
            }


            //邀约标签 + 邀约内容
            String content = "#" + items.get(position).getLabel() + "#" + "  " + items.get(position).getDesc();
            // Content is "#label#", then two spaces, then desc; for example, label "run" and desc
            // "hi" give "#run#  hi".
            SpannableString stringBuilder = new SpannableString(content);
            ForegroundColorSpan foregroundColorSpanBlue = new ForegroundColorSpan(color);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            // The span end is label length + 2 so that it covers both '#' signs: for "run" that is
            // 0..5, so only "#run#" is coloured and bold.
            stringBuilder.setSpan(foregroundColorSpanBlue, 0, items.get(position).getLabel().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(styleSpan, 0, items.get(position).getLabel().length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((FindHolder) holder).boyfindContentTv.setText(stringBuilder);

            //礼物
            if (items.get(position).getIs_have_gift().equals("2")) {
                ((FindHolder) holder).boygiftIv.setVisibility(View.VISIBLE);
            } else {
                ((FindHolder) holder).boygiftIv.setVisibility(View.GONE);
            }

            ((FindHolder) holder).boyfindNumberTv.setVisibility(View.VISIBLE);
            ((FindHolder) holder).boyfindNumberTv.setText(items.get(position).getDesc().length() + "字");


            ((FindHolder) holder).itemView.setOnClickListener(view -> onItemClick(position, view));
        }
    }

    /**
     * Reports the tapped entry's release id with type "1"; the listener must have been set through
     * setListener first.
     */
    private void onItemClick(int position, View view) {
        listener.onItem(items.get(position).getRelease_id(), "1");
    }

    @Override
    public int getItemCount() {
        // Counts entries directly, so an empty list yields zero rows and onBindViewHolder is never
        // asked for one.
        return items.size();
    }

    public void addItems(List<FindListBean.ResultBean> list) {
        // Appends after the existing entries rather than replacing them, and redraws all rows even
        // when list is empty.
        items.addAll(list);
        notifyDataSetChanged();
    }

    public List<FindListBean.ResultBean> getItems() {
        return items;
    }

    /**
     * Holds one card's views. ButterKnife.bind fills the annotated fields from the inflated card
     * through the generated binding class.
     */
    class FindHolder extends RecyclerView.ViewHolder {
        FindHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }

        @BindView(R.id.boyfindUserPicIv)
        UpRoundImageView boyfindUserPicIv;
        @BindView(R.id.boyfindUserHeadBgIv)
        ImageView boyfindUserHeadBgIv;
        @BindView(R.id.boyfindUserHeadIv)
        ImageView boyfindUserHeadIv;
        @BindView(R.id.boyfindUserHeadRL)
        RelativeLayout boyfindUserHeadRL;
        @BindView(R.id.boynameTv)
        NickBar boynameTv;
        @BindView(R.id.boyfindContentTv)
        TextView boyfindContentTv;
        @BindView(R.id.boyfindUserSportTimeTv)
        TextView boyfindUserSportTimeTv;
        @BindView(R.id.boyfindUserSportPlaceTv)
        TextView boyfindUserSportPlaceTv;
        @BindView(R.id.boyfindNumberTv)
        TextView boyfindNumberTv;
        @BindView(R.id.boynuTv)
        TextView boynuTv;
        @BindView(R.id.boygiftIv)
        ImageView boygiftIv;
        @BindView(R.id.boyBgRl)
        RelativeLayout boyBgRl;
    }

    /**
     * Receives taps on cards: id is the entry's release id, and this adapter always passes type
     * "1".
     */
    public interface OnItemListener {
        void onItem(String id, String type);
    }

    private OnItemListener listener;

    public void setListener(OnItemListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the same list object as getItems, not a copy.
     */
    public List<FindListBean.ResultBean> getData() {
        return items;
    }

}

/*
 * Shows users as call cards, each with avatar, a sex badge, age, call cost and an online phone
 * icon, plus either a signature or a call-log line. Callers feed rows through addItems, which
 * appends to the list and sets one mode for all rows; mode 3 switches every row to the call-log
 * display. Tapping the avatar opens UserDataActivity for that uid. Tapping the card body trims the
 * cost text and passes the uid and price to the hosting MainActivity's prepareCall.
 */
package com.soldavio.six.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldavio.six.R;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.utils.TimeUtils;
import com.soldavio.six.util.StringUtils;
import com.soldavio.six.bean.TelBean;
import com.soldavio.six.ui.activity.UserDataActivity;
import com.soldavio.six.ui.activity.home.MainActivity;
import com.soldavio.six.view.NickBar;

import java.util.ArrayList;
import java.util.List;

public class CallListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Rows only grow, because addItems appends and nothing here removes. getItems hands out this
     * same live list.
     */
    private List<TelBean.ResultBean> items = new ArrayList<>();
    /**
     * Applies to every row at once, and the last addItems call sets it; 3 selects call-log rows.
     */
    private int mode;

    public CallListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CallViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with no parent, so the root's layout_ attributes in the XML are not applied and
        // RecyclerView's defaults are used.
        View view = LinearLayout.inflate(context, R.layout.item_left_layout, null);
        return new CallViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CallViewHolder holder = (CallViewHolder) viewHolder;
        if (items != null && items.size() > 0) {
            // Sex 0 gets the blue background and male icon; any other value, not only 1, gets pink
            // and female.
            if (items.get(position).getSex() == 0) {
                holder.sexBgLayout.setBackgroundResource(R.drawable.bg_home_left_blue);
                holder.sexImage.setImageResource(R.drawable.icon_sex_man);
            } else {
                holder.sexBgLayout.setBackgroundResource(R.drawable.bg_home_left_pink);
                holder.sexImage.setImageResource(R.drawable.icon_sex_woman);
            }
            // A non-empty remark is shown in place of the nickname.
            holder.nameView.setNickText(StringUtils.isNotEmpty(items.get(position).getRemark()) ?
                    items.get(position).getRemark() : items.get(position).getNickname());
            holder.nameView.setVipNickColor(items.get(position).getVip_grade());
            holder.nameView.setNickTextMaxEms(6);


            ImageLoader.loadImage(context, items.get(position).getHeader_img(), holder.headImage);
            // A middle dot comes before the age, so age 25 shows as " · 25" after the name.
            holder.ageText.setText(" · " + items.get(position).getAge());
            holder.moneyText.setText(items.get(position).getTel_cost());
            // Only status 1 shows the phone-on icon; every other status shows it off.
            if (items.get(position).getOnline_status() == 1) {
                holder.phoneImage.setImageResource(R.drawable.icon_phone_on);
            } else {
                holder.phoneImage.setImageResource(R.drawable.icon_phone_off);
            }
            if (mode == 3) {
                holder.callLogLayout.setVisibility(View.VISIBLE);
                holder.autographText.setVisibility(View.GONE);
                // The begin time is compared with the current time divided by 1000, so it must be
                // in epoch seconds. The value goes through its string form before parseLong.
                TimeUtils.setSayTime(holder.callTimeText, Long.parseLong(items.get(position).getCall_begin_time() + ""), System.currentTimeMillis() / 1000);
                // Statuses 1 and 2 are outgoing and show the direction icon, while 3 and 4 are
                // incoming and hide it. Missed calls are red and answered calls grey. Any other
                // status leaves the icon and text as the recycled view last had them.
                if (items.get(position).getCall_status() == 1) {
                    //呼出未接听
                    holder.callStateImage.setVisibility(View.VISIBLE);
                    holder.callContentText.setTextColor(Color.parseColor("#FF3B30"));
                    holder.callContentText.setText("呼出未接听");
                } else if (items.get(position).getCall_status() == 2) {
                    //呼出已接听
                    holder.callStateImage.setVisibility(View.VISIBLE);
                    holder.callContentText.setTextColor(Color.parseColor("#999999"));
                    // For example, a talk time of 5 shows as "通话5分钟", meaning five minutes of
                    // talk.
                    holder.callContentText.setText("通话" + items.get(position).getTalk_time() + "分钟");
                } else if (items.get(position).getCall_status() == 3) {
                    //来电未接听
                    holder.callStateImage.setVisibility(View.GONE);
                    holder.callContentText.setTextColor(Color.parseColor("#FF3B30"));
                    holder.callContentText.setText("来电未接听");
                } else if (items.get(position).getCall_status() == 4) {
                    //来电已接听
                    holder.callStateImage.setVisibility(View.GONE);
                    holder.callContentText.setTextColor(Color.parseColor("#999999"));
                    holder.callContentText.setText("通话" + items.get(position).getTalk_time() + "分钟");
                }
            } else {
                holder.callLogLayout.setVisibility(View.GONE);
                holder.autographText.setVisibility(View.VISIBLE);
                // An empty signature falls back to a fixed default line.
                if (StringUtils.isNotEmpty(items.get(position).getTel_signature())) {
                    holder.autographText.setText(items.get(position).getTel_signature());
                } else {
                    holder.autographText.setText("愿你被世界温柔以待");
                }
            }

            // Listeners are set again on every bind, so each one captures the position of this
            // bind.
            holder.headImage.setOnClickListener(view -> openUserData(position,view));
            holder.contentLayout.setOnClickListener(view -> openCall(position, view));
        }
    }

    private void openUserData(int position,View v){
        context.startActivity(new Intent(context, UserDataActivity.class)
                .putExtra("uid",""+items.get(position).getUid()));
    }

    /**
     * Drops the last four characters of the cost text to get the price. For example, a
     * seven-character cost yields its first three characters, and a cost of four characters or
     * fewer starts no call. The context must be a MainActivity for the cast.
     */
    private void openCall(int position, View v) {
        String tel_cost = items.get(position).getTel_cost();
        if (tel_cost.length() > 4) {
            String price = tel_cost.substring(0,tel_cost.length()-4);
            ((MainActivity) context).prepareCall(items.get(position).getUid() + "",price);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Appends instead of replacing, then redraws the whole list.
     */
    public void addItems(List<TelBean.ResultBean> items, int mode) {
        this.items.addAll(items);
        this.mode = mode;
        notifyDataSetChanged();
    }

    public List<TelBean.ResultBean> getItems() {
        return items;
    }

    /**
     * Caches view lookups for item_left_layout. The views after callLogLayout hold the call-log
     * line, which bind fills only in mode 3.
     */
    class CallViewHolder extends RecyclerView.ViewHolder {

        LinearLayout sexBgLayout;
        ImageView headImage, sexImage, phoneImage;
        NickBar nameView;
        TextView ageText, moneyText, autographText;
        //呼叫记录layout
        LinearLayout callLogLayout;
        ImageView callStateImage;
        TextView callContentText, callTimeText;
        RelativeLayout contentLayout;

        public CallViewHolder(View itemView) {
            super(itemView);
            sexBgLayout = itemView.findViewById(R.id.sexBgIv);
            contentLayout = itemView.findViewById(R.id.contentRl);
            headImage = itemView.findViewById(R.id.headIv);
            nameView = itemView.findViewById(R.id.nameTv);
            sexImage = itemView.findViewById(R.id.sexIv);
            ageText = itemView.findViewById(R.id.ageTv);
            moneyText = itemView.findViewById(R.id.moneyTv);
            autographText = itemView.findViewById(R.id.autographTv);
            phoneImage = itemView.findViewById(R.id.phoneIv);

            callLogLayout = itemView.findViewById(R.id.callLogLl);
            callStateImage = itemView.findViewById(R.id.callStateIv);
            callContentText = itemView.findViewById(R.id.contentTv);
            callTimeText = itemView.findViewById(R.id.timeTv);
        }
    }
}

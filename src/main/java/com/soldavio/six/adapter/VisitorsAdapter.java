/*
 * Shows a list of profile visitors, or one placeholder row when there are none. Each row shows an
 * avatar, a display name with badges, and a relative visit time that formatVisitTime works out
 * from a timestamp in seconds. The adapter owns the visitor list: addVisitors appends to it and
 * removeVisitor removes one entry by index. Taps send the listener the visitor's uid, and long
 * presses send the visit id with the row position.
 */
package com.soldavio.six.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.MyConstant;
import com.soldavio.six.R;
import com.soldavio.six.bean.VisitorsBean;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.ui.base.BaseViewHolder2;
import com.soldavio.six.view.NickBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 访客适配器
 */
public class VisitorsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Created empty in the constructor and only changed in place afterwards.
     */
    private List<VisitorsBean.ResultBean> visitors;
    private VisitorListener listener;

    public interface VisitorListener {

        void onVisitorClick(String uid);

        void onVisitorLongClick(String visId, int position);

    }

    public void setListener(VisitorListener listener) {
        this.listener = listener;
    }

    public VisitorsAdapter(Context context) {
        this.context = context;
        visitors = new ArrayList<>();
    }

    /**
     * Appends after any existing entries and redraws; call clearVisitors first to replace the list
     * instead.
     */
    public void addVisitors(List<VisitorsBean.ResultBean> list) {
        visitors.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Clears without notifying, so the rows on screen stay until the next notify, for example from
     * addVisitors.
     */
    public void clearVisitors() {
        visitors.clear();
    }

    /**
     * index is a list position, as handed out by the long-press callback. Removing the last
     * visitor makes getItemCount return 1 and the placeholder appear.
     */
    public void removeVisitor(int index) {
        visitors.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the empty placeholder and type 2 a visitor row; the test looks only at the
        // list size, so all rows switch together.
        return visitors == null || visitors.size() == 0 ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 gets the empty layout in a BaseViewHolder2, which onBindViewHolder leaves
        // untouched.
        if (viewType == 1) {
            return new BaseViewHolder2(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_empty_item, parent, false));
        } else {
            return new VisitorsViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_visitors_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VisitorsViewHolder) {

            // Reached only when the list is non-empty, so position indexes a real visitor.
            VisitorsBean.ResultBean bean = visitors.get(position);
            if (bean != null) {

                //头像
                if (!TextUtils.isEmpty(bean.getHeader_img())) {
                    // An empty avatar URL clears the image, so a recycled holder does not keep the
                    // previous visitor's avatar.
                    ImageLoader.loadImage(context, bean.getHeader_img(), ((VisitorsViewHolder) holder).ivVisitorsAvatar);
                } else {
                    ((VisitorsViewHolder) holder).ivVisitorsAvatar.setImageDrawable(null);
                }

                //名字
                ((VisitorsViewHolder) holder).nbVisitorsNickname.setNickText(
                        TextUtils.isEmpty(bean.getRemark()) ? bean.getNickname() : bean.getRemark());
                ((VisitorsViewHolder) holder).nbVisitorsNickname.setIsCeo(bean.getIs_boss() == 1);
                ((VisitorsViewHolder) holder).nbVisitorsNickname.setIsOfficial(
                        MyConstant.OFFICIAL_UID.equals(bean.getUid()));
                ((VisitorsViewHolder) holder).nbVisitorsNickname.setVipForGender(bean.getVip_grade(), "0".equals(bean.getSex()), true);

                //时间
                if (!TextUtils.isEmpty(bean.getVisit_T())) {
                    ((VisitorsViewHolder) holder).tvVisitorsTime.setText(
                            formatVisitTime(Long.parseLong(bean.getVisit_T())));
                }

                // Listeners are attached only if one is set when the row is bound; a listener set
                // later reaches only rows bound after that.
                if (listener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onVisitorClick(bean.getUid());
                        }
                    });
                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // position is the value from bind time. It is refreshed only on the
                            // next bind, which the notifyDataSetChanged in removeVisitor triggers.
                            listener.onVisitorLongClick(bean.getV_id(), position);
                            // Returning true consumes the long press, so no click fires after it.
                            return true;
                        }
                    });
                }

            }

        }
    }

    private String formatVisitTime(long time) {
        // time is in seconds since the epoch, so the clock is divided by 1000 before subtracting;
        // a visit 150 seconds ago gives an interval of 150.
        long interval = (System.currentTimeMillis() / 1000) - time;

        if (interval < 60) {

            return "刚刚";

        } else if (interval < 3600) {

            // Whole minutes, rounded down: an interval of 150 seconds gives "2分钟".
            long minutes = interval / 60;
            return minutes + "分钟";

        } else if (interval < 3600 * 2) {

            // Any interval from one hour up to just under two hours gets the same fixed label.
            return "一小时前";

        } else if (interval < 3600 * 24) {

            // Within a day the clock time is shown; time is scaled back to milliseconds for Date.
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time * 1000));

        } else if (interval < 3600 * 24 * 365) {

            // Within 365 days only the month and day are shown; a visit 3 days ago shows as MM-dd.
            return new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(time * 1000));

        }

        // Older visits include the year. Each call builds a new SimpleDateFormat, which uses the
        // device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time * 1000));
    }

    @Override
    public int getItemCount() {
        // Returns 1 for an empty list so the single placeholder row from getItemViewType appears.
        return visitors == null || visitors.size() == 0 ? 1 : visitors.size();
    }

    static class VisitorsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_visitors_avatar)
        ImageView ivVisitorsAvatar;
        @BindView(R.id.nb_visitors_nickname)
        NickBar nbVisitorsNickname;
        @BindView(R.id.tv_visitors_time)
        TextView tvVisitorsTime;

        VisitorsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}

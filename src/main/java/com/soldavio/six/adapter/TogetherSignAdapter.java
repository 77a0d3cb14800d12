/*
 * Renders the users enrolled in a together post through BaseListAdapter's list-view pattern, one
 * row per enroll-user entry. getItemView inflates a row only when no recycled view arrives, and it
 * caches the ViewHolder in the view's tag. It then fills in the avatar, the nickname badges and a
 * relative enroll time. formatEnrollTime turns a timestamp in seconds into text that becomes
 * coarser as the entry ages.
 */
package com.soldavio.six.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;
import com.soldavio.six.bean.TogetherDetailsBean;
import com.soldavio.six.ui.base.BaseListAdapter;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.view.NickBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TogetherSignAdapter extends BaseListAdapter<TogetherDetailsBean.ResultBean.EnrollUserInfoBean> {

    @Override
    public View getItemView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is nothing to recycle. Otherwise the tag set on an earlier call
        // holds the holder.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_together_sign_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        TogetherDetailsBean.ResultBean.EnrollUserInfoBean item = getItem(i);
        // For a null item, the recycled view is returned unchanged and keeps showing its previous
        // user.
        if (item != null) {
            // Empty avatar, nickname or time clear the recycled view's old value.
            if (!TextUtils.isEmpty(item.getHeader_img())) {
                ImageLoader.loadImage(context, item.getHeader_img(), holder.ivTogetherSignAvatar);
            } else {
                holder.ivTogetherSignAvatar.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(item.getNickname())) {
                holder.nbTogetherSignNickname.setNickText(item.getNickname());
            } else {
                holder.nbTogetherSignNickname.setNickText("");
            }
            holder.nbTogetherSignNickname.setIsCeo(item.getIs_boss() == 1);
            // Official status depends only on the phone string equalling this fixed value.
            holder.nbTogetherSignNickname.setIsOfficial("15500000000".equals(item.getPhone()));
            // Sex exactly "0" is passed as true to setVipForGender, together with the VIP grade.
            holder.nbTogetherSignNickname.setVipForGender(item.getVip_grade(), "0".equals(item.getSex()), true);
            if (!TextUtils.isEmpty(item.getEnroll_time())) {
                // The enroll time must be a numeric string in seconds. Other text makes
                // Long.parseLong throw NumberFormatException.
                holder.tvTogetherSignTime.setText(formatEnrollTime(Long.parseLong(item.getEnroll_time())));
            } else {
                holder.tvTogetherSignTime.setText("");
            }
        }
        return view;
    }

    private String formatEnrollTime(long enrollTime) {
        // The current time is divided by 1000 to compare in seconds. A future enrollTime gives a
        // negative interval and lands in the first branch.
        long interval = (System.currentTimeMillis() / 1000) - enrollTime;
        if (interval < 60) {
            return "刚刚";
        }
        if (interval < 60 * 60) {
            // Integer division floors the value. For example, 125 seconds gives 2 followed by the
            // minutes word.
            return interval / 60 + "分钟";
        }
        if (interval < 2 * 60 * 60) {
            return "一小时前";
        }
        if (interval < 24 * 60 * 60) {
            // Between two hours and a day, the clock time of enrollment is shown. Multiplying by
            // 1000 turns seconds back into the milliseconds that Date expects.
            SimpleDateFormat dataFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
            return dataFormat.format(new Date(enrollTime * 1000));
        }
        // 365*24*60*60 is 31,536,000, well within int range. Entries younger than that show month
        // and day, and older ones show the full date.
        if (interval < 365 * 24 * 60 * 60) {
            SimpleDateFormat dataFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);
            return dataFormat.format(new Date(enrollTime * 1000));
        }
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return dataFormat.format(new Date(enrollTime * 1000));
    }

    static class ViewHolder {
        @BindView(R.id.iv_together_sign_avatar)
        ImageView ivTogetherSignAvatar;
        @BindView(R.id.nb_together_sign_nickname)
        NickBar nbTogetherSignNickname;
        @BindView(R.id.tv_together_sign_time)
        TextView tvTogetherSignTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}

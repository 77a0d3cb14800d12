/*
 * Fills a row of liker avatars, capped at maxShow avatars plus one trailing "more" cell.
 * getItemCount sizes the row and getItemViewType marks position maxShow as the "more" type.
 * onCreateViewHolder inflates the layout for that type, and onBindViewHolder loads an image only
 * into avatar holders.
 */
package com.soldavio.six.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldavio.six.R;
import com.soldavio.six.bean.WonderfulDetailsBean;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.util.Logger;

import java.util.List;

//发布点赞数据填充
public class PraiseAvatarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<WonderfulDetailsBean.ResultBean.PointLikeUserBean> likeUsers;

    //最多显示的头像个数
    private int maxShow;

    /**
     * Stores the list reference, so later changes to it appear only once the adapter is told to
     * refresh.
     */
    public PraiseAvatarAdapter(Context context, List<WonderfulDetailsBean.ResultBean.PointLikeUserBean> likeUsers, int maxShow) {
        this.context = context;
        this.likeUsers = likeUsers;
        this.maxShow = maxShow;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //头像
        if (viewType == 0) {
            return new PraiseAvatarViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_praise_avatar_item, parent, false));
        }

        //更多
        return new PraiseMoreViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_praise_more_item, parent, false));
    }

    @Override
    public int getItemViewType(int position) {

        // Position maxShow exists only when getItemCount returned maxShow + 1, so it is always the
        // last cell. With maxShow 3, positions 0 to 2 are avatars and position 3 is "more".
        if (position == maxShow) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PraiseAvatarViewHolder) {
            // Avatar positions stay below both maxShow and the list size, so get never runs past
            // the end.
            WonderfulDetailsBean.ResultBean.PointLikeUserBean item = likeUsers.get(position);
            ImageLoader.loadImage(context, item.getHeader_img(), ((PraiseAvatarViewHolder) holder).ivPraiseAvatarImg);
            ((PraiseAvatarViewHolder) holder).ivPraiseAvatarImg.setOnClickListener(v -> onAvatarClick(position, v));
        }
    }

    /**
     * Only logs the tapped position.
     */
    private static void onAvatarClick(int position, View v) {
        Logger.INSTANCE.logDebug("avatar:" + position);
    }


    @Override
    public int getItemCount() {
        // With 5 likes and maxShow 3, the count is 4: three avatars plus "more". With exactly 3
        // likes, "more" is still added.
        return likeUsers.size() >= maxShow ? maxShow + 1 : likeUsers.size();
    }

    /**
     * 头像
     */
    static class PraiseAvatarViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivPraiseAvatarImg)
        ImageView ivPraiseAvatarImg;

        PraiseAvatarViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 点赞更多
     */
    static class PraiseMoreViewHolder extends RecyclerView.ViewHolder {

        /**
         * The "more" cell has no bound views, and onBindViewHolder leaves it untouched.
         */
        PraiseMoreViewHolder(View view) {
            super(view);
        }
    }
}

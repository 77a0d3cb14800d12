/*
 * Renders a received chat message that announces a post, following the EaseChatRow lifecycle: it
 * inflates its layout, looks up three views, and then fills them from the message's extension map.
 * The comment id read from that map is kept in a field, so a tap on the bubble can open
 * CircleDetailsActivity for that post.
 */
package com.soldavio.six.view.chatrow;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.soldavio.six.easeui.widget.chatrow.EaseChatRow;
import com.soldavio.six.R;
import com.soldavio.six.ui.activity.circleDetails.CircleDetailsActivity;
import com.soldavio.six.utils.imgload.ImgLoadUtil;

import java.util.Map;

/*
 * 发表动态消息
 */
public class SayChatRow extends EaseChatRow {
    private ImageView ivSayImg;
    private TextView tvTitle;
    private TextView tvSayContent;
    private String cmtId;

    public SayChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.say_row_received_message, this);
    }

    @Override
    protected void onFindViewById() {
        tvTitle = (TextView) findViewById(R.id.tv_say_title);
        ivSayImg = (ImageView) findViewById(R.id.iv_say_img);
        tvSayContent = (TextView) findViewById(R.id.tv_say_content);
    }

    @Override
    protected void onUpdateView() {
        // Refreshes the whole list through the adapter instead of updating this row's views
        // directly.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSetUpView() {
        //隐藏头像
        userAvatarView.setVisibility(View.GONE);

        // Each value is cast to String, so a non-string value under these keys throws
        // ClassCastException. Missing or empty values leave the view, or cmtId, as it was.
        Map<String, Object> map = message.ext();
        if (map.containsKey("say_img")) {
            String imgUrl = (String) map.get("say_img");
            if (!TextUtils.isEmpty(imgUrl)) {
                ImgLoadUtil.loadImg(context, imgUrl, ivSayImg);
            }
        }
        if (map.containsKey("cmt_id")) {
            cmtId = (String) map.get("cmt_id");
        }

        if (map.containsKey("content")) {
            String content = (String) map.get("content");
            if (!TextUtils.isEmpty(content)) {
                tvSayContent.setText(content);
            }
        }
        if (map.containsKey("title")) {
            String title = (String) map.get("title");
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
        }
    }

    @Override
    protected void onBubbleClick() {
        // Without a cmt_id the tap does nothing; the id is sent under the "id" extra.
        if (!TextUtils.isEmpty(cmtId)) {
            context.startActivity(new Intent(context, CircleDetailsActivity.class).putExtra("id", cmtId));
        }
    }
}

/*
 * Shows a custom message row built from the message's ext map, with an image, title and content
 * and the avatar hidden. Clicking the bubble opens CircleDetailsActivity for the stored comment
 * id.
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
import com.soldavio.six.R;
import com.soldavio.six.easeui.widget.chatrow.EaseChatRow;
import com.soldavio.six.image.ImageLoader;
import com.soldavio.six.ui.activity.circleDetails.CircleDetailsActivity;

import java.util.Map;

public class ChatRowSay extends EaseChatRow {
    private TextView titleView,contentView;
    private ImageView imageView;
    private String commentId;

    public ChatRowSay(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // The same received layout is used whatever the message direction.
        inflater.inflate(R.layout.say_row_received_message, this);
    }

    @Override
    protected void onFindViewById() {
        titleView = (TextView) findViewById(R.id.tv_say_title);
        imageView = (ImageView) findViewById(R.id.iv_say_img);
        contentView = (TextView) findViewById(R.id.tv_say_content);
    }

    @Override
    protected void onUpdateView() {
        // Asks the adapter to redraw the whole list rather than just this row.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSetUpView() {
        userAvatarView.setVisibility(View.GONE);
        // Each key is optional, and a missing or empty value leaves its view as inflated. Values
        // are cast to String, so any other type throws ClassCastException.
        Map<String,Object> ext = message.ext();
        if (ext.containsKey("say_img")) {
            String img = (String) ext.get("say_img");
            if (!TextUtils.isEmpty(img))
            ImageLoader.loadThumbnail(context ,img,imageView);
        }
        if (ext.containsKey("cmt_id")) {
            // commentId stays null when the key is missing; onBubbleClick checks for that.
            commentId = (String) ext.get("cmt_id");
        }
        if (ext.containsKey("content")) {
            String content = (String) ext.get("content");
            if (!TextUtils.isEmpty(content))
            contentView.setText(content);
        }
        if (ext.containsKey("title")) {
            String title = (String) ext.get("title");
            if (!TextUtils.isEmpty(title))
            titleView.setText(title);
        }
    }

    @Override
    protected void onBubbleClick() {
        // The comment id is passed under the extra key "id"; with no id, a click does nothing.
        if (!TextUtils.isEmpty(commentId))
        context.startActivity(new Intent(context, CircleDetailsActivity.class).putExtra("id",commentId));

    }
}

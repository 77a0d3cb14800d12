/*
 * Looks up app-side profiles through the EaseUI profile provider and applies them to views. When a
 * profile or field is missing, it falls back to the default image or the raw user name.
 */
package com.soldavio.six.easeui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soldavio.six.R;
import com.soldavio.six.easeui.EaseUI;
import com.soldavio.six.easeui.domain.EaseUser;

public class EaseUserUtils {
    /** The app's profile of that chat account, or null without a profile provider. */
    public static EaseUser getUserInfo(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        return provider == null ? null : provider.getUser(username);
    }

    public static void setUserAvatar(Context context, String username, ImageView imageView) {
        EaseUser user = getUserInfo(username);
        // No profile, or a profile without an avatar, shows the default image. Otherwise Glide
        // loads the avatar, with that same image as the placeholder.
        if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
            Glide.with(context).load(user.getAvatar()).placeholder(R.drawable.ease_default_image).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.ease_default_image);
        }
    }

    /** The nickname, or the user name when there is none. */
    public static void setUserNick(String username, TextView textView) {
        EaseUser user = getUserInfo(username);
        // An empty nickname counts as none, so the user name is shown.
        textView.setText(user != null && !TextUtils.isEmpty(user.getNickname()) ? user.getNickname() : username);
    }
}

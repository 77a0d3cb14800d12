// Stand-in for ShareSDK's PlatformDb: the signed-in platform user (id, name, avatar, gender).
package cn.sharesdk.framework;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformDb {
    private String userId;
    private String userName;
    private String userIcon;
    private String userGender;

    void set(String userId, String userName, String userIcon, String userGender) {
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
        this.userGender = userGender;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserGender() {
        return userGender;
    }

    public String exportData() {
        try {
            return new JSONObject().put("userID", userId).put("nickname", userName)
                    .put("icon", userIcon).put("gender", userGender).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}

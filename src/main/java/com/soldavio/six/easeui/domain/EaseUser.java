package com.soldavio.six.easeui.domain;

/**
 * A chat account as the kit shows it: its user name (the phone number) with nickname and avatar
 * from the app's user profile provider.
 */
public class EaseUser {
    /**
     * Fixed at construction. nickname and avatar stay null until they are set.
     */
    private final String username;
    private String nickname;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}

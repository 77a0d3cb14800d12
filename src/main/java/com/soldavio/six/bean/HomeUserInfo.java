/*
 * Holds the display data for the person whose home page is shown, as five private strings behind
 * plain getters and setters; HomeData refers to one through its homeUserInfo field, and every
 * value is null until set.
 */
package com.soldavio.six.bean;

/**
 * 个人主页发布人信息
 */
public class HomeUserInfo {
    private String header_img;         //头像
    private String nickname;           //昵称
    private String personalized_label; //个性标签
    /**
     * Kept as a free string; this class does not restrict its values.
     */
    private String sex;                //性别
    private String background_img;     //背景照

    public String getHeader_img() {
        return header_img;
    }

    public void setHeader_img(String header_img) {
        this.header_img = header_img;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPersonalized_label() {
        return personalized_label;
    }

    public void setPersonalized_label(String personalized_label) {
        this.personalized_label = personalized_label;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBackground_img() {
        return background_img;
    }

    public void setBackground_img(String background_img) {
        this.background_img = background_img;
    }
}

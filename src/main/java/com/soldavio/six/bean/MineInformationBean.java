/*
 * Holds a user's personal information as flat private fields with plain getters and setters:
 * mostly strings, plus a BackgroundImg object and a list of ReleaseInfo items. It overlaps with
 * MineBean.ResultBean but differs in shape: every scalar here is a String, including
 * is_friend_tag; it adds address, id and reg_time; and it does not implement Serializable, so it
 * cannot be handed to code that needs a Serializable value. Setters store values as given with no
 * checks, and every field is null until set.
 */
package com.soldavio.six.bean;

import java.util.List;

/**
 * 个人信息
 */
public class MineInformationBean {

    /**
     * address is an extra field that MineBean.ResultBean does not have; ResultBean has location
     * instead.
     */
    private String address;
    private String age;
    private BackgroundImg background_img;
    private String birth_day;
    private String body_weight;
    private String constellation;
    private String header_img;
    private String height;
    private String hh_id;
    private String hobby;
    /**
     * Both id and uid are kept, and this class does not relate the two, so a caller must pick the
     * one its lookup needs.
     */
    private String id;
    private String intent;
    /**
     * A String here, whereas MineBean.ResultBean stores is_friend_tag as an int; comparing them
     * needs Integer.parseInt or similar, which throws NumberFormatException on null or non-numeric
     * text.
     */
    private String is_friend_tag;
    private String nickname;
    private String personalized_label;
    private String phone;
    /**
     * reg_time is a raw string, and nothing here parses or orders it.
     */
    private String reg_time;
    private String say_img;
    private String sex;
    private String sex_set;
    private String status_set;
    private String uid;
    private String vocation;

    /**
     * Null until setRelease_info runs; the getter hands back the same list object, not a copy.
     */
    private List<ReleaseInfo> release_info;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Age is a string, so numeric comparisons must parse it first.
     */
    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }


    public String getBirth_day() {
        return birth_day;
    }

    public void setBirth_day(String birth_day) {
        this.birth_day = birth_day;
    }

    public String getBody_weight() {
        return body_weight;
    }

    public void setBody_weight(String body_weight) {
        this.body_weight = body_weight;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getHeader_img() {
        return header_img;
    }

    public void setHeader_img(String header_img) {
        this.header_img = header_img;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHh_id() {
        return hh_id;
    }

    public void setHh_id(String hh_id) {
        this.hh_id = hh_id;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public String getIs_friend_tag() {
        return is_friend_tag;
    }

    public void setIs_friend_tag(String is_friend_tag) {
        this.is_friend_tag = is_friend_tag;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getSay_img() {
        return say_img;
    }

    public void setSay_img(String say_img) {
        this.say_img = say_img;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSex_set() {
        return sex_set;
    }

    public void setSex_set(String sex_set) {
        this.sex_set = sex_set;
    }

    public String getStatus_set() {
        return status_set;
    }

    public void setStatus_set(String status_set) {
        this.status_set = status_set;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getVocation() {
        return vocation;
    }

    public void setVocation(String vocation) {
        this.vocation = vocation;
    }

    public List<ReleaseInfo> getRelease_info() {
        return release_info;
    }

    public void setRelease_info(List<ReleaseInfo> release_info) {
        this.release_info = release_info;
    }

    /**
     * Returns the stored BackgroundImg object, or null if none was set; it is not copied.
     */
    public BackgroundImg getBackground_img() {
        return background_img;
    }

    public void setBackground_img(BackgroundImg background_img) {
        this.background_img = background_img;
    }
}

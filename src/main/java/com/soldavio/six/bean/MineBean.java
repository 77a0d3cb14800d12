/*
 * Carries a user-profile response: the BaseResponse fields plus one ResultBean holding the
 * profile, its background images in BackgroundImgBean and its released items as a list of
 * ReleaseInfoBean. The outer class and all three nested classes implement Serializable, so the
 * profile data under result can go through Java serialization as long as the list stored in
 * release_info is itself of a serializable class. Most values are strings, but several flags and
 * counts are ints, which hold 0 until a setter assigns them; no setter validates anything.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only the result field to BaseResponse; result is null until setResult is called, so callers
 * must check getResult() before reading profile values from it.
 */
public class MineBean extends BaseResponse implements Serializable {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * ResultBean must stay Serializable because it is a non-transient field of a Serializable
     * class; otherwise serializing a MineBean with a non-null result would throw
     * NotSerializableException.
     */
    public static class ResultBean implements Serializable {
        /**
         * vip_grade	vip等级
         * medal_icon	勋章图标
         * is_boss	是否真人 1真 0假:int
         * online_status	在线状态 1在线 0离线:int
         * tel_signature	语音通话个性签名:string
         * diamond_income	钻石收益:int
         * tel_cost	语音通话费用:string
         * is_index_admin	系统管理员:int
         * vocation 职业
         * enroll_status 是否注册 0未注册， 1已注册
         */

        private String age;
        /**
         * Not a single URL but a BackgroundImgBean with up to six separate image slots.
         */
        private BackgroundImgBean background_img;
        /**
         * birth_day, like age, height and body_weight, is a string; this class does no date or
         * numeric parsing.
         */
        private String birth_day;
        private String body_weight;
        private String constellation;
        private String header_img;
        private String height;
        private String hh_id;
        private String hobby;
        private String intent;
        /**
         * An int here, while HomeData and MineInformationBean keep is_friend_tag as a String; its
         * value is 0 until set.
         */
        private int is_friend_tag;
        private String location;
        private String nickname;
        private String personalized_label;
        /**
         * The phone number is stored as given, and no format is enforced.
         */
        private String phone;
        private String sex;
        /**
         * sex_set and status_set are settings kept as raw strings, and this class does not define
         * their allowed values.
         */
        private String sex_set;
        private String status_set;
        private String uid;
        private String say_img;
        /**
         * Both counts are ints, so an unset count reads as 0, the same as a real count of zero.
         */
        private int say_num;
        private int release_num;
        private String vocation;
        private String remark;
        /**
         * The like count is a string, unlike say_num and release_num, so it must be parsed before
         * any arithmetic.
         */
        private String profile_like_num;
        private String like_status;
        /**
         * vip_grade, is_boss, online_status, diamond_income and is_index_admin are ints, so each
         * reads 0 until set; by the codes listed above, an unset is_boss therefore reads as 0 and
         * an unset online_status as offline.
         */
        private int vip_grade;
        private String medal_icon;
        private int is_boss;
        /**
         * Although described above as 0 or 1, enroll_status is a String, so it must be compared as
         * the text "1" or "0", not as a number; it stays null if unset, which matches neither.
         */
        private String enroll_status;
        private int online_status;
        private String tel_signature;
        private int diamond_income;
        /**
         * tel_cost is a String even though diamond_income is an int, so the two need a conversion
         * before any arithmetic between them.
         */
        private String tel_cost;
        private int is_index_admin;


        /**
         * Null until set; the getter returns this same list object, so callers share it and can
         * change it.
         */
        private List<ReleaseInfoBean> release_info;

        public int getSay_num() {
            return say_num;
        }

        public void setSay_num(int say_num) {
            this.say_num = say_num;
        }

        public int getRelease_num() {
            return release_num;
        }

        public void setRelease_num(int release_num) {
            this.release_num = release_num;
        }

        /**
         * Returns 0 both for an explicit 0 and when nothing was set, so the two cases cannot be
         * told apart here.
         */
        public int getIs_index_admin() {
            return is_index_admin;
        }

        public void setIs_index_admin(int is_index_admin) {
            this.is_index_admin = is_index_admin;
        }

        public String getTel_cost() {
            return tel_cost;
        }

        public void setTel_cost(String tel_cost) {
            this.tel_cost = tel_cost;
        }

        public int getDiamond_income() {
            return diamond_income;
        }

        public void setDiamond_income(int diamond_income) {
            this.diamond_income = diamond_income;
        }

        public String getTel_signature() {
            return tel_signature;
        }

        public void setTel_signature(String tel_signature) {
            this.tel_signature = tel_signature;
        }

        public int getOnline_status() {
            return online_status;
        }

        public void setOnline_status(int online_status) {
            this.online_status = online_status;
        }

        /**
         * As with is_index_admin, 0 is returned for an explicit 0 and for a missing value alike.
         */
        public int getIs_boss() {
            return is_boss;
        }

        public void setIs_boss(int is_boss) {
            this.is_boss = is_boss;
        }

        public String getEnroll_status() {
            return enroll_status;
        }

        public void setEnroll_status(String enroll_status) {
            this.enroll_status = enroll_status;
        }

        public String getMedal_icon() {
            return medal_icon;
        }

        public void setMedal_icon(String medal_icon) {
            this.medal_icon = medal_icon;
        }

        public int getVip_grade() {
            return vip_grade;
        }

        public void setVip_grade(int vip_grade) {
            this.vip_grade = vip_grade;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getHh_id() {
            return hh_id;
        }

        public void setHh_id(String hh_id) {
            this.hh_id = hh_id;
        }

        public String getHeader_img() {
            return header_img;
        }

        public void setHeader_img(String header_img) {
            this.header_img = header_img;
        }

        public String getBirth_day() {
            return birth_day;
        }

        public void setBirth_day(String birth_day) {
            this.birth_day = birth_day;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getVocation() {
            return vocation;
        }

        public void setVocation(String vocation) {
            this.vocation = vocation;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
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

        public String getPersonalized_label() {
            return personalized_label;
        }

        public void setPersonalized_label(String personalized_label) {
            this.personalized_label = personalized_label;
        }

        public String getHobby() {
            return hobby;
        }

        public void setHobby(String hobby) {
            this.hobby = hobby;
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

        public BackgroundImgBean getBackground_img() {
            return background_img;
        }

        public void setBackground_img(BackgroundImgBean background_img) {
            this.background_img = background_img;
        }

        public String getIntent() {
            return intent;
        }

        public void setIntent(String intent) {
            this.intent = intent;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSay_img() {
            return say_img;
        }

        public void setSay_img(String say_img) {
            this.say_img = say_img;
        }

        public int getIs_friend_tag() {
            return is_friend_tag;
        }

        public void setIs_friend_tag(int is_friend_tag) {
            this.is_friend_tag = is_friend_tag;
        }


        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }


        public String getProfile_like_num() {
            return profile_like_num;
        }

        public void setProfile_like_num(String profile_like_num) {
            this.profile_like_num = profile_like_num;
        }

        public String getLike_status() {
            return like_status;
        }

        public void setLike_status(String like_status) {
            this.like_status = like_status;
        }

        public List<ReleaseInfoBean> getRelease_info() {
            return release_info;
        }

        public void setRelease_info(List<ReleaseInfoBean> release_info) {
            this.release_info = release_info;
        }

        /**
         * Six independent image slots; each is null until its own setter runs, and nothing keeps
         * them filled in order, so a caller listing images must skip nulls rather than stop at the
         * first one. It is Serializable for the same reason as ResultBean: it is held in a field
         * of a Serializable object.
         */
        public static class BackgroundImgBean implements Serializable {

            /**
             * The fields are declared in alphabetical order while the accessors below run One to
             * Six; declaration order does not affect which value each accessor reaches.
             */
            private String backgroudimgFive;
            private String backgroudimgFour;
            private String backgroudimgOne;
            private String backgroudimgSix;
            private String backgroudimgThree;
            private String backgroudimgTwo;

            public String getBackgroudimgOne() {
                return backgroudimgOne;
            }

            public void setBackgroudimgOne(String backgroudimgOne) {
                this.backgroudimgOne = backgroudimgOne;
            }

            public String getBackgroudimgTwo() {
                return backgroudimgTwo;
            }

            public void setBackgroudimgTwo(String backgroudimgTwo) {
                this.backgroudimgTwo = backgroudimgTwo;
            }

            public String getBackgroudimgThree() {
                return backgroudimgThree;
            }

            public void setBackgroudimgThree(String backgroudimgThree) {
                this.backgroudimgThree = backgroudimgThree;
            }

            public String getBackgroudimgFour() {
                return backgroudimgFour;
            }

            public void setBackgroudimgFour(String backgroudimgFour) {
                this.backgroudimgFour = backgroudimgFour;
            }

            public String getBackgroudimgFive() {
                return backgroudimgFive;
            }

            public void setBackgroudimgFive(String backgroudimgFive) {
                this.backgroudimgFive = backgroudimgFive;
            }

            public String getBackgroudimgSix() {
                return backgroudimgSix;
            }

            public void setBackgroudimgSix(String backgroudimgSix) {
                this.backgroudimgSix = backgroudimgSix;
            }
        }

        /**
         * One released item of the profile, as six strings with plain accessors; it must be
         * Serializable so that release_info can be serialized, since each element of a serialized
         * list is written too.
         */
        public static class ReleaseInfoBean implements Serializable {

            private String tag;
            private String label;
            private String image;
            /**
             * A string flag, not a boolean; this class fixes no values for it.
             */
            private String is_have_gift;
            /**
             * The item's id is a string, and nothing here checks that the ids in release_info are
             * unique.
             */
            private String release_id;
            private String desc;

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getIs_have_gift() {
                return is_have_gift;
            }

            public void setIs_have_gift(String is_have_gift) {
                this.is_have_gift = is_have_gift;
            }

            public String getRelease_id() {
                return release_id;
            }

            public void setRelease_id(String release_id) {
                this.release_id = release_id;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }
    }
}

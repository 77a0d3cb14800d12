/*
 * Models a gift-catalog response: result holds the list of single gifts, the list of set meals and
 * the user's wallet info. The top class and every nested type implement Serializable, which lets a
 * GiftListInfoBean be held inside ChooseGiftInfo and ChooseGiftInfo1 and be serialized with them.
 * None of them declares serialVersionUID, so the JVM computes one from each class's shape, and
 * adding or removing a field makes previously serialized forms fail to match.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GiftListBean extends BaseResponse implements Serializable{


    /**
     * Null until set; callers reach all three parts only through getResult(), so check it first.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable{

        private List<GiftListInfoBean> gift_list;
        private List<GiftSetMealBean> gift_set_meal;
        /**
         * Its single field six_picket is a String, so parse it before comparing it with any
         * gift_need_picket value.
         */
        private UserWalletInfoBean user_wallet_info;

        public UserWalletInfoBean getUser_wallet_info() {
            return user_wallet_info;
        }

        public void setUser_wallet_info(UserWalletInfoBean user_wallet_info) {
            this.user_wallet_info = user_wallet_info;
        }

        public List<GiftListInfoBean> getGift_list() {
            return gift_list;
        }

        public void setGift_list(List<GiftListInfoBean> gift_list) {
            this.gift_list = gift_list;
        }

        public List<GiftSetMealBean> getGift_set_meal() {
            return gift_set_meal;
        }

        public void setGift_set_meal(List<GiftSetMealBean> gift_set_meal) {
            this.gift_set_meal = gift_set_meal;
        }

        public static class GiftListInfoBean implements Serializable{
            private String gift_id;
            private String gift_name;
            /**
             * A String here but an int in GiftSetMealBean, so code that compares a single gift
             * with a set meal must parse this value first, and an empty or non-numeric value makes
             * that parse throw NumberFormatException.
             */
            private String gift_need_picket;
            private String big_gift_icon;
            private String small_gift_icon;
            private String dynamic_effect_url;

            public String getDynamic_effect_url() {
                return dynamic_effect_url;
            }

            public void setDynamic_effect_url(String dynamic_effect_url) {
                this.dynamic_effect_url = dynamic_effect_url;
            }

            public String getSmall_gift_icon() {
                return small_gift_icon;
            }

            public void setSmall_gift_icon(String small_gift_icon) {
                this.small_gift_icon = small_gift_icon;
            }

            public String getBig_gift_icon() {
                return big_gift_icon;
            }

            public void setBig_gift_icon(String big_gift_icon) {
                this.big_gift_icon = big_gift_icon;
            }

            /**
             * Returns the same gift_id as getGift_id(); since there is no setId, reflection-based
             * bean tools see a read-only id property alongside gift_id.
             */
            public String getId() {
                return gift_id;
            }

            public String getGift_id() {
                return gift_id;
            }

            public void setGift_id(String gift_id) {
                this.gift_id = gift_id;
            }

            public String getGift_name() {
                return gift_name;
            }

            public void setGift_name(String gift_name) {
                this.gift_name = gift_name;
            }

            public String getGift_need_picket() {
                return gift_need_picket;
            }

            public void setGift_need_picket(String gift_need_picket) {
                this.gift_need_picket = gift_need_picket;
            }
        }

        /**
         * Serializable like the other nested types, so a whole ResultBean, wallet included, can be
         * serialized together.
         */
        public static class UserWalletInfoBean implements Serializable{
            private String six_picket;

            public String getSix_picket() {
                return six_picket;
            }

            public void setSix_picket(String six_picket) {
                this.six_picket = six_picket;
            }
        }

        public static class GiftSetMealBean implements Serializable {
            private String gift_icon;
            private String gift_name;
            /**
             * A count kept as a String while the picket fields beside it are int, so parse it
             * before multiplying.
             */
            private String gift_num;
            /**
             * The int fields read 0 when absent, so a set meal with no gift_need_picket,
             * preferential_picket or group_id cannot be told apart from one with explicit zeros.
             */
            private int gift_need_picket;
            private int preferential_picket;
            private int group_id;

            public String getGift_icon() {
                return gift_icon;
            }

            public void setGift_icon(String gift_icon) {
                this.gift_icon = gift_icon;
            }

            public int getGroup_id() {
                return group_id;
            }

            public void setGroup_id(int group_id) {
                this.group_id = group_id;
            }

            public String getGift_name() {
                return gift_name;
            }

            public void setGift_name(String gift_name) {
                this.gift_name = gift_name;
            }

            public String getGift_num() {
                return gift_num;
            }

            public void setGift_num(String gift_num) {
                this.gift_num = gift_num;
            }

            public int getGift_need_picket() {
                return gift_need_picket;
            }

            public void setGift_need_picket(int gift_need_picket) {
                this.gift_need_picket = gift_need_picket;
            }

            public int getPreferential_picket() {
                return preferential_picket;
            }

            public void setPreferential_picket(int preferential_picket) {
                this.preferential_picket = preferential_picket;
            }
        }
    }
}

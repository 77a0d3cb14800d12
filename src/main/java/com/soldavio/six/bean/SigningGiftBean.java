/*
 * Models a response whose result object describes a received gift: its name, count, icons, an
 * effect URL, income and diamond amounts, and a receive time. SigningGiftBean adds one nested
 * ResultBean to whatever BaseResponse holds, and the ResultBean's field names match the keys in
 * the sample JSON above them. Amount and count fields are Strings, so the sample's count value
 * carries a unit suffix and is not a plain number. Only receive_time is numeric.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

public class SigningGiftBean extends BaseResponse {

    /**
     * result : {"get_gift_num":"2个","get_total_income":"20","gift_name":"玫瑰花","get_sixdiamond":"2000",
     * "receive_time":124354858}
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * The three icon and effect fields do not appear in the sample JSON, and each stays null
         * when never set.
         */
        private String small_gift_icon;
        private String dynamic_effect_url;
        private String big_gift_icon;
        private String get_gift_num;
        private String get_total_income;
        private String gift_name;
        private String get_sixdiamond;
        /**
         * A long, matching the sample's integer 124354858, and it reads 0 when never set; this
         * class does not fix its unit.
         */
        private long receive_time;

        public String getSmall_gift_icon() {
            return small_gift_icon;
        }

        public void setSmall_gift_icon(String small_gift_icon) {
            this.small_gift_icon = small_gift_icon;
        }

        public String getDynamic_effect_url() {
            return dynamic_effect_url;
        }

        public void setDynamic_effect_url(String dynamic_effect_url) {
            this.dynamic_effect_url = dynamic_effect_url;
        }

        public String getBig_gift_icon() {
            return big_gift_icon;
        }

        public void setBig_gift_icon(String big_gift_icon) {
            this.big_gift_icon = big_gift_icon;
        }

        public String getGet_gift_num() {
            return get_gift_num;
        }

        public void setGet_gift_num(String get_gift_num) {
            this.get_gift_num = get_gift_num;
        }

        public String getGet_total_income() {
            return get_total_income;
        }

        public void setGet_total_income(String get_total_income) {
            this.get_total_income = get_total_income;
        }

        public String getGift_name() {
            return gift_name;
        }

        public void setGift_name(String gift_name) {
            this.gift_name = gift_name;
        }

        public String getGet_sixdiamond() {
            return get_sixdiamond;
        }

        public void setGet_sixdiamond(String get_sixdiamond) {
            this.get_sixdiamond = get_sixdiamond;
        }

        public long getReceive_time() {
            return receive_time;
        }

        public void setReceive_time(long receive_time) {
            this.receive_time = receive_time;
        }
    }
}

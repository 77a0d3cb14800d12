/*
 * Models a VIP response whose result carries the user's profile and VIP state plus two offer
 * lists, one priced in recharge money and one priced in diamonds. VipRechargeBean holds one
 * ResultBean, which holds a UserInfoBean and the two lists. Each level's toString concatenates the
 * toString of the level below, so logging the outer bean prints the whole tree. Flags such as
 * is_vip are ints here, while WalletBean keeps its is_vip as a String, so code reading both must
 * compare them differently.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

import java.util.List;

public class VipRechargeBean extends BaseResponse {

    /**
     * Null until set; toString then prints "result=null" instead of failing, because string
     * concatenation turns a null reference into the text null.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "VipRechargeBean{" +
                "result=" + result +
                '}';
    }

    public static class ResultBean {
        /**
         * renewals_vip_list : [{"buy_id":1,"get_vip_duration":10,"need_recharge_money":"28"}]
         * exchange_vip_list : [{"exchange_id":1,"get_vip_duration":10,"need_sixdiamond":1,"check_diamond":"666"}]
         */

        private UserInfoBean user_info;
        /**
         * Either list stays null if never set, which differs from an empty list, so callers
         * iterating it should check for null first.
         */
        private List<RenewalsVipListBean> renewals_vip_list;
        /**
         * Each exchange offer prices VIP time in diamonds as an int, unlike the renewal offers,
         * whose price is a String.
         */
        private List<ExchangeVipListBean> exchange_vip_list;

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public List<RenewalsVipListBean> getRenewals_vip_list() {
            return renewals_vip_list;
        }

        public void setRenewals_vip_list(List<RenewalsVipListBean> renewals_vip_list) {
            this.renewals_vip_list = renewals_vip_list;
        }

        public List<ExchangeVipListBean> getExchange_vip_list() {
            return exchange_vip_list;
        }

        public void setExchange_vip_list(List<ExchangeVipListBean> exchange_vip_list) {
            this.exchange_vip_list = exchange_vip_list;
        }

        @Override
        public String toString() {
            // Joins the toString of user_info and both lists; a List prints its elements' own
            // toString inside brackets, e.g. [RenewalsVipListBean{buy_id=1, ...}].
            return "ResultBean{" +
                    "user_info=" + user_info +
                    ", renewals_vip_list=" + renewals_vip_list +
                    ", exchange_vip_list=" + exchange_vip_list +
                    '}';
        }

        /**
         * The profile shown with the offers: avatar, nickname, sex code, VIP expiry and a VIP
         * flag.
         */
        public static class UserInfoBean {
            /**
             * sex : 1
             */

            private String header_img;
            private String nickname;
            /**
             * An int code; the sample above shows 1, and nothing in this class says what each code
             * means.
             */
            private int sex;
            /**
             * A long that reads 0 when never set, since that is the default for an unset long
             * field.
             */
            private long vip_expire_date;
            /**
             * An int flag that defaults to 0 when never set; compare it as a number, not as
             * WalletBean's String "1".
             */
            private int is_vip;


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

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public long getVip_expire_date() {
                return vip_expire_date;
            }

            public void setVip_expire_date(long vip_expire_date) {
                this.vip_expire_date = vip_expire_date;
            }

            public int getIs_vip() {
                return is_vip;
            }

            public void setIs_vip(int is_vip) {
                this.is_vip = is_vip;
            }

            @Override
            public String toString() {
                return "UserInfoBean{" +
                        "header_img='" + header_img + '\'' +
                        ", nickname='" + nickname + '\'' +
                        ", sex=" + sex +
                        ", vip_expire_date=" + vip_expire_date +
                        ", is_vip=" + is_vip +
                        '}';
            }
        }

        /**
         * One renewal offer: its id, the VIP duration granted, the money needed and extra bonus
         * amounts.
         */
        public static class RenewalsVipListBean {
            /**
             * buy_id : 1
             * get_vip_duration : 10
             * need_recharge_money : 28
             * additional_send_vip
             */

            private int buy_id;
            private int get_vip_duration;
            /**
             * Kept as a String, as in the sample's "28", so arithmetic on it needs parsing first.
             */
            private String need_recharge_money;
            private int additional_send_vip;
            private int again_additional_send_picket;

            private int additional_send_picket;

            public int getAgain_additional_send_picket() {
                return again_additional_send_picket;
            }

            public void setAgain_additional_send_picket(int again_additional_send_picket) {
                this.again_additional_send_picket = again_additional_send_picket;
            }

            public int getBuy_id() {
                return buy_id;
            }

            public void setBuy_id(int buy_id) {
                this.buy_id = buy_id;
            }

            public int getGet_vip_duration() {
                return get_vip_duration;
            }

            public void setGet_vip_duration(int get_vip_duration) {
                this.get_vip_duration = get_vip_duration;
            }

            public String getNeed_recharge_money() {
                return need_recharge_money;
            }

            public void setNeed_recharge_money(String need_recharge_money) {
                this.need_recharge_money = need_recharge_money;
            }

            public int getAdditional_send_vip() {
                return additional_send_vip;
            }

            public void setAdditional_send_vip(int additional_send_vip) {
                this.additional_send_vip = additional_send_vip;
            }

            public int getAdditional_send_picket() {
                return additional_send_picket;
            }

            public void setAdditional_send_picket(int additional_send_picket) {
                this.additional_send_picket = additional_send_picket;
            }

            @Override
            public String toString() {
                // Prints need_recharge_money without quotes even though it is a String, so "28"
                // appears as need_recharge_money=28.
                return "RenewalsVipListBean{" +
                        "buy_id=" + buy_id +
                        ", get_vip_duration=" + get_vip_duration +
                        ", need_recharge_money=" + need_recharge_money +
                        ", additional_send_vip=" + additional_send_vip +
                        ", additional_send_picket=" + additional_send_picket +
                        '}';
            }
        }

        /**
         * One exchange offer: an id, the VIP duration granted, the diamond cost and a separate
         * check_diamond value.
         */
        public static class ExchangeVipListBean {
            /**
             * exchange_id : 1
             * get_vip_duration : 10
             * need_sixdiamond : 1
             * check_diamond : 666
             */

            private int exchange_id;
            private int get_vip_duration;
            private int need_sixdiamond;
            /**
             * A String, unlike the int need_sixdiamond, and this class does not relate the two
             * values.
             */
            private String check_diamond;

            public int getExchange_id() {
                return exchange_id;
            }

            public void setExchange_id(int exchange_id) {
                this.exchange_id = exchange_id;
            }

            public int getGet_vip_duration() {
                return get_vip_duration;
            }

            public void setGet_vip_duration(int get_vip_duration) {
                this.get_vip_duration = get_vip_duration;
            }

            public int getNeed_sixdiamond() {
                return need_sixdiamond;
            }

            public void setNeed_sixdiamond(int need_sixdiamond) {
                this.need_sixdiamond = need_sixdiamond;
            }

            public String getCheck_diamond() {
                return check_diamond;
            }

            public void setCheck_diamond(String check_diamond) {
                this.check_diamond = check_diamond;
            }

            @Override
            public String toString() {
                // Quotes check_diamond in the output but not the int fields, e.g.
                // ExchangeVipListBean{exchange_id=1, get_vip_duration=10, need_sixdiamond=1,
                // check_diamond='666'} for the sample above.
                return "ExchangeVipListBean{" +
                        "exchange_id=" + exchange_id +
                        ", get_vip_duration=" + get_vip_duration +
                        ", need_sixdiamond=" + need_sixdiamond +
                        ", check_diamond='" + check_diamond + '\'' +
                        '}';
            }
        }
    }
}

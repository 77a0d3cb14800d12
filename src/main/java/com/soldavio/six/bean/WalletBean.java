/*
 * Models a wallet response: balances of two currencies, withdrawable cash, a VIP flag, a coupon
 * count, a user id and the list of recharge packages. WalletBean holds one ResultBean, which holds
 * the balances and a list of RechargeListBean entries, each describing one package. Every value,
 * including the numbers and the VIP flag, is a String, so callers must parse before doing
 * arithmetic and must compare the flag as text.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

import java.util.List;

public class WalletBean extends BaseResponse {


    /**
     * result : {"six_picket":"10","six_diamond":"2000","get_withdrawcash":"78","is_vip":"1","cashcoupon_num":"1","recharge_list":[{"shop_id":"0","need_recharge_money":"8","get_six_picket":"80","send_six_picket":"10","send_vip":"1","sale_need_recharge_money":"6"}]}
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
         * six_picket : 10
         * six_diamond : 2000
         * get_withdrawcash : 78
         * is_vip : 1
         * cashcoupon_num : 1
         * recharge_list : [{"shop_id":"0","need_recharge_money":"8","get_six_picket":"80","send_six_picket":"10","send_vip":"1","sale_need_recharge_money":"6"}]
         */

        private String six_picket;
        /**
         * Balances are Strings such as "2000" in the sample; parse them before adding or comparing
         * sizes, since text order puts "10" before "9".
         */
        private String six_diamond;
        private String get_withdrawcash;
        /**
         * The sample's "1" is text here, while VipRechargeBean's UserInfoBean keeps is_vip as an
         * int, so equality checks differ between the two.
         */
        private String is_vip;
        private String cashcoupon_num;
        /**
         * Null rather than empty when never set, so code iterating the packages should check it
         * first.
         */
        private List<RechargeListBean> recharge_list;
        /**
         * Not in the sample JSON, and it stays null when never set.
         */
        private String uid;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getSix_picket() {
            return six_picket;
        }

        public void setSix_picket(String six_picket) {
            this.six_picket = six_picket;
        }

        public String getSix_diamond() {
            return six_diamond;
        }

        public void setSix_diamond(String six_diamond) {
            this.six_diamond = six_diamond;
        }

        public String getGet_withdrawcash() {
            return get_withdrawcash;
        }

        public void setGet_withdrawcash(String get_withdrawcash) {
            this.get_withdrawcash = get_withdrawcash;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(String is_vip) {
            this.is_vip = is_vip;
        }

        public String getCashcoupon_num() {
            return cashcoupon_num;
        }

        public void setCashcoupon_num(String cashcoupon_num) {
            this.cashcoupon_num = cashcoupon_num;
        }

        public List<RechargeListBean> getRecharge_list() {
            return recharge_list;
        }

        public void setRecharge_list(List<RechargeListBean> recharge_list) {
            this.recharge_list = recharge_list;
        }

        /**
         * One recharge package: its id, the price, the amount granted, bonus amounts and a second
         * price field.
         */
        public static class RechargeListBean {
            /**
             * shop_id:套餐id
             * need_recharge_money : 充值金额
             */
            private String shop_id;
            /**
             * The sample gives "8" here and "6" in sale_need_recharge_money, so the two price
             * fields can differ, and this class does not choose which one applies.
             */
            private String need_recharge_money;
            private String get_six_picket;
            private String send_six_picket;
            /**
             * A String like the other fields, so a bonus VIP value of "1" must be parsed or
             * compared as text.
             */
            private String send_vip;
            private String sale_need_recharge_money;

            public String getShop_id() {
                return shop_id;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public String getNeed_recharge_money() {
                return need_recharge_money;
            }

            public void setNeed_recharge_money(String need_recharge_money) {
                this.need_recharge_money = need_recharge_money;
            }

            public String getGet_six_picket() {
                return get_six_picket;
            }

            public void setGet_six_picket(String get_six_picket) {
                this.get_six_picket = get_six_picket;
            }

            public String getSend_six_picket() {
                return send_six_picket;
            }

            public void setSend_six_picket(String send_six_picket) {
                this.send_six_picket = send_six_picket;
            }

            public String getSend_vip() {
                return send_vip;
            }

            public void setSend_vip(String send_vip) {
                this.send_vip = send_vip;
            }

            public String getSale_need_recharge_money() {
                return sale_need_recharge_money;
            }

            public void setSale_need_recharge_money(String sale_need_recharge_money) {
                this.sale_need_recharge_money = sale_need_recharge_money;
            }
        }
    }
}

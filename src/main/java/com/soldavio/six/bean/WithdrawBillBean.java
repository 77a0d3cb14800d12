/*
 * Models a withdrawal history response whose result is a list with one ResultBean per withdrawal,
 * rather than a single object. Each entry holds a diamond amount and a cash amount as ints, a long
 * creation time, and a uid String that is absent from the sample.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

import java.util.List;

public class WithdrawBillBean extends BaseResponse {

    /**
     * result : [{"six_diamond":20000,"withdraw_cash":1536,"create_time":146222445}]
     */

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * six_diamond : 20000
         * withdraw_cash : 1536
         * create_time : 146222445
         */

        private String uid;
        private int six_diamond;
        private int withdraw_cash;
        /**
         * Reads 0 when never set, as do the two int amounts.
         */
        private long create_time;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getWithdraw_cash() {
            return withdraw_cash;
        }

        public void setWithdraw_cash(int withdraw_cash) {
            this.withdraw_cash = withdraw_cash;
        }

        public int getSix_diamond() {
            return six_diamond;
        }

        public void setSix_diamond(int six_diamond) {
            this.six_diamond = six_diamond;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }
    }
}

/*
 * Wraps the response on whether to show a first-gift popup: the BaseResponse fields plus a
 * ResultBean with is_popup and three description strings, coupon_desc, six_picket_desc and
 * wishing_bottle_desc.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

/**
 * 是否显示首次送礼物弹出框
 */
public class ShowGiftBean extends BaseResponse {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String coupon_desc;
        /**
         * is_popup is an int, so it reads 0 until set, and an absent value looks the same as an
         * explicit 0; this class does not fix what each value means.
         */
        private int is_popup;
        private String six_picket_desc;
        private String wishing_bottle_desc;

        public String getWishing_bottle_desc() {
            return wishing_bottle_desc;
        }

        public void setWishing_bottle_desc(String wishing_bottle_desc) {
            this.wishing_bottle_desc = wishing_bottle_desc;
        }

        public String getSix_picket_desc() {
            return six_picket_desc;
        }

        public void setSix_picket_desc(String six_picket_desc) {
            this.six_picket_desc = six_picket_desc;
        }

        public String getCoupon_desc() {
            return coupon_desc;
        }

        public void setCoupon_desc(String coupon_desc) {
            this.coupon_desc = coupon_desc;
        }

        public int getIs_popup() {
            return is_popup;
        }

        public void setIs_popup(int is_popup) {
            this.is_popup = is_popup;
        }
    }
}

/*
 * Holds a page of the event list as ResultBean rows that carry only a user's uid, avatar, label
 * icon and two int flags.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

import java.util.List;

/**
 * One page of the event list.
 */
public class TogetherListBean extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * A slim row that extends no profile type, unlike the detail beans, so only these five fields
     * exist.
     */
    public static class ResultBean {
        private String uid;
        private String header_img;
        private String label_icon;
        /**
         * An int flag that is 0 when unset. The class does not limit it to 0 or 1.
         */
        private int is_have_gift;
        /**
         * Like is_have_gift, an int that stays 0 when unset. WonderfulDetailsBean keeps its own
         * is_have_gift as a String instead.
         */
        private int is_vip;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getHeader_img() {
            return header_img;
        }

        public void setHeader_img(String header_img) {
            this.header_img = header_img;
        }

        public String getLabel_icon() {
            return label_icon;
        }

        public void setLabel_icon(String label_icon) {
            this.label_icon = label_icon;
        }

        public int getIs_have_gift() {
            return is_have_gift;
        }

        public void setIs_have_gift(int is_have_gift) {
            this.is_have_gift = is_have_gift;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }
    }
}

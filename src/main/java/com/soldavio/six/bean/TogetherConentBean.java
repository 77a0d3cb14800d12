/*
 * Holds a page of events as a list of ResultBean rows. Each row extends the profile's release info
 * type and adds three strings for time and place. The list is null until set.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

import java.util.List;

/**
 * One page of a user's events.
 */
public class TogetherConentBean extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One event: the release info of a profile plus its time and place.
     */
    public static class ResultBean extends MineBean.ResultBean.ReleaseInfoBean {
        /**
         * A String kept exactly as set. Nothing in this class parses it, so its format is whatever
         * the reply sends.
         */
        private String time;
        private String addr;
        /**
         * Kept apart from addr, so the two address strings can differ. Both are null when unset.
         */
        private String show_addr;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getShow_addr() {
            return show_addr;
        }

        public void setShow_addr(String show_addr) {
            this.show_addr = show_addr;
        }
    }
}

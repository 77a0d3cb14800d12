/*
 * Parsed page of the user's messages: the entries sit under result.list, so a reader must pass
 * through two levels, each possibly null. Each entry extends HomeMessageRemindBean with the
 * sender's uid, remark and phone.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

import java.util.List;

/**
 * One page of the user's messages (likes, comments, replies on their posts).
 */
public class MsgBean extends BaseResponse {
    /**
     * Null until setResult is called; getResult().getList() needs result to be non-null first.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Keeps every HomeMessageRemindBean field and adds three strings.
         */
        public static class ListBean extends HomeMessageRemindBean {
            private String uid;
            private String remark;
            /**
             * A plain string; no format is checked.
             */
            private String phone;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }
}

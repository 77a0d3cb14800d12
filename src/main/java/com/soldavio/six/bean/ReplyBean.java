package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

/**
 * One page of the replies to a comment: the comment (with its replies in reply_msg) and its id.
 */
public class ReplyBean extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The comment of CommentBean.ResultBean plus reply_id.
     */
    public static class ResultBean extends CommentBean.ResultBean {
        /**
         * A String id, null until set.
         */
        private String reply_id;

        public String getReply_id() {
            return reply_id;
        }

        public void setReply_id(String reply_id) {
            this.reply_id = reply_id;
        }
    }
}

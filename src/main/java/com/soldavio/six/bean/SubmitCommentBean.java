/*
 * Wraps a submitted comment's result, typed as HomeBean's list item, so it carries the same fields
 * as listed items.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

/**
 * Description:提交评论bean
 */

public class SubmitCommentBean extends BaseResponse {
    private HomeBean.ResultBean.ListBean result;

    public HomeBean.ResultBean.ListBean getResult() {
        return result;
    }

    public void setResult(HomeBean.ResultBean.ListBean result) {
        this.result = result;
    }
}

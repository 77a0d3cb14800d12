/*
 * Holds a page of visitors as ResultBean rows, each a full MineBean.ResultBean profile with two
 * added strings.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

import java.util.List;

/**
 * One page of the user's visitors: each visitor's profile, visit id and visit time.
 */
public class VisitorsBean extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean extends MineBean.ResultBean {
        /**
         * Both v_id and visit_T are Strings. Nothing here parses visit_T, so its format is
         * whatever was set.
         */
        private String v_id;
        private String visit_T;

        public String getV_id() {
            return v_id;
        }

        public void setV_id(String v_id) {
            this.v_id = v_id;
        }

        public String getVisit_T() {
            return visit_T;
        }

        public void setVisit_T(String visit_T) {
            this.visit_T = visit_T;
        }
    }
}

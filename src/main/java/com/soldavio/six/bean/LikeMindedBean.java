/*
 * Parsed reply of the interest filter: result is a list of users. Each entry reuses the
 * MineBean.ResultBean profile shape and adds three strings for a label, the label's image and a
 * show image.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

import java.util.List;

/**
 * Reply of the interest filter: matching users with their labels and show image.
 */
public class LikeMindedBean extends BaseResponse {
    /**
     * Null until setResult is called; check it before iterating.
     */
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Inherits the profile fields, so code that reads a MineBean profile can read these entries
     * too.
     */
    public static class ResultBean extends MineBean.ResultBean {
        private String label;
        private String label_img;
        /**
         * A plain string; nothing here loads or checks the image.
         */
        private String show_img;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getLabel_img() {
            return label_img;
        }

        public void setLabel_img(String label_img) {
            this.label_img = label_img;
        }

        public String getShow_img() {
            return show_img;
        }

        public void setShow_img(String show_img) {
            this.show_img = show_img;
        }
    }
}

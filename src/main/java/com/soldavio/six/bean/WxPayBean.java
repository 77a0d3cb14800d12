/*
 * Holds the recharge order reply as one ResultBean of six payment strings, which Gson reads by
 * field name. WxPayNewBean extends the nested ResultBean to add the recharge id, so fields added
 * here also reach that type.
 */
package com.soldavio.six.bean;

import com.google.gson.annotations.SerializedName;
import com.soldavio.six.net.callback.BaseResponse;

/**
 * Reply of a recharge order: the payment parameters (sign is the Alipay order string).
 */
public class WxPayBean extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String partner_id;
        private String prepay_id;
        /**
         * Gson reads the reply key "package" into packageX, because package is a Java keyword and
         * cannot name a field. Without the annotation, packageX would stay null.
         */
        @SerializedName("package")
        private String packageX;
        private String noce_str;
        /**
         * A String, so it is passed on exactly as received, with no number conversion.
         */
        private String timeStamp;
        private String sign;

        public String getPartner_id() {
            return partner_id;
        }

        public void setPartner_id(String partner_id) {
            this.partner_id = partner_id;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public void setPrepay_id(String prepay_id) {
            this.prepay_id = prepay_id;
        }

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getNoce_str() {
            return noce_str;
        }

        public void setNoce_str(String noce_str) {
            this.noce_str = noce_str;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}

/*
 * Holds the wallet reply as one ResultBean with a single int count.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

/**
 * Reply of a user's wallet for calls: the six tickets left.
 */
public class UserWalletBean extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * An int that stays 0 when unset, so an empty wallet and a missing value read the same.
         */
        private int six_picket;

        public int getSix_picket() {
            return six_picket;
        }

        public void setSix_picket(int six_picket) {
            this.six_picket = six_picket;
        }
    }
}

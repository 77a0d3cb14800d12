package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

import java.util.List;

/**
 * Reply of the find-friend list: users with their meet stars.
 */
public class HomeFindFriendBean extends BaseResponse {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean extends MineBean.ResultBean {
        private String meet_num;

        public String getMeet_num() {
            return meet_num;
        }

        public void setMeet_num(String meet_num) {
            this.meet_num = meet_num;
        }
    }
}

/*
 * Parsed reply of a like or unlike: result holds the post's likers and the like count together. A
 * caller can therefore refresh its liker list and count from one reply.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

import java.util.List;

/**
 * Reply of a like or unlike: the post's new likers and like count.
 */
public class PraiseBean extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Its element type is WonderfulDetailsBean's liker type, so these entries can stand in for
         * the likers of a detail post.
         */
        private List<WonderfulDetailsBean.ResultBean.PointLikeUserBean> point_like_user;
        /**
         * A String, so parse it before doing any arithmetic.
         */
        private String like_num;

        public List<WonderfulDetailsBean.ResultBean.PointLikeUserBean> getPoint_like_user() {
            return point_like_user;
        }

        public void setPoint_like_user(List<WonderfulDetailsBean.ResultBean.PointLikeUserBean> point_like_user) {
            this.point_like_user = point_like_user;
        }

        public String getLike_num() {
            return like_num;
        }

        public void setLike_num(String like_num) {
            this.like_num = like_num;
        }
    }
}

package com.soldavio.six.bean;

/**
 * A user who liked a post (HomeData's likers).
 */
public class PointLikeUser extends FriendSayBean.ResultBean.ListBean.PointLikeUserBean {
}

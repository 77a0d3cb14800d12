/*
 * Parsed reply of a feed page: result carries the posts in list and the banners in bannerInfo, two
 * fields set independently of each other. Each post extends the detail-post shape with four
 * feed-only fields, and each banner is a pair of strings. The same class serves every feed kind,
 * so a field added here appears in all of them.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

import java.util.List;

/**
 * Reply of a feed page (home, friends, events, latest): the posts and the banners.
 */
public class HomeBean extends BaseResponse {
    /**
     * Null until setResult is called; check it before reading either list.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Posts in the order received; may be null if the reply set none.
         */
        private List<ListBean> list;
        /**
         * Separate from list, so one can be present while the other is null.
         */
        private List<BannerBean> bannerInfo;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<BannerBean> getBannerInfo() {
            return bannerInfo;
        }

        public void setBannerInfo(List<BannerBean> bannerInfo) {
            this.bannerInfo = bannerInfo;
        }

        /**
         * One post of the feed, with the publisher's age, call sharing and meet stars.
         */
        public static class ListBean extends WonderfulDetailsBean.ResultBean {
            /**
             * Age is kept as text, not a number.
             */
            private String age;
            /**
             * Int flag; its values are not checked here.
             */
            private int share_tag;
            private String tel_signature;
            /**
             * Java's default of 0 stands when the reply leaves it unset.
             */
            private int wanna_meets;

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public int getShare_tag() {
                return share_tag;
            }

            public void setShare_tag(int share_tag) {
                this.share_tag = share_tag;
            }

            public String getTel_signature() {
                return tel_signature;
            }

            public void setTel_signature(String tel_signature) {
                this.tel_signature = tel_signature;
            }

            public int getWanna_meets() {
                return wanna_meets;
            }

            public void setWanna_meets(int wanna_meets) {
                this.wanna_meets = wanna_meets;
            }
        }

        public static class BannerBean {
            private String banner;
            /**
             * Both banner fields are plain strings passed through untouched.
             */
            private String bannerUrl;

            public String getBanner() {
                return banner;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public String getBannerUrl() {
                return bannerUrl;
            }

            public void setBannerUrl(String bannerUrl) {
                this.bannerUrl = bannerUrl;
            }
        }
    }
}

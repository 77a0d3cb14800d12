/*
 * Holds the VIP page reply as one ResultBean that pairs the user's VIP state with a list of
 * privilege entries. The user state reuses the nested user type of VipRechargeBean, so changing
 * that type also changes what this reply holds. Each privilege is made of plain strings: an icon,
 * a title, a description, a keyword and the keyword's color.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

import java.util.List;

/**
 * Reply of the user's VIP page: the user's VIP state and the privileges.
 */
public class VipBean extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Typed as VipRechargeBean's nested user bean rather than a type of its own, and null
         * until set.
         */
        private VipRechargeBean.ResultBean.UserInfoBean user_info;
        /**
         * Null until set. Entries keep only their list order, and no field ranks or groups them.
         */
        private List<VipPrivilegeBean> vip_privilege;

        public VipRechargeBean.ResultBean.UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(VipRechargeBean.ResultBean.UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public List<VipPrivilegeBean> getVip_privilege() {
            return vip_privilege;
        }

        public void setVip_privilege(List<VipPrivilegeBean> vip_privilege) {
            this.vip_privilege = vip_privilege;
        }

        public static class VipPrivilegeBean {
            private String privilege_icon;
            private String privilege_title;
            private String privilege_desc;
            /**
             * The keyword and its color are separate strings. This class neither checks that the
             * color is valid nor that the keyword appears in privilege_desc.
             */
            private String keyword;
            private String keyword_color;

            public String getPrivilege_icon() {
                return privilege_icon;
            }

            public void setPrivilege_icon(String privilege_icon) {
                this.privilege_icon = privilege_icon;
            }

            public String getPrivilege_title() {
                return privilege_title;
            }

            public void setPrivilege_title(String privilege_title) {
                this.privilege_title = privilege_title;
            }

            public String getPrivilege_desc() {
                return privilege_desc;
            }

            public void setPrivilege_desc(String privilege_desc) {
                this.privilege_desc = privilege_desc;
            }

            public String getKeyword() {
                return keyword;
            }

            public void setKeyword(String keyword) {
                this.keyword = keyword;
            }

            public String getKeyword_color() {
                return keyword_color;
            }

            public void setKeyword_color(String keyword_color) {
                this.keyword_color = keyword_color;
            }
        }
    }
}

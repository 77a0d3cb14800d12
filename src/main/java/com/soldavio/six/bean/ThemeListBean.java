/*
 * Holds the theme reply as a list of categories, each with a name and a list of themes, and each
 * theme has an int id, a name and two icon strings. Every level implements Serializable so the
 * whole tree can be written into an Intent extra. A nested type that dropped the interface would
 * make that write fail with NotSerializableException.
 */
package com.soldavio.six.bean;

import com.soldavio.six.net.callback.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the event themes, grouped by category. Serializable: it is handed to the theme list
 * screen in an Intent.
 */
public class ThemeListBean extends BaseResponse implements Serializable {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One category: its name and the themes it holds.
     */
    public static class ResultBean implements Serializable {
        private String categroy_name;
        /**
         * Null until set. Whatever List implementation is stored here must itself be serializable,
         * or writing the object into an Intent fails.
         */
        private List<CategroyListBean> categroy_list;

        public String getCategroy_name() {
            return categroy_name;
        }

        public void setCategroy_name(String categroy_name) {
            this.categroy_name = categroy_name;
        }

        public List<CategroyListBean> getCategroy_list() {
            return categroy_list;
        }

        public void setCategroy_list(List<CategroyListBean> categroy_list) {
            this.categroy_list = categroy_list;
        }

        /**
         * One theme. It keeps two separate icon strings and does not choose between them.
         */
        public static class CategroyListBean implements Serializable {
            /**
             * Defaults to 0 when unset, so 0 cannot be told apart from a missing id.
             */
            private int theme_id;
            private String theme_name;
            private String theme_icon;
            private String selected_icon;

            public int getTheme_id() {
                return theme_id;
            }

            public void setTheme_id(int theme_id) {
                this.theme_id = theme_id;
            }

            public String getTheme_name() {
                return theme_name;
            }

            public void setTheme_name(String theme_name) {
                this.theme_name = theme_name;
            }

            public String getTheme_icon() {
                return theme_icon;
            }

            public void setTheme_icon(String theme_icon) {
                this.theme_icon = theme_icon;
            }

            public String getSelected_icon() {
                return selected_icon;
            }

            public void setSelected_icon(String selected_icon) {
                this.selected_icon = selected_icon;
            }
        }
    }
}

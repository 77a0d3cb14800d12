package com.soldavio.six.bean;

/**
 * An event in a profile (MineInformationBean's release_info).
 */
public class ReleaseInfo extends MineBean.ResultBean.ReleaseInfoBean {
    /**
     * Forwards to setLabel, so both names write the same label.
     */
    public void setLable(String lable) {
        setLabel(lable);
    }
}

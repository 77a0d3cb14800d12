/*
 * Plain holder of four share strings filled by setters. Unlike the reply classes here it does not
 * extend BaseResponse, so it has no errno or errmsg.
 */
package com.soldavio.six.bean;

/**
 * What a web page asks to share: title, text, link and picture.
 */
public class ShareUrlBean {
    private String title;
    private String content;
    private String url;
    /**
     * A plain string; nothing here loads the picture.
     */
    private String pic;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}

/*
 * Holds an image url with its width w and height h as public fields.
 */
package com.soldavio.six.bean;

public class PhotoInfo {
    public String url;
    public int w;
    public int h;
}

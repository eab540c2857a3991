/*
 * Holds a full image URL and a thumbnail URL, fixed once constructed.
 */
package cn.com.fh21.qlove.bean.response;

/**
 * 一张图片的地址
 */
public class ImageName {

    private String imgurl;
    private String thumburl;

    public ImageName(String imgurl, String thumburl) {
        this.imgurl = imgurl;
        this.thumburl = thumburl;
    }
}

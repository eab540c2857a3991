/*
 * A picture of a dynamic: the full image and thumbnail addresses plus its size. It is
 * Serializable, so it can be written with Java serialization.
 */
package cn.com.fh21.qlove.bean.response;

import java.io.Serializable;

/**
 * 动态图片: width and height are integer text.
 */
public class DynamicPicEntity implements Serializable {

    private String imgurl;
    private String thumburl;
    /**
     * Width and height are kept as text and must be parsed before they are used as numbers.
     */
    private String width;
    private String height;

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setThumburl(String thumburl) {
        this.thumburl = thumburl;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getThumburl() {
        return thumburl;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}

/*
 * Describes one uploaded picture by host, path, width and height, all strings; unknown keys in the
 * JSON are ignored by Jackson instead of failing the parse.
 */
package cn.com.fh21.qlove.bean.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 一张已上传的图片, 随动态发布
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PublicTrends {

    private String host;
    private String pic;
    private String width;
    private String height;

    public void setHost(String host) {
        this.host = host;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHost() {
        return host;
    }

    public String getPic() {
        return pic;
    }

    /**
     * Width and height are strings, so sizing code must parse them, e.g. "640" to 640.
     */
    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}

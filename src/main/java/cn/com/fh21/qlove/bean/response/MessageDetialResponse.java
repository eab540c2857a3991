/*
 * Holds a list of message entries on top of Captchar; each entry is a DataEntity of string fields
 * plus one int counter. Setters store values as given and getters return them unchanged, so the
 * list and its entries are shared with whoever set them.
 */
package cn.com.fh21.qlove.bean.response;

import cn.com.fh21.qlove.base.bean.Captchar;

import java.util.List;

/**
 * 私信详情
 */
public class MessageDetialResponse extends Captchar {

    /**
     * Null until setData is called; the getter returns that same list, not a copy.
     */
    private List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Only readNum is a primitive, so it reads 0 when never set, while every other field reads
     * null.
     */
    public static class DataEntity {

        private String id;
        private String touid;
        private String content;
        private String pic;
        /**
         * pic and thumburl are set separately, so either may be null while the other is present.
         */
        private String thumburl;
        private String ctime;
        private String default_avatar;
        /**
         * An int, unlike the string counts elsewhere in these beans, so no parsing is needed; an
         * unset value and a real 0 cannot be told apart.
         */
        private int readNum;
        private String type;
        private String third_id;
        private String third_url;

        public void setId(String id) {
            this.id = id;
        }

        public void setTouid(String touid) {
            this.touid = touid;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setThumburl(String thumburl) {
            this.thumburl = thumburl;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setDefault_avatar(String default_avatar) {
            this.default_avatar = default_avatar;
        }

        public void setReadNum(int readNum) {
            this.readNum = readNum;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setThird_id(String third_id) {
            this.third_id = third_id;
        }

        public void setThird_url(String third_url) {
            this.third_url = third_url;
        }

        public String getId() {
            return id;
        }

        public String getTouid() {
            return touid;
        }

        public String getContent() {
            return content;
        }

        public String getPic() {
            return pic;
        }

        public String getThumburl() {
            return thumburl;
        }

        public String getCtime() {
            return ctime;
        }

        public String getDefault_avatar() {
            return default_avatar;
        }

        public int getReadNum() {
            return readNum;
        }

        public String getType() {
            return type;
        }

        public String getThird_id() {
            return third_id;
        }

        public String getThird_url() {
            return third_url;
        }
    }
}

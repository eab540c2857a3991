/*
 * Message list result that adds one list of DataEntity records to the Captchar base. Unlike the
 * other list responses here it has no total count field, so the number of messages is only the
 * list size. The list is stored and returned by reference and is null until setData runs.
 */
package cn.com.fh21.qlove.bean.response;

import cn.com.fh21.qlove.base.bean.Captchar;

import java.util.List;

/**
 * 获取用户消息列表
 */
public class MessageListResponse extends Captchar {

    private List<DataEntity> data;

    /**
     * Keeps the caller's list reference; later changes to that list show through getData.
     */
    public void setData(List<DataEntity> _data) {
        this.data = _data;
    }

    public List<DataEntity> getData() {
        return this.data;
    }

    /**
     * Static nested record for one message; all seventeen fields are strings, including ids, flags
     * and times.
     */
    public static class DataEntity {

        /**
         * Read state as text; check it by string comparison, and expect null until setIs_read
         * runs.
         */
        private String is_read;
        private String id;
        /**
         * uid, touid, third_uid and show_uid are separate ids; show_uid is stored on its own, so
         * nothing here derives it from uid or touid.
         */
        private String uid;
        private String touid;
        private String type;
        private String third_id;
        private String third_uid;
        private String content;
        /**
         * A single string, unlike the picture list on DynamicListEntity.
         */
        private String pic;
        private String status;
        /**
         * ctime and show_time are both kept as text and set separately; neither is computed from
         * the other.
         */
        private String ctime;
        private String nickname;
        /**
         * Avatar stored under the name default_avatar, whereas DynamicListEntity names its field
         * avatar.
         */
        private String default_avatar;
        private String show_uid;
        private String level;
        /**
         * Set only through setThird_url and, like the other fields, stored and returned unchanged.
         */
        private String third_url;
        private String show_time;

        public void setId(String id) {
            this.id = id;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setTouid(String touid) {
            this.touid = touid;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setThird_id(String third_id) {
            this.third_id = third_id;
        }

        public void setThird_uid(String third_uid) {
            this.third_uid = third_uid;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setDefault_avatar(String default_avatar) {
            this.default_avatar = default_avatar;
        }

        public void setShow_uid(String show_uid) {
            this.show_uid = show_uid;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }

        public String getId() {
            return this.id;
        }

        public String getUid() {
            return this.uid;
        }

        public String getTouid() {
            return this.touid;
        }

        public String getType() {
            return this.type;
        }

        public String getThird_id() {
            return this.third_id;
        }

        public String getThird_uid() {
            return this.third_uid;
        }

        public String getContent() {
            return this.content;
        }

        public String getPic() {
            return this.pic;
        }

        public String getStatus() {
            return this.status;
        }

        public String getCtime() {
            return this.ctime;
        }

        public String getNickname() {
            return this.nickname;
        }

        public String getDefault_avatar() {
            return this.default_avatar;
        }

        public String getShow_uid() {
            return this.show_uid;
        }

        public String getLevel() {
            return this.level;
        }

        public String getShow_time() {
            return this.show_time;
        }

        public String getThird_url() {
            return third_url;
        }

        public void setThird_url(String third_url) {
            this.third_url = third_url;
        }

        public String getIs_read() {
            return is_read;
        }

        public void setIs_read(String is_read) {
            this.is_read = is_read;
        }
    }

}

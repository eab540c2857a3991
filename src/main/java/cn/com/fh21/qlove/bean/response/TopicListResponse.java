/*
 * Holds a list of topics on top of Captchar; each topic is a Serializable nested entity with id,
 * name, pic, introduction and isFollow, all strings.
 */
package cn.com.fh21.qlove.bean.response;

import cn.com.fh21.qlove.base.bean.Captchar;

import java.io.Serializable;
import java.util.List;

/**
 * 话题列表
 */
public class TopicListResponse extends Captchar {

    private List<TopicListEntity> topicList;

    public void setTopicList(List<TopicListEntity> topicList) {
        this.topicList = topicList;
    }

    public List<TopicListEntity> getTopicList() {
        return topicList;
    }

    /**
     * Shares its simple name with the top-level TopicListEntity, which has only id and name.
     * Serializable lets an instance go into an Intent extra or a Bundle, and every field here is a
     * String.
     */
    public static class TopicListEntity implements Serializable {

        private String id;
        private String name;
        private String pic;
        private String introduction;
        private String isFollow;

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setIsFollow(String isFollow) {
            this.isFollow = isFollow;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getIsFollow() {
            return isFollow;
        }
    }
}

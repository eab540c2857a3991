/*
 * Holds a topic's id and name; TrendsDetailResponse's topic_list resolves to this class, not to
 * TopicListResponse's nested one.
 */
package cn.com.fh21.qlove.bean.response;

/**
 * 动态所属话题
 */
public class TopicListEntity {

    private String id;
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

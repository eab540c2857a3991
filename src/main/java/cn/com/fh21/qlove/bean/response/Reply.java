/*
 * Holds one reply as six strings: an id, the auid and touid pairs with their names, and the
 * content. It is the element type of ReplyData.reply in TrendsDetailResponse, so it has no avatar,
 * ctime or levelname of its own.
 */
package cn.com.fh21.qlove.bean.response;

/**
 * 动态的一条评论
 */
public class Reply {

    private String id;
    private String auid;
    private String auid_name;
    /**
     * touid and touid_name are set separately, so nothing keeps the two in step.
     */
    private String touid;
    private String touid_name;
    private String content;

    public void setId(String id) {
        this.id = id;
    }

    public void setAuid(String auid) {
        this.auid = auid;
    }

    public void setAuid_name(String auid_name) {
        this.auid_name = auid_name;
    }

    public void setTouid(String touid) {
        this.touid = touid;
    }

    public void setTouid_name(String touid_name) {
        this.touid_name = touid_name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public String getAuid() {
        return auid;
    }

    public String getAuid_name() {
        return auid_name;
    }

    public String getTouid() {
        return touid;
    }

    public String getTouid_name() {
        return touid_name;
    }

    public String getContent() {
        return content;
    }
}

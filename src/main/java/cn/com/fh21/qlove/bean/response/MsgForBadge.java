/*
 * Wraps an unread count as a string, set once through the constructor.
 */
package cn.com.fh21.qlove.bean.response;

/**
 * 未读私信条数 (角标)
 */
public class MsgForBadge {

    private String num;

    public MsgForBadge(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
    }
}

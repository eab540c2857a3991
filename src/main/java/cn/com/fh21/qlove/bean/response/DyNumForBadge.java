/*
 * Carries the count of new dynamics for the bottom badge, set once at construction as text.
 */
package cn.com.fh21.qlove.bean.response;

/**
 * 新动态条数 (底部角标)
 */
public class DyNumForBadge {

    private String num;

    public DyNumForBadge(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
    }
}

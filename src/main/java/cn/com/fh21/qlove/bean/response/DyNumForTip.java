/*
 * Carries the count of new dynamics for the tip at the top of the list, set once at construction
 * as text.
 */
package cn.com.fh21.qlove.bean.response;

/**
 * 新动态条数 (列表顶部提示)
 */
public class DyNumForTip {

    private String num;

    public DyNumForTip(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
    }
}

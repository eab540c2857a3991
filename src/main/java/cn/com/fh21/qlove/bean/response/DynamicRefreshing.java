/*
 * Mutable flag holder, not derived from Captchar, whose constructor sets needRefreshing and whose
 * setter can change it later.
 */
package cn.com.fh21.qlove.bean.response;

/**
 * 刷新动态事件
 */
public class DynamicRefreshing {

    private boolean needRefreshing;

    public DynamicRefreshing(boolean needRefreshing) {
        this.needRefreshing = needRefreshing;
    }

    public boolean isNeedRefreshing() {
        return needRefreshing;
    }

    public void setNeedRefreshing(boolean needRefreshing) {
        this.needRefreshing = needRefreshing;
    }
}

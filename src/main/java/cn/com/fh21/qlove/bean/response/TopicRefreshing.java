/*
 * Carries a single boolean telling whether a topic needs refreshing. The only constructor takes
 * that value, so there is no no-argument constructor.
 */
package cn.com.fh21.qlove.bean.response;

public class TopicRefreshing {

    private boolean needRefreshing; //是否需要刷新该话题

    public TopicRefreshing(boolean needRefreshing) {
        this.needRefreshing = needRefreshing;
    }

    public boolean isNeedRefreshing() {
        return needRefreshing;
    }

    public void setNeedRefreshing(boolean needRefreshing) {
        this.needRefreshing = needRefreshing;
    }
}

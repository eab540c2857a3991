package cn.com.fh21.fhtools.views.swipe;

/**
 * Fills the swipe menu of a row; called once for each row view a SwipeMenuListView creates.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}

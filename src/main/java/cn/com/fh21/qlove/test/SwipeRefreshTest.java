/*
 * Wires a swipe-menu list into a refresh layout and schedules each refresh or load-more as a
 * Runnable posted to one Handler after LOAD_DELAY_MS. reloadItems and appendItems edit the same
 * list the ArrayAdapter was built on.
 */
package cn.com.fh21.qlove.test;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;

import cn.com.fh21.fhtools.views.FeiHuaRefreshLayout;
import cn.com.fh21.fhtools.views.swipe.SwipeMenuListView;
import cn.com.fh21.qlove.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Demo of pull-to-refresh, load-more and swipe menus on a list of plain rows. Both loads finish
 * after a short delay, as a network load would.
 */
public class SwipeRefreshTest extends Activity {
    /**
     * Delay in milliseconds before a refresh or load-more Runnable runs; 2000 means two seconds.
     */
    private static final long LOAD_DELAY_MS = 2000;

    FeiHuaRefreshLayout refreshLayout;
    ArrayAdapter<String> adapter;
    View contentView;
    View progressView;
    /**
     * ArrayAdapter uses this list as its backing data, so edits here change what the adapter
     * holds; the list redraws only after the adapter is notified.
     */
    private List<String> items = new ArrayList<String>();
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe_refresh_test);
        contentView = findViewById(R.id.content);
        progressView = findViewById(R.id.progress);
        refreshLayout = (FeiHuaRefreshLayout) findViewById(R.id.swipe_container);
        SwipeMenuListView listView = (SwipeMenuListView) findViewById(R.id.listview);

        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
        listView.setMenuCreator(new SwipeMenuCreator(this));
        listView.setAdapter(adapter);
        listView.setOnMenuItemClickListener(new SwipeMenuItemClickListener(this));
        listView.setOnItemClickListener(new SwipeItemClickListener(this));

        refreshLayout.setListView(listView);
        refreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));
        refreshLayout.setOnLoadListener(new FeiHuaLoadListener(this));
        findViewById(R.id.load_more).setOnClickListener(new SwipeRefreshClickListener(this));

        // The first load shows the spinner until RefreshFinishRunnable shows the list.
        refresh();
    }

    void refresh() {
        handler.postDelayed(new RefreshFinishRunnable(this), LOAD_DELAY_MS);
    }

    void loadMore() {
        // The loading flag is raised at once, before the delayed Runnable is posted.
        refreshLayout.setLoading(true);
        handler.postDelayed(new LoadFinishRunnable(this), LOAD_DELAY_MS);
    }

    void reloadItems() {
        items.clear();
        appendItems();
    }

    void appendItems() {
        int start = items.size();
        // Numbering continues from the current size: with 20 items the next batch is Item 21 to
        // Item 40. reloadItems clears the list first, so it restarts at Item 1.
        for (int i = 1; i <= 20; i++) {
            items.add("Item " + (start + i));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending Runnable on this Handler, so no delayed load runs
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }
}

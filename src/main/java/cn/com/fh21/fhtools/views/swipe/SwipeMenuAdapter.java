/*
 * Adapts the caller's ListAdapter for a SwipeMenuListView. getView wraps each row view in a
 * SwipeMenuLayout; every other method passes straight through to the wrapped adapter, so counts,
 * ids, view types, enabled state and observers all come from the caller. A recycled layout is
 * closed and its content view is handed back to the caller's adapter for reuse. A new layout gets
 * a fresh menu that the list's creator fills for that row's view type.
 */
package cn.com.fh21.fhtools.views.swipe;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps the caller's adapter: each row view is put into a SwipeMenuLayout with the menu the
 * creator builds for its view type. Everything else is the caller's adapter.
 */
class SwipeMenuAdapter implements WrapperListAdapter {
    final ListAdapter adapter;
    final SwipeMenuListView listView;

    SwipeMenuAdapter(ListAdapter adapter, SwipeMenuListView listView) {
        this.adapter = adapter;
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout layout;
        // A recycled layout keeps the menu it was built with. The list hands back only a convert
        // view of the same view type, so that menu still fits. Closing it first stops a row that
        // was left open from showing its menu at its new position.
        if (convertView instanceof SwipeMenuLayout) {
            layout = (SwipeMenuLayout) convertView;
            layout.close();
            layout.setContentView(adapter.getView(position, layout.contentView, parent));
        } else {
            // menuCreator needs no null check here, because setAdapter wraps the adapter in this
            // class only when a creator is set.
            SwipeMenu menu = new SwipeMenu(listView.getContext(), adapter.getItemViewType(position));
            listView.menuCreator.create(menu);
            layout = new SwipeMenuLayout(listView, adapter.getView(position, null, parent), menu);
        }
        // Set on both paths: menu clicks and swipe callbacks report this position, so it must
        // match the row the view now shows.
        layout.position = position;
        return layout;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}

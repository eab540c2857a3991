package cn.com.fh21.qlove.ui.trends.detail;

class ScrollToPositionTask implements Runnable {
    final TrendsGroupClickListener listener;
    final int groupPosition;

    @Override
    public void run() {
        listener.activity.listView.setSelectionFromTop(2 + groupPosition, 0);
    }

    ScrollToPositionTask(TrendsGroupClickListener trendhelper, int i) {
        listener = trendhelper;
        groupPosition = i;
    }
}

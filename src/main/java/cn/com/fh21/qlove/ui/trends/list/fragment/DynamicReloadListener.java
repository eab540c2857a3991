package cn.com.fh21.qlove.ui.trends.list.fragment;

import cn.com.fh21.fhtools.views.error.ErrorView;
import cn.com.fh21.qlove.request.RequestType;

class DynamicReloadListener implements ErrorView.ErrorRetryListener {

    final DynamicListFragment fragment;

    DynamicReloadListener(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.hideError(fragment.errorView);
        fragment.showProgress();
        fragment.dataManager.request(RequestType.DYNAMICLIST, fragment.dialog.dynamicListParams("down", "0", ""));
    }

}

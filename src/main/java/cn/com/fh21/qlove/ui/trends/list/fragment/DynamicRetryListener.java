package cn.com.fh21.qlove.ui.trends.list.fragment;

import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.fhtools.views.error.ErrorView;
import cn.com.fh21.qlove.request.RequestType;

class DynamicRetryListener implements ErrorView.ErrorRetryListener {

    final DynamicListFragment fragment;

    DynamicRetryListener(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            fragment.hideError(fragment.errorView);
            fragment.showProgress();
            fragment.dataManager.request(RequestType.DYNAMICLIST, fragment.dialog.dynamicListParams("down", "0", ""));
        } else {
            fragment.showErrorState(fragment.errorView, false, 2);
        }
    }

}

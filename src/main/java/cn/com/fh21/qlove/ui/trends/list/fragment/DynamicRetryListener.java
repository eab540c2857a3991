/*
 * Retry handler installed when initData finds no network. With a network it hides the error view,
 * shows progress and reloads from ctime "0"; without one it shows error state 2 again, passing
 * false where initData passed true.
 */
package cn.com.fh21.qlove.ui.trends.list.fragment;

import cn.com.fh21.fhtools.util.NetworkUtils;
import tr.xip.errorview.ErrorView;
import cn.com.fh21.qlove.request.RequestType;

class DynamicRetryListener implements ErrorView.RetryListener {

    final DynamicListFragment fragment;

    DynamicRetryListener(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            fragment.hideError(fragment.errorView);
            fragment.showProgress();
            fragment.dataManager.performRequest(RequestType.DYNAMICLIST, fragment.requestBuilder.buildTopicActionParams("down", "0", ""));
        } else {
            fragment.showErrorState(fragment.errorView, false, 2);
        }
    }

}

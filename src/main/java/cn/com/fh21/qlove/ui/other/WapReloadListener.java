/*
 * On retry, reloads the URL fixed when this listener was built, after hiding the error view and
 * showing progress; with no network it shows the error state again.
 */
package cn.com.fh21.qlove.ui.other;

import cn.com.fh21.fhtools.util.NetworkUtils;
import tr.xip.errorview.ErrorView;

class WapReloadListener  implements ErrorView.RetryListener{
	final WapActivity activity;
	final String url;
	WapReloadListener(WapActivity activity, String url){
        this.activity = activity;
		this.url = url;
    }

	@Override
	public void onRetry() {
		if(NetworkUtils.isNetworkAvailable(activity)){
			activity.hideErrorView();
			activity.showProgress();
			activity.webView.loadUrl(url);
		}else{
			activity.showErrorState(false, false, 2);
		}
		
	}

	
}

/*
 * Steps the fragment's WebView back one page; WebFragment attaches it to the back icon on
 * knowledge subpages.
 */
package cn.com.fh21.qlove.ui.other;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final WebFragment fragment;

    BackClickListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
		fragment.webView.goBack();
    }
}

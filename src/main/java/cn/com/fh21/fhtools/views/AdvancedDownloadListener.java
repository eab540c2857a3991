/*
 * Passes every WebView download request to the owning AdvancedWebView's listener, with URL, user
 * agent, disposition, MIME type and length unchanged, and ignores it when no listener is set.
 */
package cn.com.fh21.fhtools.views;

import android.webkit.DownloadListener;

class AdvancedDownloadListener implements DownloadListener {
    final AdvancedWebView webView;

    AdvancedDownloadListener(AdvancedWebView listener) {
        this.webView = listener;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        if (webView.listener != null) {
            webView.listener.onDownloadRequested(url, userAgent, contentDisposition, mimetype, contentLength);
        }
    }
}

package cn.com.fh21.fhtools.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

/**
 * WebView that reports page events to one Listener, answers the page's file chooser through the
 * hosting activity and goes back in its history before leaving. Its WebViewClient, WebChromeClient
 * and DownloadListener are AdvancedWebViewClient, AdvancedWebChromeClient and
 * AdvancedDownloadListener; clients set from outside are kept as custom clients they hand on to.
 */
public class AdvancedWebView extends WebView {

    /** Page events of an AdvancedWebView. */
    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);

        void onExternalPageRequest(String url);
    }

    /** Request code of the file chooser; not 0, which WebFragment uses for its own reload. */
    static final int REQUEST_CODE_FILE_PICKER = 51426;

    WeakReference<Activity> activity;
    Listener listener;
    WebViewClient customWebViewClient;
    WebChromeClient customWebChromeClient;
    boolean geolocationEnabled;
    String pageTitle;
    long lastError;
    ValueCallback<Uri> fileUploadCallbackFirst;
    ValueCallback<Uri[]> fileUploadCallbackSecond;

    public AdvancedWebView(Context context) {
        super(context);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.setWebViewClient(new AdvancedWebViewClient(this));
        super.setWebChromeClient(new AdvancedWebChromeClient(this));
        setDownloadListener(new AdvancedDownloadListener(this));
    }

    public void setListener(Activity activity, Listener listener) {
        this.activity = (activity == null) ? null : new WeakReference<Activity>(activity);
        this.listener = listener;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        customWebViewClient = client;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        customWebChromeClient = client;
    }

    /** Marks that a page error happened now. */
    void recordError() {
        lastError = System.currentTimeMillis();
    }

    /** True within 500 ms of the last page error. */
    boolean hasError() {
        return lastError + 500 >= System.currentTimeMillis();
    }

    /** No caller sets a hostname whitelist, so every URL may be loaded here. */
    boolean isUrlAllowed(String url) {
        return true;
    }

    /** Keeps the page's callback (one of the two is set) and lets the user pick a file. */
    void openFileInput(ValueCallback<Uri> first, ValueCallback<Uri[]> second) {
        if (fileUploadCallbackFirst != null) {
            fileUploadCallbackFirst.onReceiveValue(null);
        }
        fileUploadCallbackFirst = first;
        if (fileUploadCallbackSecond != null) {
            fileUploadCallbackSecond.onReceiveValue(null);
        }
        fileUploadCallbackSecond = second;

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        if (activity != null && activity.get() != null) {
            activity.get().startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_CODE_FILE_PICKER);
        }
    }

    /** Hands the chosen file (or null when cancelled) to the page's waiting callback. */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE_FILE_PICKER) {
            return;
        }
        Uri uri = (resultCode == Activity.RESULT_OK && intent != null) ? intent.getData() : null;
        if (fileUploadCallbackFirst != null) {
            fileUploadCallbackFirst.onReceiveValue(uri);
            fileUploadCallbackFirst = null;
        } else if (fileUploadCallbackSecond != null) {
            fileUploadCallbackSecond.onReceiveValue(uri == null ? null : new Uri[]{uri});
            fileUploadCallbackSecond = null;
        }
    }

    /** Goes back in the history and answers false if it can; answers true when the caller may leave. */
    public boolean onBackPressed() {
        if (canGoBack()) {
            goBack();
            return false;
        }
        return true;
    }

    public void onDestroy() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        destroy();
    }
}

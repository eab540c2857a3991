/*
 * Sits between the platform WebView and AdvancedWebView and routes each WebChromeClient callback.
 * When the owner's customWebChromeClient is set, nearly every event goes to it instead of to the
 * default WebChromeClient behaviour. Otherwise super handles it. File chooser requests always go
 * to the owner's openFileInput. Titles are always copied into pageTitle. Geolocation prompts are
 * granted outright when geolocationEnabled is set. The owner's fields are read on each event, so
 * setting or clearing the custom client takes effect from the next callback on.
 */
package cn.com.fh21.fhtools.views;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

class AdvancedWebChromeClient extends WebChromeClient {
    /**
     * Owning view. customWebChromeClient, geolocationEnabled and pageTitle are read or written
     * through it on every callback, so no state is cached here.
     */
    final AdvancedWebView webView;

    AdvancedWebChromeClient(AdvancedWebView listener) {
        this.webView = listener;
    }

    // Callback which is invoked if a file-selection is needed
    public void openFileChooser(ValueCallback<Uri> uploadFile) {
        // The legacy overloads chain from one argument to two to three, so every old-style file
        // request ends in the same openFileInput call.
        openFileChooser(uploadFile, null);
    }

    // Callback which is invoked if a file-selection is needed
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
        openFileChooser(uploadFile, acceptType, null);
    }

    // Callback which is invoked if a file-selection is needed
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        // acceptType and capture are dropped. The single-Uri callback goes in the first slot and
        // null in the array slot, so openFileInput receives only one callback kind per request.
        webView.openFileInput(uploadFile, null);
    }

    // Callback which is invoked if a file-selection is needed
    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // The newer form uses the Uri[] slot instead, with null for the single-Uri one.
        webView.openFileInput(null, filePathCallback);
        // Returning true tells the WebView the chooser is handled, so the callback must be
        // answered later through openFileInput's side.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // This is the rule for most callbacks below: a custom client replaces the default
        // behaviour rather than running alongside it.
        if (webView.customWebChromeClient != null) {
            webView.customWebChromeClient.onProgressChanged(view, newProgress);
        } else {
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (webView.customWebChromeClient != null) {
            webView.customWebChromeClient.onReceivedTitle(view, title);
            // pageTitle is set in both branches, so it always holds the latest title whether or
            // not a custom client exists.
            webView.pageTitle = title;
        } else {
            super.onReceivedTitle(view, title);
            webView.pageTitle = title;
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        if (webView.customWebChromeClient != null) {
            webView.customWebChromeClient.onReceivedIcon(view, icon);
        } else {
            super.onReceivedIcon(view, icon);
        }
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        if (webView.customWebChromeClient != null) {
            webView.customWebChromeClient.onReceivedTouchIconUrl(view, url, precomposed);
        } else {
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }
    }

    /**
     * The two-argument form is routed here. The form with requestedOrientation is routed
     * separately below.
     */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (webView.customWebChromeClient != null) {
            webView.customWebChromeClient.onShowCustomView(view, callback);
        } else {
            super.onShowCustomView(view, callback);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        // Below Ice Cream Sandwich the call is neither delegated nor passed to super, so it has no
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (webView.customWebChromeClient != null) {
                webView.customWebChromeClient.onShowCustomView(view, requestedOrientation, callback);
            } else {
                super.onShowCustomView(view, requestedOrientation, callback);
            }
        }
    }

    @Override
    public void onHideCustomView() {
        if (webView.customWebChromeClient != null) {
            webView.customWebChromeClient.onHideCustomView();
        } else {
            super.onHideCustomView();
        }
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Boolean callbacks apply the same choice as a ternary. The result is the custom client's
        // answer, or the default one.
        return (webView.customWebChromeClient != null) ? webView.customWebChromeClient.onCreateWindow(view, isDialog, isUserGesture, resultMsg) : super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onRequestFocus(WebView view) {
        if (webView.customWebChromeClient != null) {
            webView.customWebChromeClient.onRequestFocus(view);
        } else {
            super.onRequestFocus(view);
        }
    }

    @Override
    public void onCloseWindow(WebView window) {
        if (webView.customWebChromeClient != null) {
            webView.customWebChromeClient.onCloseWindow(window);
        } else {
            super.onCloseWindow(window);
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return (webView.customWebChromeClient != null) ? webView.customWebChromeClient.onJsAlert(view, url, message, result) : super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return (webView.customWebChromeClient != null) ? webView.customWebChromeClient.onJsConfirm(view, url, message, result) : super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return (webView.customWebChromeClient != null) ? webView.customWebChromeClient.onJsPrompt(view, url, message, defaultValue, result) : super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return (webView.customWebChromeClient != null) ? webView.customWebChromeClient.onJsBeforeUnload(view, url, message, result) : super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // With geolocationEnabled, every origin is granted at once with no prompt, and the custom
        // client never sees the request. The false argument means the grant is not retained for
        // later requests.
        if (webView.geolocationEnabled) {
            callback.invoke(origin, true, false);
        } else if (webView.customWebChromeClient != null) {
            webView.customWebChromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
        } else {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        if (webView.customWebChromeClient != null) {
            webView.customWebChromeClient.onGeolocationPermissionsHidePrompt();
        } else {
            super.onGeolocationPermissionsHidePrompt();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // Below Lollipop the request is neither delegated nor passed to super.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (webView.customWebChromeClient != null) {
                webView.customWebChromeClient.onPermissionRequest(request);
            } else {
                super.onPermissionRequest(request);
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (webView.customWebChromeClient != null) {
                webView.customWebChromeClient.onPermissionRequestCanceled(request);
            } else {
                super.onPermissionRequestCanceled(request);
            }
        }
    }

    @Override
    public boolean onJsTimeout() {
        return (webView.customWebChromeClient != null) ? webView.customWebChromeClient.onJsTimeout() : super.onJsTimeout();
    }

    /**
     * Both console overloads are routed on their own, so a custom client sees whichever one the
     * WebView calls.
     */
    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        if (webView.customWebChromeClient != null) {
            webView.customWebChromeClient.onConsoleMessage(message, lineNumber, sourceID);
        } else {
            super.onConsoleMessage(message, lineNumber, sourceID);
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return (webView.customWebChromeClient != null) ? webView.customWebChromeClient.onConsoleMessage(consoleMessage) : super.onConsoleMessage(consoleMessage);
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // The video poster and the loading view come from the custom client when one is set,
        // otherwise from the WebChromeClient defaults.
        return (webView.customWebChromeClient != null) ? webView.customWebChromeClient.getDefaultVideoPoster() : super.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        return (webView.customWebChromeClient != null) ? webView.customWebChromeClient.getVideoLoadingProgressView() : super.getVideoLoadingProgressView();
    }

    /**
     * The history callback is handed on unchanged to whichever handler runs.
     */
    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        if (webView.customWebChromeClient != null) {
            webView.customWebChromeClient.getVisitedHistory(callback);
        } else {
            super.getVisitedHistory(callback);
        }
    }

    /**
     * Storage quota callbacks pass the QuotaUpdater through untouched to the custom client or to
     * super.
     */
    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize
            , long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        if (webView.customWebChromeClient != null) {
            webView.customWebChromeClient.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
        } else {
            super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
        }
    }

    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        if (webView.customWebChromeClient != null) {
            webView.customWebChromeClient.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
        } else {
            super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
        }
    }
}

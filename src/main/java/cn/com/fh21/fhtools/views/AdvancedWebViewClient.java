/*
 * Routes every WebViewClient callback for an AdvancedWebView. Page start and finish notify the
 * owner's listener only while hasError() is false. The custom client is then called as well. A
 * received error is first recorded on the owner, then reported to the listener and the custom
 * client. URL loading is filtered by isUrlAllowed: disallowed URLs go to the listener as external
 * requests and are never loaded. The remaining callbacks go to the custom client when set,
 * otherwise to the WebViewClient defaults.
 */
package cn.com.fh21.fhtools.views;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdvancedWebViewClient extends WebViewClient {
    final AdvancedWebView webView;

    AdvancedWebViewClient(AdvancedWebView listener) {
        this.webView = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // While hasError() is true the listener gets no start or finish events. The custom client
        // is notified regardless.
        if (!webView.hasError() && webView.listener != null) {
            webView.listener.onPageStarted(url, favicon);
        }
        // Unlike most callbacks here, the custom client runs in addition to the listener, and
        // super is not called.
        if (webView.customWebViewClient != null) {
            webView.customWebViewClient.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!webView.hasError() && webView.listener != null) {
            webView.listener.onPageFinished(url);
        }
        if (webView.customWebViewClient != null) {
            webView.customWebViewClient.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The error is recorded before anyone is notified. So the onPageFinished that follows a
        // failed load sees hasError() true and skips the listener.
        webView.recordError();
        if (webView.listener != null) {
            webView.listener.onPageError(errorCode, description, failingUrl);
        }
        if (webView.customWebViewClient != null) {
            webView.customWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // An allowed URL with no custom client returns false, and the WebView loads it. A
        // disallowed URL calls onExternalPageRequest if a listener exists. In every disallowed
        // case true is returned, so the WebView does not load it.
        if (webView.isUrlAllowed(url)) {
            //Allowed URLs are left to the custom client, or loaded by the WebView itself
            return (webView.customWebViewClient == null) ? false : webView.customWebViewClient.shouldOverrideUrlLoading(view, url);
        } else if (webView.listener != null) {
            //Hand other URLs to the listener
            webView.listener.onExternalPageRequest(url);
        }
        //Do NOT return control back to WebView
        return true;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // The remaining callbacks follow the replace-or-default rule: the custom client runs
        // instead of super.
        if (webView.customWebViewClient != null) {
            webView.customWebViewClient.onLoadResource(view, url);
        } else {
            super.onLoadResource(view, url);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Returning null means no interception, so on older platforms every resource loads
        // normally.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return (webView.customWebViewClient == null) ? super.shouldInterceptRequest(view, url) : webView.customWebViewClient.shouldInterceptRequest(view, url);
        } else {
            return null;
        }
    }

    @SuppressLint("NewApi")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The request-object overload follows the same rule from Lollipop on. Earlier versions get
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return (webView.customWebViewClient == null) ? super.shouldInterceptRequest(view, request) : webView.customWebViewClient.shouldInterceptRequest(view, request);
        } else {
            return null;
        }
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        if (webView.customWebViewClient != null) {
            webView.customWebViewClient.onFormResubmission(view, dontResend, resend);
        } else {
            super.onFormResubmission(view, dontResend, resend);
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (webView.customWebViewClient != null) {
            webView.customWebViewClient.doUpdateVisitedHistory(view, url, isReload);
        } else {
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // SSL errors go to the custom client, or else to the default WebViewClient handling, which
        // cancels the load.
        if (webView.customWebViewClient != null) {
            webView.customWebViewClient.onReceivedSslError(view, handler, error);
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        // Below Lollipop this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (webView.customWebViewClient != null) {
                webView.customWebViewClient.onReceivedClientCertRequest(view, request);
            } else {
                super.onReceivedClientCertRequest(view, request);
            }
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        if (webView.customWebViewClient != null) {
            webView.customWebViewClient.onReceivedHttpAuthRequest(view, handler, host, realm);
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        // The custom client's answer, when set, decides whether the WebView handles the key.
        return (webView.customWebViewClient == null) ? super.shouldOverrideKeyEvent(view, event) : webView.customWebViewClient.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        if (webView.customWebViewClient != null) {
            webView.customWebViewClient.onUnhandledKeyEvent(view, event);
        } else {
            super.onUnhandledKeyEvent(view, event);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onUnhandledInputEvent(WebView view, InputEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (webView.customWebViewClient != null) {
                webView.customWebViewClient.onUnhandledInputEvent(view, event);
            } else {
                super.onUnhandledInputEvent(view, event);
            }
        }
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        if (webView.customWebViewClient != null) {
            webView.customWebViewClient.onScaleChanged(view, oldScale, newScale);
        } else {
            super.onScaleChanged(view, oldScale, newScale);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        // Login requests are routed only from Honeycomb MR1 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            if (webView.customWebViewClient != null) {
                webView.customWebViewClient.onReceivedLoginRequest(view, realm, account, args);
            } else {
                super.onReceivedLoginRequest(view, realm, account, args);
            }
        }
    }
}

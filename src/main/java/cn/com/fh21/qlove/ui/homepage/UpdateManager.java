/*
 * Runs the app's update check. checkUpdate sends a Volley request, and UpdateResponseListener
 * passes the parsed reply to handleUpdateResult. That method compares version codes and builds a
 * forced or an optional dialog, whose buttons can call downloadApk, and ApkDownloadCallback then
 * handles the download. The static context set by checkUpdate is shared by all of these steps, so
 * checkUpdate must run before any of them.
 */
package cn.com.fh21.qlove.ui.homepage;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import cn.com.fh21.fhtools.api.ApiUrls;
import cn.com.fh21.fhtools.api.ErrorCode;
import cn.com.fh21.fhtools.api.RequestBuilder;
import cn.com.fh21.fhtools.util.AppInfoUtils;
import cn.com.fh21.fhtools.views.MessageDialog;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.activity.BaseActivity;
import cn.com.fh21.qlove.bean.response.CheckUpdate;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.config.QLoveConfig;
import com.android.volley.custom.FHRequestFilter;
import com.android.volley.error.HttpOkErrorNoError;
import com.android.volley.toolbox.JacksonRequest;
import com.android.volley.toolbox.OkHttpStack;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.HttpUtils;

/**
 * 检查版本更新，并下载新版本安装包
 */

public class UpdateManager {
    /**
     * Set only by checkUpdate; the toasts, dialogs, preferences and download callback in this
     * package all read it.
     */
    static Context context;
    private BaseActivity activity;
    private String downloadUrl;
    /**
     * A new queue replaces this one on every checkUpdate call, so cancelRequests acts only on the
     * queue built last.
     */
    private static RequestQueue requestQueue;

    public static void checkUpdate(Context context, BaseActivity activity) {
        UpdateManager.context = context;
        // The queue is bound to the application context rather than the activity and uses an
        // OkHttp stack.
        requestQueue = Volley.newRequestQueue(UpdateManager.context.getApplicationContext(), new OkHttpStack());
        RequestBuilder requestBuilder = new RequestBuilder(UpdateManager.context);
        String url;
        // In the online configuration, the ".dev." segment of the check URL collapses to a single
        // dot, which turns a development host name into the production one.
        if (QLoveConfig.isOnLine){//当前为正式环境
            url = ApiUrls.CHECK_UPDATE_URL.replace(".dev.", ".");
        } else {
            url = ApiUrls.CHECK_UPDATE_URL;
        }
        // The certificate parameters are built with the argument "2", and the reply is parsed into
        // CheckUpdate.
        JacksonRequest<CheckUpdate> request = new JacksonRequest<>(url, CheckUpdate.class, requestBuilder.buildCertificateParams("2"), new UpdateResponseListener(), new UpdateErrorListener());
        requestQueue.add(request);
    }

    // 取消请求
    public void cancelRequests() {
        if (requestQueue != null) {
            // Cancels only the requests that FHRequestFilter matches; before the first checkUpdate
            // the queue is null and nothing happens.
            requestQueue.cancelAll(new FHRequestFilter());
        }
    }


    /**
     * Handles a null reply with a "获取失败" toast and an error reply with the message that ErrorCode
     * maps to its errno. Only a successful reply that carries a newer version goes on to build a
     * dialog.
     */
    public static void handleUpdateResult(CheckUpdate resultPOJO){
        if (resultPOJO == null) {
            Toast.makeText(context, "获取失败", Toast.LENGTH_SHORT).show();
        } else {
            String errno = resultPOJO.getErrno();
            // Any errno other than "0" counts as a failure, including a null errno.
            if (!"0".equals(errno)) {
                Toast.makeText(context, ErrorCode.lookupMessage(context, errno), Toast.LENGTH_SHORT).show();
            } else {
                String version = resultPOJO.getResult().getVersion();
                String downloadUrl = resultPOJO.getResult().getDownload();
                String versionDetail = resultPOJO.getResult().getMark();
                String forceFlag = resultPOJO.getResult().getForceUpdate();
                String localVersion = AppInfoUtils.getVersionCode(context);
                // 本地版本已是最新时不提示
                if (localVersion.equals(version) || Integer.parseInt(localVersion) > Integer.parseInt(version)) return;
                // Only "1" means forced. That dialog gets a listener on its right button only, so
                // the user's one action is to download.
                if ("1".equals(forceFlag)){
                    MessageDialog messageDialog1 = new MessageDialog(context,1,"立即更新","",false);
                    messageDialog1.setTitle("");
                    messageDialog1.setMessage(versionDetail);
                    messageDialog1.setRightButtonListener(new ForceUpdateClickListener(messageDialog1,downloadUrl));
                } else if (!"1".equals(forceFlag)){
                    // Any other value, null included, gives the titled optional dialog with an
                    // upgrade button and a "下次再说" button.
                    MessageDialog messageDialog1 = new MessageDialog(context,0,"立即升级","下次再说",true);
                    messageDialog1.setTitle("温馨提示");
                    messageDialog1.setMessage(versionDetail);
                    messageDialog1.setRightButtonListener(new OptionalUpdateClickListener(messageDialog1,downloadUrl));
                    messageDialog1.setLeftButtonListener(new SkipUpdateClickListener(messageDialog1));
                }
            }
        }
    }
    // 统一处理网络错误
    public void onEventMainThread(VolleyError error) {
        // Maps Volley error types to toasts. Network and timeout errors share the network message,
        // while server, parse and HttpOkErrorNoError errors share the server message. Any other
        // type shows nothing.
        if (error instanceof NetworkError) {
            Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
        } else if (error instanceof ServerError) {
            // 服务器错误
            Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
        } else if (error instanceof TimeoutError) {
            Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
        } else if (error instanceof ParseError) {
            // 解析错误
            Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
        }else if (error instanceof HttpOkErrorNoError) {
            Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
        }
    }

    static void downloadApk(String downloadUrl) {
        // A horizontal bar that the user cannot cancel, shown before the request starts;
        // ApkDownloadCallback sets its scale later.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("提示");
        progressDialog.setMessage("正在下载中");
        progressDialog.setCancelable(false);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        HttpUtils httpUtils = new HttpUtils();
        // Must match the path that ApkDownloadCallback.onSuccess hands to the installer.
        String filePath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/MedicalHelpDoctor.apk";
        httpUtils.download(downloadUrl, filePath, new ApkDownloadCallback(progressDialog));
    }
}

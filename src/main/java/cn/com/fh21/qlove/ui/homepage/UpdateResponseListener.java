/*
 * Success listener for the update check. It passes the parsed CheckUpdate straight to
 * UpdateManager.handleUpdateResult, which also handles a null reply.
 */
package cn.com.fh21.qlove.ui.homepage;

import cn.com.fh21.qlove.bean.response.CheckUpdate;

import com.android.volley.Response;

final class UpdateResponseListener implements Response.Listener<CheckUpdate> {
    @Override
    public void onResponse(CheckUpdate response) {
        onUpdateResponse(response);
    }

    public void onUpdateResponse(CheckUpdate resultPOJO) {
        UpdateManager.handleUpdateResult(resultPOJO);
    }
}

package cn.com.fh21.qlove.ui.trends.sendtrends;

import android.os.Handler;
import android.os.Message;

import cn.com.fh21.qlove.bean.response.PublicTrends;
import cn.com.fh21.qlove.bean.response.SendTrendsFailBean;

import com.android.volley.toolbox.HttpMultipartPost;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 * Receives the image upload results on the UI thread. A success carries the image count in what
 * and the response body in obj; once every image has a result the trend is sent. A failed upload
 * fails the send.
 */
class UploadHandler extends Handler {

    final SendTrendsActivity activity;

    UploadHandler(SendTrendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == HttpMultipartPost.ERROR) {
            EventBus.getDefault().post(new SendTrendsFailBean());
        } else {
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            try {
                activity.uploadResults.add(objectMapper.readValue((String) msg.obj, PublicTrends.class));
                if (activity.uploadResults.size() == activity.imageCount) {
                    SendTrendsActivity.callSendTrends(activity, SendTrendsActivity.callSerializeResults(activity, activity.uploadResults));
                }
            } catch (IOException e) {
                e.printStackTrace();
                EventBus.getDefault().post(new SendTrendsFailBean());
            }
        }
        super.handleMessage(msg);
    }
}

/*
 * Runs activity work on the UI thread for three kinds of message. what 1 comes from
 * MessageDetailPollTask and re-requests the newest messages. what 2 carries the upload's JSON
 * reply; the picture tasks pass 2 and this handler to sendPicAndText. HttpMultipartPost.ERROR
 * reports a failed upload. Each branch reads or writes fields it shares with
 * MessageDetailActivity, and the branches are separate ifs, so each code is checked on its own.
 */
package cn.com.fh21.qlove.ui.me.message;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.fh21.fhtools.util.AppLogger;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.bean.response.UploadChatImage;
import cn.com.fh21.qlove.request.RequestType;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.android.volley.toolbox.HttpMultipartPost;

import java.io.IOException;

/**
 * UI线程的Handler
 * Handler for UI thread communication.
 */
class MessageDetailHandler extends Handler {

    final MessageDetailActivity outer;

    MessageDetailHandler(MessageDetailActivity activity) {
        outer = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        // Polling is skipped while no messages are loaded. It sets the activity's scroll,
        // load-more, sending and cancelled flags before it requests with "0" and "up", so the
        // response code sees the state of a poll.
        if (msg.what == 1 && outer.messages.size() > 0) {
            // 轮询
            outer.isScrollToBottom = true;
            outer.isLoadMore = false;
            outer.isSending = false;
            outer.isCancelled = true;
            outer.dataManager.performRequest(RequestType.MESSAGEDETIAL, outer.requestBuilder.buildOperateParams(outer.showUid,
                    "0", "up"));
        }
        if (msg.what == 2) {
            // 图片上传结果
            ObjectMapper objectMapper = new ObjectMapper();
            // Unknown JSON properties are ignored, so extra fields in the upload reply do not make
            // readValue throw.
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            UploadChatImage uploadChatPicResult = null;
            try {
                uploadChatPicResult = objectMapper.readValue((String) msg.obj, UploadChatImage.class);
                String host = uploadChatPicResult.getHost();
                String pic = uploadChatPicResult.getPic();
                // The picture is sent on only when errno is the string "0" and pic is not "0". Any
                // other reply is dropped without a toast.
                if (uploadChatPicResult.getErrno().equals("0") && !pic.equals("0")) {
                    // invoke the interface of sending image
                    outer.uploadPicture(pic, host);
                    AppLogger.debug("======" + pic + "======");
                    AppLogger.debug("*******" + msg.arg1 + "********");
                }
            } catch (IOException e) {
                // A parse failure is printed and reported to the user as a failed send.
                e.printStackTrace();
                Toast.makeText(outer, R.string.pic_send_fial, Toast.LENGTH_SHORT).show();
            }

        }
        // An upload transport failure shows the same failed-send toast that a parse failure shows.
        if (msg.what == HttpMultipartPost.ERROR) {
            // 图片发送失败
            Toast.makeText(outer, R.string.pic_send_fial, Toast.LENGTH_SHORT).show();
        }
        super.handleMessage(msg);
    }
}

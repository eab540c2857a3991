/*
 * On a successful picture send, appends a local message entry so the image appears without
 * refetching. The full image and the thumbnail are both set to prefix plus suffix. The time is the
 * server's time from the response, the avatar comes from prefs and touid is the chat partner.
 */
package cn.com.fh21.qlove.ui.me.message;

import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.bean.response.MessageDetialResponse;
import cn.com.fh21.qlove.bean.response.MessagePicSendResponse;

import com.android.volley.Response;

class PicSendSuccessListener implements Response.Listener<MessagePicSendResponse> {

    final MessageDetailActivity outer;
    final String prefix;
    final String suffix;

    PicSendSuccessListener(MessageDetailActivity activity, String pre, String aft) {
        outer = activity;
        prefix = pre;
        suffix = aft;
    }

    @Override
    public void onResponse(MessagePicSendResponse response) {

        MessageDetialResponse.DataEntity entity = new MessageDetialResponse.DataEntity();
        entity.setContent("");
        // prefix and suffix are joined as given; prefix "h/" with suffix "p.jpg" gives "h/p.jpg"
        // for both the image and the thumbnail.
        entity.setPic(prefix + suffix);
        entity.setThumburl(prefix + suffix);
        entity.setCtime(response.getServertime());
        entity.setDefault_avatar(Prefs
                .getString(outer, "default_avatar", ""));
        entity.setTouid(outer.showUid);
        outer.messages.add(entity);
        outer.refreshAdapter();
        // Selecting the last index scrolls to the new entry; with 5 messages after the add, row 4
        // is selected.
        outer.messageListView.setSelection(outer.messages.size() - 1);
        outer.requestErrorCount++;

    }
}

/*
 * Opens the chat detail for a tapped conversation. It passes that row's show_uid as "showuid" and
 * its nickname as "sendname".
 */
package cn.com.fh21.qlove.ui.me.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MessageListItemClickListener implements AdapterView.OnItemClickListener {

    final MessageListActivity outer;

    MessageListItemClickListener(MessageListActivity activity) {
        outer = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent itemIntent = new Intent(outer, MessageDetailActivity.class);
        // position is used directly as an index into messages, so rows and list entries must line
        // up one to one.
        itemIntent.putExtra("showuid", outer.messages.get(position).getShow_uid());
        itemIntent.putExtra("sendname", outer.messages.get(position).getNickname());
        outer.startActivity(itemIntent);

    }
}

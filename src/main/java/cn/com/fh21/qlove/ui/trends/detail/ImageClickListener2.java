/*
 * Opens the image pager for a list of images when a picture is tapped, first hiding the keyboard
 * and resetting the reply target if the input box is blank.
 */
package cn.com.fh21.qlove.ui.trends.detail;

import android.content.Intent;
import android.view.View;

import cn.com.fh21.qlove.ui.other.ImagePagerActivity;

import java.io.Serializable;
import java.util.List;

class ImageClickListener2 implements View.OnClickListener {
    final OldTrendsDetailActivity activity;
    final List images;

    ImageClickListener2(OldTrendsDetailActivity activity, List images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyboard(activity.inputLayout);
        // Whitespace-only input counts as blank; typed text is kept along with its pending reply
        // target.
        if (activity.inputEdit.getText().toString().trim().length() <= 0) {
            activity.inputEdit.setText("");
            activity.inputEdit.setHint("说点啥...");
            activity.replyToId = "";
            activity.replyParentId = "0";
        }
        Intent intent = new Intent(activity.context, ImagePagerActivity.class);
        intent.putExtra(ImagePagerActivity.IMAGE_URLS_EXTRA, (Serializable) images);
        // The clicked view's id is sent as the start index, so each image view must carry its
        // position as its id.
        intent.putExtra(ImagePagerActivity.IMAGE_INDEX_EXTRA, v.getId());
        activity.startActivity(intent);
    }
}

/*
 * Opens the full-screen image pager when a post image is tapped. Before that it hides the keyboard
 * and, if the input holds no text, resets the reply box to its default state.
 */
package cn.com.fh21.qlove.ui.trends.detail;

import android.content.Intent;
import android.view.View;

import cn.com.fh21.qlove.ui.other.ImagePagerActivity;

import java.io.Serializable;
import java.util.List;

class ImageClickListener implements View.OnClickListener {
    final TrendsDetailActivity activity;
    final List imageUrls;

    ImageClickListener(TrendsDetailActivity activity, List list) {
        this.activity = activity;
        this.imageUrls = list;
    }

    @Override
    public void onClick(View view) {
        activity.hideKeyboard(activity.inputRelativeLayout);
        // A typed draft is kept. Only an empty input resets the hint and clears the reply target
        // (replyToId and replyParentId).
        if (activity.inputText.getText().toString().trim().length() > 0) {
        } else {
            activity.inputText.setText("");
            activity.inputText.setHint("无节操会被关小黑屋哦~");
            activity.replyToId = "";
            activity.replyParentId = "0";
        }
        Intent intent = new Intent(activity.context, ImagePagerActivity.class);
        // The cast needs a Serializable list, such as an ArrayList, so it can go into the intent.
        intent.putExtra(ImagePagerActivity.IMAGE_URLS_EXTRA, (Serializable) imageUrls);
        // The tapped view's id doubles as the start index, so each image view's id must equal its
        // position in imageUrls.
        intent.putExtra(ImagePagerActivity.IMAGE_INDEX_EXTRA, view.getId());
        activity.startActivity(intent);
    }
}

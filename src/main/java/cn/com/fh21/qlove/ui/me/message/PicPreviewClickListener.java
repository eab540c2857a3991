/*
 * Opens ImagePagerActivity on one picture. On each click it builds a one-element DynamicPicEntity
 * list holding the original and thumbnail URLs fixed at construction, and passes it as
 * IMAGE_URLS_EXTRA.
 */
package cn.com.fh21.qlove.ui.me.message;

import android.content.Intent;
import android.view.View;

import cn.com.fh21.qlove.bean.response.DynamicPicEntity;
import cn.com.fh21.qlove.ui.other.ImagePagerActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片的预览
 * <p/>
 */
class PicPreviewClickListener implements View.OnClickListener {

    final MessageDetailAdapter outer;
    final String imageUrl;
    final String thumbUrl;

    PicPreviewClickListener(MessageDetailAdapter adapter, String originImage,
                            String thumbImage) {
        outer = adapter;
        imageUrl = originImage;
        thumbUrl = thumbImage;
    }

    @Override
    public void onClick(View v) {

        // A new list is built on every click, so the viewer never shares a list with an earlier
        // launch.
        List<DynamicPicEntity> list = new ArrayList<>();
        DynamicPicEntity imgurl = new DynamicPicEntity();
        imgurl.setImgurl(imageUrl);
        imgurl.setThumburl(thumbUrl);
        list.add(imgurl);

        Intent startImagePagerActivityIntent = new Intent(outer.context, ImagePagerActivity.class);
        // The cast picks the putExtra(String, Serializable) overload. ArrayList is Serializable,
        // and DynamicPicEntity must be too, or the extras cannot be written.
        startImagePagerActivityIntent.putExtra(ImagePagerActivity.IMAGE_URLS_EXTRA, (Serializable) list);
        outer.context.startActivity(startImagePagerActivityIntent);

    }
}

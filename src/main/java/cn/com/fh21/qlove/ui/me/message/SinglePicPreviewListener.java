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
class SinglePicPreviewListener implements View.OnClickListener {

    final MessageDetailAdapter outer;
    final String imageUrl;
    final String thumbUrl;

    /**
     * originImage becomes imgurl and thumbImage becomes thumburl of the single entry handed to the
     * pager.
     */
    SinglePicPreviewListener(MessageDetailAdapter adapter, String originImage,
                             String thumbImage) {
        outer = adapter;
        imageUrl = originImage;
        thumbUrl = thumbImage;
    }

    @Override
    public void onClick(View v) {

        List<DynamicPicEntity> list = new ArrayList<>();
        DynamicPicEntity imgurl = new DynamicPicEntity();
        imgurl.setImgurl(imageUrl);
        imgurl.setThumburl(thumbUrl);
        list.add(imgurl);

        Intent startImagePagerActivityIntent = new Intent(outer.context, ImagePagerActivity.class);
        // The pager always gets a one-element list under "image_urls". The cast works because the
        // list is a java.util.ArrayList, which is Serializable.
        startImagePagerActivityIntent.putExtra(ImagePagerActivity.IMAGE_URLS_EXTRA, (Serializable) list);
        outer.context.startActivity(startImagePagerActivityIntent);

    }
}

/*
 * Adapts a post's picture list to a grid that shows at most the first three entries and sizes each
 * cell by how many are shown. One picture gets a large cell shaped by its reported width and
 * height and loads the full image URL. Two or three pictures get square cells and load thumbnails.
 * Tapping a cell opens the image pager through ImageClickListener. The context must be an
 * Activity, because every size comes from ScreenUtils.getScreenWidth((Activity) context).
 */
package cn.com.fh21.qlove.ui.trends.list.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.fh21.fhtools.util.ScreenUtils;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.bean.response.DynamicPicEntity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class DynamicImageAdapter extends BaseAdapter {

    /**
     * Stored as given by setPictures; null is allowed and getCount treats it as empty.
     */
    List<DynamicPicEntity> pictures;
    private LayoutInflater inflater;
    Context context;
    /**
     * Shared across getView calls; it holds only the holder of the cell being bound in the current
     * call.
     */
    private ViewHolder currentHolder;
    /**
     * RGB_565 and IN_SAMPLE_INT reduce decoding memory; the same placeholder is shown while
     * loading, on failure and for an empty URL.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true).showImageForEmptyUri(R.mipmap.dt_awt_a)
            .showImageOnFail(R.mipmap.dt_awt_a).showImageOnLoading(R.mipmap.dt_awt_a).build();
    private ImageLoader imageLoader;

    public DynamicImageAdapter(Context context, ImageLoader imageLoader) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.imageLoader = imageLoader;
    }

    public void setPictures(List<DynamicPicEntity> pictures) {
        this.pictures = pictures;
    }

    @Override
    public int getCount() {
        // At most three pictures are shown
        int number;
        // Example: five pictures give 3, two give 2, and null gives 0.
        if (pictures == null) {
            number = 0;
        } else if (pictures.size() <= 3) {
            number = pictures.size();
        } else {
            number = 3;
        }
        return number;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_dynamicimage, null);
            currentHolder = new ViewHolder();
            currentHolder.image = (ImageView) convertView.findViewById(R.id.iv_listpic);
            convertView.setTag(currentHolder);
        } else {
            currentHolder = (ViewHolder) convertView.getTag();
        }
        // Sizes are scaled from a 720px-wide design to the screen width
        if (getCount() == 1) {
            ViewGroup.LayoutParams lp = currentHolder.image.getLayoutParams();
            // Width and height arrive as strings and are parsed with Integer.valueOf, so a
            // non-numeric value throws NumberFormatException.
            int width = Integer.valueOf(pictures.get(0).getWidth());
            int height = Integer.valueOf(pictures.get(0).getHeight());
            if (width > height) {
                // Landscape on a 1080px screen: height 1080*300/720 = 450 and width 1080*400/720 =
                // 600.
                lp.height = ScreenUtils.getScreenWidth((Activity) context) * 300 / 720;
                lp.width = ScreenUtils.getScreenWidth((Activity) context) * 400 / 720;
            } else if (width < height) {
                // Portrait swaps these, giving 600 high by 450 wide at 1080px; a square picture
                // gets 600 by 600.
                lp.height = ScreenUtils.getScreenWidth((Activity) context) * 400 / 720;
                lp.width = ScreenUtils.getScreenWidth((Activity) context) * 300 / 720;
            } else {
                lp.height = ScreenUtils.getScreenWidth((Activity) context) * 400 / 720;
                lp.width = ScreenUtils.getScreenWidth((Activity) context) * 400 / 720;
            }
            currentHolder.image.setLayoutParams(lp);
            // Only this branch loads getImgurl; position is always 0 here because getCount is 1.
            imageLoader.displayImage(pictures.get(position).getImgurl(), currentHolder.image, displayOptions);
        }
        else if (getCount() == 2) {
            ViewGroup.LayoutParams lp = currentHolder.image.getLayoutParams();
            // Two pictures get square cells of 220/720 of the screen width, 330px at 1080px; three
            // get 170/720, which is 255px.
            lp.height = lp.width = ScreenUtils.getScreenWidth((Activity) context) * 220 / 720;
            currentHolder.image.setLayoutParams(lp);
            imageLoader.displayImage(pictures.get(position).getThumburl(), currentHolder.image, displayOptions);
        }
        else {
            ViewGroup.LayoutParams lp = currentHolder.image.getLayoutParams();
            lp.height = lp.width = ScreenUtils.getScreenWidth((Activity) context) * 170 / 720;
            currentHolder.image.setLayoutParams(lp);
            imageLoader.displayImage(pictures.get(position).getThumburl(), currentHolder.image, displayOptions);
        }
        // A new listener is attached on every bind, so a recycled view opens the pager at its
        // current position.
        currentHolder.image.setOnClickListener(new ImageClickListener(this, position));
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
    }
}

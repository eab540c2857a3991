/*
 * Shows one full-size image with pinch-zoom inside an image pager. The two URLs travel in the
 * argument Bundle from newInstance, while the anchor and source views are held only in fields.
 * onCreate builds display options whose loading placeholder is the thumbnail's disk-cache file,
 * and onCreateView wraps the ImageView in a PhotoViewAttacher and wires the tap-to-exit and
 * long-press listeners. onActivityCreated then finds the download button on the anchor view and
 * starts the load, and ImageLoadListener drives the progress bar and the button while it runs.
 */
package cn.com.fh21.qlove.ui.other;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import uk.co.senab.photoview.PhotoViewAttacher;
import cn.com.fh21.qlove.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ImageDetailFragment extends Fragment {
    private String thumbUrl;
    private String url;
    private DisplayImageOptions displayOptions;
    private View sourceView;
    private View anchorView;
    /**
     * Package-visible so ImageLoadListener and the tap and long-press listeners can reach them.
     */
    ProgressBar progressBar;

    ImageView imageView;
    PhotoViewAttacher photoView;
    Button downloadButton;

    /**
     * Must be set before the user can long-press, because ImageLongClickListener calls it
     * directly.
     */
    OnImageLongClickListener longClickListener;

    /**
     * 获取被展示的View
     */
    public View getSourceView() {
        return sourceView;
    }

    public void setSourceView(View sourceView) {
        this.sourceView = sourceView;
    }

    public View getAnchorView() {
        return anchorView;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    /**
     * thumbUrl and url are read back from the arguments in onCreate; anchorView must hold the
     * bt_down button used in onActivityCreated.
     */
    public static ImageDetailFragment newInstance(String thumbUrl, String url,
                                                  View anchorView, View sourceView) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString("thumbUrl", thumbUrl);
        args.putString("url", url);
        f.setAnchorView(anchorView);
        f.setSourceView(sourceView);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        url = getArguments() != null ? getArguments().getString("url") : null;
        thumbUrl = getArguments() != null ? getArguments().getString("thumbUrl")
                : null;
        // The placeholder is read from the disk cache under thumbUrl, so the thumbnail must
        // already be cached there. RGB_565 uses 2 bytes per pixel instead of 4, and IN_SAMPLE_INT
        // subsamples by an integer factor, both to keep large images small in memory.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(Drawable.createFromPath(ImageLoader.getInstance()
                        .getDiskCache().get(thumbUrl).getPath()))
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true).build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment,
                container, false);

        imageView = (ImageView) v.findViewById(R.id.image);
        photoView = new PhotoViewAttacher(imageView);
        // Tapping the photo and tapping the area around it both finish the hosting activity.
        photoView.setOnPhotoTapListener(new PhotoTapExitListener(this));
        photoView.setOnViewTapListener(new PhotoOutsideExitListener(this));

        progressBar = (ProgressBar) v.findViewById(R.id.loading);
        photoView.setOnLongClickListener(new ImageLongClickListener(this));
        return v;
    }

    public void setLongClickListener(OnImageLongClickListener listener) {
        this.longClickListener = listener;
    }

    public static interface OnImageLongClickListener {
        void onLongClick();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The button is looked up on the anchor view, not on this fragment's layout, so
        // setAnchorView must have been called first.
        downloadButton = (Button) getAnchorView().findViewById(
                R.id.bt_down);

        // downloadButton has to be assigned before this call, because the listener's start
        // callback disables it.
        ImageLoader.getInstance().displayImage(url, imageView, displayOptions,
                new ImageLoadListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared loader's whole memory cache, not only this image's bitmap.
        ImageLoader.getInstance().clearMemoryCache();
    }

}

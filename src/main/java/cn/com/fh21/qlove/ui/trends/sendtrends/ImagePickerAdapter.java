/*
 * Grid adapter for the images attached to a post: it shows up to 8 picked file paths plus a
 * trailing add cell while fewer than 8 are picked. The images list is the same object the activity
 * reads and appends to through getImages, so the activity only needs to call notifyDataSetChanged
 * after changing it. Each image cell gets a DeleteImageListener that removes its entry.
 */
package cn.com.fh21.qlove.ui.trends.sendtrends;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.ui.other.PhotoPopup;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImagePickerAdapter extends BaseAdapter {
    Context context;

    /**
     * Shared with SendTrendsActivity, which adds gallery and camera paths directly into this list.
     */
    List<String> images;

    /**
     * Set by PhotoChooserCallback just before the camera starts, and read back by the activity
     * when the camera result arrives.
     */
    String pendingPhotoName;

    private View anchor;

    public ImagePickerAdapter(Context context, List<String> list, View anchor) {
        this.context = context;
        this.images = list;
        this.anchor = anchor;
    }

    @Override
    public int getCount() {
        // Below 8 images one extra cell is added for the add button: 3 images give 4 cells. At 8
        // or more the count is capped at 8 and no add cell appears.
        return images.size() < 8 ? images.size() + 1 : 8;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated for every position; convertView is not reused.
        View view = View.inflate(context, R.layout.grid_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
        ImageView deleteButton = (ImageView) view.findViewById(R.id.iv_delete);

        // A cell shows an image unless it is the trailing add slot. With 3 images, positions 0 to
        // 2 show files and position 3 shows the add icon. With 8 images, position 7 shows a file.
        // With an empty list, position 0 is the add cell.
        if (images.size() > 0 && (position != images.size() || images.size() >= 8)) {
            ImageLoader.getInstance().displayImage("file:///" + images.get(position), imageView);
        } else {
            imageView.setImageResource(R.mipmap.fbdt_ct);
            deleteButton.setVisibility(View.GONE);

        }

        bindDeleteClick(view, position, deleteButton);
        return view;
    }

    private void bindDeleteClick(View view, int position, ImageView deleteButton) {
        deleteButton.setOnClickListener(new DeleteImageListener(this, position));
    }

    public List<String> getImages() {
        return images;
    }

    public String getPendingPhotoName() {
        return pendingPhotoName;
    }

    private void showPhotoChooser() {
        PhotoPopup.showPhotoPopup(context, anchor, new PhotoChooserCallback(this));
    }
}

/*
 * Feeds the album list: each row shows an album's name, its image count and its first image as the
 * thumbnail. Rows are recycled through a BucketViewHolder kept in the view tag. Thumbnails go
 * through this adapter's own BitmapCache with BucketImageCallback, which matches each result
 * against the thumbnail's tag.
 */
package cn.com.fh21.qlove.ui.me.message.chooseimage;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fh21.qlove.R;

import java.util.List;

public class ImageBucketAdapter extends BaseAdapter {
	
	final String tag = getClass().getSimpleName();
	BitmapCache.ImageLoadCallback loadCallback = new BucketImageCallback(this);
	
	private Activity activity;
	private List<ImageBucket> buckets;
	private BitmapCache cache;
	
	public ImageBucketAdapter(Activity activity, List<ImageBucket> buckets) {
		this.activity = activity;
		this.buckets = buckets;
		// Each adapter owns a separate cache, so bitmaps are not shared with the grid.
		cache = new BitmapCache();
	}
	@Override
	public int getCount() {
		return (buckets != null) ? buckets.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Items are not exposed; rows are built straight from buckets.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BucketViewHolder holder;
		// Only a fresh view inflates the layout and looks up its children; recycled views reuse
		// the holder stored in their tag.
		if (convertView == null){
			holder = new BucketViewHolder();
			convertView = View.inflate(this.activity, R.layout.item_image_bucket, null);
			holder.thumbnail = (ImageView)convertView.findViewById(R.id.image);
			holder.selected=(ImageView)convertView.findViewById(R.id.isselected);
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.count = (TextView)convertView.findViewById(R.id.count);
			convertView.setTag(holder);
		} else{
			holder = (BucketViewHolder)convertView.getTag();
		}
		ImageBucket bucket = buckets.get(position);
		holder.count.setText(bucket.imageCount+"");
		holder.name.setText(bucket.bucketName);
		// The selection mark is hidden on every album row.
		holder.selected.setVisibility(View.GONE);

		if ((bucket.images != null) && (bucket.images.size() > 0)) {
			String thumbnailPath = bucket.images.get(0).thumbnailPath;
			String sourcePath = bucket.images.get(0).imagePath;
			// The tag must be set before displayImage, because the callback compares the loaded
			// path against it.
			holder.thumbnail.setTag(sourcePath);//以图片的路径作为唯一ID
			cache.displayImage(holder.thumbnail, thumbnailPath, sourcePath, loadCallback);
		} else
			holder.thumbnail.setImageBitmap(null);
		return convertView;
	}
	
	class BucketViewHolder {
		private ImageView thumbnail;
		private TextView name;
		private TextView count;
		private ImageView selected;
	}

}

/*
 * Binds an album's ChooseImageItems to grid cells. Each cell's thumbnail is tagged with its source
 * path, loaded through this adapter's own BitmapCache with GridImageCallback, and marked by the
 * item's selected flag. A click on a thumbnail goes to a new GridImageClickListener bound to the
 * current position, item and holder. selectedImages holds the chosen entries that
 * ConfirmClickListener returns.
 */
package cn.com.fh21.qlove.ui.me.message.chooseimage;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fh21.qlove.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 这个是进入相册显示所有图片的适配器
 */
public class ImageGridAdapter extends BaseAdapter {

	private Activity activity;
	private String flag;
	private int maxCount ;
	/**
	 * Null until setSelectionListener; ImageGridActivity sets it right after creating the adapter.
	 */
	SelectionListener selectionListener = null;
	final String tag = getClass().getSimpleName();
	/**
	 * Read by ConfirmClickListener, which returns its values as the result.
	 */
	Map<String, String> selectedImages = new HashMap<String, String>();
	List<ChooseImageItem> images;
	private BitmapCache cache;
	Handler handler;
	int maxSelect ;
	int selectedCount ;
	
	BitmapCache.ImageLoadCallback loadCallback = new GridImageCallback(this);

	public ImageGridAdapter(Activity activity, List<ChooseImageItem> images, Handler handler,String flag,int maxCount) {
		this.activity = activity;
		this.flag = flag;
		this.maxCount = maxCount;
		this.images = images;
		cache = new BitmapCache();
		this.handler = handler;
		// For sendTrends the limit is 8 minus the count already chosen, so 3 chosen leaves 5; any
		// other flag allows 8. A null flag throws here.
		if(flag.equals("sendTrends")){
			this.maxSelect = 8 - maxCount;
		}else{
			this.maxSelect = 8;
		}
		
	}

	//设置选中数量变化的监听
	public void setSelectionListener(SelectionListener listener) {
		this.selectionListener = listener;
	}

	@Override
	public int getCount() {
		return (images != null) ? images.size() : 0;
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
		GridViewHolder holder;
		if (convertView == null) {
			holder = new GridViewHolder();
			convertView = View.inflate(this.activity, R.layout.item_image_grid, null);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.image);
			holder.selected=(ImageView)convertView.findViewById(R.id.isselected);
			holder.name = (TextView) convertView.findViewById(R.id.item_image_grid_text);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}

		ChooseImageItem item = images.get(position);
		// Tag first, because GridImageCallback compares the loaded path with it.
		holder.thumbnail.setTag(item.imagePath);
		cache.displayImage(holder.thumbnail, item.thumbnailPath, item.imagePath, loadCallback);

		// The selection state is redrawn on every bind, so a recycled cell does not keep the
		// previous item's mark.
		if (item.selected) {
			holder.selected.setImageResource(R.drawable.icon_data_select);
			holder.name.setBackgroundResource(R.drawable.bgd_relatly_line);
		} else {
			holder.selected.setImageResource(-1);
			// 0x0000 has zero alpha, so the background is transparent.
			holder.name.setBackgroundColor(0x0000);
		}
		// A new listener on each bind ties clicks to the item shown now, not to the one the
		// recycled view first held.
		holder.thumbnail.setOnClickListener(new GridImageClickListener(this, position, item, holder));
		
		return convertView;
	}
	//GridView每一项的视图
	class GridViewHolder {
		private ImageView thumbnail;
		ImageView selected;
		TextView name;
	}

	public interface SelectionListener {
		public void onCountChanged(int newCount);
	}
}

/*
 * Reads the device's external images from MediaStore and groups them into albums keyed by bucket
 * id. init must run first to supply the ContentResolver, and getBuckets then loads on first use or
 * on refresh. A load first maps image ids to thumbnail paths. It then walks every Media row,
 * adding a ChooseImageItem to the ImageBucket for the row's bucket id. The maps live on in the one
 * shared instance.
 */
package cn.com.fh21.qlove.ui.me.message.chooseimage;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class ImageBucketHelper {
	
	private ContentResolver resolver;
	private static ImageBucketHelper instance;
	private Context context;
	final String tag = getClass().getSimpleName();
	/**
	 * Set after the first load; getBuckets reloads only when this is false or a refresh is asked
	 * for.
	 */
	boolean loaded = false;
	
	//两个HashMap
	//根据图片的id找到对应的缩略图地址
	private HashMap<String, String> thumbnailPaths = new HashMap<String, String>();
	//根据相册id找到对应相册
	private HashMap<String, ImageBucket> buckets = new HashMap<String, ImageBucket>();
	
	private ImageBucketHelper() {}

	public static ImageBucketHelper getInstance() {
		if (instance == null) {
			instance = new ImageBucketHelper();
		}
		return instance;
	}

	public void init(Context context) {
		// Only the first context is kept; later calls do nothing.
		if (this.context == null) {
			this.context = context;
			resolver = context.getContentResolver();
		}
	}
	
	//加载缩略图
	private void loadThumbnails() {
		//查询全部外部缩略图，不带条件和排序
		String[] columns = {Thumbnails._ID, Thumbnails.IMAGE_ID, Thumbnails.DATA};
		Cursor cursor = resolver.query(Thumbnails.EXTERNAL_CONTENT_URI, columns, null, null, null);
		readThumbnails(cursor);
	}

	private void readThumbnails(Cursor cursor) {
		int idColum = cursor.getColumnIndex(Thumbnails._ID);
		int imageIdColum = cursor.getColumnIndex(Thumbnails.IMAGE_ID);
		int dataColum = cursor.getColumnIndex(Thumbnails.DATA);
		//moveToFirst:指向查询出来一系列元素中的第一个，如果没有返回false
		if (cursor.moveToFirst()) {
			int thumbID;
			int imageID;
			String data;
			do {
				thumbID = cursor.getInt(idColum);
				imageID = cursor.getInt(imageIdColum);
				data = cursor.getString(dataColum);
				// Keys are the image id as a decimal string, matching the Media._ID strings looked
				// up in loadBuckets. When an image has several thumbnail rows, the last one read
				// wins.
				thumbnailPaths.put(imageID + "", data);
			} while (cursor.moveToNext());
		}
	}

	//一个将全部图片放入哈希表中的方法
	private void loadBuckets() {
		// Clearing makes a refresh rebuild the albums instead of adding duplicate items to
		// existing ones.
		buckets.clear();
		// Thumbnail paths must be loaded before the Media rows, since each item looks up its
		// thumbnail as it is built.
		loadThumbnails();
		
		String []columns = {
				Media._ID,
				Media.BUCKET_ID,
				Media.PICASA_ID,
				Media.DATA,
				Media.DISPLAY_NAME,
				Media.TITLE,
				Media.SIZE,
				Media.BUCKET_DISPLAY_NAME};

		Cursor cursor = resolver.query(Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
		//取出全部的外部图片信息，返回Cursor集合
		if (cursor.moveToFirst()) {
			// Column indexes are resolved once, and only when there is at least one row;
			// getColumnIndexOrThrow fails at once if a column is absent.
			int alid = cursor.getColumnIndexOrThrow(Media._ID);
			int alname = cursor.getColumnIndexOrThrow(Media.DISPLAY_NAME);
			int aldata = cursor.getColumnIndexOrThrow(Media.DATA);
			int altitle = cursor.getColumnIndexOrThrow(Media.TITLE);
			int alsize = cursor.getColumnIndexOrThrow(Media.SIZE);
			int bukname = cursor.getColumnIndexOrThrow(Media.BUCKET_DISPLAY_NAME);
			int bukid = cursor.getColumnIndexOrThrow(Media.BUCKET_ID);
			int picasaid = cursor.getColumnIndexOrThrow(Media.PICASA_ID);
			
			do {
				String _id = cursor.getString(alid);
				String name = cursor.getString(alname);
				String path = cursor.getString(aldata);
				String title = cursor.getString(altitle);
				String size = cursor.getString(alsize);
				String bucketname = cursor.getString(bukname);
				String bucketid = cursor.getString(bukid);
				String picasaId = cursor.getString(picasaid);
				ImageBucket bucket = buckets.get(bucketid);
				
				// The first row of a bucket creates it and fixes its name; later rows only add to
				// it.
				if (bucket == null) {//判断bucket是否被赋值了
					bucket = new ImageBucket();
					buckets.put(bucketid, bucket);//以bucketID为key保存相册
					bucket.images = new ArrayList<ChooseImageItem>();
					bucket.bucketName = bucketname;
				}
				// Rises once per row, so after loading it equals images.size().
				bucket.imageCount++;
				ChooseImageItem imageItem =  new ChooseImageItem();
				imageItem.imageId = _id;
				imageItem.imagePath = path;
				// Null when the image has no thumbnail row; BitmapCache.displayImage then uses the
				// source path.
				imageItem.thumbnailPath = thumbnailPaths.get(_id);
				bucket.images.add(imageItem);
				
			} while (cursor.moveToNext());
		}
		
		Iterator<Entry<String, ImageBucket>> itr = buckets.entrySet().iterator();
		while (itr.hasNext()) {
			Map.Entry<String, ImageBucket> entry = (Map.Entry<String, ImageBucket>) itr.next();
			
			ImageBucket bucket = entry.getValue(); 
			for (int i = 0; i < bucket.images.size(); i++) {
				ChooseImageItem image = bucket.images.get(i);
			}
		}
		
		loaded = true;
	}

	/**
	 * Returns a new list of the same ImageBucket objects in HashMap order, which is unspecified.
	 * Changing the list leaves the map alone, but changing a bucket does not.
	 */
	public List<ImageBucket> getBuckets(boolean refresh) {
		if (refresh || (!refresh && !loaded)) {
			loadBuckets();
		}
		
		List<ImageBucket> tmpList = new ArrayList<ImageBucket>();
		Iterator<Entry<String, ImageBucket>> itr = buckets.entrySet().iterator();
		while (itr.hasNext()) {
			Map.Entry<String, ImageBucket> entry = (Map.Entry<String, ImageBucket>) itr.next();
			tmpList.add(entry.getValue());
		}
		return tmpList;
	}
	//通过ID得到图片的地址
	String getImagePath(String image_id) {
		// Looks up one image by id with a bound argument and reads its DATA column; the result is
		// null when the query returns no cursor.
		String path = null;
		String columns[] = new String[]{Media._ID, Media.DATA};
		Cursor cursor = resolver.query(Media.EXTERNAL_CONTENT_URI, columns, Media._ID + "=?", new String[]{image_id}, null);
		if (cursor != null) {
			cursor.moveToFirst();
			path = cursor.getString(cursor.getColumnIndex(Media.DATA));
		}
		return path;
	}
}

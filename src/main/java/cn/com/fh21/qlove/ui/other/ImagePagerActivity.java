/*
 * Full-screen picture viewer. onCreate reads a DynamicPicEntity list and a start index from the
 * intent, fills a HackyViewPager through ImagePagerAdapter, and keeps a one-based position label.
 * Each page is an ImageDetailFragment built from the thumbnail and full image URLs; it shares the
 * activity's top and bottom bars and gets a long-press callback. For the start picture, onCreate
 * also derives a JPEG target path under AppConfig.picDir, and saveBitmap writes a bitmap to such a
 * path. scanMedia asks the media scanner to index scanPath, and the connect, scan and disconnect
 * steps run through this activity's scanner callbacks.
 */
package cn.com.fh21.qlove.ui.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.MediaScannerConnectionClient;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.fh21.fhtools.config.AppConfig;
import cn.com.fh21.fhtools.util.FileStorage;
import cn.com.fh21.fhtools.views.image.HackyViewPager;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.bean.response.DynamicPicEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 图片浏览器
 */
public class ImagePagerActivity extends FragmentActivity implements MediaScannerConnectionClient {
	/**
	 * @param STATE_POSITION_KEY 保存当前位置的键
	 * @param picEntities 图片对象列表
	 * @param isHeader 来自intent的isHeader标记
	 */
	private static final String STATE_POSITION_KEY = "STATE_POSITION";
	/**
	 * Intent key for a serializable List of DynamicPicEntity. onCreate casts it without a check,
	 * so callers must put exactly that type under this key.
	 */
	public static final String IMAGE_URLS_EXTRA = "image_urls";
	/**
	 * Intent key for the zero-based starting picture. A missing value means 0, and after
	 * recreation a position saved by onSaveInstanceState takes precedence.
	 */
	public static final String IMAGE_INDEX_EXTRA = "image_index";
	public static boolean isBackPressed = false;
	List<DynamicPicEntity> picEntities;
	private boolean isHeader = false;
	/**
	 * Timestamp pattern used only in the name of the text file written when a picture name cannot
	 * be cut from its URL.
	 */
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	HackyViewPager pager;

	/**
	 * @param currentIndex选中的picEntities位置
	 * @param List<String>保存图片路径
	 * @param downloadButton下载按钮
	 */
	private int currentIndex;
	private RelativeLayout topBar;
	private RelativeLayout bottomBar;
	private ImageView backButton;
	Button downloadButton;
	TextView indicator;
	private int sdkVersion;
	/**
	 * Paths of the files found in the picture directory when onCreate ran. The list is not
	 * refreshed afterwards and is set to null in onDestroy.
	 */
	List<String> imagePaths = new ArrayList<String>();
	public static ImagePagerActivity instance;
	CharSequence indicatorText;
	/**
	 * imageUrl, cachedFile, imageName and targetPath describe only the picture shown first;
	 * onCreate sets them once from currentIndex.
	 */
	String imageUrl;
	File cachedFile;
	String imageName;
	String targetPath;
	String saveDirectory;
	/**
	 * A new connection replaces this one on each scanMedia call, and onScanCompleted disconnects
	 * it.
	 */
	private MediaScannerConnection mediaScanner;
	/**
	 * Path the scanner is asked to index once connected; it has to be set before scanMedia runs.
	 */
	private String scanPath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_detail_pager);
		final Intent intent = getIntent();
		instance = this;
		isHeader = intent.getBooleanExtra("isHeader", false);
		// 读取照片选择的位置
		currentIndex = intent.getIntExtra(IMAGE_INDEX_EXTRA, 0);
		// 读取图片信息 见DynamicPicEntity.java
		picEntities = (List<DynamicPicEntity>) intent.getSerializableExtra(IMAGE_URLS_EXTRA);
		sdkVersion = android.os.Build.VERSION.SDK_INT;
		pager = (HackyViewPager) findViewById(R.id.pager);
		ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager(), picEntities);
		pager.setAdapter(adapter);
		indicator = (TextView) findViewById(R.id.indicator);
		topBar = (RelativeLayout) findViewById(R.id.top);
		bottomBar = (RelativeLayout) findViewById(R.id.bottom);
		downloadButton = (Button) findViewById(R.id.bt_down);
		backButton = (ImageView) findViewById(R.id.back);
		saveDirectory = AppConfig.picDir;

		// Makes sure the picture directory exists so the listing and later saves have a target. If
		// it still cannot be listed, listFiles returns null and the loop is skipped.
		File filePic = new File(saveDirectory);
		if (!filePic.exists()) {
			filePic.mkdirs();
		}
		File[] filePics = filePic.listFiles(); // 记录图片路径
		if (filePics != null) {
			for (int i = 0; i < filePics.length; i++) {
				imagePaths.add(filePics[i].getPath());
			}
		}
		backButton.setOnClickListener(new CloseClickListener(this));
		// 更新下标
		if (savedInstanceState != null) {
			currentIndex = savedInstanceState.getInt(STATE_POSITION_KEY);
		}
		// The label is one-based: with currentIndex 2 and five pictures, the string resource
		// receives 3 and 5.
		indicatorText = getString(R.string.viewpager_indicator, currentIndex + 1, pager.getAdapter().getCount());
		indicator.setText(indicatorText);

		pager.setCurrentItem(currentIndex);
		// Assumes the extra list is non-null and currentIndex lies inside it; otherwise this get
		// throws.
		imageUrl = picEntities.get(currentIndex).getImgurl();
		// Looks up the image loader's disk cache entry for the start picture's URL.
		cachedFile = ImageLoader.getInstance().getDiskCache().get(imageUrl);

		try {
			// Takes the text from the last slash up to the last dot, keeping the slash. A URL
			// ending in /pics/abc.png yields /abc, which later gives targetPath
			// saveDirectory/abc.jpg.
			imageName = imageUrl.substring(imageUrl.lastIndexOf("/"), imageUrl.lastIndexOf("."));
		    // 截取图片名时可能会抛出越界异常，保存异常信息
		} catch (StringIndexOutOfBoundsException e) {
			// substring throws when there is no slash, no dot, or the last dot comes before the
			// last slash. The name then falls back to a slash plus the current milliseconds, and
			// the URL is written to a timestamped text file.
			String exception = System.currentTimeMillis() + "";
			imageName = "/" + exception;
			FileStorage.saveText(this, "imageException-" + dateFormat.format(new Date()) + "-" + exception + ".txt", imageUrl,
					3);
		}
		// The extension is always .jpg, whatever extension the URL itself has.
		targetPath = saveDirectory + imageName + ".jpg";

		pager.addOnPageChangeListener(new PageChangeListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		imagePaths = null;
		System.gc();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores the page now visible, which onCreate reads back under STATE_POSITION_KEY.
		outState.putInt(STATE_POSITION_KEY, pager.getCurrentItem());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			isBackPressed = false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Pages over the picture list and creates a fresh ImageDetailFragment for each position. As a
	 * FragmentStatePagerAdapter, it keeps off-screen pages only as saved state.
	 */
	class ImagePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
		final ImagePagerActivity activity = ImagePagerActivity.this;
		public List<DynamicPicEntity> pictures;
		public android.support.v4.app.FragmentManager fragmentManager;

		public ImagePagerAdapter(android.support.v4.app.FragmentManager fm, List<DynamicPicEntity> pictures) {
			super(fm);
			fragmentManager = fm;
			this.pictures = pictures;
		}

		@Override
		public int getCount() {
			// A null list gives zero pages instead of throwing.
			return pictures == null ? 0 : pictures.size();
		}

		@Override
		public Fragment getItem(int position) {
			String thumbUrl = pictures.get(position).getImgurl();
			// The thumbnail URL goes first and the full image URL second, together with the
			// activity's shared top and bottom bars.
			ImageDetailFragment fragment = ImageDetailFragment.newInstance(pictures.get(position).getThumburl(),
					thumbUrl, topBar, bottomBar);
			// Each page gets its own SaveMenuCallback, wired to this adapter, for long presses.
			fragment.setLongClickListener(new SaveMenuCallback(this));
			return fragment;
		}

		// 保存图片
		void saveBitmap(String imageUrl, Bitmap bitmap) {
			// Writes the bitmap to the given file path as JPEG at quality 80. IO errors are
			// printed and not rethrown.
			BufferedOutputStream bos = null;
			try {
				File file = new File(imageUrl);
				// createNewFile returns false for an existing file; the stream below then
				// overwrites that file.
				file.createNewFile();
				bos = new BufferedOutputStream(new FileOutputStream(file));
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
				bos.flush();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The stream is closed in finally, so it is released whether or not compression
				// succeeded.
				try {
					if (bos != null) {
						bos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// After the base class removes the page, the fragment is also removed in a separate
			// transaction that is committed right away.
			fragmentManager.beginTransaction().remove(((Fragment) object)).commit();
		}
	}

	
	/**
	 * 扫描图片，便于出现在相册中
	 */
	private void scanMedia() {
		// A scanner left from an earlier call is disconnected before a new connection is made,
		// with this activity as client.
		if (mediaScanner != null) {
			mediaScanner.disconnect();
		}
		mediaScanner = new MediaScannerConnection(this, this);
		mediaScanner.connect();
	}

	@Override
	public void onMediaScannerConnected() {
		try {
			// The scan is requested only after the connection reports itself connected. scanFile
			// throws IllegalStateException when the service is not connected, and that exception
			// is ignored.
			mediaScanner.scanFile(scanPath, "image/*");
		} catch (IllegalStateException e) {
		}

	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		// Each completed scan ends the connection, so the next scanMedia call connects again.
		mediaScanner.disconnect();

	}

}

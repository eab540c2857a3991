/*
 * Lists the device's image albums in a grid and passes the chosen album's images, with the
 * caller's flag and num, to ImageGridActivity. When that screen returns RESULT_OK for request 1,
 * its "list" of paths is forwarded to this screen's caller as "mList" and this screen closes, so
 * the caller gets the picked paths straight from the album step.
 */
package cn.com.fh21.qlove.ui.me.message.chooseimage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.activity.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册列表：选中一个相册后进入 ImageGridActivity 选图，选好的图片路径以 "mList" 返回
 */
public class mShowPicActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	//图片读取失败时显示的默认图
	public static Bitmap defaultBitmap;
	private List<ImageBucket> buckets;
	private GridView gridView;
	private ImageBucketAdapter adapter;
	private String flag;
	private int num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_pic);
		flag = getIntent().getStringExtra("flag");
		// When the caller passes no num, 0 is used; it is forwarded to the grid screen unchanged.
		num = getIntent().getIntExtra("num", 0);
		// The static default bitmap is decoded again on each onCreate and replaces the previous
		// one.
		defaultBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
		// loadData must run first: initData sets the adapter and click listener on the gridView
		// that loadData finds.
		loadData();
		initData(savedInstanceState);
	}

	@Override
	public void loadData() {
		View titleBar = findViewById(R.id.title_bar);
		((TextView) titleBar.findViewById(R.id.tv_title)).setText("相册");
		((ImageView) titleBar.findViewById(R.id.iv_back)).setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.gridview);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		ImageBucketHelper helper = ImageBucketHelper.getInstance();
		helper.init(getApplicationContext());
		buckets = helper.getBuckets(false);
		adapter = new ImageBucketAdapter(this, buckets);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ImageGridActivity.class);
		// position indexes the same buckets list the adapter was built from, so the tapped cell
		// and its album match.
		intent.putExtra(ImageGridActivity.EXTRA_IMAGE_LIST, (Serializable) buckets.get(position).images);
		intent.putExtra("name", buckets.get(position).bucketName);
		intent.putExtra("flag", flag);
		intent.putExtra("num", num);
		startActivityForResult(intent, 1);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result or any other request code leaves this screen open on the album list.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			ArrayList<String> list = (ArrayList<String>) data.getExtras().getSerializable("list");
			Intent intent = new Intent();
			intent.putStringArrayListExtra("mList", list);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}

/*
 * Shows one album's images in a grid for selection. The starting intent supplies the flag, the
 * count already chosen, the album name and the image list. These set up ImageGridAdapter, whose
 * count changes drive the confirm button through CountChangeListener. The selection is returned
 * through ConfirmClickListener.
 */
package cn.com.fh21.qlove.ui.me.message.chooseimage;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.activity.BaseActivity;

import java.util.List;

public class ImageGridActivity extends BaseActivity {
	public static final String EXTRA_IMAGE_LIST = "imagelist";
	private TextView titleView;
	private List<ChooseImageItem> images;
	private GridView gridView;
	ImageGridAdapter adapter;
	private ImageBucketHelper bucketHelper;
	Button okButton;
	String flag ;
	int selectedCount ;
	private String bucketName ;
	
	/**
	 * Handed to the adapter; ImageGridHandler shows the limit toast for message 0.
	 */
	Handler handler = new ImageGridHandler(this) ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		Intent intent = getIntent();
		// flag must be present: ImageGridAdapter's constructor calls flag.equals and would throw
		// on null.
		flag = intent.getStringExtra("flag");
		// The count already chosen, passed to the adapter as maxCount, which lowers the sendTrends
		// limit.
		selectedCount = intent.getIntExtra("num", 0);
		bucketName = intent.getStringExtra("name");
		images = (List<ChooseImageItem>) intent.getSerializableExtra(EXTRA_IMAGE_LIST);
		bucketHelper = ImageBucketHelper.getInstance();
		bucketHelper.init(this);
		titleView = (TextView) findViewById(R.id.tv_bucketName);
		titleView.setText(bucketName);
		initGrid();
		
		// okButton is assigned after initGrid, and CountChangeListener uses it, so no count change
		// may be reported during initGrid.
		okButton = (Button)findViewById(R.id.btn_choice_ok);
		okButton.setOnClickListener(new ConfirmClickListener(this));
	}

	
	@Override
	public void loadData() {
		
	}
	
	@Override
	public void initData(Bundle saveInstanceBundle) {

	}
	
	private void initGrid(){
    	gridView = (GridView) findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new ImageGridAdapter(ImageGridActivity.this, images,handler,flag,selectedCount);
		gridView.setAdapter(adapter);
		adapter.setSelectionListener(new CountChangeListener(this));
		gridView.setOnItemClickListener(new ItemClickListener(this));
    }
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Clears the paths ConfirmClickListener appended, so they last only until this activity is
		// destroyed.
		SelectedImages.selectedPaths.clear();
	}
	
	
}

/*
 * Lets the user choose a gallery image or take a camera photo, then shows it downsampled and
 * upright under a crop frame. Saving writes the cropped area as a JPEG and returns its path to the
 * caller. onCreate runs loadData, which binds the views and immediately launches the source chosen
 * by the TYPE extra, and then wires up the buttons. onActivityResult passes the chosen file to
 * showImage, which shrinks it to the screen size and applies the EXIF rotation. Save writes the
 * file under AppConfig.rootDir and finishes with result code 1 and the path in the header extra.
 * Cancel and Back reopen the picker unless isSaved is set.
 */
package cn.com.fh21.qlove.ui.me.personal_website;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.fh21.fhtools.config.AppConfig;
import cn.com.fh21.fhtools.util.UriUtil;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.base.activity.BaseActivity;
import cn.com.fh21.qlove.ui.me.personal_website.clipingview.ClipImageView;
import cn.com.fh21.qlove.ui.me.personal_website.clipingview.ClipView;

import com.android.volley.toolbox.HttpMultipartPost;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 类说明 剪切图像Activity
 * 1.拍照或手机相册中选择一张图片
 * 2.进行截取
 */
@SuppressLint("HandlerLeak")
public class ClipingImageActivity extends BaseActivity implements View.OnClickListener {

    /* 变量声明 */
    // 程序tag
    private static final String logTag = "ClipingImage";
    // 剪切模式
    public static final int clipShape = 0;
    private ClipView cropView;
    // 拍照
    private File tempPhotoFile;
    // 最终生成的剪切图像
    private File clippedFile;
    // 设备图片的mimetype
    public static final String imageMimeType = "image/*";
    // 储存的目录名
    private static final String tempClipDirName = "temp_clip";
    // 拍照保存的临时文件名
    private static final String tempPhotoFileName = "temp_photo.jpg";
    // 显示的图片
    private ClipImageView sourceImage;
    private HttpMultipartPost uploader;
    private Button saveButton;
    /**
     * Set by returnResult after a save. While it is true, cancel and Back only hide the progress
     * indicator and clear the flag instead of reopening the picker.
     */
    private boolean isSaved;
    /**
     * Optional callback, run on every onResume before the superclass resume.
     */
    public ResumeListener resumeListener;
    private boolean canSave = true;
    private Button cancelButton;
    private LinearLayout buttonBar;
    private Handler handler;
    private final int typeCamera = 1;
    private final int msgUploadSuccess = 1;

    public void setResumeListener(ResumeListener resumeListener) {
        this.resumeListener = resumeListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // loadData must run before initButtons, because loadData looks up the buttons that
        // initButtons attaches listeners to.
        super.onCreate(savedInstanceState);
        loadData();
        initButtons();
    }

    @Override
    protected void onResume() {
        // Pairs with onPageEnd in onPause for analytics page timing.
        MobclickAgent.onPageStart("ClipingImageActivity");
        if (resumeListener != null) {
            resumeListener.onActivityResumed();
        }
        super.onResume();
    }

    @Override
    public void loadData() {
        // The layout must be set before any findViewById below.
        setContentView(R.layout.activity_clipingimage);
        handler = new ClipHandler(this);
        // container is inherited from BaseActivity; here it becomes the parent of layout_id.
        container = (ViewGroup) findViewById(R.id.layout_id).getParent();
        // 显示图片
        sourceImage = (ClipImageView) this.findViewById(R.id.src_pic);
        //裁剪区
        cropView = (ClipView) this.findViewById(R.id.clipview);
        saveButton = (Button) this.findViewById(R.id.btn_save);
        cancelButton = (Button) this.findViewById(R.id.btn_cancel);
        cropView.setMode(clipShape);
        // The picker starts as soon as the views are bound, so the screen opens straight into the
        // gallery or the camera.
        startImagePick();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    private void initButtons() {
        // 监听保存和取消按钮
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * 初始化添加头像的视图
     */
    private void startImagePick() {
        // TYPE selects the source: 2, the default when the key is absent, opens the gallery, and 1
        // opens the camera; any other value launches nothing. The request codes equal these
        // values, and onActivityResult relies on that. getExtras() must not be null, so callers
        // have to pass extras.
        int FLAG = this.getIntent().getExtras().getInt("TYPE", 2);
        if (FLAG == 2) {
            Intent intent = new Intent(
                    "android.intent.action.PICK", null);
            intent.setType(imageMimeType);
            startActivityForResult(intent, 2);
        }
        if (FLAG == 1) {
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            /*
             * 判断SD卡是否存在
			 */
            final String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                // The camera writes its image to temp_photo.jpg at the external storage root, and
                // onActivityResult reads it back by the same name.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File
                        (Environment.getExternalStorageDirectory(),
                                tempPhotoFileName)));
                startActivityForResult(intent, 1);
            } else {
                Toast.makeText(this, R.string.no_card_choose_phone,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 选取图片或拍照返回
        if (resultCode == 0) {
            finish();
        } else {
            // The camera result is read from the temp file rather than from data, because with
            // EXTRA_OUTPUT set the returned intent may be null. That is why this check sits
            // outside the null test below.
            if (requestCode == 1) {
                tempPhotoFile = new File(Environment.getExternalStorageDirectory(), tempPhotoFileName);
                // 得到拍照临时文件
                if (tempPhotoFile.exists()) {
                    // 得到图像并显示
                    showImage(tempPhotoFile.getPath());
                }
            }
            if (data != null) {
                if (requestCode == 2) {
                    // 手机相册
                    String path = UriUtil.getImagePath(data.getData(), this);
                    // An empty or null path means there is no file to decode, so a toast is shown
                    // and the screen stays open.
                    if (!TextUtils.isEmpty(path)) {
                        // 得到图像并显示
                        showImage(path);
                    } else {
                        Toast.makeText(context, "sorry 图片获取不到", Toast.LENGTH_SHORT).show();
                    }

                }
                super.onActivityResult(requestCode, resultCode, data);
            }

        }
    }


    /**
     * 显示截图图像
     *
     * @param path 图片路径
     */
    public void showImage(String path) {
        // 获取屏幕的宽和高
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // The screen size in pixels is the target the image is downsampled toward.
        int width = display.getWidth();
        int height = display.getHeight();

        Bitmap bitmap = null;

        // 获取原图的width与height
        int hRatio;
        int wRatio;
        int ratio = 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the bounds, which gives the image size without allocating any
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int imgWidth = options.outWidth;
        int imgHeight = options.outHeight;
        // Integer division picks the larger of the two axis ratios, never below 1. For example, a
        // 3000x4000 photo on a 1080x1920 screen gives wRatio 2 and hRatio 2, so ratio is 2. A
        // 500x800 image gives 0 and 0, neither branch runs, and ratio stays 1.
        wRatio = imgWidth / width;
        hRatio = imgHeight / height;
        if (hRatio >= ratio && hRatio >= wRatio) {
            ratio = hRatio;
        } else if (wRatio >= ratio && wRatio >= hRatio) {
            ratio = wRatio;
        }

        options.inJustDecodeBounds = false;
        // The second pass decodes the pixels, downsampled by that factor.
        options.inSampleSize = ratio;
        bitmap = BitmapFactory.decodeFile(path, options);
        sourceImage.setImageBitmap(correctOrientation(path, bitmap));

    }

    /**
     * 修正图片方向
     */
    private Bitmap correctOrientation(String path, Bitmap bitmap) {
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the EXIF data cannot be read, degree stays 0 and the bitmap is returned unchanged.
        int degree = 0;
        if (ei != null) {
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            // Only the three pure rotations are handled; other orientation values leave the image
            // as decoded.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        }
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // createBitmap with the rotation matrix returns a new rotated copy, and filter true
            // smooths the result.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 保存剪切
            case R.id.btn_save:
                saveClippedImage();
                break;
            // 再次选择
            case R.id.btn_cancel:
                // After a save, cancel only dismisses the progress indicator and clears the flag.
                // Otherwise it reopens the picker so another image can be chosen.
                if (isSaved) {
                    hideProgress();
                    isSaved = false;
                } else {
                    startImagePick();
                }
                break;
        }
    }

    private void saveClippedImage() {
        if (canSave) {
            // 获取截图
            Bitmap bitmap = sourceImage.getCroppedBitmap();

            // 保存图像
            File rootDir = new File(AppConfig.rootDir);
            if (!rootDir.exists()) {
                // mkdir creates only the last directory, so the parent of AppConfig.rootDir must
                // already exist.
                rootDir.mkdir();
            }
            // Naming the file by the current millisecond time gives each save its own file instead
            // of overwriting the last one.
            clippedFile = new File(AppConfig.rootDir, System.currentTimeMillis() + ".jpeg");
            if (!clippedFile.exists()) {
                try {
                    clippedFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            FileOutputStream fos;
            try {
                fos = new FileOutputStream(clippedFile);
                if (bitmap != null) {
                    // Quality 100 is the highest JPEG setting.
                    bitmap.compress(CompressFormat.JPEG, 100, fos);
                }
                fos.flush();
                fos.close();
                // The path is handed back only after the stream has been flushed and closed.
                if (clippedFile.exists()) {
                    returnResult(clippedFile);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * Handles upload results on the main thread and hides progress for every message. For message
     * 1, the string in obj is returned in the header extra the same way as a local save, and an
     * empty or null string shows a failure toast. HttpMultipartPost.ERROR makes the save button
     * clickable again and shows a server error.
     */
    class ClipHandler extends Handler {

        public ClipHandler(Context context) {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 隐藏进度条
            hideProgress();
            switch (msg.what) {
                case 1:
                    saveButton.setEnabled(true);
                    String result = (String) msg.obj;
                    if (result == null || "".equals(result)) {
                        Toast.makeText(context, R.string.head_send_fail, Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(context, CompleteInfoActivity.class);
                        intent.putExtra("header", result);
                        setResult(1, intent);
                        finish();
                    }
                    break;
                case HttpMultipartPost.ERROR:
                    saveButton.setClickable(true);
                    Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * 返回图片并关闭页面
     *
     * @param file 剪切后的图片文件
     */
    private void returnResult(File file) {
        showProgress();
        // Disabling save stops a second save from starting before the activity closes.
        saveButton.setEnabled(false);
        String imgPath = file.getPath();
        Intent intent = new Intent(context, CompleteInfoActivity.class);
        intent.putExtra("header", imgPath);
        setResult(1, intent);
        finish();
        // finish() only requests closing, so the flag still controls cancel and Back until the
        // activity is gone.
        isSaved = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back after a save hides progress, clears the flag and returns false without calling the
        // superclass, so the key is reported as not handled.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (isSaved) {
                hideProgress();
                isSaved = false;
                return false;
            } else {
                // Otherwise reopens the picker and keeps this screen open for its result.
                startImagePick();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Callback for code that needs to know each time this activity resumes.
     */
    public interface ResumeListener {
        void onActivityResumed();
    }


    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("ClipingImageActivity");
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hiding progress on stop keeps the indicator from staying up after the screen leaves
        // view.
        hideProgress();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}

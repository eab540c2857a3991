/*
 * Loads, shrinks, re-encodes and saves bitmaps. decodeSampledBitmap first reads only the image
 * bounds and picks a whole-number sample size from the screen size. It decodes at that size and
 * passes large results to scaleDownBitmap, which shrinks both sides by one factor through
 * scaleBitmap. compressToLimit lowers JPEG quality until the encoding is about 100 KB and decodes
 * it back. saveBitmapToFile writes a PNG to a fixed folder on external storage.
 */
package cn.com.fh21.fhtools.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Environment;
import android.view.Display;
import android.view.WindowManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 优化bitmap的加载
 *
 */
public class BitmapUtils {

    private static final String TAG = "MinificationImage";
    /**
     * Byte size of the bitmap most recently decoded by decodeSampledBitmap; it is kept across
     * calls and written only there.
     */
    private static long lastBitmapSize = 0L;

    // decodes image and scales it to reduce memory consumption
    /**
     * 从图片地址中读取一定尺寸的bitmap对象，这里的尺寸缩放工具Android提供的API接口很难指定按照固定尺寸来缩放
     * 目前的代码通过Options设置一个压缩倍数来达到缩放的想法，效果有所改善，但还不完美。
     */
    public static Bitmap decodeSampledBitmap(Activity a, String path) {
        WindowManager wm = a.getWindowManager();
        Display display = wm.getDefaultDisplay();

        int REQUIRED_WIDTH = display.getWidth();
        int REQUIRED_HIGHT = display.getHeight();
        int inSampleSize = 1;
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 设置为true,decodeFile()方法就不会返回bitmap，但是会把outWidth, outHeight,
        // outMimeType属性赋值，方便使用者调用
        options.inJustDecodeBounds = true;
        bitmap = BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int hight = options.outHeight;
        // Integer division: a 3000x2000 image on a 1080x1920 screen gives 2 for width and 1 for
        // height, so the scale is 2 and the decode is 1500x1000. An image smaller than the screen
        // on both sides gives 0, which is raised to 1 below so it decodes at full size.
        int widthScale = width / REQUIRED_WIDTH;
        int hightScale = hight / REQUIRED_HIGHT;
        int scale = 1;
        if (widthScale > hightScale) {
            scale = widthScale;
        } else {
            scale = hightScale;
        }
        if (scale <= 0) {
            scale = 1;
        }
        inSampleSize = scale;
        options.inJustDecodeBounds = false;
        // 设置inSampleSize的值，表示缩略图大小为原始图片大小的几分之一，若该值为2，则取出的缩略图的宽和高都是原始图片的1/2，图片大小就为原始大小的1/4
        // 设置该值时注意应为2的倍数，如图片长宽比较大，可以设置稍微设置大一些
        options.inSampleSize = inSampleSize;
        bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            lastBitmapSize = getBitmapSize(bitmap);
            // The test is bytes/1024/4 > 300, that is, more than 1,228,800 bytes. A 640x480 bitmap
            // at 4 bytes per pixel is exactly 1,228,800 bytes and is kept as decoded. Larger ones
            // go to scaleDownBitmap, which judges by JPEG size instead.
            if (lastBitmapSize / 1024 / 4 > 300) {
                bitmap = scaleDownBitmap(bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Uses the most precise size the running API level offers. From KitKat it is the allocation
     * size, which can exceed the pixel data for a reused bitmap; from Honeycomb MR1 it is the
     * pixel byte count; before that, row bytes times height.
     */
    @SuppressLint("NewApi")
    public static long getBitmapSize(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }

        return bitmap.getRowBytes() * bitmap.getHeight(); // earlier version
    }

    /**
     * Returns a new bitmap decoded from the final JPEG bytes, so the result carries the
     * compression loss; bm itself is not changed.
     */
    public static Bitmap compressToLimit(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int i = 100;
        // Sizes are whole kilobytes, so anything under 103,424 bytes passes. Quality then steps
        // down as 100, 90, 80 and so on, to 0 at the lowest.
        while (baos.toByteArray().length / 1024 > 100 && i > 0) { // 判断如果图片大于100k,继续压缩
            baos.reset(); // 重置baos即清空baos
            // 每次都减少10
            i -= 10;
            // 这里压缩i%，把压缩后的数据存放到baos中
            bm.compress(Bitmap.CompressFormat.JPEG, i, baos);
        }
        // The input stream is built from the final bytes before baos is closed, so closing baos
        // here and again below does not affect the decode.
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        try {
            baos.flush();
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bitmap bitmap = BitmapFactory.decodeStream(bais, null, null);
        try {
            baos.flush();
            baos.close();
            bais.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * 缩小到100k以下
     *
     * @param srcBitmap 原始图片
     * @return
     */
    public static Bitmap scaleDownBitmap(Bitmap srcBitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Example: a 400 KB JPEG gives 4.0, with square root 2, so 2000x1500 becomes 1000x750.
        // That quarters the area and roughly the encoded size. Up to 100 KB, srcBitmap is returned
        // as it is.
        double srcMBSize = (baos.toByteArray().length / 1024) / 100.0; // 等比例缩放至100k以下
        if (srcMBSize <= 1) {
            return srcBitmap;
        }
        double sqrtSize = Math.sqrt(srcMBSize);
        double targetWidth = srcBitmap.getWidth() / sqrtSize;
        double targetHeight = srcBitmap.getHeight() / sqrtSize;
        Bitmap bitmapWithSize = scaleBitmap(srcBitmap, targetWidth, targetHeight);
        // srcBitmap is recycled once scaled, so callers must not use it after this returns.
        srcBitmap.recycle();
        try {
            baos.flush();
            baos.close();
        } catch (Exception e) {
        }
        return bitmapWithSize;
    }

    /**
     * 缩放Bitmap
     *
     * @param origin         原始Bitmap
     * @param ratioWidth     目标宽度
     * @param ratioHeight    目标高度
     * @return new Bitmap
     */
    public static Bitmap scaleBitmap(Bitmap origin, double ratioWidth, double ratioHeight) {
        float width = origin.getWidth();
        float height = origin.getHeight();
        Matrix matrix = new Matrix();
        // The arguments are target sizes, not ratios. Each is divided by the current side to get
        // the matrix scale, so 1000 over 2000 gives 0.5. createBitmap with filtering then builds
        // the new bitmap from the whole source.
        matrix.postScale((float) ratioWidth / width, (float) ratioHeight / height);// 长和宽放大缩小的比例
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, (int) width, (int) height, matrix, true);
        return newBM;
    }

    public static File saveBitmapToFile(String fileName, Bitmap bmp) {
        // Files go to xingqu/tupian under external storage, and the folder is created when
        // missing. An existing file with the same name is overwritten. A null bmp still leaves an
        // empty file, and the method returns null if creating or writing the file throws an
        // IOException.
        String qstrPath = Environment.getExternalStorageDirectory() + "/xingqu/tupian/";
        File appDir = new File(qstrPath);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        File file = new File(appDir.getPath() + "/" + fileName);
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            if (bmp != null) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            fos.flush();
            fos.close();
        } catch (IOException e) {
            file = null;
            e.printStackTrace();

        }

        return file;
    }
}

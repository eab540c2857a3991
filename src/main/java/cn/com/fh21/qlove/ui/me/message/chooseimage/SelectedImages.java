/*
 * Static shared selection state, plus a sampled decoder for larger previews. ConfirmClickListener
 * appends to selectedPaths, and ImageGridActivity.onDestroy clears it.
 */
package cn.com.fh21.qlove.ui.me.message.chooseimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SelectedImages {

	public static int count = 0;
	public static boolean canSelect = true;
	public static List<Bitmap> selectedBitmaps = new ArrayList<Bitmap>();
	public static List<String> selectedPaths = new ArrayList<String>();
	
	public static Bitmap decodeSampledBitmap(String filePath) throws IOException {
		BufferedInputStream bin = new BufferedInputStream(new FileInputStream(new File(filePath)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inJustDecodeBounds决定是否将Bitmap加载到内存，该值为true时不将Bitamp加载到内存
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(bin, null, options);
		
		bin.close();
		
		int size = 0;
		// Finds the smallest power of two that brings both sides to 1000 or less: 4000x3000 gives
		// size 2, inSampleSize 4 and 1000x750.
		while ((options.outWidth >> size) > 1000 || (options.outHeight >> size) > 1000) {
			size++;
		}
		// 重新打开图像
		bin = new BufferedInputStream(new FileInputStream(new File(filePath)));
		// 计算缩放比例
		options.inSampleSize = (int) Math.pow(2, size);
		// Turned off so this pass returns pixels. It reads the stream reopened above, because the
		// bounds pass consumed the first one.
		options.inJustDecodeBounds = false;
		Bitmap bm = BitmapFactory.decodeStream(bin, null, options);
		return bm;
	}
	
}

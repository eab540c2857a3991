/*
 * Shows a full-width bottom popup with camera, photo and cancel entries. The camera and photo
 * entries pass the caller's PhotoPopupCallback to their listeners. Cancel, and taps on the
 * surrounding parent layout, go to dismiss listeners, and every listener receives the popup and
 * its animated panel.
 */
package cn.com.fh21.qlove.ui.other;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.fh21.qlove.R;

public class PhotoPopup {
	/**
	 * Supplied by the caller of showPhotoPopup and handed to the camera and photo item listeners.
	 */
	public interface PhotoPopupCallback {
		public void onCameraClick();

		public void onPhotoClick();
	}

	static public void showPhotoPopup(Context context, View view, final PhotoPopup.PhotoPopupCallback callback) {
		final PopupWindow pop = new PopupWindow(context);
		View contentView = View.inflate(context, R.layout.popupwindow_getphoto, null);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		// An empty drawable, together with focus and outside touch, lets the back key and taps
		// outside close the popup; older platform versions need a non-null background for this.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(contentView);
		final LinearLayout ll_popup = (LinearLayout) contentView.findViewById(R.id.ll_popup);
		RelativeLayout parent = (RelativeLayout) contentView.findViewById(R.id.parent);
		TextView camera = (TextView) contentView.findViewById(R.id.item_popupwindows_camera);
		TextView photo = (TextView) contentView.findViewById(R.id.item_popupwindows_Photo);
		TextView cancel = (TextView) contentView.findViewById(R.id.item_popupwindows_cancel);
		parent.setOnClickListener(new DismissPopupListener(pop,ll_popup));
		camera.setOnClickListener(new PopupActionListener(callback, pop, ll_popup));
		photo.setOnClickListener(new PopupSecondListener(callback, pop, ll_popup));
		cancel.setOnClickListener(new PopupDismissListener(pop, ll_popup));
		// The panel starts its slide-in animation, then the popup is anchored to the bottom of the
		// window that holds the given view.
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.activity_translate_in);
		ll_popup.startAnimation(animation);
		pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}
}

/*
 * Handles the photo choice in a photo popup. It calls the callback's onPhotoClick before
 * dismissing the window and clearing the layout's animation.
 */
package cn.com.fh21.qlove.ui.other;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

final class PopupSecondListener implements View.OnClickListener {
    final PhotoPopup.PhotoPopupCallback callback;
    final PopupWindow window;
    final LinearLayout layout;

    PopupSecondListener(PhotoPopup.PhotoPopupCallback callback, PopupWindow window, LinearLayout layout) {
        this.callback = callback;
        this.window = window;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        callback.onPhotoClick();
        window.dismiss();
        layout.clearAnimation();
    }
}

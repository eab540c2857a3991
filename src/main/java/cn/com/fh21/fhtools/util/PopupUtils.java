/*
 * Shows a small popup near a screen point offering to copy a string, optionally with a second
 * action button. Each method inflates its layout, attaches a listener that copies the string and
 * dismisses the popup, and sets popup_bg as the background. It then places the window centered on
 * x, above y. Making the popup focusable and outside-touchable lets a tap outside dismiss it.
 */
package cn.com.fh21.fhtools.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.fh21.fhtools.R;

/**
 * 提示辅助类
 *
 */
public class PopupUtils {


    /**
     * 显示可复制操作的Popup
     */
    public static void showCopyPopup(Context context, View parentView, String showDataString, int x, int y) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popup_copy, null);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        contentView.setOnClickListener(new CopyClickListener(context, showDataString, popupWindow));

        Drawable bgDrawable = context.getResources().getDrawable(R.drawable.popup_bg);
        popupWindow.setBackgroundDrawable(bgDrawable);
        // Offsets come from the background's intrinsic size plus fixed margins. A 100x40
        // background gives dx 150 and dy 120, so the window's top-left corner is at (x-75, y-120).
        int dy = bgDrawable.getIntrinsicHeight();
        dy += 80;
        int dx = bgDrawable.getIntrinsicWidth();
        dx += 50;
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, x - dx / 2, y - dy);
    }

    /**
     * 显示可复制及附加操作的Popup
     */
    public static void showCopyPopupWithAction(Context context, View parentView, String showDataString, View.OnClickListener actionListener, int x, int y) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popup_copy_action, null);
        TextView copyBtn = (TextView) contentView.findViewById(R.id.copy);
        TextView searchBtn = (TextView) contentView.findViewById(R.id.search);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Only the copy button copies and dismisses. actionListener is not given the popup window,
        // so the search click does not close it.
        copyBtn.setOnClickListener(new CopyButtonListener(context, showDataString, popupWindow));
        searchBtn.setOnClickListener(actionListener);

        Drawable bgDrawable = context.getResources().getDrawable(R.drawable.popup_bg);
        int dy = bgDrawable.getIntrinsicHeight();
        dy += 80;
        int dx = bgDrawable.getIntrinsicWidth();
        // Here the width margin is 150 instead of 50: a 100-wide background gives dx 250, putting
        // the left edge at x-125.
        dx += 150;

        popupWindow.setBackgroundDrawable(bgDrawable);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, x - dx / 2, y - dy);
    }

}

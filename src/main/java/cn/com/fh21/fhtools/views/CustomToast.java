/*
 * Builds a centered toast with an icon, a title and a message from the custom_toast layout. All
 * calls share one static Toast.
 */
package cn.com.fh21.fhtools.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fh21.fhtools.R;

public class CustomToast extends Toast {

    public CustomToast(Context context) {
        super(context);
    }

    /**
     * One Toast is shared by every call. It is created with the first caller's context, so a later
     * call changes the toast returned earlier.
     */
    private static Toast toast = null;

    private static View contentView = null;

    private static ImageView iconView;

    private static TextView titleView;

    private static TextView messageView;

    public static Toast makeCustomToast(Context context, int resId,
                                        CharSequence title, CharSequence message, int duration) {
        if (toast == null) {
            toast = new Toast(context);
        }

        // A fresh layout is inflated on each call. The static view fields then point at the newest
        // content, which replaces the toast's previous view.
        contentView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.custom_toast, null);
        iconView = (ImageView) contentView.findViewById(R.id.toast_icon);
        titleView = (TextView) contentView.findViewById(R.id.toast_title);
        messageView = (TextView) contentView.findViewById(R.id.toast_message);

        iconView.setBackgroundResource(resId);
        titleView.setText(title);
        messageView.setText(message);

        toast.setView(contentView);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(duration);
        return toast;
    }
}

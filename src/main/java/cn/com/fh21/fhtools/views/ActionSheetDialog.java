/*
 * builder() must run first. It inflates the sheet, wires the cancel row and creates the
 * bottom-anchored Dialog that setTitle, setCancelable, setItems and show all use, so calling any
 * of them earlier throws NullPointerException. setItems adds one inflated row per string to the
 * items container, and each row's click dismisses the shared dialog before calling the callback.
 */
package cn.com.fh21.fhtools.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.com.fh21.fhtools.R;

/**
 * A sheet of text items at the bottom of the screen, with an optional title and a cancel item.
 * Choosing an item closes the sheet and tells the callback its 1-based position and text.
 * Use: new ActionSheetDialog(ctx).builder().setTitle(..).setItems(list, callback).show().
 */
public class ActionSheetDialog {

    public interface SheetCallback {
        /** which starts at 1 for the first item. */
        void onItemClick(int which, String text);
    }

    private final Context context;
    /**
     * Created in builder(); null until then.
     */
    private Dialog dialog;
    private TextView titleView;
    private LinearLayout itemsView;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        // Inflated without a parent, so the root's own layout params are dropped; the window
        // layout below sets the sheet's size.
        View view = LayoutInflater.from(context).inflate(R.layout.action_sheet_dialog, null);
        titleView = (TextView) view.findViewById(R.id.action_sheet_title);
        itemsView = (LinearLayout) view.findViewById(R.id.action_sheet_items);
        view.findViewById(R.id.action_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the sheet; no callback is called.
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context);
        // This must come before setContentView, because the window feature can't be requested once
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Set after the content, so the sheet spans the full screen width and is only as tall as
        // its rows.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        titleView.setText(title);
        // A null or empty title hides the title row.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        // One flag controls both the back key and taps outside the sheet.
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public ActionSheetDialog setItems(List<String> items, final SheetCallback callback) {
        // Rows are appended after any added by an earlier call; an empty list adds nothing.
        for (int i = 0; i < items.size(); i++) {
            // 1-based: with items [A, B], tapping B calls onItemClick(2, "B").
            final int which = i + 1;
            final String text = items.get(i);
            TextView itemView = (TextView) LayoutInflater.from(context)
                    .inflate(R.layout.action_sheet_item, itemsView, false);
            itemView.setText(text);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes first and then the callback runs; with a null callback a
                    // tap only closes it.
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onItemClick(which, text);
                    }
                }
            });
            itemsView.addView(itemView);
        }
        return this;
    }

    public void show() {
        dialog.show();
    }
}

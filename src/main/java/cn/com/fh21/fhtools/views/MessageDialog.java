/*
 * Shows a two-button message dialog as soon as it is constructed, using the message_dialog layout
 * in place of the AlertDialog's own content. type selects the layout variant. Title, message and
 * button listeners are set afterwards through the view references captured in createDialog, so
 * those setters rely on the constructor having run show() first.
 */
package cn.com.fh21.fhtools.views;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.com.fh21.fhtools.R;

public class MessageDialog {
    Context context;
    AlertDialog dialog;
    TextView titleView;
    TextView messageView;
    private TextView leftButton;
    private TextView rightButton;
    /**
     * 0 默认样式 显示左右两个按钮
     * 1 只显示右边一个按钮，对话框不可取消
     */
    int type;
    private String leftText;
    private String rightText;
    /**
     * Defaults to true, so the single-argument and four-argument constructors give a dialog that
     * can be cancelled unless type is 1.
     */
    private boolean cancelable = true;

    public MessageDialog(Context context) {
        this.context = context;
        createDialog();
    }

    public MessageDialog(Context context, int type, String rightText,
                         String leftText) {
        super();
        this.context = context;
        this.type = type;
        this.leftText = leftText;
        this.rightText = rightText;
        createDialog();
    }

    public MessageDialog(Context context, int type, String rightText,
                         String leftText, boolean cancelable) {
        super();
        this.context = context;
        this.type = type;
        this.leftText = leftText;
        this.rightText = rightText;
        this.cancelable = cancelable;
        createDialog();
    }

    private void createDialog() {
        dialog = new AlertDialog.Builder(context).create();
        // Type 1 is always non-cancelable, whatever the cancelable flag says. For other types only
        // a false flag changes the dialog's default.
        if (1 == type) {
            dialog.setCancelable(false);
        } else {
            if (!cancelable) {
                dialog.setCancelable(cancelable);
            }
        }

        // The window's content is replaced after show(). The dialog is visible once the
        // constructor returns.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.message_dialog);
        titleView = (TextView) window
                .findViewById(R.id.dialog_title);
        messageView = (TextView) window
                .findViewById(R.id.dialog_message);
        leftButton = (TextView) window
                .findViewById(R.id.dialog_left_button);
        if (leftText != null) {
            leftButton.setText(leftText);
        }
        if (1 == type) {
            leftButton.setVisibility(View.GONE);
        }
        rightButton = (TextView) window
                .findViewById(R.id.dialog_right_button);
        // A null rightText leaves the right button with empty text, since TextView shows null as
        // empty.
        rightButton.setText(rightText);

    }

    public void setTitle(int title) {
        titleView.setText(title);
    }

    public void setTitle(String title) {
        // An empty or null title hides the view. A later non-empty call sets the text but does not
        // make it visible again. The int overload never hides it.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
    }

    public void setMessage(int message) {
        messageView.setText(message);
    }

    public void setMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
        }
    }

    public void setRightButtonListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    public void setLeftButtonListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void dismiss() {
        dialog.dismiss();
    }

}

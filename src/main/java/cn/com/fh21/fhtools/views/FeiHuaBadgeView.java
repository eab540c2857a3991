/*
 * Styles itself as a red rounded pill with white 10 sp text and hides itself whenever its text is
 * null, empty or "0". setTargetView detaches the badge from any earlier parent and adds it over
 * the target. When the target's parent is not a FrameLayout, a FrameLayout wrapper is first put in
 * the target's place.
 */
package cn.com.fh21.fhtools.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small red count shown over the top right corner of a target view (setTargetView). Hidden
 * while its text is empty or "0".
 */
public class FeiHuaBadgeView extends TextView {

    public FeiHuaBadgeView(Context context) {
        this(context, null);
    }

    public FeiHuaBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Right-and-top gravity works only inside a FrameLayout, which setTargetView ensures.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
        setLayoutParams(lp);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setPadding((int) (5 * density), 0, (int) (5 * density), 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // A 9 dp radius on an 18 dp minimum size gives a circle for one digit and a pill for
        // longer text.
        background.setCornerRadius(9 * density);
        setBackgroundDrawable(background);
        setMinWidth((int) (18 * density));
        setMinHeight((int) (18 * density));
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // setText("3") shows the badge and setText("0") hides it, but "00" shows it; TextView's
        // constructor also goes through here, so a badge with no text starts hidden.
        setVisibility(text == null || text.length() == 0 || "0".equals(text.toString()) ? View.GONE : View.VISIBLE);
        super.setText(text, type);
    }

    /** Puts the badge over target; a target outside a FrameLayout is wrapped in one first. */
    public void setTargetView(View target) {
        // Removing it first lets setTargetView be called again to move the badge.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // A null target, or one not inside a ViewGroup, leaves the badge detached.
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        // The wrapper takes the target's index and layout params, so the siblings keep their order
        // and the wrapper fills the target's old slot.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        parent.addView(container, index, lp);
        // Inside the wrapper the target gets wrap_content params, and the badge is added last so
        // it draws on top.
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(this);
    }
}

/*
 * Shows an image through a matrix so the user can drag it, pinch-zoom it and double-tap zoom it
 * behind a centred square crop area, then export that square as a bitmap, optionally masked to a
 * circle. The transform set on the view is always baseMatrix followed by suppMatrix:
 * fitImageToCrop builds the base fit once the view has a size, and gestures only edit suppMatrix.
 * Touches pass from onTouch to GestureHandler, which feeds GestureDetector, ScaleGestureDetector
 * and its own drag tracking. Each change goes through applyMatrix, which first shifts the image so
 * it still covers the crop square. fitImageToCrop must have run, through a global layout pass,
 * before getCroppedBitmap, because it sets cropSize.
 */
package cn.com.fh21.qlove.ui.me.personal_website.clipingview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.ui.me.personal_website.ClipingImageActivity;

/**
 * 可缩放、拖动并按正方形区域裁剪图片的ImageView
 */
public class ClipImageView extends ImageView implements
        View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    private static final String TAG = ClipImageView.class.getSimpleName();
    // 控件初始完成标志
    private boolean initialized;
    // 控件的context
    private Context context;
    private final Matrix baseMatrix = new Matrix(); // 图片原始变换矩阵
    private final Matrix drawMatrix = new Matrix(); // 图片做了缩放，平移的变换矩阵
    private final Matrix suppMatrix = new Matrix(); // 一个辅助矩阵，记录手势产生的缩放和平移

    /**
     * Reused by getDisplayRect, so each call overwrites the rectangle returned by the previous
     * call.
     */
    private final RectF displayRect = new RectF();

    /**
     * Scratch array filled by Matrix.getValues in getCurrentScale.
     */
    private final float[] matrixValues = new float[9];

    /**
     * 默认的中间缩放倍率
     */
    public static final float DEFAULT_MID_SCALE = 2.0f;

    /**
     * 默认的最大缩放倍率
     */
    public static final float DEFAULT_MAX_SCALE = 4.0f;
    /**
     * 中间缩放倍率
     */
    private float midScale = DEFAULT_MID_SCALE;

    /**
     * 最大缩放倍率
     */
    private float maxScale = DEFAULT_MAX_SCALE;

    /**
     * 最小缩放倍率
     */
    private float minScale;

    // 保留边缘宽度
    private int cropPadding;

    // 裁剪后的图片的宽和高
    private int cropSize;

    /**
     * Created in the constructor; onTouch passes it every touch event.
     */
    private GestureHandler gestureHandler;

    /**
     * ClipImageView构造器
     */
    public ClipImageView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        // MATRIX scale type is needed so that setImageMatrix controls drawing; other scale types
        // ignore the image matrix.
        super.setScaleType(ScaleType.MATRIX);
        this.context = context;
        setOnTouchListener(this);
        gestureHandler = new GestureHandler(context);
        // The loop below visits only attributes actually set in the layout. When index 0 is
        // absent, cropPadding stays 0 and the crop square spans the full view width.
        TypedArray styleAttrs = context.obtainStyledAttributes(set,
                R.styleable.clipImageView, defStyle, 0);
        final int n = styleAttrs.getIndexCount();
        for (int i = 0; i < n; i++) {
            final int type = styleAttrs.getIndex(i);

            switch (type) {
                case 0:
                    cropPadding = styleAttrs.getDimensionPixelSize(type,
                            (int) TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP, 130, context
                                    .getResources().getDisplayMetrics()));
                    break;
            }
        }
        styleAttrs.recycle();
    }

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    // 初始化图片数据
    public void fitImageToCrop() {
        // Starts at 1, so an image whose short side is at most cropSize cannot be zoomed below the
        // base fit.
        minScale = 1f;
        super.setScaleType(ScaleType.MATRIX);
        Drawable drawable = getDrawable();
        if (drawable == null) {

            return;
        }

        float viewWidth = getWidth();
        float viewHeight = getHeight();
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // 裁剪区域的边长
        cropSize = (int) (viewWidth - cropPadding * 2);
        baseMatrix.reset();
        float widthScale = 1.0f;
        float heightScale = 1.0f;
        // Example with cropSize 820: a 1600x1200 image gives minScale 820/1200 ≈ 0.683 and keeps
        // base scale 1. Pinching out can then shrink it until its short side just fills the
        // square.
        if (height > cropSize && width > cropSize) {
            minScale = (float) cropSize / (width > height ? height : width);
        }
        // When the short side is below cropSize, the base matrix scales the image up uniformly so
        // that side equals cropSize. For example, 600x400 with cropSize 820 gets scale 2.05 and
        // becomes 1230x820.
        if (width > height) {
            if (height < cropSize) {
                baseMatrix.reset();
                widthScale = cropSize / (float) height;
                heightScale = widthScale;
                baseMatrix.setScale(widthScale, heightScale);

            }
        } else {
            if (width < cropSize) {
                baseMatrix.reset();
                widthScale = cropSize / (float) width;
                heightScale = widthScale;
                baseMatrix.setScale(widthScale, heightScale);

            }
        }
        // 设置起始位置
        baseMatrix.postTranslate((viewWidth - (width * widthScale)) / 2F,
                (viewHeight - (height * heightScale)) / 2F);
        // Clears earlier gestures and pushes the new base matrix to the view. initialized is only
        // set when a drawable exists, so onGlobalLayout keeps retrying until there is one.
        resetSuppMatrix();
        initialized = true;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // handleTouch returns true on every path, so the view consumes the whole gesture stream.
        return gestureHandler.handleTouch(event);
    }

    /**
     * 双击时逐帧缩放到目标倍率
     */
    private class ZoomRunnable implements Runnable {

        /**
         * Per-frame multipliers. Zooming from 1 to 2 takes 11 steps (1.07^11 ≈ 2.105) before the
         * final correction.
         */
        static final float ZOOM_IN_FACTOR = 1.07f;
        static final float ZOOM_OUT_FACTOR = 0.93f;
        private final float focalX, focalY;
        private final float targetScale;
        private final float stepFactor;


        public ZoomRunnable(float currentScale,float targetScale, float focalX,
                            float focalY) {
            this.targetScale = targetScale;
            this.focalX = focalX;
            this.focalY = focalY;
            // The direction is fixed at construction. If currentScale equals targetScale, zoom-out
            // is chosen; it stops after one step and the correction restores the scale.
            this.stepFactor =  currentScale < targetScale ? ZOOM_IN_FACTOR : ZOOM_OUT_FACTOR;
        }

        @Override
        public void run() {
            // Each frame scales about the fixed focal point and re-clamps through applyMatrix,
            // which may translate but never changes the scale.
            suppMatrix.postScale(stepFactor, stepFactor, focalX, focalY);
            applyMatrix();
            float currentScale = getCurrentScale();
            // Continues until the target is reached or passed. Once past it, the last multiplier
            // brings the scale back to exactly targetScale, e.g. 2 / 2.105 ≈ 0.95.
            if ((stepFactor > 1f && currentScale < targetScale)
                    || (stepFactor < 1f && targetScale < currentScale)) {
                // Reposted for the next animation frame rather than looping, so each step gets
                // drawn.
                postOnAnimationCompat(ClipImageView.this, this);
            } else {
                final float fixScale = targetScale / currentScale;
                suppMatrix.postScale(fixScale, fixScale, focalX, focalY);
                applyMatrix();
            }
        }
    }

    private class GestureHandler extends GestureDetector.SimpleOnGestureListener
            implements ScaleGestureDetector.OnScaleGestureListener {

        private final ScaleGestureDetector scaleDetector;
        private final GestureDetector gestureDetector;

        private VelocityTracker velocityTracker;
        private boolean isDragging;
        private float lastFocusX;
        private float lastFocusY;
        private final float touchSlop;
        /**
         * Pointer count of the previous event. A change resets drag state and focus, so adding or
         * lifting a finger does not make the image jump.
         */
        private float lastPointerCount;

        public GestureHandler(Context context) {
            scaleDetector = new ScaleGestureDetector(context, this);
            gestureDetector = new GestureDetector(context, this);
            gestureDetector.setOnDoubleTapListener(this);

            final ViewConfiguration configuration = ViewConfiguration
                    .get(context);
            // Minimum movement of the focus, in pixels, before a move counts as a drag.
            touchSlop = configuration.getScaledTouchSlop();
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Keeps the suppMatrix scale within minScale..maxScale. For example, at 3.8 a factor
            // of 1.1 would give 4.18, so it becomes 4 / 3.8 ≈ 1.053. Events that push further past
            // a limit that is already reached are ignored.
            float scale = getCurrentScale();
            float scaleFactor = detector.getScaleFactor();
            boolean scaleDown = (scale < maxScale && scaleFactor > 1.0f)
                    || (scale > minScale && scaleFactor < 1.0f);
            if (getDrawable() == null || !scaleDown) {
                return true;
            }
            if (scale * scaleFactor < minScale) {
                scaleFactor = minScale / scale;
            }
            if (scale * scaleFactor > maxScale) {
                scaleFactor = maxScale / scale;
            }
            // Scales about the view centre rather than the pinch focus; that centre is also the
            // centre of the crop square.
            suppMatrix.postScale(scaleFactor, scaleFactor, getWidth() / 2,
                    getHeight() / 2);
            applyMatrix();

            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true lets the detector deliver onScale for this gesture.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }

        public boolean handleTouch(MotionEvent ev) {

            // When GestureDetector consumes an event, such as a double tap, the scale detector and
            // the drag logic below never see it.
            if (gestureDetector.onTouchEvent(ev)) {
                return true;
            }
            scaleDetector.onTouchEvent(ev);

            // The focus is the average of all pointer positions, so moving the midpoint of a
            // two-finger pinch also pans the image.
            final int pointerCount = ev.getPointerCount();
            float x = 0, y = 0;
            for (int i = 0; i < pointerCount; i++) {
                x += ev.getX(i);
                y += ev.getY(i);
            }
            x = x / pointerCount;
            y = y / pointerCount;
            if (pointerCount != lastPointerCount) {
                isDragging = false;
                if (velocityTracker != null) {
                    velocityTracker.clear();
                }
                lastFocusX = x;
                lastFocusY = y;
            }
            lastPointerCount = pointerCount;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    } else {
                        velocityTracker.clear();
                    }
                    velocityTracker.addMovement(ev);
                    lastFocusX = x;
                    lastFocusY = y;
                    isDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Deltas are measured from the last applied focus, so the translation
                    // accumulates step by step.
                    final float dx = x - lastFocusX, dy = y - lastFocusY;
                    if (!isDragging) {
                        // Once the focus has moved at least touchSlop from its last reset,
                        // dragging stays on until the pointer count changes or a new down arrives.
                        isDragging = (Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop);
                    }
                    if (isDragging) {
                        if (getDrawable() != null) {
                            suppMatrix.postTranslate(dx, dy);
                            applyMatrix();
                        }
                        lastFocusX = x;
                        lastFocusY = y;
                        if (velocityTracker != null) {
                            velocityTracker.addMovement(ev);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Resetting to 0 makes the next ACTION_DOWN count as a pointer change.
                    lastPointerCount = 0;
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent ev) {
            try {
                float scale = getCurrentScale();
                // Cycles the zoom about the view centre: below midScale it goes to midScale, from
                // midScale up to maxScale it goes to maxScale, and otherwise back to minScale. For
                // example, at 2.5 it targets 4; at 4 it returns to minScale.
                float x = getWidth() / 2;
                float y = getHeight() / 2;
                if (scale < midScale) {
                    post(new ZoomRunnable(scale, midScale,x, y));
                } else if (scale >= midScale && scale < maxScale) {
                    post(new ZoomRunnable(scale, maxScale, x,y));
                } else {
                    post(new ZoomRunnable(scale, minScale, x,y));
                }
            } catch (Exception e) {
            }
            return true;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void postOnAnimationCompat(View v, Runnable r) {
        // On older platforms a 16 ms delay approximates one frame at about 60 fps.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            v.postOnAnimation(r);
        } else {
            v.postDelayed(r, 16);
        }
    }

    public final float getCurrentScale() {
        // Reads only the X scale of suppMatrix. This is the gesture zoom relative to the base fit,
        // not the total scale on screen; it is valid because all scaling here is uniform.
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    public void onGlobalLayout() {
        // Runs on every layout pass, so the resume listener is set again each time. The fit runs
        // only until it has succeeded once.
        if (context instanceof ClipingImageActivity) {
            ((ClipingImageActivity) context)
                    .setResumeListener(new ClipImageResumeListener(this));
        }
        if (!initialized) {
            fitImageToCrop();
        }
    }

    /**
     * 返回裁剪后的bitmap
     */
    public Bitmap getCroppedBitmap() {
        // Renders the whole view, with its current matrix, into a bitmap and cuts the centred
        // cropSize square from it. cropSize comes from fitImageToCrop, so that method must run
        // first.
        int width = getWidth();
        int height = getHeight();
        // 取画布宽高，如果没有，则取默认宽高
        if (width == 0) {
            width = 540;
        }
        if (height == 0) {
            height = 854;
        }
        Bitmap canvasBitmap = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        draw(canvas);
        return Bitmap.createBitmap(canvasBitmap, (width - cropSize) / 2,
                (height - cropSize) / 2, cropSize, cropSize);
    }

    // 调整图片位置
    private void keepInsideCrop() {
        // The crop square spans (viewWidth - cropSize)/2 to (viewWidth + cropSize)/2 on x, and
        // likewise on y; any image edge that has moved inside it is pulled back onto it. Example:
        // with view height 1600 and cropSize 820, the top bound is 390, so an image top at 450
        // gives deltaY = -60.
        float deltaY = 0, deltaX = 0;
        RectF rect = getDisplayRect(getDrawMatrix());
        if (rect != null) {
            float viewHeight = getHeight(), viewWidth = getWidth();
            if (rect.top > (viewHeight - cropSize) / 2F) {
                deltaY = (viewHeight - cropSize) / 2F - rect.top;
            }
            // Checked after the top edge, so when the image is shorter than the square the bottom
            // alignment wins.
            if (rect.bottom < (viewHeight + cropSize) / 2F) {
                deltaY = (viewHeight + cropSize) / 2F - rect.bottom;
            }
            if (rect.left > (viewWidth - cropSize) / 2F) {
                deltaX = (viewWidth - cropSize) / 2F - rect.left;
            }
            if (rect.right < (viewWidth + cropSize) / 2F) {
                deltaX = (viewWidth + cropSize) / 2F - rect.right;
            }

            // Only suppMatrix changes here; the caller must still push the result to the view with
            // setImageMatrix.
            suppMatrix.postTranslate(deltaX, deltaY);

        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 观察者监听
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    /**
     * Returns the display rect of the drawable we're displaying
     */
    private RectF getDisplayRect(Matrix matrix) {
        Drawable d = getDrawable();
        if (d != null) {
            displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // Maps the drawable's intrinsic bounds through the matrix to give its rectangle in
            // view coordinates.
            matrix.mapRect(displayRect);
            return displayRect;
        }
        return null;
    }

    private void applyMatrix() {
        // Clamping comes first so that the matrix set on the view already keeps the crop square
        // covered.
        keepInsideCrop();
        setImageMatrix(getDrawMatrix());
    }

    private void resetSuppMatrix() {
        if (suppMatrix != null) {
            suppMatrix.reset();
            setImageMatrix(getDrawMatrix());
        }
    }

    /**
     * 返回原始矩阵与辅助矩阵组合后的变换矩阵
     */
    protected Matrix getDrawMatrix() {
        // postConcat applies suppMatrix after baseMatrix, so gesture translations and focal points
        // are in view coordinates. The same Matrix instance is returned on every call.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /**
     * 将裁剪过的bitmap变为圆形
     */
    public Bitmap toRoundBitmap(Bitmap bitmap) {
        // Portrait or square input keeps the top width×width square; landscape input keeps the
        // horizontally centred height×height square. Example: a 300x200 bitmap gives clip 50, src
        // (50,0,250,200), a 200x200 output and radius 100.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx = 0;
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
        if (width <= height) {
            //正方形处理
            roundPx = width / 2;
            top = 0;
            bottom = width;
            left = 0;
            right = width;
            height = width;
            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        } else {
            roundPx = height / 2;
            float clip = (width - height) / 2;
            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;
            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);//图像中的矩形，规定绘制区域大小
        final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);//图像要绘制在canvas上的矩形
        final RectF rectF = new RectF(dst);
        paint.setAntiAlias(true);//设置抗锯齿
        canvas.drawARGB(0, 0, 0, 0);//将画布填充为透明
        paint.setColor(0xff424242);//设置画笔
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);//绘制圆角矩形
        // A round rect whose radius is half its side is a filled circle. SRC_IN then keeps bitmap
        // pixels only inside that circle and leaves the corners transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));//设置图像的组合模式
        canvas.drawBitmap(bitmap, src, dst, paint);//绘制源文件
        return output;
    }
}

/*
 * Custom view that paints a barcode-scanning overlay: a mask around a frame rectangle taken from
 * CameraHelper (or the whole display), a border, corner marks, a scan line that moves down and
 * wraps, an optional marker over a detected code, and a flashlight icon with caption. While no
 * result bitmap is set, each onDraw schedules another redraw of the frame area 5 ms later, so
 * drawing runs as a self-sustaining animation. In low light the off icon is drawn and its bounds
 * become the touch target that onTouchEvent tests; touches flip the flashlight state and report it
 * to the listener. drawResultBitmap freezes the overlay on an image, and drawViewfinder recycles
 * that image and resumes.
 */
package com.mivaro.hpscamera.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.mivaro.hpscamera.CameraHelper;
import com.mivaro.hpscamera.functions.LightSensorManager;
import com.mivaro.hpscameracentre.R;

/**
 * 取景器
 */

public final class HPSViewfinderView extends View {
    /**
     * 刷新界面的时间
     */
    private static final long ANIMATION_DELAY = 5L;
    /**
     * Alpha 160 of 255, applied to the paint when the result bitmap is drawn over the frame.
     */
    private static final int CURRENT_POINT_OPACITY = 0xA0;
    private static final int MAX_RESULT_POINTS = 20;
    /**
     * Pixels the scan line moves per redraw; together with ANIMATION_DELAY this sets its speed.
     */
    private static final int SPEED = 5; // 扫描条纹移动速度
    /**
     * 四边角宽度
     */
    private static final int CORNER_WIDTH = 10;
    // 一条扫描线上下填充距离
    private static final int MIDDLE_LINE_PADDING = 5;
    // 画点的大小
    private static final int POINT_SIZE = 6;
    // 扫描的透明度序列
    private static final int[] SCANNER_ALPHA = {0, 64, 128, 192, 255, 192, 128, 64};
    // scale
    private static float density;
    // 扫描框区域
    private Rect frame;
    // 有没有画第一条线
    private boolean isFirst;
    // 扫描线移动的位置
    private int slideTop;
    // 遮罩层的画笔
    private Paint paint;
    /**
     * Outline paint for the one-pixel frame border, coloured with frameColor.
     */
    private Paint framePaint;
    // 字体画笔
    private Paint textPaint;
    // qr位置画笔
    private Paint qrPositionPaint;
    // 遮罩层颜色
    private int maskColor;
    // 扫描结果的背景颜色
    private int resultColor;
    // 扫描框的颜色
    private int frameColor;
    // 已识别结果点颜色
    private int resultPointColor;
    // 提示字符
    private String textHint;
    // 扫描结果图片
    private Bitmap resultBitmap;
    // 扫描线
    private Bitmap scanLineBitmap;
    // 四角边长
    private int screenRate;
    // 闪光灯状态图片
    private Bitmap flashLightBitmap;
    // 开闪光灯状态图片
    private Bitmap openFlashLightBitmap;
    // 闪光灯图标区域
    private Rect flashRect;
    /**
     * Bounds of the on icon, recomputed in onDraw while the flashlight is on; touch handling reads
     * only flashRect.
     */
    private Rect flashOpenRect;
    // 关闪光灯状态文字
    private String flashLightCloseText;
    // 开闪光灯状态文字
    private String flashLightOpenText;
    /**
     * Paint for the captions under the flashlight icons, sized like the hint text.
     */
    private Paint flashLightTextPaint;
    // 闪光灯图标距离底部距离
    private float flashLightBottomDistance;
    // 闪光灯文字距离底部距离
    private float flashTextBottomDistance;

    /**
     * Icon gap above the frame bottom in density-independent units; the constructor multiplies it
     * by density, so 50 becomes 150 px at density 3, and TEXT_UNIT 40 becomes 120 px.
     */
    private int UNIT = 50;
    private int TEXT_UNIT = 40;

    // 当前扫描界面ViewFinderView上下文
    private Context mContext;
    // 是否开打闪光灯
    private boolean isOpenFlashLight;
    // 当前扫描也面flash持久化状态
    private boolean lastFlashOpenStatus;
    // flash状态监听器
    private onFlashLightStateChangeListener mOnFlashLightStateChangeListener;
    private boolean isLongDistance;


    /**
     * 开关闪光灯状态监听器
     */
    public interface onFlashLightStateChangeListener {
        /**
         * Called after every handled touch with the resulting state, even when that state did not
         * change.
         */
        void openFlashLight(boolean isOpenFlashLight);
    }

    /**
     * Scaled by density in the constructor: 12 at density 3 gives 36 px text.
     */
    private static final int TEXT_SIZE = 12;
    private static final int TEXT_PADDING_TOP = 40;

    public HPSViewfinderView(Context context) {
        this(context, null);
    }

    public HPSViewfinderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * Reads the viewfinder styleable attributes, falls back to resources for colours, scan-line
     * image and captions, and turns unit constants into pixels with the screen density; the
     * TypedArray is recycled at the end, so every attribute read must come before that.
     */
    public HPSViewfinderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.viewfinder);
        mContext = context;
        //获取屏幕密度
        density = context.getResources().getDisplayMetrics().density;
        // 将dp转换成像素
        screenRate = (int) (20 * density);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        qrPositionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


        Resources resources = getResources();
        // 获取自定义属性和默认值
        maskColor = typedArray.getColor(R.styleable.viewfinder_mask_color, resources.getColor(R.color.black_40_alpha_hps));
        resultColor = typedArray.getColor(R.styleable.viewfinder_result_color, resources.getColor(R.color.result_view_hps));
        frameColor = typedArray.getColor(R.styleable.viewfinder_frame_color, resources.getColor(R.color.color_scan_frame_hps));
        resultPointColor = typedArray.getColor(R.styleable.viewfinder_result_point_color, resources.getColor(R.color.color_scan_frame_hps));

        framePaint.setColor(frameColor);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(1);
        textHint = resources.getString(R.string.scan_tips_hps);
        textPaint.setColor(Color.WHITE);
        // applyDimension with COMPLEX_UNIT_PX returns its value unchanged, so the size is simply
        // TEXT_SIZE times density.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE * density, mContext.getResources().getDisplayMetrics()));
        textPaint.setTypeface(Typeface.create("System", Typeface.BOLD));

        Drawable drawable = typedArray.getDrawable(R.styleable.viewfinder_scan_line_image);

        if (drawable != null) {
            scanLineBitmap = DrawableToBitmap(drawable);
        } else {
            // Without a scan_line_image attribute the bundled scan-line image is used; the cast
            // requires that resource to be a BitmapDrawable.
            scanLineBitmap = ((BitmapDrawable) resources.getDrawable(R.mipmap.zxing_scan_line_hps)).getBitmap();
        }

        flashLightBitmap = ((BitmapDrawable) resources.getDrawable(R.mipmap.scan_flashlight_hps)).getBitmap();
        openFlashLightBitmap = ((BitmapDrawable) resources.getDrawable(R.mipmap.scan_open_flashlight_hps)).getBitmap();
        flashRect = new Rect();
        flashOpenRect = new Rect();
        String closeFlashStr = typedArray.getString(R.styleable.viewfinder_open_flash_str);
        String openFlashStr = typedArray.getString(R.styleable.viewfinder_close_flash_str);

        // The off-state caption comes from the open_flash_str attribute and the on-state caption
        // from close_flash_str, each falling back to a string resource when unset.
        flashLightOpenText = closeFlashStr == null ? resources.getString(R.string.open_flash_light_hps) : closeFlashStr;
        flashLightCloseText = openFlashStr == null ? resources.getString(R.string.close_flash_light_hps) : openFlashStr;
        flashLightTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        flashLightTextPaint.setColor(Color.WHITE);
        flashLightTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE * density, mContext.getResources().getDisplayMetrics()));
        flashLightBottomDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, UNIT * density, mContext.getResources().getDisplayMetrics());
        flashTextBottomDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, TEXT_UNIT * density, mContext.getResources().getDisplayMetrics());
        typedArray.recycle();
    }

    /**
     * Drawable转Bitmap
     */
    private Bitmap DrawableToBitmap(Drawable drawable) {
        // Renders at the drawable's intrinsic size, so a drawable reporting no size (-1) makes
        // createBitmap throw; it keeps alpha with ARGB_8888 unless the drawable reports itself
        // opaque, then uses the smaller RGB_565.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 判断是否需要开启灯光
     */
    private boolean isNeedWeakLight() {
        // Low light means a reading from 0 inclusive up to 5 lux exclusive; negative readings
        // count as not dark.
        float mLux = LightSensorManager.getInstance().getLux();
        return mLux < 5f && mLux >= 0;
    }

    /**
     * 开闪光灯方法
     */
    private boolean openFlashLight(int x, int y) {
        // 每次判断时都将flashRect的副本向外扩展10个像素
        Rect hitRect = new Rect(flashRect);
        // With an icon at (270,400)-(330,460), touches are accepted from (260,390) up to but not
        // including (340,470).
        hitRect.inset(-10, -10);
        // The growth applies to a copy, so flashRect keeps the bounds last set in onDraw.
        return hitRect.contains(x, y);
    }

    public void setWeakLight(boolean isLongDistance) {
    }

    /**
     * Stores the type and the rectangle reference, then redraws; type 0 draws a circle at the
     * rectangle's centre, any other value its outline, and the marker stays until a null rectangle
     * is passed.
     */
    public void drawQRPosition(int type, Rect qr) {
        qrDrawType = type;
        qrRect = qr;
        invalidate();
    }

    /**
     * Draw a bitmap instead of the live scanning display.
     *
     * @param barcode An image of the decoded barcode.
     */
    public void drawResultBitmap(Bitmap barcode) {
        // While this is set, onDraw draws the image and schedules no next frame, so the scan
        // animation stops.
        resultBitmap = barcode;
        invalidate();
    }

    /**
     * Clears the field before recycling so onDraw never draws a recycled bitmap; the bitmap given
     * to drawResultBitmap is recycled here, so callers must not use it afterwards, and invalidate
     * restarts the animation loop.
     */
    public void drawViewfinder() {
        Bitmap resultBitmap = this.resultBitmap;
        this.resultBitmap = null;
        if (resultBitmap != null) {
            resultBitmap.recycle();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fetched on every draw, so a new rectangle from CameraHelper takes effect on the next
        // frame; without one the full display size is used, which can differ from this view's own
        // size.
        frame = CameraHelper.getInstance().getRect();
        if (frame == null) {
            WindowManager window = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = window.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            frame = new Rect(0, 0, size.x, size.y);
        }
        // Puts the scan line at the frame top only on the first draw; later frames continue from
        // where it was.
        if (!isFirst) {
            isFirst = true;
            slideTop = frame.top;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        int frameLeft = frame.left;
        int frameTop = frame.top;
        int frameRight = frame.right;
        int frameBottom = frame.bottom;
        // The mask switches to resultColor while a result image is shown.
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // 绘制四周的阴影部分
        canvas.drawRect(0, 0, width, frameTop, paint);
        // The side and bottom bands start one pixel past the frame edges: with frame
        // (100,200,500,600) on a 600x1000 canvas they cover x 0-100 and 501-600 for y 200-601, and
        // the bottom band y 601-1000.
        canvas.drawRect(0, frameTop, frameLeft, frameBottom + 1, paint);
        canvas.drawRect(frameRight + 1, frameTop, width, frameBottom + 1, paint);
        canvas.drawRect(0, frameBottom + 1, width, height, paint);

        // 绘制边框
        canvas.drawRect(this.frame, framePaint);

        // 绘制识别结果的位置
        if (qrRect != null) {
            // The marker uses the frame colour and a 4 px stroke for the lines; the circle uses
            // the paint's default fill style, so it is a solid disc of radius 40 px.
            qrPositionPaint.setColor(frameColor);
            qrPositionPaint.setStrokeWidth(4);
            if (qrDrawType == 0) {
                canvas.drawCircle(
                        ((qrRect.right - qrRect.left) / 2) + qrRect.left,
                        ((qrRect.bottom - qrRect.top) / 2) + qrRect.top,
                        40,
                        qrPositionPaint);
            } else {
                canvas.drawLine(qrRect.left, qrRect.top, qrRect.right, qrRect.top, qrPositionPaint);
                canvas.drawLine(qrRect.left, qrRect.bottom, qrRect.right,
                        qrRect.bottom, qrPositionPaint);
                canvas.drawLine(qrRect.left, qrRect.top, qrRect.left,
                        qrRect.bottom, qrPositionPaint);
                canvas.drawLine(qrRect.right, qrRect.top, qrRect.right,
                        qrRect.bottom, qrPositionPaint);
            }
        }
        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(CURRENT_POINT_OPACITY);
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
            // 画扫描框边上的角，总共8个部分
                paint.setColor(frameColor);
                // Each corner is two bars inside the frame, one screenRate long and CORNER_WIDTH
                // thick along the top or bottom edge and one along the side; at density 3 each bar
                // is 60 by 10 px.
                canvas.drawRect(frameLeft, frameTop, frameLeft + screenRate,
                        frameTop + CORNER_WIDTH, paint);
                canvas.drawRect(frameLeft, frameTop, frameLeft + CORNER_WIDTH, frameTop
                        + screenRate, paint);
                canvas.drawRect(frameRight - screenRate, frameTop, frameRight,
                        frameTop + CORNER_WIDTH, paint);
                canvas.drawRect(frameRight - CORNER_WIDTH, frameTop, frameRight, frameTop
                        + screenRate, paint);
                canvas.drawRect(frameLeft, frameBottom - CORNER_WIDTH, frameLeft
                        + screenRate, frameBottom, paint);
                canvas.drawRect(frameLeft, frameBottom - screenRate, frameLeft
                        + CORNER_WIDTH, frameBottom, paint);
                canvas.drawRect(frameRight - screenRate, frameBottom - CORNER_WIDTH,
                        frameRight, frameBottom, paint);
                canvas.drawRect(frameRight - CORNER_WIDTH, frameBottom - screenRate,
                        frameRight, frameBottom, paint);

            // 判断是否需要开启闪光灯
            if (isNeedWeakLight() && !isOpenFlashLight) {
                // The icon is centred horizontally with its bottom flashLightBottomDistance above
                // the frame's bottom; this also sets the touch area used by openFlashLight.
                flashRect.left = (width - flashLightBitmap.getWidth()) / 2;
                flashRect.right = (width + flashLightBitmap.getWidth()) / 2;
                flashRect.bottom = (int) (this.frame.bottom - flashLightBottomDistance);
                flashRect.top = (int) (this.frame.bottom - flashLightBottomDistance - flashLightBitmap.getHeight());
                canvas.drawBitmap(flashLightBitmap, null, flashRect, paint);
                Rect rect = new Rect();
                rect.left = (int) ((width - flashLightTextPaint.measureText(flashLightOpenText)) / 2);
                rect.right = (int) ((width + flashLightTextPaint.measureText(flashLightOpenText)) / 2);
                rect.bottom = (int) (this.frame.bottom - flashTextBottomDistance);
                rect.top = rect.bottom - 5;

                // The caption is centred by its measured width, with its baseline 50 px, not
                // scaled by density, below the icon's bottom edge.
                canvas.drawText(flashLightOpenText, rect.left, flashRect.bottom + 50, flashLightTextPaint);
            }

            // 绘制扫描线
            slideTop += SPEED;
            // Wraps back to the top once the line reaches the frame bottom; for a frame spanning y
            // 200 to 600 that happens after 80 frames of 5 px.
            if (slideTop >= frameBottom) {
                slideTop = frameTop;
            }
            Rect lineRect = new Rect();

            lineRect.left = frame.left + MIDDLE_LINE_PADDING;
            lineRect.right = frame.right - MIDDLE_LINE_PADDING;
            // The line image is stretched to the frame width minus 5 px on each side and centred
            // vertically on slideTop, so near the frame edges it can extend past them by up to
            // half its height.
            lineRect.top = this.slideTop - scanLineBitmap.getHeight() / 2;
            lineRect.bottom = this.slideTop + scanLineBitmap.getHeight() / 2;
            canvas.drawBitmap(scanLineBitmap, null, lineRect, paint);
            // The on icon is drawn whenever the flashlight is on, whatever the light level, placed
            // by the same rules as the off icon.
            if (isOpenFlashLight) {
                flashOpenRect.left = (width - openFlashLightBitmap.getWidth()) / 2;
                flashOpenRect.right = (width + openFlashLightBitmap.getWidth()) / 2;
                flashOpenRect.bottom = (int) (this.frame.bottom - flashLightBottomDistance);
                flashOpenRect.top = (int) (this.frame.bottom - flashLightBottomDistance - openFlashLightBitmap.getHeight());
                canvas.drawBitmap(openFlashLightBitmap, null, flashOpenRect, paint);
                Rect rect = new Rect();
                rect.left = (int) ((width - flashLightTextPaint.measureText(flashLightCloseText)) / 2);
                rect.right = (int) ((width + flashLightTextPaint.measureText(flashLightCloseText)) / 2);
                rect.bottom = (int) (this.frame.bottom - flashTextBottomDistance);
                rect.top = rect.bottom - 5;
                canvas.drawText(flashLightCloseText, rect.left, flashOpenRect.bottom + 50, flashLightTextPaint);
            }
            // 只刷新扫描框的内容，其他地方不刷新
            postInvalidateDelayed(ANIMATION_DELAY,
                    frame.left, frame.top,
                    frame.right, frame.bottom);
        }
    }

    /**
     * Marker state written by drawQRPosition and read by onDraw; while qrRect is null no marker is
     * drawn.
     */
    private int qrDrawType = 0;
    private Rect qrRect = null;

    /**
     * Schedules one redraw of the frame area, which resumes the loop only if no result bitmap is
     * set; before the first onDraw, frame is null and nothing happens.
     */
    public void reOnDraw() {
        if (frame != null)
            postInvalidateDelayed(ANIMATION_DELAY,
                    frame.left, frame.top,
                    frame.right, frame.bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // A touch while on always turns the flashlight off; a touch while off turns it on only
        // inside the grown icon bounds.
        isOpenFlashLight = isOpenFlashLight ? false : openFlashLight((int) x, (int) y);
        // Outside low light, where the closed icon is not drawn, the result stays on only if the
        // last reported state was on.
        isOpenFlashLight &= isNeedWeakLight() || lastFlashOpenStatus;

        // lastFlashOpenStatus is only updated when a listener is registered, so without one the
        // low-light check above keeps using its previous value.
        if (mOnFlashLightStateChangeListener != null) {
            lastFlashOpenStatus = isOpenFlashLight;
            mOnFlashLightStateChangeListener.openFlashLight(isOpenFlashLight);
        }
        // Returning false leaves the gesture unconsumed, so the view normally sees only the
        // ACTION_DOWN of each touch and toggles once per tap.
        return false;
    }

    public void setOnFlashLightStateChangeListener(onFlashLightStateChangeListener onFlashLightClickListener) {
        mOnFlashLightStateChangeListener = onFlashLightClickListener;
    }
}

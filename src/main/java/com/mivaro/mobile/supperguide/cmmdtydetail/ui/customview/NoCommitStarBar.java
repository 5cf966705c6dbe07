/*
 * Draws a row of rating stars: the empty drawable in every slot, then a fill image over them up to
 * the current mark, with a partial last star. init reads count, spacing, size and both drawables
 * from RatingBar attributes and turns the fill drawable into a bitmap shader for the paint.
 * setStarMark normalises the mark, notifies the listener and redraws; onMeasure sizes the view to
 * the row.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;

public class NoCommitStarBar extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Bitmap starFillBitmap;
    private Drawable starEmptyDrawable;
    private int starCount = 5;
    private Paint paint;
    private float starMark = 0;
    private int starSize;
    private int starDistance = 0;
    /**
     * When true, setStarMark rounds marks up to whole stars instead of to tenths.
     */
    private boolean integerMark = false;

    private OnStarChangeListener onStarChangeListener;

    public NoCommitStarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NoCommitStarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 26892, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        // Attributes are read by index; starSize must be set before drawableToBitmap runs, since
        // the fill bitmap is made at that size.
        starDistance = (int) mTypedArray.getDimension(1, 0);
        starSize = (int) mTypedArray.getDimension(4, 20);
        starCount = mTypedArray.getInteger(0, 5);
        starEmptyDrawable = mTypedArray.getDrawable(2);
        starFillBitmap = drawableToBitmap(mTypedArray.getDrawable(3));
        mTypedArray.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        if (starFillBitmap != null) {
            // The shader follows the canvas matrix, so translating the canvas in onDraw moves the
            // image along with each filled rectangle.
            paint.setShader(new BitmapShader(starFillBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
    }

    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    public void setStarMark(float mark) {
        if (PatchProxy.proxy(new Object[]{mark}, this, changeQuickRedirect, false, 26893, new Class[]{float.class}, Void.TYPE).isSupported) {
            return;
        }
        if (integerMark) {
            // For example 3.2 becomes 4 here; otherwise 3.26 gives round(32.6) = 33, so 3.3.
            this.starMark = (int) Math.ceil(mark);
        } else {
            this.starMark = Math.round(mark * 10) * 1.0f / 10;
        }
        if (onStarChangeListener != null) {
            onStarChangeListener.onStarChange(starMark);
        }
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.onStarChangeListener = listener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 26894, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the measure specs: size 20, count 5 and spacing 4 give width 5*20 + 4*4 = 116
        // and height 20.
        setMeasuredDimension(starSize * starCount + starDistance * (starCount - 1), starSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 26895, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        if (starFillBitmap == null || starEmptyDrawable == null) {
            return;
        }

        for (int i = 0; i < starCount; i++) {
            starEmptyDrawable.setBounds(i * (starSize + starDistance), 0, i * (starSize + starDistance) + starSize, starSize);
            starEmptyDrawable.draw(canvas);
        }

        // The first star is drawn at the origin, then the canvas shifts one slot per further star.
        if (starMark > 1) {
            canvas.drawRect(0, 0, starSize, starSize, paint);
            if (starMark - (int) starMark == 0) {
                //星星是整数
                for (int i = 1; i < starMark; i++) {
                    canvas.translate(starDistance + starSize, 0);
                    canvas.drawRect(0, 0, starSize, starSize, paint);
                }
            } else {
                //星星未满，需要特殊处理
                for (int i = 1; i < starMark - 1; i++) {
                    canvas.translate(starDistance + starSize, 0);
                    canvas.drawRect(0, 0, starSize, starSize, paint);
                }
                canvas.translate(starDistance + starSize, 0);

                // The fraction is rounded to tenths before scaling to pixels.
                float extrude = Math.round((starMark - (int) starMark) * 10) * 1.0f / 10 * starSize;

                canvas.drawRect(0, 0, extrude, starSize, paint);
            }
        } else {
            // A mark of 1 or less fills part of the first star only, for example 0.5 fills half
            // its width.
            canvas.drawRect(0, 0, starMark * starSize, starSize, paint);
        }

    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 26896, new Class[]{Drawable.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // A null bitmap makes onDraw skip all drawing.
        if (drawable == null) return null;
        Bitmap mBitmap = Bitmap.createBitmap(starSize, starSize, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(mBitmap);
        drawable.setBounds(0, 0, starSize, starSize);
        drawable.draw(mCanvas);
        return mBitmap;
    }

    /**
     * Called from setStarMark with the normalised mark, before the redraw.
     */
    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }
}

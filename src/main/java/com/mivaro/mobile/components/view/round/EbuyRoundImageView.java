/*
 * Rounds the corners of whatever bitmap the view shows. Each image setter wraps its bitmap in a
 * BitmapShader. Once the view has a width and height, setRoundDrawable builds an
 * EbuyRoundShapeDrawable whose EbuyRoundRectShape fills a rounded rectangle with that shader.
 * getRoundRect reproduces the current ScaleType by hand, giving both the shader matrix that places
 * the bitmap in view coordinates and the rectangle the rounding follows. The shader and bitmap
 * size are the state shared by the setters, onSizeChanged and the layout-param hook, so an image
 * set before layout is drawn only when onSizeChanged fires. Each PatchProxy guard returns early
 * when its result reports the call as supported, and getRoundRect then returns that result
 * instead.
 */
package com.mivaro.mobile.components.view.round;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class EbuyRoundImageView extends AppCompatImageView {

    private static final String TAG = "EbuyRoundImageView";
    public static ChangeQuickRedirect changeQuickRedirect;

    private float mBorderSize = 0;
    private int mBorderColor = Color.TRANSPARENT;
    private float mRoundRadiusX = 0;
    private float mRoundRadiusY = 0;
    /**
     * Bit mask of CORNER_ flags naming the corners to round; corners whose bit is clear are drawn
     * square by EbuyRoundRectShape.
     */
    private int mCornerType = CORNER_ALL;
    /**
     * Shader over the current bitmap, paired with that bitmap's pixel size below; when the shader
     * is null, setRoundDrawable logs and does nothing.
     */
    private BitmapShader mBitmapShader;
    private Point mBitmapSize;

    /**
     * Single-bit flags meant to be combined with |, for example CORNER_TOP_ALL is 1 | 2 = 3 and
     * CORNER_ALL is 15.
     */
    public static final int CORNER_TOP_LEFT = 1;
    public static final int CORNER_TOP_RIGHT = 1 << 1;
    public static final int CORNER_TOP_ALL = CORNER_TOP_LEFT | CORNER_TOP_RIGHT;
    public static final int CORNER_BOTTOM_LEFT = 1 << 2;
    public static final int CORNER_BOTTOM_RIGHT = 1 << 3;
    public static final int CORNER_BOTTOM_ALL = CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT;
    public static final int CORNER_LEFT_ALL = CORNER_TOP_LEFT | CORNER_BOTTOM_LEFT;
    public static final int CORNER_RIGHT_ALL = CORNER_TOP_RIGHT | CORNER_BOTTOM_RIGHT;
    public static final int CORNER_ALL = CORNER_TOP_LEFT | CORNER_TOP_RIGHT | CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT;

    public EbuyRoundImageView(Context context) {
        super(context);
    }

    public EbuyRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EbuyRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * set border width
     *
     * @param borderWidth : unit px
     */
    public void setBorderWith(float borderWidth) {
        // Like the radius and corner setters, this only records the value; it reaches the drawable
        // at the next setRoundDrawable, so calling it after the image is shown changes nothing
        // until a rebuild.
        mBorderSize = borderWidth;
    }

    /**
     * set border color
     *
     * @param s : color value
     */
    public void setBorderColor(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 2168, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and that
        // exception reaches the caller.
        setBorderColor(Color.parseColor(s));
    }

    /**
     * set border color
     *
     * @param color : color value
     */
    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    /**
     * set round corner radius value for x and y
     *
     * @param r : radius used for both x and y
     */
    public void setRoundRadius(float r) {
        // A radius of 0 on either axis makes isRoundType false; the value is clamped to half the
        // view size only when the drawable is built.
        mRoundRadiusX = r;
        mRoundRadiusY = r;
    }

    public void setRoundRadius(float rx, float ry) {
        mRoundRadiusX = rx;
        mRoundRadiusY = ry;
    }

    /**
     * set round cone style
     *
     * @param cornerType : value of {@link #CORNER_TOP_LEFT} and so on
     *                   <br>
     *                   default value is {@link #CORNER_ALL}
     */
    public void setRoundType(int cornerType) {
        mCornerType = cornerType;
    }

    @Override
    public void setImageResource(int resId) {
        if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 2169, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An exception, or a resource that decodes to null, falls back to the stock behaviour.
        try {
            // decodeResource returns null for a resource it cannot decode as a bitmap, such as an
            // XML drawable. The null branch then clears the shader state and uses the stock
            // setter.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
            if (bitmap == null) {
                mBitmapShader = null;
                mBitmapSize = null;
                super.setImageResource(resId);
                return;
            }
            // Rounded whatever the radii are, since toRoundDrawable does not check isRoundType.
            toRoundDrawable(bitmap);
        } catch (Exception e) {
            SuningLog.e(TAG, e.getMessage());
            super.setImageResource(resId);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 2170, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        // A BitmapDrawable is rounded only when both radii are positive. The
        // EbuyRoundShapeDrawable that setRoundDrawable passes back in here is not a
        // BitmapDrawable, so it goes to super and does not recurse.
        if (isRoundType() && drawable != null && drawable instanceof BitmapDrawable) {
            toRoundDrawable(((BitmapDrawable) drawable).getBitmap());
        } else {
            super.setImageDrawable(drawable);
        }
    }

    private boolean isRoundType() {
        // Checked only by setImageDrawable; setImageResource, setImageBitmap and setRoundDrawable
        // round regardless.
        return mRoundRadiusX > 0 && mRoundRadiusY > 0;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (PatchProxy.proxy(new Object[]{bm}, this, changeQuickRedirect, false, 2171, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or recycled bitmap clears the image and the shader state instead of rounding.
        toRoundDrawable(bm);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 2172, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        if (SuningLog.logEnabled) {
            SuningLog.d(this, "on size changed : " + w + " , " + h);
        }
        // Rebuilds at every size change with the new size. This is also where an image set before
        // the first layout gets drawn, because toRoundDrawable defers while the size is 0.
        setRoundDrawable(w, h);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 2173, new Class[]{ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs before super.setLayoutParams so that the view receives bitmap-sized dimensions
        // instead of WRAP_CONTENT.
        handleWrapContent(params);
        super.setLayoutParams(params);
    }

    /**
     * 当宽高都是 {@link ViewGroup.LayoutParams#WRAP_CONTENT} 时，手动设置图片的原始宽高。
     *
     * @param params : 宽度信息，仅对 wrap_content 类型参数才进行特殊处理。
     */
    private void handleWrapContent(ViewGroup.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 2174, new Class[]{ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both dimensions must be WRAP_CONTENT and a bitmap size must be known. The params object
        // is rewritten in place with pixel values, for example a 120x80 bitmap gives width 120 and
        // height 80.
        if (params != null && params.width == ViewGroup.LayoutParams.WRAP_CONTENT && params.height == ViewGroup.LayoutParams.WRAP_CONTENT && mBitmapSize != null) {
            if (SuningLog.logEnabled) {
                SuningLog.d(this, "wrap content, set bitmap size.");
            }
            params.width = mBitmapSize.x;
            params.height = mBitmapSize.y;
        }
    }

    /**
     * create round drawable from the origin bitmap and set into view.
     *
     * @param bmp : origin bitmap
     */
    private void toRoundDrawable(Bitmap bmp) {
        if (PatchProxy.proxy(new Object[]{bmp}, this, changeQuickRedirect, false, 2175, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }

        // Clearing both fields keeps a later onSizeChanged from redrawing the previous bitmap.
        if (bmp == null || bmp.isRecycled()) {
            mBitmapShader = null;
            mBitmapSize = null;
            setImageDrawable(null);
            return;
        }
        mBitmapShader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mBitmapSize = new Point(bmp.getWidth(), bmp.getHeight());

        // Without a size there is nothing to scale against, so drawing is left to onSizeChanged.
        // Only the wrap_content sizing is applied now, which can give the view the size it needs.
        if (getWidth() == 0 || getHeight() == 0) {
            handleWrapContent(getLayoutParams());
            return;
        }
        setRoundDrawable(getWidth(), getHeight());
    }

    public void setRoundDrawable(Bitmap bitmap, int width, int height) {
        // Rounds a bitmap against a caller-given size instead of the view's current one. Unlike
        // toRoundDrawable, a null or recycled bitmap is only logged, and the current image and
        // shader stay as they were.
        if (PatchProxy.proxy(new Object[]{bitmap, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 2176, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (bitmap == null || bitmap.isRecycled()) {
            if (SuningLog.logEnabled) {
                SuningLog.e(this, "set round drawable, bitmap is null or recycled.");
            }
            return;
        }
        mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mBitmapSize = new Point(bitmap.getWidth(), bitmap.getHeight());
        setRoundDrawable(width, height);
    }

    private void setRoundDrawable(int width, int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 2177, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (mBitmapShader == null) {
            if (SuningLog.logEnabled) {
                SuningLog.e(this, "set round drawable, but bitmap shader is null.");
            }
            return;
        }

        if (SuningLog.logEnabled) {
            SuningLog.i(this, "set round drawable...");
        }

        // getRoundRect fills this matrix as a side effect. As the shader's local matrix, it maps
        // bitmap pixels into view coordinates, so the filled rectangle shows the bitmap where the
        // scale type would place it.
        Matrix matrix = new Matrix();
        RectF rectF = getRoundRect(width, height, matrix);
        mBitmapShader.setLocalMatrix(matrix);

        // The integer half is used, so a width of 101 caps rx at 50. The fields keep the set radii
        // for later rebuilds.
        int halfWidth = width >> 1;
        float radiusX = mRoundRadiusX;
        float radiusY = mRoundRadiusY;
        // 圆角半径限制在宽高的一半以内
        if (radiusX > halfWidth) {
            radiusX = halfWidth;
        } else if (radiusX < 0) {
            radiusX = 0;
        }
        int halfHeight = height >> 1;
        if (radiusY > halfHeight) {
            radiusY = halfHeight;
        } else if (radiusY < 0) {
            radiusY = 0;
        }

        // A new shape and drawable are made at each rebuild; only the shader is reused across
        // them.
        EbuyRoundRectShape shape = new EbuyRoundRectShape(radiusX, radiusY);
        shape.setRoundType(mCornerType);
        shape.setRoundRect(rectF);
        EbuyRoundShapeDrawable roundShapeDrawable = new EbuyRoundShapeDrawable(shape);
        roundShapeDrawable.getPaint().setShader(mBitmapShader);
        // 抗锯齿
        roundShapeDrawable.getPaint().setAntiAlias(true);
        // 过滤位图
        roundShapeDrawable.getPaint().setFilterBitmap(true);
        roundShapeDrawable.getPaint().setDither(true);
        roundShapeDrawable.setBorderWith(mBorderSize);
        roundShapeDrawable.setBorderColor(mBorderColor);
        // The same shape is handed over again as its concrete type, because the constructor keeps
        // only a plain Shape and the border step calls drawBorder on EbuyRoundRectShape.
        roundShapeDrawable.setRoundRectShape(shape);
        // Intrinsic size equals the view size because getRoundRect has already placed the bitmap
        // in view coordinates.
        roundShapeDrawable.setIntrinsicWidth(width);
        roundShapeDrawable.setIntrinsicHeight(height);
        setImageDrawable(roundShapeDrawable);
    }

    /**
     * set image view's bound is just the correct size of rectangle bitmap, it will simulate every {@link ScaleType}.
     */
    private RectF getRoundRect(int width, int height, Matrix matrix) {
        // Returns the rectangle to round, in view coordinates, and writes the bitmap-to-view
        // transform for the current ScaleType into matrix. With no positive bitmap size, the
        // rectangle stays the whole view and the matrix is untouched.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), matrix}, this, changeQuickRedirect, false, 2178, new Class[]{Integer.TYPE, Integer.TYPE, Matrix.class}, RectF.class);
        if (proxyResult.isSupported) {
            return (RectF) proxyResult.result;
        }

        // Default result is the whole view, which CENTER_CROP and the final FILL branch keep
        // because there the bitmap covers the view.
        RectF roudRect = new RectF(0, 0, width, height);
        if (mBitmapSize != null && mBitmapSize.x > 0 && mBitmapSize.y > 0) {
            RectF bitmapRect = new RectF(0, 0, mBitmapSize.x, mBitmapSize.y);
            ScaleType scaleType = getScaleType();
            if (scaleType == ScaleType.FIT_CENTER) {
                // translate and scale to fit_center. it's correct center in the view rectangle.
                float scale = Math.min(width / (float) mBitmapSize.x, height / (float) mBitmapSize.y);
                // Example: a 100x100 bitmap in a 200x100 view gives scale min(2, 1) = 1, dx 50, dy
                // 0 and a rectangle from 50,0 to 150,100.
                matrix.preScale(scale, scale);
                float dx = (width - mBitmapSize.x * scale) / 2;
                float dy = (height - mBitmapSize.y * scale) / 2;
                matrix.postTranslate(dx, dy);
                float bottom = scale * mBitmapSize.y + dy;

                roudRect.set(dx, dy, scale * mBitmapSize.x + dx, bottom);
            } else if (scaleType == ScaleType.CENTER_INSIDE) {
                // scale to the view bounds

                float scale;
                float dx;
                float dy;
                // A bitmap that fits is kept at its own size and never enlarged. One larger than
                // the view on either side is shrunk by the smaller of the two ratios.
                if (mBitmapSize.x <= width && mBitmapSize.y <= height) {
                    scale = 1.0f;
                } else {
                    scale = Math.min((float) width / (float) mBitmapSize.x,
                            (float) height / (float) mBitmapSize.y);
                }

                float bitmapWidth = mBitmapSize.x * scale;
                float bitmapHeight = mBitmapSize.y * scale;
                // Offsets are rounded to whole pixels, for example a 50x50 bitmap in a 101x100
                // view gives dx = round(25.5) = 26 and dy 25.
                dx = (float) Math.round((width - bitmapWidth) * 0.5f);
                dy = (float) Math.round((height - bitmapHeight) * 0.5f);

                roudRect.set(dx, dy, dx + bitmapWidth, dy + bitmapHeight);
                matrix.setScale(scale, scale);
                matrix.postTranslate(dx, dy);
            } else if (scaleType == ScaleType.CENTER) {
                // No scaling, only centring, so a bitmap larger than the view gives negative
                // offsets: 300 wide in a 200-wide view gives dx -50, and the rectangle reaches
                // past both edges.
                float dx = (float) Math.round((width - mBitmapSize.x) * 0.5f);
                float dy = (float) Math.round((height - mBitmapSize.y) * 0.5f);
                roudRect.set(dx, dy, mBitmapSize.x + dx, mBitmapSize.y + dy);
                matrix.setTranslate(dx, dy);
            } else if (scaleType == ScaleType.CENTER_CROP) {
                float dx = 0f;
                float dy = 0f;
                float scale;
                // Cross-multiplying compares aspect ratios without division; a bitmap wider than
                // the view scales to the view height and is cut left and right. Example: 100x50 in
                // 100x100 gives 10000 > 5000, scale 2 and dx -50.
                if (mBitmapSize.x * height > mBitmapSize.y * width) {
                    // scale to match view height
                    scale = (float) height / mBitmapSize.y;
                    dx = (width - mBitmapSize.x * scale) * 0.5f;
                } else {
                    // scale to match view width
                    scale = (float) width / mBitmapSize.x;
                    dy = (height - mBitmapSize.y * scale) * 0.5f;
                }
                matrix.setScale(scale, scale);
                matrix.postTranslate(Math.round(dx), Math.round(dy));
            } else if (scaleType == ScaleType.MATRIX) {
                // just use origin bitmap's size, dont't use view's bound.
                roudRect.set(0, 0, mBitmapSize.x, mBitmapSize.y);
                // The matrix stays the identity; the view's own image matrix is not read.
                matrix.setScale(1.0f, 1.0f);
                matrix.postTranslate(0.0f, 0.0f);
            } else if (scaleType == ScaleType.FIT_START) {
                // The rectangle is the scaled bitmap anchored at the top-left, and setRectToRect
                // maps the bitmap onto it at that scale. For example 200x100 in 100x100 gives
                // scale 0.5 and a rectangle from 0,0 to 100,50.
                float scale = Math.min(width / (float) mBitmapSize.x, height / (float) mBitmapSize.y);
                roudRect.set(0, 0, mBitmapSize.x * scale, mBitmapSize.y * scale);
                matrix.setRectToRect(bitmapRect, roudRect, Matrix.ScaleToFit.START);
            } else if (scaleType == ScaleType.FIT_END) {
                float scale = Math.min(width / (float) mBitmapSize.x, height / (float) mBitmapSize.y);
                // The leftover width and height become the offsets, anchoring at the bottom-right:
                // 200x100 in 100x100 gives dx 0 and dy 50.
                float dx = width - mBitmapSize.x * scale;
                float dy = height - mBitmapSize.y * scale;
                roudRect.set(dx, dy, width, height);
                matrix.setRectToRect(bitmapRect, roudRect, Matrix.ScaleToFit.END);
            } else {
                // scale to the view bounds
                matrix.setRectToRect(bitmapRect, roudRect, Matrix.ScaleToFit.FILL);
            }
        }
        return roudRect;
    }
}

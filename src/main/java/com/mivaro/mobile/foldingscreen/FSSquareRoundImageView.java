/*
 * Shows an image clipped to a rounded rectangle, with an optional border, inside a square image
 * view. Decoded resources, BitmapDrawable instances and bitmaps are passed to toRoundDrawable. It
 * wraps the bitmap in a clamped BitmapShader and records the bitmap's pixel size, keeping
 * mBitmapShader and mBitmapSize set or cleared together. setRoundDrawable then scales that shader
 * to a target width and height, clamps the radii and installs a RoundShapeDrawable that paints
 * with it. If the view has no size yet, the build waits for onSizeChanged, which rebuilds from the
 * stored shader on every size change.
 */
package com.mivaro.mobile.foldingscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.commonview.shape.RoundRectShape;
import com.mivaro.mobile.commonview.shape.RoundShapeDrawable;
import com.mivaro.mobile.components.view.SquareImageView;

public class FSSquareRoundImageView extends SquareImageView{
    /**
     * 边框大小
     */
    private float mBorderSize = 0;
    /**
     * 边框颜色
     */
    private int mBorderColor = 0;
    /**
     * 圆角弧度x
     */
    private float mRoundRadiusX = 0;
    /**
     * 圆角弧度y
     */
    private float mRoundRadiusY = 0;
    /**
     * 图片大小
     */
    private Point mBitmapSize;
    /**
     * 图片渲染
     */
    private BitmapShader mBitmapShader;
    /**
     * 圆角类别
     * 1 四个角全圆角  2 上边圆角  3 下边圆角  4 左边圆角  5 右边圆角
     */
    private int mRoundType = TYPE_ROUND_NORMAL;
    /**
     * 圆角类型 1 四个角全圆角
     */
    public static final int TYPE_ROUND_NORMAL = 1;
    /**
     * 圆角类型 2 上边圆角
     */
    public static final int TYPE_ROUND_TOP = 2;
    /**
     * 圆角类型 3 下边圆角
     */
    public static final int TYPE_ROUND_BOTTOM = 3;
    /**
     * 圆角类型 4 左边圆角
     */
    public static final int TYPE_ROUND_LEFT = 4;
    /**
     * 圆角类型 5 右边圆角
     */
    public static final int TYPE_ROUND_RIGHT = 5;
    /**
     * Read by the PatchProxy.proxy checks at the top of most methods here; when a check reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public FSSquareRoundImageView(Context context) {
        super(context);
    }

    public FSSquareRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FSSquareRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置边框宽度,0不显示边框
     *
     * @param borderWidth 边框宽度
     */
    public void setBorderWith(float borderWidth) {
        // Only stored; it reaches the screen at the next setRoundDrawable(width, height) rebuild,
        // which runs on a new image or a size change, not on this call.
        mBorderSize = borderWidth;
    }

    /**
     * 设置边框颜色
     *
     * @param borderColor 颜色String格式
     */
    public void setBorderColor(String borderColor) {
        if (PatchProxy.proxy(new Object[]{borderColor}, this, changeQuickRedirect, false, 17737, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and that
        // exception reaches the caller.
        setBorderColor(Color.parseColor(borderColor));
    }

    /**
     * 设置边框颜色
     *
     * @param color 颜色int格式
     */
    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    /**
     * 设置圆角弧度
     *
     * @param radius 弧度值
     */
    public void setRoundRadius(float radius) {
        // Like the other style setters, this does not redraw; the clamping to half the width and
        // height happens later in setRoundDrawable.
        mRoundRadiusX = radius;
        mRoundRadiusY = radius;
    }

    /**
     * 设置圆角弧度
     *
     * @param radiusX x方向弧度
     * @param radiusY y方向弧度
     */
    public void setRoundRadius(float radiusX, float radiusY) {
        mRoundRadiusX = radiusX;
        mRoundRadiusY = radiusY;
    }

    /**
     * 设置圆角类型
     *
     * @param roundType <br>
     *                  {@link #TYPE_ROUND_NORMAL 四个角全圆角}<br>
     *                  {@link #TYPE_ROUND_TOP 上边圆角}<br>
     *                  {@link #TYPE_ROUND_BOTTOM 下边圆角}<br>
     *                  {@link #TYPE_ROUND_LEFT 左边圆角}<br>
     *                  {@link #TYPE_ROUND_RIGHT 右边圆角}<br>
     */
    public void setRoundType(int roundType) {
        // Stored without checking the range; it is handed unchanged to RoundRectShape at the next
        // rebuild.
        mRoundType = roundType;
    }

    @Override
    public void setImageResource(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 17738, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any Exception while decoding or rounding, or a null decode result, falls back to the
        // unrounded resource via the superclass.
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
            if (null == bitmap) {
                // Clearing the shader matters because onSizeChanged rebuilds from mBitmapShader;
                // if it were left set, a resize would replace this plain resource with the
                // previous rounded image.
                mBitmapShader = null;
                mBitmapSize = null;
                super.setImageResource(resId);
                return;
            }
            toRoundDrawable(bitmap);
        } catch (Exception e) {
            super.setImageResource(resId);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 17739, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a BitmapDrawable can be rounded, because the bitmap is needed for the shader; null
        // and any other drawable type go to the superclass unchanged.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            toRoundDrawable(((BitmapDrawable) drawable).getBitmap());
        } else {
            super.setImageDrawable(drawable);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 17740, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or recycled bitmap is not rejected here; toRoundDrawable clears the stored shader
        // and removes the displayed image.
        toRoundDrawable(bitmap);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 17741, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
         // This is where an image set before layout first gets drawn: toRoundDrawable skipped the
         // build while the width or height was 0, and the stored shader is now scaled to the new w
         // and h.
         setRoundDrawable(w, h);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 17742, new Class[]{ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs before the superclass so that the params it stores already carry the bitmap's size
        // in place of WRAP_CONTENT.
        handleWrapContent(params);
        super.setLayoutParams(params);
    }

    /**
     * 处理wrap_content情况
     */
    private void handleWrapContent(ViewGroup.LayoutParams params) {
        // Acts only when both dimensions are WRAP_CONTENT and a bitmap is known, and it changes
        // the given params object in place: a 300x200 bitmap sets width 300 and height 200.
        if (null != params && params.width == ViewGroup.LayoutParams.WRAP_CONTENT && params.height == ViewGroup.LayoutParams.WRAP_CONTENT && mBitmapSize != null) {
            params.width = mBitmapSize.x;
            params.height = mBitmapSize.y;
        }
    }

    /**
     * 设置圆角drawable
     *
     * @param bitmap
     */
    private void toRoundDrawable(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 17743, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == bitmap || bitmap.isRecycled()) {
            mBitmapShader = null;
            mBitmapSize = null;
            // null is not a BitmapDrawable, so this reaches the superclass and clears the
            // displayed image.
            setImageDrawable(null);
        } else {
            mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            mBitmapSize = new Point(bitmap.getWidth(), bitmap.getHeight());
            // With no size yet, a build would scale the shader to 0. So only the size is recorded,
            // the current wrap_content params may be resized to the bitmap, and onSizeChanged
            // builds the drawable later.
            if (getWidth() == 0 || getHeight() == 0) {
                handleWrapContent(getLayoutParams());
            } else {
                setRoundDrawable(getWidth(), getHeight());
            }
        }
    }

    /**
     * 设置圆角bitmap
     *
     * @param bitmap
     * @param width
     * @param height
     */
    public void setRoundDrawable(Bitmap bitmap, int width, int height) {
       if (PatchProxy.proxy(new Object[]{bitmap, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 17744, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
           return;
        }
        // Unlike toRoundDrawable, this uses the caller's width and height instead of the view's,
        // and ignores a null or recycled bitmap so the image already shown stays in place.
        if (null != bitmap && !bitmap.isRecycled()) {
            mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            mBitmapSize = new Point(bitmap.getWidth(), bitmap.getHeight());
            setRoundDrawable(width, height);
        }
    }

    private void setRoundDrawable(int width, int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 17745, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With no shader nothing changes. When it is set, mBitmapSize is also set, because both
        // fields are always assigned and cleared together.
        if (mBitmapShader != null) {
            //按求bitmap缩放
            Matrix matrix = new Matrix();
            // Scales each axis on its own, so the aspect ratio is not kept: a 200x100 bitmap in a
            // 100x100 view gets scale 0.5 on x and 1.0 on y and fills the square.
            matrix.preScale(((float) width) / mBitmapSize.x, ((float) height) / mBitmapSize.y);
            mBitmapShader.setLocalMatrix(matrix);
            //圆角不能超过边框的一半
            float radiusX = mRoundRadiusX;
            float radiusY = mRoundRadiusY;
            // The radius is capped at half the side using integer halving: with width 101 and
            // radius 80, the cap is 101 >> 1 = 50, so radiusX becomes 50. A negative radius
            // becomes 0.
            if (radiusX > (width >> 1)) {
                radiusX = (width >> 1);
            } else if (radiusX < 0) {
                radiusX = 0;
            }
            if (radiusY > (height >> 1)) {
                radiusY = (height >> 1);
            } else if (radiusY < 0) {
                radiusY = 0;
            }
            //shape形状
            RoundRectShape roundRectShape = new RoundRectShape(radiusX, radiusY);
            roundRectShape.setRoundType(mRoundType);
            //shape渲染
            RoundShapeDrawable drawable = new RoundShapeDrawable(roundRectShape);
            // The paint fills the shape with the scaled bitmap, so the bitmap shows only inside
            // the rounded outline.
            drawable.getPaint().setShader(mBitmapShader);
            //设置边框
            drawable.setBorderWith(mBorderSize);
            drawable.setBorderColor(mBorderColor);
            //重新构造RoundRectShape，以改变比例
            drawable.setRoundRectShape(roundRectShape);
            // The intrinsic size is set to the target size, not the bitmap's pixel size, so the
            // drawable reports the size it was scaled to.
            drawable.setIntrinsicWidth(width);
            drawable.setIntrinsicHeight(height);
            // This goes through this class's setImageDrawable, which rounds only BitmapDrawable
            // instances and otherwise hands the drawable to the superclass for display.
            setImageDrawable(drawable);
        }
    }

}

/*
 * Shows any bitmap image as an oval whose bitmap is scaled to fill the view, optionally with a
 * border ring. Every image setter funnels into toCircleDrawable, which stores a clamped
 * BitmapShader and the bitmap's pixel size. If the view has no size yet, the size only rewrites
 * WRAP_CONTENT layout params. Otherwise, and again on each onSizeChanged, setCircleDrawable wraps
 * the shader in a StrokeShapeDrawable sized to the view. Non-bitmap drawables bypass all of this
 * and go to ImageView unchanged.
 */
package com.mivaro.mobile.commonview;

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
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 圆形 Image View.<br><br>
 *
 */
public class CircleImageView extends ImageView {

    /**
     * Copied into each StrokeShapeDrawable that setCircleDrawable builds. A width of zero means
     * the drawable draws no ring.
     */
    private float mBorderSize = 0;
    private int mBorderColor = 0;

    /**
     * 图片着色器，填充颜色，图片
     */
    private BitmapShader mBitmapShader;

    // 当图片通过setImageBitmap等方式设置时，将图片尺寸记录在这里
    private Point mBitmapSize;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置边线宽度，在下次生成圆形图片时生效。
     *
     * @param borderWidth 边线宽度
     *
     */
    public void setBorderWith(float borderWidth) {
        this.mBorderSize = borderWidth;
    }

    /**
     *
     * @param color 颜色字符串，如"#33fefe"
     */
    public void setBorderColor(String color) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, and then
        // nothing is stored.
        setBorderColor(Color.parseColor(color));
    }

    public void setBorderColor(int color) {
        this.mBorderColor = color;
    }

    @Deprecated
    public void setBorderPadding(float borderPadding) {
    }

    @Override
    public void setImageResource(int resId) {
        try {
            // If decoding throws or yields no bitmap, the resource is handed to the plain ImageView path unrounded.
            Bitmap resMap = BitmapFactory.decodeResource(getResources(), resId);
            if (resMap == null) {
                // Clearing the shader keeps a later onSizeChanged from drawing the previous image
                // over this resource.
                mBitmapShader = null;
                mBitmapSize = null;
                super.setImageResource(resId);
                return;
            }
            toCircleDrawable(resMap);
        } catch (Exception e) {
            super.setImageResource(resId);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Only bitmap-backed drawables are rounded. The StrokeShapeDrawable that setCircleDrawable
        // passes back in takes the else branch, which keeps that call from recursing.
        if (null != drawable && drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            toCircleDrawable(bitmapDrawable.getBitmap());
        } else {
            super.setImageDrawable(drawable);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A null or recycled bitmap clears the image instead of throwing.
        toCircleDrawable(bm);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh){
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilds the oval for the new size from the stored shader, and does nothing when no
        // bitmap image is set.
        setCircleDrawable(w, h);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Runs before the superclass stores the params, so the stored params already carry the
        // bitmap size.
        handleWrapContent(params);
        super.setLayoutParams(params);
    }

    /**
     * 如果处理的是WRAP_CONTENT，手动计算它的大小
     * @param params
     */
    private void handleWrapContent(ViewGroup.LayoutParams params) {
        if (null == params) {return;}
        // 检查是否是WRAP_CONTENT，如果是，在调用setImageBitmap等函数时测量并记录了bitmap大小，直接使用
        if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT && params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (null != mBitmapSize) {
                // The params object is changed in place. For example, a 120x80 bitmap turns
                // WRAP_CONTENT in both directions into 120x80; params with only one side set to
                // WRAP_CONTENT are left as they are.
                params.width = mBitmapSize.x;
                params.height = mBitmapSize.y;
            }
        }
    }

    /**
     * 指定图片转化为圆形bitmap
     * @param bm
     */
    private void toCircleDrawable(Bitmap bm) {
        if (bm == null || bm.isRecycled()) {
            mBitmapShader = null;
            mBitmapSize = null;
            setImageDrawable(null);
            return ;
        }
        // 将bitmap存储好，供setLayoutParams使用
        mBitmapShader = new BitmapShader(bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Kept so that setCircleDrawable can compute scale factors and handleWrapContent can size
        // the params later.
        mBitmapSize = new Point(bm.getWidth(), bm.getHeight());

        if (getWidth() == 0 || getHeight() == 0) {// 在测量阶段被设置图片，无法直接进行图片的setBounds，因此延迟至setLayoutParams。
            // Once the view gets a real size, onSizeChanged draws the oval from the shader stored
            // above.
            handleWrapContent(getLayoutParams());
        } else {
            setCircleDrawable(getWidth(), getHeight());
        }
    }

    /**
     * 为图片的屏幕空间设置圆形图片，w，h是该getWidth()，getHeight()
     *
     */
    private void setCircleDrawable(int w, int h) {
        if (mBitmapShader == null) {return;}

        Matrix mShaderMatrix = new Matrix();
        // 缩放图片，使其填满w，h大小
        mShaderMatrix.preScale((float) w / mBitmapSize.x, (float) h / mBitmapSize.y);
        mBitmapShader.setLocalMatrix(mShaderMatrix);

        StrokeShapeDrawable dr = new StrokeShapeDrawable(new OvalShape());
        dr.getPaint().setShader(mBitmapShader);
        dr.setBorderWith(mBorderSize);
        dr.setBorderColor(mBorderColor);
        // The intrinsic size matches the view, so the oval's bounds line up with the area the
        // shader was scaled to.
        dr.setIntrinsicWidth(w);
        dr.setIntrinsicHeight(h);
        this.setImageDrawable(dr);
    }
}

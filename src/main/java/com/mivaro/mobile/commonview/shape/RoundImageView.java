/*
 * ImageView that redraws bitmaps as a rounded rectangle with an optional border. setImageBitmap,
 * setImageResource and bitmap drawables go through toRoundDrawable, which wraps the bitmap in a
 * BitmapShader and records its pixel size. Bitmap drawables take this path only when both radii
 * are above zero. setRoundDrawable then turns the shader into a RoundShapeDrawable sized to the
 * view, either at once when the view already has a size or later from onSizeChanged. The border,
 * radius and round type setters only store values, which take effect the next time an image is set
 * or the size changes.
 */
package com.mivaro.mobile.commonview.shape;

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
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * <Strong>实现功能：</Strong>
 * <br/>实现带边框的圆角图片显示<br/>
 * <Strong>注意：</Strong>
 * <br/>圆角大小以px为数量单位<br/>
 *
 */
public class RoundImageView extends ImageView {
    /**
     * These values must match the constants in RoundRectShape, because the int is passed on
     * unchanged.
     */
    public static final int TYPE_ROUND_NORMAL = 1;
    public static final int TYPE_ROUND_TOP = 2;
    public static final int TYPE_ROUND_BOTTOM = 3;
    public static final int TYPE_ROUND_LEFT = 4;
    public static final int TYPE_ROUND_RIGHT = 5;

    public static ChangeQuickRedirect changeQuickRedirect;

    private float mBorderSize = 0;
    private int mBorderColor = Color.TRANSPARENT;

    private float mRoundRadiusX = 0;
    private float mRoundRadiusY = 0;
    private int mRoundType = TYPE_ROUND_NORMAL;

    /**
     * This is set and cleared together with mBitmapSize, so mBitmapSize is non-null whenever this
     * is. setRoundDrawable relies on that when it divides by the size.
     */
    private BitmapShader mBitmapShader;
    private Point mBitmapSize;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置边框的宽度
     * @param borderWith 以px为单位
     */
    public void setBorderWith(float borderWith) {
        mBorderSize = borderWith;
    }

    /**
     * 设置边框颜色
     * @param borderColor 16新进制的颜色值,例如:#000000或#FF000000
     */
    public void setBorderColor(String borderColor) {
        if (PatchProxy.proxy(new Object[]{borderColor}, this, changeQuickRedirect, false, 462, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
        // nothing here catches it.
        setBorderColor(Color.parseColor(borderColor));
    }

    /**
     * 设置边框颜色
     * @param borderColor 10进制的颜色值,例如:Color.BLACK.如需使用color文件夹下的颜色值需调用此方法getResources().getColor(R.color.colorPrimary)
     */
    public void setBorderColor(int borderColor) {
        this.mBorderColor = borderColor;
    }

    /**
     * 设置圆角
     * @param radius 圆角大小.以px为单位
     */
    public void setRoundRadius(float radius) {
        mRoundRadiusX = radius;
        mRoundRadiusY = radius;
    }

    /**
     * 设置圆角
     * @param radiusX X轴上的圆角
     * @param radiusY Y轴上的圆角
     */
    public void setRoundRadius(float radiusX, float radiusY) {
        mRoundRadiusX = radiusX;
        mRoundRadiusY = radiusY;
    }

    /**
     * 设置圆角类型
     *
     * @param roundType
     *      <li>{@link #TYPE_ROUND_NORMAL}</li>
     *      <li>{@link #TYPE_ROUND_TOP}</li>
     *      <li>{@link #TYPE_ROUND_BOTTOM}</li>
     *      <li>{@link #TYPE_ROUND_LEFT}</li>
     *      <li>{@link #TYPE_ROUND_RIGHT}</li>
     */
    public void setRoundType(int roundType) {
        mRoundType = roundType;
    }

    @Override
    public void setImageResource(int resId) {
        if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 463,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        try {
            // decodeResource returns null for resources that are not bitmaps, such as vector or
            // shape XML. Those resources fall back to the plain ImageView path without rounding.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
            if (null == bitmap) {
                mBitmapShader = null;
                mBitmapSize = null;
                super.setImageResource(resId);
                return;
            }
            toRoundDrawable(bitmap);
        } catch (Exception e) {
            // Any failure while decoding or rounding falls back to showing the resource unrounded.
            super.setImageResource(resId);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 464, new Class[]{Drawable.class},
                void.class).isSupported) {
            return;
        }

        // When either radius is zero, or the drawable is not a BitmapDrawable, the drawable is
        // shown as given. The RoundShapeDrawable built in setRoundDrawable is not a
        // BitmapDrawable, so passing it back through here ends in the superclass call instead of
        // looping.
        if (isRoundType() && null != drawable && drawable instanceof BitmapDrawable) {
            toRoundDrawable(((BitmapDrawable) drawable).getBitmap());
        } else {
            super.setImageDrawable(drawable);
        }
    }

    private boolean isRoundType() {
        return mRoundRadiusX > 0 && mRoundRadiusY > 0;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (PatchProxy.proxy(new Object[]{bm}, this, changeQuickRedirect, false, 465, new Class[]{Bitmap.class},
                void.class).isSupported) {
            return;
        }
        // Unlike setImageDrawable, this rounds even when both radii are 0, which gives a
        // square-cornered shader drawable.
        toRoundDrawable(bm);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{w, h, oldw, oldh}, this,
                changeQuickRedirect, false, 466, new Class[]{int.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilds the drawable at the new size, so a bitmap set before layout first appears here
        // on the first size change.
        setRoundDrawable(w, h);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 467,
                new Class[]{ViewGroup.LayoutParams.class}, void.class).isSupported) {
            return;
        }
        // This runs before the superclass stores the params, so a request that is WRAP_CONTENT in
        // both dimensions becomes the bitmap's pixel size.
        handleWrapContent(params);
        super.setLayoutParams(params);
    }

    private void handleWrapContent(ViewGroup.LayoutParams params){
        // Edits the passed object in place, and only when both width and height are WRAP_CONTENT
        // and a bitmap size is known. For a 200x100 bitmap the params become 200 by 100 px. A
        // request with only one WRAP_CONTENT dimension is left unchanged.
        if (null != params && params.width == ViewGroup.LayoutParams.WRAP_CONTENT
                && params.height == ViewGroup.LayoutParams.WRAP_CONTENT){
            //当图片的大小为WRAP_CONTENT时,使用图片的宽高作为设置值
            if(mBitmapSize != null){
                params.width = mBitmapSize.x;
                params.height = mBitmapSize.y;
            }
        }
    }

    private void toRoundDrawable(Bitmap bm) {
        if (PatchProxy.proxy(new Object[]{bm}, this, changeQuickRedirect, false, 468, new Class[]{Bitmap.class},
                void.class).isSupported) {
            return;
        }
        if (null != bm && !bm.isRecycled()) {
            mBitmapShader = new BitmapShader(bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            mBitmapSize = new Point(bm.getWidth(),bm.getHeight());
            // While the view has no size, no drawable is set here. The params are adjusted in
            // place without a new layout request, and the image appears once onSizeChanged builds
            // it.
            if (getWidth() == 0 || getHeight() == 0){
                //视图尚未有宽高时,按LayoutParams处理WRAP_CONTENT
                handleWrapContent(getLayoutParams());
            } else {
                setRoundDrawable(getWidth(),getHeight());
            }
        } else {
            mBitmapShader = null;
            mBitmapSize = null;
            // This goes through the override, where null skips the rounding branch and clears the
            // image.
            setImageDrawable(null);
        }
    }

    /**
     * Builds the drawable for the given size instead of the view's size, and the next
     * onSizeChanged rebuilds it at the view's real size. A null or recycled bitmap leaves the
     * current shader and image unchanged.
     */
    public void setRoundDrawable(Bitmap bm,int w,int h) {
        if (PatchProxy.proxy(new Object[]{bm, w, h}, this, changeQuickRedirect, false,
                469, new Class[]{Bitmap.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        if (null != bm && !bm.isRecycled()) {
            mBitmapShader = new BitmapShader(bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            mBitmapSize = new Point(bm.getWidth(),bm.getHeight());
        } else {
            return;
        }
        setRoundDrawable(w,h);
    }

    private void setRoundDrawable(int w, int h){
        if (PatchProxy.proxy(new Object[]{w, h}, this, changeQuickRedirect, false, 470,
                new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }

        if (null == mBitmapShader) {
            return;
        }

        Matrix ma = new Matrix();
        // Each axis is scaled separately, which stretches the bitmap to fill w by h. For example,
        // a 100x50 bitmap in a 200x200 view gets factors of 2 and 4.
        ma.preScale(w / (float)mBitmapSize.x, h / (float)mBitmapSize.y);
        mBitmapShader.setLocalMatrix(ma);

        // Radii are clamped to half the view size for this drawable only. Radius 40 at width 60
        // becomes 30 and is 40 again after the view grows to width 200.
        float radiusWidth = (w >> 1);
        // Halving uses a shift, so an odd width of 201 gives a limit of 100. Negative radii are
        // raised to 0.
        float radiusX = mRoundRadiusX;
        float radiusY = mRoundRadiusY;

        if (radiusX > radiusWidth){
            radiusX = radiusWidth;
        } else if (radiusX < 0){
            radiusX = 0;
        }

        float radiusHeight = (h >> 1);

        if (radiusY > radiusHeight){
            radiusY = radiusHeight;
        } else if (radiusY < 0){
            radiusY = 0;
        }

        // The same shape instance fills the image and draws the border, so both use the same
        // clamped radii and round type.
        RoundRectShape rrs = new RoundRectShape(radiusX, radiusY);
        rrs.setRoundType(mRoundType);
        RoundShapeDrawable roundDrawable = new RoundShapeDrawable(rrs);
        roundDrawable.getPaint().setShader(mBitmapShader);
        roundDrawable.getPaint().setAntiAlias(true);
        roundDrawable.getPaint().setFilterBitmap(true);
        roundDrawable.getPaint().setDither(true);

        //设置边框
        roundDrawable.setBorderWith(mBorderSize);
        roundDrawable.setBorderColor(mBorderColor);
        roundDrawable.setRoundRectShape(rrs);

        // The intrinsic size equals the target size, so ImageView measures and scales the drawable
        // as exactly w by h.
        roundDrawable.setIntrinsicWidth(w);
        roundDrawable.setIntrinsicHeight(h);
        setImageDrawable(roundDrawable);
    }
}

/*
 * An ImageView that shows bitmaps through a rounded-rectangle drawable backed by a BitmapShader.
 * The image setters pass bitmaps to toRoundDrawable, which stores the shader and the bitmap's
 * pixel size. setRoundDrawable then scales the shader to the target width and height, clamps the
 * radii and installs a HomeRoundShapeDrawable carrying the corner mask and border settings. While
 * the view still has zero size, that step waits for onSizeChanged. Radius, corner-type and border
 * setters only store values, which take effect at the next rounding pass.
 */
package com.mivaro.mobile.components.view;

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

@SuppressWarnings("ALL")
public class HomeRoundImageView extends ImageView {
	public static ChangeQuickRedirect changeQuickRedirect;

	private float mBorderSize = 0.0f;
	private int mBorderColor = 0;
	private float mRoundRadiusX = 0.0f;
	private float mRoundRadiusY = 0.0f;
	/**
	 * Null means there is no bitmap to round; setRoundDrawable then does nothing.
	 */
	private BitmapShader mBitmapShader;
	/**
	 * The bitmap's pixel size, used for the shader scale and for wrap_content sizing.
	 */
	private Point mBitmapSize;
	private int mCornerType = CORNER_ALL;
	/**
	 * Corner types are bit flags: 1 top-left, 2 top-right, 4 bottom-left, 8 bottom-right; the
	 * others are their ORs, e.g. CORNER_LEFT_ALL 5 = 1 | 4 and CORNER_ALL 15 = all four.
	 */
	public static final int CORNER_TOP_LEFT = 1;
	public static final int CORNER_TOP_RIGHT = 2;
	public static final int CORNER_TOP_ALL = 3;
	public static final int CORNER_BOTTOM_LEFT = 4;
	public static final int CORNER_LEFT_ALL = 5;
	public static final int CORNER_BOTTOM_RIGHT = 8;
	public static final int CORNER_RIGHT_ALL = 10;
	public static final int CORNER_BOTTOM_ALL = 12;
	public static final int CORNER_ALL = 15;
	
	public HomeRoundImageView(Context context) {
		super(context);
	}

	public HomeRoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeRoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setBorderWith(float width){
		mBorderSize = width;
	}
	
	public void setBorderColor(String color) {
		// Robust patch hook, as in every proxied method here: a supporting patch replaces the
		// body.
		if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 1749, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}

		// The string goes through Color.parseColor, so it must be a form that call accepts, such
		// as "#RRGGBB"; otherwise parseColor throws.
		setBorderColor(Color.parseColor(color));
	}

	public void setBorderColor(int color){
		mBorderColor = color;
	}
	
	public void setRoundRadius(float radius){
		mRoundRadiusX = radius;
		mRoundRadiusY = radius;
	}
	
	public void setRoundRadius(float radiusX, float radiusY){
		mRoundRadiusX = radiusX;
		mRoundRadiusY = radiusY;
	}
	
	public void setRoundType(int roundType) {
		mCornerType = roundType;
	}

	public void setImageResource(int resId) {
		if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 1750, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}

		// Any exception while decoding or rounding, or a null decode result, falls back to the
		// plain resource.
		try {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
			if (bitmap == null) {
				// Clearing the shader keeps a later onSizeChanged from redrawing the previous
				// bitmap.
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

	public void setImageDrawable(Drawable drawable) {
		if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 1751, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
			return;
		}

		 // Only BitmapDrawables are rounded, and only when both radii are positive. Anything else,
		 // including the HomeRoundShapeDrawable that setRoundDrawable installs, goes straight to
		 // ImageView, which keeps that call from looping back here.
		 if (isRoundType() && drawable != null && drawable instanceof BitmapDrawable) {
	            Bitmap mBitmap = ((BitmapDrawable) drawable).getBitmap();
	            toRoundDrawable(mBitmap);
	        } else {
	            super.setImageDrawable(drawable);
	        }
	}

	private boolean isRoundType() {
		return  mRoundRadiusX > 0 && mRoundRadiusY > 0;
	}

	public void setImageBitmap(Bitmap bitmap) {
		if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 1752, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
			return;
		}

		// Unlike setImageDrawable, this rounds even when the radii are zero; a zero radius draws
		// square corners.
		toRoundDrawable(bitmap);
	}

	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 1753, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}

		super.onSizeChanged(w, h, oldw, oldh);
		// Rebuilds the drawable at the new size; a bitmap set while the view still measured 0 is
		// first drawn here.
		setRoundDrawable(w,h);
	}


	public void setLayoutParams(ViewGroup.LayoutParams params) {
		if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 1754, new Class[]{ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
			return;
		}

		// The params object is changed before super stores it, so the bitmap size becomes the
		// fixed size.
		handleWrapContent(params);
		super.setLayoutParams(params);
	}

	private void handleWrapContent(ViewGroup.LayoutParams layoutParams) {
		// Both dimensions must be WRAP_CONTENT and a bitmap known: a 200x120 bitmap turns the
		// params into 200 by 120 pixels, changed in place.
		if (layoutParams != null && layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT && layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT && mBitmapSize != null) {
			layoutParams.width = mBitmapSize.x;
			layoutParams.height = mBitmapSize.y;
		}
	}

	private void toRoundDrawable(Bitmap bitmap) {
		if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 1755, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
			return;
		}

		// A null or recycled bitmap clears the stored state and empties the image.
		if (bitmap == null || bitmap.isRecycled()) {
			mBitmapShader = null;
			mBitmapSize = null;
			setImageDrawable(null);
			return;
		}

		mBitmapShader  = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		mBitmapSize = new Point(bitmap.getWidth(), bitmap.getHeight());

		// Before layout the view size is 0, so only the layout params are adjusted, in place on
		// the current object, and onSizeChanged does the rounding later.
		if (getWidth() == 0 || getHeight() == 0) {
			handleWrapContent(getLayoutParams());
			return;
		}

		setRoundDrawable(getWidth(), getHeight());
	}

	/**
	 * Unlike toRoundDrawable, this uses the caller's size rather than the view's, and silently
	 * ignores a null or recycled bitmap, leaving the current image.
	 */
	public void setRoundDrawable(Bitmap bitmap, int w, int h) {
		if (PatchProxy.proxy(new Object[]{bitmap, new Integer(w), new Integer(h)}, this, changeQuickRedirect, false, 1756, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}

		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}

		mBitmapShader  = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		mBitmapSize = new Point(bitmap.getWidth(), bitmap.getHeight());
		setRoundDrawable(w, h);
	}
	
	private void setRoundDrawable(int w, int h) {
		if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h)}, this, changeQuickRedirect, false, 1757, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}

		if (mBitmapShader == null) {
			return;
		}

		Matrix matrix = new Matrix();
		// Scales each axis independently: a 100x50 bitmap in a 300x150 view gives 3 by 3, while a
		// 100x100 bitmap gives 3 by 1.5 and is stretched.
		matrix.preScale((float) w  / mBitmapSize.x, (float) h / mBitmapSize.y);
		mBitmapShader.setLocalMatrix(matrix);

		// Clamp radii to half of the view size
		float radiusX = mRoundRadiusX;
		float radiusY = mRoundRadiusY;
		// w >> 1 is half the width rounded down: with w 101 and radius 80, radiusX becomes 50; a
		// negative radius becomes 0.
		if (radiusX > (w >> 1)) {
			radiusX = (w >> 1);
		} else if (radiusX < 0) {
			radiusX = 0;
		}

		if (radiusY > (h >> 1)) {
			radiusY = (h >> 1);
		} else if (radiusY < 0) {
			radiusY = 0;
		}

		HomeRoundRectShape roundRectShape = new HomeRoundRectShape(radiusX, radiusY);
		roundRectShape.setRoundType(mCornerType);
		HomeRoundShapeDrawable shapeDrawable = new HomeRoundShapeDrawable(roundRectShape);
		shapeDrawable.getPaint().setShader(mBitmapShader);
		shapeDrawable.getPaint().setAntiAlias(true);
		shapeDrawable.getPaint().setFilterBitmap(true);
		shapeDrawable.getPaint().setDither(true);
		shapeDrawable.setBorderWith(mBorderSize);
		shapeDrawable.setBorderColor(mBorderColor);
		shapeDrawable.setRoundRectShape(roundRectShape);
		// ImageView sizes the drawable from these intrinsic dimensions; matching w and h keeps it
		// the same size the shader was scaled to.
		shapeDrawable.setIntrinsicWidth(w);
		shapeDrawable.setIntrinsicHeight(h);
		// The shape drawable is not a BitmapDrawable, so setImageDrawable hands it to ImageView
		// unchanged.
		setImageDrawable(shapeDrawable);
	}
}

/*
 * A ShapeDrawable that paints its shape with the inherited paint first. Then, when the stroke
 * width is positive and a HomeRoundRectShape has been set, it passes a separate stroke paint and
 * the drawable's bounds to that shape's drawBorder. Both constructors build the stroke paint with
 * zero width and color 0. No border call happens until setBorderWith gives it a positive width.
 */
package com.mivaro.mobile.components.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HomeRoundShapeDrawable extends ShapeDrawable {
	public static ChangeQuickRedirect changeQuickRedirect;

	private Paint mBorderPaint;

	/**
	 * Kept apart from the constructor's Shape, and only set via setRoundRectShape;
	 * HomeRoundImageView passes the same object to both.
	 */
	private HomeRoundRectShape mRoundRectShape;

	public HomeRoundShapeDrawable() {
		super();
		init();
	}

	public HomeRoundShapeDrawable(Shape shape) {
		super(shape);
		init();
	}
	
	private void init() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1759, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		mBorderPaint = new Paint();
		mBorderPaint.setAntiAlias(true);
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(0.0f);
		mBorderPaint.setColor(0);
	}


	public void setBorderWith(float width){
		if (PatchProxy.proxy(new Object[]{new Float(width)}, this, changeQuickRedirect, false, 1760, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
			return;
		}

		// A width of 0 or less turns off the drawBorder call in draw.
		mBorderPaint.setStrokeWidth(width);
	}

	public void setBorderColor(String color) {
		if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 1761, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}

		setBorderColor(Color.parseColor(color));
	}

	public void setBorderColor(int color){
		if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 1762, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}

		mBorderPaint.setColor(color);
	}


	public void setRoundRectShape(HomeRoundRectShape roundRectShape) {
		mRoundRectShape = roundRectShape;
	}

	public void draw(Canvas canvas) {
		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 1763, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
			return;
		}

		// The shape fill is drawn first, so anything drawBorder paints lies on top of it.
		super.draw(canvas);

		if (mBorderPaint.getStrokeWidth() > 0 && mRoundRectShape != null) {
			mRoundRectShape.drawBorder(canvas, mBorderPaint, getBounds());
		}
	}
}

/*
 * An ImageView that draws its normal content into an offscreen bitmap, erases the top-left and
 * top-right corners to a rounded shape, then copies the bitmap to the real canvas. init prepares
 * two paints: a DST_OUT paint that erases whatever it covers, and a plain paint for the final
 * copy. onDraw runs the corner methods after super.onDraw so they cut into the already drawn
 * image. Each corner method builds a path covering only the sliver between the square corner and a
 * quarter arc, and fills it with the erasing paint.
 */
package com.mivaro.mobile.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 带圆角的ImageView
 *
 */
public class MsgSecertImageView extends ImageView{
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Corner radius in pixels along y and x. Each corner path reaches this far from the edges,
	 * with its arc taken from an oval box twice this size.
	 */
	private int roundHeight = 20;
	private int roundWidth = 20;

	private Paint mPaint;
	private Paint mPaint2;

	public MsgSecertImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public MsgSecertImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MsgSecertImageView(Context context) {
		super(context);
		init();
	}

	private void init() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,33082,new Class[0],Void.TYPE).isSupported){
        }else {
            mPaint = new Paint();
            mPaint.setColor(Color.WHITE);
            mPaint.setAntiAlias(true);
            // DST_OUT clears destination pixels wherever this paint draws. Only the paint's alpha
            // matters, so opaque white erases fully.
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

            mPaint2 = new Paint();
            // No xfermode, so the finished bitmap is drawn normally.
            mPaint2.setXfermode(null);
        }
	}

	@Override
	public void onDraw(Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{canvas},this,changeQuickRedirect,false,33083,new Class[]{Canvas.class},Void.TYPE).isSupported){
        }else {
            // Bitmap.createBitmap rejects zero or negative sizes, so nothing is drawn before the
            // view has a size.
            if (getWidth() <= 0 || getHeight() <= 0) {
                return;
            }
            // A new ARGB bitmap is allocated on every draw; it needs an alpha channel so the
            // erased corners become transparent.
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(bitmap);
            // The image content must be drawn first so the corner paths erase from it on the same
            // canvas.
            super.onDraw(canvas2);

            drawLeftUp(canvas2);
            drawRightUp(canvas2);

            canvas.drawBitmap(bitmap, 0, 0, mPaint2);
            // Freed right after the copy; the next draw allocates a fresh bitmap.
            bitmap.recycle();

        }
	}

	/**
	 * 绘制左上角
	 *
	 * @param canvas
	 */
	private void drawLeftUp(Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{canvas},this,changeQuickRedirect,false,33084,new Class[]{Canvas.class},Void.TYPE).isSupported){
        }else {
            Path path = new Path();
            // From (0, roundHeight) to the corner (0, 0), then to (roundWidth, 0). The arc runs
            // back counter-clockwise from -90° to -180°, so with radius 20 it curves from (20, 0)
            // to (0, 20) and the closed path is just the corner sliver.
            path.moveTo(0, roundHeight);
            path.lineTo(0, 0);
            path.lineTo(roundWidth, 0);
            path.arcTo(new RectF(0, 0, roundWidth * 2, roundHeight * 2), -90, -90);
            path.close();
            canvas.drawPath(path, mPaint);
        }
	}

	/**
	 * 绘制左下角
	 *
	 * @param canvas
	 */
	private void drawLeftDown(Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{canvas},this,changeQuickRedirect,false,33085,new Class[]{Canvas.class},Void.TYPE).isSupported){
        }else {
            Path path = new Path();
            // Bottom-left version: the arc runs from 90° to 180°, from (roundWidth, height) to (0,
            // height - roundHeight).
            path.moveTo(0, getHeight() - roundHeight);
            path.lineTo(0, getHeight());
            path.lineTo(roundWidth, getHeight());
            path.arcTo(new RectF(0, getHeight() - roundHeight * 2, 0 + roundWidth * 2, getHeight()), 90, 90);
            path.close();
            canvas.drawPath(path, mPaint);
        }
	}

	/**
	 * 绘制右下角
	 *
	 * @param canvas
	 */
	private void drawRightDown(Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{canvas},this,changeQuickRedirect,false,33086,new Class[]{Canvas.class},Void.TYPE).isSupported){
        }else {
            Path path = new Path();
            // Bottom-right version: the arc runs from 0° to 90°, from (width, height -
            // roundHeight) to (width - roundWidth, height).
            path.moveTo(getWidth() - roundWidth, getHeight());
            path.lineTo(getWidth(), getHeight());
            path.lineTo(getWidth(), getHeight() - roundHeight);
            path.arcTo(new RectF(getWidth() - roundWidth * 2, getHeight() - roundHeight * 2, getWidth(), getHeight()), 0, 90);
            path.close();
            canvas.drawPath(path, mPaint);
        }
	}

	/**
	 * 绘制右上角
	 *
	 * @param canvas
	 */
	private void drawRightUp(Canvas canvas) {
        if(PatchProxy.proxy(new Object[]{canvas},this,changeQuickRedirect,false,33087,new Class[]{Canvas.class},Void.TYPE).isSupported){
        }else {
            Path path = new Path();
            // Top-right version: the arc runs from -90° to 0°, from (width - roundWidth, 0) to
            // (width, roundHeight).
            path.moveTo(getWidth(), roundHeight);
            path.lineTo(getWidth(), 0);
            path.lineTo(getWidth() - roundWidth, 0);
            path.arcTo(new RectF(getWidth() - roundWidth * 2, 0, getWidth(), 0 + roundHeight * 2), -90, 90);
            path.close();
            canvas.drawPath(path, mPaint);
        }
	}
}

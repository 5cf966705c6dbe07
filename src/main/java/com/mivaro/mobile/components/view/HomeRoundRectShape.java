/*
 * A shape that fills rect() as a rounded rectangle with radii rx and ry. It then paints rx-by-ry
 * squares with the same paint over each corner the corner-type mask leaves out, so only the chosen
 * corners appear rounded.
 */
package com.mivaro.mobile.components.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.shapes.RectShape;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HomeRoundRectShape extends RectShape {
	public static ChangeQuickRedirect changeQuickRedirect;

	private float rx = 0.0f, ry = 0.0f;
	private int mCornerType = HomeRoundImageView.CORNER_ALL;

	public HomeRoundRectShape(float rx, float ry) {
		this.rx = rx;
		this.ry = ry;
	}

	public void setRoundType(int roundType) {
		mCornerType = roundType;
	}

	public void draw(Canvas canvas, Paint paint) {
		if (PatchProxy.proxy(new Object[]{canvas, paint}, this, changeQuickRedirect, false, 1758, new Class[]{Canvas.class, Paint.class}, Void.TYPE).isSupported) {
			return;
		}

		RectF rRect = new RectF(rect());
		canvas.drawRoundRect(rRect, rx, ry, paint);
        // Square off the corners that are not meant to be rounded
        int noRoundType = HomeRoundImageView.CORNER_ALL ^ mCornerType;
        // XOR with CORNER_ALL (15) gives the unset bits: CORNER_TOP_ALL 3 yields 12, so only the
        // two bottom corners are squared. Left and top patches start at 0 because RectShape keeps
        // rect() at the origin.
        if ((noRoundType & HomeRoundImageView.CORNER_TOP_LEFT) != 0) {
            canvas.drawRect(0, 0, rx, ry, paint);
        }
        if ((noRoundType & HomeRoundImageView.CORNER_TOP_RIGHT) != 0) {
            canvas.drawRect(rRect.right - rx, 0, rRect.right, ry, paint);
        }
        
        if ((noRoundType & HomeRoundImageView.CORNER_BOTTOM_LEFT) != 0) {
            canvas.drawRect(0, rRect.bottom - ry, rx, rRect.bottom, paint);
        }
        if ((noRoundType & HomeRoundImageView.CORNER_BOTTOM_RIGHT) != 0) {
            canvas.drawRect(rRect.right - rx, rRect.bottom - ry, rRect.right, rRect.bottom, paint);
        }
	}

	public void drawBorder(Canvas canvas, Paint paint ,Rect bounds) {

	}
}

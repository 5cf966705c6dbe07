/*
 * Clips its children to a rectangle whose bottom corners are rounded. The radius is fixed in the
 * constructor from the screen width, and the clip path is rebuilt on each size change and applied
 * around child drawing.
 */
package com.mivaro.mobile.components.view.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * <p>
 * 项目名称：Components
 */
public class RadiusFrameLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int radiu = 35;

    private Path mPath = new Path();
    private RectF mRect = new RectF();

    public RadiusFrameLayout(Context context) {
        this(context, null);
    }

    public RadiusFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        /**
         * 计算圆角半径
         */
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        // The radius is 18 on a 720 px-wide screen and grows in proportion: 1080 px gives 27, and
        // 360 px gives 9.
        radiu = (int) ((width / 720.0 * 18) + 0.5);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 2143, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        mPath.reset();
        // Starting the rect one radius above the top pushes the upper rounded corners outside the
        // view, so only the bottom two show.
        mRect.set(0.0F, -radiu, w, h);
        mPath.addRoundRect(mRect, radiu, radiu, Path.Direction.CW);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2144, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The clip wraps only super.dispatchDraw, so children are clipped but not the layout's own
        // background. save and restore keep the clip from affecting later drawing.
        canvas.save();
        canvas.clipPath(mPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}

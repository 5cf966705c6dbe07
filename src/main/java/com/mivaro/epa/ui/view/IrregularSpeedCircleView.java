/*
 * Draws a ring from two stroked arcs with a bitmap in the middle. The highlighted arc's tail and
 * head advance by different steps each frame, so it stretches and shrinks while it rotates, and a
 * plain arc covers the rest of the circle. Each onDraw advances the angles through refreViewAngle,
 * draws, then queues message 0 for 40 ms later on a main-looper handler. That handler's invalidate
 * brings the next onDraw, so the loop feeds itself until onDetachedFromWindow clears the queue.
 * Sizes and colours are read once in initView, and onMeasure imposes the side they give.
 */
package com.mivaro.epa.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.example.ui.R;

/**
 * 非匀速圆形ProgressBar
 *
 */
public class IrregularSpeedCircleView extends View {

    Bitmap bitmap;
    int colornormal;
    int colorIrregular;
    int innerSize;
    int ringSize;
    int outerSize;
    RectF rectF2;
    RectF rectF;
    float density;
    int irregularAngleStart = 0;   //非匀速圆开始角度
    int irregularAngleMove = 0;   //非匀速圆移动角度
    int irregularAngleEnd = 45; //非匀速圆停留角度end = start + move;
    /**
     * Multiplier for the fast end during a stretch or shrink phase. It is reset to 0 when a phase
     * starts, then counts 1, 2, 3, 4 and is capped at UNIFROM_ANGLE_SPEED, so that end moves 5,
     * 10, 15, 20, 20 degrees.
     */
    int i = 0;


    /**
     * 加速或减速阶段，角度变化值范围 [45-210]
     */
    public final int TRANSMITION_SPEED = 5;
    /**
     * Serves both as the slow end's step while the sweep is held at a bound and as the cap on i.
     */
    public final int UNIFROM_ANGLE_SPEED = 4;
    public final int RANGE_START = 45;
    public final int RANGE_END = 210;

    /**
     * 是否进入加减速阶段
     */
    boolean flagSpeedChange = true;

    /**
     * 是否进入加速阶段
     * true:加速
     * false:减速
     */
    boolean flagSpeedDeOrIn = true;

    public IrregularSpeedCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public IrregularSpeedCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    /**
     * The drawable efb is used unless imageId names a non-zero resource. Dimensions are rounded to
     * whole pixels with +0.5, and colours left unset stay 0, which draws transparent.
     */
    private void initView(Context context, AttributeSet attrs) {
        density = context.getApplicationContext().getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.irregularCircle);
        bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.efb);
        int N = ta.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.irregularCircle_imageId) {
                int imageid = ta.getResourceId(attr, 0);
                if (imageid != 0) {
                    bitmap = BitmapFactory.decodeResource(this.getResources(), imageid);
                }
            } else if (attr == R.styleable.irregularCircle_normalcolor) {
                colornormal = Color.parseColor(ta.getString(attr));
            } else if (attr == R.styleable.irregularCircle_irregularcolor) {
                colorIrregular = Color.parseColor(ta.getString(attr));
            } else if (attr == R.styleable.irregularCircle_innerSize) {
                float size = ta.getDimension(attr, 0f);
                innerSize = (int) (size + 0.5);
            } else if (attr == R.styleable.irregularCircle_ringSize) {
                float size = ta.getDimension(attr, 0f);
                ringSize = (int) (size + 0.5);
            }
        }
        // Example: innerSize 100 and ringSize 10 give outerSize 120 and a view side of 140. The
        // arc outline is (10,10)-(130,130), and the stroke is centred on it, so the 10-pixel ring
        // spans 5 to 135.
        outerSize = innerSize + ringSize * 2;
        rectF = new RectF(ringSize, ringSize, outerSize + ringSize, outerSize + ringSize);
        // The quarter uses integer division before widening, so a side of 140 puts the bitmap at
        // (35,35)-(105,105), the middle half of the view.
        float dataleft = (outerSize + ringSize * 2) / 4;
        float datarigh = 3 * dataleft;
        rectF2 = new RectF(dataleft, dataleft, datarigh, datarigh);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        //设置是否使用抗锯齿功能，会消耗较大资源，绘制图形速度会变慢。
        p.setAntiAlias(true);
        p.setStrokeWidth(ringSize);
        refreViewAngle();
        //最重要的就是画图了，画笔的颜色自己看着搞，第一个参数是所画矩形的边界，第二个是开始角度，相对于三点钟方向的夹角，第三个是该画弧的角度~
        p.setColor(colorIrregular);
        // Both arcs share one rectangle and together sweep 360 degrees. For example, start 350 and
        // end 20 give a 30-degree highlight and a plain arc of 330 degrees from 20.
        canvas.drawArc(rectF, irregularAngleStart % 360, irregularAngleMove, false, p);
        p.setColor(colornormal);
        canvas.drawArc(rectF, irregularAngleEnd, 360 - irregularAngleMove, false, p);
        canvas.drawBitmap(bitmap, null, rectF2, p);
        // Clearing first keeps at most one frame queued even when other invalidations also run
        // onDraw, so the pace stays near 25 frames a second.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 40);
    }

    /**
     * Cycles through four phases: shrink, hold at the low bound, stretch, hold at the high bound.
     * From 0 and 45 the first call only sets flagSpeedChange false. The low hold then grows the
     * gap to 46, and the next call starts shrinking.
     */
    private void refreViewAngle() {

        // Keeping both angles in [0,360) lets the wrap test below work. Start can pass 360 again
        // after this frame's step, hence the % 360 in onDraw.
        this.irregularAngleStart %= 360;
        this.irregularAngleEnd %= 360;
        // The fast end steps i*5 and the slow end 5, so the gap changes by 0, 5, 10, 15, 15
        // degrees per frame. Once the gap leaves [45,210], the flag flips to a hold phase.
        if (flagSpeedChange) {
            if (flagSpeedDeOrIn && irregularAngleMove >= RANGE_START && irregularAngleMove <= RANGE_END) {
                i = i + 1 > UNIFROM_ANGLE_SPEED ? UNIFROM_ANGLE_SPEED : i + 1;
                irregularAngleStart += 1 * TRANSMITION_SPEED;
                irregularAngleEnd += i * TRANSMITION_SPEED;
            } else if (!flagSpeedDeOrIn && irregularAngleMove >= RANGE_START && irregularAngleMove <= RANGE_END) {
                i = i + 1 > UNIFROM_ANGLE_SPEED ? UNIFROM_ANGLE_SPEED : i + 1;
                irregularAngleStart += i * TRANSMITION_SPEED;
                irregularAngleEnd += 1 * TRANSMITION_SPEED;
            } else {
                flagSpeedChange = !flagSpeedChange;
            }
        } else if (irregularAngleMove >= RANGE_END) {
            irregularAngleStart += 1 * TRANSMITION_SPEED;
            irregularAngleEnd += 1 * UNIFROM_ANGLE_SPEED;
        } else if (irregularAngleMove <= RANGE_START) {
            irregularAngleStart += 1 * UNIFROM_ANGLE_SPEED;
            irregularAngleEnd += 1 * TRANSMITION_SPEED;
        } else {
            i = 0;
            flagSpeedChange = !flagSpeedChange;
            flagSpeedDeOrIn = !flagSpeedDeOrIn;
        }
        // Clockwise gap from tail to head, in (0,360]. Equal angles give 360, and start 350 with
        // end 20 gives 30.
        irregularAngleMove = irregularAngleEnd > irregularAngleStart ? irregularAngleEnd - irregularAngleStart : (irregularAngleEnd - irregularAngleStart) + 360;

    }

    Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                invalidate();
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        if (null != handler) {
            // Drops any queued frame, so the redraw chain stops once the view is detached.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces any XML size with the computed side on every measure, 140 in the example above.
        // The default measure then uses the specs it was given.
        ViewGroup.LayoutParams params = this.getLayoutParams();
        params.height = outerSize + ringSize * 2;
        params.width = outerSize + ringSize * 2;
        setLayoutParams(params);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

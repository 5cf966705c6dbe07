/*
 * Draws a prize wheel on a SurfaceView from a background thread. surfaceCreated builds paints and
 * image slots through init and starts the thread, and run calls draw about every 100 ms until
 * surfaceDestroyed clears isRunning. Each frame paints the background color and bitmap, then
 * mItemCount sectors in two alternating colors starting at mStartAngle, each with its name along
 * the arc and its image at half the radius, and then advances mStartAngle by mSpeed. startDial and
 * startDial(position) set the speed, and stopDial makes draw take one degree off it per frame
 * until it reaches zero.
 */
package com.mivaro.mobile.supperguide.homepage.banner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.homepage.main.bean.ConfigureBean;

import java.util.List;

/**
 * 大转盘
 * SurfaceView+Canvas+Thread实现
 */
public class LuckyPanView extends SurfaceView implements SurfaceHolder.Callback,Runnable {
    /**
     * Shared by every PatchProxy.proxy call below; when a call reports isSupported, the method
     * returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private SurfaceHolder mHolder;    //与SurfaceView相关的
    private Canvas mCanvas;

    private Thread mDrawThread;    //绘制的线程
    /**
     * Volatile because surfaceDestroyed clears it on the UI thread while run polls it on the draw
     * thread; the loop ends after the frame in progress.
     */
    private volatile boolean isRunning;    //线程的控制开关

    private String[] mAwardsName;     //大转盘的文字
    private String[] mAwardsImgs;      //奖品图片
    /**
     * init and draw index the name and image arrays from 0 to mItemCount - 1, so the arrays given
     * to setResource need at least this many entries.
     */
    private int mItemCount = 8;    //一共有多少个转盘

    private Bitmap mBcgBitmap;            //背景图片
    private Bitmap[] mImgsBitmap;        //每一个item的图片

    private Paint mArcPaint;            //绘制弧
    private Paint mTextPaint;        //绘制text

    private RectF mRange = new RectF();    //绘制时的范围
    /**
     * Set in onMeasure and copied into mRange by init, so init must run after measuring for the
     * sectors to have any size.
     */
    private int mDia;    //圆（盘块）的直径

    private volatile float mStartAngle = 0;    //滚动的角度，使用volatile考虑多线程

    private int mPadding;    //padding
    private int mCenter;    //转盘中心的X、Y

    //配置信息
    private String platePartColor1 = "#FFFFFFFF";
    private String platePartColor2 = "#FFFFEFC8";
    private String bgColor = "#ffffb300";
    private ConfigureBean mConfigureBean = new ConfigureBean();

    /**
     * 开始滚动所需要的参数
     */
    private volatile boolean isShouldEnd;    //停止所需的条件
    /**
     * Degrees added to mStartAngle per frame; draw and the start/stop methods change it only while
     * holding the lock on this view.
     */
    private volatile double mSpeed; //滚动的速率

    public LuckyPanView(Context context) {
        this(context, null);
    }

    public LuckyPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBcgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_lucky_pan_view);

        mHolder = getHolder();
        mHolder.addCallback(this);

        //可获得焦点
        setFocusable(true);
        setFocusableInTouchMode(true);
        //屏幕常亮
        setKeepScreenOn(true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 30022, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Forces a square from the smaller measured side, and only the left padding is read, then
        // used on every side: a 600 x 800 measure with padding 30 gives width 600, mDia 540 and
        // mCenter 300.
        int width = Math.min(getMeasuredWidth(), getMeasuredHeight());

        mPadding = getPaddingLeft();
        mDia = width - 2 * mPadding;
        mCenter = width / 2;

        setMeasuredDimension(width, width);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 30023, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        //初始化绘制圆弧的画笔
        init();
        //开启线程
        isRunning = true;
        mDrawThread = new Thread(this);
        mDrawThread.start();
    }

    public void setConfigureBean(ConfigureBean configureBean) {
        if (PatchProxy.proxy(new Object[]{configureBean}, this, changeQuickRedirect, false, 30024, new Class[]{ConfigureBean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mConfigureBean = configureBean;
        // A tag matching the first description sets both sector colors and the wheel bitmap; one
        // matching the second sets the canvas color. Colors are parsed only in draw, so a
        // malformed string throws there each frame and is caught.
        List<ConfigureBean.Tag> cTag = configureBean.getData().getYHJDZP().getTag();
        for (int index = 0; index < cTag.size(); index++) {
            if (cTag.get(index).getElementDesc().equals("yhj_cjy_zpsz")) {//盘面设置
                if (GeneralUtils.isNotNull(cTag.get(index).getColor())) {
                    platePartColor1 = cTag.get(index).getColor();
                }
                if (GeneralUtils.isNotNull(cTag.get(index).getProductSpecialFlag())) {
                    platePartColor2 = cTag.get(index).getProductSpecialFlag();
                }
                if (GeneralUtils.isNotNull(cTag.get(index).getPicUrl()) && GeneralUtils.isNotNull(cTag.get(index).getDomain())) {
                    // Loads the wheel bitmap from domain + picUrl asynchronously; the bundled
                    // drawable from the constructor stays in use until it arrives, and a failed
                    // load decodes that drawable again.
                    Glide.with(getContext())
                            .asBitmap()
                            .load(cTag.get(index).getDomain() + cTag.get(index).getPicUrl())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    if (PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, 30030, new Class[]{Bitmap.class, Transition.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    mBcgBitmap = resource;
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    if (PatchProxy.proxy(new Object[]{errorDrawable}, this, changeQuickRedirect, false, 30031, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    super.onLoadFailed(errorDrawable);
                                    mBcgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_lucky_pan_view);
                                }
                            });
                }
            }else if (cTag.get(index).getElementDesc().equals("yhj_cjy_bjsz")){//背景设置
                if (GeneralUtils.isNotNull(cTag.get(index).getColor())) {
                    bgColor = cTag.get(index).getColor();
                }
            }
        }
    }

    public void setResource(String[] mAwardsName, String[] mAwardsImgs) {
        if (PatchProxy.proxy(new Object[]{mAwardsName, mAwardsImgs}, this, changeQuickRedirect, false, 30025, new Class[]{String[].class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        this.mAwardsName = mAwardsName;
        this.mAwardsImgs = mAwardsImgs;
        // Rebuilds paints, mRange and image slots for the new arrays; surfaceCreated calls init
        // again, restarting the loads.
        init();
    }

    /**
     * 初始化绘制圆弧的画笔
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30026, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //设置圆弧的画笔
        mArcPaint = new Paint();
        mArcPaint.setAntiAlias(true);
        mArcPaint.setDither(true);
        //设置文字的画笔
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                getResources().getDimension(R.dimen.public_space_18px), getResources()
                        .getDisplayMetrics()));
        //圆弧的矩形区域
        mRange = new RectF(mPadding, mPadding, mPadding + mDia, mPadding + mDia);
        // A fresh array whose slots stay null until their load completes or fails, a failure
        // getting a default image; draw skips null slots.
        mImgsBitmap = new Bitmap[mItemCount];

        //初始化图片
        for (int i = 0; i < mItemCount; i++) {
            final int finalI = i;
            Glide.with(getContext())
                    .asBitmap()
                    .load(mAwardsImgs[i])
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, 30032, new Class[]{Bitmap.class, Transition.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            mImgsBitmap[finalI] = resource;
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            if (PatchProxy.proxy(new Object[]{errorDrawable}, this, changeQuickRedirect, false, 30033, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            super.onLoadFailed(errorDrawable);
                            mImgsBitmap[finalI] = BitmapFactory.decodeResource(LuckyPanView.this.getResources(), R.mipmap.default_small);
                        }
                    });
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isRunning = false;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30027, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //不断的进行draw
        while (isRunning) {

            long start = System.currentTimeMillis();
            draw();
            long end = System.currentTimeMillis();
            try {
                // Pads each frame to 100 ms: a 30 ms draw is followed by a 70 ms sleep, about ten
                // frames a second, and a draw over 100 ms is followed at once.
                if (end - start < 100) {
                    Thread.sleep(100 - (end - start));
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void draw() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30028, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            //获得canvas
            mCanvas = mHolder.lockCanvas();
            // lockCanvas gives null when the surface is not ready; nothing is drawn or posted for
            // that frame.
            if (mCanvas != null) {
                //绘制背景
                mCanvas.drawColor(Color.parseColor(bgColor));
                // The bitmap is stretched into a square inset by half the padding; measured width
                // serves for both edges because onMeasure made the view square.
                mCanvas.drawBitmap(mBcgBitmap, null, new Rect(mPadding / 2, mPadding / 2, getMeasuredWidth() - mPadding / 2, getMeasuredWidth() - mPadding / 2), null);

                float tmpAngle = mStartAngle;
                // 45 degrees for eight sectors; as in Canvas.drawArc, 0 points right and angles
                // grow clockwise.
                float sweepAngle = (float) 360 / mItemCount;
                //绘制每一个块块，每个块块上的文字，每个块块上的图片
                for (int i = 0; i < mItemCount; i++) {
                    //绘制圆弧
                    mArcPaint.setColor(Color.parseColor((i % 2 == 0 ? platePartColor1 : platePartColor2)));
                    mCanvas.drawArc(mRange, tmpAngle, sweepAngle, true, mArcPaint);
                    //绘制文字
                    //绘制文字需要确定文字的路径，即文字是在哪里绘制的
                    Path path = new Path();
                    //path.addArc(范围，开始的角度，走过的角度)
                    path.addArc(mRange, tmpAngle, sweepAngle);
                    //测量文字的长度，如果不测量直接画，有可能文字全部在圆弧内，也可能超圆弧外
                    //偏移量 = （弧长 - 文字长度） / 2
                    float textWidth = mTextPaint.measureText(mAwardsName[i]);
                    // Centers the name on its arc, whose length is pi * mDia / mItemCount: with
                    // mDia 540 the arc is about 212 px, so an 80 px name gets hOffset 106 - 40 =
                    // 66.
                    int hOffset = (int) (mDia * Math.PI / mItemCount / 2 - textWidth / 2);
                    //文字向圆心方向的偏移量：直径的1/8
                    int vOffset = mDia / 8;
                    //绘制文字
                    mCanvas.drawTextOnPath(mAwardsName[i], path, hOffset, vOffset, mTextPaint);

                    //绘制图片的大小
                    int imgWidth = mDia / 8;
                    // Mid-angle of the sector in radians; the image is centered mDia / 4 from the
                    // center along it, with integer division (mDia 540 gives 135 px).
                    float angle = (float) ((tmpAngle + sweepAngle / 2) * Math.PI / 180);
                    int x = (int) (mCenter + mDia / 2 / 2 * Math.cos(angle));
                    int y = (int) (mCenter + mDia / 2 / 2 * Math.sin(angle));

                    //确定绘制位置
                    Rect rect = new Rect(x - imgWidth / 2, y - imgWidth / 2, x
                            + imgWidth / 2, y + imgWidth / 2);
                    if (mImgsBitmap[i] != null) {
                        mCanvas.drawBitmap(mImgsBitmap[i], null, rect, null);
                    }
                    tmpAngle += sweepAngle;
                    if (tmpAngle == 360) {
                        tmpAngle = 0;
                    }
                }
                // Once stopDial has set isShouldEnd, the speed drops by one each frame, so a speed
                // of 10 turns the wheel 10 + 9 + ... + 1 = 55 more degrees before it clears to
                // zero.
                synchronized (this) {
                    mStartAngle += mSpeed;

                    //如果isShouldEnd 为true，mSpeed就曾不断的递减
                    if (isShouldEnd) {
                        mSpeed -= 1;
                    }
                    if (mSpeed <= 0) {
                        mSpeed = 0;
                        isShouldEnd = false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCanvas != null) {
                mHolder.unlockCanvasAndPost(mCanvas);
            }
        }
    }

    /**
     * 开始滚动
     */
    public synchronized void startDial() {
        // Constant spin of 10 degrees per frame, about 100 degrees a second, until stopDial.
        mSpeed = 10;
        isShouldEnd = false;
    }

    public synchronized void startDial(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 30029, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Chooses a speed so the slowdown, counted from angle 0 after stopDial, leaves sector
        // position covering 270 degrees (the top): sector p spans mStartAngle + 45p to + 45, so
        // the final angle must lie between 270 - 45(p+1) and 270 - 45p, plus two full turns. The
        // 45 matches 360 / mItemCount only for eight sectors.
        int fromDegree = 270-(position+1)*45 + 2 * 360; //X角度
        int toDegree = 270-(position)*45 + 2 * 360; //Y角度
        //速率每帧减1，初速v时共转过 v(v+1)/2 度，由目标角度反求初速
        float mFrom = (float) ((-1 + Math.sqrt(8 * fromDegree + 1)) / 2);
        // Solves v(v+1)/2 = d for v. For position 0, 945 gives about 42.98 and 990 gives 44, so
        // mSpeed is about 43.49; it then adds 43.49 + 42.49 + ... + 0.49, about 967.6 degrees,
        // which is 247.6 after two turns, inside 225 to 270.
        float mTo = (float) ((-1 + Math.sqrt(8 * toDegree + 1)) / 2);
        mSpeed = mFrom + (mTo - mFrom) / 2;
        isShouldEnd = false;
    }

    /**
     * 停止滚动
     */
    public synchronized void stopDial() {
        // Resetting the angle to 0 gives the slowdown from startDial(position) a known origin; the
        // wheel jumps there on the next frame.
        isShouldEnd = true;
        //角度从0开始
        mStartAngle = 0;
    }


    public boolean isRotating() {
        // Zero before any start and after draw has brought the wheel to rest.
        return mSpeed != 0;
    }

    public boolean isShouldEndFlag() {
        return isShouldEnd;
    }

}

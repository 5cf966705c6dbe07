/*
 * Floats star images up from the bottom centre of this layout. While the view is visible, a Timer
 * fires every 300 ms and posts addStar to the UI thread. Each addStar call takes an ImageView from
 * StarViewPool or makes one, adds it, and runs a 500 ms fade-and-grow followed by a 3000 ms Bézier
 * move toward a random point on the top edge. When a star's animation ends, its listener removes
 * the view and returns it to the pool. Hiding or detaching the view cancels the timer and the
 * running animations.
 */
package com.mivaro.mobile.ebuy.member.myebuy.base.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 点赞星星飘浮View
 *  1、addStar 通过StarViewPool来获取星星的ImageView
 *  2、先渐显放大，再沿贝塞尔曲线向上位移
 *  3、动画结束remove view，并且回收ImageView到池子中
 */
public class LikeStar extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 星星高度
    private int starHeight = DimenUtils.dip2px(getContext(), 30f);
    // 星星宽度
    private int starWidth = DimenUtils.dip2px(getContext(), 30f);
    // 默认高度
    private int defaultHeight = DimenUtils.dip2px(getContext(), 120f);
    // 默认宽度
    private int defaultWidth = DimenUtils.dip2px(getContext(), 46f);
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Filled by onMeasure, then replaced in randomPoint by a default when it is no larger than the
     * star size, so the move animation also sees the adjusted value.
     */
    private int measuredHeight;
    private int measuredWidth;
    private int[] favorItems;
    private AnimatorSet animatorSet;
    /**
     * Holds every star animation still in progress. Each entry is removed in StarRecycleListener
     * when its animation ends, and stopAnimation cancels a copy of the list.
     */
    private final List<Animator> runningAnimators = new ArrayList<Animator>();
    private LayoutParams favorLayoutParams;
    /**
     * Field initializers run right after the super constructor, so the getContext() calls above
     * already work. getInstance throws the checked NoSuchAlgorithmException, which is why every
     * constructor declares it.
     */
    private SecureRandom random = SecureRandom.getInstance("SHA1PRNG");

    private Interpolator linearInterpolator = new LinearInterpolator();
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    private Interpolator[] interpolators;

    public LikeStar(Context context) throws NoSuchAlgorithmException {
        super(context);
        initLayout();
    }

    public LikeStar(Context context, AttributeSet attrs) throws NoSuchAlgorithmException {
        super(context, attrs);
        initLayout();
    }

    public LikeStar(Context context, AttributeSet attrs, int defStyleAttr) throws NoSuchAlgorithmException {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3222, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // One LayoutParams object is shared by all star views, placing each at the bottom centre
        // before translation moves it.
        favorLayoutParams = new LayoutParams(starWidth, starHeight);
        favorLayoutParams.addRule(CENTER_HORIZONTAL, TRUE);
        favorLayoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        favorItems = new int[]{R.drawable.member_ic_praise_sm1_new,
                R.drawable.member_ic_praise_sm2_new,
                R.drawable.member_ic_praise_sm3_new,
                R.drawable.member_ic_praise_sm4_new,
                R.drawable.member_ic_praise_sm5_new};

        //动画插值器
        interpolators = new Interpolator[4];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = decelerateInterpolator;
        interpolators[3] = accelerateDecelerateInterpolator;
    }

    /**
     * 添加一个星星并开始动画
     */
    public void addStar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3230, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The pool may return null, in which case a new view is made on the application context.
        // Translation is reset to 0 because a pooled view still carries the offset from its
        // previous flight.
        ImageView imageView = StarViewPool.getInstance().obtain();
        if (imageView == null) {
            imageView = new ImageView(getContext().getApplicationContext());
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The drawable is picked at random from favorItems; an empty array passed to setFavorItem
        // would make nextInt throw.
        imageView.setImageResource(favorItems[random.nextInt(favorItems.length)]);
        imageView.setLayoutParams(favorLayoutParams);
        imageView.setTranslationX(0);
        imageView.setTranslationY(0);
        addView(imageView);
        // Only the newest set stays in animatorSet. stopAnimation uses it as the sign that at
        // least one star has started since the last stop.
        animatorSet = createStarAnimator(imageView);
        animatorSet.addListener(new StarRecycleListener(imageView));
        runningAnimators.add(animatorSet);
        animatorSet.start();
    }

    /**
     * 停止定时器[包括取消timerTask]
     */
    public void stopTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3232, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancelling and clearing both objects lets startTimer call this first, so repeated starts
        // never leave two timers adding stars.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stopTimer();
        if (animatorSet != null) {
            // Iterates over a copy because cancelling an AnimatorSet fires onAnimationEnd, and
            // that listener removes the set from runningAnimators during the loop.
            for (Animator running : new ArrayList<Animator>(runningAnimators)) {
                running.cancel();
            }
            StarViewPool.getInstance().recycleAll(this);
            removeAllViews();
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    /**
     * 启动定时器，创建TimerTask --> 每300毫秒发送
     */
    public void startTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3231, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stopTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3234, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A TimerTask runs on the Timer's background thread, so post moves addStar onto
                // the UI thread, where views may be changed.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3235, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        addStar();
                    }
                });
            }
        };

        // A delay of 0 adds the first star at once. At one star per 300 ms and 3500 ms per flight,
        // about 12 stars are on screen together.
        timer.schedule(timerTask, 0, 300);
    }

    /**
     * 界面被离开时停止动画
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3229, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stopAnimation();
        super.onDetachedFromWindow();
    }

    /**
     * view宽高测量/布局完成
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 3228, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    /**
     * 界面可见性变化处理
     *
     * @param changedView
     * @param visibility
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        if (PatchProxy.proxy(new Object[]{changedView, visibility}, this, changeQuickRedirect, false, 3227, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onVisibilityChanged(changedView, visibility);
        // VISIBLE restarts the timer. INVISIBLE or GONE, for this view or an ancestor, cancels the
        // stars and clears the layout.
        if (visibility == VISIBLE) {
            startTimer();
        } else {
            stopAnimation();
        }
    }

    public void setFavorItem(int[] items) {
        favorItems = items;
    }

    /**
     * 创建动画：放大缩小 + 透明度
     *
     * @param target
     * @return
     */
    private AnimatorSet createAlphaScaleAnimator(View target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 3224, new Class[]{View.class}, AnimatorSet.class);
        if (result.isSupported) {
            return (AnimatorSet) result.result;
        }
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(target, View.ALPHA, new float[]{0.2f, 1f});
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(target, View.SCALE_X, new float[]{0.2f, 1.0f});
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(target, View.SCALE_Y, new float[]{0.2f, 1.0f});
        AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);
        set.setTarget(target);
        return set;
    }

    /**
     * 创建上下移动动画
     * 位移的位置[开始贝塞尔前置点，结束贝塞尔前置点]
     * 开始位移的位置
     * 结束位移的位置 --> 顶部随机一个x坐标点
     */
    private ValueAnimator createMoveAnimator(View target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 3226, new Class[]{View.class}, ValueAnimator.class);
        if (result.isSupported) {
            return (ValueAnimator) result.result;
        }
        // Arguments are evaluated left to right, so the two randomPoint calls run first and may
        // replace missing measured sizes with the defaults before the start point reads them. The
        // start point is the bottom centre minus one star: width 200 and height 400 with a 90px
        // star give (55, 310). The end point has y 0, the top edge, and a random x below the
        // view's width, or below the measured width before layout.
        ValueAnimator bezierValueAnimator = ValueAnimator.ofObject(new BezierEvaluator(randomPoint(2), randomPoint(1)),
                new PointF((measuredWidth - starWidth) / 2, measuredHeight - starHeight),
                new PointF(random.nextInt(getWidth() > 0 ? getWidth() : measuredWidth), 0));
        bezierValueAnimator.addUpdateListener(new StarUpdateListener(target));

        bezierValueAnimator.setTarget(target);
        bezierValueAnimator.setDuration(3000);
        return bezierValueAnimator;
    }

    /**
     * 创建动画
     *
     * @param target
     * @return
     */
    private AnimatorSet createStarAnimator(View target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 3223, new Class[]{View.class}, AnimatorSet.class);
        if (result.isSupported) {
            return (AnimatorSet) result.result;
        }
        AnimatorSet alphaScaleAnimator = createAlphaScaleAnimator(target);
        ValueAnimator moveAnimator = createMoveAnimator(target);
        // The fade-in and the move play one after the other, so a star only starts moving once it
        // is fully shown. One of the four interpolators, chosen at random, is set on the whole
        // set, which passes it to both child animations.
        AnimatorSet starAnimatorSet = new AnimatorSet();
        starAnimatorSet.playSequentially(alphaScaleAnimator);
        starAnimatorSet.playSequentially(alphaScaleAnimator, moveAnimator);
        starAnimatorSet.setInterpolator(interpolators[random.nextInt(4)]);
        starAnimatorSet.setTarget(target);
        return starAnimatorSet;
    }

    /**
     * 生成贝塞尔曲线的随机控制点
     * measuredWidth 不大于星星宽度时取默认宽度
     * measuredHeight 不大于星星高度时取默认高度
     *
     * @param type y坐标的除数
     * @return
     */
    private PointF randomPoint(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 3225, new Class[]{Integer.TYPE}, PointF.class);
        if (result.isSupported) {
            return (PointF) result.result;
        }
        // Until onMeasure has produced a size above the star's, the 46dp by 120dp defaults are
        // used, and the shared fields are overwritten with them. The divisor type scales only y:
        // with height 400, y is below 380, and type 2 keeps it at 189 or less, in the upper part
        // of the view.
        measuredWidth = measuredWidth > starWidth ? measuredWidth : defaultWidth;
        measuredHeight = measuredHeight > starHeight ? measuredHeight : defaultHeight;
        PointF pointF = new PointF();
        pointF.x = random.nextInt(Math.abs(measuredWidth - 20));
        pointF.y = random.nextInt(Math.abs(measuredHeight - 20)) / type;
        return pointF;
    }

    /**
     * 动画回收
     */
    private class StarRecycleListener extends AnimatorListenerAdapter {
        private ImageView imageView;

        public StarRecycleListener(ImageView view) {
            imageView = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 3236, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onAnimationEnd(animation);
            // Runs both when a set finishes and when it is cancelled, since cancel also ends it.
            // Either way the set leaves runningAnimators, and the view is removed and handed to
            // StarViewPool so the next addStar can reuse it.
            runningAnimators.remove(animation);
            //移除view
            removeView(imageView);
            //清除动画
            imageView.clearAnimation();
            //回收ImageView到池子中
            StarViewPool.getInstance().recycle(imageView);
        }
    }
}

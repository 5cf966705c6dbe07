/*
 * Flies a copy of an image from one view toward another inside a temporary full-window overlay, as
 * a cart animation. setViewParam must run before startAnimate, because it records both views'
 * window positions and sizes plus the margin offsets that startAnimate reads. startAnimate adds a
 * transparent LinearLayout to the activity's decor view and places a TextView showing the drawable
 * at the start position. It then animates the view's translation, scale and alpha together for one
 * second, and the end listener removes both the view and the overlay.
 */
package com.mivaro.mobile.supperguide.common.custom.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @ClassName: OptCartAnimate
 * @Description: 购物车动画
 */
public class OptCartAnimate {
    /**
     * Every PatchProxy.proxy call in this class checks this field; when the proxy reports the call
     * as supported, the method returns at once (with the proxy's result where it has one) and the
     * body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 动画执行的布局
     */
    private ViewGroup animateCanvas;
    /**
     * 开始动画View
     */
    private View startView;
    /**
     * 结束动画View
     */
    private View endView;
    /**
     * 动画移动的小视图
     */
    private TextView moveView;
    /**
     * 动画图片
     */
    private Drawable bitmap;

    /**
     * Filled by getLocationInWindow: index 0 is x and index 1 is y, both window coordinates in
     * pixels.
     */
    private int[] startLocation, endLocation;
    /**
     * @see {@link #setViewParam} <br>
     */
    private int xBugHeight, yBugHeight;
    /**
     * 结束点X
     */
    private int endX;
    /**
     * 结束点Y
     */
    private int endY;
    /**
     * 结束View的宽
     */
    private int endWidth;
    /**
     * 结束View的高
     */
    private int endHeight;
    /**
     * 开始View的宽
     */
    private int startWidth;
    /**
     * 开始View的高
     */
    private int startHeight;
    /**
     * 逻辑标志：飞入为TRUE，飞出为FALSE 默认为FALSE
     */
    private boolean from = false;
    /**
     * Must be an Activity by the time startAnimate runs, because createAnimLayout casts it to
     * reach the window's decor view and would throw ClassCastException otherwise.
     */
    private Context mContext;
    public OptCartAnimate(Context context) {
        this.mContext = context;
    }

    /**
     * 初始化动画参数
     *
     * @param startView  起始位置移动的view
     * @param endView    终点view
     * @param xBugHeight <BR>
     *                  动画视图左边距的X轴偏移量
     */
    public void setViewParam(View startView, View endView,
                             int xBugHeight) {
    	if (PatchProxy.proxy(new Object[] { startView, endView, new Integer(xBugHeight)}, this, changeQuickRedirect, false, 27280, new Class[] { View.class, View.class, int.class}, void.class).isSupported) {
    		return;
    	}
        this.startView = startView;
        this.endView = endView;
        // 得到起始View的位置.
        startLocation = getLocation(startView);
        // Both points are top-left corners in window coordinates, so endX and endY are the pixel
        // offset between them; e.g. start (100, 800) and end (600, 1500) give endX 500 and endY
        // 700.
        endLocation = getLocation(endView); // 得到终点的位置.
        // 得到视图的X轴上始末相差距离
        endX = endLocation[0] - startLocation[0];
        // 得到视图的Y轴上始末相差距离
        endY = endLocation[1] - startLocation[1];
        // The sizes are read now, so both views must already be laid out; before layout, getWidth
        // and getHeight return 0.
        endWidth = endView.getWidth();
        endHeight = endView.getHeight();
        startWidth = startView.getWidth();
        startHeight = startView.getHeight();
        // This overload leaves yBugHeight and bitmap unchanged, so on a fresh instance the top
        // offset is 0 and the moving view has no background.
        this.xBugHeight = xBugHeight;

    }

    /**
     * 初始化动画参数
     *
     * @param startView  起始位置移动的view
     * @param endView    终点view
     * @param xBugWidth  <BR>
     *                  动画视图左边距的X轴偏移量
     * @param yBugHeight 动画视图上边距的Y轴偏移量
     * @param bitmap     动画图片
     */
    public void setViewParam(View startView, View endView,
                             int xBugWidth, int yBugHeight, Drawable bitmap) {
    	if (PatchProxy.proxy(new Object[] { startView, endView, new Integer(xBugWidth), new Integer(yBugHeight), bitmap}, this, changeQuickRedirect, false, 27281, new Class[] { View.class, View.class, int.class, int.class, Drawable.class}, void.class).isSupported) {
    		return;
    	}
        this.startView = startView;
        this.endView = endView;
        // 得到起始View的位置.
        startLocation = getLocation(startView);
        endLocation = getLocation(endView); // 得到终点的位置.
        // 得到视图的X轴上始末相差距离
        endX = endLocation[0] - startLocation[0];
        // 得到视图的Y轴上始末相差距离
        endY = endLocation[1] - startLocation[1];
        endWidth = endView.getWidth();
        endHeight = endView.getHeight();
        startWidth = startView.getWidth();
        startHeight = startView.getHeight();
        // The horizontal offset is stored in the field named xBugHeight, which addViewToAnimLayout
        // subtracts from the left margin.
        this.xBugHeight = xBugWidth;
        this.yBugHeight = yBugHeight;
        this.bitmap = bitmap;
    }

    /**
     * True selects the fly-in branch of startAnimate, which ends at half scale; false, the
     * default, selects the fly-out branch, which shrinks the view to nothing.
     */
    public void setFrom(boolean from) {
        this.from = from;
    }

    /**
     * @Title: startAnimate
     * @Description: 开始执行动画
     */
    public void startAnimate() {
    	if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 27282, new Class[] {}, void.class).isSupported) {
    		return;
    	}
        // A new overlay is created on every call, so overlapping runs each get their own layer,
        // and each run's end listener removes that layer.
        animateCanvas = null;
        animateCanvas = createAnimLayout();
        moveView = new TextView(mContext);
        moveView.setBackgroundDrawable(bitmap);
        // The view is rendered into a hardware layer while it animates; the end listener sets the
        // layer type back to none.
        moveView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        animateCanvas.addView(moveView);
        // Pivot values are in pixels, so scaling is anchored half a pixel from the view's top-left
        // corner.
        moveView.setPivotX(.5f);
        moveView.setPivotY(.5f);
        // Sized like the start view and placed at its position; the translations below are
        // measured from this spot.
        addViewToAnimLayout(moveView, startLocation);
        ObjectAnimator animationX;
        ObjectAnimator animationY;
        ObjectAnimator scaleBigX;
        ObjectAnimator scaleBigY;
        // With endX 500, endY 700 and an 80×80 end view, the fly-in ends at translation (500, 740)
        // at half scale, and the fly-out ends at (540, 660) at zero scale; the halves use integer
        // division.
        if (from) {
            animationX = ObjectAnimator
                    .ofFloat(moveView, "translationX", 0f, endX);
            animationY = ObjectAnimator.ofFloat(moveView, "translationY", 0f,
                    endY + endHeight / 2);
            scaleBigX = ObjectAnimator.ofFloat(moveView, "scaleX", 1.f, .5f);
            scaleBigY = ObjectAnimator.ofFloat(moveView, "scaleY", 1.f, .5f);
        } else {
            animationX = ObjectAnimator.ofFloat(moveView, "translationX", 0f,
                    endX + endWidth / 2);
            animationY = ObjectAnimator
                    .ofFloat(moveView, "translationY", 0f, endY - endHeight / 2);
            scaleBigX = ObjectAnimator.ofFloat(moveView, "scaleX", 1.f, .0f);
            scaleBigY = ObjectAnimator.ofFloat(moveView, "scaleY", 1.f, .0f);
        }

        animationX.setInterpolator(new LinearInterpolator());
        // X moves at a constant speed while Y speeds up, so the path bends instead of running
        // straight.
        animationY.setInterpolator(new AccelerateInterpolator());

        scaleBigX.setInterpolator(new LinearInterpolator());
        scaleBigY.setInterpolator(new LinearInterpolator());

        ObjectAnimator alpha = ObjectAnimator.ofFloat(moveView, "alpha", 1.f,
                0.5f);
        alpha.setInterpolator(new LinearInterpolator());

        AnimatorSet animatorSet = new AnimatorSet(); // 当插值计算进行时，同时执行属性变化的动画
        // All five animators start together and share the set's 1000 ms duration.
        animatorSet.play(animationX) // 横坐标的插值器
                .with(animationY) // 纵坐标的插值器
                .with(scaleBigX).with(scaleBigY).with(alpha);
        animatorSet.setDuration(1000); // 动画时间
        animatorSet.start();

        // Local copies let the listener remove exactly this run's view and overlay, even if a
        // later startAnimate call has replaced the fields.
        final View flyView = moveView;
        final ViewGroup canvas = animateCanvas;
        // 动画开始时显示移动视图，结束时将其移除
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            	if (PatchProxy.proxy(new Object[] { animation}, this, changeQuickRedirect, false, 27286, new Class[] { Animator.class}, void.class).isSupported) {
            		return;
            	}
                super.onAnimationStart(animation);
                flyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            	if (PatchProxy.proxy(new Object[] { animation}, this, changeQuickRedirect, false, 27287, new Class[] { Animator.class}, void.class).isSupported) {
            		return;
            	}
                super.onAnimationEnd(animation);
                flyView.setLayerType(View.LAYER_TYPE_NONE, null);
                flyView.setVisibility(View.GONE);
                // The view is removed first, then the overlay is detached from its parent; the
                // null check covers an overlay that is already detached.
                canvas.removeView(flyView);
                ViewGroup parent = (ViewGroup) canvas.getParent();
                if (parent != null) {
                    parent.removeView(canvas);
                }
            }
        });
    }

    /**
     * @return
     * @Title: createAnimLayout
     * @Description: 创建动画外部布局
     */
    private ViewGroup createAnimLayout() {
    	PatchProxyResult result = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect, false, 27283, new Class[] {}, ViewGroup.class);
    	if (result.isSupported) {
    		return (ViewGroup) result.result;
    	}
    	ViewGroup rootView = (ViewGroup) ((Activity) mContext).getWindow()
                .getDecorView();
        LinearLayout animLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams gonelp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(gonelp);
        animLayout.setId(Integer.MAX_VALUE);
        animLayout.setBackgroundResource(android.R.color.transparent);
        // Added last and set to MATCH_PARENT, the overlay draws above the existing decor content,
        // so the flying view can cross the whole window.
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * @param view
     * @param location
     * @return
     * @Title: addViewToAnimLayout
     * @Description: 设置view在动画布局中的位置, 返回该view
     */
    private View addViewToAnimLayout(final View view, int[] location) {
    	PatchProxyResult result = PatchProxy.proxy(new Object[] { view, location}, this, changeQuickRedirect, false, 27284, new Class[] { View.class, int[].class}, View.class);
    	if (result.isSupported) {
    		return (View) result.result;
    	}
    	int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams parentIndex = new LinearLayout.LayoutParams(
                startWidth, startHeight);
        // Subtracting the offsets places the view in the overlay; e.g. x 100 with an offset of 20
        // gives a left margin of 80.
        parentIndex.leftMargin = x - xBugHeight;
        parentIndex.topMargin = y - yBugHeight;
        view.setLayoutParams(parentIndex);
        return view;
    }

    /**
     * @param view
     * @return
     * @Title: getLocation
     * @Description: 获取控件的位置
     */
    private int[] getLocation(View view) {
    	PatchProxyResult result = PatchProxy.proxy(new Object[] { view}, this, changeQuickRedirect, false, 27285, new Class[] { View.class}, int[].class);
    	if (result.isSupported) {
    		return (int[]) result.result;
    	}
    	int[] location = new int[2];
        view.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
        return location;
    }

}

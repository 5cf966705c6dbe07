/*
 * Rotates the texts supplied by a SwitchAdapter through a ViewSwitcher, one every five seconds.
 * setAdapter lets ViewSwitcher inflate its two children through makeView, shows the first item and
 * builds the slide animations. start then runs a worker that sleeps and sends an empty message to
 * mHandler; the handler installs the animations, advances mPosition, and fills and shows the next
 * child. The worker shares mIsSwitching and mWorker, which decide when its loop ends. setAdapter
 * must come before start, because start needs mCount above 1.
 */
package com.mivaro.mobile.supperguide.base.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.R;

/**
 * 我的页面广告轮播TV
 *
 *
 */
public class MyInfoAutoSwitchTV extends ViewSwitcher implements ViewSwitcher.ViewFactory {
    /** adapter对象 */
    private SwitchAdapter mAdapter;
    /** context */
    private Context mContext;
    /** 动画 */
    private TurnUpAnimation mAnimInUp;
    /** 动画 */
    private TurnUpAnimation mAnimOutUp;
    /** 当前item的索引 */
    private int mPosition = 0;
    /** 资源个数 */
    private int mCount = 0;
    /** 控制是否自动播放 */
    private volatile boolean mIsSwitching = false;
    /** 当前执行轮播循环的线程 */
    private volatile Thread mWorker;


    /**
     * 创建一个线程，定时触发轮播 <br>
     * 采取异步，调用自己的handler
     */
    private Thread mThread = new Thread() {
        // Runs on the worker created in start, not on mThread itself. The identity check lets an
        // older worker exit once a newer one replaces mWorker. Clearing mIsSwitching ends the loop
        // only after the current sleep and one more send, if the handler is still set. An
        // interrupt is only logged, so the loop goes on.
        public void run() {
            while (mIsSwitching && Thread.currentThread() == mWorker) {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    SuningLog.e("AutoSwitchTv", e);
                }
                // Reads the field once into a local, because destroyHandler may set it to null
                // between the check and the send.
                Handler handler = mHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
            }
        }
    };

    /**
     * 自带handler对象
     */
    @SuppressLint("HandlerLeak")
    private volatile Handler mHandler = new Handler() {
        // Runs on the thread whose looper was current when the handler was created. The position
        // wraps on the mCount captured in setAdapter: with 3 items it goes 1, 2, 0, 1. The item is
        // shown only if the adapter still has that many items and a view can be inflated.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            showNextTextViewByAnim();

            if (mAdapter != null) {
                mPosition++;
                if (mPosition >= mCount) {
                    mPosition = 0;
                }
                int size = mAdapter.getCount();
                if (mPosition < size) {
                    if (makeView() == null) {
                        return;
                    }
                    String str = mAdapter.getShowContent(mPosition);
                    setView(str);
                }
            }
        }
    };

    /**
     * 设置滚动adapter
     *
     * @param adapter 适配器
     */
    public void setAdapter(SwitchAdapter adapter) {
        removeAllViews();
        // A null or empty adapter hides the view and returns before mAdapter and mCount change, so
        // their previous values remain.
        if (adapter == null || adapter.getCount() == 0) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        mAdapter = adapter;
        // 取adapter 的size值
        mCount = mAdapter.getCount();
        mPosition = 0;
        // makeView gives null without a context, and then no factory is set.
        if (makeView() != null) {
            setFactory(this);
        }
        // 入场动画，出场动画
        mAnimInUp = createAnim(400, true);
        mAnimOutUp = createAnim(300, false);
        int size = mAdapter.getCount();
        // mPosition was reset above, so a new adapter starts at its first item.
        if (mPosition < size) {
            // The new animations are installed only by handleMessage, so this first switch uses
            // whatever in and out animations the switcher already has.
            if (makeView() == null) {
                return;
            }
            String str = mAdapter.getShowContent(mPosition);
            setView(str);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View makeView() {
        if (mContext != null) {
            return LayoutInflater.from(mContext).inflate(R.layout.notice_top_item_1, null);
        }
        return null;
    }

    /**
     * @param duration 动画持续时间
     * @param turnIn   true 入场动画, false 出场动画
     * @return 动画对象
     */
    private TurnUpAnimation createAnim(int duration, final boolean turnIn) {
        TurnUpAnimation rotation = new TurnUpAnimation(turnIn);
        rotation.setDuration(duration);
        rotation.setFillAfter(false);
        rotation.setInterpolator(new AccelerateInterpolator());
        return rotation;
    }

    /**
     * 构造方法
     *
     * @param context context信息
     * @param attrs   attrs信息
     */
    public MyInfoAutoSwitchTV(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * 构造方法
     *
     * @param context context信息
     */
    public MyInfoAutoSwitchTV(Context context) {
        this(context, null);
    }

    /**
     * 启动轮播
     */
    public void start() {
        // mThread holds the loop body; each start runs it on a new worker thread. This guard blocks
        // a second start while switching.
        if (mIsSwitching) {
            return;
        }

        // 处理资源个数不足或空值
        if (mCount > 1) {
            mIsSwitching = true;
            if (mThread != null) {
                mWorker = new Thread(mThread);
                mWorker.start();
            }
        }
    }

    /**
     * 在下一个view中显示文字并切换过去
     *
     * @param str 显示内容
     */
    private void setView(String str) {
        // 获取下一个要显示的view
        View view = getNextView();
        // Writes into the switcher's hidden child and then shows it. A layout without tv_content,
        // or any other failure, is logged and that switch is skipped.
        try {
            TextView mTv = (TextView) view.findViewById(R.id.tv_content);
            mTv.setText(str);
            showNext();
        } catch (Exception e) {
            SuningLog.e("\u4e2a\u4eba\u4e2d\u5fc3-------------\u81ea\u52a8\u64ad\u653e", e);
        }
    }

    /**
     * 设置切换下一帧画面所用的入场、出场动画
     *
     */
    private void showNextTextViewByAnim() {
        // 如果当前动画不是上移动画，则替换为上移动画
        if (getInAnimation() != mAnimInUp) {
            setInAnimation(mAnimInUp);
        }
        if (getOutAnimation() != mAnimOutUp) {
            setOutAnimation(mAnimOutUp);
        }
    }


    /**
     * 上移动画
     */
    private class TurnUpAnimation extends Animation {

        private Camera mCamera;

        private float mCenterX;

        private float mCenterY;

        private final boolean mTurnIn;

        public TurnUpAnimation(final boolean turnIn) {
            mTurnIn = turnIn;
        }

        @Override
        public void initialize(final int width, final int height, final int parentWidth,
                               final int parentHeight) {
            // Uses the switcher's size, not the animated child's. mCenterY is the full height, the
            // distance each view travels. mCenterX is half the width after integer division, so
            // width 301 gives 150.
            super.initialize(width, height, parentWidth, parentHeight);
            mCamera = new Camera();
            mCenterY = MyInfoAutoSwitchTV.this.getHeight();
            mCenterX = MyInfoAutoSwitchTV.this.getWidth() / 2;
        }

        @Override
        public void applyTransformation(final float interpolatedTime, final Transformation t) {
            final float centerX = mCenterX;
            final float centerY = mCenterY;
            final Camera camera = mCamera;

            final Matrix matrix = t.getMatrix();

            camera.save();
            // Incoming views move from -mCenterY to 0 along the camera's y axis, and outgoing
            // views move from 0 to mCenterY. With height 60 at interpolatedTime 0.5, both are 30
            // away from their rest position.
            if (mTurnIn) {
                camera.translate(0, mCenterY * (interpolatedTime - 1.0f), 0);
            } else {
                camera.translate(0, mCenterY * (interpolatedTime), 0);
            }
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }

    /**
     * 获取当前显示项的索引
     *
     * @return 当前显示项的索引
     */
    public int getPosition() {
        return mPosition;
    }

    /**
     * 摧毁声明的handler
     */
    public void destroyHandler() {
        // Stops the loop and drops the handler, so a worker still sleeping sends nothing when it
        // wakes. A later start can still launch a worker, but its messages go nowhere.
        if (mHandler != null) {
            mIsSwitching = false;
            mHandler = null;
        }
    }

    /**
     * 滚动adapter类
     *
     */
    public interface SwitchAdapter {
        /**
         * 返回显示内容
         *
         * @param position 当前位置
         * @return 显示内容
         */
        public String getShowContent(int position);

        /**
         * 统计总个数
         *
         * @return 统计总个数
         */
        public int getCount();
    }
}

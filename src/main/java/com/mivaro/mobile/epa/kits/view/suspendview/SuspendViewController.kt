/*
 * Manages one floating countdown window and a follow-up toast window, both added straight to the
 * WindowManager and reached through a lazily created singleton. addView builds the countdown view
 * near the bottom right of the screen and registers a listener: code 605 goes to closeView, 604
 * goes to removeView, and 602 ends the countdown, may show the toast and notifies both finish
 * listeners. The context, window manager and both layout-param objects are cached fields that lazy
 * getters fill in; teardown sets them back to null, so the next addView rebuilds them from its own
 * context. A Handler message removes the toast two seconds after it is added and resets that
 * cached state. Touch handling drags the view, treats a small movement as a click, and animates a
 * snap to the nearer side edge.
 */
package com.mivaro.mobile.epa.kits.view.suspendview

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.mivaro.mobile.epa.kits.EpaKitsApplication
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil
import com.mivaro.mobile.epa.kits.utils.FunctionUtil
import com.mivaro.mobile.epa.kits.utils.LogUtils
import kotlin.LazyThreadSafetyMode

/**
 * Holds all state for a single countdown window and a single toast window, so a second addView
 * replaces the references of the first.
 */
class SuspendViewController {
    private val TAG = "SuspendViewController"

    /**
     * 抬起时与按下位置相差不超过该距离视为点击
     */
    private val DISTANCE = 15f

    /**
     * 控件可拖动的开关
     */
    private var moveable = true

    var isNativeShow = false
    var isH5Show = false
    var isSNFMPShow = false
    private var mContext: Context? = null

    /**
     * 底部控件高度, 未带底部状态栏, 单位：dp
     */
    private val mBottomHeight = 130

    /**
     * Raw screen coordinates at ACTION_DOWN; ACTION_UP compares against them, using DISTANCE, to
     * choose between a click and a snap.
     */
    private var downX: Float = 0.toFloat()

    private var downY: Float = 0.toFloat()

    /**
     * Starting position that initParams copies into wmParams; addView sets it before the first
     * getLayoutParams call, so a new wmParams picks it up.
     */
    private var initX: Int = 0

    private var initY: Int = 0

    /**
     * Touch position inside the view at ACTION_DOWN; moves subtract it from the raw position so
     * the view's corner keeps its distance from the finger.
     */
    private var offsetX: Float = 0.toFloat()

    private var offsetY: Float = 0.toFloat()

    /**
     * toast提示控件
     */
    private var mToastSuspendView: ToastSuspendView? = null

    private var mCountDownSuspendView: CountDownSuspendView? = null

    private var mWindowManager: WindowManager? = null

    private var wmParams: WindowManager.LayoutParams? = null

    private var toastLayoutParams: WindowManager.LayoutParams? = null

    /**
     * 控件状态改变的通知外部监听器
     */
    private var mSuspendViewExtListener: ISuspendViewListener? = null

    /**
     * 控件消失的通知外部监听器 避免与上面的变量产生冲突
     */
    private var mSuspendViewFinishExtListener: ISuspendViewListener? = null
    private var mBackgroundViewListener: IBackgroundViewListener? = null

    /**
     * 状态栏高度
     */
    private var mBarHeight: Float = 0.toFloat()

    /**
     * 上次触摸控件的时间
     */
    private var mLastTouchTimeMillis: Long = 0

    /**
     * Cached on first use and never cleared by removeView or the toast handler, so snapping uses
     * the metrics of the first context that filled it.
     */
    private var mDisplayMetrics: DisplayMetrics? = null

    /**
     * 倒计时的值
     */
    private var count: Int? = 0

    /**
     * toast次数
     */
    private var toastCount: Int = 2

    /**
     * 控件背景图片和结束提示的数据
     */
    private var mSuspendViewBean : SuspendViewBean? = null

    /**
     * Created with the no-argument Handler constructor, so it uses the Looper of the thread that
     * first calls getSington.
     */
    private val toastHandler = ToastHandler()

    private var toastMsg: String? = ""
    /**
     * Last code from the countdown listener; a 604 recorded here makes a later 602 count as a user
     * exit, and addView and every teardown reset it to 0.
     */
    private var exitStatus = count
    /**
     * 是否已经清除所有悬浮控件
     */
    private var isAllCleared: Boolean? = false
    /**
     * Read once, when the singleton is built; later changes to the application callback do not
     * reach this instance.
     */
    private var msgCallback: EpaKitsApplication.MsgCallback? = EpaKitsApplication.getMsgCallback()

    /**
     * 当前activity是否隐藏，用于控制toastview是否显示
     */
    private var isCurrentActivityHidden: Boolean? = false

    /**
     * toast控件是否已添加
     */
    private var isToastShowView = false

    /**
     * TOAST_UPDATE removes the toast and resets state, while TOAST_DELAY reaches a branch that
     * does nothing.
     */
    private val TOAST_UPDATE = 607
    private val TOAST_DELAY = 608

    /**
     * True from a successful countdown addView until its removal; removeView and closeView check
     * it so they remove the view at most once.
     */
    var showStatus = false

    /**
     * Uses !! on count, which the shown code only ever sets to non-null values.
     */
    fun getCount(): Int {
        return count!!
    }

    fun setCount(num: Int) {
        this.count = num
    }

    companion object {
        /**
         * Built on first access, with synchronization, so concurrent first calls share one
         * instance.
         */
        private val instance: SuspendViewController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SuspendViewController() }

        fun getSington(): SuspendViewController {
            return instance
        }
    }

    fun addView(context: Context) {
        addView(context, null)
    }

    /**
     * 添加控件
     *
     * @param context
     * @param listener
     */
    fun addView(context: Context, listener: ISuspendViewListener?) {
        LogUtils.d(TAG, "addView")
        // A destroyed Activity cannot host a window, so nothing is reset or added.
        if (context is Activity && ActivityLifeCycleUtil.isActivityDestory(context)) {
            LogUtils.d(TAG, "activity is destory")
            return
        }
        // A null listener leaves the earlier finish listener in place instead of clearing it.
        listener?.let {
            mSuspendViewFinishExtListener = listener
        }
        // Dropping the window manager and params here makes the getters rebuild them from the new
        // context.
        exitStatus = 0
        isAllCleared = false
        mContext = context
        mWindowManager = null
        wmParams = null
        val countdownListener = object : CountDownSuspendView.ICountDownViewListener {
            override fun onUpdate(msg: Int) {
                LogUtils.d(TAG, "onUpdate msg: $msg")
                when (msg) {
                    // Closes the view but keeps context and params, unlike 604, which clears them.
                    605 -> {
                        exitStatus = 605
                        closeView()
                    }
                    // Recorded before the teardown so that a 602 arriving afterwards takes the
                    // user-exit branch.
                    604 -> {
                        exitStatus = 604
                        removeView(true)
                    }
                    // Countdown end: a normal finish removes the view without clearing data, so
                    // mContext stays set for showToastView, and the toast needs network.
                    602 -> {
                        if (exitStatus != null && exitStatus == 604) {
                            LogUtils.d(TAG, "user exit")
                            if (showStatus) {
                                removeView(true)
                            }
                        } else {
                            if (showStatus) {
                                removeView(false)
                            }
                            msgCallback?.onUpdate(TAG, "time up")
                            if (DeviceInfoUtil.isNetworkConnected(context)) {
                                showToastView()
                            }
                        }
                        // 通知外部
                        mSuspendViewExtListener?.onFinish(mSuspendViewBean!!)
                        // Both listeners get the bean through !!, so setSuspendViewBean must have
                        // supplied a non-null bean before the countdown ends.
                        mSuspendViewFinishExtListener?.onFinish(mSuspendViewBean!!)
                    }
                    else -> {
                    }
                }
            }
        }
        this.mCountDownSuspendView = CountDownSuspendView(mContext!!, countdownListener)

        mCountDownSuspendView ?: return
        // Places the view 130 dp above the bottom; on a 2000 px tall screen where dip2px gives 390
        // px, initY is 1610.
        initY = DeviceInfoUtil.getScreenHeight(mContext) - FunctionUtil.dip2px(mContext, mBottomHeight.toFloat())
        // x counts from the left edge; the screen width keeps the view at the right edge, as the
        // snap to the right side does.
        initX = DeviceInfoUtil.getScreenWidth(mContext)
        try {
            // wmParams was set to null above, so this getLayoutParams call builds new params from
            // the initX and initY just computed.
            getWindowManager()?.addView(mCountDownSuspendView, getLayoutParams())
        } catch (e: Exception) {
            LogUtils.logException(e)
            msgCallback?.onUpdate("addViewException", e.toString())
            mContext = null
            mWindowManager = null
            wmParams = null
            return
        }
        showStatus = true
        // Measures with unspecified specs (0, 0), so the view takes its content size.
        mCountDownSuspendView?.measure(0, 0)
        mBackgroundViewListener?.onShowBackground(mSuspendViewBean?.getImageUrl(), mCountDownSuspendView?.getBackgroundId())
        mBarHeight = getStatusBarHeight(mContext!!).toFloat()
        mLastTouchTimeMillis = System.currentTimeMillis()
        // The toast text is captured here; changing the bean afterwards does not change it until
        // the next addView.
        toastMsg = mSuspendViewBean?.getEndMsg()
    }

    private fun showToastView() {
        try {
            LogUtils.d(TAG, "showToastView")
            var addToastViewFlag = false
            // The toast is skipped when any of cleared, already shown or hidden is true.
            // It also needs a non-empty message and a live context.
            if (!((isAllCleared != null && isAllCleared!!) || (isToastShowView != null && isToastShowView) || (isCurrentActivityHidden
                            != null && isCurrentActivityHidden!!)) &&
                    !TextUtils.isEmpty(toastMsg) && mContext != null ) {
                mToastSuspendView = ToastSuspendView(mContext!!, toastMsg)
                LogUtils.d(TAG, "addToastView")
                getWindowManager()?.addView(mToastSuspendView, getToastLayoutParams())
                addToastViewFlag = true
            }
            // Reports the skip to msgCallback; the timeout is not scheduled, so no toast state
            // changes.
            if (!addToastViewFlag) {
                msgCallback?.onUpdate("addToastView", "don't add toastView")
                return
            }
        } catch (e: Exception) {
            // Any failure resets the same state as the toast timeout does, including the count.
            LogUtils.logException(e)
            msgCallback?.onUpdate("addToastViewException", e.toString())
            mToastSuspendView = null
            mWindowManager = null
            mContext = null
            toastLayoutParams = null
            wmParams = null
            exitStatus = 0
            setCount(0)
            return
        }
        isToastShowView = true
        toastCount = 0
        // Schedules the toast's removal 2000 ms after it is added; removeView(true) cancels this
        // message.
        toastHandler.sendEmptyMessageDelayed(TOAST_UPDATE, 2000)
    }

    /**
     * 状态栏高度
     *
     * @param context
     * @return 状态栏高度
     */
    private fun getStatusBarHeight(context: Context): Int {
        var result = 0
        // Looks up the platform dimension by name; if it is not found, the height stays 0 and
        // drags apply no offset.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    private fun getDisplayMetrics(): DisplayMetrics? {
        if (mDisplayMetrics == null && mContext != null) {
            mDisplayMetrics = mContext!!.resources?.displayMetrics
        }
        return mDisplayMetrics
    }

    /**
     * 返回toast参数
     */
    private fun getToastLayoutParams(): WindowManager.LayoutParams {
        // The field must be assigned before initToastParams runs, because that method reads back
        // through this getter; otherwise the calls would recurse.
        if (toastLayoutParams == null) {
            toastLayoutParams = WindowManager.LayoutParams()
            initToastParams()
        }
        return toastLayoutParams!!
    }

    private fun initToastParams() {
        getToastLayoutParams().format = PixelFormat.RGBA_8888
        getToastLayoutParams().flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        getToastLayoutParams().gravity = Gravity.CENTER
        getToastLayoutParams().width = WindowManager.LayoutParams.WRAP_CONTENT
        getToastLayoutParams().height = WindowManager.LayoutParams.WRAP_CONTENT
    }

    /**
     * Same pattern as the toast params, with gravity TOP or LEFT, so x and y are measured from the
     * top-left corner.
     */
    private fun initParams() {
        getLayoutParams().format = PixelFormat.RGBA_8888
        getLayoutParams().flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        getLayoutParams().gravity = Gravity.TOP or Gravity.LEFT
        getLayoutParams().x = initX
        getLayoutParams().y = initY
        getLayoutParams().width = WindowManager.LayoutParams.WRAP_CONTENT
        getLayoutParams().height = WindowManager.LayoutParams.WRAP_CONTENT
    }

    private fun getLayoutParams(): WindowManager.LayoutParams {
        if (wmParams == null) {
            wmParams = WindowManager.LayoutParams()
            initParams()
        }
        return wmParams!!
    }

    private fun getWindowManager(): WindowManager? {
        if (mWindowManager == null && mContext != null) {
            mWindowManager = mContext!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        }
        return mWindowManager
    }

    /**
     * 更新坐标，移动view
     *
     * @param view
     * @param x
     * @param y
     * @param isMove
     */
    private fun updateLocation(view: View, x: Float, y: Float, isMove: Boolean) {
        // Both callers pass isMove true, which subtracts the status bar height; a raw y of 800
        // with a 72 px bar gives 728.
        if (mContext != null) {
            if (isMove) {
                getLayoutParams().x = x.toInt()
                getLayoutParams().y = (y - mBarHeight).toInt()
            } else {
                getLayoutParams().x = x.toInt()
                getLayoutParams().y = y.toInt()
            }
            // mContext was checked just above, so getWindowManager returns a window manager here.
            getWindowManager()!!.updateViewLayout(view, getLayoutParams())
        }
    }

    /**
     * Snaps to x 0 when the release point is at or left of mid-screen, and otherwise to the full
     * width; with 1080 px, 500 goes to 0 and 600 goes to 1080.
     */
    private fun alignAnimator(view: View, x: Float, y: Float): ValueAnimator {
        val animator: ValueAnimator
        val dm = getDisplayMetrics()!!

        if (x <= dm.widthPixels / 2) {
            animator = ValueAnimator.ofObject(PointEvaluator(), Point(x.toInt(), y.toInt()),
                    Point(0, y.toInt()))

        } else {
            animator = ValueAnimator.ofObject(PointEvaluator(), Point(x.toInt(), y.toInt()), Point(getDisplayMetrics()!!.widthPixels,
                    y.toInt()))

        }
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val point = animation.animatedValue as Point
                val x = point.x.toFloat()
                val y = point.y.toFloat()
                updateLocation(view, x, y, true)
            }
        })
        // Duration is 160 ms, and each frame calls updateLocation.
        animator.duration = 160
        return animator
    }

    /**
     * 点击view，暂停倒计时
     */
    fun onClickChild() {
        if (mCountDownSuspendView == null) {
            return
        }
        // Makes the view fully opaque, then pauses the countdown.
        getLayoutParams().alpha = 1f
        mLastTouchTimeMillis = System.currentTimeMillis()
        getWindowManager()!!.updateViewLayout(mCountDownSuspendView, getLayoutParams())
        mCountDownSuspendView?.countSuspend()
    }

    fun setMoveable(moveable: Boolean) {
        this.moveable = moveable
    }

    fun isShowing(): Boolean {
        // A hidden view (GONE) still exists, so isExistence can be true while this is false.
        return mCountDownSuspendView != null && mCountDownSuspendView!!.visibility == View.VISIBLE
    }

    fun isExistence(): Boolean {
        return mCountDownSuspendView != null
    }

    /**
     * Restarts the countdown with the given value; visibility changes only while a context is
     * held.
     */
    fun show(count: Int) {
        LogUtils.d(TAG, "show")
        isCurrentActivityHidden = false
        mCountDownSuspendView?.countStart(count)
        if (mContext != null) {
            mCountDownSuspendView?.visibility = View.VISIBLE
        }
    }

    fun reshow() {
        LogUtils.d(TAG, "reshow")
        // Resumes the paused countdown instead of starting it over.
        isCurrentActivityHidden = false
        mCountDownSuspendView?.countContinue()
        if (mContext != null) {
            mCountDownSuspendView?.visibility = View.VISIBLE
        }
    }

    fun hide() {
        LogUtils.d(TAG, "hide")
        // This flag stops showToastView from adding the toast while the host is hidden.
        isCurrentActivityHidden = true
        mCountDownSuspendView?.countSuspend()
        if (mContext != null) {
            mCountDownSuspendView?.visibility = View.GONE
        }
    }

    /**
     * Stops the countdown and removes whichever windows are flagged as added; isClearData also
     * drops the references and cancels the toast timeout.
     */
    fun removeView(isClearData: Boolean) {
        LogUtils.d(TAG, "removeView: $isClearData")
        mCountDownSuspendView?.countStop()
        try {
            // The flags are cleared before each removal call, so an exception in removal does not
            // leave them true.
            if (getWindowManager() != null && mCountDownSuspendView != null && showStatus) {
                LogUtils.d(TAG, "removeView removeSuspend")
                showStatus = false
                getWindowManager()?.removeView(mCountDownSuspendView)
            }
            if (getWindowManager() != null && mToastSuspendView != null && isToastShowView) {
                LogUtils.d(TAG, "removeView removeToast")
                isToastShowView = false
                getWindowManager()?.removeView(mToastSuspendView)
            }
        } catch (e: Exception) {
            LogUtils.logException(e)
            msgCallback?.onUpdate("removeViewException", e.toString())
        }
        // mToastSuspendView and toastLayoutParams are kept here; the next toast path replaces
        // them.
        if (isClearData) {
            isAllCleared = true
            mWindowManager = null
            mContext = null
            wmParams = null
            mCountDownSuspendView = null
            exitStatus = 0
            toastHandler.removeMessages(TOAST_UPDATE)
        }
    }

    /**
     * Ends the countdown with countClose and removes only the countdown window; the context,
     * params and toast are kept.
     */
    fun closeView() {
        LogUtils.d(TAG, "closeView")
        mCountDownSuspendView?.countClose()
        try {
            if (getWindowManager() != null && mCountDownSuspendView != null && showStatus) {
                LogUtils.d(TAG, "closeView removeSuspend")
                showStatus = false
                getWindowManager()?.removeView(mCountDownSuspendView)
            }
        } catch (e: Exception) {
            LogUtils.logException(e)
            msgCallback?.onUpdate("closeViewException", e.toString())
        }
    }

    /**
     * 设置控件的数据对象
     *
     * @param bean
     */
    fun setSuspendViewBean(bean: SuspendViewBean?) {
        mSuspendViewBean = bean
    }

    fun getSuspendViewBean(): SuspendViewBean? {
        return mSuspendViewBean
    }

    /**
     * 要求 不能除重
     *
     * @param listener
     */
    fun setSuspendViewListener(listener: ISuspendViewListener) {
        mSuspendViewExtListener = listener
    }

    /**
     * 要求 不能除重
     *
     * @param listener
     */
    fun setBackgroundViewListener(listener: IBackgroundViewListener) {
        mBackgroundViewListener = listener
    }

    /**
     * Returning false while not moveable leaves the event unconsumed; otherwise every action is
     * consumed.
     */
    inner class WindowTouchListener : View.OnTouchListener {

        override fun onTouch(view: View, event: MotionEvent): Boolean {
            if (!moveable) {
                return false
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX
                    downY = event.rawY
                    offsetX = event.x
                    offsetY = event.y

                    // Restores full opacity when a touch begins.
                    getLayoutParams().alpha = 1.0f
                    mLastTouchTimeMillis = System.currentTimeMillis()
                    getWindowManager()!!.updateViewLayout(view, getLayoutParams())
                }
                MotionEvent.ACTION_MOVE -> {
                    mLastTouchTimeMillis = System.currentTimeMillis()
                    // Keeps the grab point under the finger: a raw x of 500 with offsetX 40 puts
                    // the view's x at 460.
                    updateLocation(view, event.rawX - offsetX, event.rawY - offsetY, true)
                }
                MotionEvent.ACTION_UP -> {
                    // A click needs both axes within ±15 px: a down at (100,200) and an up at
                    // (110,190) is a click, while an up at (120,200) snaps.
                    if (event.rawX >= downX - DISTANCE && event.rawX <= downX + DISTANCE && event.rawY >= downY
                            - DISTANCE && event.rawY <= downY + DISTANCE) {
                        view.performClick()
                    } else {
                        val animator = alignAnimator(view, event.rawX, event.rawY)
                        animator.start()
                    }
                    mLastTouchTimeMillis = System.currentTimeMillis()
                    // The countdown resumes after every release, whether it was a click or a drag.
                    mCountDownSuspendView?.countContinue()
                }
                else -> {
                }
            }
            return true
        }
    }

    /**
     * Interpolates linearly and truncates to ints: from x 600 to 1080 at fraction 0.5, it gives
     * 840.
     */
    inner class PointEvaluator : TypeEvaluator<Any> {
        override fun evaluate(fraction: Float, startValue: Any, endValue: Any): Any {
            val startPoint = startValue as Point
            val endPoint = endValue as Point
            val x = startPoint.x + (endPoint.x - startPoint.x) * fraction
            val y = startPoint.y + (endPoint.y - startPoint.y) * fraction
            return Point(x.toInt(), y.toInt())
        }
    }

    inner class ToastHandler : Handler() {

        /**
         * Runs on the Looper this handler is bound to, so the removal and reset happen on that
         * thread.
         */
        override fun handleMessage(msg: Message) {
            LogUtils.d(TAG, "ToastHandler: " + msg.what)
            when (msg.what) {
                TOAST_UPDATE -> {
                    try {
                        if (getWindowManager() != null && mToastSuspendView != null && isToastShowView) {
                            LogUtils.d(TAG, "toastView removed")
                            getWindowManager()?.removeView(mToastSuspendView)
                            isToastShowView = false
                        }
                    } catch (e: Exception) {
                        LogUtils.logException(e)
                        msgCallback?.onUpdate("removeToastViewException", e.toString())
                    }
                    // Runs even when removal failed or was skipped, so after the timeout a new
                    // addView is needed to get a context.
                    mToastSuspendView = null
                    mWindowManager = null
                    mContext = null
                    wmParams = null
                    toastLayoutParams = null
                    exitStatus = 0
                    setCount(0)
                }
                TOAST_DELAY -> {
                }
                else -> {
                }
            }
        }
    }

    /**
     * 用来显示控件背景
     */
    interface IBackgroundViewListener {
        /**
         * @param imgUrl
         */
        fun onShowBackground(imgUrl: String?, backgroundId: ImageView?)
    }

    /**
     * 控件倒计时结束的通知
     */
    interface ISuspendViewListener {
        /**
         * @param mSuspendViewBean
         */
        fun onFinish(mSuspendViewBean: SuspendViewBean)
    }
}

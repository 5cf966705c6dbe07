/*
 * Shows a draggable image in its own application window anchored to the bottom-right corner, with
 * a close button and a translucent mask that can block taps. The constructor builds the window
 * layout params, then inflates and measures the view once. show and hide add or remove that same
 * view through the WindowManager, guarded by beShown. Touches on the image go through onTouch,
 * which moves the window while dragging and swallows the release after 20 px or more of travel, so
 * a drag does not trigger the listener set by setImageClickListener. updateMasked only acts while
 * the view is shown.
 */
package com.mivaro.mobile.epa.mpc.home

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.request.RequestOptions
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.utils.ImageLoader
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sqrt

class MpcHomeFloatView(val context: Context) : View.OnTouchListener {

    /**
     * Sentinel for pointer positions and the measured height before they are known.
     */
    private val FAULT_VALUE = -1
    /**
     * Natural height of the root view, set in inflateView; onTouch uses it to cap the window's y
     * offset while dragging.
     */
    private var rootViewMeasuredHeight = FAULT_VALUE
    private var statusBarHeight: Int = 0
    private var screenHeight: Int = 0
    /**
     * True between a successful addView and removeView; it stops the view from being added or
     * removed twice and gates updateMasked.
     */
    private var beShown: Boolean = false
    private var windowManager: WindowManager? = null
    private var windowLayoutParams: WindowManager.LayoutParams? = null
    private var rootView: FrameLayout? = null
    private var imageView: ImageView? = null
    private var maskView: View? = null
    private var hideMaskAnimator: Animator? = null

    /**
     * Runs after the fields above get their initial values, so the heights and params set here are
     * not overwritten; the move fields declared below are not touched here.
     */
    init {
        initLayoutParams()
        inflateView()
    }

    /**
     * Last raw pointer position seen during a drag; each move is applied as the delta from it, and
     * then it is advanced to the current position.
     */
    private var moveBeginX = FAULT_VALUE
    private var moveBeginY = FAULT_VALUE
    private var moveCurrentX = FAULT_VALUE
    private var moveCurrentY = FAULT_VALUE
    private var moveDeltaX = FAULT_VALUE
    private var moveDeltaY = FAULT_VALUE
    /**
     * Raw position of ACTION_DOWN, kept for the whole gesture so the release can measure total
     * travel.
     */
    private var downX = FAULT_VALUE
    private var downY = FAULT_VALUE
    /**
     * Down and move return false, so the image view still sees the gesture and can turn a tap into
     * a click.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Each method first asks the Robust patch proxy; when it reports the call as supported,
        // the patched result is returned and the body below is skipped.
        val patch = PatchProxy.proxy(arrayOf(v, event), this, changeQuickRedirect, false, 14074, arrayOf(View::class.java, MotionEvent::class.java), Boolean::class.java)
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        var consumed = false
        when(event?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX.toInt() //记录最初的坐标
                downY = event.rawY.toInt()
                moveBeginX = event.rawX.toInt() //记录最初的坐标
                moveBeginY = event.rawY.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                moveCurrentX = event.rawX.toInt()
                moveCurrentY = event.rawY.toInt()
                moveDeltaX = moveCurrentX - moveBeginX
                moveDeltaY = moveCurrentY - moveBeginY
                windowLayoutParams?.apply {
                    // The window uses right gravity, so x is the distance from the right edge:
                    // moving the finger 15 px right lowers x by 15 and the view follows.
                    x += -moveDeltaX //根据移动的差量更新x坐标
                }
                windowLayoutParams?.apply {
                    // y counts up from the bottom edge and is capped so the view stays below the
                    // status bar. For example, with screen 2000, status bar 60 and view 200, y is
                    // capped at 1740; there is no lower bound.
                    y = min(y + -moveDeltaY, screenHeight - statusBarHeight - rootViewMeasuredHeight) //根据移动的差量更新y坐标
                }
                windowManager?.updateViewLayout(rootView, windowLayoutParams)
                moveBeginX = moveCurrentX //使Begin更新为本次移动的位置
                moveBeginY = moveCurrentY
            }
            MotionEvent.ACTION_UP -> {
                moveCurrentX = event.rawX.toInt()
                moveCurrentY = event.rawY.toInt()
                moveDeltaX = moveCurrentX - downX
                moveDeltaY = moveCurrentY - downY
                // Straight-line travel from the down point; for example, 12 px across and 16 px
                // down gives 20, which already counts as a drag.
                var distance = sqrt((abs(moveDeltaX) * abs(moveDeltaX) + abs(moveDeltaY) * abs(moveDeltaY)).toDouble())
                // a drag consumes the touch so no click is fired
                if (distance >= 20) {
                    consumed = true
                }
            }
        }
        return consumed
    }


    ///////////////////////////////////////////////////////////////////////////
    // 外部调用
    ///////////////////////////////////////////////////////////////////////////

    fun show() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 14075, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        addView()
    }

    fun hide() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 14076, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        removeView()
    }

    private fun moveToSide() {
    }

    /**
     * Returns this for chaining. Loading is skipped when the context's activity is destroyed or
     * the image view is missing, and the default drawable is shown both while loading and on
     * error.
     */
    fun setImageUrl(url: String): MpcHomeFloatView {
        var proxyResult = PatchProxy.proxy(arrayOf<Any>(url), this, changeQuickRedirect, false, 14077, arrayOf(String::class.java), MpcHomeFloatView::class.java);
        if (proxyResult.isSupported) {
            return proxyResult.result as MpcHomeFloatView;
        }
        if (ActivityLifeCycleUtil.isActivityDestory(context)) {
            return this
        }
        imageView ?: return this
        val options = RequestOptions()
                .placeholder(R.drawable.mpc_home_float_default_v2)
                .error(R.drawable.mpc_home_float_default_v2)
        ImageLoader.load(url, options, imageView!!)
        return this
    }

    /**
     * Returns this for chaining; the click only fires when onTouch does not consume the release.
     */
    fun setImageClickListener(listener: View.OnClickListener): MpcHomeFloatView {
        var proxyResult = PatchProxy.proxy(arrayOf<Any>(listener), this, changeQuickRedirect, false, 14078, arrayOf(View.OnClickListener::class.java), MpcHomeFloatView::class.java);
        if (proxyResult.isSupported) {
            return proxyResult.result as MpcHomeFloatView;
        }
        imageView?.setOnClickListener(listener)
        return this
    }

    ///////////////////////////////////////////////////////////////////////////
    // 初始化
    ///////////////////////////////////////////////////////////////////////////

    private fun initLayoutParams() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 14079, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Reuses an existing manager and params, so repeated calls keep one instance of each.
        windowManager = windowManager ?: context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowLayoutParams = windowLayoutParams ?: WindowManager.LayoutParams()
        windowLayoutParams?.apply {
            type = WindowManager.LayoutParams.TYPE_APPLICATION
            // Not focusable and not touch modal, so the window takes no key input and touches
            // outside its bounds go to the activity behind it.
            flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                    or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
            // Bottom-right gravity makes x and y offsets from the right and bottom edges, which is
            // why onTouch inverts the drag deltas.
            gravity = Gravity.BOTTOM or Gravity.RIGHT
            format = PixelFormat.TRANSLUCENT
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            // Starts 10 dp from the right and 60 dp from the bottom; at density 3 that is 30 px
            // and 180 px.
            x = (10 * context.resources.displayMetrics.density).toInt()
            y = (60 * context.resources.displayMetrics.density).toInt()
        }
    }

    private fun inflateView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 14080, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        val inflater = LayoutInflater.from(context)
        if (rootView == null) {
            // Inflated without a parent because the window manager attaches it directly.
            rootView = inflater.inflate(R.layout.mpc_view_home_float, null, false) as FrameLayout
            initView(rootView!!)
        }
        // Measured with no size limits before it is attached, so onTouch has the natural height
        // for the y cap.
        rootView?.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        rootViewMeasuredHeight = rootView?.measuredHeight ?: FAULT_VALUE
        // Status bar height comes from the platform dimension; if that resource is not found it
        // stays 0, and the cap then uses the full screen height.
        var resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
        }
        screenHeight = context.resources.displayMetrics.heightPixels
    }

    private fun initView(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 14081, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        imageView = view.findViewById(R.id.image) as ImageView
        maskView = view.findViewById(R.id.maskView)
        val closeView = view.findViewById(R.id.close) as ImageView
        // The close button hides the whole floating window.
        closeView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 14086, arrayOf(View::class.java), Void.TYPE).isSupported) {
                    return
                }
                hide()
            }
        })
        // Only the image gets drag handling; touching the rest of the root view does not move the
        // window.
        imageView?.setOnTouchListener(this)
    }

    /**
     * Does nothing while hidden. Masking shows the mask at 0.2 alpha and makes it consume every
     * touch, so the image underneath cannot be tapped or dragged. Unmasking fades the mask out
     * unless it is already gone.
     */
    fun updateMasked(masked: Boolean) {
        if (PatchProxy.proxy(arrayOf(masked), this, changeQuickRedirect, false, 14082, arrayOf(Boolean::class.java), Void.TYPE).isSupported) {
            return
        }
        if (beShown) {
            if (masked) {
                // Stops a fade-out still running from an earlier unmask before the mask is shown
                // again.
                hideMaskAnimator?.cancel()
                maskView!!.visibility = View.VISIBLE
                maskView!!.alpha = 0.2f
                maskView!!.setOnTouchListener { _, _ -> true }
            } else {
                if (maskView!!.visibility == View.GONE) return
                runHideMaskAnim()
            }
        }
    }

    /**
     * Fades the mask from 0.2 to 0 over 150 ms and sets it GONE when the animation ends, after
     * which it no longer swallows touches; the animator is kept so updateMasked can cancel it.
     */
    private fun runHideMaskAnim() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 14083, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        val animator = ObjectAnimator.ofFloat(maskView!!, "alpha", 0.2f, 0f)
        hideMaskAnimator = animator
        animator.duration = 150
        animator.start()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 14087, arrayOf(Animator::class.java), Void.TYPE).isSupported) {
                    return
                }
                maskView!!.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
    }

    ///////////////////////////////////////////////////////////////////////////
    // 显示 隐藏
    ///////////////////////////////////////////////////////////////////////////

    private fun addView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 14084, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // beShown is set only after addView returns, so a failed add leaves it false and a later
        // show can retry; exceptions are swallowed.
        try {
            if (!beShown) {
                windowManager?.addView(rootView, windowLayoutParams)
                beShown = true
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    private fun removeView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 14085, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        try {
            if (beShown) {
                // Removes the view synchronously, so it is detached before hide returns; beShown
                // is cleared only if the removal succeeds.
                windowManager?.removeViewImmediate(rootView)
                beShown = false
            }
        } catch (e: Exception) {
            // ignore
        }
    }


    companion object {
        /**
         * Robust hot-patch redirect
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}

/*
 * Draws a row of page dots for a ViewPager whose adapter wraps the real pages with one extra page
 * at each end, so the pager can loop endlessly. setUpWithViewPager or updateAdapterData reads the
 * adapter count, drops the two end pages to get the number of dots, and registers the page-change
 * listener. The listener moves the highlighted dot when a page is selected. When scrolling settles
 * on an end page, it jumps the pager, without animation, to the matching real page. onDraw then
 * paints each unselected dot in the dim colour and the selected one in the bright colour, spaced
 * evenly across the measured width.
 */
package com.mivaro.mobile.epa.mpc.view.carouse

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.support.v4.view.ViewPager
import android.view.View

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.mpc.R

/**
 * 自定义Indicator:底部指示器
 */
class MpcIndicator(context: Context?) : View(context) {

    companion object {
        /**
         * Shared by all instances and passed to every PatchProxy.proxy call in this class,
         * including the listener below; whenever the proxy reports isSupported, the method returns
         * without running its own body.
         */
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var mPaint = Paint()
    private var mViewPager: ViewPager? = null
    private var mWidth: Int = 0

    private var mHeight: Int = 0
    private var mCount: Int = 0
    /**
     * Full adapter count including the two end pages: with 3 real pages it is 5 and mCount is 3,
     * while a count of 2 or less sets both to 1.
     */
    private var mActualCount: Int = 0

    /**
     * Pager position of the highlighted dot: real pages sit at 1 to mCount, so the dot index drawn
     * is this value minus 1.
     */
    private var mIndicatedPosition: Int = 0
    private var isFirstMeasure = true

    private val dotOn = Color.parseColor("#EFFFFFFF")
    private val dotOff = Color.parseColor("#8FFFFFFF")
    /**
     * Pixel size from the dimension resource, used both as the dot radius and as the inset of the
     * first and last dot from the edges.
     */
    private var radius = resources.getDimensionPixelSize(R.dimen.mpc_indicator_dot_size).toFloat()


    fun setUpWithViewPager(viewPager: ViewPager) {
        if (PatchProxy.proxy(arrayOf(viewPager), this, changeQuickRedirect, false, 14868, arrayOf(ViewPager::class.java), Void.TYPE).isSupported) {
            return
        }
        this.mViewPager = viewPager
        // The adapter must already be set, since the !! throws otherwise; with a count of 2 or
        // less there are no end pages to drop, so one centred dot is drawn.
        if (viewPager?.adapter!!.count > 2) {
            mCount = viewPager.adapter!!.count - 2 // 根据原始数据量初始化绘制
            mActualCount = viewPager.adapter!!.count // 取出完整的数据长度,其中包括首尾两个图片
        } else {
            mCount = 1
            mActualCount = 1
        }
        viewPager.addOnPageChangeListener(onPageChangeListener)
    }

    fun updateAdapterData(viewPager: ViewPager) {
        if (PatchProxy.proxy(arrayOf(viewPager), this, changeQuickRedirect, false, 14869, arrayOf(ViewPager::class.java), Void.TYPE).isSupported) {
            return
        }
        if (viewPager?.adapter!!.count > 2) {
            mCount = viewPager.adapter!!.count - 2 // 根据原始数据量初始化绘制
            mActualCount = viewPager.adapter!!.count // 取出完整的数据长度,其中包括首尾两个图片
        } else {
            mCount = 1
            mActualCount = 1
        }
        // Removing first keeps the listener from being registered twice when this runs repeatedly;
        // mViewPager still refers to the pager given to setUpWithViewPager.
        viewPager.removeOnPageChangeListener(onPageChangeListener)
        viewPager.addOnPageChangeListener(onPageChangeListener)
    }

    fun removePageChangeListener(){
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 14870, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Does nothing if setUpWithViewPager was never called.
        if (mViewPager!=null){
            mViewPager?.removeOnPageChangeListener(onPageChangeListener)
        }
    }


    private var onPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            if (PatchProxy.proxy(arrayOf(position), this, changeQuickRedirect, false, 14878, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
                return
            }

            //以下逻辑的作用是实现无限轮播的效果,同时能够正确设置指示点的位置
            if (position == 0 || position == mActualCount - 1) {
                // Positions 0 and mActualCount - 1 are the end copies, and their dot is set once
                // the idle jump lands on a real page: with count 5, settling on 4 jumps to 1,
                // which selects dot 1.
                return
            }
            setDot(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            if (PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 14879, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
                return
            }

            if (state == ViewPager.SCROLL_STATE_IDLE) {//空闲状态，页面处于完全静止的状态
                // When idle on the leading copy at 0, jump without animation to the last real
                // page, mActualCount - 2; with count 5 that is page 3.
                if (mViewPager!!.currentItem == 0 && mActualCount >= 2 && mViewPager!!.adapter!!.count > mActualCount - 2) {
                    //此句代码的作用是在页面处于第一张图片初始化viewPager的起始位置防止第一次进入的时候出现滑动时角标在第二张图片位置的错误
                    mViewPager?.setCurrentItem(mActualCount-2, false)
                }
                // When idle on the trailing copy, jump to the first real page at 1, e.g. from 4
                // when the count is 5; the count > 2 check leaves a one- or two-page adapter where
                // it is.
                if (mViewPager!!.currentItem == mActualCount - 1 && mViewPager!!.adapter!!.count>2) {//页面处于最后一页时，调到第二页 焦点在第一个
                    mViewPager?.setCurrentItem(1, false)
                }
            }
        }
    }

    private fun setDot(position: Int) {
        if (PatchProxy.proxy(arrayOf(position), this, changeQuickRedirect, false, 14871, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        mIndicatedPosition = position
        // Schedules onDraw so the new position is painted.
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (PatchProxy.proxy(arrayOf(widthMeasureSpec, heightMeasureSpec), this, changeQuickRedirect, false, 14872, arrayOf(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mWidth = MeasureSpec.getSize(widthMeasureSpec)
        mHeight = MeasureSpec.getSize(heightMeasureSpec)
        if (isFirstMeasure) {
            isFirstMeasure = false
            // Highlights the first real page before any page has been selected; later measures
            // keep whatever position onPageSelected has set.
            mIndicatedPosition = 1
        }
    }

    /**
     * onDraw 不要在onDraw()中进行实例化，如果频繁调用的话，即使是很小的对象也会造成无谓的内存分配。
     */
    override fun onDraw(canvas: Canvas) {
        if(PatchProxy.proxy(arrayOf(canvas), this, changeQuickRedirect, false, 14873, arrayOf(Canvas::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onDraw(canvas)
        //1.画背景圆点
        drawBackgroundDots(canvas)
        //2.画被选中的圆点
        drawIndicatedDot(canvas)
    }

    /*绘制被选中的圆点*/
    private fun drawIndicatedDot(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf(canvas), this, changeQuickRedirect, false, 14874, arrayOf(Canvas::class.java), Void.TYPE).isSupported) {
            return
        }
        mPaint.color = dotOn
        val cy = (mHeight / 2).toFloat()

        //根据数目计算的位置。
        if (mCount > 1) {
            // Dots span from radius to mWidth - radius in mCount - 1 equal steps: with width 100,
            // radius 5 and 3 dots, positions 1, 2 and 3 give x = 5, 50 and 95.
            val cx = radius + ((mIndicatedPosition - 1) * (mWidth - 2 * radius) / (mCount - 1))
            canvas.drawCircle(cx, cy, radius, mPaint)
        } else if (mCount == 1) {
            val cx = (mWidth / 2).toFloat()
            canvas.drawCircle(cx, cy, radius, mPaint)
        }
    }

    /*绘制背景圆点*/
    private fun drawBackgroundDots(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf(canvas), this, changeQuickRedirect, false, 14875, arrayOf(Canvas::class.java), Void.TYPE).isSupported) {
            return
        }
        mPaint.color = dotOff
        val cy = (mHeight / 2).toFloat()
        for (i in 0 until mCount) {
            // The selected slot is skipped so the bright dot drawn afterwards is not layered over
            // a dim one.
            if (i == mIndicatedPosition - 1) {
                continue
            }
            //计算每个指示点的位置
            if (mCount > 1) {
                val cx = radius + (i * (mWidth - 2 * radius) / (mCount - 1))
                canvas.drawCircle(cx, cy, radius, mPaint)
            }
        }
    }
}

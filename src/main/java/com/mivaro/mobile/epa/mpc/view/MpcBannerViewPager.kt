package com.mivaro.mobile.epa.mpc.view

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * Description: 自定义Banner ViewPager,支持touch Event监听
 */
class MpcBannerViewPager: ViewPager {

    /**
     * This is null until setVpTouchListener is called. Only one listener is kept, and a later call
     * replaces it.
     */
    private var mOnVpTouchListener: OnViewPagerTouchListener? = null

    constructor(context: Context): super(context){}

    constructor(context: Context, attrs: AttributeSet): super(context, attrs){}

    fun setVpTouchListener(listener: OnViewPagerTouchListener){
        mOnVpTouchListener = listener
    }

    /**
     * Start and end are reported before the ViewPager handles the event, so the listener sees them
     * even if the touch is consumed. ACTION_CANCEL is reported as an end too, so onTouchEnd follows
     * onTouchStart.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when(ev.action){
            MotionEvent.ACTION_DOWN ->{
                mOnVpTouchListener?.onTouchStart()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->{
                mOnVpTouchListener?.onTouchEnd()

            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * ViewPager Touch Event回调接口
     */
    interface OnViewPagerTouchListener{
        /**
         * Touch开始
         */
        fun onTouchStart()

        /**
         * Touch结束
         */
        fun onTouchEnd()
    }


}

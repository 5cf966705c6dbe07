/*
 * Wraps a child SlideView so that touch events, slide state and an optional companion view can be
 * driven from outside. The first onRequireTouchEvent call finds the SlideView child and caches it,
 * attaching a listener that records the slide status in mStatus and shows the hide view when the
 * slide is on or hides it when off. resetSlide scrolls an open slide back and hides that view,
 * while setSlideClickListener only reaches the SlideView after a touch event has cached it. Each
 * method first returns early if PatchProxy.proxy reports the call as supported.
 */
package com.mivaro.mobile.epa.kits.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WrapView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SlideView mSlideView;
    private SlideView.OnSlideListener mOnSlideListener;
    /**
     * Null until the listener first fires or resetSlide runs; public, so callers can read whether
     * the slide is open.
     */
    public SlideView.OnSlideListener.SLIDE_STATUS mStatus;
    /**
     * Set VISIBLE while the slide is on and GONE when it turns off; when null, status changes only
     * update mStatus.
     */
    private View hideView;

    public WrapView(Context context) {
        super(context);
        initView();
    }

    public WrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Only builds the listener; onRequireTouchEvent attaches it to a SlideView later, rather than
     * here.
     */
    private void initView(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13039, new Class[0], void.class).isSupported){
            return;
        }
        mOnSlideListener = new SlideView.OnSlideListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSlide(View view, SLIDE_STATUS status) {
                if(PatchProxy.proxy(new Object[]{view,status}, this, changeQuickRedirect, false, 13043,
                        new Class[]{View.class, SLIDE_STATUS.class}, void.class).isSupported){
                    return;
                }

                WrapView.this.mStatus = status;
                if(status==SLIDE_STATUS.SLIDE_STATUS_OFF){
                    if(hideView!=null){
                        hideView.setVisibility(GONE);
                    }

                }else{
                    if(hideView!=null){
                        hideView.setVisibility(VISIBLE);
                    }

                }
            }
        };
    }

    public void onRequireTouchEvent(MotionEvent event){
        if(PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 13040,
                new Class[]{MotionEvent.class}, void.class).isSupported){
            return;
        }

        // Once cached, the SlideView gets every event directly and the child scan is skipped.
        if(mSlideView!=null){
            mSlideView.onRequireTouchEvent(event);
            return;
        }
        // Every SlideView child is wired up and sent this event, and with several, the last one
        // scanned stays cached; with none, nothing is cached and the next event scans again.
        for(int i =0;i<getChildCount();i++){
            View view = getChildAt(i);
            if(view instanceof SlideView){

                ((SlideView) view).setOnSlideListener(mOnSlideListener);
                ((SlideView) view).onRequireTouchEvent(event);
                mSlideView = (SlideView)view;
            }
        }
    }

    public void resetSlide(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13041, new Class[0], void.class).isSupported){
            return;
        }

        // The listener that reports ON is attached in the same step that caches mSlideView, so an
        // open status implies a cached view.
        if(mStatus==SlideView.OnSlideListener.SLIDE_STATUS.SLIDE_STATUS_ON){
            mSlideView.reScroll();
            mStatus = SlideView.OnSlideListener.SLIDE_STATUS.SLIDE_STATUS_OFF;
            if(mStatus==SlideView.OnSlideListener.SLIDE_STATUS.SLIDE_STATUS_OFF){
                if(hideView!=null){
                    hideView.setVisibility(GONE);
                }

            }
        }
    }

    public void setSlideClickListener(SlideView.SlideClickListener slideClickListener){
        if(PatchProxy.proxy(new Object[]{slideClickListener}, this, changeQuickRedirect, false, 13042,
                new Class[]{SlideView.SlideClickListener.class}, void.class).isSupported){
            return;
        }

        // Before the first touch event mSlideView is null and the click listener is dropped, so
        // call this only after touching has begun.
        if(mSlideView!=null){
            mSlideView.setSlideClickListener(slideClickListener);
        }
    }

    public View getHideView() {
        return hideView;
    }

    public void setHideView(View hideView) {
        this.hideView = hideView;

    }

}

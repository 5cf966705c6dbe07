/*
 * Keeps an ad view's lifecycle as a status machine and records where touches go down and up. Every
 * transition method takes statusLock, checks adStatus and either moves it forward and returns true
 * or logs and returns false. Callers must follow the path setAdData (IDLE→INITED), loadAd
 * (→REQUESTING), prepareFirstMaterial (→REQUESTED), prepareAd (→PREPAREING), showAd
 * (PREPARED→PLAYING), then pause/resume, stopAd (→STOP) and reset (back to IDLE). In this class,
 * only setStatus or compareAndSet can reach PREPARED. targetAdStatus remembers a pause or resume
 * asked for in a stage that cannot apply it yet.
 */
package com.mivaro.oneplayer.ad.layout;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.mivaro.oneplayer.ad.IOutAdPlayerListener;
import com.mivaro.oneplayer.ad.IOutInfoProvider;
import com.mivaro.oneplayer.ad.IOutPlayerController;
import com.mivaro.oneplayer.ad.common.AdParam;
import com.mivaro.oneplayer.ad.common.vast.model.AdStatusEnums;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class BaseAdView extends RelativeLayout {
    protected Context mContext;
    /**
     * Position of the last ACTION_DOWN in view coordinates; null until the first down event, then
     * reused.
     */
    protected PointF touchDownPoint;
    protected PointF touchUpPoint;
    /**
     * Current lifecycle stage; every write goes through statusLock, but getAdStatus reads it
     * without the lock.
     */
    protected AdStatusEnums adStatus = AdStatusEnums.IDLE;
    /**
     * Pause/resume wish kept apart from adStatus; starts as PLAYING and reset puts it back to
     * PLAYING.
     */
    protected AdStatusEnums targetAdStatus = AdStatusEnums.PLAYING;
    /**
     * Makes each check-then-set on adStatus atomic when calls come from different threads.
     */
    protected Lock statusLock = new ReentrantLock();
    protected AdParam adParam;
    protected Handler adviewHandler;
    /**
     * Incremented by each accepted loadAd, so it counts load requests over the view's life, across
     * resets.
     */
    protected int adImpId = 0;
    protected IOutPlayerController outerPlayerController;
    protected IOutAdPlayerListener outAdPlayerListener;
    protected IOutInfoProvider outInfoProvider;
    /**
     * Copied from adParam in setAdData; when true, prepareFirstMaterial stops at REQUESTED until
     * it is called again.
     */
    protected boolean isPreLoad = false;

    public BaseAdView(Context context) {
        super(context);
        this.mContext = context;
    }

    abstract void changeScreenType(int screenType);

    abstract boolean needDispatchNextClickEvent(boolean isClickView, int clickType);

    /**
     * Accepted only in IDLE, so a view must be reset before it can take new data.
     */
    public boolean setAdData(AdParam adParam, Handler adviewHandler,
                             IOutPlayerController outerPlayerController, IOutInfoProvider outInfoProvider) {
        statusLock.lock();
        try {
            if (adStatus == AdStatusEnums.IDLE) {
                adStatus = AdStatusEnums.INITED;
                this.adParam = adParam;
                this.adviewHandler = adviewHandler;
                this.outerPlayerController = outerPlayerController;
                this.outInfoProvider = outInfoProvider;
                // Dereferences adParam, so a null adParam throws here after the status has already
                // moved to INITED.
                this.isPreLoad = adParam.isPreLoad;
                return true;
            } else {
                LogUtils.error("adlog: can not init ad module for wrong status stage - " + adStatus.name());
            }
        } finally {
            statusLock.unlock();
        }
        // Reached only by the refused branch, since the accepted branch returns true inside the
        // try.
        return false;
    }


    /**
     * Unlocked read, so a caller may act on a stage that another thread is changing.
     */
    public AdStatusEnums getAdStatus() {
        return adStatus;
    }

    /**
     * Moves INITED to REQUESTING, so only the first call after setAdData is accepted; a repeat
     * finds REQUESTING and fails.
     */
    protected boolean loadAd() {
        statusLock.lock();
        try {
            if (adStatus == AdStatusEnums.INITED) {
                adStatus = AdStatusEnums.REQUESTING;
                adImpId++;
                return true;
            } else {
                LogUtils.error("adlog: can not load ad module for wrong status stage - " + adStatus.name());
            }
        } finally {
            statusLock.unlock();
        }
        return false;
    }

    /**
     * Two paths. Without preload, REQUESTING→REQUESTED returns true. With preload, the first call
     * makes REQUESTING→REQUESTED but returns false. A later call, for example through continueAd,
     * finds REQUESTED with isPreLoad set and returns true without changing the status.
     */
    protected boolean prepareFirstMaterial() {
        statusLock.lock();
        try {
            if (adStatus == AdStatusEnums.REQUESTING) {
                LogUtils.error("adlog: prepare first material adStatus: "+ adStatus);
                adStatus = AdStatusEnums.REQUESTED;
                if (isPreLoad) {
                    LogUtils.error("adlog: prepare first material return false  isPreLoad " + isPreLoad + " adStatus: " + adStatus);
                    return false;
                }
                return true;
            } else if (adStatus == AdStatusEnums.REQUESTED && isPreLoad) {
                LogUtils.error("adlog: prepare first material return true isPreLoad: " + isPreLoad + " adStatus: " + adStatus);
                return true;
            } else {
                LogUtils.error("adlog: can not prepare ad module for wrong status stage - " + adStatus.name());
            }
        } finally {
            statusLock.unlock();
        }
        return false;
    }

    /**
     * Besides REQUESTED, also accepts ADFINISH and ADERROR, so preparing can start again after one
     * ad ended or failed.
     */
    protected boolean prepareAd() {
        statusLock.lock();
        try {
            // On refusal the method returns false from inside the try; the finally still unlocks.
            if (adStatus == AdStatusEnums.REQUESTED || adStatus == AdStatusEnums.ADFINISH || adStatus == AdStatusEnums.ADERROR) {
                adStatus = AdStatusEnums.PREPAREING;
            } else {
                LogUtils.error("adlog: can not prepare ad module for wrong status stage - " + adStatus.name());
                return false;
            }
        } finally {
            statusLock.unlock();
        }
        return true;
    }

    /**
     * A check only: true while PLAYING, and it never changes the status.
     */
    protected boolean advanceLoadAd() {
        statusLock.lock();
        try {
            if (adStatus == AdStatusEnums.PLAYING) {
                return true;
            } else {
                LogUtils.error("adlog: can not prepare ad module for wrong status stage - " + adStatus.name());
            }
        } finally {
            statusLock.unlock();
        }
        return false;
    }

    /**
     * The only move into PLAYING besides resume from PAUSE; it needs the status already set to
     * PREPARED.
     */
    protected boolean showAd() {
        statusLock.lock();
        try {
            if (adStatus == AdStatusEnums.PREPARED) {
                adStatus = AdStatusEnums.PLAYING;
                return true;
            } else {
                LogUtils.error("adlog: can not show ad module for wrong status stage - " + adStatus.name());
            }
        } finally {
            statusLock.unlock();
        }
        return false;
    }

    public String getPositionId() {
        if (adParam != null) {
            return adParam.getAdId();
        }
        return null;
    }

    /**
     * In PLAYING, both the stage and the target become PAUSE. In IDLE, STOP, ERROR or an existing
     * PAUSE it refuses. In any other stage, such as REQUESTING or PREPAREING, only targetAdStatus
     * becomes PAUSE and true is returned, so the pause is stored for later.
     */
    protected boolean pause() {
        statusLock.lock();
        try {
            if (adStatus == AdStatusEnums.PLAYING) {
                adStatus = AdStatusEnums.PAUSE;
                targetAdStatus = AdStatusEnums.PAUSE;
                return true;
            } else if (adStatus == AdStatusEnums.IDLE || adStatus == AdStatusEnums.STOP || adStatus == AdStatusEnums.ERROR || adStatus == AdStatusEnums.PAUSE) {
                LogUtils.error("adlog: can not pause ad module for wrong status stage - " + adStatus.name());
            } else {
                targetAdStatus = AdStatusEnums.PAUSE;
                return true;
            }
        } finally {
            statusLock.unlock();
        }
        return false;
    }

    /**
     * Mirrors pause: PAUSE becomes PLAYING. IDLE, STOP, ERROR and PLAYING are refused. Other
     * stages only set targetAdStatus to PLAYING and return true.
     */
    protected boolean resume(boolean isPlayerPrepared) {
        statusLock.lock();
        try {

            //暂停状态开始
            if (adStatus == AdStatusEnums.PAUSE) {
                adStatus = AdStatusEnums.PLAYING;
                targetAdStatus = AdStatusEnums.PLAYING;
                return true;
            } else if (adStatus == AdStatusEnums.IDLE || adStatus == AdStatusEnums.STOP || adStatus == AdStatusEnums.ERROR || adStatus == AdStatusEnums.PLAYING) {
                LogUtils.error("adlog: can not start ad module for wrong status stage - " + adStatus.name());
            } else {
                targetAdStatus = AdStatusEnums.PLAYING;
                return true;
            }
        } finally {
            statusLock.unlock();
        }
        return false;
    }

    /**
     * Any stage except STOP and ERROR becomes STOP, IDLE included, so a second stop returns false.
     */
    protected boolean stopAd(int closeType) {
        statusLock.lock();
        try {
            if (adStatus == AdStatusEnums.STOP || adStatus == AdStatusEnums.ERROR) {
                LogUtils.error("adlog: can not stop ad module for wrong status stage - " + adStatus.name());
            } else {
                adStatus = AdStatusEnums.STOP;
                return true;
            }
        } finally {
            statusLock.unlock();
        }
        return false;
    }

    /**
     * Sets the stage with no check, unlike the guarded transitions above.
     */
    protected void setStatus(AdStatusEnums status) {
        statusLock.lock();
        try {
            adStatus = status;
        } finally {
            statusLock.unlock();
        }
    }

    /**
     * Swaps only when the current stage equals except. From PREPAREING, compareAndSet(PREPAREING,
     * PREPARED) returns true. From STOP it returns false and leaves STOP.
     */
    protected boolean compareAndSet(AdStatusEnums except, AdStatusEnums target) {
        statusLock.lock();
        try {
            if (adStatus == except){
                adStatus = target;
            }else {
                return false;
            }
        } finally {
            statusLock.unlock();
        }
        return true;
    }

    /**
     * Allowed only after STOP or ERROR. It clears the stage, target and references so that
     * setAdData can run again.
     */
    protected boolean reset() {
        statusLock.lock();
        try {
            if (adStatus == AdStatusEnums.STOP || adStatus == AdStatusEnums.ERROR) {
                adStatus = AdStatusEnums.IDLE;
                targetAdStatus = AdStatusEnums.PLAYING;
                adParam = null;
                adviewHandler = null;
                outerPlayerController = null;
                outAdPlayerListener = null;
            } else {
                LogUtils.error("adlog: can not reset ad module for wrong status stage - " + adStatus.name());
                return false;
            }
        } finally {
            statusLock.unlock();
        }
        return true;
    }

    abstract void prepareVideo(final VastAdInfo vastAdInfo);

    abstract void prepareImage(final VastAdInfo vastAdInfo);

    /**
     * Saves the down and up coordinates, reusing the same PointF objects, then passes the event on
     * unchanged so child views still get it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (touchDownPoint == null) {
                touchDownPoint = new PointF();
            }
            touchDownPoint.set(event.getX(), event.getY());
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (touchUpPoint == null) {
                touchUpPoint = new PointF();
            }
            touchUpPoint.set(event.getX(), event.getY());
        }
        return super.dispatchTouchEvent(event);
    }
}

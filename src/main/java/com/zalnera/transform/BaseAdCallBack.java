/*
 * Common base for the ad-slot callbacks, bridging the player library's ad events to the app's
 * player status listener. Subclasses inherit the view reference and the listener given to
 * setStatusListener. Events arriving before a listener is set are dropped. Click messages are
 * forwarded with the ad type remapped through a fixed table.
 */
package com.zalnera.transform;

import android.util.SparseIntArray;

import com.zalnera.player.PPTVPlayerStatusListener;
import com.zalnera.videoplayer.BasePlayerStatusListener;
import com.zalnera.videoplayer.PPTVView;
import com.mivaro.oneplayer.control.bridge.AbsAdStatusCallback;
import com.mivaro.oneplayer.control.bridge.adModel.AdClickMsg;
import com.mivaro.oneplayer.utils.log.LogUtils;

/**
 * @title 基础广告回调
 */

public class BaseAdCallBack extends AbsAdStatusCallback {

    private static final String TAG = "snbridge#BaseAdCallBack::";
    /**
     * Maps library ad type codes to listener codes: 1 to 1, 3 to 2 and 4 to 3. Any other code,
     * such as 2, yields SparseIntArray's default 0.
     */
    private static final SparseIntArray AD_TYPE = new SparseIntArray();

    static {
        AD_TYPE.append(1, 1);
        AD_TYPE.append(3, 2);
        AD_TYPE.append(4, 3);
    }

    protected final PPTVView pptvView;
    protected BasePlayerStatusListener statusListener;

    public BaseAdCallBack(PPTVView pptvView) {
        this.pptvView = pptvView;
    }

    public void setStatusListener(BasePlayerStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    @Override
    public void onClickAd(final AdClickMsg msg) {
        if (statusListener == null || msg == null)
            return;
        LogUtils.error(TAG + "onClickAd before：msg：" + msg);
        // Every listener gets the URL-only call. A PPTVPlayerStatusListener also gets a second
        // call carrying the deep link, so it hears of each click twice.
        statusListener.onAdClick(msg.getUrl(), AD_TYPE.get(msg.getAdType()));
        if (statusListener instanceof PPTVPlayerStatusListener) {
            ((PPTVPlayerStatusListener) statusListener).onAdClick(msg.getUrl(), msg.getDeepLink(), AD_TYPE.get(msg.getAdType()));
        }
        LogUtils.error(TAG + "onClickAd after：msg：" + msg);
    }
}

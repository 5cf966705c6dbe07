/*
 * Bridges a shake gesture to a script-side callback: the constructor gets the vibrator, prepares a
 * non-looping sound and registers a shake handler on a ShakeListener. startShake begins listening.
 * The first shake vibrates, plays the sound and sends an OK result of true to the callback. Later
 * shakes are ignored until stopShake, which stops listening, cancels vibration, releases the
 * player and clears isShaking. Because stopShake releases the player, startShake rebuilds it, so
 * the two calls can alternate.
 */
package com.mivaro.mobile.ucwv.utils.shake;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.R;
import com.mivaro.mobile.ucwv.plugin.CallbackContext;
import com.mivaro.mobile.ucwv.plugin.PluginResult;

public class ShakeApiForJS {

    public static ChangeQuickRedirect changeQuickRedirect;
    // 定义震动器
    private Vibrator mVibrator;
    // 定义播放音效的MediaPlayer
    private MediaPlayer mMediaPlayer;
    private ShakeListener lsnShake;
    // 标记是否正在处理摇晃
    private boolean isShaking = false;
    private Activity activity;
    private CallbackContext callback;

    public ShakeApiForJS(Activity pActivity, CallbackContext pCallback) {
        this.activity = pActivity;
        this.callback = pCallback;
        // 获取系统的振动服务
        mVibrator = (Vibrator) pActivity.getSystemService(Context.VIBRATOR_SERVICE);
        // 根据指定资源创建MediaPlayer
        mMediaPlayer = MediaPlayer.create(pActivity, R.raw.shake_match);
        // 播放一次结束后不再重复播放
        mMediaPlayer.setLooping(false);

        initShakeListener();
    }

    private void initShakeListener() {
        // When changeQuickRedirect is set and the proxy reports the call as handled, the listener
        // is not created here; the same early return guards each method below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32630, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        lsnShake = new ShakeListener(activity);
        lsnShake.setOnShakeListener(new ShakeListener.OnShakeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onShake() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32633, new Class[0], Void.TYPE)
                        .isSupported) {
                    return;
                }
                // Re-entry guard. Once isShaking is set, every later shake returns here until
                // stopShake clears it.
                if (isShaking) {
                    return;
                }
                isShaking = true;

                // 依次表示延迟的时间，震动时长，延迟的时间，震动时长。。。，-1表示不重复，0表示一直
                mVibrator.vibrate(new long[]{500, 200, 500, 200}, -1);
                // 播放摇一摇音效
                mMediaPlayer.start();
                // The callback is optional; when it is null, the shake still vibrates and plays
                // the sound but nothing is reported.
                if (callback != null) {
                    callback.sendPluginResult(new PluginResult(PluginResult.Status.OK, true));
                }
                if (SuningLog.logEnabled) {
                    SuningLog.e(this, "你摇动了手机");
                }
            }
        });
    }

    public void startShake() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32631, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // stopShake nulls the player after releasing it, so it is rebuilt here before listening
        // resumes.
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer.create(activity, R.raw.shake_match);
            mMediaPlayer.setLooping(false);
        }
        lsnShake.start();
    }

    public void stopShake() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32632, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        lsnShake.stop();
        // 停止震动
        mVibrator.cancel();
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        isShaking = false;
    }

}

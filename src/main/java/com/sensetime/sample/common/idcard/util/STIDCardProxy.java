/*
 * Acts as the single shared entry point for the ID card flow. toSTID stores the caller's
 * callbacks, encodes the chosen capture type as three intent extras and starts
 * STIDPreCheckActivity, which later reads the cancel callback from here. The same instance holds
 * an IdCardInfo set by callers and a reference to the capture activity. retry() uses that
 * reference, and close() clears it after broadcasting a closing action within the app.
 */
package com.sensetime.sample.common.idcard.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.sensetime.sample.common.idcard.STIDCardActivity;
import com.sensetime.sample.common.idcard.activity.STIDPreCheckActivity;
import com.sensetime.sample.common.idcard.common.STIDStrConfig;
import com.sensetime.senseid.sdk.ocr.id.IdCardInfo;

public class STIDCardProxy {
    private Activity activity;
    private static STIDCardProxy instance;
    private ISTIDCard callBack;
    private ISTIDCancel cancelCallBack;

    public IdCardInfo idCardInfo;

    private STIDCardProxy() {
    }

    /**
     * Creates the instance on the first call. The second null check inside the lock stops two
     * threads that both passed the first check from each creating one.
     */
    public static STIDCardProxy getInstance() {
        if (instance == null) {
            synchronized (STIDCardProxy.class) {
                if (instance == null) {
                    instance = new STIDCardProxy();
                }
            }
        }
        return instance;
    }

    /**
     * 跳转身份证采集
     *
     * @param callback 可下一步 回调
     */
    public void toSTID(Context context, ISTIDCard callback) {
        toSTID(context, callback, STIDType.TYPE_ALL);
    }

    /**
     * @param callback       可下一步 回调
     * @param cancelCallback 取消回调
     */
    public void toSTID(Context context, ISTIDCard callback, ISTIDCancel cancelCallback) {
        toSTID(context, callback, STIDType.TYPE_ALL);
        // This assignment must come after the call above, because the three-argument toSTID resets
        // cancelCallBack to null.
        this.cancelCallBack = cancelCallback;
    }
    /**
     * 跳转身份证采集
     *
     * @param callback 可下一步 回调
     * @param type     采集类型 可选
     */
    public void toSTID(Context context, ISTIDCard callback, STIDType type) {
        this.callBack = callback;
        // Each launch through this overload clears any earlier cancel callback, so one left from a
        // previous flow is not called.
        this.cancelCallBack = null;
        Intent intent = new Intent(context, STIDPreCheckActivity.class);
        // Each type sets the same three extras with different values, and STIDPreCheckActivity
        // copies them onto the capture activity's intent. TYPE_ALL is what the two shorter
        // overloads pass.
        switch (type) {
            case TYPE_ALL: {
                intent.putExtra("extra_scan_mode", 2);
                intent.putExtra("extra_scan_side", 0);
                intent.putExtra("extra_key_require", 255);
            }
            break;
            case TYPE_FRONT: {
                intent.putExtra("extra_scan_mode", 1);
                intent.putExtra("extra_scan_side", 1);
                intent.putExtra("extra_key_require", 63);
            }
            break;
            case TYPE_BACK: {
                intent.putExtra("extra_scan_mode", 1);
                intent.putExtra("extra_scan_side", 2);
                intent.putExtra("extra_key_require", 192);
            }
            break;
        }
        context.startActivity(intent);
    }

    public void setIdCardInfo(IdCardInfo idCardInfo) {
        this.idCardInfo = idCardInfo;
    }

    public IdCardInfo getIdCardInfo() {
        return idCardInfo;
    }

    /**
     * 关闭身份证相关界面
     */
    public void close(Context context) {
        Intent intent = new Intent(STIDStrConfig.RESULT_CLOSING);
        intent.setPackage(context.getPackageName());
        // Sent through LocalBroadcastManager and limited to this package. The activity reference
        // is then dropped, so retry() does nothing until setSTIDActivity is called again.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        this.activity = null;
    }

    public Activity getSTIDActivity() {
        return activity;
    }

    public void setSTIDActivity(Activity activity) {
        this.activity = activity;
    }

    public ISTIDCard getCallBack() {
        return callBack;
    }

    public ISTIDCancel getCancelCallBack() {
        return cancelCallBack;
    }

    /**
     * 重采
     */
    public void retry(){
        // Does nothing when no activity is registered, when it is finishing, or when it is not an
        // STIDCardActivity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity instanceof STIDCardActivity) {
            STIDCardActivity stidCardActivity = (STIDCardActivity) activity;
            stidCardActivity.retry();
        }
    }

    /**
     *   <action android:name="$STIDCardProxy.getInstance().getCancelIntentAction()" />
     */
    public String getCancelIntentAction(){
        // This is the same action that STIDPreCheckActivity.cancel() broadcasts, so a receiver
        // registered for it hears each cancel from the pre-check screen.
        return STIDStrConfig.RESULT_CANCEL;
    }
}

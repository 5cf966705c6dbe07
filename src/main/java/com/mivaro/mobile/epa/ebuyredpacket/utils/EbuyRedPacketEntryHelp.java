/*
 * Keeps one shared instance per process that records how the red-packet module was entered: the
 * channel code, a channel type and the host's callback. Callers chain getInstance, setCallBack,
 * setChannelType and build, then call navigation to start a screen with those values as Intent
 * extras. The same state is later read by ActivityUtil and EbuyRedPacketUtil to choose between the
 * EPA path and the external host path. The on... methods and getAdditionalHeader simply forward to
 * the stored callback.
 */
package com.mivaro.mobile.epa.ebuyredpacket.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.ebuyredpacket.EbuyRedPacketProxy;
import com.mivaro.mobile.epa.ebuyredpacket.ui.NewRedPacketDetailListActivity;
import com.mivaro.mobile.epa.ebuyredpacket.ui.NewRedPacketWithdrawActivity;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.util.HashMap;

public class EbuyRedPacketEntryHelp {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = EbuyRedPacketEntryHelp.class.getSimpleName();
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile EbuyRedPacketEntryHelp instance = null;

    private EbuyRedPacketEntryHelp() {
    }

    public static EbuyRedPacketEntryHelp getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null, changeQuickRedirect,true,11604, new Class[0], EbuyRedPacketEntryHelp.class);
        if (result.isSupported) return (EbuyRedPacketEntryHelp) result.result;
        // The first check skips the lock once the instance exists; the second, under the class
        // lock, stops two threads from both creating one.
        if (instance == null) {
            synchronized (EbuyRedPacketEntryHelp.class) {
                if (instance == null) instance = new EbuyRedPacketEntryHelp();
            }
        }
        return instance;
    }

    /**
     * Intent extra key for the channel code; the three values below are the codes compared against
     * it.
     */
    public static final String CHANNEL_CODE = "channelCode";
    public static final String CHANNEL_WALLET = "00";
    public static final String CHANNEL_EPA = "01";
    public static final String CHANNEL_EBUY = "02";

    /**
     * Set only through setChannelType and passed on unchanged to the withdraw screen.
     */
    private String channelType;
    //渠道化标识，默认"01"
    private String mFromChannelCode;
    //回调
    private EbuyRedPacketProxy.OnExternalCallBack mCallBack;

    /**
     * Returns the shared instance so setters, build and navigation can be chained; the values stay
     * on the singleton until overwritten.
     */
    public EbuyRedPacketEntryHelp setCallBack(EbuyRedPacketProxy.OnExternalCallBack callBack) {
        this.mCallBack = callBack;
        return instance;
    }

    public EbuyRedPacketEntryHelp setChannelType(String channelType) {
        this.channelType = channelType;
        return instance;
    }

    public EbuyRedPacketEntryHelp build(String channelCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channelCode},this, changeQuickRedirect,false,11605, new Class[]{String.class}, EbuyRedPacketEntryHelp.class);
        if (result.isSupported) return (EbuyRedPacketEntryHelp) result.result;
        // An empty or null code falls back to "01": build("") stores "01" and isFromEpa becomes
        // true, while build("02") stores "02" and isFromEpa becomes false.
        mFromChannelCode = TextUtils.isEmpty(channelCode) ? CHANNEL_EPA : channelCode;
        return instance;
    }

    /**
     * Resets the channel to "01", overwriting any code stored by an earlier build(String).
     */
    public EbuyRedPacketEntryHelp build() {
        mFromChannelCode = CHANNEL_EPA;
        return instance;
    }

    public void navigation(Activity activity, String faresAccountType) {
        if (PatchProxy.proxy(new Object[]{activity,faresAccountType},this, changeQuickRedirect,false,11606, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) return;
        // Opens the withdraw screen; faresAccountType is added as an extra only when it is
        // non-empty.
        Intent intent = new Intent(activity, NewRedPacketWithdrawActivity.class);
        if(!TextUtils.isEmpty(faresAccountType)) {
            intent.putExtra("faresAccountType", faresAccountType);
        }
        // Put even when setChannelType was never called, in which case the extra is null.
        intent.putExtra("channelType", channelType);
        // Falls back to "01" here too, so the screen always gets a channel code even if build was
        // never called.
        intent.putExtra(CHANNEL_CODE, TextUtils.isEmpty(mFromChannelCode) ? CHANNEL_EPA : mFromChannelCode);//渠道化标识
        LogUtils.e(TAG,"faresAccountType = " + faresAccountType + ",channelType = " + channelType + ", CHANNEL_CODE = " + mFromChannelCode);
        activity.startActivity(intent);
    }

    public void navigation(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity},this, changeQuickRedirect,false,11607, new Class[]{Activity.class}, Void.TYPE).isSupported) return;
        // Opens the detail list screen, passing only the channel code with the same "01" fallback.
        Intent intent = new Intent(activity, NewRedPacketDetailListActivity.class);
        intent.putExtra(CHANNEL_CODE, TextUtils.isEmpty(mFromChannelCode) ? CHANNEL_EPA : mFromChannelCode);//渠道化标识
        activity.startActivity(intent);
    }

    /**
     * true= epa 宿主
     */
    public boolean isFromEpa() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,11608, new Class[0], Boolean.TYPE);
        if (result.isSupported) return (Boolean) result.result;
        // Before any build call the field is null, so this returns false even though navigation
        // would send "01".
        return CHANNEL_EPA.equals(mFromChannelCode);
    }

    /**
     * 需要实名认证回调
     */
    public void onNeedRealNameAuth(Activity activity, String channelCode, EbuyRedPacketProxy.OnExternalCallBackResult onCallBackResult) {
        if (PatchProxy.proxy(new Object[]{activity,channelCode,onCallBackResult},this, changeQuickRedirect,false,11609, new Class[]{Activity.class, String.class, EbuyRedPacketProxy.OnExternalCallBackResult.class}, Void.TYPE).isSupported) return;
        // Each forwarder does nothing when no callback was set, so the supplied result callback is
        // never called back in that case.
        if (mCallBack != null)
            mCallBack.onNeedRealNameAuth(activity, channelCode, onCallBackResult);
    }

    public void onNeedLogin(Activity activity, EbuyRedPacketProxy.OnExternalCallBackResult onCallBackResult) {
        if (PatchProxy.proxy(new Object[]{activity,onCallBackResult},this, changeQuickRedirect,false,11610, new Class[]{Activity.class, EbuyRedPacketProxy.OnExternalCallBackResult.class}, Void.TYPE).isSupported) return;
        if (mCallBack != null) mCallBack.onNeedLogin(activity, onCallBackResult);
    }

    public void onGoAccountBalance(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity},this, changeQuickRedirect,false,11611, new Class[]{Activity.class}, Void.TYPE).isSupported) return;
        if (mCallBack != null) mCallBack.onGoAccountBalance(activity);
    }

    public HashMap<String, String> getAdditionalHeader() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this, changeQuickRedirect,false,11612, new Class[0], HashMap.class);
        if (result.isSupported) return (HashMap) result.result;
        // Returns null when no callback is set; otherwise whatever map the host supplies.
        if (mCallBack != null) return mCallBack.onNeedAdditionalHeader();
        return null;
    }

    public void onNeedSetPayPassword(Activity mActivity, EbuyRedPacketProxy.OnExternalCallBackResult onExternalCallBackResult) {
        if (PatchProxy.proxy(new Object[]{mActivity,onExternalCallBackResult},this, changeQuickRedirect,false,11613, new Class[]{Activity.class, EbuyRedPacketProxy.OnExternalCallBackResult.class}, Void.TYPE).isSupported) return;
        if (mCallBack != null) mCallBack.onNeedSetPayPassword(mActivity, onExternalCallBackResult);
    }
}

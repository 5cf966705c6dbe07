/*
 * Wraps an IFAA authenticator and a fingerprint-pay proxy behind static methods that share one
 * cached authenticator and one cached device id. initIfaaDeviceIdByType creates the authenticator,
 * fetches the device id with a bounded wait and sets isSupportIfaaDeviceId; it runs either
 * directly or on a background thread started by retryInitIfaaDeviceIdByType. isSupported and
 * getIfaaDeviceIdByType only read that state, so they report false and an empty id until an init
 * has succeeded. openFpPay saves its listener so that finish can deliver a later result to the
 * same listener. Every method first asks PatchProxy whether the call is redirected, and if so
 * returns that result instead of running its body.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.ifaa.sdk.api.AuthenticatorManager;
import com.ifaa.sdk.auth.IAuthenticator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * <pre>
 * describe
 *     IFAA的封装
 * </pre>
 */
public class IfaaSdkHelper {
    /**
     * Redirect hook read by every PatchProxy.proxy call in this class; while it is null, the
     * methods run their own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static String TAG = "IfaaSdkHelper";
    /**
     * Holds the result of the last initIfaaDeviceIdByType run. Every failure path resets it to
     * empty, and a null task result is also turned into empty, so it is never null.
     */
    private static String ifaaDeviceId = "";
    /**
     * Becomes true only after an init returns a non-empty id. That path needs a non-null
     * authenticator, which is never cleared afterwards, so isSupported can call it without a null
     * check.
     */
    private static boolean isSupportIfaaDeviceId = false; //是否能调取ifaa接口

    /**
     * initIfaaDeviceIdByType replaces both executor and mTask with a new cached pool and a new
     * task on each run.
     */
    private static Executor executor = null;
    private static IfaaSdkDeviceIdTask mTask = null; //异步任务
    private static String appName = "SUNING-yifubao";
    /**
     * Longest time, in milliseconds, that initIfaaDeviceIdByType blocks while waiting for the
     * device id.
     */
    private static int TIME_OUT = 1100;

    private static final int RETRYCOUNT = 3; //最多重试三次
    /**
     * Counts the retries started during the life of the process. Nothing in this class resets it,
     * so at most RETRYCOUNT (3) retry threads are ever started.
     */
    private static int retryCount = 0; //重试次数

    /**
     * Created lazily by whichever of isHardwareSupported, checkUserStatus or
     * initIfaaDeviceIdByType runs first, using that caller's type. Later calls reuse it, whatever
     * type they pass.
     */
    private static IAuthenticator authenticator = null;

    /**
     * The last listener passed to openFpPay, kept so that finish can reach it after the proxy
     * callback. It is never cleared.
     */
    private static SNPayOpenFpPayListener openFpPayTempListener;

    public static boolean isSupported(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 18713,
                new Class[]{int.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The type argument is not used. The answer depends on an earlier successful
        // initIfaaDeviceIdByType and on current enrollment.
        if (isSupportIfaaDeviceId) {
            return authenticator.hasEnrolled() ? true : false;
        } else {
            return false;
        }
    }

    /**
     * 是否支持IFAA (保证类型存在和存在指纹)
     */
    public static boolean isHardwareSupported(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 18714,
                new Class[]{int.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns true only when the authenticator exists, reports support and has an enrolled
        // fingerprint; if any step fails, the result is false.
        if (authenticator == null) {
            authenticator = AuthenticatorManager.create(PayKernelApplication.getInstance(), type, appName);
        }
        if (authenticator == null) {
            return false;
        } else {
            if (!authenticator.isSupported()) {
                return false;
            } else {
                if (!authenticator.hasEnrolled()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 检测是否是合法用户
     */
    public static int checkUserStatus(int type, String appName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, appName}, null, changeQuickRedirect, true,
                18715, new Class[]{int.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Creation uses the class field appName, while the status query below uses the appName
        // parameter, which shadows that field.
        if (authenticator == null) {
            authenticator = AuthenticatorManager.create(PayKernelApplication.getInstance(), type,
                    IfaaSdkHelper.appName);
        }
        if (authenticator != null) {
            return authenticator.checkUserStatus(appName);
        }
        // 0 is returned when no authenticator could be created.
        return 0;
    }

    /**
     * 打开指纹开户页面
     */
    public static void openFpPay(Activity activity, final SNPayOpenFpPayListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, listener}, null, changeQuickRedirect, true, 18716,
                new Class[]{Activity.class, SNPayOpenFpPayListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is saved before the proxy call, so a later finish call also reaches it.
        openFpPayTempListener = listener;
        FpProxyUtils.getInstance().openFpPay(FpProxyUtils.SourceType.SDK_ANDROID, "1.0.0", activity, PayKernelApplication.getIfaaCookieStore(), DeviceInfoUtil.getDeviceId(), new FpProxyUtils.OpenFpPayListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callBack(FpProxyUtils.OpenFpPayResult openFpPayResult, String fpToken) {
                if (PatchProxy.proxy(new Object[]{openFpPayResult, fpToken}, this, changeQuickRedirect, false, 18722,
                        new Class[]{FpProxyUtils.OpenFpPayResult.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Passes on only the result string taken from the proxy's result object, together
                // with the token.
                listener.callBack(openFpPayResult.getResult(), fpToken);
            }
        });
    }

    /**
     * 关闭指纹支付
     */
    public static void closeFpPay(String fpToken) {
        if (PatchProxy.proxy(new Object[]{fpToken}, null, changeQuickRedirect, true, 18717, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The close outcome goes to an empty callback, so this method gives its caller no result.
        FpProxyUtils.getInstance().closeFpPay(FpProxyUtils.SourceType.SDK_ANDROID, "1.0.0", PayKernelApplication.getIfaaCookieStore(), DeviceInfoUtil.getDeviceId(), false, fpToken, new FpProxyUtils.CloseFpPayListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callBack(FpProxyUtils.CloseFpPayResult closeFpPayResult, String s) {

            }
        });
    }

    /**
     * 将结果回调给已保存的监听
     */
    public static void finish(String result, String resultMsg) {
        if (PatchProxy.proxy(new Object[]{result, resultMsg}, null, changeQuickRedirect, true, 18718,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when openFpPay has never been called. Otherwise the same saved listener
        // receives every finish call.
        if (null != openFpPayTempListener) {
            openFpPayTempListener.callBack(result, resultMsg);
        }
    }

    /**
     * 重新初始化数据（最多拉取3次）
     *
     * @param typeFingerprint
     */
    public static void retryInitIfaaDeviceIdByType(final int typeFingerprint) {
        if (PatchProxy.proxy(new Object[]{typeFingerprint}, null, changeQuickRedirect, true, 18719,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The count is checked and incremented on the calling thread before the worker starts.
        // Three calls use up the budget even if all three inits fail, and a fourth call returns at
        // once.
        if (retryCount >= RETRYCOUNT) {
            return;
        }
        SnStatisticUtils.log(TAG, "retryInitIfaaDeviceIdByType", "", "start");
        retryCount++;
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18723,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Catches any Throwable, including unchecked ones that init's own catches do not
                // handle, so the failure is logged instead of escaping the worker thread.
                try {
                    initIfaaDeviceIdByType(typeFingerprint);
                } catch (Throwable e) {
                    SnStatisticUtils.log(TAG, "retryInitIfaaDeviceIdByType", "",
                            "retryInitIfaaDeviceIdByType异常：" + e.toString());
                }
            }
        }).start();
    }


    /**
     * 初始化IFAA设备id
     */
    public static void initIfaaDeviceIdByType(int typeFingerprint) {
        if (PatchProxy.proxy(new Object[]{typeFingerprint}, null, changeQuickRedirect, true, 18720,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs on the caller's thread and may block for up to TIME_OUT ms. startTime feeds the
        // duration that sendIfaaNetLog reports.
        long startTime = System.currentTimeMillis();
        String log;
        LogUtils.d(TAG, "initIfaaDeviceIdByType start type:" + typeFingerprint);
        if (authenticator == null) {
            authenticator = AuthenticatorManager.create(PayKernelApplication.getInstance(), typeFingerprint, appName);
        }
        // Both early exits clear the id and the flag, so an earlier success is not reported after
        // a failed re-init.
        if (authenticator == null) {
            ifaaDeviceId = "";
            isSupportIfaaDeviceId = false;
            log = "创建authenticator失败";
            sendIfaaNetLog(startTime, log);
            return;
        }
        if (!authenticator.isSupported()) {
            ifaaDeviceId = "";
            isSupportIfaaDeviceId = false;
            log = "不支持IFAA";
            sendIfaaNetLog(startTime, log);
            return;
        }
        // Each call gets a new cached pool and a new task, and the task is given the shared
        // authenticator.
        executor = Executors.newCachedThreadPool();
        mTask = new IfaaSdkDeviceIdTask(authenticator);

        try {
            mTask.executeOnExecutor(executor);
            // Waits at most 1100 ms. A null or empty id counts as a failure and is reset to empty
            // in the branch below.
            ifaaDeviceId = mTask.get(TIME_OUT, TimeUnit.MILLISECONDS);
            if (TextUtils.isEmpty(ifaaDeviceId)) {
                isSupportIfaaDeviceId = false;
                log = "initIfaaDeviceIdByType调取失败ifaaDeviceId为空" + ifaaDeviceId;
                ifaaDeviceId = "";
            } else {
                isSupportIfaaDeviceId = true;
                log = "initIfaaDeviceIdByType调取成功ifaaDeviceId：" + ifaaDeviceId;
            }
        } catch (InterruptedException e) {
            // Each failure branch clears the cached state and calls cancel on the authenticator.
            // Each branch also assigns log, which the shared logging after the try needs.
            ifaaDeviceId = "";
            isSupportIfaaDeviceId = false;
            log = "initIfaaDeviceIdByType调取InterruptedException";
            authenticator.cancel();
        } catch (ExecutionException e) {
            ifaaDeviceId = "";
            isSupportIfaaDeviceId = false;
            log = "initIfaaDeviceIdByType调取ExecutionException";
            authenticator.cancel();
        } catch (TimeoutException e) {
            ifaaDeviceId = "";
            isSupportIfaaDeviceId = false;
            log = "initIfaaDeviceIdByType调取超时";
            authenticator.cancel();
        }
        LogUtils.d(TAG, log);
        sendIfaaNetLog(startTime, log);
    }

    private static void sendIfaaNetLog(long startTime, String log) {
        if (PatchProxy.proxy(new Object[]{startTime, log}, null, changeQuickRedirect, true, 18721,
                new Class[]{long.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        long endTime = System.currentTimeMillis();
        // Elapsed time in milliseconds, sent as text: a start of 1000 and an end of 1450 report
        // "450".
        long duration = endTime - startTime;
        SnStatisticUtils.log("IfaaSdk", "initIfaaDeviceIdByType", duration + "",
                log);
    }

    /**
     * 获取IFAA设备id
     */
    public static String getIfaaDeviceIdByType(int type) {
        // Only reads the cached id. type is ignored, and the value stays empty until an init
        // succeeds.
        return ifaaDeviceId;
    }

    /**
     * Called both from openFpPay's proxy callback and from finish; each caller decides what the
     * two strings hold.
     */
    public interface SNPayOpenFpPayListener {
        /**
         * 结果回调
         */
        void callBack(String result, String resultmsg);
    }
}

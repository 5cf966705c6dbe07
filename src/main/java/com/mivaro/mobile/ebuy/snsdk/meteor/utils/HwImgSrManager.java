/*
 * Wraps the Huawei HiAI vision service to upscale bitmaps with its image super-resolution engine.
 * A single lazily created instance is set up by init, which stores the Application, checks whether
 * the HiAI package is installed and, if it is, connects to the service; the connection callback
 * then switches mIsConnected on and off. isSupportHwImgSr is true only while the package is
 * present and the service is connected. getSrImage runs one super-resolution pass per call using
 * the stored Application.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.huawei.hiai.vision.common.ConnectionCallback;
import com.huawei.hiai.vision.common.VisionBase;
import com.huawei.hiai.vision.image.sr.ImageSuperResolution;
import com.huawei.hiai.vision.visionkit.common.Frame;
import com.huawei.hiai.vision.visionkit.image.ImageResult;
import com.huawei.hiai.vision.visionkit.image.sr.SuperResolutionConfiguration;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class HwImgSrManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String HI_AI_PACKAGE_NAME = "com.huawei.hiai";
    private static final String TAG = "HwImgSrManager";
    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance to other threads.
     */
    private static volatile HwImgSrManager mHwImgSrManager;
    private Application mApplication;
    /**
     * Both flags start false, so isSupportHwImgSr stays false until init finds the package and the
     * service reports a connection.
     */
    private boolean mIsHiAiEnable = false;
    private boolean mIsConnected = false;

    private HwImgSrManager() {
    }

    public static HwImgSrManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8857, new Class[0], HwImgSrManager.class);
        if (proxyResult.isSupported) {
            return (HwImgSrManager) proxyResult.result;
        } else {
            // The first check skips locking once the instance exists; the second check, made under
            // the class lock, stops two racing threads from each creating an instance.
            if (mHwImgSrManager == null) {
                synchronized (HwImgSrManager.class) {
                    if (mHwImgSrManager == null) {
                        mHwImgSrManager = new HwImgSrManager();
                    }
                }
            }

            return mHwImgSrManager;
        }
    }

    public void init(Application app) {
        if (PatchProxy.proxy(new Object[]{app}, this, changeQuickRedirect, false, 8858, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        // getSrImage builds its engine from this Application, and it is null until init runs.
        this.mApplication = app;

        this.mIsHiAiEnable = this.isHiaiEnable(app);
        if (this.mIsHiAiEnable) {
            // Connection is asynchronous: mIsConnected changes only when the service calls back,
            // not when init returns.
            VisionBase.init(app, new ConnectionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onServiceConnect() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8861, new Class[0], Void.TYPE).isSupported) {
                        HwImgSrManager.this.mIsConnected = true;
                    }
                }

                @Override
                public void onServiceDisconnect() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8862, new Class[0], Void.TYPE).isSupported) {
                        HwImgSrManager.this.mIsConnected = false;
                    }
                }
            });
        }

    }

    public Bitmap getSrImage(Bitmap srcImg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{srcImg}, this, changeQuickRedirect, false, 8859, new Class[]{Bitmap.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        } else {
            Bitmap res = null;
            // A null or recycled source returns null without calling the service.
            if (srcImg != null && !srcImg.isRecycled()) {
                // A new engine and configuration are built on each call, and nothing is kept
                // between calls.
                ImageSuperResolution mSuperResolution = new ImageSuperResolution(this.mApplication);
                Frame mSRFrame = new Frame();
                mSRFrame.setBitmap(srcImg);
                SuperResolutionConfiguration mSRConfig = new SuperResolutionConfiguration(3.0F, 30);
                mSuperResolution.setSuperResolutionConfiguration(mSRConfig);
                ImageResult mSRResult = mSuperResolution.doSuperResolution(mSRFrame, null);
                // null is also returned when the engine gives no result or a result without a
                // bitmap, so callers must handle null.
                if (mSRResult != null && mSRResult.getBitmap() != null) {
                    res = mSRResult.getBitmap();
                }
            }

            return res;
        }
    }

    private boolean isHiaiEnable(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8860, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else {
            boolean result = false;

            try {
                // getApplicationInfo throws when the package is not installed, and the catch below
                // turns that into false.
                ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.huawei.hiai", PackageManager.GET_UNINSTALLED_PACKAGES);
                result = info != null;
            } catch (Exception e) {
                if (SuningLog.logEnabled) {
                    SuningLog.e(e.getMessage());
                }
            }

            return result;
        }
    }

    public boolean isSupportHwImgSr() {
        return this.mIsHiAiEnable && this.mIsConnected;
    }
}

/*
 * Keeps one process-wide holder for the networking kit: the Application, screen metrics, image
 * cache and image loader, and the environment string. It also has setters that hand
 * device-permission consent and a callback to NetkitConfig. setContext must run first with a
 * non-null Application, because the image getters return null without it and setEnv reads
 * resources through it. The image loader and cache are created on first request and then reused,
 * and getImageLoader creates the cache itself when needed. Most methods first call
 * PatchProxy.proxy and, when the result is supported, return that result instead of running their
 * own body.
 */
package com.mivaro.mobile.epa.NetworkKits.net;

import android.app.Application;
import android.util.DisplayMetrics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.basic.UserBean;
import com.mivaro.mobile.epa.NetworkKits.net.bidirectionauth.HttpClientSslHelper;
import com.mivaro.mobile.epa.NetworkKits.net.imagecache.ImageFetcher;
import com.mivaro.mobile.epa.NetworkKits.net.imagecache.ImageLruCache;
import com.mivaro.mobile.epa.NetworkKits.net.imagecache.ImageWorker;
import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;
import com.mivaro.mobile.epa.NetworkKits.net.other.NetkitConfig;
import com.mivaro.mobile.epa.NetworkKits.net.util.CheckSignInterfaceUtil;

/**
 * NetworkKits 对外入口 Application 管理
 */
public class NetKitApplication {

    /**
     * Passed to every PatchProxy.proxy call in this class together with a fixed per-method number;
     * a supported result from that call replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created by the first getInstance call and returned by every later one.
     */
    private static NetKitApplication instance;
    /**
     * Static and written only once, by the first setContext call with a non-null argument.
     */
    private static Application mContext;
    /**
     * Null until setContext succeeds or getImageLoader fills it, so getDisplayMetrics can return
     * null before then.
     */
    private DisplayMetrics mDisplayMetrics;
    /**
     * Built once by getImageLoader and then returned as is.
     */
    private ImageWorker mImageLoader;
    /**
     * Public, and also replaceable through setImageLruCache.
     */
    public ImageLruCache mImageLruCache;

    /*
     * 当前环境
     */
    private String mIsPrd;

    /** 网络请求日志开关 */
    public static final String NET_LOG_MODE = "NET_LOG_MODE";
    public static final String NET_SSL_MODE = "NET_SSL_MODE";
    private static final String SSL_PRD = "PRD";

    /** ssl双向认证是否已初始化 */
    private boolean mIsBiDirectionAuth = false;

    /**
     * Private, so instances come only from getInstance.
     */
    private NetKitApplication() {}

    public static NetKitApplication getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10401, new Class[0],
                NetKitApplication.class);
        if (result.isSupported) {
            return (NetKitApplication) result.result;
        }
        if (instance == null) {
            instance = new NetKitApplication();
        }
        return instance;
    }

    public DisplayMetrics getDisplayMetrics() {
        return mDisplayMetrics;
    }

    public synchronized ImageLruCache getImageLruCache() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10402, new Class[0],
                ImageLruCache.class);
        if (result.isSupported) {
            return (ImageLruCache) result.result;
        }
        // Skipped when a cache already exists or no context is set; in the second case null is
        // returned. The cache is found or created under the name "images".
        if (mImageLruCache == null && mContext != null) {
            try {
                mImageLruCache = ImageLruCache.findOrCreateCache(mContext, "images");
            } catch (Exception e) {
                // A failure is only logged: the field stays null, null is returned, and the next
                // call tries again.
                LogUtils.logException(e);
            }
        }
        return mImageLruCache;
    }

    public synchronized ImageWorker getImageLoader() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10403, new Class[0],
                ImageWorker.class);
        if (result.isSupported) {
            return (ImageWorker) result.result;
        }
        // Built once and only after setContext; otherwise the current value, possibly null, is
        // returned.
        if (mImageLoader == null && mContext != null) {
            if (mDisplayMetrics == null) {
                mDisplayMetrics = mContext.getResources().getDisplayMetrics();
            }

            // The loader is sized by the longer screen side in either orientation: for a 1080 x
            // 2340 screen, heightPixels wins and 2340 is passed to ImageFetcher.
            int mLongest;
            if (mDisplayMetrics.heightPixels > mDisplayMetrics.widthPixels) {
                mLongest = mDisplayMetrics.heightPixels;
            } else {
                mLongest = mDisplayMetrics.widthPixels;
            }

            mImageLoader = new ImageFetcher(mContext, mLongest);
            // Makes sure the cache exists before it is attached; if creating it failed, null is
            // attached.
            if (mImageLruCache == null) {
                getImageLruCache();
            }
            mImageLoader.setImageCache(mImageLruCache);


        }

        return mImageLoader;
    }

    /**
     * The new cache is not handed to a loader that already exists; only later getImageLoader
     * builds pick it up.
     */
    public synchronized void setImageLruCache(ImageLruCache imageLruCache) {
        this.mImageLruCache = imageLruCache;

    }

    @Deprecated
    public void resetUser(boolean isNeedClearCookie) {

    }

    @Deprecated
    public synchronized void setUser(UserBean user) {

    }

    @Deprecated
    public void clearCookies() {

    }

    /**
     * 获取应用Context
     *
     * @return 应用Context
     */
    @Deprecated
    public synchronized static Application getmContext() {
        // Returns the same value as getContext.
        return getContext();
    }

    /**
     * 获取应用Context
     *
     * @return 应用Context
     */
    public synchronized static Application getContext() {
        return mContext;
    }

    /**
     * 设置应用Context
     *
     * @param context 应用Context
     */
    @Deprecated
    public synchronized void setmContext(Application context) {
        setContext(context);
    }

    /**
     * 设置应用Context，仅首次设置生效
     *
     * @param context 应用Context
     */
    public synchronized void setContext(Application context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10404,
                new Class[]{Application.class}, void.class).isSupported) {
            return;
        }
        // Only the first non-null Application is kept; a null argument or any later call leaves
        // the stored context and metrics unchanged.
        if (mContext == null && null != context
                && NetKitApplication.mContext == null) {
            NetKitApplication.mContext = context;


            // Metrics are captured here, so getDisplayMetrics works before the image loader is
            // built.
            if (NetKitApplication.mContext != null) {
                mDisplayMetrics = NetKitApplication.mContext.getResources().getDisplayMetrics();
            }

        }
    }

    /**
     * 设置环境
     *
     * @param env
     */
    public void setEnv(String env) {
        if (PatchProxy.proxy(new Object[]{env}, this, changeQuickRedirect, false, 10405, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Stored exactly as given and returned unchanged by getEnv.
        this.mIsPrd = env;
        // The SSL helper is initialized from the app resources only on the first setEnv call;
        // later calls only change the stored environment. setContext must already have run,
        // because getContext() is dereferenced here.
        if(!mIsBiDirectionAuth) {
            HttpClientSslHelper.init(NetKitApplication.getContext().getResources());
            mIsBiDirectionAuth = true;
        }
    }

    /**获取当前环境*/
    public String getEnv() {
        return this.mIsPrd;
    }

    /**
     * 读取配置文件
     */
    public void readConfigFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10406, new Class[0], void.class).isSupported) {
            return;
        }
        LogUtils.d("NetKitApplication", "readConfigFile");
        //读取sign接口的配置
        CheckSignInterfaceUtil checkSignInterfaceUtil = new CheckSignInterfaceUtil();
        // Each call builds a fresh CheckSignInterfaceUtil and reads the sign-interface
        // configuration again.
        checkSignInterfaceUtil.readSignInterfaceConfig();
    }

    /**
     * 设置是否同意设备权限
     *
     * @param isAgree
     */
    public void setAgreeDevicePermission(boolean isAgree) {
        // The boolean is passed to PatchProxy.proxy as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{new Byte(isAgree ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                10407, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Consent is stored on the shared NetkitConfig network config, not on this object.
        NetkitConfig.getConfigNetwork().setAgreeDevicePermission(isAgree);
    }

    /**
     * 初始化回调设置
     *
     * @param callback
     */
    public static synchronized void initCallback(INetKitCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 10408,
                new Class[]{INetKitCallback.class}, void.class).isSupported) {
            return;
        }
        // Static, so it can be called without getInstance; the callback goes to the shared
        // NetkitConfig network config.
        NetkitConfig.getConfigNetwork().setNetKitCallback(callback);
    }

    /**
     * 回调接口
     */
    public interface INetKitCallback {
        /**
         * 消息更新回调
         */
        void onMsgUpdate(String first, String second);

        /**
         * uom更新任务回调
         * @param uomVersion 本次uom版本
         * @param uomBid 当前业务标示
         * @param spm 业务位标识
         * @param dSpm 原spm
         * @param sType spm类型
         * @param context uom内容
         */
        void onUomUpdate(String uomVersion, String uomBid, String spm, String dSpm
                , String sType, String context);
    }
}

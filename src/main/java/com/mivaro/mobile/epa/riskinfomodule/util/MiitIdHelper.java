/*
 * Wraps the MIIT device identifier SDK in a lazily created singleton that fetches the OAID, VAID
 * and AAID and caches them. The constructor records whether the SDK class can be loaded, and
 * initSdk must then succeed before loadIds does anything, because loadIds needs both flags.
 * loadIds registers a listener whose OnSupport stores the three ids in volatile fields and passes
 * them to the caller. It also reports failure from the synchronous InitSdk return code. The
 * getters read the cached values and turn null or empty into "".
 */
package com.mivaro.mobile.epa.riskinfomodule.util;

import android.text.TextUtils;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProxy;

public class MiitIdHelper {

    private static volatile MiitIdHelper instance;
    /**
     * Set once in the constructor; false when JLibrary cannot be loaded, which makes initSdk and
     * loadIds do nothing.
     */
    private boolean supported = false;
    /**
     * Read and written only inside the synchronized methods, and set only after InitEntry returns
     * without throwing, so a failed init can be retried by calling initSdk again.
     */
    private boolean initialized = false;
    private volatile String oaid;
    private volatile String vaid;
    private volatile String aaid;
    /**
     * Written from the SDK callback, possibly on another thread, so it is volatile like the id
     * fields.
     */
    private volatile boolean isSupport = false;

    private MiitIdHelper() {
        try {
            Class.forName("com.bun.miitmdid.core.JLibrary");
            supported = true;
        } catch (ClassNotFoundException e) {
            LogUtils.logException(e);
            supported = false;
        }
    }

    /**
     * Double-checked locking; the volatile field lets threads that skip the lock still see a fully
     * constructed helper.
     */
    public static MiitIdHelper getInstance() {
        if (instance == null) {
            synchronized (MiitIdHelper.class) {
                if (instance == null) {
                    instance = new MiitIdHelper();
                }
            }
        }
        return instance;
    }

    public synchronized void initSdk() {
        if (supported && !initialized) {
            try {
                JLibrary.InitEntry(EpaKitsApplication.getInstance());
                initialized = true;
            } catch (Exception e) {
                initialized = false;
                LogUtils.logException(e);
            }
        }
    }

    /**
     * When the helper is unsupported or uninitialized, this returns without calling the callback
     * at all. Otherwise the callback can be called from OnSupport and also directly from the
     * failure branches below; callback may be null.
     */
    public synchronized void loadIds(final RiskInfoProxy.MiitListener callback) {
        if (supported && initialized) {
            long start = System.currentTimeMillis();
            int ret = MdidSdkHelper.InitSdk(EpaKitsApplication.getInstance(), true,
                    new IIdentifierListener() {

                        @Override
                        public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                            // A null supplier is reported as unsupported with empty ids and leaves
                            // any earlier cached ids in place.
                            if (idSupplier == null) {
                                LogUtils.i("miit", "idSupplier is null");
                                if (callback != null) {
                                    callback.OnIdsAvalid(false, "", "", "");
                                }
                                return;
                            }
                            MiitIdHelper.this.isSupport = isSupport;
                            String oaid = idSupplier.getOAID();
                            String vaid = idSupplier.getVAID();
                            String aaid = idSupplier.getAAID();
                            MiitIdHelper.this.oaid = oaid;
                            MiitIdHelper.this.vaid = vaid;
                            MiitIdHelper.this.aaid = aaid;
                            // The ids are read and cached before the supplier is shut down.
                            idSupplier.shutDown();
                            LogUtils.i("miit", "isSupport:" + MiitIdHelper.this.isSupport + " oaid:" + oaid + " vaid:" + vaid + " aaid:" + aaid);
                            if (callback != null) {
                                callback.OnIdsAvalid(MiitIdHelper.this.isSupport, oaid, vaid, aaid);
                            }
                        }
                    });
            // Times only the synchronous InitSdk call; OnSupport may run after this point.
            LogUtils.i("miit", "api time:" + (System.currentTimeMillis() - start));
            String errMsg = "";
            // result codes returned by MdidSdkHelper.InitSdk
            if (ret == 1008612) {
                errMsg = "不支持的设备";
                if (callback != null) {
                    callback.OnIdsAvalid(false, "", "", "");
                }
            } else if (ret == 1008613) {
                errMsg = "加载配置文件出错";
                if (callback != null) {
                    callback.OnIdsAvalid(false, "", "", "");
                }
            } else if (ret == 1008611) {
                errMsg = "不支持的设备厂商";
                if (callback != null) {
                    callback.OnIdsAvalid(false, "", "", "");
                }
            } else if (ret == 1008614) {
                // This branch does not call the callback, so the caller hears only through
                // OnSupport.
                errMsg = "信息将会延迟返回";
            } else if (ret == 1008615) {
                errMsg = "反射调用出错";
                if (callback != null) {
                    callback.OnIdsAvalid(false, "", "", "");
                }
            }
            // A return code not matched above is logged with an empty message and nothing is
            // reported to the callback.
            LogUtils.i("miit", "ErrorCode:" + ret + " errorMsg:" + errMsg);
        }
    }

    /**
     * Returns "" rather than null until OnSupport has stored a non-empty value.
     */
    public String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            return "";
        }
        return oaid;
    }

    public String getVaid() {
        if (TextUtils.isEmpty(vaid)) {
            return "";
        }
        return vaid;
    }

    public String getAaid() {
        if (TextUtils.isEmpty(aaid)) {
            return "";
        }
        return aaid;
    }
}

/*
 * Holds the two fingerprint-payment endpoint URLs in a lazily created singleton. getInstance
 * builds the single instance under double-checked locking. The private constructor fills fpPayUrl
 * and fpSecurityPayUrl by appending a fixed path to the trade server base that Environment_Config
 * returns at that moment. The getters rebuild the same strings on every call, so they follow later
 * Environment_Config changes, while the public fields keep their construction-time values. The
 * nested NetType enum maps its text labels back to constants through a static lookup table, and
 * each method first offers the call to the Robust patch hook, returning the hook's result when a
 * patch handles it.
 */
package com.mivaro.mobile.epa.fingerprintsdk.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.common.Environment_Config;

import java.util.HashMap;
import java.util.Map;

public final class FpEnvConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so that a thread that sees a non-null instance in the unlocked check also sees the
     * fields the constructor set.
     */
    private static volatile FpEnvConfig instance;
    private static Object lock = new Object();

    public String fpPayUrl;
    public String fpSecurityPayUrl;

    @Deprecated
    public static NetType mNetType = NetType.PRE;

    @Deprecated
    public enum NetType {
        PRD("PRD"), PRE("PRE"), SIT("SIT"), DEV("DEV");
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Filled once by the static block from values(), keyed by each constant's toString text,
         * so lookups are exact and case-sensitive.
         */
        private final static Map<String, NetType> stringToEnum = new HashMap<String, NetType>();

        static {
            for (NetType netEnvConfig : values())
                stringToEnum.put(netEnvConfig.toString(), netEnvConfig);
        }

        private String type;

        NetType(String type) {
            this.type = type;
        }

        public String getText() {
            return this.type;
        }

        public String toString() {
            return type;
        }

        // Returns the NetType for the string, or null if the string is unknown
        public static NetType fromString(String symbol) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{symbol}, null, changeQuickRedirect, true, 11971,
                    new Class[]{String.class}, NetType.class);
            if (result.isSupported) {
                return (NetType) result.result;
            }
            // For example "SIT" gives SIT, while "sit", "" or null give null, because the map
            // holds only the four upper-case labels.
            return stringToEnum.get(symbol);
        }
    }

    @Deprecated
    public static void initNetWord(NetType net) {
    }

    /**
     * 获取单例的对象
     *
     */
    public static FpEnvConfig getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11964, new Class[0],
                FpEnvConfig.class);
        if (result.isSupported) {
            return (FpEnvConfig) result.result;
        }
        // The first check skips the lock once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new FpEnvConfig();
                }
            }
        }
        return instance;
    }

    private FpEnvConfig() {
        setUrl();
        setSecurityUrl();
    }


    /**
     * 普通指纹支付url设置
     *
     */
    private void setUrl() {
        // If the patch hook takes this call, the method returns before assigning, so fpPayUrl
        // stays null unless the patch sets it.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11965, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        fpPayUrl = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade) + "paytype/paytypeBiometric";
    }

    private void setSecurityUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        fpSecurityPayUrl = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade) + "paytype/paytypeBiometricSecure";
    }


    public String getFpPayUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11967, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Recomputed on every call, so it matches the fpPayUrl field only while the
        // Environment_Config trade base is unchanged.
        return Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade) + "paytype/paytypeBiometric";
    }

    public String getSecurityFpPayUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11968, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade) + "paytype/paytypeBiometricSecure";
    }
}

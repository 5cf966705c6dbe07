/*
 * Process-wide singleton that records which client type the code runs as, chosen from SourceType.
 * getInstance creates the single instance lazily under a class lock. The type stays null until
 * setSourceType is called, and callers read it back with getSourceType. SourceType.fromString maps
 * text back to a constant through a map filled when the enum loads.
 */
package com.mivaro.mobile.epa.kits.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class SourceConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    private SourceType mSourceType;
    private static SourceConfig instance;
    public enum SourceType {
        SDK_ANDROID("SDK_ANDROID"), EPP_ANDROID("EPP_ANDROID"),SN_ANDROID("SN_ANDROID"), OTHER_ANDROID("OTHER_ANDROID");
        private String result;
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Declared before the static block, so it exists when the block fills it after all
         * constants are built.
         */
        private static final Map<String, SourceType> stringToEnum = new HashMap<String, SourceType>();

        // Initialize map from constant text to enum constant
        static {
            for (SourceType blah : values()) {
                stringToEnum.put(blah.toString(), blah);
            }
        }

        SourceType(String result) {
            this.result = result;
        }

        public String getResult() {
            return this.result;
        }

        @Override
        public String toString() {
            return this.result;
        }

        public static SourceType fromString(String result) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, null, changeQuickRedirect, true, 12312, new Class[]{String.class}, SourceType.class);
            if (proxyResult.isSupported) {
                return (SourceType) proxyResult.result;
            }
            // Returns null for unknown or null text instead of throwing. Because each text equals
            // its constant name, this matches valueOf in every other case.
            return stringToEnum.get(result);
        }
    }

    private SourceConfig() {

    }

    public static SourceConfig getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12309, new Class[0], SourceConfig.class);
        if (result.isSupported) {
            return (SourceConfig) result.result;
        }
        if (instance == null) {
            // The second null check under the class lock keeps two racing callers from each
            // creating an instance.
            synchronized (SourceConfig.class) {
                if (instance == null) {
                    instance = new SourceConfig();
                }
            }
        }
        return instance;
    }


    public SourceType getSourceType() {
        // Null until setSourceType runs; no default type is filled in.
        return mSourceType;
    }

    public void setSourceType(SourceType sourceType) {
        this.mSourceType = sourceType;
    }


}

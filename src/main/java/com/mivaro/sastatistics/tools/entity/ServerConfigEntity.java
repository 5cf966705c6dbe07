/*
 * Models a configuration document that Gson reads into nested objects: app settings, SDK settings
 * and encryption settings, each a nested static class whose fields are tied to JSON keys by
 * SerializedName. A section missing from the JSON stays null, so callers use the two null tests
 * before reading appConfig or sdkConfig. getUploadConfig picks one entry from the app section's
 * specialconfig list by its type. SaDataConfig turns its split strings into one bracketed string.
 */
package com.mivaro.sastatistics.tools.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServerConfigEntity {
    @SerializedName("appConfig")
    public AppConfig appConfig;

    @SerializedName("sdkConfig")
    public SdkConfig sdkConfig;

    @SerializedName("encryptConfig")
    public EncryptConfig encryptConfig;

    /**
     * Prints only appConfig and sdkConfig under the label AppSetting and leaves encryptConfig out.
     * The nested classes have no toString of their own, so they print as class name and hash.
     */
    @Override
    public String toString() {
        return new StringBuffer("AppSetting{")
                .append("appConfig=").append(appConfig)
                .append(", sdkConfig=").append(sdkConfig)
                .append('}').toString();
    }

    /**
     * Each null test reports only whether its own section was present; the other section may still
     * be null.
     */
    public boolean isNotNullSdkConfig() {
        return sdkConfig != null;
    }

    public boolean isNotNullAppConfig() {
        return appConfig != null;
    }

    /**
     * Converts the number to text and returns the first list entry whose type equals it, so 2
     * matches type "2" but not "02". Zero or negative input, a missing app section or list, or no
     * match all give null.
     */
    public UploadConfig getUploadConfig(int uploadIntervalType) {
        if (uploadIntervalType <= 0 || appConfig == null
                || appConfig.uploadConfig == null) {
            return null;
        }
        String type = String.valueOf(uploadIntervalType);
        for (UploadConfig uploadConfig : appConfig.uploadConfig) {
            if (type.equals(uploadConfig.type)) {
                return uploadConfig;
            }
        }
        return null;
    }

    /**
     * Most settings come in pairs per event kind: an upload.number size and an upload.interval
     * period. Keys absent from the JSON leave the int fields at 0 and the object fields at null.
     */
    public static class AppConfig {
        @SerializedName("realtimeswitch")
        public RealtimeUploadEventNameInfo realtimeUploadEventName;

        /**
         * Switch values are kept as text, not parsed to booleans here.
         */
        @SerializedName("switch.off.logs")
        public String logsSwitch;

        @SerializedName("clickparam")
        public List<ParseConfig> parseConfig;

        @SerializedName("switch.expodm.sdk")
        public String expodm;

        @SerializedName("switch.expodmpage.sdk")
        public String[] expodmpage;

        @SerializedName("version")
        public String version;

        @SerializedName("requestInterval")
        public int requestInterval;

        @SerializedName("switch.oaid.sdk")
        public String oaidSwitch;

        @SerializedName("switch.oaidmod.sdk")
        public String[] oaidmodSwitch;

        @SerializedName("upload.number.comclick")
        public int comclickSize;

        @SerializedName("upload.interval.comclick")
        public int comclickPeriod;

        @SerializedName("upload.number.custom")
        public int customSize;

        @SerializedName("upload.interval.custom")
        public int customPeriod;

        @SerializedName("upload.number.exposure")
        public int exposureSize;

        @SerializedName("upload.interval.exposure")
        public int exposurePeriod;

        @SerializedName("upload.number.launchstart")
        public int launchStartSize;

        @SerializedName("upload.interval.launchstart")
        public int launchStartPeriod;

        @SerializedName("upload.number.login")
        public int loginSize;

        @SerializedName("upload.interval.login")
        public int loginPeriod;

        @SerializedName("upload.number.order")
        public int orderSize;

        @SerializedName("upload.interval.order")
        public int orderPeriod;

        @SerializedName("upload.number.pagein")
        public int pageInSize;

        @SerializedName("upload.interval.pagein")
        public int pageInPeriod;

        /**
         * The access keys fill pageSize and pagePeriod, while the pagein keys fill pageInSize and
         * pageInPeriod.
         */
        @SerializedName("upload.number.access")
        public int pageSize;

        @SerializedName("upload.interval.access")
        public int pagePeriod;

        @SerializedName("upload.number.playheartbeat")
        public int playHeartBeatSize;

        @SerializedName("upload.interval.playheartbeat")
        public int playHeartBeatPeriod;

        @SerializedName("upload.number.play")
        public int playSize;

        @SerializedName("upload.interval.play")
        public int playPeriod;

        @SerializedName("upload.number.playing")
        public int playingSize;

        @SerializedName("upload.interval.playing")
        public int playingPeriod;

        @SerializedName("upload.number.push")
        public int pushSize;

        @SerializedName("upload.interval.push")
        public int pushPeriod;

        @SerializedName("upload.number.register")
        public int registerSize;

        @SerializedName("upload.interval.register")
        public int registerPeriod;

        @SerializedName("upload.number.search")
        public int searchSize;

        @SerializedName("upload.interval.search")
        public int searchPeriod;

        @SerializedName("upload.number.stock")
        public int stockSize;

        @SerializedName("upload.interval.stock")
        public int stockPeriod;

        /**
         * Searched by getUploadConfig; if entries repeat a type, only the first one counts.
         */
        @SerializedName("specialconfig")
        public List<UploadConfig> uploadConfig;

        @SerializedName("appKey")
        public String appKey;

        @SerializedName("pageid")
        public String pageIdArr;

        @SerializedName("log.url.sit")
        public String sit;

        @SerializedName("log.url.pre")
        public String pre;

        @SerializedName("log.url.prd")
        public String prd;
    }


    /**
     * Holds only interval values, one per event kind under the same keys as the app section, plus
     * the type that getUploadConfig matches as a string.
     */
    public static class UploadConfig {
        @SerializedName("type")
        public String type;
        @SerializedName("upload.interval.comclick")
        public int comclickPeriod;
        @SerializedName("upload.interval.custom")
        public int customPeriod;
        @SerializedName("upload.interval.exposure")
        public int exposurePeriod;
        @SerializedName("upload.interval.launchstart")
        public int launchStartPeriod;
        @SerializedName("upload.interval.login")
        public int loginPeriod;
        @SerializedName("upload.interval.order")
        public int orderPeriod;
        @SerializedName("upload.interval.pagein")
        public int pageInPeriod;
        @SerializedName("upload.interval.access")
        public int pagePeriod;
        @SerializedName("upload.interval.playheartbeat")
        public int playHeartBeatPeriod;
        @SerializedName("upload.interval.play")
        public int playPeriod;
        @SerializedName("upload.interval.playing")
        public int playingPeriod;
        @SerializedName("upload.interval.push")
        public int pushPeriod;
        @SerializedName("upload.interval.register")
        public int registerPeriod;
        @SerializedName("upload.interval.search")
        public int searchPeriod;
        @SerializedName("upload.interval.stock")
        public int stockPeriod;
    }

    /**
     * Server time is kept as text; the two item counts are 0 when absent.
     */
    public static class SdkConfig {
        @SerializedName("serverTime")
        public String serverTime;

        @SerializedName("protocol")
        public String protocol;

        @SerializedName("totalSendItems")
        public int totalSendItems;

        @SerializedName("voiceSendItems")
        public int voiceSendItems;

        @SerializedName("ip")
        public String ip;
    }

    /**
     * Each list of event names stays null when its key is absent.
     */
    public static class RealtimeUploadEventNameInfo {
        @SerializedName("pagein")
        public List<String> pageIn;

        @SerializedName("comclick")
        public List<String> comclick;

        @SerializedName("custom")
        public List<String> custom;
    }

    /**
     * Gson builds this through its no-argument constructor, so encrypt stays true unless the JSON
     * sets ena to false.
     */
    public static class EncryptConfig {
        //加密公钥版本
        @SerializedName("version")
        public String pubVersion;

        //加密公钥
        @SerializedName("pub")
        public String pubKey;

        //加密开关
        @SerializedName("ena")
        public boolean encrypt = true;
    }

    /**
     * Pairs a string code and a reading mode with a list of SaDataConfig rules.
     */
    public static class ParseConfig {
        @SerializedName("adTypeCode")
        public String adTypeCode;
        @SerializedName("readWay")
        public String readWay;
        @SerializedName("sadata")
        public List<SaDataConfig> sadata;
    }

    /**
     * Keys absent from the JSON leave the arrays null and decodeType false.
     */
    public static class SaDataConfig {
        @SerializedName("origin")
        public String[] originParse;
        @SerializedName("reg")
        public String reg;
        @SerializedName("split")
        public String[] splitParse;
        @SerializedName("param")
        public String[] paramParse;
        @SerializedName("decode")
        public boolean decodeType;
        @SerializedName("eletp")
        public String eletpValue;

        /**
         * Returns "" for a null or empty array. Otherwise it joins the elements inside brackets
         * with no separators, so {",", "|"} gives "[,|]", and a null element adds the text null.
         */
        public String getSplitValue(){
            if(splitParse == null || splitParse.length == 0){
                return "";
            }

            StringBuilder stringBuilder = new StringBuilder("[");
            for(String s : splitParse){
                stringBuilder.append(s);
            }
            stringBuilder.append("]");
            return stringBuilder.toString();
        }
    }
}

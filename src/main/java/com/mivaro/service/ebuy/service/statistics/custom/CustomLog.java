/*
 * Base log record plus the upload rule it is filtered by. CustomLog holds common device and
 * context fields, getLogMap turns them into a key map that subclasses extend, and getLogJSONString
 * serializes whatever map the runtime class returns. The nested Filter parses a sampling rule from
 * JSON, clamps its values, and keeps flags (member match, daily size exceeded) that callers
 * refresh through updateMemberId and setDayUploadedSize before reading them.
 */
package com.mivaro.service.ebuy.service.statistics.custom;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomLog {
    private static final String KEY_LOG_TYPE = "logType";
    private static final String KEY_MODULE_ID = "moduleId";
    private static final String KEY_AVAILABLE_MEMORY = "availableMemory";
    private static final String KEY_NETWORK_TYPE = "networkType";
    private static final String KEY_SIGNAL_STRENGTH = "signalStrength";
    private static final String KEY_LOG_TIME = "logTime";
    private static final String KEY_DESCRIPTION = "description";

    /**
     * Log type codes; subclasses pick one in their constructors, and a rule's logType defaults to
     * 0 when absent.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_HTTP = 1;
    public static final int TYPE_LOCAL = 2;

    private int logType;
    private String moduleId;
    private long availableMemory;
    private String networkType;
    private int signalStrength;
    private String logTime;
    private String description;

    public CustomLog() {
        setLogType(TYPE_NONE);
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    protected int getLogType() {
        return this.logType;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    protected String getModuleId() {
        return this.moduleId;
    }

    public void setAvailableMemory(long availableMemory) {
        this.availableMemory = availableMemory;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Builds a new HashMap on each call, so overrides can add keys without affecting other calls.
     */
    public Map<String, Object> getLogMap() {
        Map<String, Object> map = new HashMap<>();
        map.put(KEY_LOG_TYPE, logType);
        map.put(KEY_MODULE_ID, moduleId);
        map.put(KEY_AVAILABLE_MEMORY, availableMemory);
        map.put(KEY_NETWORK_TYPE, networkType);
        map.put(KEY_SIGNAL_STRENGTH, signalStrength);
        map.put(KEY_LOG_TIME, logTime);
        map.put(KEY_DESCRIPTION, description);
        return map;
    }

    /**
     * Calls the possibly overridden getLogMap, so subclass fields are included. putOpt skips
     * entries whose key or value is null, so unset strings are left out rather than written as
     * JSON null; an empty map or a JSONException yields an empty string.
     */
    public String getLogJSONString() {
        Map<String, Object> map = getLogMap();
        if (null != map && !map.isEmpty()) {
            try {
                JSONObject json = new JSONObject();
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    json.putOpt(entry.getKey(), entry.getValue());
                }
                return json.toString();
            } catch (JSONException e) {
                return "";
            }
        }
        return "";
    }

    /**
     * Final fields are fixed by the rule JSON; memberIdHit and isOverMaxSize start false and
     * change only through updateMemberId and setDayUploadedSize, so isMemberIdHit is false until
     * updateMemberId runs.
     */
    public static class Filter {
        public final int logType;
        public final boolean appVersionHit;
        public final int uploadLevel;
        private final String[] memberIdArr;
        private boolean memberIdHit;
        public final String moduleId;
        public final long uploadDuration;
        public final double maxDaySize;
        private boolean isOverMaxSize;
        private boolean sendEmail;

        public Filter(JSONObject json, String currentAppVersion) {
            logType = json.optInt("logType", 0);

            // A missing or empty appVersion matches any app version; otherwise only an exact
            // string match counts.
            String appVersion = json.optString("appVersion", "");
            if (TextUtils.isEmpty(appVersion)) {
                appVersionHit = true;
            } else {
                appVersionHit = appVersion.equals(currentAppVersion);
            }

            uploadLevel = json.optInt("uploadLevel", 0);

            String memberIds = json.optString("memberIds", "");
            // Ids are split on commas without trimming, so "a, b" yields "a" and " b"; an empty
            // value gives an empty array, which updateMemberId treats as matching every member.
            memberIdArr = TextUtils.isEmpty(memberIds) ? new String[0] : memberIds.split(",");

            moduleId = json.optString("moduleId", "");

            // Default and minimum upload interval are 2 minutes (120000 ms): a rule value of 30000
            // is raised to 120000, while 300000 stays.
            long uploadDuration = json.optLong("uploadDuration", 2 * 60 * 1000);
            this.uploadDuration = uploadDuration < 2 * 60 * 1000 ? 2 * 60 * 1000 : uploadDuration;
            // Daily cap in megabytes; setDayUploadedSize compares a byte count against it.
            this.maxDaySize = json.optDouble("maxDaySize", 5.0);

            sendEmail = json.optInt("sendEmail", 0) == 1;
        }

        public boolean isUrgent() {
            return uploadLevel == 1;
        }

        /**
         * Linear scan with exact equals; a null memberId matches nothing unless the id list is
         * empty.
         */
        public void updateMemberId(String memberId) {
            if (null == memberIdArr || memberIdArr.length == 0) {
                memberIdHit = true;
                return;
            }

            boolean hit = false;
            for (int i = 0; i < memberIdArr.length; i++) {
                if (memberIdArr[i].equals(memberId)) {
                    hit = true;
                    break;
                }
            }
            memberIdHit = hit;
        }

        public boolean isMemberIdHit() {
            return memberIdHit;
        }

        public boolean isOverMaxSize() {
            return isOverMaxSize;
        }

        public void setDayUploadedSize(long dayUploadedSize) {
            // Example: the default 5.0 gives a limit of 5 * 1024 * 1024 = 5242880 bytes, so
            // 6000000 sets the flag while exactly 5242880 does not, since the comparison is
            // strict.
            this.isOverMaxSize = dayUploadedSize > maxDaySize * 1024 * 1024;
            SuningLog.d("CustomLogger", "isOverMaxSize : " + isOverMaxSize);
        }

        public boolean isSendEmail() {
            return sendEmail;
        }

        /**
         * Accepts any non-null log; being public and non-final, subclasses can override it.
         */
        public boolean saveFilter(CustomLog log) {
            return null != log;
        }
    }
}

/*
 * Singleton tying app lifecycle, event-bus events and sampling-rule callbacks to the CustomLogger
 * of the same application. Once enabled, collect builds and saves request logs, the launch log is
 * saved at first resume or when a new rule arrives, and upload sends a log directory, deletes its
 * files after a successful result and adds their bytes to a per-day total kept in shared
 * preferences. That total feeds the current Filter's size flag, and the last applied rule string
 * is remembered so an identical rule is not reparsed. Nearly every path returns early when the
 * application context was not an SNBaseApplication.
 */
package com.mivaro.service.ebuy.service.statistics.custom;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.SNBaseApplication;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.statistics.custom.callback.CustomLogCallback;
import com.mivaro.service.ebuy.service.statistics.custom.filter.CustomLogFilter;
import com.mivaro.statistics.CloudytraceListener;
import com.mivaro.statistics.CloudytraceLogFileUploadListener;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomLogManager implements CustomUploader, EventBusSubscriber,
        CloudytraceListener {
    private static final String TAG = CustomLogger.class.getSimpleName();
    /**
     * volatile so the double-checked locking in get publishes a fully constructed instance.
     */
    private static volatile CustomLogManager customLogManager;

    private static final String KEY_CURRENT_SIZE = "CustomLogger_current_size";
    private static final String KEY_CURRENT_DAY = "CustomLogger_current_day";

    private boolean isEnable;
    private CustomUploader mExtendUploader;
    private CustomLaunchLog mLaunchLog;
    /**
     * Last rule string that produced a filter; empty means none. Compared in
     * updateCustomSamplingRule to skip unchanged rules.
     */
    private String mCustomSampling = "";
    private SNBaseApplication mApplication = null;
    private CustomLogCallback mCustomLogCallback;

    public void setCustomLogCallBack(CustomLogCallback callBack) {
        this.mCustomLogCallback = callBack;
    }

    public CustomLogCallback getCustomLogCallback() {
        return mCustomLogCallback;
    }

    /**
     * The context matters only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static CustomLogManager get(Context context) {
        if (customLogManager == null) {
            synchronized (CustomLogManager.class) {
                if (customLogManager == null) {
                    customLogManager = new CustomLogManager(context);
                }
            }
        }
        return customLogManager;
    }

    private CustomLogManager(Context context) {
        if (null != context) {
            Context appContext = context.getApplicationContext();
            // Only an SNBaseApplication is kept; otherwise mApplication stays null and most
            // methods below do nothing.
            if (null != appContext && appContext instanceof SNBaseApplication) {
                mApplication = (SNBaseApplication) appContext;
            }
        }
    }

    /**
     * Creates and stamps the launch log only once per manager; further calls keep the first start
     * time.
     */
    public void onApplicationStart(Context context) {
        if (null == mLaunchLog) {
            mLaunchLog = new CustomLaunchLog();
            mLaunchLog.onLaunchStart();
        }
    }

    public void onApplicationResume(Context context) {
        if (null != mLaunchLog) {
            // True only on the first resume, so the launch log is filled and considered for saving
            // once here; if logging is disabled or no filter exists yet, it waits for
            // onCustomSamplingRuleUpdated.
            if (mLaunchLog.onLaunchResume()) {
                if (mApplication != null) {
                    CustomLogger.fill(mLaunchLog, mApplication, "Launch", "");
                }

                if (isEnable && mApplication != null && mLaunchLog.isValid()) {
                    CustomLogger customLogger = CustomLogger.get(mApplication.getApplication());
                    if (null != customLogger.getLogFilter()) {
                        customLogger.saveLog(mLaunchLog);
                    }
                }
            }
        }
    }

    /**
     * Runs after each newly applied rule, so a valid launch log is saved again every time the rule
     * changes.
     */
    private void onCustomSamplingRuleUpdated(CustomLogger customLogger) {
        if (isEnable && null != mLaunchLog && mLaunchLog.isValid()) {
            customLogger.saveLog(mLaunchLog);
        }
    }

    public void setExtendUploader(CustomUploader logUploader) {
        this.mExtendUploader = logUploader;
    }

    /**
     * Enabling subscribes to user and exit events; disabling unsubscribes and stops the logger.
     */
    public void setEnable(boolean isEnable) {
        SuningLog.i(TAG, "setEnable : " + isEnable);
        this.isEnable = isEnable;

        if (isEnable) {
            EventBusProvider.register(this);
        } else {
            EventBusProvider.unregister(this);
            stop();
        }
    }

    public void collect(SuningNetTask suningNetTask, String moduleId, String description) {
        if (!isEnable) {
            SuningLog.w(TAG, "Not enable No collection.");
            return;
        }

        if (mApplication == null) {
            return;
        }
        CustomLogger customLogger = CustomLogger.get(mApplication.getApplication());
        // No filter means no active sampling rule, so no log is built.
        if (null == customLogger.getLogFilter()) {
            return;
        }

        CustomLog customLog = CustomLogger.make(suningNetTask, mApplication, moduleId, description);
        CustomLogger.get(mApplication.getApplication()).saveLog(customLog);
    }

    @Override
    public void upload(final File logDir, CustomLog.Filter filter) {
        // The extra uploader runs in addition to the statistics-processor upload below, not
        // instead of it.
        if (null != filter && filter.isSendEmail() && null != mExtendUploader) {
            mExtendUploader.upload(logDir, filter);
        }

        // The fourth flag carries the rule's urgency (uploadLevel 1); with no filter the upload is
        // non-urgent.
        CloudytraceStatisticsProcessor.uploadLogFile(logDir.getAbsolutePath(), null, true,
                null == filter ? false : filter.isUrgent(), false,
                new CloudytraceLogFileUploadListener() {
                    @Override
                    public void getUploadLogFileResult(int result) {
                        SuningLog.d(TAG, "upload result: " + result);
                        // Only result 1 counts as success; on any other result the files are left
                        // in the directory.
                        if (1 == result) {
                            // Held while sizing and deleting so this does not interleave with
                            // other code synchronized on CustomLogger.UPLOAD_LOCK. Example: files
                            // of 1000 and 2500 bytes give uploadSize 3500; a file whose delete
                            // fails is still counted.
                            synchronized (CustomLogger.UPLOAD_LOCK) {
                                long uploadSize = 0;
                                File[] ufList = logDir.listFiles();
                                if (null != ufList && ufList.length > 0) {
                                    for (File file : ufList) {
                                        uploadSize += file.length();

                                        file.delete();
                                        SuningLog.d(TAG,
                                                "delete: " + file.getAbsolutePath());
                                    }
                                }
                                onUploadSuccess(uploadSize);
                            }
                        }
                    }
                });
    }

    private void onUploadSuccess(long uploadSize) {
        if (mApplication == null) {
            return;
        }

        CustomLogger customLogger = CustomLogger.get(mApplication.getApplication());
        if (null == customLogger.getLogFilter()) {
            return;
        }

        // getCurrentDaySize resets the stored total when the day changed, so the first upload of a
        // new day starts from 0.
        long currentUploadSize = getCurrentDaySize() + uploadSize;

        SuningSP.getInstance().putPreferencesVal(KEY_CURRENT_SIZE, currentUploadSize);

        SuningLog.d(TAG, "Update day current upload size : " + currentUploadSize);

        // Example: a stored 4000000 plus 3500 gives 4003500, below the default 5242880-byte cap,
        // so isOverMaxSize stays false.
        customLogger.getLogFilter().setDayUploadedSize(currentUploadSize);
    }

    /**
     * Side effect: on a day change it stores the new day key and a zero size before returning 0.
     */
    private long getCurrentDaySize() {
        long currentDaySize = 0;
        SuningSP sp = SuningSP.getInstance();
        String spDay = sp.getPreferencesVal(KEY_CURRENT_DAY, "");
        String currentDay = getCurrentDay();
        if (currentDay.equals(spDay)) {
            currentDaySize = sp.getPreferencesVal(KEY_CURRENT_SIZE, 0L);
        } else {
            sp.putPreferencesVal(KEY_CURRENT_DAY, currentDay);
            sp.putPreferencesVal(KEY_CURRENT_SIZE, 0L);
        }
        return currentDaySize;
    }

    /**
     * The key is (year − 1900), "_", and the zero-based day of year in the default time zone, so
     * it changes at local midnight and differs between years that share a day number.
     */
    private String getCurrentDay() {
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        int year = gregorianCalendar.get(Calendar.YEAR) - 1900;
        int day = gregorianCalendar.get(Calendar.DAY_OF_YEAR) - 1;

        return new StringBuffer().append(year).append("_").append(day).toString();
    }

    @Override
    public void onSuningEvent(UserEvent event) {
        updateMemberId();
    }

    /**
     * Runs on every user event; with no callback the member id is empty, which matches only a rule
     * without member ids.
     */
    private void updateMemberId() {
        if (null == mApplication) {
            return;
        }

        CustomLog.Filter filter =
                CustomLogger.get(mApplication.getApplication()).getLogFilter();
        if (null != filter) {
            String custNum = "";
            if (null != mCustomLogCallback) {
                custNum = mCustomLogCallback.getCustNum();
            }
            filter.updateMemberId(custNum);
        }
    }

    @Override
    public void onSuningEvent(ExitAppEvent event) {
        stop();
    }

    private void stop() {
        if (null == mApplication) {
            return;
        }

        CustomLogger.get(mApplication.getApplication()).stop();
    }

    /**
     * Ignored while disabled; only resultCode 0 applies the rule.
     */
    @Override
    public void getCustomSamplineRule(int resultCode, String customSampling,
                                      boolean isLogSampling, boolean isUrgentLogSampling) {
        if (!isEnable) {
            SuningLog.w(TAG, "Not enable No rule update.");
            return;
        }

        SuningLog.d(TAG, "[Custom Sampling Update] resultCode : " + resultCode);

        if (null != mApplication && resultCode == 0) {
            updateCustomSamplingRule(mApplication, customSampling);
        }
    }

    private void updateCustomSamplingRule(SNBaseApplication application, String customSampling) {
        // Ensures CustomLogger's uploader is this manager before any rule is applied, so upload
        // and its size accounting here are the ones used.
        if (CustomLogger.get(application.getApplication()).getLogUploader() != this) {
            SuningLog.d(TAG, "Log Uploader update to this.");
            CustomLogger.get(application.getApplication()).setLogUploader(this);
        }

        if (null == customSampling) {
            customSampling = "";
        }

        if (!mCustomSampling.equals(customSampling)) {
            // An empty rule clears the filter, which makes collect and onUploadSuccess return
            // early.
            if (TextUtils.isEmpty(customSampling)) {
                mCustomSampling = "";
                SuningLog.w(TAG, "[Custom Sampling Update] Sampling is empty.");
                CustomLogger.get(application.getApplication()).setLogFilter(null);
                return;
            }

            SuningLog.d(TAG, "[Custom Sampling Update] " + customSampling);

            String appVersion = "";
            if (null != mCustomLogCallback) {
                appVersion = mCustomLogCallback.getVersionName();
            }

            String memberId = "";
            if (null != mCustomLogCallback) {
                memberId = mCustomLogCallback.getCustNum();
            }

            try {
                JSONObject json = new JSONObject(customSampling);

                int logType = json.optInt("logType", 0);
                // logType 0 leaves the current filter and remembered string unchanged, so the same
                // string is parsed again on the next callback.
                if (logType != 0) {
                    CustomLog.Filter filter = new CustomLogFilter(json, appVersion);
                    // Member match and day size are set before the filter is installed, so its
                    // flags are current from the start.
                    filter.updateMemberId(memberId);
                    filter.setDayUploadedSize(getCurrentDaySize());

                    CustomLogger.get(application.getApplication()).setLogFilter(filter);
                    mCustomSampling = customSampling;

                    onCustomSamplingRuleUpdated(CustomLogger.get(application.getApplication()));
                }
            } catch (JSONException e) {
                SuningLog.e(TAG, e);
                CustomLogger.get(application.getApplication()).setLogFilter(null);
                mCustomSampling = "";
            }
        } else {
            SuningLog.w(TAG, "[Custom Sampling Update] no change no update.");
        }
    }
}

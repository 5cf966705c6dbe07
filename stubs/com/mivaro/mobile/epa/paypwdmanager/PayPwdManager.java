package com.mivaro.mobile.epa.paypwdmanager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mivaro.mobile.epa.paypwdmanager.common.PpmLogonRequest;
import com.mivaro.mobile.epa.paypwdmanager.model.PpmCustomParamBean;
import com.mivaro.mobile.epa.paypwdmanager.model.PpmInfo;

import org.apache.http.client.CookieStore;

/**
 * A stand-in for the payment-password SDK entry point. The SDK's own screens (set / reset
 * password, fingerprint guide) are not part of this app, so a call to setPayPwd keeps the
 * caller's request and answers CANCEL: no password has been set.
 */
public class PayPwdManager {

    private static volatile PayPwdManager instance;

    private PpmLogonRequest.PpmLogonReq logonProvider;
    private SourceType sourceType;
    private String sourceId;
    private String merchantSourceId;
    private String appVersion;
    private PpmInfo ppmInfo;
    private CookieStore cookieStore;
    private boolean reset;
    private PpmCustomParamBean customParam;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PayPwdManager() {
    }

    public static PayPwdManager getInstance() {
        if (instance == null) {
            synchronized (PayPwdManager.class) {
                if (instance == null) {
                    instance = new PayPwdManager();
                }
            }
        }
        return instance;
    }

    public enum SourceType {
        SDK_ANDROID, EPP_ANDROID, SN_ANDROID, OTHER_ANDROID
    }

    public enum SetPayPwdResult {
        SUCCESS("0"), FAIL("1"), CANCEL("2"), NEED_LOGON("3"), FIND_PAY_PWD("4");

        private final String result;

        SetPayPwdResult(String result) {
            this.result = result;
        }

        public String getResult() {
            return result;
        }
    }

    public interface SetPayPwdListener {
        void callBack(SetPayPwdResult result, String data);
    }

    public interface TrackListener {
        void clickTrack(String tag, String params);
    }

    public void setAutoLogonProvider(PpmLogonRequest.PpmLogonReq provider) {
        this.logonProvider = provider;
    }

    public PpmLogonRequest.PpmLogonReq getAutoLogonProvider() {
        return logonProvider;
    }

    public void setPayPwd(SourceType sourceType, String sourceId, String merchantSourceId, String appVersion,
                          Activity activity, PpmInfo info, CookieStore cookieStore, SetPayPwdListener listener,
                          TrackListener trackListener, boolean isReset) {
        start(sourceType, sourceId, merchantSourceId, appVersion, activity, info, cookieStore, listener, isReset,
                new PpmCustomParamBean());
    }

    public void setPayPwd(SourceType sourceType, String sourceId, String merchantSourceId, String appVersion,
                          Activity activity, PpmInfo info, CookieStore cookieStore, SetPayPwdListener listener,
                          boolean isReset, PpmCustomParamBean customParam) {
        start(sourceType, sourceId, merchantSourceId, appVersion, activity, info, cookieStore, listener, isReset,
                customParam == null ? new PpmCustomParamBean() : customParam);
    }

    private void start(SourceType sourceType, String sourceId, String merchantSourceId, String appVersion,
                       Activity activity, PpmInfo info, CookieStore cookieStore, final SetPayPwdListener listener,
                       boolean isReset, PpmCustomParamBean customParam) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        this.sourceType = sourceType;
        this.sourceId = sourceId;
        this.merchantSourceId = merchantSourceId;
        this.appVersion = appVersion;
        this.ppmInfo = info;
        this.cookieStore = cookieStore;
        this.reset = isReset;
        this.customParam = customParam;
        if (listener == null) {
            return;
        }
        // No password screens here: the flow ends as if the user left it.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.callBack(SetPayPwdResult.CANCEL, "");
            }
        });
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    public PpmInfo getPpmInfo() {
        return ppmInfo;
    }

    public boolean isReset() {
        return reset;
    }
}

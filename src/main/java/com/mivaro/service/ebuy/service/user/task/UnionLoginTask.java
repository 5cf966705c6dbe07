/*
 * Sends an access token and scene to the sync-login endpoint, signed with an MD5 hash, and reports
 * the outcome both as a returned result and through an optional listener. The listener must be set
 * with setAutoUnionLoginListener before the response is handled to receive any callback. In the
 * response, a non-empty code goes to unionLoginFail; otherwise a non-empty errorCode goes to
 * autoUnionLoginFail; a reply with neither goes to autoUnionLoginSucess. Each failure callback
 * gets a result wrapping the full JSON object, and network errors return failure without calling
 * the listener.
 */
package com.mivaro.service.ebuy.service.user.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 合并登陆接口
 */
@Deprecated
public class UnionLoginTask extends SuningJsonTask {
    private static final String TAG = "UnionLoginTask";
    private String accessToken;
    private String scene;
    private Context mContext;
    private AutoUnionLoginListener mAutoUnionLoginListener;

    public void setAutoUnionLoginListener(AutoUnionLoginListener mAutoUnionLoginListener) {
        this.mAutoUnionLoginListener = mAutoUnionLoginListener;
    }

    /**
     * At most one of these methods is called per response, and only from onNetResponse.
     */
    public interface AutoUnionLoginListener{
        public void unionLoginFail(BasicNetResult result);
        public void autoUnionLoginFail(BasicNetResult result);
        public void autoUnionLoginSucess();
    }

    public UnionLoginTask(String accessToken, String scene) {
        this.accessToken = accessToken;
        this.scene = scene;
    }

    public void setContext(Context ctx) {
        mContext = ctx;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REG_SUNING_COM + "app/synclogin.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();

        nvps.add(new BasicNameValuePair("accessToken", accessToken));
        nvps.add(new BasicNameValuePair("scene", scene));

        try {
            // Only "prd", in any case, selects the production key; every other environment,
            // including sit, signs with the test key.
            if  ("prd".equalsIgnoreCase(SuningUrl.ENVIRONMENT)){
                // The sign is the MD5 of accessToken, scene and the key concatenated with no
                // separators, so the server must rebuild the same string in the same order.
                nvps.add(new BasicNameValuePair("sign", SNEncryptionUtil
                        .getMD5Str(accessToken + scene + "YOUR_PRD_SIGN_KEY")));
            }else {
                nvps.add(new BasicNameValuePair("sign", SNEncryptionUtil
                        .getMD5Str(accessToken + scene + "YOUR_TEST_SIGN_KEY")));
            }
        } catch (Exception e) {
            // If hashing throws, the error is logged and the request still goes out with
            // accessToken and scene but no sign.
            SuningLog.e(this, e);
        }
        return nvps;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningLog.i("may","jsonObject:"+jsonObject.toString());
        String code = jsonObject.optString("code");
        String errorCode = jsonObject.optString("errorCode");
        // code is checked before errorCode, so a reply carrying both is reported through
        // unionLoginFail only.
        if (!TextUtils.isEmpty(code)) {
            if (mAutoUnionLoginListener != null){
                mAutoUnionLoginListener.unionLoginFail(new BasicNetResult(false, jsonObject));
                return new BasicNetResult(false);
            }
        } else if (!TextUtils.isEmpty(errorCode)) {
            if (mAutoUnionLoginListener != null){
                mAutoUnionLoginListener.autoUnionLoginFail(new BasicNetResult(false, jsonObject));
                return new BasicNetResult(false);
            }
        }
        // Reached when code and errorCode are both empty, since a missing key reads as "" through
        // optString.
        if (mAutoUnionLoginListener != null){
            mAutoUnionLoginListener.autoUnionLoginSucess();
        }
        return new BasicNetResult(true);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        // A network failure only returns false; no listener method is called, so listeners learn
        // nothing about transport errors.
        return new BasicNetResult(false);
    }

}

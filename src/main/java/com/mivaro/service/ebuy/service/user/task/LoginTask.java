/*
 * Builds and parses a password login request for the passport login endpoint, then records the
 * customer cookies when the login succeeds. The constructor picks one of three verification modes:
 * a risk-control code, a slider code, or an image code with a uuid. The setters add a theme,
 * channel, context and location, and they must be called before the request body is built.
 * getRequestBody turns the fields into form pairs along with risk-detection, device fingerprint
 * and app version data. onNetResponse treats the login as successful when either the top-level
 * success flag is true or the first data element has status "1".
 */
package com.mivaro.service.ebuy.service.user.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.user.UserServiceApplication;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginTask extends SuningJsonTask {
    /**
     * When true, getRequestBody sends iarVerifyCode and ignores isSliderCode. Only the two
     * constructors that take iarVerifyCode set it.
     */
    private boolean isIarCode = false;
    private Context mCtx;
    private String mLoginTheme;

    /**
     * Optional. When non-null, the request carries lotAndLat as longitude and latitude joined by a
     * comma. The deprecated constructors or setLocationService set it.
     */
    private LocationService mLocation;

    /**
     * Sent as username only when mVersion is non-empty and is not "1.0". Otherwise loginName is
     * sent.
     */
    private String encryptedName;//已加密用户名
    private String loginName;
    private String password;
    /**
     * When non-empty, it is sent as password2 and the plain password is left out of the request.
     */
    private String encrypedPassword;
    private String loginChannel;
    private String vertifyCode;
    private String uuid;
    private String sliderCode;
    /**
     * Selects slider mode when isIarCode is false. When both flags are false, the image-code
     * fields vertifyCode and uuid are sent instead.
     */
    private boolean isSliderCode = false;

    /**
     * 密码加密版本
     */
    private String mVersion;


    /**
     * 风控登录验证码
     */
    private String iarVerifyCode;
    /**
     * Sent only in risk-control mode, and only when it equals the string "true". Any other value,
     * including null, leaves the pair out.
     */
    private String commonVerifyCode;

    /**
     * Slider mode with no version, so the plain loginName is sent as username and no version pair
     * is added.
     */
    public LoginTask(String loginName, String password, String encrypedPassword, String sliderCode) {
        super();
        this.loginName = loginName;
        this.password = password;
        this.encrypedPassword = encrypedPassword;
        this.isSliderCode = true;
        this.sliderCode = sliderCode;
    }

    @Deprecated
    public LoginTask(String loginName, String password, String encrypedPassword, String sliderCode, LocationService location) {
        super();
        this.loginName = loginName;
        this.password = password;
        this.encrypedPassword = encrypedPassword;
        this.isSliderCode = true;
        this.sliderCode = sliderCode;
        mLocation = location;
    }

    /**
     * Image-code mode: vertifyCode and uuid are sent together with sceneId logonImg.
     */
    public LoginTask(String loginName, String password, String encrypedPassword, String vertifyCode, String uuid) {
        super();
        this.loginName = loginName;
        this.password = password;
        this.encrypedPassword = encrypedPassword;
        this.vertifyCode = vertifyCode;
        this.uuid = uuid;
    }

    @Deprecated
    public LoginTask(String loginName, String password, String encrypedPassword, String vertifyCode, String uuid, LocationService location) {
        super();
        this.loginName = loginName;
        this.password = password;
        this.encrypedPassword = encrypedPassword;
        this.vertifyCode = vertifyCode;
        this.uuid = uuid;
        mLocation = location;
    }

    /**
     * 风控登陆接口构造参数
     */
    @Deprecated
    public LoginTask(String loginName, String encrypedLoginName, String password, String encrypedPassword, String version, LocationService location, String iarVerifyCode) {
        super();
        this.loginName = loginName;
        this.password = password;
        this.encrypedPassword = encrypedPassword;
        mLocation = location;
        this.encryptedName = encrypedLoginName;
        this.mVersion = version;
        // Selects risk-control mode. isSliderCode stays false, and slideVerifyCode is sent as an
        // empty string.
        this.isIarCode = true;
        this.iarVerifyCode = iarVerifyCode;
    }

    @Deprecated
    public LoginTask(String loginName, String encrypedLoginName, String password, String encrypedPassword, String version, LocationService location, String iarVerifyCode, String commonVerifyCode) {
        super();
        this.loginName = loginName;
        this.password = password;
        this.encrypedPassword = encrypedPassword;
        mLocation = location;
        this.encryptedName = encrypedLoginName;
        this.mVersion = version;
        this.isIarCode = true;
        this.iarVerifyCode = iarVerifyCode;
        this.commonVerifyCode = commonVerifyCode;
    }

    /**
     * Slider mode with a version. A version of "1.0" still sends the plain loginName; any other
     * non-empty version sends encrypedLoginName.
     */
    public LoginTask(String loginName, String encrypedLoginName, String password, String encrypedPassword, String sliderCode, String version) {
        super();
        this.loginName = loginName;
        this.password = password;
        this.encrypedPassword = encrypedPassword;
        this.isSliderCode = true;
        this.sliderCode = sliderCode;
        this.encryptedName = encrypedLoginName;
        this.mVersion = version;
    }

    @Deprecated
    public LoginTask(String loginName, String encrypedLoginName, String password, String encrypedPassword, String sliderCode, String version, LocationService location) {
        super();
        this.loginName = loginName;
        this.password = password;
        this.encrypedPassword = encrypedPassword;
        this.isSliderCode = true;
        this.sliderCode = sliderCode;
        mLocation = location;
        this.encryptedName = encrypedLoginName;
        this.mVersion = version;
    }

    /**
     * Image-code mode with a version. The username rules are the same as in the slider constructor
     * above.
     */
    public LoginTask(String loginName, String encrypedLoginName, String password, String encrypedPassword, String vertifyCode, String uuid, String version) {
        super();
        this.loginName = loginName;
        this.password = password;
        this.encrypedPassword = encrypedPassword;
        this.vertifyCode = vertifyCode;
        this.uuid = uuid;
        this.encryptedName = encrypedLoginName;
        this.mVersion = version;
    }

    @Deprecated
    public LoginTask(String loginName, String encrypedLoginName, String password, String encrypedPassword, String vertifyCode, String uuid, String version, LocationService location) {
        super();
        this.loginName = loginName;
        this.password = password;
        this.encrypedPassword = encrypedPassword;
        this.vertifyCode = vertifyCode;
        this.uuid = uuid;
        mLocation = location;
        this.encryptedName = encrypedLoginName;
        this.mVersion = version;
    }

    /**
     * An empty or unset theme makes getRequestBody send loginTheme "b2c".
     */
    public void setLoginTheme(String theme) {
        mLoginTheme = theme;
    }

    /**
     * Needed only for the custom log collection in onNetResponse and onNetErrorResponse. Without
     * it, that logging is skipped.
     */
    public void setContext(Context ctx) {
        this.mCtx = ctx;
    }

    /**
     * When this is empty or unset, a fixed channel value is sent instead.
     */
    public void setLoginChannel(String loginChannel) {
        this.loginChannel = loginChannel;
    }

    public void setLocationService(LocationService location) {
        mLocation = location;
    }

    public String getLoginName() {
        return loginName;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PASSPORT_SUNING_COM + "ids/login";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("jsonViewType", "true"));
        // Example: mVersion null sends username=loginName with no version; "1.0" sends
        // username=loginName and version=1.0; "2.0" sends username=encryptedName and version=2.0.
        if (TextUtils.isEmpty(mVersion)) {
            nvps.add(new BasicNameValuePair("username", loginName));
        } else if ("1.0".equals(mVersion)) {
            nvps.add(new BasicNameValuePair("username", loginName));
            nvps.add(new BasicNameValuePair("version", mVersion));
        } else { //加密版本
            nvps.add(new BasicNameValuePair("username", encryptedName));
            nvps.add(new BasicNameValuePair("version", mVersion));
        }
        if (TextUtils.isEmpty(encrypedPassword)) {
            nvps.add(new BasicNameValuePair("password", password));
        } else {
            nvps.add(new BasicNameValuePair("password2", encrypedPassword));
        }
        // Each mode sends its own code and an empty counterpart: risk-control mode pairs
        // iarVerifyCode with an empty slideVerifyCode, and slider mode pairs slideVerifyCode with
        // an empty iarVerifyCode.
        if (isIarCode) {
            if ("true".equals(commonVerifyCode)) {
                nvps.add(new BasicNameValuePair("commonVerifyCode", commonVerifyCode));
            }
            nvps.add(new BasicNameValuePair("iarVerifyCode", iarVerifyCode));
            nvps.add(new BasicNameValuePair("slideVerifyCode", ""));
        } else {
            if (isSliderCode) {
                nvps.add(new BasicNameValuePair("slideVerifyCode", sliderCode));
                nvps.add(new BasicNameValuePair("iarVerifyCode", ""));
            } else {
                if (TextUtils.isEmpty(vertifyCode)) {
                    // This turns null into "", so the verifyCode pair never carries null. It also
                    // rewrites the field, so later calls see "".
                    vertifyCode = "";
                }
                nvps.add(new BasicNameValuePair("verifyCode", vertifyCode));
                nvps.add(new BasicNameValuePair("sceneId", "logonImg"));
                nvps.add(new BasicNameValuePair("uuid", uuid));
            }
        }
        if (TextUtils.isEmpty(mLoginTheme))
            nvps.add(new BasicNameValuePair("loginTheme", "b2c"));
        else
            nvps.add(new BasicNameValuePair("loginTheme", mLoginTheme));
        if (TextUtils.isEmpty(loginChannel))
            nvps.add(new BasicNameValuePair("loginChannel", "208000202003"));
        else
            nvps.add(new BasicNameValuePair("loginChannel", loginChannel));
        nvps.add(new BasicNameValuePair("rememberMe", "true"));
        nvps.add(new BasicNameValuePair("rememberMeType", "app"));
        nvps.add(new BasicNameValuePair("client", "app"));
        // Location is added only when a LocationService was supplied; otherwise no lotAndLat pair
        // is sent.
        if (mLocation != null) {
            String lotAndLat = mLocation.getLongitude() + ","
                    + mLocation.getLatitude();
            nvps.add(new BasicNameValuePair("lotAndLat",lotAndLat));
        }

        // The service value is the auth URL with a member-info URL appended as targetUrl. When
        // ENVIRONMENT is "sit" in any letter case, the target path gains the msi-web/ prefix.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(SuningUrl.AQ_SUNING_COM);
        stringBuilder.append("asc/auth?targetUrl=");

        if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
            stringBuilder.append(SuningUrl.MY_API_SUNING_COM);
            stringBuilder.append("msi-web/api/member/queryMemberBaseInfo.do");
        } else {
            //服务跳转
            stringBuilder.append(SuningUrl.MY_API_SUNING_COM);
            stringBuilder.append("api/member/queryMemberBaseInfo.do");
        }


        nvps.add(new BasicNameValuePair("service", stringBuilder.toString()));
        // The risk-detection parameter is built for the LOGIN scene from the application instance.
        nvps.add(new BasicNameValuePair("detect", MMUtils.getMMParam(UserServiceApplication.getApplication(), Collector.SCENE.LOGIN)));

        // appVersion is sent only when the base application and its device_info service both
        // exist, so without them the pair is left out.
        if (UserServiceApplication.getSNBaseAplication() != null
                && UserServiceApplication.getSNBaseAplication().getService("device_info") != null) {
            DeviceInfoService mDeviceInfoService = (DeviceInfoService)
                    UserServiceApplication.getSNBaseAplication().getService("device_info");
            nvps.add(new BasicNameValuePair("appVersion", mDeviceInfoService.versionName));//app上传版本号参数
        }

        // These pairs are added on every request, whatever the mode.
        nvps.add(new BasicNameValuePair("dfptoken", DeviceFpManager.getToken()));
        nvps.add(new BasicNameValuePair("terminal", "MOBILE"));

        return nvps;
    }

    @Override
    public boolean encryptResponseBody() {
        return true;
    }

    @Override
    public boolean encryptRequestBody() {
        return true;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        // The collection call is the same one made in onNetErrorResponse, so both outcomes are
        // logged when a context is set.
        if (mCtx != null) {
            CustomLogManager.get(mCtx).collect(this, "会员", "登录");
        }
        SuningLog.i("LoginTask response " + response);
        boolean success = response.optBoolean("success");
        // optBoolean yields false when the key is missing, so a reply without the flag reports
        // false.
        boolean dfpTokenExpired = response.optBoolean("dfpTokenExpired");
        String code = response.optString("code");

        // Stays "-1" when code is not "1", when data is missing or empty, or when parsing throws.
        // In those cases only the success flag decides the result.
        String status = "-1";

        if ("1".equals(code)) {
            try {
                JSONArray array = response.optJSONArray("data");
                if (array != null && array.length() > 0) {
                    JSONObject object = array.getJSONObject(0);
                    status = object.optString("status");
                }
            } catch (JSONException e) {
                SuningLog.d("logintask", e.getMessage());
            }
        }

        // Failure needs both checks to fail. Example: success false, code "1" and data
        // [{"status":"1"}] passes; success false with code "0" fails and returns the raw response.
        if (!("1".equals(status)) && !success) {
            return new BasicNetResult(false, response);
        }

        // The cookies are read from the shared caller after the reply arrives. A missing cookie or
        // a null value leaves the stored preference unchanged.
        HttpCookie custNoCookie = SuningCaller.getInstance().getCookie("custno");
        HttpCookie custLevelCookie = SuningCaller.getInstance().getCookie("custLevel");
        SuningLog.i("custno cookie " + custNoCookie + " custLevelCookie " + custLevelCookie);
        if (custNoCookie != null && custNoCookie.getValue() != null) {
            SuningSP.getInstance().putPreferencesVal("logonCustnum", custNoCookie.getValue());
        }
        if (custLevelCookie != null && custLevelCookie.getValue() != null) {
            SuningSP.getInstance().putPreferencesVal("logonCustLevel", custLevelCookie.getValue());
        }
        // On success, the result's payload is the boxed dfpTokenExpired flag.
        return new BasicNetResult(true, Boolean.valueOf(dfpTokenExpired));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        if (mCtx != null) {
            CustomLogManager.get(mCtx).collect(this, "会员", "登录");
        }

        // The network error is wrapped with the fixed code 1010, plus its status code and message.
        return new BasicNetResult(1010, error.statusCode, error.getMessage());
    }
}

/*
 * Decides whether to send a registration coupon for an account, driven by the "CIFCouponReg"
 * switch config. When the constructor gets flag true and a non-empty account, loadSwitchConfig
 * reads the cached config or fetches it with a SwitchConfigTask (id 1002). handleSwitchConfig then
 * looks for a "register" entry whose model, version and channel lists fit this device. A match
 * sends a CouponSendTask (id 1001) carrying the account. The same instance is the result listener
 * for both tasks, and onResult routes by task id.
 */
package com.mivaro.mobile.ebuy.member.newlogin.secretFreeLogin.dispose;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.member.newlogin.LoginApplication;
import com.mivaro.mobile.ebuy.member.newlogin.oauth.CouponSendTask;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponRegListener implements SuningNetTask.OnResultListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String account;


    /**
     * With flag false or an empty account, only the account is stored, and no config load or
     * coupon request starts. The stored account is later sent as the coupon ticket.
     */
    public CouponRegListener(boolean flag, String account) {
        this.account = account;
        TextUtils.isEmpty(account);
        if (flag && !TextUtils.isEmpty(account)) {
            loadSwitchConfig();
        }

    }


    private void loadSwitchConfig() {
        // Robust's PatchProxy hook: when a replacement for this method is loaded, it runs instead
        // and this body is skipped. Every method in this file opens with the same guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SwitchConfigManager switchConfigManager = SwitchConfigManager.getInstance(LoginApplication.getInstance().getAppInstance());
        // An empty cached value means nothing is cached yet. The config is then fetched with task
        // id 1002 and arrives through onResult; otherwise the cached JSON is evaluated at once.
        if (TextUtils.isEmpty(switchConfigManager.getSwitchValue("CIFCouponReg"))) {
            SwitchConfigTask switchConfigTask = new SwitchConfigTask("CIFCouponReg");
            switchConfigTask.setLoadingType(0);
            switchConfigTask.setId(1002);
            switchConfigTask.setOnResultListener(this);
            switchConfigTask.execute();
        } else {
            // A cached value that is not valid JSON throws here and is swallowed. No coupon is
            // sent, and no fresh copy is fetched.
            try {
                handleSwitchConfig(new JSONObject(switchConfigManager.getSwitchValue("CIFCouponReg")), true);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 7193, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Id 1001 is the coupon send result; success and failure both end here with no further
        // action.
        if (task.getId() == 1001) {
            if (result.isSuccess()) {
                return;
            }
            return;
        }
        // A failed config fetch is dropped. A payload that is not a JSONObject fails the cast and
        // is ignored as well.
        if (task.getId() == 1002 && result.isSuccess()) {
            try {
                handleSwitchConfig((JSONObject) result.getData(), false);
            } catch (ClassCastException e) {
            }
        }
    }

    private void handleSwitchConfig(JSONObject config, boolean isCache) {
        if (PatchProxy.proxy(new Object[]{config, Byte.valueOf(isCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7191, new Class[]{JSONObject.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (config == null) {
            return;
        }
        // Only network results are written back to the switch cache. The cached path passes true,
        // so it does not rewrite the same value.
        if (!isCache) {
            SwitchConfigManager switchConfigManager = SwitchConfigManager.getInstance(LoginApplication.getInstance().getAppInstance());
            switchConfigManager.putString("CIFCouponReg", config.toString());
            switchConfigManager.saveSwitchConfigPreference();
        }
        DeviceInfoService deviceInfoService = LoginApplication.getInstance().getDeviceInfoService();
        String deviceBrand = Build.MODEL;
        String versionName = deviceInfoService.versionName;
        String channelID = deviceInfoService.channelID;
        // A missing or non-array "data" field means no entry can match, so no coupon is sent.
        JSONArray dataArray = config.optJSONArray("data");
        if (dataArray == null) {
            return;
        }
        int length = dataArray.length();
        boolean matched = false;
        // 注册场景下机型、版本、渠道均匹配（为空视为匹配）时发券
        for (int i = 0; i < length; i++) {
            // An element that is not an object throws in getJSONObject, and only that element is
            // skipped. Entries whose couponScene is not exactly "register" are skipped too.
            try {
                JSONObject item = dataArray.getJSONObject(i);
                String couponScene = item.optString("couponScene");
                String mobileTypes = item.optString("mobileTypes", "");
                String appVersions = item.optString("appVersions", "");
                String appSources = item.optString("appSources", "");
                if ("register".equals(couponScene)) {
                    boolean modelMatched = true;
                    if (!TextUtils.isEmpty(mobileTypes)) {
                        // Lists are split on '|'. Model entries and Build.MODEL are both trimmed
                        // and compared ignoring case, e.g. "X1| x2" against model "X2" matches on
                        // the second entry.
                        String[] mobileTypeArray = mobileTypes.split("\\|");
                        int count = mobileTypeArray.length;
                        int index = 0;
                        while (true) {
                            if (index >= count) {
                                modelMatched = false;
                                break;
                            } else if (mobileTypeArray[index].trim().equalsIgnoreCase(deviceBrand.trim())) {
                                break;
                            } else {
                                index++;
                            }
                        }
                    }
                    boolean versionMatched = true;
                    if (!TextUtils.isEmpty(appVersions)) {
                        // Versions and channels are not trimmed: "9.1| 9.2" never matches version
                        // 9.2 because of the leading space. A null versionName or channelID
                        // matches no entry.
                        String[] appVersionArray = appVersions.split("\\|");
                        int count = appVersionArray.length;
                        int index = 0;
                        while (true) {
                            if (index >= count) {
                                versionMatched = false;
                                break;
                            } else if (appVersionArray[index].equalsIgnoreCase(versionName)) {
                                break;
                            } else {
                                index++;
                            }
                        }
                    }
                    boolean sourceMatched = true;
                    if (!TextUtils.isEmpty(appSources)) {
                        String[] appSourceArray = appSources.split("\\|");
                        int count = appSourceArray.length;
                        int index = 0;
                        while (true) {
                            if (index >= count) {
                                sourceMatched = false;
                                break;
                            } else if (appSourceArray[index].equalsIgnoreCase(channelID)) {
                                break;
                            } else {
                                index++;
                            }
                        }
                    }
                    // The first register entry that passes all three checks ends the scan; later
                    // entries are not examined.
                    if (modelMatched && versionMatched && sourceMatched) {
                        matched = true;
                        break;
                    }
                } else {
                    continue;
                }
            } catch (Exception e) {
            }
        }
        if (matched) {
            // At most one coupon request is sent per evaluation, with the stored account as the
            // ticket.
            executeLoginTask(this.account);
        }
    }

    private void executeLoginTask(String couponTicket) {
        if (PatchProxy.proxy(new Object[]{couponTicket}, this, changeQuickRedirect, false, 7192, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningJsonTask couponSendTask = new CouponSendTask(couponTicket);
        // The request is tagged with the login page name for busy statistics. Its id 1001 routes
        // the result to the first branch of onResult.
        BusyStatisticHelper.setTaskPageName(couponSendTask, "com.mivaro.mobile.ebuy.member.newlogin.common.ui.LoginActivity");
        couponSendTask.setLoadingType(0);
        couponSendTask.setId(1001);
        couponSendTask.setOnResultListener(this);
        couponSendTask.execute();
    }
}

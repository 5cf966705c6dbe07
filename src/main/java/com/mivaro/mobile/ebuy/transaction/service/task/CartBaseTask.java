/*
 * Wraps the JSON network task it extends with timing plus success and failure statistics. A
 * subclass passes a string resource id for the module label and sets a module class name through
 * setModuleClass. onStart records the start time. The subclass's response handling then calls
 * onResponsSuccess or onResponsFail, which send TSStatisticTool the elapsed time, the URL and, on
 * failure, a code and message built from several sources. Every report is skipped while either the
 * label or the class name is empty. Failure reports call getUrl and getRequestBody again, so those
 * must give the same values after the request as before it.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.transaction.service.model.ErrorCode;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.mobile.manager.risk.OdinManager;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

/**
 * 购物车接口通用
 */


public abstract class CartBaseTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Error code prefix from setModuleClass. Each failure report joins the normalized code onto it
     * and stores the joined value back, so a second failure on the same task builds on the first
     * one's result.
     */
    private String mEModuleCode;
    /**
     * Message prefix built up the same way as mEModuleCode: each failure report appends to it and
     * stores the longer text back.
     */
    private String mEModuleMessage;
    /**
     * Module label read from a string resource. It stays null when -1 is passed, which turns off
     * all reporting.
     */
    private String mEmodule;
    private String mModuleClassName;
    /**
     * Module type passed through to every TSStatisticTool call; it may be null.
     */
    TSStatisticTool.ModuleTypeEnum mModuleTypeEnum;

    private Application mContext;
    /**
     * Uptime in milliseconds taken in onStart; onResponsSuccess subtracts it from the current
     * uptime to get the request duration.
     */
    private long mRequestTimeTLS;
    /**
     * Optional city set through setAreaName; when empty, failure reports take the city from the
     * location service instead.
     */
    private String mAreaName;

    public CartBaseTask(int msgid) {
        // The application context is needed for getString here, in setEmodule and in the
        // int-message setModuleClass overload.
        mContext = Module.getApplication();
        // -1 means no module label, which leaves mEmodule null so reporting stays off.
        if (msgid != -1) {
            mEmodule = mContext.getString(msgid);
        }
    }

    public void setEmodule(int msgId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(msgId)}, this, changeQuickRedirect, false, 10007,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (msgId != -1) {
            mEmodule = mContext.getString(msgId);
        }
    }

    /**
     * 无moduleTypeEnum参数
     */
    @Deprecated
    public void setModuleClass(String moduleClass) {
        if (moduleClass != null) {
            this.mModuleClassName = moduleClass;
        }
    }

    /**
     * 无moduleTypeEnum参数
     */
    @Deprecated
    public void setModuleClass(String moduleClass, String eModuleCode, String eModuleMessage) {
        // This overload clears the module type, while the single-argument overload leaves it as it
        // was.
        this.mModuleTypeEnum = null;
        if (moduleClass != null) {
            this.mModuleClassName = moduleClass;
        }
        mEModuleCode = eModuleCode;
        mEModuleMessage = eModuleMessage;
    }

    /**
     * @param moduleTypeEnum
     *            模块类型枚举
     * @param moduleClass
     *            模块类型包名+类名
     * @param eModuleCode
     *            错误码
     * @param eModuleMessage
     *            错误信息
     */

    public void setModuleClass(TSStatisticTool.ModuleTypeEnum moduleTypeEnum, String moduleClass, String eModuleCode,
            String eModuleMessage) {
        this.mModuleTypeEnum = moduleTypeEnum;
        if (moduleClass != null) {
            this.mModuleClassName = moduleClass;
        }
        mEModuleCode = eModuleCode;
        mEModuleMessage = eModuleMessage;
    }

    public void setModuleClass(TSStatisticTool.ModuleTypeEnum moduleTypeEnum, String moduleClass, String eModuleCode,
            int msgid) {
        if (PatchProxy.proxy(new Object[]{moduleTypeEnum, moduleClass, eModuleCode, Integer.valueOf(msgid)}, this,
                changeQuickRedirect, false, 10008,
                new Class[]{TSStatisticTool.ModuleTypeEnum.class, String.class, String.class, int.class},
                void.class).isSupported) {
            return;
        }
        this.mModuleTypeEnum = moduleTypeEnum;
        if (moduleClass != null) {
            this.mModuleClassName = moduleClass;
        }
        mEModuleCode = eModuleCode;
        // msgid must name a string resource here; this overload has no -1 check like the
        // constructor's.
        mEModuleMessage = mContext.getString(msgid);
    }

    @Deprecated
    public void setModuleErrCode(String eModuleCode, String eModuleMessage) {
        mEModuleCode = eModuleCode;
        mEModuleMessage = eModuleMessage;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10009, new Class[0],
                void.class).isSupported) {
            return;
        }
        super.onStart();
        // Both the label and the class name are required; without them neither the start time nor
        // the start event is recorded.
        if (TextUtils.isEmpty(mEmodule) || TextUtils.isEmpty(mModuleClassName)) {
            return;
        }
        // uptimeMillis is monotonic, so a wall-clock change during the request does not distort
        // the duration.
        mRequestTimeTLS = SystemClock.uptimeMillis();
        TSStatisticTool.start(mEmodule, mModuleClassName, mModuleTypeEnum);
    }

    public void onResponsSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10010, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(mEmodule) || TextUtils.isEmpty(mModuleClassName)) {
            return;
        }
        // The duration is sent as a string. For example, a start at uptime 1000 and a response at
        // 1350 give "350".
        TSStatisticTool.success(mEmodule, mModuleClassName, getUrl(), SystemClock.uptimeMillis() - mRequestTimeTLS + "",
                this, mModuleTypeEnum);
    }

    /**
     * 存在自定义的错误码和错误信息时需要bps手动上报错误信息
     * 
     * @param errorcode
     *            业务错误码或服务器错误码
     * @param errorMessage
     *            保证code唯一性不需要msg
     * @param errorPrefix
     *            错误码前缀，未参与上报
     */
    public void sendFailReport(String errorcode, String errorMessage, String errorPrefix) {
        // Builds and sends the same failure report as onResponsFail, step for step. The prefix
        // argument does not appear in what is sent.
        if (PatchProxy.proxy(new Object[]{errorcode, errorMessage, errorPrefix}, this, changeQuickRedirect, false,
                10011, new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        if ("MINERR_0003".equals(errorcode)) {
            OdinManager.addOdin2Cookie(mContext);
        }
        if (TextUtils.isEmpty(mEmodule) || TextUtils.isEmpty(mModuleClassName)) {
            return;
        }
        String code = "";
        if (!TextUtils.isEmpty(errorcode)) {
            code = errorcode.replace("-", "_");
        }
        if (!TextUtils.isEmpty(mEModuleCode)) {
            mEModuleCode = !TextUtils.isEmpty(code) ? mEModuleCode + "_" + code : mEModuleCode;
        } else {
            mEModuleCode = code;
        }

        // 错误信息#客户号-等级#城市
        String areaName = "";
        if (TextUtils.isEmpty(mAreaName) && getLocationService() != null) {
            areaName = getLocationService().getCityName();
        } else {
            areaName = mAreaName;
        }
        errorMessage = errorMessage + "#" + getCustNumAndLevel() + "#" + areaName;
        if (!TextUtils.isEmpty(mEModuleMessage)) {
            mEModuleMessage = mEModuleMessage + "#" + errorMessage;
        } else {
            mEModuleMessage = errorMessage;
        }
        if (getRequestBody() != null) {
            mEModuleMessage = mEModuleMessage + "#" + TSCommonUtil.buildRequestBody(getRequestBody());
        } else if (getPostBody() != null) {
            mEModuleMessage = mEModuleMessage + "#" + getPostBody().toString();
        }

        TSStatisticTool.fail(mEmodule, mModuleClassName, getUrl(), mEModuleCode, mEModuleMessage, this,
                mModuleTypeEnum);
    }

    /**
     * 业务错误码上报方法
     * 
     * @param errorcode
     *            业务错误码或服务器错误码
     * @param errorMessage
     *            保证code唯一性不需要msg
     */
    public void onResponsFail(String errorcode, String errorMessage) {
        if (PatchProxy.proxy(new Object[]{errorcode, errorMessage}, this, changeQuickRedirect, false, 10012,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // This code calls OdinManager.addOdin2Cookie before the reporting guard, so it runs even
        // when statistics are off.
        if ("MINERR_0003".equals(errorcode)) {
            OdinManager.addOdin2Cookie(mContext);
        }
        if (TextUtils.isEmpty(mEmodule) || TextUtils.isEmpty(mModuleClassName)) {
            return;
        }
        String code = "";
        if (!TextUtils.isEmpty(errorcode)) {
            // Dashes become underscores before the code is joined. For example, prefix "P1" with
            // errorcode "E-12" gives "P1_E_12".
            code = errorcode.replace("-", "_");
        }
        if (!TextUtils.isEmpty(mEModuleCode)) {
            // An empty errorcode keeps the existing prefix unchanged; an empty prefix makes the
            // normalized code the whole value.
            mEModuleCode = !TextUtils.isEmpty(code) ? mEModuleCode + "_" + code : mEModuleCode;
        } else {
            mEModuleCode = code;
        }

        // 错误信息#客户号-等级#城市
        String areaName = "";
        // A set mAreaName wins. If it is empty and the location service is null, mAreaName itself
        // is used, and a null value shows up as "null" in the text.
        if (TextUtils.isEmpty(mAreaName) && getLocationService() != null) {
            areaName = getLocationService().getCityName();
        } else {
            areaName = mAreaName;
        }
        // The layout is message#customer-level#city, for example "timeout#C1-L2#CityA".
        errorMessage = errorMessage + "#" + getCustNumAndLevel() + "#" + areaName;
        if (!TextUtils.isEmpty(mEModuleMessage)) {
            mEModuleMessage = mEModuleMessage + "#" + errorMessage;
        } else {
            mEModuleMessage = errorMessage;
        }
        // getRequestBody is called up to twice here, so subclasses build a new list on each call.
        // The form pairs take priority, and getPostBody is appended only when getRequestBody
        // returns null.
        if (getRequestBody() != null) {
            mEModuleMessage = mEModuleMessage + "#" + TSCommonUtil.buildRequestBody(getRequestBody());
        } else if (getPostBody() != null) {
            mEModuleMessage = mEModuleMessage + "#" + getPostBody().toString();
        }

        TSStatisticTool.fail(mEmodule, mModuleClassName, getUrl(), mEModuleCode, mEModuleMessage, this,
                mModuleTypeEnum);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 10013,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Only errorType 1 is reported. The returned result carries just the mapped message,
        // without the status code.
        String netErrorMsg = ErrorCode.getErrorMessage(e.statusCode, e.errorType);
        if (e.errorType == 1) {
            onResponsFail(e.errorType + "", netErrorMsg);
        }
        return new BasicNetResult(netErrorMsg);
    }

    /**
     * 设置区域
     * 
     * @param areaName
     */
    public void setAreaName(String areaName) {
        mAreaName = areaName;
    }

    /**
     * 获取客户号和客户等级
     * 
     * @return 客户号-客户等级，未登录时为空
     */
    private String getCustNumAndLevel() {
        // Joins customer number and level with a dash; a null field appears as "null", and a
        // missing user gives an empty string.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10014, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        UserInfo userInfo = getUserService().getUserInfo();
        if (userInfo != null) {
            String custNum = userInfo.custNum;
            String level = userInfo.custLevelCN;
            return custNum + "-" + level;
        } else {
            return "";
        }
    }

    /**
     * 设备信息
     */
    public DeviceInfoService getDeviceInfoService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10015, new Class[0],
                DeviceInfoService.class);
        if (result.isSupported) {
            return (DeviceInfoService) result.result;
        }
        // Overridable lookups for shared services; subclasses can supply other instances without
        // touching the reporting code.
        return Module.getDeviceInfoService();
    }

    /**
     * 用户信息
     */
    public UserService getUserService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10016, new Class[0],
                UserService.class);
        if (result.isSupported) {
            return (UserService) result.result;
        }
        return Module.getUserService();
    }

    /**
     * 定位信息
     */
    public LocationService getLocationService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10017, new Class[0],
                LocationService.class);
        if (result.isSupported) {
            return (LocationService) result.result;
        }
        return Module.getLocationService();
    }
}

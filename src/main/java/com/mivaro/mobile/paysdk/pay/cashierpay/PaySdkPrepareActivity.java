/*
 * Abstract base activity for the cashier's launch page. It loads the launch parameters from the
 * intent or saved state and shows either the standard loading layout or the fast-pay overlay, then
 * hands off to the subclass's initData. When the server's userAuthorizeInfo marks device, location
 * or app-list data as controlled, it runs a chain of steps: a business privacy dialog, then a
 * runtime permission request or the system app-detail page. Progress is recorded in
 * SdkPreferenceUtil flags and in the shared PayKernelApplication timestamp list. The chain ends in
 * onReqPermissionPassed or an ABORT exit. The class also routes single-click pay result scenes,
 * password-change, visitor-upgrade, unfreeze and new-account-freeze flows, and each of these ends
 * in SDKUtils.exitSDK or a call back into the subclass.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.SNFundUnfreezeManager;
import com.mivaro.mobile.paysdk.kernel.SNNewAccountFreezeManager;
import com.mivaro.mobile.paysdk.kernel.SNPayH5Manager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.location.KernelSdkLocationUtil;
import com.mivaro.mobile.paysdk.kernel.password.change_guide.PayPwdChangeGuideManager;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.DeviceInfoUtil;
import com.mivaro.mobile.paysdk.kernel.utils.IfaaSdkHelper;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.PaySwitchUtil;
import com.mivaro.mobile.paysdk.kernel.utils.PermissionUtils;
import com.mivaro.mobile.paysdk.kernel.utils.SdkPreferenceUtil;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticUtil;
import com.mivaro.mobile.paysdk.kernel.view.loading.indicator.BallAlphaIndicator;
import com.mivaro.mobile.paysdk.kernel.view.loading.view.LoadingIndicatorView;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.PaySdkGuideManager;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.SecurityInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.UnfreezeInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.VisitorUpgradeInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayNewLeadInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayPwdInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayResult;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPaySecurity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.ValidateFaceElement;
import com.mivaro.mobile.paysdk.pay.cashierpay.service.FastPayLoadingManager;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.fastpay.SNFastPayManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 收银台启动的时候前置页。
 */
public abstract class PaySdkPrepareActivity extends BaseActivity {
    /**
     * Log tag, also used as the label for SnStatisticUtils entries.
     */
    private static final String TAG = "PaySdkPrepareActivity";
    /**
     * Request codes passed to ActivityCompat.requestPermissions and matched in
     * onRequestPermissionsResult; codes 1 and 2 each expect a single grant result.
     */
    private static final int REQ_READ_PHONE_STATE_CODE = 1;
    private static final int REQ_ACCESS_FINE_LOCATION_CODE = 2;
    /**
     * Combined request code; its request array lists READ_PHONE_STATE first and
     * ACCESS_FINE_LOCATION second, and onRequestPermissionsResult reads the results in that order.
     */
    private static final int REQ_PHONE_STATE_CODE_AND_LOCATION = 3;

    /**
     * Bound in initView; the indicator gets a BallAlphaIndicator before it is displayed.
     */
    LoadingIndicatorView loadingIndicatorView;
    TextView loadingIndicatorViewTips;
    /**
     * Shown, hidden or made invisible by the permission flow; it is made visible again on each
     * path that proceeds to onReqPermissionPassed.
     */
    protected LinearLayout loadingLayout;
    /**
     * Source of every launch parameter: intent extras on a first start, or the saved bundle on
     * recreation. onSaveInstanceState writes a fixed key set back, so a restored activity sees
     * only those keys.
     */
    protected Bundle paramBundle;
    // 启动系统设置页
    boolean toSysSetting;
    /**
     * Record which permissions were required at the moment the user was sent to the system
     * app-detail page; onResume re-checks the risk rule with these values.
     */
    private boolean isNeedDeviceInfo = false;
    private boolean isNeedLocation = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // BaseActivity setup runs first, and that is where mFragmentManager, used by addFragment,
        // comes from.
        super.onCreate(savedInstanceState);
        LogUtils.d(TAG, "onCreate");
        setContentView(R.layout.paysdk_activity_prepare);
        // A non-null savedInstanceState means the activity was recreated; that bundle was filled
        // by onSaveInstanceState and replaces the intent extras.
        if (savedInstanceState == null) {
            paramBundle = this.getIntent().getExtras();
        } else {
            paramBundle = savedInstanceState;
        }

        // With no parameters there is nothing to pay for, so the SDK exits with ERROR and returns
        // before initView, which reads paramBundle.
        if (paramBundle == null) {
            SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
            return;
        }

        // Without an appId extra a fixed default appId is registered, so StringUtil always holds a
        // value before initData runs.
        if (paramBundle.containsKey("appId")) {
            StringUtil.setAppId(paramBundle.getString("appId"));
        } else {
            StringUtil.setAppId("120001");
        }
        // initView must run before initData because the permission and fast-pay paths that
        // initData can trigger use the views bound here.
        initView();
        initData();
    }

    /**
     * 检测权限
     *
     * @param onCustomPermissionListener
     * @return
     */
    public boolean isPermissionPassed(OnCustomPermissionListener onCustomPermissionListener) {
        // Shows the standard loading layout and starts fetching pay switches with the application
        // context. This body always returns true.
        loadingLayout.setVisibility(View.VISIBLE);
        PaySwitchUtil.startGetPaySwitch(getApplicationContext());
        return true;
    }

    /**
     * Subclass entry point. It is called from onCreate, again from onActivityResult when
     * resultCode is 1, and after a successful new-account-freeze flow.
     */
    public abstract void initData();

    private void initView() {
        // Binds the loading views; later methods call setVisibility on loadingLayout without null
        // checks, so these ids must exist in paysdk_activity_prepare.
        loadingIndicatorView = (LoadingIndicatorView) findViewById(R.id.sheet_pay_init_pb);
        loadingIndicatorViewTips = (TextView) findViewById(R.id.sheet_pay_init_tips);
        loadingLayout = (LinearLayout) findViewById(R.id.pay_loading_logo);
        BallAlphaIndicator ballAlphaIndicator = new BallAlphaIndicator();
        // Converts 6dp to pixels with the application's display metrics; on a screen with density
        // 3.0 this gives 18px between the indicator balls.
        float cicCleSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, CashierApplication.getInstance().getResources().getDisplayMetrics());
        ballAlphaIndicator.setCircleSpace(cicCleSpace);
        loadingIndicatorView.setIndicator(ballAlphaIndicator);
        // Only an orderInfo that FunctionUtils classes as single-click pay gets the fast-pay
        // overlay; a missing orderInfo and a regular orderInfo both take the standard layout with
        // the regular pay tips.
        if (paramBundle.containsKey("orderInfo")) {
            if (FunctionUtils.isSingleClickPay(paramBundle.getString("orderInfo"))) {
                //如果是一键支付
                Drawable drawable = getResources().getDrawable(R.drawable.sheet_pay_tv_onepay);
                loadingIndicatorViewTips.setText(PaySwitchUtil.getSinglePayTips());
                loadingIndicatorViewTips.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                // The fast-pay overlay is shown through the FastPayLoadingManager singleton, and
                // executeNewSingleClickPay later updates and dismisses it through the same
                // instance; the standard layout is hidden so the two do not show together.
                FastPayLoadingManager.getInstance().showFastPayLoading(getSupportFragmentManager());
                loadingLayout.setVisibility(View.GONE);
            } else {
                loadingLayout.setVisibility(View.VISIBLE);
                Drawable drawable = getResources().getDrawable(R.drawable.sheet_pay_tv);
                loadingIndicatorViewTips.setText(PaySwitchUtil.getPayTips());
                loadingIndicatorViewTips.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.drawable.sheet_pay_tv);
            loadingIndicatorViewTips.setText(PaySwitchUtil.getPayTips());
            loadingIndicatorViewTips.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    /**
     * 强管控提示
     */
    private void showRiskPrivacyInfoDialog(final Map<String, String> dialogInfo, final boolean deviceFlag, final boolean locationFlag, final boolean appListFlag, final int maxToSetting, final boolean isToSystem) {
        // Business-level privacy dialog. The flags say which items are controlled, and
        // maxToSetting is the cap for checkJoinSysAppDetailTime. isToSystem is true when the call
        // comes from jumpToSysAppDetail, so that Continue goes straight to the system app-detail
        // page instead of to a runtime request.
        Bundle bundle = new Bundle();
        CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_think_again);
        CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_continue);

        // The left button ("think again") leaves the payment entirely with ABORT.
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);

            }
        });

        // Continue records what the user has now seen, then picks the next step: proceed, open
        // system settings, or ask for runtime permissions.
        CustomDialog.setRightBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // These flags are the "already shown" prerequisites that isRequirementRiskRule and
                // needCheckPermission check, so without these writes a controlled item could never
                // be satisfied.
                if (deviceFlag) {
                    SdkPreferenceUtil.putBoolean(CashierApplication.getInstance(), "businessPermissionDeviceShow", true);
                }
                if (locationFlag) {
                    SdkPreferenceUtil.putBoolean(CashierApplication.getInstance(), "businessPermissionLocationShow", true);
                }
                CustomDialog.dismissDialog();

                // On Epa builds, accepting the app-list item sends the app list and stores "1" in
                // businessPermissionDialogShow; a first comma-separated token other than "0"
                // counts as shown from then on.
                if (appListFlag && PayKernelApplication.isEpa()) {
                    DeviceInfoUtil.sendAppListInfo("E0406", "120001");
                    SdkPreferenceUtil.putString(CashierApplication.getInstance(), "businessPermissionDialogShow", "1");
                }

                // When only the app list is controlled, no system permission is involved, so the
                // payment proceeds right after the app list is sent.
                if (appListFlag && !deviceFlag && !locationFlag) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    syncAppLocation(locationFlag);
                    onReqPermissionPassed(false);
                    return;
                }

                //检测接入系统权限详情页时间是否达到策略上限
                if (checkJoinSysAppDetailTime(maxToSetting)) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    syncAppLocation(locationFlag);
                    onReqPermissionPassed(false);
                } else if (isRequirementRiskRule(locationFlag, deviceFlag, appListFlag)) {
                    //达到双敏授权通过
                    loadingLayout.setVisibility(View.VISIBLE);
                    syncAppLocation(locationFlag);
                    onReqPermissionPassed(false);
                } else {
                    //不满足策略弹系统Dialog
                    if (isToSystem) {
                        // Stores the required flags, opens the system app-detail page and sets
                        // toSysSetting, so that onResume re-checks the rule when the user comes
                        // back.
                        isNeedDeviceInfo = deviceFlag;
                        isNeedLocation = locationFlag;
                        ActivityUtil.jumpToSysAppDetail(PaySdkPrepareActivity.this);
                        toSysSetting = true;
                    } else {

                        // Marks the business dialog as passed in PayKernelApplication, so a later
                        // jumpToSysAppDetail opens system settings directly instead of showing
                        // this dialog again.
                        PayKernelApplication.setShowBusinessDialogFlag(true);
                        showSysPermissionDialog(dialogInfo, deviceFlag, locationFlag, appListFlag, maxToSetting);
                    }

                }
            }
        });

        // The content view is inflated with no parent; CustomDialog hosts it once
        // setContentLayoutView is called.
        View contentView = getLayoutInflater().inflate(
                R.layout.paysdk_dialog_risk_privacy_info, null);
        TextView title = (TextView) contentView.findViewById(R.id.paysdk_dialog_rpi_title);
        TextView deviceInfo = (TextView) contentView.findViewById(R.id.paysdk_dialog_rpi_deviceinfo);
        TextView locationInfo = (TextView) contentView.findViewById(R.id.paysdk_dialog_rpi_locationinfo);
        TextView appList = (TextView) contentView.findViewById(R.id.paysdk_dialog_rpi_applist);
        TextView trips = (TextView) contentView.findViewById(R.id.paysdk_dialog_rpi_trips);

        // With a null dialogInfo, every row and the title keep the visibility and text from the
        // layout file.
        if (dialogInfo != null) {
            // Empty or missing title and trips values leave the layout's default text in place.
            String titleStr = dialogInfo.get("title");
            String tripsStr = dialogInfo.get("trips");
            // The current grant state and the stored "shown" flags together decide whether each
            // row still needs to be presented.
            boolean ifDeviceAuth = PermissionUtils.hasSelfPermissions(PayKernelApplication.getInstance(), Manifest.permission.READ_PHONE_STATE);
            boolean ifLocationAuth = PermissionUtils.hasSelfPermissions(PayKernelApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION);
            boolean hasShowDevice = SdkPreferenceUtil.getBoolean(PayKernelApplication.getInstance(), "businessPermissionDeviceShow", false);
            boolean hasShowLocation = SdkPreferenceUtil.getBoolean(PayKernelApplication.getInstance(), "businessPermissionLocationShow", false);

            if (!TextUtils.isEmpty(titleStr)) {
                title.setText(titleStr);
            }
            // The device row is hidden only when the item is not controlled, or when it was shown
            // before and READ_PHONE_STATE is granted. For example, with deviceFlag true,
            // hasShowDevice true and the permission denied, the row stays visible.
            if (deviceFlag) {
                if (hasShowDevice) {
                    if (ifDeviceAuth) {
                        deviceInfo.setVisibility(View.GONE);
                    } else {
                        deviceInfo.setVisibility(View.VISIBLE);
                    }
                } else {
                    deviceInfo.setVisibility(View.VISIBLE);
                }

            } else {
                deviceInfo.setVisibility(View.GONE);
            }

            // Location follows the same rule as the device row: the row is hidden only when the
            // item is not controlled, or when it was shown before and ACCESS_FINE_LOCATION is
            // granted.
            if (locationFlag) {
                if (hasShowLocation) {
                    if (ifLocationAuth) {
                        locationInfo.setVisibility(View.GONE);
                    } else {
                        locationInfo.setVisibility(View.VISIBLE);
                    }
                } else {
                    locationInfo.setVisibility(View.VISIBLE);
                }
            } else {
                locationInfo.setVisibility(View.GONE);
            }


            // The app-list row depends only on appListFlag, which checkUserAuthorize sets only
            // when the item was not accepted before.
            if (appListFlag) {
                appList.setVisibility(View.VISIBLE);
            } else {
                appList.setVisibility(View.GONE);
            }


            if (!TextUtils.isEmpty(tripsStr)) {
                trips.setText(tripsStr);
            }
        }

        // The content view and the button listeners are set on CustomDialog's static state, so all
        // of them must be in place before show is called.
        CustomDialog.setContentLayoutView(contentView);

        CustomDialog.setLeftBtnColor(bundle, R.color.paysdk_color_little_black);
        CustomDialog.setDialogBackground(bundle, R.drawable.paysdk_bg_buttongray_normal);
        CustomDialog.show(getSupportFragmentManager(), bundle);
    }

    /**
     * 同步定位信息到sdk缓存
     *
     * @param needLocation
     */
    private void syncAppLocation(boolean needLocation) {
        // Starts a location sync only when location is needed, the business dialog was shown,
        // ACCESS_FINE_LOCATION is granted and PayKernelApplication has no cached location;
        // otherwise it does nothing.
        boolean hasShowLocation = SdkPreferenceUtil.getBoolean(PayKernelApplication.getInstance(), "businessPermissionLocationShow", false);
        boolean ifLocationAuth = PermissionUtils.hasSelfPermissions(PayKernelApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (needLocation && hasShowLocation && ifLocationAuth && PayKernelApplication.getLocation() == null) {
            //开启地理定位
            KernelSdkLocationUtil.startSyncLocation(this);
        }
    }

    /**
     * 检测是否达到强管控策略
     *
     * @return
     */
    public boolean isRequirementRiskRule(boolean locationFlag, boolean deviceFlag, boolean appListFlag) {
        // Returns true only when every controlled item is satisfied; an item that is not
        // controlled counts as satisfied. The app list is only considered on Epa builds. For
        // example, on a non-Epa build with only locationFlag true, the result is true exactly when
        // the location item was shown and ACCESS_FINE_LOCATION is granted.
        boolean isComplianceRiskRule = false;
        boolean isAppList = false;
        boolean isLocation = false;
        boolean isDevice = false;
        if (PayKernelApplication.isEpa()) {
            if (appListFlag) {
                String businessPermissionDialogShow = SdkPreferenceUtil.getString(PayKernelApplication.getInstance(), "businessPermissionDialogShow", "0");
                // Only the first comma-separated token is read: with the default "0" the app list
                // counts as not shown, and with "1" (written by the dialog's Continue) it counts
                // as shown.
                String[] businessPermsList = businessPermissionDialogShow.split(",");
                boolean isShow = false;

                if (businessPermsList != null && businessPermsList.length > 0) {
                    isShow = !"0".equals(businessPermsList[0]);
                }
                if (isShow) {
                    isAppList = true;
                }
            } else {
                isAppList = true;
            }
        } else {
            isAppList = true;
        }

        // A controlled location is satisfied only when the business dialog was shown and the
        // permission is granted; either one alone is not enough.
        boolean hasShowLocation = SdkPreferenceUtil.getBoolean(PayKernelApplication.getInstance(), "businessPermissionLocationShow", false);
        if (locationFlag) {
            boolean ifLocationAuth = PermissionUtils.hasSelfPermissions(PayKernelApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION);
            if (hasShowLocation && ifLocationAuth) {
                isLocation = true;
            }
        } else {
            isLocation = true;
        }

        // Device information uses the same two-part check, with READ_PHONE_STATE.
        boolean hasShowDevice = SdkPreferenceUtil.getBoolean(PayKernelApplication.getInstance(), "businessPermissionDeviceShow", false);
        if (deviceFlag) {
            boolean ifDeviceAuth = PermissionUtils.hasSelfPermissions(PayKernelApplication.getInstance(), Manifest.permission.READ_PHONE_STATE);
            if (hasShowDevice && ifDeviceAuth) {
                isDevice = true;
            }
        } else {
            isDevice = true;
        }

        if (isDevice && isLocation && isAppList) {
            isComplianceRiskRule = true;
        }

        return isComplianceRiskRule;
    }

    /**
     * 检测接入系统权限详情页时间是否达到策略上限
     *
     * @param maxToSetting
     * @return
     */
    private boolean checkJoinSysAppDetailTime(int maxToSetting) {
        // Uses PayKernelApplication's shared time list as a record of trips to system settings. It
        // returns true only when the list size equals maxToSetting. Otherwise it appends the
        // current time and returns false, first dropping the oldest entry when that entry is
        // outside the five-minute window.
        boolean isCheck = false;
        long nowTime = System.currentTimeMillis();
        LogUtils.d(TAG, "nowTime:" + nowTime + "-----------" + PayKernelApplication.getToSystemTimeList().size());
        // With maxToSetting 3 and three stored times, this returns true and records nothing
        // further.
        if (PayKernelApplication.getToSystemTimeList().size() == maxToSetting) {
            isCheck = true;
        } else {
            // An empty list simply starts with the current time.
            if (PayKernelApplication.getToSystemTimeList().size() == 0) {
                PayKernelApplication.getToSystemTimeList().clear();
                PayKernelApplication.getToSystemTimeList().add(nowTime);
            } else {
                long firstArrayTime = PayKernelApplication.getToSystemTimeList().get(0);
                LogUtils.d(TAG, "firstArrayTime:" + firstArrayTime + "-----------" + PayKernelApplication.getToSystemTimeList().size());
                // 5 * 60 * 1000 + 1 is 300001 ms, so a gap of up to exactly 300000 ms counts as
                // inside the window. For example, with list [t0, t1] and now equal to t0 + 6
                // minutes, the list becomes [t1, now] and its size does not grow.
                if (nowTime - firstArrayTime < 5 * 60 * 1000 + 1) {
                    PayKernelApplication.getToSystemTimeList().add(nowTime);
                } else {
                    PayKernelApplication.getToSystemTimeList().remove(0);
                    PayKernelApplication.getToSystemTimeList().add(nowTime);
                }
            }
        }

        return isCheck;
    }

    /**
     * 系统权限dialog
     *
     * @param dialogInfo
     * @param deviceFlag
     * @param locationFlag
     * @param appListFlag
     * @param maxToSetting
     */
    private void showSysPermissionDialog(Map<String, String> dialogInfo, boolean deviceFlag, boolean locationFlag, boolean appListFlag, final int maxToSetting) {
        // Chooses between an in-app runtime request and the app-detail route, depending on which
        // items are controlled and on PermissionUtils.shouldShowRequestPermissionRationale for
        // each permission.
        final Map<String, String> finalDialogInfo = dialogInfo;
        // Both checks are computed up front and logged, so the log shows the inputs behind each
        // branch.
        boolean canReqDevice = PermissionUtils.shouldShowRequestPermissionRationale(PaySdkPrepareActivity.this, Manifest.permission.READ_PHONE_STATE);
        boolean canReqLocation = PermissionUtils.shouldShowRequestPermissionRationale(PaySdkPrepareActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
        LogUtils.i(TAG, "showSysPermissionDialog, deviceFlag:" + deviceFlag + ", locationFlag:" + locationFlag + ", canReqDevice:" + canReqDevice + ", canReqLocation:" + canReqLocation);
        SnStatisticUtils.log(TAG, "showSysPermissionDialog, canReqDevice:" + canReqDevice + ", canReqLocation:" + canReqLocation);
        // Device only: ask for READ_PHONE_STATE when the rationale check is true, otherwise go to
        // the app-detail route.
        if (deviceFlag && !locationFlag) {
            if (canReqDevice) {
                ActivityCompat.requestPermissions(PaySdkPrepareActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQ_READ_PHONE_STATE_CODE);
            } else {
                jumpToSysAppDetail(finalDialogInfo, deviceFlag, locationFlag, appListFlag, maxToSetting);
            }
        } else {
            // Location only follows the same pattern with ACCESS_FINE_LOCATION and request code 2.
            if (!deviceFlag && locationFlag) {
                if (canReqLocation) {
                    ActivityCompat.requestPermissions(PaySdkPrepareActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQ_ACCESS_FINE_LOCATION_CODE);
                } else {
                    jumpToSysAppDetail(finalDialogInfo, deviceFlag, locationFlag, appListFlag, maxToSetting);
                }
            } else {
                // When both or neither items are controlled, a controlled app list always goes to
                // the app-detail route; without it, both permissions are asked for together only
                // when both checks are true.
                if (appListFlag) {
                    LogUtils.i(TAG, "showSysPermissionDialog, appListFlag-jumpToSysAppDetail");
                    jumpToSysAppDetail(finalDialogInfo, deviceFlag, locationFlag, appListFlag, maxToSetting);
                } else {
                    if (canReqLocation && canReqDevice) {
                        ActivityCompat.requestPermissions(PaySdkPrepareActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION}, REQ_PHONE_STATE_CODE_AND_LOCATION);
                    } else {
                        jumpToSysAppDetail(finalDialogInfo, deviceFlag, locationFlag, appListFlag, maxToSetting);
                    }
                }
            }
        }
    }

    /**
     * 跳转至系统详情页
     *
     * @param dialogInfo
     * @param deviceFlag
     * @param locationFlag
     * @param appListFlag
     * @param maxToSetting
     */
    private void jumpToSysAppDetail(final Map<String, String> dialogInfo, final boolean deviceFlag, final boolean locationFlag, boolean appListFlag, final int maxToSetting) {
        // Routes to system settings when the business dialog was already passed in this process.
        // Otherwise it shows the business dialog with isToSystem true, and that dialog's Continue
        // performs the jump.
        LogUtils.d(TAG, "jumpToSysAppDetail:" + PayKernelApplication.isShowBusinessDialogFlag() + "::" + deviceFlag + "::" + locationFlag);
        if (PayKernelApplication.isShowBusinessDialogFlag()) {
            isNeedDeviceInfo = deviceFlag;
            isNeedLocation = locationFlag;
            ActivityUtil.jumpToSysAppDetail(PaySdkPrepareActivity.this);
            toSysSetting = true;
        } else {
            showRiskPrivacyInfoDialog(dialogInfo, deviceFlag, locationFlag, appListFlag, maxToSetting, true);
        }
    }

    /**
     * 上报唯一标识
     *
     * @return
     */
    private Map<String, String> getPermissionMap() {
        // Builds a new statistics map on each call; getPermissionMap and getPermissionClickMap put
        // the same three entries, and getPermissionCancelMap differs only in eleid.
        Map<String, String> map = new HashMap<>();
        map.put("pageid", "JR010101004100090001");
        map.put("modid", "div20191211161456534");
        map.put("eleid", "pit20191211161624123");
        return map;
    }

    /**
     * 点击
     *
     * @return
     */
    private Map<String, String> getPermissionClickMap() {
        Map<String, String> statisticsClickMap = new HashMap<>();
        statisticsClickMap.put("pageid", "JR010101004100090001");
        statisticsClickMap.put("modid", "div20191211161456534");
        statisticsClickMap.put("eleid", "pit20191211161624123");
        return statisticsClickMap;
    }

    /**
     * 点击返回
     *
     * @return
     */
    private Map<String, String> getPermissionCancelMap() {
        Map<String, String> statisticsClickMap = new HashMap<>();
        statisticsClickMap.put("pageid", "JR010101004100090001");
        statisticsClickMap.put("modid", "div20191211161456534");
        statisticsClickMap.put("eleid", "pit20191211161610272");
        return statisticsClickMap;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (paramBundle != null) {
            if (paramBundle.containsKey("appId")) {
                outState.putString("appId", paramBundle.getString("appId"));
            }
            if (paramBundle.containsKey("moduleName")) {
                outState.putString("moduleName", paramBundle.getString("moduleName"));
            }
            if (paramBundle.containsKey("merchantOrderIds")) {
                outState.putStringArray("merchantOrderIds", paramBundle.getStringArray("merchantOrderIds"));
            }
            if (paramBundle.containsKey("payOrderId")) {
                outState.putString("payOrderId", paramBundle.getString("payOrderId"));
            }
            if (paramBundle.containsKey("businessType")) {
                outState.putString("businessType", paramBundle.getString("businessType"));
            }
            if (paramBundle.containsKey("orderInfo")) {
                outState.putString("orderInfo", paramBundle.getString("orderInfo"));
            }
            if (paramBundle.containsKey("AccountType")) {
                outState.putString("AccountType", paramBundle.getString("AccountType"));
            }
            if (paramBundle.containsKey("order_two_pairs")) {
                outState.putString("order_two_pairs", paramBundle.getString("order_two_pairs"));
            }
        }
    }

    /**
     * 添加一个Fragment页面
     */
    @Override
    public void addFragment(Fragment fragment, String fragmentName, boolean addToStack) {
        // Adds the fragment into layout_frament with mFragmentManager from BaseActivity; a
        // back-stack entry is recorded only when addToStack is true.
        FragmentTransaction t = mFragmentManager.beginTransaction();
        t.add(R.id.layout_frament, fragment, fragmentName);
        if (addToStack) {
            t.addToBackStack(null);
        }
        // commitAllowingStateLoss lets the transaction go through even after onSaveInstanceState
        // without an IllegalStateException, but the change may not survive a restore.
        t.commitAllowingStateLoss();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_CANCELED result for request code 1 is only passed to super. For any other
        // combination, resultCode 1 (Activity.RESULT_FIRST_USER) reruns initData and every other
        // code aborts; for example, request 2 with RESULT_CANCELED exits with ABORT.
        if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            if (resultCode == 1) {
                initData();
            } else {
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Codes 1 and 2 need exactly one result equal to PERMISSION_GRANTED; a denial or an empty
        // array, which Android delivers when the request is interrupted, aborts the payment.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_READ_PHONE_STATE_CODE || requestCode == REQ_ACCESS_FINE_LOCATION_CODE) {
            LogUtils.d(TAG, "onRequestPermissionsResult:" + (grantResults.length > 0 ? String.valueOf(grantResults[0]) : ""));
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadingLayout.setVisibility(View.VISIBLE);
                // Location sync is attempted only for the location request code, and it then still
                // depends on the conditions inside syncAppLocation.
                syncAppLocation(requestCode == REQ_ACCESS_FINE_LOCATION_CODE);
                onReqPermissionPassed(false);
            } else {
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
        } else {
            // Any request code other than the three defined here is ignored.
            if (requestCode == REQ_PHONE_STATE_CODE_AND_LOCATION) {
                LogUtils.d(TAG, "onRequestPermissionsResult REQ_PHONE_STATE_CODE_AND_LOCATION:" + (grantResults.length == 2 ? grantResults[0] + "::" + grantResults[1] : ""));
                // Both results must be granted; index 0 is READ_PHONE_STATE and index 1 is
                // ACCESS_FINE_LOCATION, matching the request array.
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    syncAppLocation(true);
                    onReqPermissionPassed(false);
                } else {
                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                }
            }
        }
    }

    /**
     * 检测是否需要跳转到增加银行卡页
     *
     * @param cashierPrepaResponseInfoBean
     * @return
     */
    public boolean checkToAddCard(CashierResponseInfoBean cashierPrepaResponseInfoBean) {
        // Only the exact string "1" means a jump to the add-card page; a null bean or any other
        // value returns false.
        if (cashierPrepaResponseInfoBean != null) {
            return "1".equals(cashierPrepaResponseInfoBean.getNeedJumpToAddCard());
        }
        return false;
    }

    /**
     * 检测是否需要改密
     *
     * @param cashierPrepaResponseInfoBean
     * @return
     */
    public boolean checkChangePwdInfo(CashierResponseInfoBean cashierPrepaResponseInfoBean) {
        // Routes to the password-change guide only when ifChangePwd is the non-empty string "0".
        // It returns true when that routing has started, so the caller should stop its own flow.
        if (cashierPrepaResponseInfoBean != null && cashierPrepaResponseInfoBean.getChangePwdInfo() != null && !TextUtils.isEmpty(cashierPrepaResponseInfoBean.getChangePwdInfo().getIfChangePwd())) {
            if ("0".equals(cashierPrepaResponseInfoBean.getChangePwdInfo().getIfChangePwd())) {
                Bundle changePwdBundle = new Bundle();
                // The operation token from the cashier response is the only value passed on to the
                // guide.
                changePwdBundle.putString("operationTokenNo", cashierPrepaResponseInfoBean.getOperationTokenNo());
                PayPwdChangeGuideManager.getInstance().routeToPwdChangeGuide(PaySdkPrepareActivity.this, changePwdBundle, new PayPwdChangeGuideManager.PayPwdChangeGuideListener() {
                    @Override
                    public void onOnPwdChangeCallBack(KernelConfig.SDKResult status) {
                        // Success and failure both re-send the cashier request through the
                        // subclass's sendCurrentNetReq; abort exits; any other status does
                        // nothing.
                        if (KernelConfig.SDKResult.SUCCESS.equals(status)) {
                            SnStatisticUtils.start("风控改密成功重启渲染收银台");
                            sendCurrentNetReq();
                        } else if (KernelConfig.SDKResult.FAILURE.equals(status)) {
                            SnStatisticUtils.start("风控改密失败重启渲染收银台");
                            sendCurrentNetReq();
                        } else if (KernelConfig.SDKResult.ABORT.equals(status)) {
                            //用户关闭改密界面
                            SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                        }
                    }
                });
                return true;
            }
        }

        return false;
    }

    /**
     * 收银台请求
     */
    public abstract void sendCurrentNetReq();

    /**
     * 检测是否是虚拟账户，需要时跳转升级页面
     */
    public boolean checkVisitorAccount(final Activity activity, VisitorUpgradeInfo visitorUpgradeInfo, final CheckVisitorAccountCallback cb) {
        // Starts the visitor-upgrade H5 page only when the activity, the info and a non-empty URL
        // are all present. It returns true once launched, and the H5 result reaches cb only if cb
        // is non-null.
        if (activity != null && visitorUpgradeInfo != null && !TextUtils.isEmpty(visitorUpgradeInfo.getVisitorUpgradeUrl())) {
            LogUtils.d(TAG, "visitorUpgradeUrl: " + visitorUpgradeInfo.getVisitorUpgradeUrl());
            SNPayH5Manager.getInstance().routeToSimpleH5Activity(activity, visitorUpgradeInfo.getVisitorUpgradeUrl(), "01", true, new SNPayH5Manager.H5BusinessListener() {
                @Override
                public void onBusinessCallBack(KernelConfig.SDKResult result) {
                    LogUtils.d(TAG, "result: " + result.toString());
                    if (cb != null) {
                        cb.onUpdate(result);
                    }

                }
            });
            return true;
        }
        LogUtils.d(TAG, "visitorUpgradeUrl is null");
        return false;
    }

    public boolean checkUserAuthorize(SecurityInfoBean securityInfoBean) {
        // Returns true when a permission flow has been started; the caller should then wait for
        // onReqPermissionPassed or the ABORT exit instead of continuing.
        boolean needCheckPermission = needCheckPermission(securityInfoBean);
        if (needCheckPermission) {
            // INVISIBLE hides the loading layout but keeps its space, so the page does not reflow
            // while the dialogs are up.
            loadingLayout.setVisibility(View.INVISIBLE);
            final Map<String, String> dialogInfo = new HashMap<>();
            // needCheckPermission returned true, so securityInfoBean and its userAuthorizeInfo are
            // non-null here.
            String locationInfo = securityInfoBean.getUserAuthorizeInfo().getLocationInfo();
            String deviceInfo = securityInfoBean.getUserAuthorizeInfo().getDeviceInfo();
            String appListInfo = securityInfoBean.getUserAuthorizeInfo().getAppListInfo();
            boolean locationFlag = false;
            boolean deviceFlag = false;
            boolean appListFlag = false;
            // The cap defaults to 3 and is replaced by getMaxPopUpTimes unless that is empty or
            // the literal "null"; a non-numeric value throws NumberFormatException from parseInt.
            int maxToSetting = 3;
            dialogInfo.put("title", securityInfoBean.getUserAuthorizeInfo().getAuthorizeInfoTitle());
            dialogInfo.put("trips", securityInfoBean.getUserAuthorizeInfo().getAuthorizeInfoContent());
            if (!TextUtils.isEmpty(securityInfoBean.getUserAuthorizeInfo().getMaxPopUpTimes()) && !"null".equals(securityInfoBean.getUserAuthorizeInfo().getMaxPopUpTimes())) {
                maxToSetting = Integer.parseInt(securityInfoBean.getUserAuthorizeInfo().getMaxPopUpTimes());
            }

            // Only the exact value "0" marks an item as controlled; "1", empty or any other value
            // leaves its flag false.
            if ("0".equals(deviceInfo)) {
                deviceFlag = true;
            }
            if ("0".equals(locationInfo)) {
                locationFlag = true;
            }

            boolean isAppListShow = false;
            String businessPermissionDialogShow = SdkPreferenceUtil.getString(PayKernelApplication.getInstance(), "businessPermissionDialogShow", "0");
            String[] businessPermsList = businessPermissionDialogShow.split(",");

            if (businessPermsList != null && businessPermsList.length > 0) {
                isAppListShow = !"0".equals(businessPermsList[0]);
            }
            // The app-list item is raised only when it is controlled, the build is Epa and the
            // user has not already accepted it.
            if ("0".equals(appListInfo) && !isAppListShow && PayKernelApplication.isEpa()) {
                appListFlag = true;
            }

            //传递全局需要的信息
            dialogInfo.put("deviceInfo", deviceInfo);
            // The raw server values travel with the dialog data alongside the title and trips
            // text.
            dialogInfo.put("locationInfo", locationInfo);
            dialogInfo.put("appListInfo", appListInfo);
            boolean hasShowDevice = SdkPreferenceUtil.getBoolean(PayKernelApplication.getInstance(), "businessPermissionDeviceShow", false);
            boolean hasShowLocation = SdkPreferenceUtil.getBoolean(PayKernelApplication.getInstance(), "businessPermissionLocationShow", false);
            LogUtils.i(TAG, "checkUserAuthorize---hasShowDevice:" + hasShowDevice + "---" + hasShowLocation
                    + "---deviceFlag:" + deviceFlag + "--locationFlag:" + locationFlag + "--appListFlag:" + appListFlag
                    + "--isAppListShow:" + isAppListShow);
            SnStatisticUtils.log(TAG, "checkUserAuthorize---hasShowDevice:" + hasShowDevice + "---" + hasShowLocation
                    + "---deviceFlag:" + deviceFlag + "--locationFlag:" + locationFlag + "--appListFlag:" + appListFlag
                    + "--isAppListShow:" + isAppListShow);

            // If either business flag was recorded before, the business dialog is skipped and the
            // flow goes straight to the system permission step; otherwise the business dialog
            // comes first.
            if (hasShowDevice || hasShowLocation) {
                showSysPermissionDialog(dialogInfo, deviceFlag, locationFlag, appListFlag, maxToSetting);
            } else {
                showRiskPrivacyInfoDialog(dialogInfo, deviceFlag, locationFlag, appListFlag, maxToSetting, false);
            }

            return true;
        } else {
            // Even when no flow is needed, a controlled location still triggers a sync, which runs
            // only if syncAppLocation's own conditions hold.
            if (securityInfoBean != null && securityInfoBean.getUserAuthorizeInfo() != null && "0".equals(securityInfoBean.getUserAuthorizeInfo().getLocationInfo())) {
                syncAppLocation(true);
            }
            return false;
        }
    }

    /**
     * 收银台出参userAuthorizeInfo
     *
     * @param securityInfoBean
     * @return true 需要校验，false-不需要校验
     */
    private boolean needCheckPermission(SecurityInfoBean securityInfoBean) {
        // Returns false when the info is missing or the location or device value is empty. It then
        // returns false in turn when nothing is controlled, when everything is already granted and
        // shown, or when the popup cap has been reached, and otherwise returns the negation of
        // isRequirementRiskRule.
        if (securityInfoBean != null && securityInfoBean.getUserAuthorizeInfo() != null && !TextUtils.isEmpty(securityInfoBean.getUserAuthorizeInfo().getLocationInfo()) && !TextUtils.isEmpty(securityInfoBean.getUserAuthorizeInfo().getDeviceInfo())) {
            String locationInfo = securityInfoBean.getUserAuthorizeInfo().getLocationInfo();
            String deviceInfo = securityInfoBean.getUserAuthorizeInfo().getDeviceInfo();
            String appListInfo = securityInfoBean.getUserAuthorizeInfo().getAppListInfo();
            //只是校验是否管控,本地是否已授权不管
            if (PayKernelApplication.isEpa()) {
                // On Epa builds an empty appListInfo counts the same as "1", meaning not
                // controlled.
                if ("1".equals(locationInfo) && "1".equals(deviceInfo) && ("1".equals(appListInfo) || TextUtils.isEmpty(appListInfo))) {
                    return false;
                }
            } else {
                if ("1".equals(locationInfo) && "1".equals(deviceInfo)) {
                    return false;
                }
            }


            //判断自己接入系统是否授权
            boolean ifLocationAuth = PermissionUtils.hasSelfPermissions(PayKernelApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION);
            boolean ifDeviceAuth = PermissionUtils.hasSelfPermissions(PayKernelApplication.getInstance(), Manifest.permission.READ_PHONE_STATE);
            //判断自己是否展示过自己授权Dialog
            boolean hasShowDevice = SdkPreferenceUtil.getBoolean(PayKernelApplication.getInstance(), "businessPermissionDeviceShow", false);
            boolean hasShowLocation = SdkPreferenceUtil.getBoolean(PayKernelApplication.getInstance(), "businessPermissionLocationShow", false);
            boolean isAppListShow = false;

            String businessPermissionDialogShow = SdkPreferenceUtil.getString(PayKernelApplication.getInstance(), "businessPermissionDialogShow", "0");
            String[] businessPermsList = businessPermissionDialogShow.split(",");

            if (businessPermsList != null && businessPermsList.length > 0) {
                isAppListShow = !"0".equals(businessPermsList[0]);
            }

            LogUtils.i(TAG, "needCheckPermission--ifLocationAuth:" + ifLocationAuth + "--ifDeviceAuth:" + ifDeviceAuth + "--isAppListShow:" + isAppListShow + "--hasShowDevice:" + hasShowDevice + "--locationInfo:" + locationInfo + "--deviceInfo:" + deviceInfo + "--appListInfo:" + appListInfo);
            SnStatisticUtils.log(TAG, "needCheckPermission--ifLocationAuth:" + ifLocationAuth + "--ifDeviceAuth:" + ifDeviceAuth + "--isAppListShow:" + isAppListShow + "--hasShowDevice:" + hasShowDevice + "--locationInfo:" + locationInfo + "--deviceInfo:" + deviceInfo + "--appListInfo:" + appListInfo);
            // This shortcut demands every permission and flag, even for items that are not
            // controlled; a partially controlled case is settled by isRequirementRiskRule below.
            if (PayKernelApplication.isEpa()) {
                if (ifLocationAuth && hasShowLocation && ifDeviceAuth && hasShowDevice && isAppListShow) {
                    return false;
                }
            } else {
                if (ifLocationAuth && hasShowLocation && ifDeviceAuth && hasShowDevice) {
                    return false;
                }
            }

            // The parsed cap is stored in PayKernelApplication only when the server supplied one;
            // otherwise 3 is used locally.
            int maxToSetting = 3;
            if (!TextUtils.isEmpty(securityInfoBean.getUserAuthorizeInfo().getMaxPopUpTimes()) && !"null".equals(securityInfoBean.getUserAuthorizeInfo().getMaxPopUpTimes())) {
                maxToSetting = Integer.parseInt(securityInfoBean.getUserAuthorizeInfo().getMaxPopUpTimes());
                PayKernelApplication.setMaxPopToSettingTimes(maxToSetting);
            }

            // Once the shared time list is at or above the cap, no more prompts are shown. For
            // example, on a non-Epa build with locationInfo "0", deviceInfo "1", location granted
            // and shown but device not shown, and under the cap, isRequirementRiskRule(true,
            // false, false) is true, so this method returns false.
            if (PayKernelApplication.getToSystemTimeList().size() >= maxToSetting) {
                return false;
            }
            return !isRequirementRiskRule("0".equals(locationInfo), "0".equals(deviceInfo), "0".equals(appListInfo));
        } else {
            return false;
        }
    }

    /**
     * 新开通一键支付结果处理
     * //resultScene:1-开通成功-无缝支付成功，2-待验证-无缝支付校验失败，3-开通失败-无缝支付失败，
     * //4-待支付成功-待无缝支付(升级为有缝，根据有缝规则验证)
     *
     * @param cashierPrepaResponseInfoBean
     */
    public boolean executeNewSingleClickPay(final CashierResponseInfoBean cashierPrepaResponseInfoBean) {
        // Handles payResultScene "1" to "4" and returns true for each of them; a null scene or any
        // other value returns false and the caller continues normally.
        boolean isExecute = false;
        if (cashierPrepaResponseInfoBean.getPayResultScene() != null) {
            final SingleClickPayResult singleClickPayResult = cashierPrepaResponseInfoBean.getSingleClickPayResult();
            // Scene 1: shows the success text if a result is present, then after one second
            // finishes through executeNewSinglePaySuccess.
            if ("1".equals(cashierPrepaResponseInfoBean.getPayResultScene())) {
                //开通一键支付成功
                isExecute = true;
                if (singleClickPayResult != null) {
                    FastPayLoadingManager.getInstance().showFastPaySuccess(singleClickPayResult.getPaySuccessInfo());
                }
                // new Handler() binds to the calling thread's Looper, which for this activity's
                // callbacks is the main thread, so the delayed step runs on the UI thread after
                // the success text has been visible for 1000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        executeNewSinglePaySuccess(cashierPrepaResponseInfoBean);
                    }
                }, 1000);
            } else if ("2".equals(cashierPrepaResponseInfoBean.getPayResultScene())) {
                //待校验,跳转至验证页
                isExecute = true;
                // Scene 2 does nothing further without a result object, but still returns true.
                if (singleClickPayResult != null) {
                    if (cashierPrepaResponseInfoBean.getOrderInfo() != null) {
                        // The pay order id is stored on SNPay before verification, so later steps
                        // can read it.
                        SNPay.getInstance().setPayOrderId(cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId());
                    }
                    FastPayLoadingManager.getInstance().dissmissLoading();
                    // toNewFastPayGuide has an empty body in this class and takes effect only
                    // where a subclass overrides it.
                    toNewFastPayGuide(singleClickPayResult.getSecurity(), singleClickPayResult.getSingleClickPayLeadInfo(), isFastPayToEbuy(singleClickPayResult));
                }
            } else if ("3".equals(cashierPrepaResponseInfoBean.getPayResultScene())) {
                //无缝支付失败
                isExecute = true;
                // Scene 3 shows the failure flow when a result is present and otherwise aborts at
                // once.
                if (singleClickPayResult != null) {
                    executeSinglePayFail(singleClickPayResult);
                } else {
                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                }
            } else if ("4".equals(cashierPrepaResponseInfoBean.getPayResultScene())) {
                isExecute = true;
                // Scene 4 stores the order id, shows the verifying message for one second, then
                // dismisses the overlay and starts verification through toSingleClickPayAuth.
                if (cashierPrepaResponseInfoBean.getOrderInfo() != null) {
                    SNPay.getInstance().setPayOrderId(cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId());
                }
                FastPayLoadingManager.getInstance().showVerifyMsg(ResUtil.getString(R.string.paysdk_fastpay_loading_verify));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FastPayLoadingManager.getInstance().dissmissLoading();
                        toSingleClickPayAuth(cashierPrepaResponseInfoBean);
                    }
                }, 1000);

            }
        }


        return isExecute;
    }

    /**
     * 无缝执行成功后处理逻辑
     *
     * @param cashierPrepaResponseInfoBean
     */
    public void executeNewSinglePaySuccess(CashierResponseInfoBean cashierPrepaResponseInfoBean) {
        // Without a single-click result there is nothing to guide, so the payment is reported as a
        // success.
        if (cashierPrepaResponseInfoBean.getSingleClickPayResult() == null) {
            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
            return;
        }
        SingleClickPayNewLeadInfo singleClickPayLeadInfo = cashierPrepaResponseInfoBean.getSingleClickPayResult().getSingleClickPayLeadInfo();

        // Only the direct-pay subclass publishes the success URL and order id on SNPay before the
        // success guide runs.
        if (this instanceof DirectPayPrepareActivity) {
            if (!TextUtils.isEmpty(cashierPrepaResponseInfoBean.getPaySuccessUrl())) {
                SNPay.getInstance().setPaySuccessUrl(cashierPrepaResponseInfoBean.getPaySuccessUrl());
            }
            if (cashierPrepaResponseInfoBean.getOrderInfo() != null) {
                SNPay.getInstance().setPayOrderId(cashierPrepaResponseInfoBean.getOrderInfo().getPayOrderId());
            }
        }

        executeSuccessAndLead(singleClickPayLeadInfo);
    }


    /**
     * 付费实名解冻逻辑
     *
     * @return
     */
    public boolean checkRiskUserUnfreeze(final UnfreezeInfo unfreezeInfo) {
        // Shows a non-cancelable unfreeze dialog only when both the URL and the message are
        // non-empty, and returns true in that case so the caller stops.
        boolean isNeedRiskFreeze = false;
        if (unfreezeInfo != null && !TextUtils.isEmpty(unfreezeInfo.getUnfreezeUrl()) && !TextUtils.isEmpty(unfreezeInfo.getUnfreezeMsg())) {
            isNeedRiskFreeze = true;
            Bundle bundle = new Bundle();
            // isCancelable false means the dialog can only be closed with one of its two buttons.
            bundle.putBoolean("isCancelable", false);
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_card_sign_dialog_exit);
            CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_dialog_user_unfreeze);
            CustomDialog.setDialogBackground(bundle, R.drawable.paysdk_bg_buttongray_normal);
            CustomDialog.setContent(bundle, unfreezeInfo.getUnfreezeMsg());

            CustomDialog.setLeftBtnListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                }
            });

            // The activity is kept as a Context for the inner listener and cast back to Activity
            // when calling SNFundUnfreezeManager.
            final Context activity = PaySdkPrepareActivity.this;

            CustomDialog.setRightBtnListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    // After the unfreeze page, every status, including success, ends the payment
                    // with ABORT.
                    SNFundUnfreezeManager.getInstance().unFreezeNew((Activity) activity, unfreezeInfo.getUnfreezeUrl(), new SNFundUnfreezeManager.FundUnfreezeListener() {
                        @Override
                        public void onFundFreezeCallBack(KernelConfig.SDKResult status) {
                            //不区分结果都回调取消。
                            SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                        }
                    });
                }
            });

            CustomDialog.show(getSupportFragmentManager(), bundle);
        }
        return isNeedRiskFreeze;
    }

    /**
     * 成功引导逻辑
     *
     * @param singleClickPayLeadInfo
     */
    private void executeSuccessAndLead(SingleClickPayNewLeadInfo singleClickPayLeadInfo) {
        // A null lead info ends with SUCCESS. Otherwise the new-account-freeze guide is tried
        // first, exiting with SUCCESS whatever it reports, and any other case opens or updates
        // fast pay according to leadType.
        if (singleClickPayLeadInfo != null) {
            PaySdkGuideManager paySdkGuideManager = PaySdkGuideManager.getInstance();
            if (paySdkGuideManager.isGuideNewAccountFreeze(singleClickPayLeadInfo)) {
                SNNewAccountFreezeManager.getInstance().startNewAccountFreezeLib(PaySdkPrepareActivity.this, "", "", false, new SNNewAccountFreezeManager.NewAccountFreezeListener() {
                    @Override
                    public void onNewAccountFreezeCallBack(KernelConfig.SDKResult status) {
                        //不区分结果都回调支付成功。
                        SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                    }
                });
            } else {
                SNFastPayManager.getInstance().openOrUpdateFastPay(PaySdkPrepareActivity.this, singleClickPayLeadInfo.getLeadType(), singleClickPayLeadInfo);
            }
        } else {
            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
        }
    }

    /**
     * 新账户冻结处理
     */
    public void toNewAccountFreeze(String unFreezeUrl, String originMsg, boolean isPre) {
        // Maps the freeze library's result: SUCCESS reruns initData, ABORT, NEEDLOGON and FAILURE
        // exit with the same-named SDK result, and any other status does nothing.
        SNNewAccountFreezeManager.getInstance().startNewAccountFreezeLib(PaySdkPrepareActivity.this, unFreezeUrl, originMsg, isPre, new SNNewAccountFreezeManager.NewAccountFreezeListener() {
            @Override
            public void onNewAccountFreezeCallBack(KernelConfig.SDKResult status) {
                switch (status) {
                    case ABORT:
                        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                        break;
                    case SUCCESS:
                        initData();
                        break;
                    case NEEDLOGON:
                        SDKUtils.exitSDK(SNPay.SDKResult.NEEDLOGON);
                        break;
                    case FAILURE:
                        SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
                        break;
                }
            }
        });
    }

    /**
     * @param security               校验信息
     * @param singleClickPayLeadInfo 所有相关引导信息
     */
    public void toNewFastPayGuide(SingleClickPaySecurity security, SingleClickPayNewLeadInfo singleClickPayLeadInfo, boolean isToEbuy) {

    }


    /**
     * 无缝执行失败后处理
     * @param mSingleClickPayResult
     */
    public void executeSinglePayFail(final SingleClickPayResult mSingleClickPayResult) {
        // Shows the failure state with an empty message, then after one second dismisses the
        // overlay and either reports the error to the cashier or calls the initNoFastPay hook.
        FastPayLoadingManager.getInstance().showFastPayFailed("");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FastPayLoadingManager.getInstance().dissmissLoading();
                // The cashier route uses the server's cycle-pay failure title when it is non-empty
                // and otherwise the default failed text.
                if (isFastPayToEbuy(mSingleClickPayResult)) {
                    String mFailMsg = ResUtil.getString(R.string.paysdk_fastpay_failed);
                    if (!TextUtils.isEmpty(mSingleClickPayResult.getCyclePayFailInfo().getCyclePayFailTiTle())) {
                        mFailMsg = mSingleClickPayResult.getCyclePayFailInfo().getCyclePayFailTiTle();
                    }
                    SDKUtils.singleClickError(mFailMsg, true);
                } else {
                    initNoFastPay();
                }
            }
        }, 1000);
    }

    /**
     * 收银台启动无缝支付
     * @param singleClickPayResult
     * @return true 收银台，false-前置页
     */
    public boolean isFastPayToEbuy(SingleClickPayResult singleClickPayResult) {
        // Only "1" selects the cashier route; any other value, including null, means the
        // prepare-page route.
        return "1".equals(singleClickPayResult.getCallCashierType());
    }

    /**
     * 无缝，有缝执行失败给前置页处理逻辑
     */
    public void initNoFastPay() {

    }

    /**
     * 前置页调用
     *
     * @param cashierPrepaResponseInfoBean
     */
    private void toSingleClickPayAuth(CashierResponseInfoBean cashierPrepaResponseInfoBean) {
        // Verification order: face first when a face element is present, otherwise the security
        // type, where "1" is password and "2" is SMS; any other type, or no security, starts
        // nothing.
        final SingleClickPayResult mSingleClickPayResult = cashierPrepaResponseInfoBean.getSingleClickPayResult();
        if (mSingleClickPayResult != null) {
            SNFastPayManager.OpenListener openListener = new SNFastPayManager.OpenListener() {
                // The shared listener reacts only to ABORT, by calling the initNoFastPay hook;
                // every other result code is ignored here.
                @Override
                public void onOpenCallBack(KernelConfig.SDKResult resultCode, Bundle data) {
                    switch (resultCode) {
                        case ABORT://取消开通
                            initNoFastPay();
                            break;
                    }
                }

            };

            if (mSingleClickPayResult.getValidateFaceElement() != null) {
                //人脸校验
                singleClickPayFaceAuth(mSingleClickPayResult, openListener);
                return;
            }

            SingleClickPaySecurity security = mSingleClickPayResult.getSecurity();
            if (security != null) {
                if ("1".equals(security.getSecurityType())) {
                    //支付密码校验
                    singleClickPayPwdAuth(cashierPrepaResponseInfoBean, security.getOcpayPwd(), openListener);
                } else if ("2".equals(security.getSecurityType())) {
                    //动态验证码
                    singleClickPaySmsAuth(cashierPrepaResponseInfoBean, security, openListener);
                }
            }

        }
    }

    private void singleClickPayFaceAuth(SingleClickPayResult mSingleClickPayResult, SNFastPayManager.OpenListener openListener) {
        // Face verification also passes the SMS info when a security object is present;
        // isFrontCashier is true only in DirectPayPrepareActivity.
        ValidateFaceElement validateFaceElement = mSingleClickPayResult.getValidateFaceElement();
        SingleClickPaySecurity security = mSingleClickPayResult.getSecurity();
        Bundle bundle = new Bundle();
        if (security != null) {
            bundle.putParcelable("singleClickPaySmsInfo", security.getOcpaySms());
        }
        if (this instanceof DirectPayPrepareActivity) {
            bundle.putBoolean("isFrontCashier", true);
        } else {
            bundle.putBoolean("isFrontCashier", false);
        }
        bundle.putBoolean("isFromSinglePay", true);//标识此次校验只当前会话有效
        bundle.putBoolean("payToVerify", true);
        // isEbuy tells the verifier whether the cashier or the prepare page handles the rest of
        // the flow.
        bundle.putBoolean("isEbuy", isFastPayToEbuy(mSingleClickPayResult));
        SNFastPayManager.getInstance().payToVeriftFacePay(PaySdkPrepareActivity.this, bundle, openListener, validateFaceElement);
    }

    /**
     * 一键支付-支付密码验证
     *
     * @param singleClickPayPwdInfo
     */
    private void singleClickPayPwdAuth(final CashierResponseInfoBean cashierPrepaResponseInfoBean, final SingleClickPayPwdInfo singleClickPayPwdInfo, SNFastPayManager.OpenListener openListener) {
        // The fingerprint route is taken only when fingerprint is enabled,
        // IfaaSdkHelper.checkUserStatus returns 2 and the server response is non-empty; every
        // other case falls back to password entry.
        if (singleClickPayPwdInfo.isFingerprint()) {
            int status = IfaaSdkHelper.checkUserStatus(1, singleClickPayPwdInfo.getFingerPrintToken());
            if (status == 2 && !TextUtils.isEmpty(singleClickPayPwdInfo.getIfaaServerResponse())) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("cashierPrepaResponseInfoBean", cashierPrepaResponseInfoBean);
                bundle.putParcelable("singleClickPayPwdInfo", singleClickPayPwdInfo);
                if (this instanceof DirectPayPrepareActivity) {
                    bundle.putBoolean("isPreEbuy", true);
                } else {
                    bundle.putBoolean("isPreEbuy", false);
                }
                bundle.putBoolean("payToVerify", true);
                bundle.putBoolean("isEbuy", isFastPayToEbuy(cashierPrepaResponseInfoBean.getSingleClickPayResult()));
                // Fingerprint verification is started through mFragmentManager rather than the
                // activity, and it receives both the cashier bean and the password info.
                SNFastPayManager.getInstance().payToVeriftfingerPay(mFragmentManager, bundle, openListener);
                return;
            }
        }
        toSingleClickPayPwd(cashierPrepaResponseInfoBean, openListener);
    }

    private void toSingleClickPayPwd(CashierResponseInfoBean cashierPrepaResponseInfoBean, SNFastPayManager.OpenListener openListener) {
        // Password verification carries the whole cashier bean under "cashierBean"; isPreEbuy is
        // true only in DirectPayPrepareActivity.
        Bundle bundle = new Bundle();
        if (this instanceof DirectPayPrepareActivity) {
            bundle.putBoolean("isPreEbuy", true);
        } else {
            bundle.putBoolean("isPreEbuy", false);
        }
        bundle.putBoolean("payToVerify", true);
        bundle.putBoolean("isEbuy", isFastPayToEbuy(cashierPrepaResponseInfoBean.getSingleClickPayResult()));
        bundle.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
        SNFastPayManager.getInstance().payToVeriftPwdPay(PaySdkPrepareActivity.this, bundle, openListener);
    }

    /**
     * 一键支付-短信验证码验证
     */
    private void singleClickPaySmsAuth(final CashierResponseInfoBean cashierPrepaResponseInfoBean, final SingleClickPaySecurity security, SNFastPayManager.OpenListener openListener) {
        // SMS verification receives only the SMS info and the route flags, not the cashier bean.
        Bundle bundle = new Bundle();
        bundle.putParcelable("singleClickPaySmsInfo", security.getOcpaySms());
        bundle.putBoolean("isEbuy", isFastPayToEbuy(cashierPrepaResponseInfoBean.getSingleClickPayResult()));
        bundle.putBoolean("payToVerify", true);
        SNFastPayManager.getInstance().payToVeriftSMSPay(PaySdkPrepareActivity.this, bundle, openListener);
    }

    /**
     * onResume跳转权限管理页面后，就行支付，并上报埋点
     */
    @Override
    public void onResume() {
        // Records the page-resume statistic on every resume.
        super.onResume();
        StatisticUtil.onNewResume(this, ResUtil.getString(R.string.paysdk_static_init));
        // After a return from system settings, the rule is re-checked with the stored flags,
        // ignoring the app list. A pass clears toSysSetting and proceeds, and a fail aborts, so a
        // later resume does not re-run this check.
        if (toSysSetting) {
            //检测接入系统权限流程
            if (isRequirementRiskRule(isNeedLocation, isNeedDeviceInfo, false)) {
                //达到双敏授权
                toSysSetting = false;
                loadingLayout.setVisibility(View.VISIBLE);
                syncAppLocation(isNeedLocation);
                onReqPermissionPassed(false);
            } else {
                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onNewResume so the statistics cover each visible period of this page.
        StatisticUtil.onNewPause(this, ResUtil.getString(R.string.paysdk_static_init));
    }

    /**
     * 成功同步权限信息，调用版本配置读取接口（收银台需要重启渲染）
     *
     * @param showLoading 是否显示加载框。
     */
    public abstract void onReqPermissionPassed(boolean showLoading);

    /**
     * Appears only as the parameter type of isPermissionPassed.
     */
    protected interface OnCustomPermissionListener {
        void onCustomAgree();
    }

    /**
     * Receives the result of the visitor-upgrade H5 page started by checkVisitorAccount.
     */
    public interface CheckVisitorAccountCallback {
        void onUpdate(KernelConfig.SDKResult result);
    }
}

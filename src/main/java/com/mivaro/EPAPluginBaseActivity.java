/*
 * Base activity for plugin pages that ties a shared LoginController, statistics tracking, location
 * lookup and login checks into the activity lifecycle. onCreate installs a cancel callback on the
 * singleton LoginController and sets the library contexts. Unless the activity is being recreated,
 * it also fetches switches, refreshes a risk token, may request location, and starts tracking the
 * first time any instance gets there. Fragments added through replaceFragment or addFragment
 * receive the root handler, so their page-name and statistics messages (what 9999 and 9998) reach
 * dispatchMessage and update the TrackInfo that the root activity reports on pause and resume.
 * Login checks use static LoginController flags shared with EPAPluginBaseFragment, and permission
 * and activity results feed back into reloadLoginState.
 */
package com.mivaro;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.mivaro.epa_plugin.EPAFusionProxy;
import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.epa_plugin.home.bean.SwitchManager2;
import com.mivaro.epa_plugin.home.event.UserCancelAuthEvent;
import com.mivaro.epa_plugin.login2.LoginController;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.epa_plugin.utils.ActivityStateUtils;
import com.mivaro.epa_plugin.utils.PoiUtil;
import com.mivaro.epa_plugin.utils.TrackInfo;
import com.mivaro.epa_plugin.utils.UserInfoUtil2;
import com.mivaro.epa_plugin.utils.Logger;
import com.mivaro.epa_plugin.utils.RiskInfoManager;
import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper;
import com.mivaro.epa_plugin.utils.custom_view.HintDialog;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;
import com.mivaro.epa_plugin.utils.custom_view.RetryDialog;
import com.mivaro.epa_plugin.webview.EfwProxy;
import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.device.TrackProxy;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProxy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class EPAPluginBaseActivity extends EPAPluginRootActivity {
    /**
     * Singleton taken in onCreate and set to null in onDestroy; checkLoginState null-checks it
     * because it is null before onCreate and after onDestroy.
     */
    public LoginController loginController;
    protected final String locationPermission = Manifest.permission.ACCESS_FINE_LOCATION;
    protected final int phoneInfoRequestCode = 1;
    protected final int locationRequestCode = 2;
    protected final String snimType = "SNIM";
    /**
     * Static, so it is shared by all instances: the first onCreate that sees false sets it and
     * starts TrackProxy, and later activities skip that step.
     */
    public static volatile boolean isTrackStarted = false;
    public String pageName = null;
    public TrackInfo statisticsManager = new TrackInfo();
    public boolean loginPending = false;
    /**
     * Remembers the callback this instance installed, so onDestroy clears the singleton's
     * cancelCallback only if no newer activity has replaced it.
     */
    private Object ownCancelCallback;

    @Override
    public void dispatchMessage(Message msg) {
        // Messages arrive through the root class's ActivityHandler; msg.obj must be non-null for
        // both codes because toString is called on it.
        switch (msg.what) {
            case 9999: //页面名称
                setPageName(msg.obj.toString());
                break;
            case 9998: //统计数据
                recordStatisticsData(msg.obj.toString());
                break;
        }
        // Every message, handled or not, is also passed to the superclass hook, which is empty
        // unless overridden.
        super.dispatchMessage(msg);
    }

    public void setPageName(String name) {
        pageName = name;
        statisticsManager.setPageId(pageName);
        // The POI id is read when the page name arrives, so a later POI change shows only after
        // the next page name.
        statisticsManager.setPoiId(PoiUtil.getPoiId());
    }

    /**
     * The argument is stored as the fourth field; the second field is not set here, and the first
     * and third come from string resources.
     */
    public void recordStatisticsData(String secondField) {
        statisticsManager.setFirstField(getResources().getString(R.string.statisticsData_Layer1));
        statisticsManager.setThirdField(getResources().getString(R.string.statisticsData_Layer3));
        statisticsManager.setFourthField(secondField);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginController = LoginController.getInstance();
        // The callback finishes this activity only while it is alive; stored on the singleton, it
        // belongs to whichever activity ran onCreate last.
        loginController.cancelCallback = () -> {
            if (!ActivityStateUtils.isActivityAlive(EPAPluginBaseActivity.this.activity)) {
                return;
            }
            finish();
        };
        ownCancelCallback = loginController.cancelCallback;
        // Contexts are set before the restore check, so even an activity that finishes at once
        // leaves them set.
        EPAFusionState.setContext(activity.getApplicationContext());
        NetKitApplication.getInstance().setContext(activity.getApplication());
        EpaKitsApplication.setContext(activity.getApplication());
        //被系统清除了
        if (savedInstanceState != null) {
            finish();
            return;
        }
        SwitchManager2.getInstance().fetchSwitches(this, null, null);
        // Logged-in sessions call refreshDfpToken and subscribe to EventBus; others call
        // refreshFpToken and never subscribe, so onEventMainThread fires only for sessions logged
        // in at creation.
        if (EPAFusionState.isLoggedIn()) {
            RiskInfoManager.refreshDfpToken();
            EventBus.getDefault().register(this);
        } else {
            RiskInfoManager.refreshFpToken();
        }
        // Location is requested only for the SNIM source type and only while no province is
        // stored. Below API 23 permissions are granted at install, so location starts directly;
        // otherwise a missing grant starts a request whose result comes back in
        // onRequestPermissionsResult with locationRequestCode.
        if (snimType.equals(EPAFusionState.getSourceType()) && TextUtils.isEmpty(DeviceInfoHelper.getProvince())) {
            //获取百度定位授权
            if (Build.VERSION.SDK_INT >= 23) {
                if (checkSelfPermission(locationPermission) != PackageManager.PERMISSION_GRANTED) {
                    this.requestPermissions(new String[]{locationPermission}, locationRequestCode);
                } else {
                    startBaiduLocation();
                }
            } else {
                startBaiduLocation();
            }
        }

        if (!isTrackStarted) {
            isTrackStarted = true;
            // Configures and starts tracking with fixed settings on the application context.
            TrackProxy.config().setUrlsitOrprd(1).setChannelName("yifubao");
            TrackProxy.start(this.getApplication(), "snjr_app", false);
        }
    }


    protected void startBaiduLocation() {
        try {
            // The class is looked up reflectively; if the location library is absent,
            // ClassNotFoundException is caught and only printed, leaving location unset.
            Class<?> clz = Class.forName("com.baidu.location.BDLocation");
            if (clz != null) {
                RiskInfoProxy.startBaiduLocation(this, new RiskInfoProxy.BaiduLocationListener() {
                    @Override
                    public void success(BDLocation location) {
                        // Stores the fix through RiskInfoProxy, then logs the values read back
                        // from DeviceInfoHelper, so the log shows what DeviceInfoHelper holds
                        // after the update.
                        RiskInfoProxy.setLocationInfo(location.getLongitude(), location.getLatitude(), location.getProvince(), location.getCity());
                        Logger.debug("LocationInfo "
                                + DeviceInfoHelper.getLongitude() + " "
                                + DeviceInfoHelper.getLatitude() + " "
                                + DeviceInfoHelper.getProvince() + " "
                                + DeviceInfoHelper.getCity());
                    }

                    @Override
                    public void fail() {
                        Logger.debugWithTag("LocationInfo", "getLocationInfo fail");
                    }
                });
            }
        } catch (ClassNotFoundException ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Code 0 means no click event is logged when back is pressed.
     */
    public void showTitle(final String titleText) {
        setTitleWithBackCode(titleText, 0);
    }

    public void setTitleWithBackCode(final String title, final int code) {
        setTitleBar(title, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (code != 0) {
                    //返回 事件统计
                    DeviceInfoHelper.logClickEvent(activity, code);
                }
                // Back from the title bar goes through onBackPressed, so it pops a fragment or
                // finishes the activity as that method decides.
                onBackPressed();
            }
        });
    }

    /**
     * The layout must contain views with ids title and back_icon; otherwise findViewById returns
     * null and the next call throws NullPointerException.
     */
    public void setTitleBar(String title, OnClickListener clickListener) {
        TextView titleTV = (TextView) findViewById(R.id.title);
        titleTV.setText(title);
        ImageView backIcon = (ImageView) findViewById(R.id.back_icon);
        backIcon.setOnClickListener(clickListener);
    }

    public void reloadLoginState() {
        checkLoginState();
    }

    //检测登录状态
    private void checkLoginState() {
        // The flag is cleared first, so the check below always passes on trust login and only the
        // static loginPending flag decides whether a new attempt starts.
        LoginController.trustLoginSuccess = false;
        if (DeviceInfoHelper.isAvailable()) {
            if (!LoginController.loginPending && !LoginController.trustLoginSuccess) {
                // loginPending is static and shared with EPAPluginBaseFragment, so while it is
                // set, neither an activity nor a fragment starts another trust login.
                LoginController.loginPending = true;
                //显示waitingDialog
                LoadingDialog3.getInstance().show(activity);
                if (loginController != null) {
                    loginController.startTrustLogin(activity);
                }
            }
        } else { //未登录，调用外部登录
            // Without device info the host app's external login is used; on success the whole
            // check reruns, and on failure nothing happens here, so listeners added by
            // checkLoginThen are not notified on this path.
            EPAFusionState.getFusionListener().callExternalLogin(new EPAFusionProxy.EPAExternalLoginListener() {
                @Override
                public void externalLoginResult(boolean isSuccess) {
                    if (isSuccess) {
                        reloadLoginState();
                    }
                }
            });
        }

    }


    public void addLoginListener(LoginController.LoginListener2 listener) {
        LoginController.getInstance().addLoginListener(listener);// 注册为全局监听者
    }


    /**
     * Plugin fragments get this activity's handler before commit so their sendPageName and
     * sendStatisticsData messages reach dispatchMessage. commitAllowingStateLoss lets the commit
     * run even after onSaveInstanceState, at the cost that the change may be lost if state is
     * restored.
     */
    public void replaceFragment(Fragment fragment, String tag, boolean addBackStack, int containerViewId) {
        if (fragment instanceof EPAPluginBaseFragment) {
            ((EPAPluginBaseFragment) fragment).setMessageHandler(handler);
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(containerViewId, fragment, tag);
        if (addBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same as replaceFragment, except the fragment is added on top of those already in the
     * container instead of replacing them.
     */
    public void addFragment(Fragment fragment, String tag, boolean addBackStack, int containerViewId) {
        if (fragment instanceof EPAPluginBaseFragment) {
            ((EPAPluginBaseFragment) fragment).setMessageHandler(handler);
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(containerViewId, fragment, tag);
        if (addBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    public TrackInfo getStatisticsManager() {
        return statisticsManager;
    }

    @Override
    public void onBackPressed() {
        // popBackStack(null, 0) pops only the top entry. For example, with three entries back pops
        // to two, then to one, and the next back finishes the activity instead of popping the last
        // entry.
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            getFragmentManager().popBackStack(null, 0);
        } else {
            finish();
        }
    }

    /**
     * Delivered only if onCreate registered this activity, which happens only for logged-in
     * sessions; an unconfirmed cancel closes the page.
     */
    @Subscribe
    public void onEventMainThread(UserCancelAuthEvent evt) {
        if (!evt.isConfirmed()) {
            finish();
        }
    }

    /**
     * Needs a head_right TextView in the layout.
     */
    public void setHeadRightButton(String btnStr, View.OnClickListener clickListener, int textColor) {
        TextView textViewR = (TextView) findViewById(R.id.head_right);
        textViewR.setText(btnStr);
        textViewR.setOnClickListener(clickListener);
        textViewR.setTextColor(textColor);
    }

    public void openWebPage(String url) {

        EfwProxy.Companion.start(activity, url);
    }

    //    加载弹出提示框
    public void showLoadingMessage(String message) {
        // Passes an empty URI, so openAppOrShowError falls back to its fixed URI; the given
        // message becomes the dialog title and the load string its message.
        showLoadingDialog(message, true, "");
    }

    public void showLoadingDialog(String title, boolean cancelable, String content) {
        openAppOrShowError(title, getString(R.string.load), cancelable, content);
    }

    /**
     * Tries to start an activity for the given URI, or for a fixed fallback URI when it is empty.
     * If no activity handles it, startActivity throws and the catch either shows a hint dialog
     * whose button opens the home page, or opens the home page directly when hasNegotiation is
     * false.
     */
    public void openAppOrShowError(final String title, final String message, boolean hasNegotiation, final String uriStr) {
        Intent intent = new Intent();
        Uri uriData = !TextUtils.isEmpty(uriStr) ? Uri.parse(uriStr) : Uri.parse("www://yifubao.com");
        intent.setData(uriData);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            if (hasNegotiation) {
                // The listener opens the home page first and then dismisses the dialog.
                HintDialog.showDialog(title, getString(R.string.cancel), message, null, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openHomePage();
                        HintDialog.dismissHint();
                    }
                }, getFragmentManager(), false);
            } else {
                openHomePage();
            }
        }
    }

    public void openHomePage() {
        // The home page is a web page whose URL comes from EppUrlConfig, shown through
        // openWebPage.
        openWebPage(EppUrlConfig.getInstance().getRongheqianbaoUrl());
    }

    /**
     * Runs the listener at once when a trust login has already succeeded; otherwise it registers
     * the listener on the singleton and starts a check, so the listener is called only when
     * LoginController notifies its listeners.
     */
    public void checkLoginThen(LoginController.LoginListener2 listener) {
        if (LoginController.trustLoginSuccess) {
            listener.onLogin(true);
        } else {
            LoginController.getInstance().addLoginListener(listener);
            reloadLoginState();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Android can deliver empty result arrays when a request is interrupted; these are
        // ignored.
        if (grantResults.length < 1) {
            return;
        }
        String noPermissionTip = "无法获取手机信息";
        if (requestCode == phoneInfoRequestCode) {  //获取手机信息回调
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Granting phone info reruns the login check.
                reloadLoginState();
            } else {
                // Both buttons report a failed login to the listeners. "Go to settings" also opens
                // this app's details with request code 1313, and onActivityResult then reloads the login state.
                HintDialog.showDialogWithTitle("请在系统应用权限设置中，允许使用“获取手机信息”的权限", "取消", "去设置", new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        HintDialog.dismissHint();
                        LoginController.getInstance().notifyLoginListeners(false);
                    }
                }, new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        HintDialog.dismissHint();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(intent, 1313);
                        LoginController.getInstance().notifyLoginListeners(false);
                    }
                }, getFragmentManager(), false, noPermissionTip);
            }
        } else if (requestCode == locationRequestCode) {
            // A denied location permission is ignored, leaving the province empty, so a later SNIM
            // onCreate asks again.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startBaiduLocation();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 114 and 155: RESULT_OK dismisses the retry dialog and reruns the login
        // check. 1313 (back from the app's settings) reruns it when device info is available.
        if ((requestCode == 114 || requestCode == 155) && resultCode == RESULT_OK) {
            RetryDialog.dismissRetry();
            reloadLoginState();
        } else if ((requestCode == 114 || requestCode == 155) && resultCode == RESULT_CANCELED) {
            // Cancelling from those request codes closes the page, but only while the activity is
            // still alive.
            if (ActivityStateUtils.isActivityAlive(activity)) {
                finish();
            }
        } else if (requestCode == 1313 && DeviceInfoHelper.isAvailable()) {
            reloadLoginState();
        }
    }


    /**
     * When device info is available and its user id differs from the remembered loginAccount,
     * cookies and cached user data are cleared and trust login is marked not done, so the next
     * check logs in as the new account. loginAccount must be non-null because equals is called on
     * it; a null user id simply counts as a change.
     */
    protected void syncUserInfo() {
        if (DeviceInfoHelper.isAvailable()) {
            String accountNo = DeviceInfoHelper.getUserId();
            if (!LoginController.loginAccount.equals(accountNo)) {
                VolleyRequestController.getInstance().clearCookie();
                UserInfoUtil2.clearUser();
                //更新loginAccount,便于和下次不一致清除用户信息
                LoginController.loginAccount = accountNo;
                LoginController.trustLoginSuccess = false;
            }
        }
    }

    /**
     * 登录后用户信息同步逻辑
     */
    protected void syncUserInfoAfterLogin() {
        // Unlike syncUserInfo, missing device info starts an external login, and on success the
        // method calls itself again; a failure ends the chain with no callback.
        if (!DeviceInfoHelper.isAvailable()) {
            EPAFusionState.getFusionListener().callExternalLogin(new EPAFusionProxy.EPAExternalLoginListener() {
                @Override
                public void externalLoginResult(boolean isSuccess) {
                    if (isSuccess) {
                        syncUserInfoAfterLogin();
                    }
                }
            });
            return;
        }
        String accountNo = DeviceInfoHelper.getUserId();
        // Same account-switch reset as syncUserInfo.
        if (!LoginController.loginAccount.equals(accountNo)) {
            VolleyRequestController.getInstance().clearCookie();
            UserInfoUtil2.clearUser();
            //更新loginAccount,便于和下次不一致清除用户信息
            LoginController.loginAccount = accountNo;
            LoginController.trustLoginSuccess = false;
        }

    }

    @Override
    public void onSaveInstanceState(Bundle state) {

        // Adds a marker key before the framework saves its own state; onCreate finishes any
        // recreated activity whatever the bundle contains.
        if (state != null) {
            state.putBoolean("UnRestoreFragmentsState", true);
        }
        super.onSaveInstanceState(state);

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (loginController != null) {
            // Only the callback this activity installed is removed; a newer activity's callback
            // stays, so its cancel still finishes it, and the singleton drops the lambda that
            // captured this activity.
            if (loginController.cancelCallback == ownCancelCallback)
                loginController.cancelCallback = null;
            loginController = null;
        }
        super.onDestroy();
    }
}

/*
 * Runs a login screen that shows a QR code built from this device's id and a server-supplied
 * value, and polls the server until the device is bound to a store. onCreate wires the views and
 * then walks a permission path, an optional notice dialog followed by a storage permission
 * request, that ends in toInit. toInit reads the device id, draws a placeholder code and starts
 * two Handler loops. One loop re-requests the time value every 60 seconds, and onNetResult turns
 * each reply into a new encoded QR code; the other asks for bind status every 3 seconds and, once
 * a store code arrives, saves the store details and opens MainActivity3. onDestroy removes both
 * loops, and the refresh button and the offline view give the user a manual retry.
 */
package com.mivaro.mobile.supperguide.login.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.common.secret.AddIdSecretKey;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.SuningApplication;
import com.mivaro.mobile.supperguide.base.focus.FocusBorder;
import com.mivaro.mobile.supperguide.base.splash.ui.PermissionNoticeDialogV2;
import com.mivaro.mobile.supperguide.common.authority.AuthorityManager;
import com.mivaro.mobile.supperguide.common.constant.SGNetBackUtils;
import com.mivaro.mobile.supperguide.common.constant.StsCfg;
import com.mivaro.mobile.supperguide.common.utils.DeviceUtils;
import com.mivaro.mobile.supperguide.common.utils.QRCodeUtil;
import com.mivaro.mobile.supperguide.common.utils.SecurityUtils;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.common.utils.ToastUtil;
import com.mivaro.mobile.supperguide.homepage.MainActivity3;
import com.mivaro.mobile.supperguide.login.bean.BindStatusBean;
import com.mivaro.mobile.supperguide.login.bean.LoginRespBean;
import com.mivaro.mobile.supperguide.login.task.QueryBindStatusTask;
import com.mivaro.mobile.supperguide.login.task.QueryTimeTask;
import com.mivaro.mobile.yunxin.depend.impl.YunXinDepend;

/**
 * Description:扫码
 */
public class LoginActivity extends SuningActivity implements View.OnClickListener {


    /**
     * 是否显示权限说明弹框的偏好键
     **/
    private static final String KEY_SHOULD_SHOW_CUSTOM_PERMISSION_DIALOG_LOGIN = "KEY_SHOULD_SHOW_CUSTOM_PERMISSION_DIALOG_LOGIN";
    /**
     * 写权限
     **/
    public static final int PERMISSION_WRITE_EXTERNAL_STORAGE = 32;
    /**
     * Passed as the redirect argument to each PatchProxy.proxy guard in this class; when the
     * returned result reports isSupported, the guarded method returns at once, with the proxy's
     * result where a value is expected, and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 添加二维码
     **/
    private ImageView qrView;
    /**
     * 刷新二维码按钮
     **/
    private ImageButton qrRefreshView;
    /**
     * 请求二维码的数据
     **/
    private QueryTimeTask queryTimeTask = new QueryTimeTask();
    /**
     * 查询门店是否绑定的数据
     **/
    private QueryBindStatusTask queryBindStatusTask = new QueryBindStatusTask();
    /**
     * Handler
     **/
    private Handler handler = new Handler();
    /**
     * 当前Activity
     **/
    private Context mContext;
    /**
     * 焦点效果
     */
    private FocusBorder mFocusBorder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The views are looked up before the permission path starts because every branch of that
        // path can reach toInit, whose initData writes into qrView; onResume's noNetShow also
        // relies on both views being set here.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 31181, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        mContext = this;
        initView();
        checkPermissionAgain();
    }

    /**
     * Reached from the dialog's onCancel, from requestPermissionOrNot when write access is already
     * held, and from onRequestPermissionsResult. The device id must be read before startRun,
     * because bindRunnable sends deviceId on its first pass and the 1001 reply concatenates it
     * into the QR payload; a null id would be concatenated as the text "null".
     */
    private void toInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31182, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initDeviceId();
        initData();
        startRun();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 31183, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The notice dialog is found by the same tag it was shown with in checkPermissionAgain;
        // while it is attached it gets the first chance at key events, and only keys it declines
        // fall through to the activity.
        PermissionNoticeDialogV2 dialog = (PermissionNoticeDialogV2) getSupportFragmentManager().findFragmentByTag(KEY_SHOULD_SHOW_CUSTOM_PERMISSION_DIALOG_LOGIN);
        if (dialog != null && dialog.isAdded()) {
            boolean handleKeyDownBack = dialog.onKeyDown(keyCode, event);
            if (handleKeyDownBack) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 校验权限
     **/
    private void checkPermissionAgain() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Defaults to true, so the notice dialog appears until the user confirms it once. onSure
        // stores false, but onCancel stores nothing, so after a cancel the dialog is shown again
        // on the next onCreate.
        boolean preferencesVal = SuningSP.getInstance()
                .getPreferencesVal(KEY_SHOULD_SHOW_CUSTOM_PERMISSION_DIALOG_LOGIN, true);
        if (preferencesVal) {
            PermissionNoticeDialogV2 aDefault = new PermissionNoticeDialogV2();
            // Not cancelable, so the DialogFragment is not dismissed by back or an outside touch
            // and the flow continues only through one of the two callbacks below.
            aDefault.setCancelable(false);
            aDefault.setCallBack(new PermissionNoticeDialogV2.CallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onCancel() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31207, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Cancel skips the permission request but still starts the QR code and both
                    // polling loops.
                    toInit();
                }

                public void onSure() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31208, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    SuningSP.getInstance()
                            .putPreferencesVal(KEY_SHOULD_SHOW_CUSTOM_PERMISSION_DIALOG_LOGIN, false);
                    requestPermissionOrNot();
                }
            });
            aDefault.show(getSupportFragmentManager(), KEY_SHOULD_SHOW_CUSTOM_PERMISSION_DIALOG_LOGIN);
        } else {
            requestPermissionOrNot();
        }
    }

    private void requestPermissionOrNot() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31185, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With write access already held there is nothing to ask, so init starts at once;
        // otherwise init waits for onRequestPermissionsResult.
        if (checkPermission()) {
            toInit();
        } else {
            requestPermission();
        }
    }

    private boolean checkPermission() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31186, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only the write permission is checked, although requestPermission asks for both read and
        // write.
        return ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31187, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The request code 32 is what onRequestPermissionsResult matches before continuing.
        ActivityCompat.requestPermissions(this,new String[]{
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, PERMISSION_WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 31188, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The grant results are not inspected, so init starts whether the user allowed or denied;
        // a reply with any other request code is ignored.
        if (PERMISSION_WRITE_EXTERNAL_STORAGE == requestCode) {
            toInit();
        }
    }

    private void initDeviceId() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stored in the deviceId field, which is read on each bindRunnable pass and in the 1001
        // branch of onNetResult.
        deviceId = DeviceUtils.getInitDeviceId(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 31190, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Runs on every resume, including the first after onCreate, so coming back to the screen
        // without a network redraws the offline state.
        noNetShow();
    }

    /**
     * 没有网络的时候，显示内容
     */
    public void noNetShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With a network nothing happens here and the loops keep the code current. Offline, a
        // fixed-text code of size 400 is drawn, and the refresh button is made visible and given
        // the focus listener so the user can retry.
        if (!isNetworkAvailable()) {
            try {
                Bitmap qrBitmap = QRCodeUtil.createQRCode("chaojidaogou", 400);
                if (qrBitmap != null) {
                    qrView.setImageBitmap(QRCodeUtil.compressBitmap(qrBitmap));
                }
            } catch (Exception e) {
                // Any exception while drawing is only logged; the refresh button is still shown
                // below.
                e.printStackTrace();
            }
            qrRefreshView.setVisibility(View.VISIBLE);
            setFocus(qrRefreshView);
            // Focus is requested through post, so the call runs on a later pass of the UI message
            // loop after the button has been made visible, not inside onResume itself.
            qrRefreshView.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31209, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    qrRefreshView.requestFocus();
                }
            });
        }

    }


    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31193, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Removes both pending loops so the Handler stops re-posting them once the activity is
        // gone; gotoMain's finish also leads here, which ends polling after a store is bound.
        endRun();
    }

    /**
     * 页面的view
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        qrView = (ImageView) findViewById(R.id.qr_view);
        qrRefreshView = (ImageButton) findViewById(R.id.qr_refresh_view);
        // The activity itself handles the click; onClick filters on the refresh button's id.
        qrRefreshView.setOnClickListener(this);
    }

    /**
     * 加载显示的内容,进行初始化
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31195, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        try {
            // A fixed-text placeholder shown until the first 1001 reply replaces it; on a
            // WriterException qrView is left unchanged.
            Bitmap qrBitmap = QRCodeUtil.createQRCode("chaojidaogou,huanying shiyong lalalalalala ", 400);
            if (qrBitmap != null) {
                qrView.setImageBitmap(QRCodeUtil.compressBitmap(qrBitmap));
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31196, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.getId() == R.id.qr_refresh_view) {
            // The click is recorded for statistics even when the request is then skipped for lack
            // of network.
            StatisticsToolsUtil.setClickEvent(StsCfg.CODE_REFRESH_CLICK);
            if (!isNetworkAvailable()) {
                ToastUtil.showMessage(LoginActivity.this, "\u670d\u52a1\u5668\u5f00\u5c0f\u5dee\u4e86\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002");
                return;
            }
            // A fresh task, separate from the field instance the 60-second loop reuses, tagged
            // 1001 so its reply takes the same QR branch in onNetResult; the loop's own schedule
            // is not changed by this request.
            QueryTimeTask queryTimeTask = new QueryTimeTask();
            queryTimeTask.setId(1001);
            executeNetTask(queryTimeTask);

        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 31197, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The loading view is hidden for every reply, including replies to the polling tasks; a
        // null result ends handling here.
        super.onNetResult(task, result);
        hideLoadingView();
        if (result == null) {
            return;
        }
        // Task ids route each reply: 1001 comes from timeRunnable and the refresh button, and 1004
        // from bindRunnable; any other id is ignored.
        switch (task.getId()) {
            // 二维码时间
            case 1001:
                if (result.isSuccess()) {
                    if (result.getData() != null) {
                        LoginRespBean respBean = (LoginRespBean) result.getData();

                        // Only code "000000" counts as success; any other code shows the server's
                        // message and brings back the refresh button with focus.
                        if ("000000".equals(respBean.getCode())) {

                            try {
                                // A good reply hides the retry button that noNetShow or an earlier
                                // failure may have shown.
                                if (qrRefreshView.getVisibility() == View.VISIBLE) {
                                    qrRefreshView.setVisibility(View.GONE);
                                }
                                String time = respBean.getData();
                                StringBuilder encodeBuilder = new StringBuilder();
                                encodeBuilder.append("snstoreTypeCode=1026&addId=");
                                // The payload is deviceId and the returned data joined by an
                                // underscore, for example id "abc" and data "t1" give "abc_t1". It
                                // is encoded with the key from AddIdSecretKey and appended after
                                // the fixed "snstoreTypeCode=1026&addId=" prefix, so the drawn
                                // code changes whenever the returned value changes.
                                String content = deviceId + "_" + time;
                                //加密
                                encodeBuilder.append(SecurityUtils.encode2Str(content, AddIdSecretKey.getAddIdKey()));
                                Bitmap qrBitmap = QRCodeUtil.createQRCode(encodeBuilder.toString(), 400);
                                if (qrBitmap != null) {
                                    qrView.setImageBitmap(QRCodeUtil.compressBitmap(qrBitmap));
                                }
                            } catch (WriterException e) {
                                e.printStackTrace();
                                qrRefreshView.setVisibility(View.VISIBLE);
                                ToastUtil.showMessage(LoginActivity.this, "\u751f\u6210\u4e8c\u7ef4\u7801\u5931\u8d25");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            StatisticsToolsUtil.bizCustomData(task);
                            SGNetBackUtils.showFailedMessage(respBean.getCode(), respBean.getMsg());
                            qrRefreshView.setVisibility(View.VISIBLE);
                            setFocus(qrRefreshView);
                            qrRefreshView.requestFocus();
                        }
                    }
                } else {
                    // A failed request is only recorded; the retry button is not shown, and the
                    // next 60-second pass tries again.
                    StatisticsToolsUtil.bizCustomData(task);
                }
                break;
            // 绑定状态
            case 1004:

                if (result.isSuccess()) {
                    if (result.getData() != null) {
                        BindStatusBean bindStatusBean = (BindStatusBean) result.getData();
                        if ("000000".equals(bindStatusBean.getCode())) {
                            if (bindStatusBean.getData() != null) {
                                BindStatusBean.ResultDataBean resultDataBean = bindStatusBean.getData();
                                String storeCode = resultDataBean.getStoreCode();
                                Bundle bundle = new Bundle();
                                // A bound store is recognised by a non-empty store code; with an
                                // empty code nothing is saved and bindRunnable asks again 3
                                // seconds later.
                                if (!TextUtils.isEmpty(storeCode)) {
                                    bundle.putString("storeCode", storeCode);
                                    SuningSP.getInstance()
                                            .putPreferencesVal("store_code", storeCode);
                                    // The store name is written only when non-empty, so otherwise
                                    // the earlier saved name stays; the region ids and names below
                                    // are written as returned, even if empty.
                                    if (!TextUtils.isEmpty(resultDataBean.getStoreName())) {
                                        String storeName = resultDataBean.getStoreName();
                                        bundle.putString("storeName", storeName);
                                        SuningSP.getInstance().putPreferencesVal("store_name", resultDataBean.getStoreName());
                                    }
                                    SuningSP.getInstance().putPreferencesVal("provId", resultDataBean.getProvId());
                                    SuningSP.getInstance()
                                            .putPreferencesVal("townId", resultDataBean.getTownId());
                                    SuningSP.getInstance()
                                            .putPreferencesVal("districtId", resultDataBean.getDistrictId());
                                    SuningSP.getInstance().putPreferencesVal("cityId", resultDataBean.getCityId());
                                    SuningSP.getInstance().putPreferencesVal("provName", resultDataBean.getProvName());
                                    SuningSP.getInstance().putPreferencesVal("cityName", resultDataBean.getCityName());
                                    SuningSP.getInstance().putPreferencesVal("districtName", resultDataBean.getDistrictName());

                                    // The flag is saved before gotoMain, so it is already stored
                                    // when this screen is left.
                                    AuthorityManager.saveGrayUpdateFlag(resultDataBean.getGrayUpdateFlag());
                                    //绑定成功后，进入首页
                                    gotoMain();

                                }
                            }
                        } else {
                            StatisticsToolsUtil.bizCustomData(task);
                        }
                    }
                } else {
                    StatisticsToolsUtil.bizCustomData(task);
                }

                break;
            default:
                break;
        }

    }

    /**
     * Calls login() on the YunXinDepend singleton, opens MainActivity3 and finishes this activity;
     * finish leads to onDestroy, whose endRun stops both loops so no new polls are posted.
     */
    public void gotoMain() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31198, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // 云信登录
        YunXinDepend.getInstance().login();
        Intent intent = new Intent(this, MainActivity3.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onBackKeyPressed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31199, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Back on this screen calls the application's exit() instead of the default handling, and
        // returning true marks the key as consumed.
        SuningApplication.getInstance().exit();
        return true;
    }

    @Override
    public String getPagerStatistics() {
        // Unlike the other methods, this one has no PatchProxy guard and returns the same fixed
        // page descriptor on every call.
        return "pageid:lsyhj101_pgcate:10009_pgtitle:\u626B\u7801\u6388\u6743\u9875_lsyshopid";
    }

    /**
     * 开始循环
     */
    public void startRun() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31200, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both loops start with delay 0, so their first requests go out on the next pass of the
        // message loop rather than inside toInit. Worked schedule: bind status is sent at 0, 3, 6
        // … 57 seconds, 20 requests in the first minute, while the time request is sent at 0 and
        // next at 60 seconds.
        handler.postDelayed(timeRunnable, 0);
        handler.postDelayed(bindRunnable, 0);
    }

    /**
     * 结束循环
     */
    public void endRun() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31201, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dropping the pending posts ends both chains, because each runnable schedules its next
        // pass only from inside its own run().
        handler.removeCallbacks(timeRunnable);
        handler.removeCallbacks(bindRunnable);
    }

    /**
     * Null until initDeviceId runs in toInit; startRun is called only after that, so both loops
     * see the value.
     */
    private String deviceId;

    /**
     * 实现循环请求二维码接口
     */
    private Runnable timeRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31205, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The same task instance is reused on every pass; id 1001 routes the reply to the QR
            // branch of onNetResult.
            queryTimeTask.setId(1001);
            queryTimeTask.setLoadingType(0);
            executeNetTask(queryTimeTask);
            //60秒一次
            handler.postDelayed(this, 60000);
        }
    };

    /**
     * 实现循环请求查询绑定状态接口
     */
    private Runnable bindRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31206, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The device id is set on every pass, and the id 1004 routes the reply to the bind
            // branch of onNetResult. The next pass is posted 3 seconds after this one runs,
            // whether or not the reply has arrived.
            queryBindStatusTask.setDeviceId(deviceId);
            queryBindStatusTask.setId(1004);
            queryBindStatusTask.setLoadingType(0);
            executeNetTask(queryBindStatusTask);
            //3秒一次
            handler.postDelayed(this, 3000);
        }
    };

    /**
     * @description 设置焦点效果
     */
    public void setFocus(View focusView) {
        if (PatchProxy.proxy(new Object[]{focusView}, this, changeQuickRedirect, false, 31202, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call replaces the view's focus listener. On gaining focus the view is passed to
        // onMoveFocusNoBorder with scale 1.0 and a translate of 30; losing focus does nothing.
        focusView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public void onFocusChange(View view, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31210, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasFocus) {
                    onMoveFocusNoBorder(view, 1.0f, 30f);
                }
            }
        });
    }

    /**
     * @description 设置焦点效果
     */
    public void onMoveFocusNoBorder(View view, float focusScale, float translate) {
        if (PatchProxy.proxy(new Object[]{view, new Float(focusScale), new Float(translate)}, this, changeQuickRedirect, false, 31203, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Acts only once getFocusBorder has built mFocusBorder and does nothing before that. The
        // border width is set to 0 before onFocus, and the same scale is passed for both axes.
        FocusBorder border = this.mFocusBorder;
        if (border != null) {
            border.changeBorderWidth(0);
            this.mFocusBorder.onFocus(view, FocusBorder.OptionsFactory.get(focusScale, focusScale, translate));
        }
    }

    /**
     * @description 获取焦点边框
     */
    public FocusBorder getFocusBorder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31204, new Class[0], FocusBorder.class);
        if (proxy.isSupported) {
            return (FocusBorder) proxy.result;
        }
        // Built on the first call and cached in mFocusBorder, so later calls return the same
        // instance, which onMoveFocusNoBorder then uses.
        if (null == mFocusBorder) {
            mFocusBorder = new FocusBorder.Builder()
                    .asColor()
                    .borderColor(getResources().getColor(R.color.pub_color_FF6600))
                    .borderWidth(1, 1f)
                    .shadowColor(getResources().getColor(R.color.public_color_FF9900))
                    .shadowWidth(1, 9f)
                    .build(this);
        }
        return mFocusBorder;
    }
}

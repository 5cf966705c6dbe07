/*
 * Startup screen that shows a logo, takes the user through permission notices, then sends them to
 * the main screen or the login screen. onCreate picks one of two notice dialogs using preference
 * flags, and each path ends in start(). start() runs setup and then either goes straight to login
 * when offline or sends a bind-status query for this device. onNetResult opens the main screen
 * only when that query returns a store code, and takes every other outcome to login. The class
 * also lazily builds one shared FocusBorder that its focus-moving methods reuse.
 */
package com.mivaro.mobile.supperguide.base.splash.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.meituan.robust.PatchExecutor;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.base.focus.FocusBorder;
import com.mivaro.mobile.supperguide.base.upgrade.robust.PatchManipulateImp;
import com.mivaro.mobile.supperguide.base.upgrade.robust.RobustCallBackSample;
import com.mivaro.mobile.supperguide.base.upgrade.utils.ApkUtil;
import com.mivaro.mobile.supperguide.common.authority.AuthorityManager;
import com.mivaro.mobile.supperguide.common.utils.DeviceUtils;
import com.mivaro.mobile.supperguide.common.utils.FileSystemManager;
import com.mivaro.mobile.supperguide.common.utils.FileUtil;
import com.mivaro.mobile.supperguide.common.utils.FilesUtils;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.NetConnectionUtils;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;
import com.mivaro.mobile.supperguide.homepage.MainActivity3;
import com.mivaro.mobile.supperguide.login.bean.BindStatusBean;
import com.mivaro.mobile.supperguide.login.task.QueryBindStatusTask;
import com.mivaro.mobile.supperguide.login.ui.LoginActivity;
import com.mivaro.mobile.supperguide.oum.MSTGetOUMTask;
import com.mivaro.mobile.supperguide.oum.MSTOUMData;
import com.mivaro.mobile.supperguide.oum.MSTOUMResp;
import com.mivaro.mobile.yunxin.depend.impl.YunXinDepend;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 开机页面
 */
public class InitialActivity extends SuningActivity  {
    /**
     * Request code for the storage permission request; onRequestPermissionsResult acts only on
     * this code.
     */
    public static final int PERMISSION_WRITE_EXTERNAL_STORAGE = 32;
    public static final int PERMISSION_CALL_PHONE = 33;
    private FocusBorder mFocusBorder;

    /**
     * Set in start() and then read by doPSCLogin, so start() must run before the bind query is
     * built.
     */
    private String deviceId;
    private static final String PERMISSION_DIALOG_TAG = "permission_dialog_v1";
    /**
     * Tag for the second notice dialog; onKeyDown finds the dialog again by this tag.
     */
    private static final String PERMISSION_DIALOG_V2_TAG = "permission_dialog_v2";
    /**
     * Both preference flags default to true, so on a first launch both notices are pending until
     * their handlers write false.
     */
    private static final String KEY_SHOULD_SHOW_PERMISSION_DIALOG = "KEY_SHOULD_SHOW_PERMISSION_DIALOG";
    private static final String KEY_SHOULD_SHOW_CUSTOM_PERMISSION_DIALOG = "KEY_SHOULD_SHOW_CUSTOM_PERMISSION_DIALOG";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial);
        ImageView iv = (ImageView) findViewById(R.id.logo_iv);

        // Prefers a custom logo file whose path is kept in preferences, and uses the bundled image
        // when the path is empty or the file is gone; any exception is printed and the splash
        // screen carries on.
        try {
            String filePath = SuningSP.getInstance().getPreferencesVal("CUSTOM_FLASH_LOGO_FILE_PATH", "");
            if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                Glide.with(this).load(new File(filePath)).into(iv);
            } else {
                iv.setImageResource(R.mipmap.bg_splash);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String	storeCode = SuningSP.getInstance().getPreferencesVal("store_code", "");
        String	storeName = SuningSP.getInstance().getPreferencesVal("store_name", "");
        // Statistics login happens only when both store code and name were saved by an earlier
        // successful bind query.
        if(!TextUtils.isEmpty(storeCode) && !TextUtils.isEmpty(storeName)){
            Bundle	bundle = new Bundle();
            bundle.putString("storeCode", storeCode);
            bundle.putString("storeName", storeName);
            StatisticsTools.login(bundle);
        }
        // The first notice takes priority; checkPermissionAgain is reached only after that notice
        // has been dismissed on some earlier launch.
        if (shouldShowPermissionDialog()){
            showPermissionDialog();
        }else {
            checkPermissionAgain();
        }
    }

    private void checkPermissionAgain() {
        // The flag is cleared only in onSure, so choosing cancel shows this notice again on the
        // next launch.
        boolean shouldShowCustomPermissionDialog = SuningSP.getInstance().getPreferencesVal(KEY_SHOULD_SHOW_CUSTOM_PERMISSION_DIALOG, true);
        if(shouldShowCustomPermissionDialog){
            PermissionNoticeDialogV2 fragment = new PermissionNoticeDialogV2();
            fragment.setCancelable(false);
            fragment.setCallBack(new PermissionNoticeDialogV2.CallBack() {
                @Override
                public void onCancel() {
                    // Cancel skips the permission request and runs startup without storage access.
                    start();
                }

                @Override
                public void onSure() {
                    SuningSP.getInstance().putPreferencesVal(KEY_SHOULD_SHOW_CUSTOM_PERMISSION_DIALOG, false);
                    requestPermissionOrNot();
                }
            });
            fragment.show(getSupportFragmentManager(),PERMISSION_DIALOG_V2_TAG);
        }else {
            requestPermissionOrNot();
        }
    }

    private void requestPermissionOrNot(){
        // Only write access is checked; if it is already granted, no request is made.
        if (checkPermission()) {
            start();
        } else {
            requestPermission();
        }
    }

    private void requestPermission(){
        // The request asks for both read and write storage access under one request code; its
        // result arrives in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_WRITE_EXTERNAL_STORAGE);
    }

    private boolean shouldShowPermissionDialog() {
        return SuningSP.getInstance().getPreferencesVal(KEY_SHOULD_SHOW_PERMISSION_DIALOG, true);
    }

    private void showPermissionDialog() {
        PermissionNoticeDialog fragment = new PermissionNoticeDialog();
        fragment.setCancelable(false);
        // The flag is cleared on any dismissal, so whichever button the user chooses, this notice
        // is shown at most once.
        fragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SuningSP.getInstance().putPreferencesVal(KEY_SHOULD_SHOW_PERMISSION_DIALOG, false);
            }
        });
        fragment.setCallback(new PermissionNoticeDialog.Callback() {
            @Override
            public void onRequestPermission() {
                requestPermission();
            }

            @Override
            public void onIgnore() {
                start();
            }
        });
        fragment.show(getSupportFragmentManager(),PERMISSION_DIALOG_TAG);
    }

    /**
     * Common endpoint of every permission path: records the device id, creates the cache directory
     * and applies a pending patch before choosing between offline login and the online bind query.
     */
    private void start(){
        deviceId = DeviceUtils.getDeviceId();
        setCrashEnv();
        FilesUtils.createCacheDir();
        initHoxFix();

        // Without a network the bind query cannot run, so the user goes straight to the login
        // screen.
        if (!NetConnectionUtils.isNetworkConnected(InitialActivity.this)) {
            //未连接网络
            toLoginPage();
        } else {
            doPSCLogin();
        }
    }

    /**
     * Applies a downloaded patch only when its recorded version is higher than the installed
     * version code, e.g. installed 120 and patch 121 starts the PatchExecutor, while 120 or lower
     * does nothing.
     */
    private void initHoxFix(){
        int pathVersionCode;
        try {
            String path = FileSystemManager.getHoxFixPath(this);
            // A missing or non-numeric patch version throws, and the empty catch below lets
            // startup continue without patching.
            pathVersionCode = Integer.parseInt(FileUtil.getLocalPatchVersion(this,path));
            int curVersionCode = ApkUtil.getVersionCode(this);
            if(curVersionCode < pathVersionCode){
                PatchExecutor mPatchManipulateImp = new PatchExecutor(getApplicationContext(), new PatchManipulateImp(), new RobustCallBackSample());
                mPatchManipulateImp.start();
            }
        }catch (Exception e){

        }
    }

    public void requestDefaultFocus() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Forwards key events to the second notice dialog while it is attached; if the dialog
        // handles a key, the activity's default handling is skipped.
        PermissionNoticeDialogV2 permissionNoticeDialogV2 = (PermissionNoticeDialogV2) getSupportFragmentManager().findFragmentByTag(PERMISSION_DIALOG_V2_TAG);
        if(permissionNoticeDialogV2!=null && permissionNoticeDialogV2.isAdded()){
            boolean flag = permissionNoticeDialogV2.onKeyDown(keyCode,event);
            if(flag) return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Finishing here removes the splash screen from the back stack, so Back from login does not
     * return to it.
     */
    private void toLoginPage() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Crash上报环境
     */
    private void setCrashEnv() {
    }

    /**
     * Id 1004 is how onNetResult tells this task's reply apart; the reply arrives there, not here.
     */
    private void doPSCLogin() {
        QueryBindStatusTask task = new QueryBindStatusTask(deviceId);
        task.setId(1004);
        task.setLoadingType(0);
        executeNetTask(task);

    }

    /**
     * Saves the returned version number whenever data is present, but saves the copywriting list
     * only when it is non-empty, so an empty reply leaves earlier stored entries as they were.
     */
    private void queryOUMData() {
        MSTGetOUMTask mstoumTask = new MSTGetOUMTask();
        mstoumTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
                if (suningNetResult.isSuccess()) {
                    if (suningNetResult.getData() != null) {
                        MSTOUMResp oumResp = (MSTOUMResp) suningNetResult.getData();
                        if (oumResp != null && oumResp.getData() != null) {
                            MSTOUMData data = oumResp.getData();
                            //存储OUM版本
                            AuthorityManager.saveOUMVersionNo(data.getVersionNo());
                            if (GeneralUtils.isNotNullOrZeroSize(data.getCopywritingVOs())) {
                                //存储OUM数据
                                AuthorityManager.saveOUMData(data.getCopywritingVOs());
                            }

                        }
                    }
                }
            }
        });
        mstoumTask.execute();
    }


    /**
     * Function read text from stream
     *
     * @param inputStream
     *                   source stream
     * @return String result[=may be empty]
     */
    private String readTextFromFile(InputStream inputStream) throws Exception {
        InputStreamReader inputreader = new InputStreamReader(inputStream);
        BufferedReader buffreader = new BufferedReader(inputreader);
        String line = "";
        StringBuffer sb = new StringBuffer("");
        while ((line = buffreader.readLine()) != null) {
            sb.append(line);
            sb.append("\n");
        }
        return sb.toString();
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        super.onNetResult(task, result);
        // The loading view is hidden before any check, so even a null result clears it.
        hideLoadingView();
        if (result == null) {
            return;
        }

        // Only the bind-status reply is handled; results of any other task id fall through with no
        // action.
        if (task.getId() == 1004) {
            //psc 查询是否绑定
            if (result.isSuccess()) {
                if (result.getData() != null) {
                    BindStatusBean bindStatusBean = (BindStatusBean) result.getData();
                    // Only the code "000000" counts as a valid reply; any other code, a null
                    // payload or a failed request records the task through bizCustomData and opens
                    // the login screen.
                    if ("000000".equals(bindStatusBean.getCode())) {
                        //查询正常
                        if (bindStatusBean.getData() != null) {
                            BindStatusBean.ResultDataBean dataBean = bindStatusBean.getData();
                            String storeCode = dataBean.getStoreCode();
                            Bundle	bundle = new Bundle();
                            if(!TextUtils.isEmpty(storeCode)){
                                bundle.putString("storeCode", storeCode);
                                SuningSP.getInstance().putPreferencesVal("store_code", storeCode);
                                // gotoMain starts the next screen and finishes this one, but the
                                // method keeps running, so the store name, region fields and gray
                                // update flag below are still saved.
                                gotoMain();
                            }else{
                                //没有门店code
                                toLoginPage();
                            }
                            if(!TextUtils.isEmpty(dataBean.getStoreName())){
                                String storeName = dataBean.getStoreName();
                                bundle.putString("storeName", storeName);
                                SuningSP.getInstance().putPreferencesVal("store_name", dataBean.getStoreName());
                            }

                            SuningSP.getInstance().putPreferencesVal("provId",dataBean.getProvId());
                            SuningSP.getInstance().putPreferencesVal("townId",dataBean.getTownId());
                            SuningSP.getInstance().putPreferencesVal("districtId",dataBean.getDistrictId());
                            SuningSP.getInstance().putPreferencesVal("cityId",dataBean.getCityId());
                            SuningSP.getInstance().putPreferencesVal("provName",dataBean.getProvName());
                            SuningSP.getInstance().putPreferencesVal("cityName",dataBean.getCityName());
                            SuningSP.getInstance().putPreferencesVal("districtName",dataBean.getDistrictName());
                            //存储灰度升级标志
                            AuthorityManager.saveGrayUpdateFlag(dataBean.getGrayUpdateFlag());
                        } else {
                            StatisticsToolsUtil.bizCustomData(task);
                            toLoginPage();
                        }

                    } else {
                        StatisticsToolsUtil.bizCustomData(task);
                        //失败
                        toLoginPage();
                    }
                } else {
                    StatisticsToolsUtil.bizCustomData(task);
                    toLoginPage();
                }
            } else {
                StatisticsToolsUtil.bizCustomData(task);
                toLoginPage();
            }
        }
    }

    /**
     * Logs in through YunXinDepend before opening the main screen, then finishes the splash screen
     * so Back does not return to it.
     */
    public void gotoMain() {
        YunXinDepend.getInstance().login();

        Intent intent = new Intent(InitialActivity.this, MainActivity3.class);
        InitialActivity.this.startActivity(intent);
        InitialActivity.this.finish();
    }

    /**
     * Checks only write access, even though requestPermission also asks for read access.
     */
    private boolean checkPermission() {
        //是否已有存储写权限
        return ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Startup continues whether or not the user granted the permission; grantResults is not
        // checked.
        if (PERMISSION_WRITE_EXTERNAL_STORAGE == requestCode) {
            start();
        }
    }

    @Override
    public String getPagerStatistics() {
        return "pageid:a3dp3CAaaA_pgcate:10009_pgtitle:初始化页面_lsyshopid";
    }

    /**
     * Built on first use with the same color for border and shadow, then kept in mStartBorder and
     * shared by all the focus methods below.
     */
    public FocusBorder getFocusBorder(){
        if(mFocusBorder == null){
            mFocusBorder = new FocusBorder.Builder().asColor()
                    .borderColor(getResources().getColor(R.color.public_color_FF9900))
                    .borderWidth(1,2)
                    .shadowColor(getResources().getColor(R.color.public_color_FF9900))
                    .shadowWidth(1,18)
                    .build(this);
        }
        return mFocusBorder;
    }

    /**
     * Uses one scale value for both parameters, giving a uniform scale around the focused view.
     */
    public void onMoveFocusBorder(View view, float scaleFrame) {
        if(mFocusBorder == null){
            mFocusBorder = getFocusBorder();
        }
        if(mFocusBorder != null){
            mFocusBorder.onFocus(view,FocusBorder.OptionsFactory.get(scaleFrame,scaleFrame));
        }
    }

    public void onMoveFocusBorder(View view, float scaleXFrame, float scaleYFrame) {
        if(mFocusBorder == null){
            mFocusBorder = getFocusBorder();
        }
        if(mFocusBorder != null){
            mFocusBorder.onFocus(view,FocusBorder.OptionsFactory.get(scaleXFrame,scaleXFrame,scaleYFrame));
        }
    }

    /**
     * Sets the border width to zero on the shared instance before focusing, so the view is scaled
     * without a visible border.
     */
    public void onMoveFocusNoBorder(View view,float scaleXFrame, float scaleYFrame) {
        if(mFocusBorder == null){
            mFocusBorder = getFocusBorder();
        }
        if(mFocusBorder != null){
            mFocusBorder.changeBorderWidth(0);
            mFocusBorder.onFocus(view,FocusBorder.OptionsFactory.get(scaleXFrame,scaleXFrame,scaleYFrame));
        }
    }

    /**
     * Only hides the border; the instance is kept and reused by later focus calls.
     */
    public void  onDeleteFocusBorder(){
        if (mFocusBorder != null){
            mFocusBorder.setVisible(false);
        }
    }

}

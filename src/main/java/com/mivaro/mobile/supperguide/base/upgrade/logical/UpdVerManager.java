/*
 * Drives the in-app upgrade for one activity. checkVersionUpdate first requires the gray-update
 * flag to be "1" or "0", then sends a version query whose reply arrives in onResult. A good reply
 * goes to updateVersion, which reports through the optional UpdCallback and may show an update
 * dialog. The same reply goes to hotfix, which empties the patch folder, downloads a patch jar and
 * may start the patch executor. Confirming the dialog stores the download URL and the expected
 * signature, then downloads the APK to one fixed path; downloadResult sends that file to a
 * signature check, and checkResult sets file modes and opens the system installer. Most methods
 * first offer the call to PatchProxy, which can replace the body with patched code.
 */
package com.mivaro.mobile.supperguide.base.upgrade.logical;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchExecutor;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.snsdk.util.SuningToast;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.SuningApplication;
import com.mivaro.mobile.supperguide.base.upgrade.interfaces.CheckFileResult;
import com.mivaro.mobile.supperguide.base.upgrade.interfaces.DownCallback;
import com.mivaro.mobile.supperguide.base.upgrade.model.AppUpdateInfo;
import com.mivaro.mobile.supperguide.base.upgrade.robust.PatchManipulateImp;
import com.mivaro.mobile.supperguide.base.upgrade.robust.RobustCallBackSample;
import com.mivaro.mobile.supperguide.base.upgrade.task.CheckFileAsyncTask;
import com.mivaro.mobile.supperguide.base.upgrade.task.DownLoadTask;
import com.mivaro.mobile.supperguide.base.upgrade.task.HotfixDownLoadTask;
import com.mivaro.mobile.supperguide.base.upgrade.task.UpdVersionTask;
import com.mivaro.mobile.supperguide.base.upgrade.utils.ApkUtil;
import com.mivaro.mobile.supperguide.base.upgrade.view.UpdVersionDialog;
import com.mivaro.mobile.supperguide.common.authority.AuthorityManager;
import com.mivaro.mobile.supperguide.common.utils.FileSystemManager;
import com.mivaro.mobile.supperguide.common.utils.FileUtil;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class UpdVerManager implements SuningNetTask.OnResultListener, DownCallback, CheckFileResult {

    /**
     * Static, so it is shared by all instances. While it is null, each PatchProxy guard below is
     * skipped and the plain method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static String TAG = UpdVerManager.class.getSimpleName();
    /**
     * The activity used for strings, toasts, the dialog, file paths, the finishing check in
     * onResult and starting the installer.
     */
    private SuningActivity mContext;
    /**
     * 版本查询任务ID
     */
    private static final int QUERY_SWITCH_VERSION_ID = 1;

    /**
     * Set together with mHopeSign by updDownloadParams when the user confirms the dialog.
     * startDownload reads the URL and startCheckFile reads the signature, so both stay null until
     * a confirmation.
     */
    private String mDownLoadUrl ;

    private String mHopeSign ;

    /**
     * 版本返回结果类型
     */
    private static final String[] SWITCHTYPE = {"0", "1", "2"};

    /**
     * True by default. When false, a reply of switch type "0" shows an already-newest toast and
     * stores false under newFlag.
     */
    private boolean isAutoUpdate = true;
    /**
     * Set by showUpdateDialog. When it is true, a failed download in downloadResult exits the app.
     */
    private boolean mForcedUpdate = false;
    /**
     * Null with the one-argument constructor, in which case callback reports nothing.
     */
    private UpdCallback mUpdCallback;

    /**
     * Receives true once a valid update reply has been handled, and false when the flag, the
     * request or the reply is rejected.
     */
    public interface UpdCallback{
        public void onUpdResult(boolean result);
    }

    /**
     * Leaves isAutoUpdate true and registers no callback.
     */
    public UpdVerManager(SuningActivity context) {
        mContext = context;
    }

    public UpdVerManager(SuningActivity context, boolean isAuto, UpdCallback callback) {
        mContext = context;
        isAutoUpdate = isAuto;
        mUpdCallback = callback;
    }

    /**
     * 处理升级
     * @param appUpdateInfo 升级信息
     */
    private void updateVersion(AppUpdateInfo appUpdateInfo) {
        // When changeQuickRedirect is set and PatchProxy.isSupport reports a patch for this
        // method, the patched code runs through accessDispatchVoid and the body is skipped. Each
        // guard in this class has this shape with its own fixed id; methods that return a value
        // return whatever accessDispatchObject gives.
        if (changeQuickRedirect != null && PatchProxy.isSupport(
                new Object[]{appUpdateInfo}, this, changeQuickRedirect, false, 25197,
                new Class[]{AppUpdateInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{appUpdateInfo}, this, changeQuickRedirect, false, 25197,
                    new Class[]{AppUpdateInfo.class}, Void.TYPE);
            return;
        }

        SuningLog.e(TAG, " " + appUpdateInfo);
        // A missing reply or missing data reports failure and shows nothing.
        if (appUpdateInfo == null || appUpdateInfo.getData() == null) {
            callback(false);
            return;
        }

        String eesourceaddrall = appUpdateInfo.getData().getResourceaddrall();
        // The reply needs a non-empty download address and a code of "1"; otherwise failure is
        // reported and no dialog is shown.
        if (TextUtils.isEmpty(eesourceaddrall) || !"1".equals(appUpdateInfo.getCode())) {
            callback(false);
            return;
        }

        String switchType = appUpdateInfo.getData().getSwitchtype();

        String remark = appUpdateInfo.getData().getRemark();

        String hopeSign = appUpdateInfo.getData().getSign();
        String version = appUpdateInfo.getData().getPackversion();

        // Type "0" means no update, and types "1" and "2" open the dialog. Any other value shows
        // nothing but still reaches callback(true). For example, switchType "2" opens the dialog
        // as a forced update.
        if (SWITCHTYPE[0].equals(switchType)) {
            //不需要更新
            if (!isAutoUpdate) {
                // Runs only when isAutoUpdate is false, so the default instance stays silent when
                // the app is already up to date.
                ToastUtil.showMessage(mContext, R.string.act_update_aleady_newest);
                SuningSP.getInstance().putPreferencesVal("newFlag", false);
            }
        } else if (SWITCHTYPE[1].equals(switchType) || SWITCHTYPE[2].equals(switchType)) {
           showUpdateDialog(eesourceaddrall, remark, switchType, hopeSign, version);
        }

        // Reached for every switch type, so true means the reply was valid, not that an update was
        // installed.
        callback(true);
    }

    private void callback(boolean success){
        // The boolean argument is handed to the patch as a Byte of 1 or 0.
        if (changeQuickRedirect != null && PatchProxy.isSupport(
                new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25198,
                new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25198,
                    new Class[]{boolean.class}, Void.TYPE);
            return;
        }

        // With no callback registered, the result is dropped.
        if (mUpdCallback != null) {
            mUpdCallback.onUpdResult(success);
        }
    }

    private void showUpdateDialog(final String downloadUrl, String remark, String switchType, final String hopeSign, final String version) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(
                new Object[]{downloadUrl, remark, switchType, hopeSign, version}, this, changeQuickRedirect, false, 25199,
                new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{downloadUrl, remark, switchType, hopeSign, version}, this, changeQuickRedirect, false, 25199,
                    new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE);
            return;
        }

        //获取按钮回调方法
        View.OnClickListener cancleListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 25214, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 25214, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                if(!checkNetwork()){
                    SuningToast.showMessage(mContext,R.string.network_withoutnet);
                    return;
                }
                updDownloadParams(downloadUrl, hopeSign);
                startDownload();
            }
        };

        //判断更新方式(0:不需要更新; 1:可以忽略更新;2:强制更新)
        boolean isForcedUpdate = false;
        String cancleUpd = mContext.getString(R.string.app_dialog_confirm);
        String btnD = mContext.getString(R.string.app_dialog_cancel);
        if (SWITCHTYPE[2].equals(switchType)) {
            //强制更新
            isForcedUpdate = true;
            cancleUpd = mContext.getString(R.string.app_update);
            btnD = mContext.getString(R.string.setting_logon_out_app);
            //按钮回调方法
            cancleListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 25215, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 25215, new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    SuningApplication.getInstance().exit();
                }
            };
        }
        // Kept for downloadResult, which exits the app after a failed download when this is true.
        mForcedUpdate = isForcedUpdate;
        //显示弹框
        final UpdVersionDialog updVersionDialog = new UpdVersionDialog(mContext);
        // The listener passed here handles the dialog's update action. It checks the network
        // before it changes any state.
        updVersionDialog.showTheDialog(isForcedUpdate, version, remark, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 25216, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 25216, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Without an active network, the toast appears, nothing is stored and the dialog
                // stays open.
                if(!checkNetwork()){
                    SuningToast.showMessage(mContext,R.string.network_withoutnet);
                    return;
                }
                SuningSP.getInstance().putPreferencesVal("is_first_enter_in_app2", false);
                // The URL and signature must be stored first, because startDownload reads
                // mDownLoadUrl at once and the later file check reads mHopeSign.
                updDownloadParams(downloadUrl, hopeSign);
                startDownload();

                // Dismissed only after the download task has started, so a failed network check
                // leaves the dialog up.
                updVersionDialog.dismiss();
            }
        });
    }

    /**
     * Both values are overwritten on each confirmation, so the last confirmed pair is the one that
     * is downloaded and checked.
     */
    private void updDownloadParams(String downloadUrl, String hopeSign){
        mDownLoadUrl = downloadUrl ;
        mHopeSign = hopeSign ;
    }

    /**
     * Entry point of the upgrade flow. The reply arrives asynchronously in onResult, with this
     * object as the listener.
     */
    public void checkVersionUpdate() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(
                new Object[]{}, this, changeQuickRedirect, false, 25200,
                new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{}, this, changeQuickRedirect, false, 25200,
                    new Class[]{}, Void.TYPE);
            return;
        }

        String updateFlag = AuthorityManager.getGrayUpdateFlag();
        // Only flags "1" and "0" continue. Null or any other value reports failure without sending
        // a request.
        if (!"1".equals(updateFlag) && !"0".equals(updateFlag)) {
            callback(false);
            return ;
        }

        UpdVersionTask suningNetTask = new UpdVersionTask();
        int versionCode = ApkUtil.getVersionCode(mContext);
        String versionName = ApkUtil.getVersionName(mContext);
        String deviceSystemVersion = SuningApplication.getInstance().getSGDeviceInfoService().getOsVersion();
        // The locally stored patch version is sent along with the app's version code, version name
        // and OS version.
        String patchVersion = FileUtil.getLocalPatchVersion(mContext,FileSystemManager.getHoxFixPath(mContext));
        suningNetTask.setParams(versionCode, versionName,deviceSystemVersion, patchVersion);
        // The fixed id lets onResult pick out this query's reply and ignore other tasks.
        suningNetTask.setId(QUERY_SWITCH_VERSION_ID);
        suningNetTask.setOnResultListener(this);
        suningNetTask.execute();
    }


    @Override
    public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(
                new Object[]{suningNetTask, suningNetResult}, this, changeQuickRedirect, false, 25201,
                new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{suningNetTask, suningNetResult}, this, changeQuickRedirect, false, 25201,
                    new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE);
            return;
        }

        // Returns silently, with no callback, when either argument is null or the activity is
        // finishing.
        if (suningNetTask == null || suningNetResult == null || mContext.isFinishing()) {
            return;
        }

        if (QUERY_SWITCH_VERSION_ID == suningNetTask.getId()) {
            if (suningNetResult.isSuccess()) {
                // The cast expects the task's data to be an AppUpdateInfo.
                AppUpdateInfo appUpdateInfo = (AppUpdateInfo) suningNetResult.getData();
                updateVersion(appUpdateInfo);
                // Runs after updateVersion whatever the update outcome was. It returns early when
                // the reply has no hotfix address.
                hotfix(appUpdateInfo);
            } else {
                callback(false);
            }
        }
    }

    private void hotfix(AppUpdateInfo appUpdateInfo){
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{appUpdateInfo}, this, changeQuickRedirect, false, 25202, new Class[]{AppUpdateInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{appUpdateInfo}, this, changeQuickRedirect, false, 25202, new Class[]{AppUpdateInfo.class}, Void.TYPE);
            return;
        }

        // Needs non-null data, non-null hotfix data and a non-empty file address; otherwise no
        // file is touched.
        if (appUpdateInfo == null || appUpdateInfo.getData() == null || appUpdateInfo.getData().getHotfixData() == null ||
                !GeneralUtils.isNotNullOrZeroLenght(appUpdateInfo.getData().getHotfixData().getFileaddr())) {
            return;
        }

        // The patch folder is emptied before each hotfix download starts.
        FileUtil.delAllFile(FileSystemManager.getHoxFixPath(mContext));
        // The target file name comes from getHoxfixFile, and the task is given the same address to
        // download from.
        HotfixDownLoadTask downLoadTask = new HotfixDownLoadTask(mContext, getHoxfixFile(appUpdateInfo.getData().getHotfixData().getFileaddr()), appUpdateInfo.getData().getHotfixData().getFileaddr());
        downLoadTask.setDownCallback(new DownCallback() {
            @Override
            public void downloadResult(boolean result) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25217, new Class[]{boolean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25217, new Class[]{boolean.class}, Void.TYPE);
                    return;
                }
                // Any exception, such as a version string that Integer.parseInt rejects, is caught
                // and ignored, so no patch is started.
                try {
                    // The patch version read back from the folder must exceed the app's version
                    // code. For example, with version code 30, patch version 31 starts the
                    // executor, while patch version 30 does not.
                    int newestVer = Integer.parseInt(FileUtil.getLocalPatchVersion(mContext, FileSystemManager.getHoxFixPath(mContext)));
                    if (ApkUtil.getVersionCode(mContext) < newestVer) {
                        (new PatchExecutor(mContext, new PatchManipulateImp(), new RobustCallBackSample())).start();
                    }
                } catch (Exception e) {

                }
            }
        });
        downLoadTask.execute();
    }

    /**
     * Builds the patch folder path plus "patch_<version>.jar", where the version comes from
     * FileUtil.getPatchVersion on the address. For example, version "31" gives "patch_31.jar". The
     * folder path is joined without a separator, so it must already end with one.
     */
    private File getHoxfixFile(String fileaddr){
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fileaddr}, this, changeQuickRedirect, false, 25203, new Class[]{String.class}, File.class)) {
            return (File) PatchProxy.accessDispatchObject(new Object[]{fileaddr}, this, changeQuickRedirect, false, 25203, new Class[]{String.class}, File.class);
        }

        File returnFile;
        returnFile = new File(FileSystemManager.getHoxFixPath(mContext) + "patch_" + FileUtil.getPatchVersion(mContext, fileaddr) + ".jar");
        return returnFile;
    }

    /**
     * Download, check and install all use this one fixed APK path, so each step works on the file
     * the step before it wrote.
     */
    private File getFile() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 25204, new Class[0], File.class)) {
            return (File) PatchProxy.accessDispatchObject(new Object[0], this, changeQuickRedirect, false, 25204, new Class[0], File.class);
        }

        String versionUpdatePath = FileSystemManager.getVersionUpdatePath(mContext);
        File returnFile = new File(versionUpdatePath + "suning_supperguide.apk");
        return returnFile;
    }

    private void install(Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 25205, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, this, changeQuickRedirect, false, 25205, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        File file = getFile();

        // Mode 604 gives the owner read and write access and lets others read the file before the
        // installer opens it.
        String[] cmd = {"chmod", "604", file.getAbsolutePath()};
        exec(cmd);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= 24) {
            Uri apkUri = FileProvider.getUriForFile(context, "com.mivaro.mobile.supperguide.fileprovider", file);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Runs the command and returns its stderr, a newline and then its stdout as one string, which
     * is also logged. As a static method, its guard passes null in place of this and true as the
     * static flag.
     */
    private static String exec(String[] command) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{command}, null, changeQuickRedirect, true, 25206, new Class[]{String[].class}, String.class)) {
            return (String) PatchProxy.accessDispatchObject(new Object[]{command}, null, changeQuickRedirect, true, 25206, new Class[]{String[].class}, String.class);
        }

        // Stays empty if anything throws before reading ends, so on failure the result is "".
        String result = "";
        ProcessBuilder builder = new ProcessBuilder(command);
        Process process = null;
        InputStream errIs = null;
        InputStream inIs = null;
        try {
            int read = -1;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            process = builder.start();
            errIs = process.getErrorStream();
            while ((read = errIs.read()) != -1) {
                baos.write(read);
            }
            baos.write('\n');
            inIs = process.getInputStream();
            while ((read = inIs.read()) != -1) {
                baos.write(read);
            }
            byte[] data = baos.toByteArray();
            // The bytes are decoded with the platform's default charset.
            result = new String(data);
        } catch (IOException e) {
            SuningLog.d(TAG, e.toString());
        } catch (Exception e) {
            SuningLog.d(TAG, e.toString());
        } finally {
            // The streams are closed and the process is destroyed whether or not reading
            // succeeded.
            try {
                if (errIs != null) {
                    errIs.close();
                }
                if (inIs != null) {
                    inIs.close();
                }
            } catch (IOException e) {
                SuningLog.d(TAG, e.toString());
            }
            if (process != null) {
                process.destroy();
            }
        }
        SuningLog.d(TAG, result);
        return result;
    }

    /**
     * 网络是否可用
     */
    public boolean checkNetwork() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(
                new Object[]{}, this, changeQuickRedirect, false, 25207,
                new Class[]{}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatchObject(new Object[]{}, this, changeQuickRedirect, false, 25207,
                    new Class[]{}, Boolean.TYPE);
        }

        // Only tests that active network info exists; it does not check isConnected.
        return (getActiveNetwork(mContext) != null);
    }

    public NetworkInfo getActiveNetwork(Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(
                new Object[]{context}, this, changeQuickRedirect, false, 25208,
                new Class[]{Context.class}, NetworkInfo.class)) {
            return (NetworkInfo) PatchProxy.accessDispatchObject(new Object[]{context}, this, changeQuickRedirect, false, 25208,
                    new Class[]{Context.class}, NetworkInfo.class);
        }

        // A null context or a missing connectivity service gives null, which checkNetwork reads as
        // no network.
        if (context != null) {
            ConnectivityManager mConnMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnMgr != null) {
                NetworkInfo aActiveInfo = mConnMgr.getActiveNetworkInfo(); // 获取网络状态
                return aActiveInfo;
            }
        }
        return null;
    }

    /**
     * 开始下载
     */
    private void startDownload() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(
                new Object[]{}, this, changeQuickRedirect, false, 25209,
                new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{}, this, changeQuickRedirect, false, 25209,
                    new Class[]{}, Void.TYPE);
            return;
        }

        SuningLog.d(TAG, "startDownload() mDownLoadUrl " + mDownLoadUrl);
        // The task writes to the fixed APK path from getFile and reports to downloadResult on this
        // object.
        DownLoadTask downLoadTask = new DownLoadTask(mContext, getFile(), mDownLoadUrl);
        downLoadTask.setDownCallback(this);
        downLoadTask.execute();
    }

    @Override
    public void downloadResult(boolean result) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(
                new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25210,
                new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25210,
                    new Class[]{boolean.class}, Void.TYPE);
            return;
        }

        SuningLog.d(TAG, "downloadResult() result " + result);
        // Success moves on to the signature check. Failure shows a toast and, for a forced update,
        // exits the app.
        if (result) {
            startCheckFile(); //快速升级
        } else {
            //下载失败
            ToastUtil.showMessage(mContext, R.string.download_fail);
            if (mForcedUpdate) {
                SuningApplication.getInstance().exit();
            }
        }
    }

    private void startCheckFile() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(
                new Object[]{}, this, changeQuickRedirect, false, 25211,
                new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{}, this, changeQuickRedirect, false, 25211,
                    new Class[]{}, Void.TYPE);
            return;
        }

        // The check runs on the same file that DownLoadTask wrote.
        File file = getFile();
        if (file == null) {
            return;
        }

        SuningLog.d(TAG, "startCheckFile() mHopeSign " + mHopeSign + " file: " + file.getPath());
        // The file is compared against mHopeSign from the confirmed dialog, and the answer arrives
        // in checkResult.
        CheckFileAsyncTask checkFileAsyncTask = new CheckFileAsyncTask(mContext, file, mHopeSign);
        checkFileAsyncTask.setCheckFileResult(this);
        checkFileAsyncTask.execute(10000);
    }

    @Override
    public void checkResult(boolean result) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(
                new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25212,
                new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25212,
                    new Class[]{boolean.class}, Void.TYPE);
            return;
        }

        SuningLog.d(TAG, "checkResult() result " + result);
        // A file that passes the check has its modes set and the installer opened; a failed check
        // only shows a toast.
        if (result) {
            File file = getFile();
            changeApkFileMode(file);
            install(mContext);
        } else {
            SuningToast.showMessage(mContext, R.string.act_update_download_error_apk);
        }
    }

    private void changeApkFileMode(File file) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(
                new Object[]{file}, this, changeQuickRedirect, false, 25213,
                new Class[]{File.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{file}, this, changeQuickRedirect, false, 25213,
                    new Class[]{File.class}, Void.TYPE);
            return;
        }

        try {
            // The parent folder gets 755 so other apps can enter it, then the APK gets 604 so they
            // can read it. Each process is finished before the next one starts.
            String command = "chmod 755 " + file.getParent();
            Runtime runtime = Runtime.getRuntime();
            finishProcess(runtime.exec(command));

            command = "chmod 604 " + file.getAbsolutePath();
            runtime = Runtime.getRuntime();
            finishProcess(runtime.exec(command));
        } catch (IOException e) {
            // An exec failure skips any chmod still to run and is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Closes all three streams, waits for the process to exit, then destroys it. Any exception is
     * logged, and destroy still runs.
     */
    private static void finishProcess(Process process) {
        try {
            process.getOutputStream().close();
            process.getInputStream().close();
            process.getErrorStream().close();
            process.waitFor();
        } catch (Exception e) {
            SuningLog.d(TAG, e.toString());
        } finally {
            process.destroy();
        }
    }
}

/*
 * Lists four companion apps, where each row launches its app if it is installed or otherwise
 * offers to download and install its APK. On every resume, each row's icon is set to show whether
 * the app is installed, and all rows become clickable again. A tap disables that row, then
 * openOrDownloadApp either starts the package's launch intent or shows a confirm dialog, and every
 * way of leaving that dialog re-enables the rows. Confirming while external storage is mounted
 * shows a progress dialog and streams the file on a background thread into the download directory,
 * then starts the installer. A download that is too small or fails posts message 5376 to
 * DownloadErrorHandler, which shows an error toast.
 */
package com.mivaro.mobile.ebuy.member.myebuy.setting.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.epa.kits.provider.EpaKitsFileProvider;
import com.mivaro.mobile.util.AppUtils;
import com.mivaro.mobile.util.StorageUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 系列App列表：已安装则打开，未安装则下载安装 <br>
 */
public class SuningFamilyActivity extends SuningBaseActivity implements View.OnClickListener {

    /**
     * Status icons, one per app; refreshInstallStatus switches each between a check mark and a
     * download image.
     */
    private ImageView redbabyIcon;
    private ImageView readIcon;
    private ImageView epaIcon;
    private ImageView pptvIcon;

    /**
     * Clickable rows; each is disabled while its tap is being handled, so a quick second tap
     * cannot open a second dialog or launch.
     */
    private View redbabyItem;
    private View readItem;
    private View epaItem;
    private View pptvItem;

    /**
     * Receives error codes from the download thread and shows the toast on the thread that created
     * it.
     */
    private DownloadErrorHandler downloadHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because the findViewById calls there need it.
        setContentView(R.layout.myebuy_activity_suning_family, true);
        setHeaderTitle(R.string.myebuy_pagetitle_suningfamily);
        setHeaderBackVisible(true);
        initViews();
        // Created on the main thread, so the no-argument Handler constructor binds it to the main
        // looper and its toasts run there.
        downloadHandler = new DownloadErrorHandler(this);
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("null/null");
        getPageStatisticsData().setLayer4(getString(R.string.myebuy_layer4_myebuy_suning_family));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checking on every resume picks up apps installed or removed while this screen was
        // hidden. Re-enabling the rows here also covers the launch path, which never re-enables
        // its own row.
        refreshInstallStatus();
        resetItemClickable();
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.myebuy_page_suningfamily);
    }

    /**
     * 刷新App安装状态
     */
    private void refreshInstallStatus() {
        // Each package is checked on its own; these package names must match the ones passed in
        // onClick, or the icon and the tap behaviour disagree.
        if (AppUtils.isAppInstalled(this, "com.redbaby")) {
            redbabyIcon.setImageResource(R.drawable.checkbox_selected);
        } else {
            redbabyIcon.setImageResource(R.drawable.suning_home_download);
        }
        if (AppUtils.isAppInstalled(this, "com.mivaro.mobile.subook")) {
            readIcon.setImageResource(R.drawable.checkbox_selected);
        } else {
            readIcon.setImageResource(R.drawable.suning_home_download);
        }
        if (AppUtils.isAppInstalled(this, "com.mivaro.mobile.epa")) {
            epaIcon.setImageResource(R.drawable.checkbox_selected);
        } else {
            epaIcon.setImageResource(R.drawable.suning_home_download);
        }
        if (AppUtils.isAppInstalled(this, "com.zalnera.androidphone")) {
            pptvIcon.setImageResource(R.drawable.checkbox_selected);
        } else {
            pptvIcon.setImageResource(R.drawable.suning_home_download);
        }
    }

    private void initViews() {
        redbabyIcon = (ImageView) findViewById(R.id.icon_download_suning_redbaby);
        readIcon = (ImageView) findViewById(R.id.icon_download_suning_read);
        epaIcon = (ImageView) findViewById(R.id.icon_download_suning_yfb);
        pptvIcon = (ImageView) findViewById(R.id.icon_download_suning_pptv);

        redbabyItem = findViewById(R.id.suning_app_redbaby);
        readItem = findViewById(R.id.suning_app_read);
        epaItem = findViewById(R.id.suning_app_epa);
        pptvItem = findViewById(R.id.suning_app_pptv);

        redbabyItem.setOnClickListener(this);
        readItem.setOnClickListener(this);
        epaItem.setOnClickListener(this);
        pptvItem.setOnClickListener(this);
    }

    /**
     * Confirm, the cancel button and a back or outside cancel all call resetItemClickable, so no
     * exit from the dialog leaves the tapped row disabled.
     */
    private void showUpdateDialog(String title, String message, final String url, final String fileName) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.myebuy_pub_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resetItemClickable();
                        // The state string is compared to MEDIA_MOUNTED; any other state shows a
                        // toast, and nothing is downloaded.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            startDownload(SuningFamilyActivity.this, url, fileName);
                        } else {
                            displayToast(R.string.myebuy_version_action);
                        }
                    }
                }).setNegativeButton(R.string.myebuy_pub_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resetItemClickable();
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                resetItemClickable();
            }
        }).create().show();
    }

    /**
     * The dialog is handed to the download thread, which updates its progress and dismisses it.
     * setCancelable(false) keeps the user from closing it mid-download. Only the synchronous setup
     * can throw into this catch, because the transfer itself runs on another thread.
     */
    private void startDownload(SuningFamilyActivity context, String url, final String fileName) {
        ProgressDialog pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage(getResources().getString(R.string.myebuy_version_loading));
        pd.setCancelable(false);
        pd.show();
        try {
            downloadApk(context, url, pd, fileName);
        } catch (Exception e) {
            SuningLog.e("SuningFamilyActivity", e);
        }
    }

    /**
     * Runs the whole request, file write and install on a new thread, keeping network I/O off the
     * main thread.
     */
    private void downloadApk(final Context context, final String url, final ProgressDialog pd, final String fileName) {
        new Thread() {
            @Override
            public void run() {
                BufferedInputStream bis = null;
                FileOutputStream fos = null;
                HttpClient client = null;
                try {
                    Looper.prepare();
                    HttpGet get = new HttpGet(url);
                    client = new DefaultHttpClient();
                    HttpResponse response = client.execute(get);
                    HttpEntity entity = response.getEntity();
                    // getContentLength returns a long and is -1 when the server sends no length;
                    // after the int cast, an unknown length fails the size test below and is
                    // treated as an error.
                    int length = (int) entity.getContentLength();
                    pd.setMax(length);
                    // 文件大于100KB才允许下载
                    if (length > 100 * 1024) {
                        InputStream is = entity.getContent();
                        int count;
                        int record = 0;
                        if (is != null) {
                            bis = new BufferedInputStream(is);
                            // Each app has a fixed file name, so a repeated download of the same
                            // app writes over the earlier file in the download directory.
                            File file = new File(StorageUtils.getDownloadDir(context), fileName);
                            fos = new FileOutputStream(file);
                            byte[] buf = new byte[1024];
                            // Reads in 1 KB chunks; record holds the total bytes so far and drives
                            // the bar against the maximum set from the content length. For
                            // example, after 300 reads of 1024 bytes, progress is 307200.
                            while ((count = bis.read(buf)) != -1) {
                                fos.write(buf, 0, count);
                                record += count;
                                pd.setProgress(record);
                            }
                            pd.dismiss();
                            is.close();
                            fos.flush();
                        }
                        // The installer is given the same download directory and file name that
                        // the stream was written to.
                        installApk(SuningFamilyActivity.this, fileName);
                    } else {
                        SuningLog.e("SuningFamilyActivity", "file size to short error");
                        pd.dismiss();
                        // 5376 is the only code that DownloadErrorHandler reacts to; the exception
                        // path below sends the same code, so both failures show the same toast.
                        downloadHandler.sendEmptyMessage(5376);
                    }
                } catch (Exception e) {
                    SuningLog.e("SuningFamilyActivity", e);
                    pd.dismiss();
                    downloadHandler.sendEmptyMessage(5376);
                } finally {
                    // The finally block closes the output file, the buffered stream and the HTTP
                    // connection manager whether the download succeeded or failed. A close failure
                    // is only logged.
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            SuningLog.e("SuningFamilyActivity", e);
                        }
                    }
                    if (bis != null) {
                        try {
                            bis.close();
                        } catch (IOException e) {
                            SuningLog.e("SuningFamilyActivity", e);
                        }
                    }
                    if (client != null) {
                        client.getConnectionManager().shutdown();
                    }
                }
            }

        }.start();
    }

    /**
     * Builds an ACTION_VIEW intent whose data and type come from EpaKitsFileProvider, using the
     * APK MIME type and the file the download wrote. It starts through the passed context, which
     * downloadApk supplies as this activity.
     */
    private void installApk(Context context, String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        EpaKitsFileProvider.setIntentDataAndTypeAdaptAll(context, intent, "application/vnd.android.package-archive", new File(StorageUtils.getDownloadDir(context), fileName), false);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Each branch disables its own row before acting; the row is re-enabled by the dialog
        // listeners or by onResume.
        int id = view.getId();
        if (id == R.id.suning_app_redbaby) {
            redbabyItem.setClickable(false);
            openOrDownloadApp("com.redbaby", R.string.myebuy_version_download_update_redbaby, "https://apps.example/download/baby.apk", "baby.apk");
        } else if (id == R.id.suning_app_read) {
            readItem.setClickable(false);
            openOrDownloadApp("com.mivaro.mobile.subook", R.string.myebuy_version_download_update_snyd, "https://apps.example/download/read.apk", "read.apk");
        } else if (id == R.id.suning_app_epa) {
            epaItem.setClickable(false);
            openOrDownloadApp("com.mivaro.mobile.epa", R.string.myebuy_version_download_update_epa, "https://pay.example/download/wallet.apk", "wallet.apk");
        } else if (id == R.id.suning_app_pptv) {
            pptvItem.setClickable(false);
            openOrDownloadApp("com.zalnera.androidphone", R.string.myebuy_version_download_update_pptv, "https://video.example/download/video.apk", "video.apk");
        }
    }

    /**
     * 恢复所有条目的点击
     */
    private void resetItemClickable() {
        redbabyItem.setClickable(true);
        readItem.setClickable(true);
        epaItem.setClickable(true);
        pptvItem.setClickable(true);
    }

    /**
     * Static, holding only a weak reference, so a message still queued after the screen closes
     * does not keep the activity alive. Such a message is dropped once the activity has been
     * collected.
     */
    private static class DownloadErrorHandler extends Handler {

        private WeakReference<SuningFamilyActivity> activityRef;

        public DownloadErrorHandler(SuningFamilyActivity activity) {
            activityRef = new WeakReference<SuningFamilyActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SuningFamilyActivity activity = activityRef.get();
            if (activity != null) {
                // Only 5376 produces a toast; any other code is ignored.
                switch (msg.what) {
                    case 5376:
                        activity.displayToast(R.string.myebuy_act_update_download_error);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 已安装则打开目标App，否则弹出下载对话框
     *
     * @param packageName 目标包名
     */
    private void openOrDownloadApp(String packageName, int stringId, final String url, final String fileName) {
        if (AppUtils.isAppInstalled(this, packageName)) {
            // getLaunchIntentForPackage returns null for a package with no launchable activity, so
            // that case shows a failure toast instead of crashing.
            Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                startActivity(intent);
            } else {
                displayToast(R.string.myebuy_jump_2_3rd_app_fail);
            }
        } else {
            // The title is the same for every app, while the message comes from the per-app string
            // resource chosen in onClick.
            showUpdateDialog(getResources().getString(R.string.myebuy_version_download), getResources().getString(stringId), url, fileName);
        }
    }
}

/*
 * Provides helpers for a web-view module: it downloads an image over HTTP into a Bitmap, builds a
 * statistics title, reads network state, string resources and screen width through WebViewModule,
 * and checks for or launches the app with the hard-coded package com.tencent.mm. Image loading
 * normalises the URL with performUrl, adds the query parameter with supportWebp, opens the
 * connection, and reads the whole body with getBitmapByte before decoding it. isTenMMClassEvoke
 * combines getTenMMVersion with a version list read from SuningSP. Every method first passes its
 * arguments to PatchProxy.proxy with the shared changeQuickRedirect field, and returns the proxied
 * result instead of running its own body when isSupported is true.
 */
package com.mivaro.mobile.ucwv.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.statistics.HttpUrlConnectionUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.WebViewModule;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class WebviewUtils {

    public static final String KEY_CHANNEL_PRARS_ON = "channelparaswitch";
    private static final String TAG = "WebviewUtils";
    /**
     * This field is passed to every PatchProxy.proxy call in this class, so all methods share the
     * redirect check it drives.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String genWapStatisticTitle(String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, null, changeQuickRedirect, true, 32618,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The result stays null for a null title. Otherwise it keeps at most the first two
        // dash-separated parts, each followed by a dash. For example, "a-b-c" gives "a-b-" and "a"
        // gives "a-". An empty title splits into one empty part and gives "-".
        String wapStatisticTitle = null;
        if (title != null) {
            String[] titles = title.split("-");
            if (titles != null) {
                int len = titles.length;
                StringBuilder sb = new StringBuilder();
                if (len > 0) {
                    sb.append(titles[0]).append("-");
                }
                if (len > 1) {
                    sb.append(titles[1]).append("-");
                }
                wapStatisticTitle = sb.toString();
            }
        }
        return wapStatisticTitle;
    }

    /**
     * 依据URL，获取URL中的图片
     */
    public Bitmap loadBitmaoFromUrl(String urlStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{urlStr}, this, changeQuickRedirect, false, 32619,
                new Class[]{String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // An empty or null URL becomes "" here. new URL("") then throws MalformedURLException,
        // which is an IOException, so the call returns null without connecting.
        String tmp = performUrl(urlStr);
        InputStream inputStream = null;
        URL url = null;
        Bitmap bitmap = null;
        HttpURLConnection urlConnection = null;

        try {
            // 为URL追加from=mobile参数
            url = new URL(supportWebp(tmp));

            urlConnection = HttpUrlConnectionUtils.openConnection(url);

            urlConnection.setDoInput(true);
            urlConnection.connect();
            // Any status other than 200 returns null without reading the body. The finally block
            // still runs and disconnects.
            if (urlConnection.getResponseCode() == 200) {
                inputStream = urlConnection.getInputStream();

                byte[] data = getBitmapByte(inputStream);
                // decodeByteArray returns null when the bytes are not a decodable image, so a
                // successful response can still yield null.
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                return bitmap;
            } else {
                return null;
            }

        } catch (IOException e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, "<load fail>" + tmp);
                SuningLog.w(TAG, e);
            }
            // bitmap is only assigned right before the successful return, so every catch branch
            // returns null.
            return bitmap;

        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, e);
            }
            return bitmap;

        } catch (OutOfMemoryError error) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, error);
                System.gc();
            }
            return bitmap;

        } catch (NoClassDefFoundError noClassDefFoundError) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, noClassDefFoundError);
            }
            return bitmap;

        } finally {
            // This runs after every return above. It closes the stream before disconnecting, and a
            // close failure is only logged so that disconnect still happens.
            if (null != inputStream)
                try {
                    inputStream.close();
                } catch (IOException e) {
                    if (SuningLog.logEnabled) {
                        SuningLog.w(TAG, e);
                    }
                }
            if (null != urlConnection) {
                urlConnection.disconnect();
            }
        }
    }

    private String performUrl(String urlStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{urlStr}, this, changeQuickRedirect, false, 32620,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null and empty input both map to "", never null, so callers always receive a string.
        if (TextUtils.isEmpty(urlStr)) {
            return "";
        }
        if (urlStr.startsWith("//")) {
            return "http:" + urlStr;
        }
        return urlStr;
    }

    /**
     * 为URL追加from=mobile参数（已有则不追加）
     */
    private String supportWebp(String urlStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{urlStr}, this, changeQuickRedirect, false, 32621,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(urlStr)) {
            return "";
        }
        int index = urlStr.indexOf('?');
        if (index == -1) {
            return urlStr + "?from=mobile";
        }

        String queryStr = urlStr.substring(index + 1);
        // The check is a plain substring test on the whole query, so any occurrence of the text
        // leaves the URL unchanged.
        if (queryStr.contains("from=mobile")) {
            return urlStr;
        }

        String prestr = urlStr.substring(0, index + 1);
        if (queryStr.length() == 0) {
            return prestr + "from=mobile";
        }
        return prestr + "from=mobile&" + queryStr;
    }

    /***
     * 读取数据流的全部字节，可能抛出OutOfMemoryError
     *
     * @param inputStream
     *            数据流
     */
    private byte[] getBitmapByte(InputStream inputStream) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 32622,
                new Class[]{InputStream.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The stream is read in 8196-byte chunks until read returns -1. The whole body is held in
        // memory, which is why the caller catches OutOfMemoryError.
        byte[] buffer = new byte[8196];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        out.flush();
        out.close();
        return out.toByteArray();
    }

    /**
     * 判断是否联网可用
     */
    public static boolean isNetworkAvailable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 32623,
                new Class[]{}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Returns false when no network service has been registered with WebViewModule.
        if (WebViewModule.getNetConnectService() != null){
            return WebViewModule.getNetConnectService().isNetworkAvailable();
        }else {
            return false;
        }
    }

    public static String getString(int id){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, null, changeQuickRedirect, true, 32624,
                new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Returns "" when the module or its application is missing. Otherwise Context.getString
        // throws Resources.NotFoundException for an unknown id.
        String string = "";
        WebViewModule module = WebViewModule.getInstance();
        if (module != null && WebViewModule.getApplication() != null){
            string = WebViewModule.getApplication().getString(id);
        }
        return string;


    }

    public static int getScreenWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 32625,
                new Class[]{}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // 1080 is the fallback when no module instance or device-info service is available.
        int width  = 1080;

        WebViewModule module = WebViewModule.getInstance();
        if (module != null && WebViewModule.getDeviceInfoService() != null)
            width  = WebViewModule.getDeviceInfoService().getScreenWidth(WebViewModule.getApplication());

        return width;
    }

    /**
     * The context must be non-null because getPackageManager is called on it directly.
     * MATCH_DEFAULT_ONLY only counts activities that accept CATEGORY_DEFAULT, and at least one
     * match gives true.
     */
    public static boolean isInstall(Context context, Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, intent}, null, changeQuickRedirect, true, 32626,
                new Class[]{Context.class, Intent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isInstall = false;
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null && packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY) != null
                && (packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)).size() > 0) {
            isInstall = true;
        }
        return isInstall;
    }

    /**
     * 拉起微信
     */
    public static void awakenTenMM(Context cxt) {
        if (PatchProxy.proxy(new Object[]{cxt}, null, changeQuickRedirect, true, 32627,
                new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // A null context returns without effect. Any exception while resolving or starting the
        // activity is swallowed, so a failed launch gives no signal to the caller.
        if (cxt == null) {
            return;
        }

        // A MAIN/LAUNCHER intent limited to the target package finds that app's launcher activity.
        // The first match's class name is then used for an explicit intent.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        //设置包名
        intent.setPackage("com.tencent.mm");
        try {
            PackageManager packageManager = cxt.getPackageManager();
            List<ResolveInfo> appList = packageManager.queryIntentActivities(intent, 0);
            //得到该app的启动activity的类名
            if (appList != null && appList.size() > 0) {
                ResolveInfo info = appList.get(0);
                if (info != null) {
                    String clsName = info.activityInfo.name;
                    if (!TextUtils.isEmpty(clsName)) {
                        Intent intentChat = new Intent();
                        intentChat.setClassName("com.tencent.mm", clsName);
                        // FLAG_ACTIVITY_NEW_TASK is needed when cxt is not an Activity, otherwise
                        // startActivity throws.
                        intentChat.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        cxt.startActivity(intentChat);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    private static String getTenMMVersion(Context cxt) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cxt}, null, changeQuickRedirect, true, 32628,
                new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (cxt == null) {
            return "";
        }
        // Returns "" when cxt is null or the package is not installed, because
        // NameNotFoundException is caught. It can still return null if versionName is null.
        String version = "";
        try {
            PackageInfo pinfo = cxt.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            if (pinfo != null) {
                version = pinfo.versionName;
            }
        } catch (Exception e) {
        }
        return version;

    }

    /**
     * This is the SuningSP key for a comma-separated list of version names that isTenMMClassEvoke
     * checks.
     */
    public static final String KEY_SP_TENCENT_MM_CLASS_AWAKEN_VERSION_LIST = "key_sp_tencent_mm_class_awaken_version_list";

    /**
     * 当前微信版本在配置的版本名单（逗号分隔）中时返回true，即通过类的方式拉起。
     */
    public static boolean isTenMMClassEvoke(Context cxt) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cxt}, null, changeQuickRedirect, true, 32629,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (cxt == null) {
            return false;
        }
        String version = getTenMMVersion(cxt);
        final String VALUE_SP_TENCENT_MM_CLASS_AWAKEN_VERSION_LIST = "7.0.14";
        // The default string is passed to getPreferencesVal together with the key. The stored list
        // is not trimmed.
        String lsVersion = SuningSP.getInstance().getPreferencesVal(
                KEY_SP_TENCENT_MM_CLASS_AWAKEN_VERSION_LIST, VALUE_SP_TENCENT_MM_CLASS_AWAKEN_VERSION_LIST);
        if (!TextUtils.isEmpty(lsVersion)) {
            String[] unSupportClassVersions = lsVersion.split(",");
            if (unSupportClassVersions != null && unSupportClassVersions.length > 0) {
                if (!TextUtils.isEmpty(version)) {
                    for (String unSupportClassVersion : unSupportClassVersions) {
                        // Matching is exact and case-sensitive per entry. For the list "7.0.14,
                        // 7.0.15", version "7.0.15" does not match because the second entry keeps
                        // its leading space. An empty or null version always ends in false.
                        if (version.equals(unSupportClassVersion)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

}

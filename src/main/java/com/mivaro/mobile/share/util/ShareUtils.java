/*
 * Shares a locally stored image to one of five fixed share targets by sending an explicit
 * ACTION_SEND intent to a hard-coded package and activity pair. Each share method checks that the
 * target activity resolves and filters the given paths through getLegalImageList. It then attaches
 * only the first image that passes, as a FileProvider content URI from API 24 and as a file URI
 * below that. sharePhoto handles a remote picture: a worker thread caches it to a local path, and
 * a Handler on the main looper picks the target from a shareWay code and reports through
 * ISharePic. Every method first asks PatchProxy, with the shared changeQuickRedirect field,
 * whether the call is handled elsewhere, and returns at once if so.
 */
package com.mivaro.mobile.share.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.share.R;
import com.mivaro.mobile.util.SuningImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @title ShareUtils
 * @describe 分享图片工具类
 */
public class ShareUtils {
    /**
     * Used only as the log tag when isInstallApp swallows a lookup exception.
     */
    private static final String TAG = "ShareUtils";
    /**
     * Each package and class pair below is used twice: by the isInstall* check and by setComponent
     * on the intent. Editing one constant therefore changes both what counts as installed and
     * which activity is launched.
     */
    public static final String PACKAGE_NAME_WX = "com.tencent.mm";
    public static final String CLASS_NAME_WX_FRIEND = "com.tencent.mm.ui.tools.ShareImgUI";
    public static final String CLASS_NAME_WX_CIRCLE = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    public static final String PACKAGE_NAME_WEI_BO = "com.sina.weibo";
    public static final String CLASS_NAME_WEI_BO = "com.sina.weibo.composerinde.ComposerDispatchActivity";

    public static final String PACKAGE_NAME_QQ = "com.tencent.mobileqq";
    public static final String  CLASS_NAME_QQ = "com.tencent.mobileqq.activity.JumpActivity";

    public static final String  PACKAGE_NAME_QZONE = "com.qzone";
    public static final String CLASS_NAME_QZONE = "com.qzonex.module.operation.ui.QZonePublishMoodActivity";

    /**
     * Passed to every PatchProxy.proxy call in this class, including those inside the anonymous
     * Handler and Thread. When the returned result's isSupported is true, the method body is
     * skipped and result.result, if any, is returned instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 分享图片到微信好友
     *
     * @param activity      当前activity
     * @param imagePathList 要分享的图片的路径list集合
     */
    public static void shareMutiPicsToWXFriend(Activity activity, List<String> imagePathList) {
        if (PatchProxy.proxy(new Object[]{activity, imagePathList}, null, changeQuickRedirect, true, 23439, new Class[]{Activity.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // isInstallWeChart needs both the friend and the timeline activity to resolve, so a client
        // missing either one blocks this share too.
        if (!isInstallWeChart(activity)) {
            SuningToaster.showMessage(activity, R.string.app_share_no_weixin);
            return;
        }
        // Only existing .png or .jpg files are shared: when no path is one, the share stops with
        // a toast.
        ArrayList<Uri> list = getLegalImageList(imagePathList);

        if (list.size() == 0) {
            SuningToaster.showMessage(activity, R.string.app_share_no_photo);
            return;
        }

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_SEND);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(activity, "com.mivaro.mobile.ebuy.fileprovider", new File(list.get(0).getPath()));
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, list.get(0));
        }
        intent.setComponent(new ComponentName(PACKAGE_NAME_WX, CLASS_NAME_WX_FRIEND));
        // NEW_TASK starts the target activity in its own task rather than stacking it on the
        // caller's; SINGLE_TOP reuses it if it is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * 分享图片到微信朋友圈
     *
     * @param activity      当前activity
     * @param imagePathList 要分享的图片的路径list集合
     */
    public static void shareMutiPicsToWXCircle(Activity activity, String description, List<String> imagePathList) {
        if (PatchProxy.proxy(new Object[]{activity, description, imagePathList}, null, changeQuickRedirect, true, 23440, new Class[]{Activity.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isInstallWeChart(activity)) {
            SuningToaster.showMessage(activity, R.string.app_share_no_weixin);
            return;
        }
        ArrayList<Uri> list = getLegalImageList(imagePathList);

        if (list.size() == 0) {
            SuningToaster.showMessage(activity, R.string.app_share_no_photo);
            return;
        }

        Intent intent = new Intent();
        // Unlike the friend, QQ and Weibo paths, no SINGLE_TOP or NEW_TASK flag is set here, so
        // the target activity opens in the caller's task.
        intent.setComponent(new ComponentName(PACKAGE_NAME_WX, CLASS_NAME_WX_CIRCLE));
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(activity, "com.mivaro.mobile.ebuy.fileprovider", new File(list.get(0).getPath()));
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, list.get(0));
        }
        // The description travels under the custom key "Kdescription"; sharePhoto always passes an
        // empty string here.
        intent.putExtra("Kdescription", description);
        activity.startActivity(intent);
    }

    /**
     * 根据图片地址获取{@link Uri}类型的集合
     */
    private static ArrayList<Uri> getLegalImageList(List<String> imagePathList) {
        // Returns the proxied list when the proxy handles the call; otherwise the filtering below
        // runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imagePathList}, null, changeQuickRedirect, true, 23441, new Class[]{List.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<Uri>) result.result;
        }
        ArrayList<Uri> list = new ArrayList<>();
        // A null list yields an empty list, which every caller turns into the no-photo toast. A
        // null element is not allowed: new File(null) throws NullPointerException.
        if (imagePathList != null) {
            for (String str : imagePathList) {
                File file = new File(str);
                // The suffix test is case-sensitive and exact. For example, "a.jpg" passes if the
                // file exists, but "a.JPG", "a.jpeg" and "a.webp" are dropped.
                if (str.endsWith(".png") || str.endsWith(".jpg")) {
                    if (file.exists()) {
                        list.add(Uri.fromFile(file));
                    }
                }
            }
        }
        return list;
    }

    /**
     * 分享图片到新浪微博
     *
     * @param activity      当前activity
     * @param content       内容
     * @param imagePathList 要分享的图片的路径list集合
     */
    public static void shareMutiPicsToWeiBo(Activity activity, String content, List<String> imagePathList) {
        if (PatchProxy.proxy(new Object[]{activity, content, imagePathList}, null, changeQuickRedirect, true, 23442, new Class[]{Activity.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isInstallWeiBo(activity)) {
            SuningToaster.showMessage(activity, R.string.app_share_no_weibo);
            return;
        }
        ArrayList<Uri> list = getLegalImageList(imagePathList);

        if (list.size() == 0) {
            SuningToaster.showMessage(activity, R.string.app_share_no_photo);
            return;
        }

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(PACKAGE_NAME_WEI_BO, CLASS_NAME_WEI_BO));
        intent.setAction(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("image/*");
        // The caller's text goes in EXTRA_TEXT next to the image stream; sharePhoto passes an
        // empty string.
        intent.putExtra(Intent.EXTRA_TEXT, content);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(activity, "com.mivaro.mobile.ebuy.fileprovider", new File(list.get(0).getPath()));
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, list.get(0));
        }
        // Started for a result with request code 0, so any reply comes back through the calling
        // activity's onActivityResult under that code.
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 分享图片到QQ好友
     *
     * @param activity      当前activity
     * @param imagePathList 要分享的图片的路径list集合
     */
    public static void shareMutiPicsToQQ(Activity activity, List<String> imagePathList) {
        if (PatchProxy.proxy(new Object[]{activity, imagePathList}, null, changeQuickRedirect, true, 23443, new Class[]{Activity.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isInstallQQ(activity)) {
            SuningToaster.showMessage(activity, R.string.app_share_no_qq_client);
            return;
        }
        ArrayList<Uri> list = getLegalImageList(imagePathList);

        if (list.size() == 0) {
            SuningToaster.showMessage(activity, R.string.app_share_no_photo);
            return;
        }

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(PACKAGE_NAME_QQ, CLASS_NAME_QQ));
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(activity, "com.mivaro.mobile.ebuy.fileprovider", new File(list.get(0).getPath()));
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, list.get(0));
        }
        activity.startActivity(intent);
    }

    /**
     * 分享图片到QQ空间
     *
     * @param activity      当前activity
     * @param content       内容
     * @param imagePathList 要分享的图片的路径list集合
     */
    public static void shareMultiPicsToQQZone(Activity activity, String content, List<String> imagePathList) {
        if (PatchProxy.proxy(new Object[]{activity, content, imagePathList}, null, changeQuickRedirect, true, 23444, new Class[]{Activity.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isInstallQQZone(activity)) {
            // Reuses the QQ-client toast when the QZONE activity does not resolve.
            SuningToaster.showMessage(activity, R.string.app_share_no_qq_client);
            return;
        }
        ArrayList<Uri> list = getLegalImageList(imagePathList);

        if (list.size() == 0) {
            SuningToaster.showMessage(activity, R.string.app_share_no_photo);
            return;
        }

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(PACKAGE_NAME_QZONE, CLASS_NAME_QZONE));
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(activity, "com.mivaro.mobile.ebuy.fileprovider", new File(list.get(0).getPath()));
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, list.get(0));
        }
        activity.startActivity(intent);
    }

    /**
     * 判断某个应用是否安装
     *
     * @param context     上下文
     * @param packageName 包名
     * @param className   类名
     * @return 是否安装
     */
    private static boolean isInstallApp(Context context, String packageName, String className) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, packageName, className}, null, changeQuickRedirect, true, 23445, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ActivityInfo ai;
        try {
            // getActivityInfo throws NameNotFoundException when either the package or that exact
            // activity class is absent. An installed app that lacks the named activity is
            // therefore reported as not installed.
            ai = context.getPackageManager().getActivityInfo(new ComponentName(packageName, className), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            SuningLog.e(TAG, e);
            return false;
        }
        // Reaching this line means the lookup did not throw, so ai is non-null whenever
        // getActivityInfo returns normally.
        return ai != null ? true : false;
    }

    public static boolean isInstallWeChart(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 23446, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isInstallWx_Friend = isInstallApp(context, PACKAGE_NAME_WX, CLASS_NAME_WX_FRIEND);
        boolean isInstallWx_Circle = isInstallApp(context, PACKAGE_NAME_WX, CLASS_NAME_WX_CIRCLE);
        // Both lookups always run, and WX counts as installed only when both activities resolve;
        // for example, friend resolving and circle not gives false.
        return isInstallWx_Friend && isInstallWx_Circle;
    }

    public static boolean isInstallWeiBo(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 23447, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isInstallWb = isInstallApp(context, PACKAGE_NAME_WEI_BO, CLASS_NAME_WEI_BO);
        return isInstallWb;
    }

    public static boolean isInstallQQ(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 23448, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isInstallQQ = isInstallApp(context, PACKAGE_NAME_QQ, CLASS_NAME_QQ);
        return isInstallQQ;
    }

    public static boolean isInstallQQZone(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 23449, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isInstallQQ = isInstallApp(context, PACKAGE_NAME_QZONE, CLASS_NAME_QZONE);
        return isInstallQQ;
    }

    /**
     * Callback for sharePhoto, invoked on the main thread from the Handler below.
     */
    public interface ISharePic {
        void result(boolean result);
    }

    public static void sharePhoto(final Activity activity, final String picUrl, final String shareWay, final ISharePic responseCallback) {
        if (PatchProxy.proxy(new Object[]{activity, picUrl, shareWay, responseCallback}, null, changeQuickRedirect, true, 23450, new Class[]{Activity.class, String.class, String.class, ISharePic.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null activity or an empty picUrl or shareWay, nothing runs and the callback is
        // never invoked.
        if (activity == null || TextUtils.isEmpty(picUrl) || TextUtils.isEmpty(shareWay)) {
            return;
        }

        // Bound to the activity's main looper, so handleMessage, including the toasts and
        // startActivity calls in the share methods, runs on the main thread even though the
        // message is posted from the worker thread.
        final Handler handler = new Handler(activity.getMainLooper()) {
            @Override
            public void handleMessage(final Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 23451, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.handleMessage(msg);
                // msg.obj carries whatever cacheImage returned; a null or empty path skips sharing
                // and reports false.
                String imagePath = (String) msg.obj;
                boolean isSuccess = false;
                if (!TextUtils.isEmpty(imagePath)) {
                    List<String> imagePathList = new ArrayList<>();
                    imagePathList.add(imagePath);
                    // Codes are matched by substring in the order 1, 2, 3, 4, 6, and the first
                    // match wins. For example, "16" goes to the WX friend branch and never to
                    // Weibo, while "5" matches no branch, so no share starts and the callback is
                    // not invoked.
                    if (shareWay.contains("1")) {
                        ShareUtils.shareMutiPicsToWXFriend(activity, imagePathList);
                        isSuccess = true;
                    } else if (shareWay.contains("2")) {
                        ShareUtils.shareMutiPicsToWXCircle(activity, "", imagePathList);
                        isSuccess = true;
                    } else if (shareWay.contains("3")) {
                        ShareUtils.shareMutiPicsToQQ(activity, imagePathList);
                        isSuccess = true;
                    } else if (shareWay.contains("4")) {
                        ShareUtils.shareMultiPicsToQQZone(activity, "", imagePathList);
                        isSuccess = true;
                    } else if (shareWay.contains("6")) {
                        ShareUtils.shareMutiPicsToWeiBo(activity, "", imagePathList);
                        isSuccess = true;
                    }
                    // isSuccess only records that a branch was taken. The share methods return
                    // nothing, so an early exit with a toast inside them still reports true here.
                    if (isSuccess && responseCallback != null) {
                        responseCallback.result(true);
                    }
                } else {
                    if (responseCallback != null) {
                        responseCallback.result(false);
                    }
                }
            }
        };
        // 子线程缓存网络图片，完成后交给主线程分享
        Thread thread = new Thread() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23452, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.run();
                String imagePath;
                // Runs on the worker thread, which keeps the image caching off the main thread;
                // the returned path is handed to the Handler unchecked.
                imagePath = SuningImageUtil.cacheImage(picUrl);
                Message msg = Message.obtain();
                // The Handler reads only msg.obj and never checks what, so this code has no effect
                // on dispatch.
                msg.what = 1000;
                msg.obj = imagePath;
                handler.sendMessage(msg);
            }
        };
        // A new thread is started on each call and is not joined, so sharePhoto returns before any
        // sharing happens. The callback fires later, on the main thread, once the message is
        // handled.
        thread.start();

    }
}

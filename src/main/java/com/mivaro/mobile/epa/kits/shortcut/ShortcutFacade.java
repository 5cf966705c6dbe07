/*
 * Creates home-screen shortcuts and checks whether one already exists, showing dialogs to report
 * the outcome. addShortCut first asks hasShortCut. On Android 8.0 and later, hasShortCut queries
 * the default launcher's favorites provider by title, using the authority from
 * getAuthorityFromPermission; on older releases it defers to ShortcutSuperUtils. The creation
 * itself is delegated to ShortcutUtils. Dialogs use the context's fragment manager, so callers of
 * addShortCut must pass an Activity.
 */
package com.mivaro.mobile.epa.kits.shortcut;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;

import java.util.List;
import java.util.regex.Pattern;

public final class ShortcutFacade {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 创建快捷方式
     *
     * @param context  上下文
     * @param appName  APP名称
     * @param iconRes  图标
     * @param category 快捷方式标识
     * @param intent   跳转的Intent
     */
    public static void addShortCut(Context context, String appName, int iconRes, String category, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, appName, new Integer(iconRes), category, intent}, null, changeQuickRedirect, true, 12432, new Class[]{Context.class, String.class, Integer.TYPE, String.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same as the six-argument form, with no result callback Intent.
        addShortCut(context, appName, iconRes, category, intent, null);
    }

    /**
     * 创建快捷方式
     *
     * @param context      上下文
     * @param appName      APP名称
     * @param iconRes      图标
     * @param category     快捷方式标识
     * @param intent       跳转的Intent
     * @param resultIntent 创建结果回调的Intent
     */
    public static void addShortCut(final Context context, final String appName, final int iconRes, final String category, final Intent intent, final Intent resultIntent) {
        // A null context returns silently, before any check or dialog.
        if (PatchProxy.proxy(new Object[]{context, appName, new Integer(iconRes), category, intent, resultIntent}, null, changeQuickRedirect, true, 12433, new Class[]{Context.class, String.class, Integer.TYPE, String.class, Intent.class, Intent.class}, Void.TYPE).isSupported || context == null) {
            return;
        }

        //判断快捷方式是否已经存在
        final boolean isAdded = hasShortCut(context, appName, intent);
        if (!isAdded) {
            //3. 如果没有创建快捷方式则创建否则则提示已创建
            final Intent localIntent = intent;
            // Runs only when the existence check found nothing, so a repeat call with the same
            // name shows the already-exists dialog instead.
            ShortcutUtils.addShortcut(context, intent, appName, false, iconRes, category, resultIntent);

            //4. 创建成功则弹出提示，引导用户到桌面寻找
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                CustomAlertDialog.showNoTitleTwoBtn((
                                (Activity) context).getFragmentManager(), "快捷方式创建完成！",
                        "知道了",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12437, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Tapping the first dialog's button checks again. If the shortcut
                                // is still missing, a second dialog asks the user to grant the
                                // shortcut permission in system settings and notes that some
                                // devices do not support the feature.
                                boolean tempAdded = ShortcutSuperUtils.isShortCutExist(context, appName, localIntent);
                                if (!tempAdded) {
                                    CustomAlertDialog.showNoTitleTwoBtn((
                                                    (Activity) context).getFragmentManager(),
                                            "如您发现在桌面上并未生成该快捷方式，请到\"设置--应用管理--示例钱包\"" +
                                                    "中，为APP分配\"创建桌面快捷方式\"权限后，再次创建该快捷方式。\n" +
                                                    "部分手机因厂商自身原因，不支持此功能。",
                                            "知道了", null, null, null, false);
                                }
                            }
                        }, null, null, false);
            }
        } else {
            // The message puts appName before the fixed already-exists text.
            CustomAlertDialog.showNoTitleTwoBtn((
                            (Activity) context).getFragmentManager(), appName + "快捷方式已存在！",
                    "知道了", null, null, null, false);
        }
    }


    /**
     * 判断快捷方式是否存在
     *
     * @param context 上下文
     * @param title   APP名称
     * @param intent  跳转的Intent
     * @return boolean
     */
    public static boolean hasShortCut(Context context, String title, Intent intent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, title, intent}, null, changeQuickRedirect, true, 12434, new Class[]{Context.class, String.class, Intent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        //8.0及以上通过桌面Provider查询
        boolean has;
        // The two checks differ: on 8.0 and later only the title is matched, while older releases
        // also pass the intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            has = hasShortcut(context, title);
        } else {
            has = ShortcutSuperUtils.isShortCutExist(context, title, intent);
        }
        return has;
    }

    /**
     * 判断快捷方式是否存在
     *
     * @param context 上下文
     * @param label   快捷方式的标签
     * @return boolean
     */
    public static boolean hasShortcut(Context context, String label) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, label}, null, changeQuickRedirect, true, 12435, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        long stime = System.currentTimeMillis();
        String auth = getAuthorityFromPermission(context);
        // When no launcher provider carries a matching read permission, the shortcut is reported
        // as missing.
        if (auth == null) {
            return false;
        }
        // A provider may list several authorities separated by semicolons; only the first one is
        // queried.
        if (auth.contains(";")) {
            auth = auth.split(";")[0];
        }
        long atime = System.currentTimeMillis() - stime;
        // Queries the launcher's favorites table for rows whose title equals label; the shortcut
        // counts as present when at least one row comes back.
        String uri = "content://" + auth + "/favorites?notify=true";
        // Any failure here, such as a denied permission or a missing table, falls through to
        // false.
        try {
            Uri CONTENT_URI = Uri.parse(uri);
            Cursor c = context.getContentResolver().query(CONTENT_URI, null, " title= ? ", new String[]{label}, null);
            // The cursor is closed on both the found path and the empty path.
            if (c != null && c.moveToNext()) {
                c.close();
                return true;
            } else if (c != null) {
                c.close();
            }
        } catch (Exception e) {
            //do nothing
        }
        return false;
    }


    /**
     * 获取默认桌面启动器的Provider authority
     */
    public static String getAuthorityFromPermission(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12436, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Resolves the activity that handles the home intent, which is the default launcher, and
        // then scans that launcher's content providers.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        PackageManager mPackageManager = context.getPackageManager();
        ResolveInfo resolveInfo = mPackageManager.resolveActivity(intent, 0);
        if (resolveInfo == null) {
            return null;
        }
        List<ProviderInfo> infos = mPackageManager.queryContentProviders(
                resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.applicationInfo.uid, PackageManager.GET_PROVIDERS);
        if (infos != null) {
            for (int j = 0; j < infos.size(); j++) {
                ProviderInfo provider = infos.get(j);
                if (provider.readPermission != null) {
                    // Pattern.matches requires the whole permission string to match, as
                    // com.android.launcher.permission.READ_SETTINGS does; the first matching
                    // provider in list order wins.
                    boolean pattern = Pattern.matches(".*launcher.*READ_SETTINGS", provider.readPermission);
                    if (pattern) {
                        return provider.authority;
                    }
                }
            }
        }
        // Returns null when no provider carries a matching read permission.
        return null;
    }
}

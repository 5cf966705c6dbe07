/*
 * Builds a Uri for a local file that another app can open and attaches it to an Intent along with
 * a MIME type. On Android N and above the Uri comes from FileProvider.getUriForFile under an
 * authority, and the Intent gets a read grant plus an optional write grant. Below N a plain file
 * Uri from Uri.fromFile is used and no grant flags are added. The two-argument lookup delegates to
 * the three-argument one, and each Intent helper calls one of these lookups; a null context falls
 * back to the application instance.
 */
package com.mivaro.mobile.epa.kits.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.utils.StringUtil;

import java.io.File;

/**
 * 描述：适配7.0  get Uri
 */

public class EpaKitsFileProvider extends FileProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Appended to the package name to form the default authority: package com.example.app gives
     * com.example.app.kits.fileprovider, which must match a provider declared in the manifest.
     */
    private static final String AUTH_PATH = ".kits.fileprovider";
    /**
     * Returns null for a null file. On N and above it also returns null when neither the argument
     * nor the application instance supplies a context. The N path passes the default authority to
     * the three-argument overload, which runs its own patch check and null checks again.
     */
    public static Uri getUriForFileAdaptAll(Context context, File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, file}, null, changeQuickRedirect, true, 12331, new Class[]{Context.class, File.class}, Uri.class);
        if (result.isSupported) {
            return (Uri) result.result;
        }

        Uri uri = null;
        if (context == null) {
            context = EpaKitsApplication.getInstance();
        }

        if (file == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (context == null) {
                return null;
            }

            uri = getUriForFileAdaptAll(context, context.getPackageName() + AUTH_PATH, file);
        } else {
            // Below N no context is used, so this branch works even when context is still null.
            uri = Uri.fromFile(file);
        }

        return uri;
    }

    /**
     * 获取uri
     * authority 为apk内部对应配置中的file provider
     */
    public static Uri getUriForFileAdaptAll(Context context, String authority, File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, authority, file}, null, changeQuickRedirect, true, 12332, new Class[]{Context.class, String.class, File.class}, Uri.class);
        if (result.isSupported) {
            return (Uri) result.result;
        }

        Uri uri = null;
        if (context == null) {
            context = EpaKitsApplication.getInstance();
        }

        if (file == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (context == null) {
                return null;
            }

            // A null or empty authority falls back to the default one; FileProvider throws
            // IllegalArgumentException if the file lies outside the paths configured for that
            // authority.
            uri = getUriForFile(context, StringUtil.isEmptyOrNull(authority) ? context.getPackageName() + AUTH_PATH : authority, file);
        } else {
            uri = Uri.fromFile(file);
        }

        return uri;
    }

    /**
     * 以指定类型启动activity文件 参数带入
     *
     * @param type     指定类型
     * @param file     对应文件
     * @param writable  操作权限
     */
    public static void setIntentDataAndTypeAdaptAll(Context context, Intent intent, String type, File file, boolean writable) {
        if (PatchProxy.proxy(new Object[]{context, intent, type, file, new Byte(writable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12333, new Class[]{Context.class, Intent.class, String.class, File.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Leaves the intent untouched when the intent or file is null or type is empty.
        if (intent == null || file == null || StringUtil.isEmptyOrNull(type)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Uses the default authority; if the lookup returns null, the intent gets null data
            // with the given type.
            intent.setDataAndType(getUriForFileAdaptAll(context, file), type);
            // The read grant lets the activity receiving the intent open the content Uri; the
            // write grant is added only when writable is true.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writable) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }

        } else {
            // A file Uri carries no grant, so writable has no effect on this branch.
            intent.setDataAndType(Uri.fromFile(file), type);
        }


    }

    /**
     * 以指定类型启动activity文件
     *
     * @param authority 对应xml文件 表示
     */
    public static void setIntentDataAndTypeAdaptAll(Context context, Intent intent, String type, String authority, File file, boolean writable) {
        // Same flow as the overload above, but authority is passed to the lookup, where a null or
        // empty value falls back to the default.
        if (PatchProxy.proxy(new Object[]{context, intent, type, authority, file, new Byte(writable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 12334, new Class[]{Context.class, Intent.class, String.class, String.class, File.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (intent == null || file == null || StringUtil.isEmptyOrNull(type)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(getUriForFileAdaptAll(context, authority, file), type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writable) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }

        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }

    }


}

/*
 * Checks read access to external storage. Storage that is not mounted passes, since nothing can be
 * tested, a null storage directory fails, and otherwise the result is whether that directory can
 * be read.
 */
package com.mivaro.mobile.permission.checker;

import android.os.Environment;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * 读取外部存储权限
 */
public class StorageReadTest implements PermissionTest {
    public static ChangeQuickRedirect changeQuickRedirect;

    StorageReadTest() {
    }

    @Override
    public boolean test() throws Throwable {
        PatchProxyResult hookResult = null;
        if (changeQuickRedirect != null) {
            hookResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22618, new Class[0], boolean.class);
        } else {
            hookResult = new PatchProxyResult();
        }

        if (!hookResult.isSupported) {
            // TextUtils.equals compares null-safely, so a null state string counts as not mounted.
            if (!TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
                return true;
            }

            File file = Environment.getExternalStorageDirectory();
            // A mounted state with no directory is treated as denied.
            if (file == null) {
                return false;
            }

            return file.canRead();
        } else {
            return (boolean) hookResult.result;
        }
    }
}

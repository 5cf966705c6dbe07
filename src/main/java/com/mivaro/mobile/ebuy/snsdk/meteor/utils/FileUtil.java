/*
 * Computes how many bytes a file or directory tree occupies by recursing into directories and
 * summing the length of each non-directory entry.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class FileUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FileUtil() {
    }

    public static long getCacheSize(File file) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 8855, new Class[]{File.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        } else {
            // A null or nonexistent path counts as 0 bytes, which also keeps sizeOf from ever
            // receiving null.
            return file != null && file.exists() ? sizeOf(file) : 0L;
        }
    }

    private static long sizeOf(File file) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 8856, new Class[]{File.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        } else {
            if (file.isDirectory()) {
                long result = 0L;
                File[] children = file.listFiles();
                // listFiles returns null when the directory cannot be listed, so such a subtree
                // adds 0 instead of failing.
                if (children == null) {
                    return 0L;
                }

                int length = children.length;

                for (int i = 0; i < length; ++i) {
                    File child = children[i];
                    result += sizeOf(child);
                }

                return result;
            } else {
                // Anything that is not a directory contributes its own length.
                return file.length();
            }
        }
    }
}

/*
 * Returns a total size for the given context by delegating to the provider that
 * StorageSizeProviderFactory.create() builds, unless PatchProxy supplies the value first.
 */
package com.mivaro.mobile.epa.riskinfomodule.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.riskinfomodule.util.storage.StorageSizeProviderFactory;

public class MemoryHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static long getMemorySize(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16961, new Class[]{Context.class}, long.class);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }
        // A new provider is created on every call; no result is cached.
        return StorageSizeProviderFactory.create().getTotalSize(context);
    }

}

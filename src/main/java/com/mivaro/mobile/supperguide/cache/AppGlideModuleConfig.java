/*
 * Configures Glide for the app by replacing the default memory cache with an LruResourceCache
 * sized from the device's currently available memory. applyOptions asks getMemoryCacheSize for a
 * size in kilobytes and converts it to bytes for the cache. getMemoryCacheSize takes one sixteenth
 * of ActivityManager's available memory and caps it at MAX_MEMORY_SIZE. Manifest-declared modules
 * are turned off.
 */
package com.mivaro.mobile.supperguide.cache;

import android.app.ActivityManager;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

@GlideModule
public class AppGlideModuleConfig extends AppGlideModule {

	/**
	 * This is the patch hook; when PatchProxy reports a method as supported, that method returns
	 * the proxied outcome instead of running its body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "AppGlideModuleConfig";
    /**
     * The value is in kilobytes: 30 * 1024 = 30720 KB. It is the ceiling for the memory cache and
     * also the fallback when available memory cannot be read.
     */
    private static final int MAX_MEMORY_SIZE = 30 * 1024; //30M

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    	 if(PatchProxy.proxy(new Object[]{context,glide,registry},this,changeQuickRedirect,false,25496,new Class[]{Context.class,Glide.class,Registry.class},Void.TYPE).isSupported){
    		return;
    	 }
        super.registerComponents(context, glide, registry);

    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    	 if(PatchProxy.proxy(new Object[]{context,builder},this,changeQuickRedirect,false,25497,new Class[]{Context.class,GlideBuilder.class},Void.TYPE).isSupported){
     		return;
     	}
        // The size is computed once, when Glide applies options, so it reflects the memory
        // available at that moment.
        super.applyOptions(context, builder);
        // getMemoryCacheSize returns KB
        int memoryCacheSizeBytes = getMemoryCacheSize(context) * 1024;
        // At the 30720 KB ceiling this gives 31,457,280 bytes, well inside int range.
        builder.setMemoryCache(new LruResourceCache(memoryCacheSizeBytes));
    }

    /**
     * Returns the cache size in KB; with a null context, or a service that is not an
     * ActivityManager, it falls back to the ceiling.
     */
    private int getMemoryCacheSize(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,25498,new Class[]{Context.class},Integer.TYPE);
        if(proxyResult.isSupported){
     		return (Integer) proxyResult.result;
     	}
        if (context == null) return MAX_MEMORY_SIZE;
        Object activityManager = context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null || !(activityManager instanceof ActivityManager))
            return MAX_MEMORY_SIZE;
        ActivityManager am = (ActivityManager) activityManager;
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Shifting bytes right by 14 divides by 16384, which is 1024 for KB times 16 for the
        // fraction; for example, 268,435,456 bytes available gives 16384 KB, below the cap.
        int cacheSize = (int) (mi.availMem >> 14); //1/16[KB]
        if (SuningLog.logEnabled) SuningLog.d(TAG, "available memory 1/16 [KB] : " + cacheSize);
        // With 1,073,741,824 bytes available the shift gives 65536 KB, which is cut to 30720.
        if (cacheSize > MAX_MEMORY_SIZE) cacheSize = MAX_MEMORY_SIZE;
        if (SuningLog.logEnabled) SuningLog.d(TAG, "memory cache size [KB] : " + cacheSize);

        return cacheSize;
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false tells Glide not to read module entries from AndroidManifest, so modules
        // declared only there are not loaded.
        return false;
    }
}

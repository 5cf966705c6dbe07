/*
 * Fetches a string from the Collector singleton for a given scene. The caller's context is
 * narrowed to its application context and passed on when it is an Application; otherwise the
 * scene-only overload is used. Each method first lets an installed patch supply the result. Errors
 * in getMMParam are logged and turn into an empty string.
 */
package com.mivaro.mobile.riskm;

import android.app.Application;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class MMUtils {
    private static final String KEY_MM = "key_manm";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getMMParam(Context context, Collector.SCENE scene){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, scene}, null, changeQuickRedirect, true, 23040, new Class[]{Context.class, Collector.SCENE.class}, String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        // Stays empty when the collector throws, so callers never get null from this path unless a
        // patch returns it.
        String MMString = "";
        try{
            if(context != null){
                Context appContext = context.getApplicationContext();
                if(appContext != null && appContext instanceof Application) {
                    MMString = Collector.getInstance().getMMDS((Application) appContext, scene);
                } else {
                    MMString = Collector.getInstance().getMMDS(scene);
                }
            } else {
                MMString = Collector.getInstance().getMMDS(scene);
            }
        }catch (Exception e){
            SuningLog.e("MMUtils getMMParam" ,e);
        }
        // Exceptions were logged and swallowed above, so the caller sees "" rather than a failure.
        return MMString;
    }
    
    /**
     * Unlike getMMParam, this uses no context and lets any exception from the collector reach the
     * caller.
     */
    private static String getMMParamNew(Collector.SCENE scene) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{scene}, null, changeQuickRedirect, true, 23041, new Class[]{Collector.SCENE.class}, String.class);
        if (result.isSupported){
            return (String) result.result;
        }
        return Collector.getInstance().getMMDS(scene);
      }
}

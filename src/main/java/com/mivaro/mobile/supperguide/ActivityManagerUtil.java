/*
 * Keeps a static list of activities that callers add and remove, so finishAll can finish each one
 * that is not already finishing.
 */
package com.mivaro.mobile.supperguide;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ActivityManagerUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and unsynchronized. addActivity does not check for duplicates, and ArrayList.remove
     * drops only the first match, so an activity added twice stays listed after one
     * removeActivity.
     */
    public static List<Activity> activities = new ArrayList<>();
    public static void addActivity(Activity activity){
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 23979, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        activities.add(activity);
    }

    public static void removeActivity(Activity activity){
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 23980, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        activities.remove(activity);
    }

    /**
     * The list is left untouched; entries stay in it until removeActivity is called for each one.
     */
    public static void finishAll(){
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23981, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (Activity activity :
                activities) {
            // Activities already finishing are skipped so finish is not called on them again.
            if (!activity.isFinishing()){
                activity.finish();
            }
        }
    }
}

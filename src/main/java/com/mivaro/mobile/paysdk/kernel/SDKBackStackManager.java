/*
 * Tracks the SDK's own activities and fragments so the whole SDK flow can be torn down at once.
 * pushActivity puts activities on a stack and also registers a single application-wide lifecycle
 * callback that removes an activity once it is destroyed. clearStack pops and finishes everything
 * still tracked, then empties the fragment list and the breadcrumb text built by appendStackInfo.
 * The instance is created eagerly and shared by every caller.
 */
package com.mivaro.mobile.paysdk.kernel;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class SDKBackStackManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and static, so any code can change it directly as well as through pushFragment and
     * popFragment; clearStack empties it.
     */
    public static final List<Fragment> fragmentStack = new ArrayList();

    private static final SDKBackStackManager instance = new SDKBackStackManager();
    private StringBuffer mStackInfo;
    private Stack<Activity> mSDKStack;
    private boolean mCallbacksRegistered;

    private SDKBackStackManager() {
        this.mSDKStack = new Stack<>();
        this.mStackInfo = new StringBuffer();
    }

    public static SDKBackStackManager getInstance() {
        return instance;
    }

    public StringBuffer appendStackInfo(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 18121, new Class[]{String.class}, StringBuffer.class);
        if (result.isSupported) {
            return (StringBuffer) result.result;
        }
        // Each entry is followed by a dash, so appending "A" then "B" gives "A-B-".
        this.mStackInfo.append(str).append("-");
        return this.mStackInfo;
    }

    public String getStackInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18122, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.mStackInfo.toString();
    }

    public void pushActivity(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 18123, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            this.mSDKStack.push(activity);
            // Registration happens once per manager, on the first non-null activity; a null
            // activity is still pushed onto the stack.
            if (!this.mCallbacksRegistered && activity != null) {
                this.mCallbacksRegistered = true;
                activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    public void onActivityCreated(Activity a, Bundle b) {
                    }

                    public void onActivityStarted(Activity a) {
                    }

                    public void onActivityResumed(Activity a) {
                    }

                    public void onActivityPaused(Activity a) {
                    }

                    public void onActivityStopped(Activity a) {
                    }

                    public void onActivitySaveInstanceState(Activity a, Bundle b) {
                    }

                    public void onActivityDestroyed(Activity a) {
                        // Stack.remove drops only the first match and returns whether one was
                        // found, so looping removes every copy of an activity pushed more than
                        // once.
                        while (mSDKStack.remove(a)) {
                        }
                    }
                });
            }
        }
    }

    public void clearStack() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18124, new Class[0], Void.TYPE).isSupported) {
            while (this.mSDKStack != null && this.mSDKStack.size() > 0) {
                // Popping before finish means the destroy callback later finds nothing left to
                // remove; activities already finishing are only dropped from the stack.
                Activity ac = this.mSDKStack.pop();
                if (ac != null && !ac.isFinishing()) {
                    ac.finish();
                }
            }
            this.mStackInfo.setLength(0);
            fragmentStack.clear();
        }
    }

    public void pushFragment(Fragment fragment) {
        if (!PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 18125, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            fragmentStack.add(fragment);
        }
    }

    public void popFragment(Fragment fragment) {
        if (!PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 18126, new Class[]{Fragment.class}, Void.TYPE).isSupported && fragmentStack != null && fragmentStack.size() > 0) {
            // Removes the first entry equal to the fragment; an absent fragment leaves the list
            // unchanged.
            fragmentStack.remove(fragment);
        }
    }
}

/*
 * Tracks the SDK's own activities in one eagerly created singleton: a stack of Activity objects, a
 * separate counter actNum, a dash-separated trace string and a public static list of fragments.
 * pushActivity adds to both the stack and the counter, but popActivty only removes from the stack,
 * and actNum goes down only through actSysDesCount. clearStack finishes each unfinished activity
 * while emptying the stack, whereas reset only empties it. Both wipe the trace and the fragment
 * list, and neither touches actNum. Most methods first offer their call to PatchProxy.proxy.
 */
package com.mivaro.mobile.rechargepaysdk.pay;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * sdk内部activity堆栈的管理
 */
public class SDKBackStackManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final SDKBackStackManager instance = new SDKBackStackManager();
    private int actNum;
    private Stack<Activity> mSDKStack;
    /**
     * Each appendStackInfo adds the text plus a dash, so appending "A" then "B" reads "A-B-";
     * clearStack and reset empty it.
     */
    private StringBuffer mStackInfo;
    public static final List<Fragment> fragmentStack = new ArrayList<Fragment>();

    private SDKBackStackManager() {
        mSDKStack = new Stack<Activity>();
        mStackInfo = new StringBuffer();
    }

    public static SDKBackStackManager getInstance() {
        return instance;
    }

    public StringBuffer appendStackInfo(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 22814, new Class[]{String.class}, StringBuffer.class);
        if(result.isSupported) {
            return (StringBuffer)result.result;
        }
        mStackInfo.append(str).append("-");
        return mStackInfo;
    }

    public String getStackInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22815, new Class[0], String.class);
        if(result.isSupported) {
            return (String)result.result;
        } else {
            return mStackInfo.toString();
        }
    }

    public void pushActivity(Activity actvity) {
        if(PatchProxy.proxy(new Object[]{actvity}, this, changeQuickRedirect, false, 22816, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        } else {
            mSDKStack.push(actvity);
            actNum += 1;
        }
    }

    public void popActivty(Activity activity) {
        if(PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 22817, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        } else {
            try {
                // Removal is by identity and only from the top: with stack [A, B], popActivty(A)
                // removes nothing, and actNum is left unchanged either way.
                if(mSDKStack != null && !mSDKStack.isEmpty() && mSDKStack.lastElement() == activity) {
                    LogUtils.d("popActivty",activity + "");
                    mSDKStack.pop();
                }
            } catch (Exception e) {
                LogUtils.e("popActivty",e.getMessage());
            }
        }
    }

    public void clearStack() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22818, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            while (mSDKStack != null && mSDKStack.size() > 0) {
                Activity ac = mSDKStack.pop();
                // Activities that are already finishing are popped without a second finish call.
                if (ac != null && !ac.isFinishing()) {
                    ac.finish();
                }
            }

            // setLength(0) keeps the same buffer, so a reference returned by appendStackInfo still
            // sees later appends.
            mStackInfo.setLength(0);
            fragmentStack.clear();
        }
    }

    public void reset() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22819, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // Unlike clearStack, entries are only dropped here; the activities themselves are not
            // finished.
            while (mSDKStack != null && mSDKStack.size() > 0) {
                mSDKStack.pop();
            }

            mStackInfo.setLength(0);
            fragmentStack.clear();
        }
    }

    public int getSDKStackLen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22820, new Class[0], Integer.TYPE);
        if(result.isSupported) {
            return ((Integer)result.result).intValue();
        } else {
            return mSDKStack == null?0:mSDKStack.size();
        }
    }

    public void actSysDesCount() {
        // Not bounded below: more calls here than pushActivity calls make it negative.
        --actNum;
    }

    public int getActNum() {
        return actNum;
    }
}

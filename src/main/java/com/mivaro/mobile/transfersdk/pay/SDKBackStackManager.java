/*
 * Tracks the activities the transfer SDK has opened, as a stack inside one eagerly created
 * instance, along with a shared static fragment list. Activities are pushed when opened and popped
 * only from the top. clearStack finishes whatever remains, while reset just empties the stack and
 * the fragment list. actNum is a separate counter that pushActivity raises and only actSysDesCount
 * lowers.
 */
package com.mivaro.mobile.transfersdk.pay;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class SDKBackStackManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final SDKBackStackManager instance = new SDKBackStackManager();
    public static final List<Fragment> fragmentStack = new ArrayList<>();
    private Stack<Activity> mSDKStack = new Stack<>();
    /**
     * Not changed by popActivty, clearStack or reset, so it can differ from getSDKStackLen; after
     * two pushes and one pop it is 2 while the stack holds 1.
     */
    private int actNum; // activity实例个数，统计用

    public static SDKBackStackManager getInstance() {
        return instance;
    }

    private SDKBackStackManager() {

    }

    public void pushActivity(Activity ac) {
        if (!PatchProxy.proxy(new Object[]{ac}, this, changeQuickRedirect, false, 31697, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            mSDKStack.push(ac);
            actNum++;
        }
    }

    public void popActivty(Activity ac) {
        if (PatchProxy.proxy(new Object[]{ac}, this, changeQuickRedirect, false, 31698, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Only the top entry is removed. With stack [A, B], popActivty(A) leaves both entries
            // in place, so activities must be popped in the reverse order they were pushed.
            if (mSDKStack != null && !mSDKStack.isEmpty() && mSDKStack.lastElement() == ac) {
                LogUtils.d("popActivty", "" + ac);
                mSDKStack.pop();
            }
        } catch (Exception e) {
            LogUtils.e("popActivty", e.getMessage());
        }
    }

    public void clearStack() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31699, new Class[0], Void.TYPE).isSupported) {
            while (mSDKStack != null && mSDKStack.size() > 0) {
                Activity ac = mSDKStack.pop();
                // Activities that are already finishing are skipped, so finish is not called on
                // them again.
                if (ac != null && !ac.isFinishing()) {
                    ac.finish();
                }
            }
        }
    }

    public void reset() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31700, new Class[0], Void.TYPE).isSupported) {
            // Entries are discarded without calling finish, unlike clearStack.
            while (mSDKStack != null && mSDKStack.size() > 0) {
                mSDKStack.pop();
            }
            fragmentStack.clear();
        }
    }

    public int getSDKStackLen() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31701, new Class[0], Integer.TYPE);
        return proxyResult.isSupported ? (Integer) proxyResult.result : mSDKStack != null ? mSDKStack.size() : 0;
    }


    public void actSysDesCount() {
        actNum--;
    }

    public int getActNum() {
        return actNum;
    }
}

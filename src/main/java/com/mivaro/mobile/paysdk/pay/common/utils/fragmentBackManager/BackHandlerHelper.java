/*
 * Routes a back press to the fragment at the top of the SDK's own fragment stack and reports
 * whether that fragment consumed it. Every public entry point first lets an installed Robust patch
 * supply the answer. The Activity and Fragment overloads then reduce to a FragmentManager overload
 * whose argument is not read, because the decision comes from SDKBackStackManager.fragmentStack. A
 * true result means the top fragment's interceptBackPressed claimed the event; false, including
 * for a null or empty stack, leaves the caller to do its default back handling.
 */
package com.mivaro.mobile.paysdk.pay.common.utils.fragmentBackManager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.pay.SDKBackStackManager;
import com.mivaro.mobile.paysdk.pay.assist.singleclick.fragment.PayAssistScpHandlerFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayBaseFragment;
import com.mivaro.mobile.paysdk.pay.fastpay.ui.FastPayHandlerFragment;

import java.util.List;

/**
 * 处理Fragment的回退事件
 */
public class BackHandlerHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 把Back事件传递给栈顶的Fragment来处理
     *
     * @param fragmentManager
     * @return true if back press is handled inside fragments
     */
    public static boolean handleBackPress(FragmentManager fragmentManager) {
        // When a Robust patch for this method is installed, its boxed Boolean is returned in place
        // of the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragmentManager}, null, changeQuickRedirect, true, 21297, new Class[]{FragmentManager.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The returned instance is discarded; the stack itself is read through the static field.
        SDKBackStackManager.getInstance();
        List<Fragment> fragments = SDKBackStackManager.fragmentStack;
        if (fragments == null) {
            return false;
        }
        if (fragments.size() > 0) {
            // The last element is treated as the top and must be a NewPayBaseFragment, otherwise
            // the cast throws ClassCastException instead of returning false.
            NewPayBaseFragment payBaseFragment = (NewPayBaseFragment) fragments.get(fragments.size() - 1);
            return payBaseFragment.interceptBackPressed();
        }
        return false;
    }

    public static boolean handleBackPress(Fragment currentFragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{currentFragment}, null, changeQuickRedirect, true, 21298, new Class[]{Fragment.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The manager obtained here is only passed along; the decision still comes from the SDK
        // stack.
        return handleBackPress(currentFragment.getFragmentManager());
    }

    public static boolean handleBackPress(FragmentActivity fragmentActivity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragmentActivity}, null, changeQuickRedirect, true, 21299, new Class[]{FragmentActivity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return handleBackPress(fragmentActivity.getSupportFragmentManager());
    }

    /**
     * Variant for the fast-pay flow, where a FastPayHandlerFragment may sit on top of the stack.
     */
    public static boolean handleFastPayBackPress(FragmentActivity fragmentActivity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragmentActivity}, null, changeQuickRedirect, true, 21300, new Class[]{FragmentActivity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return handleFastPayBackPress(fragmentActivity.getSupportFragmentManager());
    }

    public static boolean handleFastPayBackPress(FragmentManager fragmentManager) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragmentManager}, null, changeQuickRedirect, true, 21301, new Class[]{FragmentManager.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        SDKBackStackManager.getInstance();
        List<Fragment> fragments = SDKBackStackManager.fragmentStack;
        if (fragments == null) {
            return false;
        }
        if (fragments.size() > 0) {
            // A FastPayHandlerFragment on top is asked first; any other top fragment falls through
            // to the NewPayBaseFragment cast, with the same ClassCastException risk as
            // handleBackPress.
            if (fragments.get(fragments.size() - 1) instanceof FastPayHandlerFragment) {
                FastPayHandlerFragment fastPayHandlerFragment = (FastPayHandlerFragment) fragments.get(fragments.size() - 1);
                return fastPayHandlerFragment.interceptBackPressed();
            }
            NewPayBaseFragment payBaseFragment = (NewPayBaseFragment) fragments.get(fragments.size() - 1);
            return payBaseFragment.interceptBackPressed();
        }
        return false;
    }

    /**
     * Variant for the assist flow; it only ever consults a PayAssistScpHandlerFragment.
     */
    public static boolean handleAssistScpBackPress(FragmentActivity fragmentActivity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragmentActivity}, null, changeQuickRedirect, true, 21302, new Class[]{FragmentActivity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return handleAssistScpBackPress(fragmentActivity.getSupportFragmentManager());
    }

    public static boolean handleAssistScpBackPress(FragmentManager fragmentManager) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragmentManager}, null, changeQuickRedirect, true, 21303, new Class[]{FragmentManager.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        SDKBackStackManager.getInstance();
        List<Fragment> fragments = SDKBackStackManager.fragmentStack;
        if (fragments == null) {
            return false;
        }
        // Unlike the other variants, a top fragment of any other type gives false without a cast,
        // so the caller handles the back press itself.
        if (fragments.size() > 0 && (fragments.get(fragments.size() - 1) instanceof PayAssistScpHandlerFragment)) {
            PayAssistScpHandlerFragment scpHandlerFragment = (PayAssistScpHandlerFragment) fragments.get(fragments.size() - 1);
            return scpHandlerFragment.interceptBackPressed();
        }
        return false;
    }
}

/*
 * Tracks the pay SDK's open screens in three places: a stack of activities, a static list of
 * fragments, and an activity counter. It also keeps a dash-separated trace string. Activities are
 * pushed and popped only when they are on top. clearStack finishes every tracked activity, while
 * reset only drops the references. clearOtherActs finishes the entries below a given activity. The
 * counter is maintained apart from the stack, and PageHelper reads it to decide whether any page
 * is open.
 */
package com.mivaro.mobile.paysdk.pay;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.pay.assist.singleclick.fragment.PayAssistScpHandlerFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayBaseFragment;
import com.mivaro.mobile.paysdk.pay.fastpay.ui.FastPayHandlerFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class SDKBackStackManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Eagerly built singleton; the private constructor keeps it the only instance.
     */
    private static final SDKBackStackManager instance = new SDKBackStackManager();
    /**
     * A single static list shared by the push and pop overloads for all three fragment types.
     * clearStack and reset empty it.
     */
    public static final List<Fragment> fragmentStack = new ArrayList();
    /**
     * Counter separate from mSDKStack. Only pushActivity raises it and only actSysDesCount lowers
     * it, so popActivty, clearStack and reset leave it as it is, and it can differ from
     * getSDKStackLen.
     */
    private int actNum;
    private Stack<Activity> mSDKStack = new Stack<>();
    /**
     * Trace of appended names; clearStack and reset empty it.
     */
    private StringBuffer mStackInfo = new StringBuffer();

    private SDKBackStackManager() {
    }

    public static SDKBackStackManager getInstance() {
        return instance;
    }

    public StringBuffer appendStackInfo(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 19366, new Class[]{String.class}, StringBuffer.class);
        if (proxyResult.isSupported) {
            return (StringBuffer) proxyResult.result;
        }
        // Each entry gets a trailing dash, so appending "A" and then "B" gives "A-B-". The live
        // buffer is returned, so the caller's edits change the stored trace.
        this.mStackInfo.append(str).append("-");
        return this.mStackInfo;
    }

    public String getStackInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19367, new Class[0], String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : this.mStackInfo.toString();
    }

    public void pushActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 19368, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mSDKStack.push(activity);
        // The counter rises here but is not lowered by popActivty.
        this.actNum++;
    }

    public void popActivty(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 19369, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Pops only when the given activity is the same object on top of the stack. With a
            // stack of [A, B], popActivty(A) changes nothing. Any exception is logged and
            // swallowed.
            if (this.mSDKStack != null && !this.mSDKStack.isEmpty() && this.mSDKStack.lastElement() == activity) {
                LogUtils.d("popActivty", activity + "");
                this.mSDKStack.pop();
            }
        } catch (Exception e) {
            LogUtils.e("popActivty", e.getMessage());
        }
    }

    public void actSysDesCount() {
        // There is no lower bound. Calling this more often than pushActivity makes the counter
        // negative, and PageHelper then treats the pages as still open.
        this.actNum--;
    }

    public int getActNum() {
        return this.actNum;
    }

    public void clearStack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19370, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Drains the stack from the top down.
        while (true) {
            Stack<Activity> stack = this.mSDKStack;
            if (stack == null || stack.size() <= 0) {
                break;
            }
            Activity pop = this.mSDKStack.pop();
            // Null entries and activities already finishing are skipped, so finish is not called
            // twice on them.
            if (pop != null && !pop.isFinishing()) {
                pop.finish();
            }
        }
        this.mStackInfo.setLength(0);
        fragmentStack.clear();
    }

    /**
     * Empties the same three structures as clearStack but does not call finish, so the activities
     * stay open and are only no longer tracked.
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19371, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        while (true) {
            Stack<Activity> stack = this.mSDKStack;
            if (stack == null || stack.size() <= 0) {
                break;
            } else {
                this.mSDKStack.pop();
            }
        }
        this.mStackInfo.setLength(0);
        fragmentStack.clear();
    }

    public void pushFragment(NewPayBaseFragment newPayBaseFragment) {
        if (PatchProxy.proxy(new Object[]{newPayBaseFragment}, this, changeQuickRedirect, false, 19372, new Class[]{NewPayBaseFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        // Duplicates are allowed: pushing the same fragment twice adds two entries.
        fragmentStack.add(newPayBaseFragment);
    }

    public void popFragment(NewPayBaseFragment newPayBaseFragment) {
        if (PatchProxy.proxy(new Object[]{newPayBaseFragment}, this, changeQuickRedirect, false, 19373, new Class[]{NewPayBaseFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        List<Fragment> list = fragmentStack;
        if (list == null || list.size() <= 0) {
            return;
        }
        // List.remove drops only the first equal entry, so a fragment pushed twice needs two pops.
        fragmentStack.remove(newPayBaseFragment);
    }

    public void pushFragment(FastPayHandlerFragment fastPayHandlerFragment) {
        if (PatchProxy.proxy(new Object[]{fastPayHandlerFragment}, this, changeQuickRedirect, false, 19374, new Class[]{FastPayHandlerFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        fragmentStack.add(fastPayHandlerFragment);
    }

    public void pushFragment(PayAssistScpHandlerFragment payAssistScpHandlerFragment) {
        if (PatchProxy.proxy(new Object[]{payAssistScpHandlerFragment}, this, changeQuickRedirect, false, 19375, new Class[]{PayAssistScpHandlerFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        fragmentStack.add(payAssistScpHandlerFragment);
    }

    public void popFragment(FastPayHandlerFragment fastPayHandlerFragment) {
        if (PatchProxy.proxy(new Object[]{fastPayHandlerFragment}, this, changeQuickRedirect, false, 19376, new Class[]{FastPayHandlerFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        List<Fragment> list = fragmentStack;
        if (list == null || list.size() <= 0) {
            return;
        }
        fragmentStack.remove(fastPayHandlerFragment);
    }

    public void popFragment(PayAssistScpHandlerFragment payAssistScpHandlerFragment) {
        if (PatchProxy.proxy(new Object[]{payAssistScpHandlerFragment}, this, changeQuickRedirect, false, 19377, new Class[]{PayAssistScpHandlerFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        List<Fragment> list = fragmentStack;
        if (list == null || list.size() <= 0) {
            return;
        }
        fragmentStack.remove(payAssistScpHandlerFragment);
    }

    public Activity getCurrActivity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19378, new Class[0], Activity.class);
        if (proxyResult.isSupported) {
            return (Activity) proxyResult.result;
        }
        Stack<Activity> stack = this.mSDKStack;
        if (stack == null || stack.size() <= 0) {
            return null;
        }
        // Returns the top activity, or null when the stack is empty.
        return this.mSDKStack.lastElement();
    }

    public int getSDKStackLen() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19379, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        Stack<Activity> stack = this.mSDKStack;
        if (stack == null) {
            return 0;
        }
        // This is the real stack size, which can differ from getActNum.
        return stack.size();
    }

    /**
     * Finishes and removes activities from the bottom of the stack (index 0) upward until it
     * reaches the given activity. That activity and every entry above it are kept. For example,
     * with [A, B, C] and B, A is finished and [B, C] remains. If the activity is not on the stack,
     * every entry is finished and the stack ends empty.
     */
    public void clearOtherActs(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 19380, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        Stack<Activity> stack = this.mSDKStack;
        if ((stack == null || stack.isEmpty()) || this.mSDKStack.size() <= 0) {
            return;
        }
        do {
            Stack<Activity> stack2 = this.mSDKStack;
            if (stack2 == null || stack2.size() <= 0) {
                return;
            }
            Activity elementAt = this.mSDKStack.elementAt(0);
            LogUtils.d("clearOtherActs", elementAt + "");
            // The match is by object identity, and the matched activity itself is neither finished
            // nor removed.
            if (elementAt == activity) {
                return;
            }
            elementAt.finish();
            this.mSDKStack.remove(0);
        } while (this.mSDKStack.size() != 0);
    }
}

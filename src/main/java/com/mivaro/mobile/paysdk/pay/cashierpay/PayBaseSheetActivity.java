/*
 * Hosts a bottom-sheet pay flow in a single container, sheet_pay_base_container. It gives callers
 * helpers to add or replace fragments there, with or without slide animations. onCreate must run
 * first, because it sets the layout and mFragmentManager, which every helper uses. Every
 * transaction is committed with commitAllowingStateLoss, so it still goes through after state is
 * saved, but it may be lost if the activity is later restored.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.RootActivity;

public class PayBaseSheetActivity extends RootActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected FragmentManager mFragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19743, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sheet_pay_activity_base);
        mFragmentManager = getSupportFragmentManager();
    }

    public void addFragmentWithAnim(Fragment fragment, String tag, boolean addToStack) {
        if (PatchProxy.proxy(new Object[]{fragment, tag, new Byte(addToStack ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 19744, new Class[]{Fragment.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // The four animations are enter, exit, pop-enter and pop-exit. A new fragment slides in
        // from the right while the old one slides out left, and pressing back plays the reverse.
        transaction.setCustomAnimations(
                R.anim.sheet_pay_horizontal_right_in, R.anim.sheet_pay_horizontal_left_out,
                R.anim.sheet_pay_horizontal_left_in, R.anim.sheet_pay_horizontal_right_out);
        // add keeps the fragments already in the container beneath the new one, unlike the replace
        // helpers, which remove them.
        transaction.add(R.id.sheet_pay_base_container, fragment, tag);
        if (addToStack) {
            // The entry has no name, so each back press pops exactly this one transaction.
            transaction.addToBackStack(null);  // 加入到返回队列
        }
        // The transaction commits even after onSaveInstanceState, where commit() would throw.
        transaction.commitAllowingStateLoss();
    }

    public void addFragment(Fragment fragment, String tag, boolean addToStack) {
        if (PatchProxy.proxy(new Object[]{fragment, tag, new Byte(addToStack ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 19745, new Class[]{Fragment.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.sheet_pay_base_container, fragment, tag);
        if (addToStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    public void replaceFragmentWithAnim(Fragment fragment, String tag, boolean addToStack, int Anim) {
        if (PatchProxy.proxy(new Object[]{fragment, tag, new Byte(addToStack ? (byte) 1 : 0), new Integer(Anim)}, this, changeQuickRedirect, false, 19746, new Class[]{Fragment.class, String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Only the caller-supplied enter animation is used; 0 for exit, pop-enter and pop-exit
        // means none.
        transaction.setCustomAnimations(Anim, 0, 0, 0);
        transaction.replace(R.id.sheet_pay_base_container, fragment, tag);
        if (addToStack) {
            transaction.addToBackStack(null);  // 加入到返回队列
        }
        transaction.commitAllowingStateLoss();
    }

    public void replaceFragment(Fragment fragment, String tag, boolean addToStack) {
        if (PatchProxy.proxy(new Object[]{fragment, tag, new Byte(addToStack ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 19747, new Class[]{Fragment.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.sheet_pay_base_container, fragment, tag);
        if (addToStack) {
            transaction.addToBackStack(null);  // 加入到返回队列
        }
        transaction.commitAllowingStateLoss();
    }
    public void replaceFragmentBackAnim(Fragment fragment, String tag, boolean addToStack) {
        if (PatchProxy.proxy(new Object[]{fragment, tag, new Byte(addToStack ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 19748, new Class[]{Fragment.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Only a pop-exit animation is set, so it plays only when this replacement is popped off
        // the back stack.
        transaction.setCustomAnimations(0, 0, 0, R.anim.sheet_pay_horizontal_right_out);
        transaction.replace(R.id.sheet_pay_base_container, fragment, tag);
        if (addToStack) {
            transaction.addToBackStack(null);  // 加入到返回队列
        }
        transaction.commitAllowingStateLoss();
    }


    public void setContainerPadding(int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 19749, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The container must exist in sheet_pay_base_container's layout; otherwise setPadding is
        // called on null.
        FrameLayout container = (FrameLayout) findViewById(R.id.sheet_pay_base_container);
        container.setPadding(left, top, right, bottom);
    }

    public final <T extends View> T getView(int id) {
        // When a patch handles the call, its result is returned as is.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 19750, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // The cast is unchecked, so a wrong T shows up as a ClassCastException at the caller's
        // assignment rather than here.
        return (T) findViewById(id);
    }

}

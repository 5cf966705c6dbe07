/*
 * Hosts BaseFragment2 screens in the fl_prn_main_content container and keeps its own stack of
 * added fragments alongside the FragmentManager back stack. Back presses pop that stack: the
 * popped fragment runs finishLoading and goBack, and goBack comes back through
 * activityOnBackPressed to the framework's back handling. With an empty stack the activity
 * finishes. Subclasses fill in initData, which runs at the end of onCreate once the layout and
 * mFragmentManager are ready.
 */
package com.mivaro.mobile.epa.primaryrealname.base;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.primaryrealname.R;

import java.util.Stack;

public abstract class FragmentContainerActivity extends BaseActivity2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected FragmentManager mFragmentManager;
    /**
     * Tracks fragments added with a back-stack entry; every add through the public addFragment
     * methods passes true, so each one is pushed here.
     */
    private Stack<BaseFragment2> mFragmentStack = new Stack<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16323, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        mFragmentManager = getFragmentManager();
        // Runs after mFragmentManager is set, so subclasses can add their first fragment from
        // initData.
        initData();
    }

    @Override
    public int getContentLayout() {
        return R.layout.prn_sdk_activity_fragment_base;
    }

    public abstract void initData();

    private void addFragment(BaseFragment2 fragment, String tag, boolean addToBackStack, Bundle bundle) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{fragment, tag, new Byte(addToBackStack ? (byte)1 : (byte)0), bundle}, this, changeQuickRedirect, false, 16326, new Class[]{BaseFragment2.class, String.class, Boolean.TYPE, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // Arguments are set before commit so the fragment's onCreate sees them; a null bundle
        // leaves existing arguments as they are.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        ft.add(R.id.fl_prn_main_content, fragment, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
            mFragmentStack.push(fragment);
        }
        // commitAllowingStateLoss lets the add go through even after state has been saved, though
        // the add is then missing from that saved state.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16324, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: after two adds, the first Back pops the top fragment, whose goBack pops one
        // FragmentManager entry; the second Back empties the stack the same way; the third Back
        // calls finish.
        if (!mFragmentStack.isEmpty()) {
            BaseFragment2 fragment = mFragmentStack.pop();
            fragment.finishLoading();
            fragment.goBack();
        } else {
            finish();
        }
    }

    /**
     * Lets BaseFragment2.goBack reach Activity.onBackPressed without passing through the stack
     * handling above.
     */
    public void activityOnBackPressed() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16325, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackPressed();
    }

    public void addFragment(BaseFragment2 fragment){
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 16328, new Class[]{BaseFragment2.class}, Void.TYPE).isSupported) {
            return;
        }
        addFragment(fragment, null);
    }

    public void addFragment(BaseFragment2 fragment, Bundle bundle){
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{fragment, bundle}, this, changeQuickRedirect, false, 16327, new Class[]{BaseFragment2.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        this.addFragment(fragment, fragment.getFragmentTag(), true, bundle);
    }
}

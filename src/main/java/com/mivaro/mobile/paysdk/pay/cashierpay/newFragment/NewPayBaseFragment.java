/*
 * Base fragment for the pay sheets that logs each lifecycle step with the runtime subclass name
 * and keeps SDKBackStackManager in step. The fragment is pushed on attach, popped on detach, and
 * its tag is appended to the manager on each resume. onAttach stores the host either as a
 * PayBaseSheetActivity or as a BaseActivity, so subclasses read whichever field matches their
 * host. Back presses reach the final onBackPressed, which defers to the interceptBackPressed hook
 * that subclasses override.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.pay.SDKBackStackManager;
import com.mivaro.mobile.paysdk.pay.cashierpay.PayBaseSheetActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.fragmentBackManager.FragmentBackHandler;

/**
 * 描述：基类fragment
 */
public class NewPayBaseFragment extends Fragment implements FragmentBackHandler {
    private static final String TAG = "BaseFragment";
    /**
     * Patch hook shared by every PatchProxy guard below; a method whose patch is supported returns
     * at its guard and skips the rest of its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 类名
     */
    private String mClassName;
    /**
     * onAttach sets exactly one of these two fields and leaves the other null.
     */
    protected BaseActivity directBaseActivity;
    protected PayBaseSheetActivity baseSheetActivity;

    public NewPayBaseFragment() {
        // getClass() gives the runtime subclass, so a NewDenseFragment logs as "NewDenseFragment"
        // rather than under this base class name.
        mClassName = getClass().getSimpleName();
    }

    public void interceptViewClickListener(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20391, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // setOnClickListener also marks the view clickable, so touches on it are consumed and only
        // logged instead of passing to views underneath.
        view.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20406, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.d("onClick intercepted");
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20392, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        LogUtils.i(TAG, String.format("onActivityCreated %s", mClassName));
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 20393, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
        // A host that is neither a PayBaseSheetActivity nor a BaseActivity fails the cast below
        // with a ClassCastException.
        if(activity instanceof PayBaseSheetActivity ) {
            baseSheetActivity = (PayBaseSheetActivity) activity;
        }else {
            directBaseActivity = (BaseActivity) activity;
        }
        // Pushed here and popped in onDetach, so the manager holds this fragment from attach to
        // detach.
        SDKBackStackManager.getInstance().pushFragment(this);
        LogUtils.i(TAG, String.format("onAttach %s", mClassName));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20394, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, String.format("onCreate %s", mClassName));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 20395, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        LogUtils.i(TAG, String.format("onCreateView %s", mClassName));
        // The support Fragment default returns null, so any subclass that needs a view must
        // override this, as NewDenseFragment does.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20396, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        LogUtils.i(TAG, String.format("onDestroy %s", mClassName));
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20397, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        LogUtils.i(TAG, String.format("onDestroyView %s", mClassName));
    }

    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetach();
        SDKBackStackManager.getInstance().popFragment(this);
        LogUtils.i(TAG, String.format("onDetach %s", mClassName));
    }


    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20399, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        LogUtils.i(TAG, String.format("onPause %s", mClassName));
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        LogUtils.i(TAG, String.format("onResume %s", mClassName));
        // getTag() is null for a fragment that was added without a tag, and that null is what gets
        // appended.
        SDKBackStackManager.getInstance().appendStackInfo(getTag());
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20401, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        LogUtils.i(TAG, String.format("onStart %s", mClassName));
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        LogUtils.i(TAG, String.format("onStop %s", mClassName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 20403, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        LogUtils.i(TAG, String.format("onViewCreated %s", mClassName));
    }

    /**
     * The cast is unchecked: a wrong T surfaces as a ClassCastException at the caller's
     * assignment, and an id that is not found yields null.
     */
    public final <T extends View> T getView(View view,int id){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, new Integer(id)}, this, changeQuickRedirect, false, 20404, new Class[]{View.class, int.class}, View.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        return (T) view.findViewById(id);
    }

    /**
     * Final, so subclasses change back handling only through interceptBackPressed; a true result
     * means the back key was consumed here.
     */
    @Override
    public final boolean onBackPressed() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20405, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return interceptBackPressed();
    }

    /**
     * 是否拦截返回键
     */
    public boolean interceptBackPressed() {
        // By default the back key is never intercepted; NewDenseFragment overrides this to block
        // it while a payment is pending.
        return false;
    }
}

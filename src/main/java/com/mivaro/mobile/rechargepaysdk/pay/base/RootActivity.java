/*
 * Base for the SDK's activities: onCreate pushes each instance onto the SDKBackStackManager stack,
 * onResume records its simple class name as stack info, finish pops it, and onDestroy clears the
 * top view, updates the manager's destroy count and marks the SDK as not started. Every overridden
 * method first hands its arguments to PatchProxy with changeQuickRedirect and a fixed index; when
 * the result reports isSupported, that result is returned and the normal body is skipped. onStart,
 * onRestart, onPause, onStop and onNewIntent only log the class name under the tag "main".
 */
package com.mivaro.mobile.rechargepaysdk.pay.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.rechargepaysdk.pay.SDKBackStackManager;
import com.mivaro.mobile.rechargepaysdk.pay.SNRechargePay;
import com.mivaro.mobile.rechargepaysdk.pay.common.view.ProgressView;

/**
 * 各个Activity的根类，目的是为了SDK 处理依赖的控制，比如返回栈。
 */
public abstract class RootActivity extends FragmentActivity {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; the proxy result decides
     * whether each method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "main";
    /**
     * getClass() is resolved per instance, so this holds the concrete subclass's simple name
     * rather than RootActivity; it only feeds log messages.
     */
    private String mClassName = getClass().getSimpleName();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{menu}, this, changeQuickRedirect, false, 22879, new Class[]{Menu.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void finalize() throws Throwable {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22880, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs when the garbage collector finalizes the activity, so the log shows which finished
        // activities were actually reclaimed.
        LogUtils.i(TAG, String.format("finalize %s", this.mClassName));
        super.finalize();
    }

    /**
     * Returns null by default, so onDestroy skips unbindDrawables; a subclass overrides this to
     * hand back the view it wants cleared.
     */
    public View getTopView() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 22881, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, String.format("onCreate %s", this.mClassName));
        // A window feature has to be requested before any content view is set, so subclasses must
        // call super.onCreate before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Resources resources = getResources();
        // A fresh Configuration reset by setToDefaults replaces the resources' current one, so
        // system settings such as font scale go back to defaults (fontScale becomes 1) for this
        // activity's resources.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // 把Activity 加入SDK 返回栈中
        SDKBackStackManager.getInstance().pushActivity(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22882, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // unbindDrawables only runs when a subclass returns a non-null view from getTopView.
        if (null != getTopView()) {
            unbindDrawables(getTopView());
        }
        SDKBackStackManager.getInstance().actSysDesCount();
        // Any destroyed SDK activity clears the start flag, not just the last one on the stack.
        SNRechargePay.getInstance().setSDKStart(false);
        // The logged length is read after actSysDesCount has run.
        LogUtils.d(TAG, String.format("onDestroy %s %d", mClassName, SDKBackStackManager.getInstance().getSDKStackLen()));
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 22883, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        LogUtils.i(TAG, String.format("onNewIntent %s", this.mClassName));
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22884, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        LogUtils.i(TAG, String.format("onPause %s", this.mClassName));
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22885, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRestart();
        LogUtils.i(TAG, String.format("onRestart %s", this.mClassName));
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22886, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        LogUtils.i(TAG, String.format("onResume %s", this.mClassName));
        // 记录当前Activity 的栈信息
        SDKBackStackManager.getInstance().appendStackInfo(getClass().getSimpleName());
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22887, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        LogUtils.i(TAG, String.format("onStart %s", this.mClassName));
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22888, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        LogUtils.i(TAG, String.format("onStop %s", this.mClassName));
    }

    /**
     * Clears the view's background and, for a ViewGroup, detaches its direct children; it does not
     * recurse into those children.
     */
    private void unbindDrawables(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 22889, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setBackgroundResource(0);
        }
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).removeAllViews();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // ProgressView sees the key first; when its onKeyDown returns false, this returns false
        // without calling super, so the default key handling is skipped, and only when it returns
        // true does the superclass decide.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 22890, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!ProgressView.getInstance().onKeyDown(keyCode, event)) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22891, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 从SDK 返回栈中移除当前Activity
        SDKBackStackManager.getInstance().popActivty(this);
        // Only finish() pops the stack; an activity destroyed without finish() is counted in
        // onDestroy but never popped.
        super.finish();
    }
}

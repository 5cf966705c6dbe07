/*
 * Base activity for the pay SDK screens. Each lifecycle callback logs the runtime subclass name,
 * and creation, finish and destruction are reported to the shared SDKBackStackManager. Every
 * overridden method first asks the Robust PatchProxy whether a patch replaces it. When the
 * returned result is supported, the patched result is used and the normal body is skipped.
 * Subclasses can override getTopView so that onDestroy clears that view, and can call
 * fitTranslucent to drop a fixed screen orientation on newer platforms. Key presses go through the
 * shared ProgressView before the activity's own handling.
 */
package com.mivaro.mobile.paysdk.pay.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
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
import com.mivaro.mobile.paysdk.pay.SDKBackStackManager;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;

import java.lang.reflect.Field;

public abstract class RootActivity extends FragmentActivity {

    /**
     * Log tag shared by every lifecycle message of this class.
     */
    private static final String TAG = "main";
    /**
     * Patch hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set from getClass() at construction, so it holds the concrete subclass name: a subclass
     * named X logs lines such as "onCreate X".
     */
    private String mClassName = getClass().getSimpleName();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{menu}, this, changeQuickRedirect, false, 20992, new Class[]{Menu.class}, Boolean.TYPE);
        // When a patch handles this method, its boxed Boolean is returned in place of the default
        // menu handling.
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Logs when the instance is finalized, then still runs the superclass finalizer.
     */
    public void finalize() throws Throwable {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20993, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils.i(TAG, String.format("finalize %s", new Object[]{this.mClassName}));
        super.finalize();
    }

    /**
     * Returns null here, so onDestroy skips view cleanup unless a subclass overrides this to
     * return its root view.
     */
    public View getTopView() {
        return null;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20994, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, String.format("onCreate %s", new Object[]{this.mClassName}));
        // requestWindowFeature must run before any content is set, so subclasses have to call
        // setContentView only after this super.onCreate returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Resources resources = getResources();
        // A fresh Configuration reset to defaults replaces the device values in this activity's
        // Resources, so settings such as a changed font scale do not reach the SDK's layouts.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // Registers this activity with the back-stack manager; the matching pop happens in finish,
        // not in onDestroy.
        SDKBackStackManager.getInstance().pushActivity(this);
    }

    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20995, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // getTopView is called twice, so an override should return the same view both times.
        if (getTopView() != null) {
            unbindDrawables(getTopView());
        }
        // Runs on every destroy, including one the system makes without finish, and that path
        // never reaches popActivty.
        SDKBackStackManager.getInstance().actSysDesCount();
        LogUtils.d(TAG, String.format("onDestroy %s %d %d", new Object[]{this.mClassName, Integer.valueOf(SDKBackStackManager.getInstance().getSDKStackLen()), Integer.valueOf(SDKBackStackManager.getInstance().getActNum())}));
    }

    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 20996, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        LogUtils.i(TAG, String.format("onNewIntent %s", new Object[]{this.mClassName}));
    }

    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20997, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        LogUtils.i(TAG, String.format("onPause %s", new Object[]{this.mClassName}));
    }

    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20998, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRestart();
        LogUtils.i(TAG, String.format("onRestart %s", new Object[]{this.mClassName}));
    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20999, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        LogUtils.i(TAG, String.format("onResume %s", new Object[]{this.mClassName}));
        // Passes the simple name to the manager on every resume, not only the first.
        SDKBackStackManager.getInstance().appendStackInfo(getClass().getSimpleName());
    }

    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21000, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        LogUtils.i(TAG, String.format("onStart %s", new Object[]{this.mClassName}));
    }

    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21001, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        LogUtils.i(TAG, String.format("onStop %s", new Object[]{this.mClassName}));
    }

    /**
     * Clears only the given view: its background resource is set to 0, meaning none, and a
     * ViewGroup loses all its children, which are not cleared themselves.
     */
    private void unbindDrawables(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21002, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            view.setBackgroundResource(0);
        }
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).removeAllViews();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 21003, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!ProgressView.getInstance().onKeyDown(keyCode, event)) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21004, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pops before super.finish, so the manager drops this activity as soon as finishing
        // starts.
        SDKBackStackManager.getInstance().popActivty(this);
        super.finish();
    }

    public void fitTranslucent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21005, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both the app's target level and the running platform are checked: target 28 on a level
        // 26 device passes, while target 26 is skipped on any device because the test is strictly
        // greater than 26.
        if (getApplicationInfo().targetSdkVersion > 26 && Build.VERSION.SDK_INT >= 26) {
            changeTranslucentOrient();
        }
    }

    private void changeTranslucentOrient() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21006, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Reads the platform Activity's private mActivityInfo field by reflection; any
            // failure, such as the field being absent, is printed and ignored.
            Field declaredField = Activity.class.getDeclaredField("mActivityInfo");
            // The value -1 written next is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, so the
            // activity no longer asks for a fixed orientation.
            declaredField.setAccessible(true);
            ((ActivityInfo) declaredField.get(this)).screenOrientation = -1;
            // Accessibility is turned off again after the write; this step is skipped if the write
            // throws.
            declaredField.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Base activity for the transfer SDK's screens. It logs each lifecycle callback with the concrete
 * subclass name, registers itself with SDKBackStackManager in onCreate and removes itself in
 * finish(). On creation it drops the title bar and resets the resource configuration to defaults.
 * On destroy it strips the view from getTopView, updates the back-stack manager's count and marks
 * the SDK as not started. Every method first asks Robust's PatchProxy whether a patch replaces it;
 * when the result isSupported, the patch's value is returned and the original body is skipped.
 */
package com.mivaro.mobile.transfersdk.pay.common;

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
import com.mivaro.mobile.transfersdk.pay.SDKBackStackManager;
import com.mivaro.mobile.transfersdk.pay.SNTransferPay;
import com.mivaro.mobile.transfersdk.pay.common.view.ProgressView;

public abstract class RootActivity extends FragmentActivity {
    /**
     * Simple name of the runtime subclass, not of RootActivity, so each log line shows which
     * screen fired the callback.
     */
    private String mClassName = getClass().getSimpleName();
    private static final String TAG = "main";
    /**
     * Redirect consulted by every PatchProxy.proxy call in this class; the number passed with each
     * call identifies which method is being asked about.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //创建菜单
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{menu}, this, changeQuickRedirect, false, 31823, new Class[]{Menu.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void finalize() throws Throwable {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31824, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Logs when the garbage collector finalizes an instance, which shows whether finished
        // screens are actually released.
        LogUtils.i(TAG, String.format("finalize %s", mClassName));
        super.finalize();
    }

    /**
     * 获取界面中最上层的被贴图的view
     */
    public View getTopView() {
        // The default returns null, so onDestroy skips unbindDrawables unless a subclass returns
        // its top view.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 31825, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, String.format("onCreate %s", mClassName));
        // requestWindowFeature must run before any content view is set, so subclasses have to call
        // setContentView only after this super.onCreate returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置字体大小为适中
        Resources resource = getResources();
        // A fresh Configuration reset to defaults has fontScale 1.0, so applying it keeps text at
        // normal size whatever the system font setting is; its other fields are applied as
        // defaults too.
        Configuration config = new Configuration();
        config.setToDefaults();
        resource.updateConfiguration(config, resource.getDisplayMetrics());

        // Pairs with popActivty in finish(); an activity destroyed without finish() is not popped,
        // since onDestroy only calls actSysDesCount.
        SDKBackStackManager.getInstance().pushActivity(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31826, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Cleanup runs after super.onDestroy, on the view that getTopView returns when called.
        if (getTopView() != null)//回收打开的界面使用控件资源
            unbindDrawables(getTopView());
        SDKBackStackManager.getInstance().actSysDesCount();
        // This runs for every destroyed subclass screen, so destroying any one SDK activity sets
        // the start flag to false even while others remain on the stack.
        SNTransferPay.getInstance().setSDKStart(false);
        LogUtils.d(TAG, String.format("onDestroy %s %d", mClassName, SDKBackStackManager.getInstance().getSDKStackLen()));
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 31827, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        LogUtils.i(TAG, String.format("onNewIntent %s", mClassName));
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31828, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        LogUtils.i(TAG, String.format("onPause %s", mClassName));
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31829, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRestart();
        LogUtils.i(TAG, String.format("onRestart %s", mClassName));
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31830, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        LogUtils.i(TAG, String.format("onResume %s", mClassName));
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31831, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        LogUtils.i(TAG, String.format("onStart %s", mClassName));
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31832, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        LogUtils.i(TAG, String.format("onStop %s", mClassName));
    }

    /**
     * 回收打开的界面使用控件资源，避免来回界面切换，控件未回收资源造成的OOM异常问题
     *
     * @param view 使用控件的容器ViewGroup
     */
    private void unbindDrawables(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 31833, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Setting background resource 0 drops the background drawable, and for a ViewGroup all
        // children are detached; a null view passes both checks and nothing happens.
        if (view != null)
            view.setBackgroundResource(0);
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).removeAllViews();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 31834, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // ProgressView sees the key first. The activity's default key handling runs only when
        // ProgressView returns true; otherwise false is returned and the default handling is
        // skipped.
        if (ProgressView.getInstance().onKeyDown(keyCode, event))
            return super.onKeyDown(keyCode, event);
        else
            return false;
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31835, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pops before super.finish(), so the back-stack manager drops this activity as soon as
        // finishing starts.
        SDKBackStackManager.getInstance().popActivty(this);
        super.finish();
    }
}

/*
 * Ties the floating suspend view to the mini program activity's lifecycle, acting only while the
 * controller's isNativeShow flag is set. Enabling display attaches the view to this activity and
 * starts its countdown. Resume shows it again when the activity was loaded from the loader with
 * showSnimip set, and pause hides it. Back and destroy remove it, and destroy also clears the
 * flag, so later activities skip the widget.
 */
package com.mivaro.epa.sminip;

import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.view.suspendview.SuspendViewBean;
import com.mivaro.mobile.epa.kits.view.suspendview.SuspendViewController;
import com.mivaro.mobile.mp.SMPActivity;

/**
 * 拓展的SMPActivity，解决浮标挂件
 */

public class SNFMPActivity extends SMPActivity{

    @Override
    public void setShowSnimip(boolean showSnimip) {
        super.setShowSnimip(showSnimip);
        if (SuspendViewController.Companion.getSington().isNativeShow()){
            LogUtils.d("SuspendViewController-SNFMPActivity-setShowSnimip:addView");
            SuspendViewBean suspendViewBean = SuspendViewController.Companion.getSington().getSuspendViewBean();
            SuspendViewController.Companion.getSington().addView(this);
            // The count is reset to 0 before show is given the bean's countdown time. With no
            // bean, the view is added but show is not called.
            if (suspendViewBean != null){
                SuspendViewController.Companion.getSington().setCount(0);
                //然后显示当前view
                SuspendViewController.Companion.getSington().show(suspendViewBean.getCountDownTime());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (SuspendViewController.Companion.getSington().isNativeShow()){
            if (isLoadedFromLoader&&showSnimip){
                LogUtils.d("SuspendViewController-SNFMPActivity-onResume:reshow");
                //如果从小程序加载器中加载该Activit，且外层需要展示挂件
                SuspendViewController.Companion.getSington().reshow();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (SuspendViewController.Companion.getSington().isNativeShow()){
            LogUtils.d("SuspendViewController-SNFMPActivity-onPause:hide");
            SuspendViewController.Companion.getSington().hide();
        }
    }

    @Override
    public void onBackPressed() {
        // The delegate's onBackPressed always runs first. Removal and default back handling follow
        // only when the delegate does not consume the press, or the activity was not opened from
        // the loader, or the widget is hidden. Otherwise the press stays with the delegate and the
        // view remains.
        if (!mPreLoadReactDelegate.onBackPressed() || !isLoadedFromLoader || !showSnimip){
            if (SuspendViewController.Companion.getSington().isNativeShow()){
                LogUtils.d("SuspendViewController-SNFMPActivity-onBackPressed:removeView");
                SuspendViewController.Companion.getSington().removeView(true);
            }
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.invokeDefaultOnBackPressed();
        if (SuspendViewController.Companion.getSington().isNativeShow()){
            LogUtils.d("SuspendViewController-SNFMPActivity-invokeDefaultOnBackPressed:removeView");
            SuspendViewController.Companion.getSington().removeView(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (SuspendViewController.Companion.getSington().isNativeShow()){
            LogUtils.d("SuspendViewController-SNFMPActivity-onDestroy:removeView");
            SuspendViewController.Companion.getSington().removeView(true);
            SuspendViewController.Companion.getSington().setNativeShow(false);
        }
    }
}

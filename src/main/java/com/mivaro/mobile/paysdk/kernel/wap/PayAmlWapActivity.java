/*
 * A pay WAP screen where both the hardware back key and the visible back button close the activity
 * only when the base class's canFinish() allows it; otherwise the press is ignored.
 */
package com.mivaro.mobile.paysdk.kernel.wap;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PayAmlWapActivity extends PaySdkWapActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19256, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super is not called, so the default back behavior never runs.
        if (canFinish()) {
            finish();
        }
    }

    @Override
    public boolean interceptBackUrl() {
        // Always answers true to the base class's back-URL check.
        return true;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        // The button is shown explicitly and given the same canFinish() test as onBackPressed.
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19257, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (canFinish()) {
                    finish();
                }
            }
        });
    }

}

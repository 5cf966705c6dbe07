/*
 * Card home screen. onCreate hands the application to SNCardUtil once the base container is set
 * up. The view is the sncard_activity_home layout with a SNCardHomeFragment placed through
 * initFragment. onDestroy calls SNCardUtil.destroy to pair with that setup.
 */
package com.mivaro.mobile.epa.sncard.activity;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.sncard.R;
import com.mivaro.mobile.epa.sncard.fragment.SNCardHomeFragment;
import com.mivaro.mobile.epa.sncard.util.SNCardUtil;

/**
 * 卡主页
 */

public class SNCardHomeActivity extends ContainerActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If a Robust patch is loaded for this method, the patch runs instead and the body below
        // is skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17062, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        SNCardUtil.setApplication(getApplication());
    }

    @Override
    public int layoutResId() {
        return R.layout.sncard_activity_home;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17063, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base container's view setup runs first, then the fragment is added.
        super.initView();
        initFragment(new SNCardHomeFragment());
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17064, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        SNCardUtil.destroy();
    }
}

/*
 * Base fragment for screens driven by a presenter of type P. onCreate runs the base setup, then
 * asks the subclass for a presenter through createPresenter.
 */
package com.mivaro.mobile.paysdk.pay.sdklogin.view;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;

public abstract class SdkMvpFragment<P> extends BaseFragment
{
    public static ChangeQuickRedirect changeQuickRedirect;
    protected P presenter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 22391, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // A presenter that is already set is kept, so createPresenter runs at most once for each
        // fragment instance.
        if(presenter == null){
            presenter = createPresenter();
        }
    }

    /**
     * 创建presenter
     */
    public abstract P createPresenter();
}

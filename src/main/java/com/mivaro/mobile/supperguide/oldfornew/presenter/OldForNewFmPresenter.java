/*
 * Presenter for a fragment view that receives network results through onNetResult and passes each
 * one to the base fragment presenter. After its null checks it adds no handling of its own, and
 * the constructor sets nothing.
 */
package com.mivaro.mobile.supperguide.oldfornew.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.supperguide.base.entrance.ui.SuningTVTabFrament;
import com.mivaro.mobile.supperguide.common.mvp.presenter.PSCBaseFragmentPresenter;
import com.mivaro.mobile.supperguide.common.network.PSCFragmentNetTask;
import com.mivaro.mobile.supperguide.oldfornew.view.IOldForNewFmView;

public class OldForNewFmPresenter  extends PSCBaseFragmentPresenter<IOldForNewFmView> {
    /**
     * Robust patch hook: when PatchProxy.proxy reports isSupported, a loaded patch has handled the
     * call and the original method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = OldForNewFmPresenter.class.getSimpleName();

    private PSCFragmentNetTask mNetTask;

    public OldForNewFmPresenter(SuningTVTabFrament fragment) {

    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 31284, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNetResult(task, result);
        if (null == result || mvpView == null) {
            return;
        }
    }
}

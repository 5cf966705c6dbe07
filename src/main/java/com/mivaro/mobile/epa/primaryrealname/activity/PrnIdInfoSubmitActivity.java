/*
 * Picks which fragment shows identity submission. With no cached real-name info the screen
 * finishes at once; if the cached info already flags a pending picture, the under-review fragment
 * is shown. Otherwise a server query picks under-review or submit. A failed query, like a back
 * press, reports CANCEL before finishing.
 */
package com.mivaro.mobile.epa.primaryrealname.activity;

import com.mivaro.mobile.epa.NetworkKits.net.basic.UomBean;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.primaryrealname.PrimaryRealNameProxy;
import com.mivaro.mobile.epa.primaryrealname.authsuccess.IdInfoSubmitFragment;
import com.mivaro.mobile.epa.primaryrealname.authsuccess.IdInfoUnderReviewFragment;
import com.mivaro.mobile.epa.primaryrealname.base.FragmentContainerActivity;
import com.mivaro.mobile.epa.primaryrealname.presenter.RemainApplyQuery;
import com.mivaro.mobile.epa.primaryrealname.util.RealNameConfig;

/**
 * 身份信息提交界面
 */
public class PrnIdInfoSubmitActivity extends FragmentContainerActivity {

    private RemainApplyQuery prnPicExsitQueryPresenter;
    private boolean needRefresh = true;
    @Override
    public void initData() {
        if (RealNameConfig.getRealNameInfo() == null) {
            finish();
            return;
        }

        if (RealNameConfig.getRealNameInfo().isExistRemainPIC()) {
            addFragment(new IdInfoUnderReviewFragment());
        } else {
            if (getIntent().getExtras() != null) {
                // Defaults to true and is replaced only when the extras carry "needRefresh".
                needRefresh = getIntent().getExtras().getBoolean("needRefresh", true);
            }

            prnPicExsitQueryPresenter = new RemainApplyQuery(this);
            prnPicExsitQueryPresenter.checkRemainApply(new RemainApplyQuery.RemainApplyCallback() {
                @Override
                public void exist() {
                    addFragment(new IdInfoUnderReviewFragment());
                }

                @Override
                public void notExist() {
                    IdInfoSubmitFragment idInfoSubmitFragment = new IdInfoSubmitFragment();
                    // The submit fragment gets the activity's own extras as its arguments, so
                    // values such as needRefresh reach it unchanged.
                    idInfoSubmitFragment.setArguments(getIntent().getExtras());
                    addFragment(idInfoSubmitFragment);
                }

                @Override
                public void queryFail(String errorMessage) {
                    ToastUtil.showMessage(errorMessage);
                    // A failed query both shows the server message and ends the flow as a user
                    // cancel.
                    userCancel();
                }
            }, new UomBean("cjsmx", "2011", getClass().getName()));
        }

    }

    @Override
    public void onBackPressed() {
        userCancel();
    }

    /**
     * Reports CANCEL with the current need-logon flag and an empty message, then closes the
     * screen.
     */
    private void userCancel() {
        RealNameConfig.notifyResult(PrimaryRealNameProxy.PrimaryRealNameResult.CANCEL,
                RealNameConfig.isNeedLogonFlag(), "");
        finish();
    }
}

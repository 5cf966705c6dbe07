/*
 * Activity that shows the folding-screen layout and drives its recommendation view. In onCreate it
 * links the FSRecommendNewView to itself as the callback and starts it with setParams. Loading
 * requests from that view are passed on to the base activity's loading view, and page statistics
 * are turned off.
 */
package com.mivaro.mobile.foldingscreen;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.R;
import com.mivaro.mobile.SuningBaseActivity;

import java.util.ArrayList;

public class SuningFoldingActivity extends SuningBaseActivity implements FSRecommendNewView.IRecommendView {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17763, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folding);

        FSRecommendNewView mCawbRightRecommendview = (FSRecommendNewView)this.findViewById(R.id.fsr_recommendview);
        // The callback must be registered before setParams, so that showLoading and hideLoading
        // calls made during that setup reach this activity.
        mCawbRightRecommendview.setiRecommendView(this);
        // The list passed here is new and empty; the 6 is passed through as it stands.
        mCawbRightRecommendview.setParams(6, new ArrayList<>());
    }

    @Override
    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17764, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The loading indicator itself belongs to SuningBaseActivity; this only forwards the
        // view's request to it.
        showLoadingView();
    }
    @Override
    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17765, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideLoadingView();
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        // Returning false turns off the base activity's page statistics for this screen, and
        // getStatisticsTitle returns null to match.
        return false;
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }
}

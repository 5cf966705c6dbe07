/*
 * Footer shown below the home list that changes one text line to follow the pull, release and
 * loading states. The constructor inflates its layout into itself, looks up the inner container
 * and the text view, and fixes the three labels. The state callbacks only swap which label is
 * shown; the label setters, onPull and reset change nothing.
 */
package com.mivaro.mobile.supperguide.base.home.customview.loadingview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.common.custom.view.ptr.LoadingLayoutBase;

public class HomeFooterLayout extends LoadingLayoutBase {

    /**
     * When PatchProxy reports a call as supported, the redirected implementation returns in place
     * of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout mInnerLayout;

    private final TextView mSubHeaderText;

    private CharSequence mPullLabel;
    private CharSequence mRefreshingLabel;
    private CharSequence mReleaseLabel;



    public HomeFooterLayout(Context context) {
        super(context);

        // The inflate must come first; the lookups below only find views once this layout is
        // attached to this footer.
        LayoutInflater.from(context).inflate(R.layout.home_include_nomore, this);

        mInnerLayout = (LinearLayout) findViewById(R.id.fl_inner);
        // Looked up inside the inner container, not the whole footer.
        mSubHeaderText = (TextView) mInnerLayout.findViewById(R.id.mSubHeaderText);
        // These labels are set only here, because the setters below ignore their arguments.
        mPullLabel = "上拉可以刷新";
        mRefreshingLabel = "正在加载中";
        mReleaseLabel = "松开后刷新";

    }

    @Override
    public int getContentSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24866, new Class[]{}, Integer.TYPE);
        if(result.isSupported){
            return (Integer) result.result;
        }
        // Reads the laid-out height, so it is 0 until the inner container has been measured and
        // laid out.
        return mInnerLayout.getHeight();
    }

    @Override
    public void pullToRefresh() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24867, new Class[]{}, Void.TYPE).isSupported){
            return;
        }
        mSubHeaderText.setText(mPullLabel);
    }

    @Override
    public void releaseToRefresh() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24868, new Class[]{}, Void.TYPE).isSupported){
            return;
        }
        mSubHeaderText.setText(mReleaseLabel);
    }

    @Override
    public void onPull(float scaleOfLayout) {

    }

    @Override
    public void refreshing() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 24869, new Class[]{}, Void.TYPE).isSupported){
            return;
        }


        mSubHeaderText.setText(mRefreshingLabel);

    }

    @Override
    public void reset() {

    }

    /**
     * Leaves mPullLabel unchanged; the same holds for the release and refreshing setters below.
     */
    @Override
    public void setPullLabel(CharSequence pullLabel) {

    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {

    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {

    }

}

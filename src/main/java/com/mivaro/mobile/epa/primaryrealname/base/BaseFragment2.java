/*
 * Base fragment for screens stacked inside FragmentContainerActivity. onCreate passes non-empty
 * arguments to onArgumentsReceived and caches the activity. onCreateView then inflates
 * getLayoutId, calls initViews, sets up the title bar and calls initData only when RealNameConfig
 * has user info, finishing the activity otherwise. onPause, onStop, onDestroy and finishLoading
 * all call the onRelease hook, and a pageName set through setStatisticsPage drives the pause and
 * resume statistics calls. openFragment and goBack cast the activity to FragmentContainerActivity
 * and call into it.
 */
package com.mivaro.mobile.epa.primaryrealname.base;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.util.RealNameConfig;
import com.mivaro.mobile.epa.primaryrealname.view.TitleView;
import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy;

public abstract class BaseFragment2 extends Fragment implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onCreate from getActivity(); used by the title back button, finishActivity,
     * openFragment and goBack.
     */
    protected Activity activity;
    /**
     * Inflated root view; null before onCreateView, and findViewInContent returns null while it
     * is.
     */
    private View contentView;
    protected LayoutInflater layoutInflater;
    protected TitleView titleView;

    /**
     * Statistics page name from setStatisticsPage; while it is empty, onResume and onPause send no
     * statistics.
     */
    private String pageName;

    /**
     * The layout must contain a TitleView with id prn_view_title, since initTitleBar calls it
     * without a null check.
     */
    public abstract int getLayoutId();
    public abstract int getTitleResId();
    public abstract void initViews();
    /**
     * Called only when RealNameConfig.getUserInfo() is non-null.
     */
    public abstract void initData();
    /**
     * Used by FragmentContainerActivity.addFragment as both the transaction tag and the back-stack
     * name.
     */
    public abstract String getFragmentTag();

    /**
     * Hook for subclasses, called only for non-null, non-empty arguments and before activity is
     * assigned, so activity is still null inside it.
     */
    public void onArgumentsReceived(Bundle arguments) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16307, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null && !arguments.isEmpty()) {
            onArgumentsReceived(arguments);
        }
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 16309, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
        }
        layoutInflater = inflater;
        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        contentView = inflater.inflate(getLayoutId(), container, false);
        // initViews runs before initTitleBar and initData, so views are reachable via
        // findViewInContent there but titleView is still null.
        initViews();
        initTitleBar();
        // Without user info the activity is finished and initData skipped, yet the inflated view
        // is still returned.
        if (RealNameConfig.getUserInfo() != null) {
            initData();
        } else {
            finishActivity();
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 16308, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        view.setOnTouchListener(this);
    }

    @Override
    public void onDestroy() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16318, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        onRelease();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16316, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(pageName)) {
            CustomStatisticsProxy.onPauseForSA(this, "", "", pageName, "");
        }
        onRelease();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16315, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(pageName)) {
            CustomStatisticsProxy.onResumeForSA(this, "", pageName, null);
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16317, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        onRelease();
        super.onStop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch on the root view set in onViewCreated, so taps on
        // empty areas do not reach a fragment added below this one in the same container.
        return true;
    }

    /**
     * Searches only this fragment's own root, so it works during onCreateView before the view is
     * attached to the activity.
     */
    public View findViewInContent(int viewId) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 16311, new Class[]{Integer.TYPE}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
        }
        if (contentView != null) {
            return contentView.findViewById(viewId);
        }

        return null;
    }

    private void initTitleBar() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16310, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleView = (TitleView) findViewInContent(R.id.prn_view_title);
        titleView.setTitle(getTitleResId());
        titleView.init();
        // The back button goes through activity.onBackPressed, so in FragmentContainerActivity it
        // pops the fragment stack rather than finishing at once.
        titleView.setBackBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16322, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                activity.onBackPressed();
            }
        });
    }

    public void finishActivity() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16312, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // activity.finish runs only while ActivityLifeCycleUtil reports this fragment as not
        // destroyed.
        if (!ActivityLifeCycleUtil.isFragmentDestory(activity, this)) {
            activity.finish();
        }
    }

    public void openFragment(BaseFragment2 fragment){
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 16314, new Class[]{BaseFragment2.class}, Void.TYPE).isSupported) {
            return;
        }
        openFragment(fragment, null);
    }

    public void openFragment(BaseFragment2 fragment, Bundle bundle){
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{fragment, bundle}, this, changeQuickRedirect, false, 16313, new Class[]{BaseFragment2.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing happens for a null fragment or a missing or destroyed activity; after the add,
        // finishLoading releases this fragment and dismisses the progress dialog.
        if (fragment != null && activity != null && !ActivityLifeCycleUtil.isActivityDestory(activity)) {
            ((FragmentContainerActivity)this.activity).addFragment(fragment, bundle);
            finishLoading();
        }
    }

    /**
     * onRelease can run several times in one teardown, since onPause, onStop, onDestroy and
     * finishLoading each call it, so overrides must cope with repeated calls.
     */
    public void onRelease(){

    }

    /**
     * Also called by FragmentContainerActivity.onBackPressed on the fragment being popped.
     */
    public void finishLoading() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16319, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        onRelease();
        ProgressViewDialog.getInstance().dismissProgressDialog();
    }

    /**
     * Goes to the activity's plain super.onBackPressed via activityOnBackPressed; calling
     * activity.onBackPressed here would re-enter the stack handling and pop mFragmentStack a
     * second time.
     */
    public void goBack() {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16320, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ((FragmentContainerActivity)activity).activityOnBackPressed();
    }

    /**
     * Builds pageName from both ids plus RealNameConfig.getParams(); call it before onResume so
     * the resume event is sent.
     */
    public void setStatisticsPage(String pageId, String subPageId){
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{pageId, subPageId}, this, changeQuickRedirect, false, 16321, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        pageName = CustomStatisticsProxy.getSANewPageName(pageId, subPageId, RealNameConfig.getParams());
    }
}

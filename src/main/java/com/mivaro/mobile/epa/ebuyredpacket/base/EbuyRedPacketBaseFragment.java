/*
 * Base fragment that logs every lifecycle callback under the concrete subclass's simple name,
 * reports page visibility to CustomStatisticsProxy, and forwards title-bar changes to the host
 * activity. The header helpers act only when the host is an EbuyRedPacketBaseActivity and
 * otherwise do nothing. Statistics use getPageName as the page key and are sent on resume and
 * pause, and also when the fragment is shown or hidden. dispatchFragmentRefresh finds another
 * fragment by tag and calls its refreshFragment hook, which subclasses override to reload with the
 * given extras.
 */
package com.mivaro.mobile.epa.ebuyredpacket.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.epa.ebuyredpacket.R;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy;

public abstract class EbuyRedPacketBaseFragment extends Fragment {

    private static final String TAG = "CreditCardBaseFragment";

    /**
     * Computed at construction through getClass(), so it holds the subclass's name: a subclass
     * FooFragment logs lines such as "onResume FooFragment".
     */
    private String mClassName = getClass().getSimpleName();
    protected boolean showDataIsCache;

    /**
     * Empty hook; subclasses override it to react when connectivity returns.
     */
    public void networkConnected(){

    }

    public void dismissHeadTitle(){
        Activity act = getActivity();
        if (act instanceof EbuyRedPacketBaseActivity){
            ((EbuyRedPacketBaseActivity)act).dismissHeadTitle();
        }
    }

    public void dispatchFragmentRefresh(String tagName,Bundle extras){
        // A missing tag yields null and nothing happens, but a fragment under that tag that is not
        // an EbuyRedPacketBaseFragment makes this cast throw ClassCastException.
        EbuyRedPacketBaseFragment frag = (EbuyRedPacketBaseFragment) getFragmentManager().findFragmentByTag(tagName);
        if (frag != null){
            frag.refreshFragment(extras);
        }
    }

    public void displayHeadTitle(){
        Activity act = getActivity();
        if (act instanceof EbuyRedPacketBaseActivity){
            ((EbuyRedPacketBaseActivity)act).displayHeadTitle();
        }
    }

    // Swallows clicks on the given view
    public void interceptViewClickListener(View view){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("onClick intercepted");
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.i(TAG, String.format("onActivityCreated %s", mClassName));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtils.i(TAG, String.format("onAttach %s", mClassName));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, String.format("onCreate %s", mClassName));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        LogUtils.i(TAG, String.format("onCreateView %s", mClassName));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i(TAG, String.format("onDestroy %s", mClassName));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.i(TAG, String.format("onDetach %s", mClassName));
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.i(TAG, String.format("onPause %s", mClassName));
        // Reporting is skipped when ActivityLifeCycleUtil judges the host activity destroyed, so
        // no statistics are sent for a dying screen.
        if (!ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
            CustomStatisticsProxy.onPause(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i(TAG, String.format("onResume %s", mClassName));
        if (!ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
            CustomStatisticsProxy.onResume(getActivity(), getPageName());
        }
    }

    /**
     * Fragments switched with show and hide get no onResume or onPause, so visibility changes are
     * reported here with the same statistics calls: shown counts as resume and hidden as pause.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
            if(!hidden){
                CustomStatisticsProxy.onResume(getActivity(), getPageName());
            }else {
                CustomStatisticsProxy.onPause(getActivity());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.i(TAG, String.format("onStart %s", mClassName));
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.i(TAG, String.format("onStop %s", mClassName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.i(TAG, String.format("onViewCreated %s", mClassName));
    }

    /**
     * Empty hook called by dispatchFragmentRefresh on the target fragment; the bundle carries the
     * sender's extras rather than saved state.
     */
    public void refreshFragment(Bundle savedInstanceState){

    }


    /**
     * Fully qualified class name, unlike the simple name used in the log lines, so two subclasses
     * with the same simple name in different packages stay distinct in statistics.
     */
    public String getPageName(){
        return getClass().getName();
    }


    public void setHeadTitle(int titleId) {
        Activity act = getActivity();
        if (act instanceof EbuyRedPacketBaseActivity) {
            ((EbuyRedPacketBaseActivity)act).setHeadTitle(titleId);
        }
    }

    public void setHeadLeftBtn() {
        Activity act = getActivity();
        if (act instanceof EbuyRedPacketBaseActivity) {

            ((EbuyRedPacketBaseActivity)act).setHeadLeftBtn(R.drawable.erp_btn_webview_back,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With an empty back stack the press closes the whole activity; otherwise it
                    // pops only the top transaction, so each press undoes one fragment step.
                    if ( getFragmentManager().getBackStackEntryCount() == 0){
                        getActivity().finish();
                    }else {
                        getFragmentManager().popBackStack();
                    }
                }
            }, null);
        }
    }



    /**
     * Passes 0 for the drawable together with the caller's text, whereas setHeadLeftBtn passes the
     * back icon and null text.
     */
    public void setHeadLeftBtnText(View.OnClickListener listener, String text) {
        Activity act = getActivity();
        if (act instanceof EbuyRedPacketBaseActivity) {
            ((EbuyRedPacketBaseActivity)act).setHeadLeftBtn(0,listener, text);
        }
    }


    public void setHeadRightImageView(int resId, View.OnClickListener listener){
        Activity act = getActivity();
        if (act instanceof EbuyRedPacketBaseActivity) {
            ((EbuyRedPacketBaseActivity)act).setHeadRightImageBtn(resId, listener);
        }
    }

    public void setHeadTitle(String title) {
        Activity act = getActivity();
        if (act instanceof EbuyRedPacketBaseActivity) {
            ((EbuyRedPacketBaseActivity)act).setHeadTitle(title);
        }
    }

    public void HideRightImageView(){
        Activity act = getActivity();
        if (act instanceof EbuyRedPacketBaseActivity) {
            ((EbuyRedPacketBaseActivity)act).hideHeadRightImage();
        }
    }


}

/*
 * Shows the screen after a red-packet withdrawal succeeds. onCreateView inflates the layout,
 * passes the root to interceptViewClickListener, then lets initView set the title, hide the back
 * icon and attach one shared clickListener to the right header text and the balance button. That
 * listener logs a click event for either target and finishes the host activity; the balance button
 * first opens an account view, chosen by whether the flow was entered from EPA. onResume and
 * onPause report the page to the statistics proxy in pairs.
 */
package com.mivaro.mobile.epa.ebuyredpacket.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.ebuyredpacket.R;
import com.mivaro.mobile.epa.ebuyredpacket.base.EbuyRedPacketBaseFragment;
import com.mivaro.mobile.epa.ebuyredpacket.utils.EbuyRedPacketEntryHelp;
import com.mivaro.mobile.epa.ebuyredpacket.utils.EbuyRedRouteUtils;
import com.mivaro.mobile.epa.ebuyredpacket.utils.ResUtil;
import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy;

/**
 * 功能说明：新版红包提现成功页面
 */
public class NewRedPacketWithdrawSuccessFragment extends EbuyRedPacketBaseFragment {
    /**
     * Hot-patch hook read by the PatchProxy.proxy calls in this class's methods; when a call
     * reports isSupported, the method returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final static String TAG = NewRedPacketWithdrawSuccessFragment.class.getSimpleName();

    /**
     * Route passed to EbuyRedRouteUtils.pageJump only when the entry came from EPA; other entries
     * leave navigation to the entry helper.
     */
    private static final String ACCOUNT_BALANCE = "com.mivaro.jr://?key=accountbalance";
    private View mViewBalance;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Patched implementations take over here; otherwise the layout is built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 11582, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = inflater.inflate(R.layout.erp_fragment_redpacket_withdraw_success, container, false);
        // Called on the root before initView, so the individual listeners are attached afterwards.
        interceptViewClickListener(view);
        initView(view);

        return view;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11583, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        CustomStatisticsProxy.onPause(getActivity());
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11584, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // The page name sent here is the one the matching onPause call closes; both calls use the
        // host activity.
        CustomStatisticsProxy.onResume(getActivity(), ResUtil.getString(R.string.page_ebuy_redpkg_withdraw_result));
    }

    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11585, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView tv = (TextView) view.findViewById(R.id.title);
        tv.setText(ResUtil.getString(R.string.new_redpkg_title_withdraw_success));
        ImageView mImageViewBackIcon = (ImageView) view.findViewById(R.id.back_icon);
        // The back icon is hidden on this result screen, leaving the right header text as the
        // on-screen way to close it.
        mImageViewBackIcon.setVisibility(View.GONE);

        TextView mDone = (TextView) view.findViewById(R.id.head_right);
        mDone.setText(ResUtil.getString(R.string.new_redpkg_title_done));
        // Both click targets share one listener, which tells them apart by view id.
        mDone.setOnClickListener(clickListener);

        mViewBalance = view.findViewById(R.id.btn_withdraw_view_balance);
        mViewBalance.setOnClickListener(clickListener);
    }


    private View.OnClickListener clickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11586, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null view has no id to dispatch on, so the click is ignored.
            if (v == null) {
                return;
            }
            int id = v.getId();
            if (id == R.id.head_right) {
                CustomStatisticsProxy.setCustomEventOnClick("clickno", getString(R.string.statistics_ebuy_redpkg_done));
                getActivity().finish();
            } else if (id == R.id.btn_withdraw_view_balance) {
                CustomStatisticsProxy.setCustomEventOnClick("clickno", getString(R.string.statistics_ebuy_redpkg_check));
                /**
                 * 从EPA进入则跳转零钱账户页面
                 * 否则交由外部接入方跳转账户余额
                 * */
                if (EbuyRedPacketEntryHelp.getInstance().isFromEpa()) {
                    // EPA entries jump straight to the internal balance route.
                    EbuyRedRouteUtils.pageJump(getActivity(), ACCOUNT_BALANCE);
                } else {
                    // Other entries hand the balance page to the external integrator through the
                    // entry helper.
                    EbuyRedPacketEntryHelp.getInstance().onGoAccountBalance(getActivity());
                }
                // The activity is finished after either route has been started.
                getActivity().finish();
            }
        }
    };

}

/*
 * Lists the pay sub-methods from the second-level response bean in the activity intent and lets
 * the user pick one. prepare, called from onCreate, reads the bean and fills the adapter.
 * onCreateView builds the title bar and list, and onActivityCreated attaches the adapter and click
 * listener. A click marks the item as checked and then, for most labels, stores the updated bean
 * in SNPayChoose and closes the SDK with success. For the EPP_CREDITPAYS label it instead pushes
 * PayPDPRxfListFragment with that label's installment details, and the choice finishes there.
 */
package com.mivaro.mobile.paysdk.pay.pdp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.SNPayChoose;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesPDPSecResponseBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesPayLabelDetail;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayBaseFragment;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;
import com.mivaro.mobile.paysdk.pay.pdp.adapter.PayPdpChannelCheckedAdapter;

import java.util.ArrayList;

/**
 * 自适应支付收银台多支付子方式选择页面
 */

public class PayPDPSecChooseFragment extends NewPayBaseFragment {

    public static final String TAG = "PayPDPSecChooseFragment";
    private View rootView;
    private SheetPayTitleBar channelTitleBar;
    private ListView channelListView;
    private PayPdpChannelCheckedAdapter adapter;

    private PayModesPDPSecResponseBean payModesPDPSecResponseBean;
    private ArrayList<PayModesPayLabelDetail> channelList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepare();
    }

    private void prepare() {
        payModesPDPSecResponseBean = getActivity().getIntent().getParcelableExtra("recommendInfo");
        // If the recommendInfo extra is missing, channelList and adapter stay null, so
        // onActivityCreated attaches no adapter and no item can be clicked.
        if(payModesPDPSecResponseBean!=null){
            channelList = payModesPDPSecResponseBean.getPayLabelDetails();
            adapter = new PayPdpChannelCheckedAdapter(baseSheetActivity);
            adapter.addAll(channelList);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sheet_recommend_pay_channel, null);
        interceptViewClickListener(rootView);
        initView();
        initData();
        return rootView;
    }

    private void initView() {
        channelTitleBar = (SheetPayTitleBar) getView(rootView, R.id.sheet_pay_channel_titlebar);
        channelListView = (ListView) getView(rootView, R.id.sheet_pay_recommend_channel_listView);
    }

    private void initData() {
        channelTitleBar.initTitleBar(R.string.paysdk_pay_select, Strs.TITLELEFTCODE, Strs.TITLERIGHTCODE);
        channelTitleBar.initTitleRight(R.drawable.paysdk2_pdp_close);
        channelTitleBar.setBackTransparent();
        channelTitleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClickListener(int type) {
                // Only type 1 is handled, closing the SDK as aborted; any other type does nothing
                // here.
                switch (type) {
                    case 1:
                        SDKUtils.exitChooseSDK(SNPay.SDKResult.ABORT);
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Done here rather than in prepare because the ListView exists only after onCreateView,
        // which runs before onActivityCreated.
        channelListView.setAdapter(adapter);
        channelListView.setOnItemClickListener(onItemClickListener);
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LogUtils.d(TAG, "position:" + position + "---listsize:" + channelList.size());
            // The check mark is updated before branching, so a credit-pay label stays flagged even
            // if the user backs out of the installment list.
            updateUi(position);
            PayModesPayLabelDetail payModesPayLabelDetail = channelList.get(position);
            if(!"EPP_CREDITPAYS".equals(payModesPayLabelDetail.getPayLabelCode()))
                updateResponseData(payModesPayLabelDetail);
            else {
                Bundle bundle = new Bundle();
                // The installmentDetails key puts PayPDPRxfListFragment in its mode 3, where it
                // reads the same recommendInfo extra as this page's bean.
                bundle.putParcelableArrayList("installmentDetails",
                                                payModesPayLabelDetail.getInstallmentDetails());
                PayPDPRxfListFragment fragment = new PayPDPRxfListFragment();
                fragment.setArguments(bundle);
                baseSheetActivity.addFragmentWithAnim(fragment, PayPDPRxfListFragment.class.getSimpleName(), true);
            }
        }
    };

    private void updateUi(int position) {
        // Clicking the item already flagged changes nothing and skips the redraw. Otherwise every
        // other flag is cleared, so exactly one item is "1".
        if("1".equals(channelList.get(position).getDefaultChecked()))
            return;
        for(int i=0; i<channelList.size(); i++){
            if("1".equals(channelList.get(i).getDefaultChecked()))
                channelList.get(i).setDefaultChecked("0");
        }
        channelList.get(position).setDefaultChecked("1");
        adapter.notifyDataSetChanged();
    }

    private void updateResponseData(PayModesPayLabelDetail selectedPayModesPayLabelDetail) {
        // channelList, with the flags updated by updateUi, is set back on the bean, and the bean
        // is stored before the SDK closes with success.
        payModesPDPSecResponseBean.setMainPayLabelInfo(selectedPayModesPayLabelDetail.getMainPayLabelInfo());
        payModesPDPSecResponseBean.setPayLabelDetails(channelList);
        SNPayChoose.getInstance().setPayModesPDPSecResponseBean(payModesPDPSecResponseBean);
        SDKUtils.exitChooseSDK(SNPay.SDKResult.SUCCESS);
    }

}

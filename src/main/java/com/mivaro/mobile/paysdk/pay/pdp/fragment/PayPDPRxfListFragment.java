/*
 * Shows the installment options for a credit payment in a list and writes the chosen one back to
 * the payment-choice result before closing the SDK with success. It runs in one of three modes
 * held in listStatus. Modes 1 and 2 come from the first-level response bean in the activity
 * intent, depending on the account state. Mode 3 comes from arguments set by the second-level
 * choose page. initChildData picks the mode, then initTitileView and mountData set up the screen.
 * Item clicks and the confirm button then lead to updateResponseData or, for an account not yet
 * opened, to a trust login and the opening flow.
 */
package com.mivaro.mobile.paysdk.pay.pdp.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.SNRongHeManager;
import com.mivaro.mobile.paysdk.kernel.SNTrustLoginManager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.config.SNPayCookieType;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.SNPayChoose;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesCreditPayDetail;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesInstallmentDetail;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesMainPayLabelInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesPDPResponseBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi.PayModesPDPSecResponseBean;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;
import com.mivaro.mobile.paysdk.pay.pdp.adapter.PayPDPRxfListAdapter;
import com.mivaro.mobile.paysdk.pay.wapview.WapViewActivity;

import java.util.ArrayList;

/**
 * 分期列表
 **/
public class PayPDPRxfListFragment extends PayPDPBaseFragment {

    /**
     * The confirm button is made visible, with buy or open text, only in modes 1 and 2, and
     * executeCommit has no branch for mode 3.
     */
    private Button rxfConfrimBtn;
    private ListView rxfList;
    private PayPDPRxfListAdapter adapter;

    /**
     * Set only on the first-level path (modes 1 and 2) and null in mode 3. toProtocal and the open
     * branch of executeCommit read it, and both are reachable only in those modes.
     */
    private PayModesCreditPayDetail payModesCreditPayDetail;
    private ArrayList<PayModesInstallmentDetail> payModesInstallmentDetails;
    /**
     * Only one of these two beans is filled, matching the path taken in initChildData, and
     * updateResponseData uses the one for the current mode.
     */
    private PayModesPDPResponseBean payModesPDPResponseBean;
    private PayModesPDPSecResponseBean payModesPDPSecResponseBean;

    // 1: account opened, 2: not opened, 3: opened from the second-level choose page
    private int listStatus = 2;
    /**
     * Never changed here; it is only passed to the adapter constructor.
     */
    private int selectIndex = 0;
    private RelativeLayout proRxfItemIntroduce;
    /**
     * True once addRxfHead has added the header row. The header shifts every list position one
     * above its index in payModesInstallmentDetails.
     */
    private boolean hasHeadView = false;
    /**
     * The item whose defaultChecked is "1". It stays null until mountData finds one or a click
     * sets it.
     */
    private PayModesInstallmentDetail selectPayModesInstallmentDetail;

    @Override
    public void initChildData() {
        // The second-level choose page puts installmentDetails in the arguments, so its presence
        // selects mode 3 and the recommendInfo extra is read as the second-level bean.
        if (getArguments() != null && getArguments().containsKey("installmentDetails")) {
            payModesInstallmentDetails = getArguments().getParcelableArrayList("installmentDetails");
            payModesPDPSecResponseBean = getActivity().getIntent().getParcelableExtra("recommendInfo");
            listStatus = 3;
        } else {
            payModesPDPResponseBean = getActivity().getIntent().getParcelableExtra("recommendInfo");
            payModesCreditPayDetail = payModesPDPResponseBean.getPayMoreDetail().getCreditPayDetail();
            payModesInstallmentDetails = payModesCreditPayDetail.getInstallmentDetails();
            // Account states "01" and "02" count as opened (mode 1, buy). Any other value,
            // including null, gives mode 2 (open).
            if ("01".equals(payModesCreditPayDetail.getAccountState()) ||
                    "02".equals(payModesCreditPayDetail.getAccountState()))
                listStatus = 1;
            else
                listStatus = 2;
        }
        // Both calls depend on the listStatus set above. mountData also uses the button, list and
        // adapter made in initChildView.
        initTitileView();
        mountData();
    }

    private void mountData() {
        // Modes 1 and 2 get the introduction header and a visible confirm button, and mode 3 gets
        // neither.
        if(listStatus != 3) {
            addRxfHead();
            if(listStatus == 1) {
                rxfConfrimBtn.setText(ResUtil.getString(R.string.sheet_pay_pdp_rxf_buy));
                rxfConfrimBtn.setVisibility(View.VISIBLE);
            } else if(listStatus == 2) {
                rxfConfrimBtn.setText(ResUtil.getString(R.string.sheet_pay_pdp_rxf_open));
                rxfConfrimBtn.setVisibility(View.VISIBLE);
            }
            titleLine.setVisibility(View.INVISIBLE);
        }
        else{
            titleLine.setVisibility(View.VISIBLE);
        }
        // Takes the first item flagged "1" as the preselection. If no item is flagged, the
        // selection stays null and the mode 1 confirm shows a toast.
        for(int i=0; i<payModesInstallmentDetails.size(); i++){
            if("1".equals(payModesInstallmentDetails.get(i).getDefaultChecked())){
                selectPayModesInstallmentDetail = payModesInstallmentDetails.get(i);
                break;
            }
        }
        // The adapter was built before the mode was known, so the real mode is passed to it here
        // before it is filled and attached.
        adapter.setListStatus(listStatus);
        adapter.addAll(payModesInstallmentDetails);
        rxfList.setAdapter(adapter);
        rxfList.setOnItemClickListener(onItemClickListener);
    }

    public void addRxfHead() {
        hasHeadView = true;
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The header is inflated against rxfList without attaching and is added before mountData
        // attaches the adapter.
        View rxfHead = inflater.inflate(R.layout.sheet_pay_pdp_rxf_list_head, rxfList, false);
        proRxfItemIntroduce = (RelativeLayout) getView(rxfHead, R.id.pdp_rxf_item_introduce);
        proRxfItemIntroduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toProtocal();
            }
        });
        rxfList.addHeaderView(rxfHead);
    }

    /**
     * Mode 2 ignores clicks. In modes 1 and 3 the clicked item becomes the only one flagged "1".
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LogUtils.d("PayPDPRxfListFragment", "position:" + position + "---listsize:" + payModesInstallmentDetails.size());
            if(listStatus != 2) {
                if(hasHeadView && position == 0) // 头部不可点击
                    return;
                for(int i=0;i	< payModesInstallmentDetails.size();i++){
                    payModesInstallmentDetails.get(i).setDefaultChecked("0");
                }
                // With the header present, list position p maps to item p-1; for example, clicking
                // position 3 checks item index 2.
                if(hasHeadView){
                    payModesInstallmentDetails.get(position-1).setDefaultChecked("1");
                    selectPayModesInstallmentDetail = payModesInstallmentDetails.get(position-1);
                }else{
                    payModesInstallmentDetails.get(position).setDefaultChecked("1");
                    selectPayModesInstallmentDetail = payModesInstallmentDetails.get(position);
                }
                // Mode 3 commits at once, while mode 1 only redraws and waits for the confirm
                // button.
                if(listStatus == 3) {
                    if(hasHeadView)
                    updateResponseData(payModesInstallmentDetails.get(position-1));
                    else
                    updateResponseData(payModesInstallmentDetails.get(position));
                }else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public void initChildView(View rootView) {
        rxfConfrimBtn = (Button) getView(rootView, R.id.sheet_pay_pdp_rxf_confrim_btn);
        rxfConfrimBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                executeCommit();
            }
        });
        rxfList = (ListView) getView(rootView, R.id.sheet_pay_pdp_rxf_list);
        // Built with the field default of listStatus; mountData later passes the real mode.
        adapter = new PayPDPRxfListAdapter(getActivity(), listStatus,selectIndex);
    }

    private void toProtocal() {
        Intent intent = new Intent(getActivity(), WapViewActivity.class);
        // Reached only from the header, which exists only in modes 1 and 2, where
        // payModesCreditPayDetail is set.
        intent.putExtra("url", payModesCreditPayDetail.getEppCpayDescUrl());
        intent.putExtra("protolTag", true);
        startActivity(intent);
    }

    private void executeCommit() {
        // Mode 2 closes the SDK as aborted first. A trust login then runs, and its callback opens
        // the account-opening URL whatever result it reports.
        if (listStatus == 2) {
            SDKUtils.exitChooseSDK(SNPay.SDKResult.ABORT);
            SNTrustLoginManager.getInstance().executeTrustLogin(getActivity(), SNPayCookieType.PWDSDK, new SNTrustLoginManager.TrustLoginListener() {
                @Override
                public void onTrustLoginCallBack(KernelConfig.SDKResult sdkResult, String param) {
                    LogUtils.d("PayPDPRxfListFragment", "开通任性付:" + payModesCreditPayDetail.getOpenUrl());
                    SNRongHeManager.getInstance().startOpenRxdOrRxf(payModesCreditPayDetail.getOpenUrl());
                }
            });
		} else if (listStatus == 1) {
			// Mode 1 requires a flagged item; otherwise updateResponseData would receive the null
			// selection.
			if(!hasDefault()){
				ToastUtil.showMessage("请先选择分期");
				return;
			}
			updateResponseData(selectPayModesInstallmentDetail);
		}
    }

    private boolean hasDefault() {
        boolean hasDefault = false;
        // Scans the flags rather than selectPayModesInstallmentDetail, and returns false for an
        // empty list.
        for(PayModesInstallmentDetail detail : payModesInstallmentDetails){
             if("1".equals(detail.getDefaultChecked())){
                 hasDefault = true;
                 break;
             }
        }
        return hasDefault;
    }

    private void initTitileView() {
        pdpSheetTitleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClickListener(int type) {
                // Type 0 goes back to the previous fragment and type 1 closes the SDK as aborted;
                // other types are ignored.
                switch (type) {
                    case 0:
                        getFragmentManager().popBackStack();
                        break;
                    case 1:
                        SDKUtils.exitChooseSDK(SNPay.SDKResult.ABORT);
                        break;
                    default:
                        break;
                }
            }
        });
        // Mode 3 is pushed on top of the choose page, so it gets a back icon and the installment
        // title. Modes 1 and 2 get the pay title and a close icon.
        if(listStatus != 3) {
            pdpSheetTitleBar.initTitleBar(R.string.sheet_pay_pdp_suning_pay, Strs.TITLELEFTCODE, Strs.TITLERIGHTCODE);
            pdpSheetTitleBar.initTitleRight(R.drawable.paysdk2_pdp_close);
        }
        else {
            pdpSheetTitleBar.initTitleBar( R.string.sheet_pay_pdp_rxf_pay, R.drawable.paysdk2_pdp_back, Strs.TITLERIGHTCODE);
        }
        pdpSheetTitleBar.setBackTransparent();
    }

    @Override
    public int setContentView() {
        return R.layout.sheet_pay_pdp_rxf_list_fragment;
    }

    private void updateResponseData(PayModesInstallmentDetail selectedPayModesInstallmentDetail) {
        // The label info is used only in mode 3.
        PayModesMainPayLabelInfo mainPayLabelInfo = selectedPayModesInstallmentDetail.getMainPayLabelInfo();
        if (listStatus == 1) {
            // Mode 1 writes the list, with its updated flags, back into the first-level bean and
            // copies the chosen item's pay type id before storing the bean in SNPayChoose.
            payModesPDPResponseBean.getPayMoreDetail().getCreditPayDetail().setInstallmentDetails(payModesInstallmentDetails);
            payModesPDPResponseBean.setPayTypeId(selectedPayModesInstallmentDetail.getPayTypeId());
            SNPayChoose.getInstance().setPayModesPDPResponseBean(payModesPDPResponseBean);
        }else if(listStatus == 3){
            // Mode 3 puts the list into each label detail whose code is EPP_OCPAY, then makes the
            // chosen item's label info the main one.
            for(int i=0; i<payModesPDPSecResponseBean.getPayLabelDetails().size(); i++){
                if("EPP_OCPAY".equals(payModesPDPSecResponseBean.getPayLabelDetails().get(i).getPayLabelCode()))
                    payModesPDPSecResponseBean.getPayLabelDetails().get(i).setInstallmentDetails(payModesInstallmentDetails);
            }
            payModesPDPSecResponseBean.setMainPayLabelInfo(mainPayLabelInfo);
            SNPayChoose.getInstance().setPayModesPDPSecResponseBean(payModesPDPSecResponseBean);
        }
        // Both modes end by closing the SDK with success after the bean is stored.
        SDKUtils.exitChooseSDK(SNPay.SDKResult.SUCCESS);
    }


}

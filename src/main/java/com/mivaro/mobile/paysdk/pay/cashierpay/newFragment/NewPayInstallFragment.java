/*
 * Shows the installment plans for the selected pay channel and, when one is tapped, writes that
 * plan into the channel bean and moves on to the pay page. onCreate reads the cashier response,
 * installment items, preselected index and checked channel position from the arguments, then
 * builds the list adapter before any view exists. onCreateView inflates the sheet, wires the title
 * bar and list, and adds a disclaimer footer when one was passed. A tap clears the back stack if
 * it holds entries, changes the shared PayChannelInfoBean inside cashierResponseInfoBean, and
 * hands that response to a new NewPayFragment. Each method first offers its call to PatchProxy and
 * skips its body when that reports the call as supported.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticUtil;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.adapter.SdkInstallmentAdapter;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayChannelInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.creditpay.InstallmentItem;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;

import java.util.ArrayList;

public class NewPayInstallFragment extends NewPayBaseFragment {
    private CashierResponseInfoBean cashierResponseInfoBean;
    /**
     * Position of the chosen plan in mInstallmentItems; it is the adapter's initial selection and
     * is overwritten on each item tap.
     */
    private int index;
    private boolean hasVerifyPwd;
    private String disclaimer;
    private ArrayList<String> instalmentPeriods;
    private ArrayList<InstallmentItem> mInstallmentItems;
    private SdkInstallmentAdapter mInstallmentAdapter;
    private ListView installListView;
    private SheetPayTitleBar installTitleBar;
    private View rootView;
    /**
     * Entry of the cashier response's pay mode list at checkedModel; its pay type code decides the
     * adapter mode.
     */
    private PayChannelInfoBean mCurrentPayChannel;
    private int checkedModel;

    /**
     * Static redirect object passed to every PatchProxy.proxy call in this class; the anonymous
     * listeners keep their own field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // prepare runs here, not in onCreateView, because onCreateView needs mInstallmentAdapter
        // to exist already.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20574, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        prepare(getArguments());
    }


    private void prepare(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 20575, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        cashierResponseInfoBean = bundle.getParcelable("cashierBean");
        mInstallmentItems = bundle.getParcelableArrayList("installment");
        index = bundle.getInt("index");
        // Bundle.getInt returns 0 for a missing key, so without "checkedModel" the first pay mode
        // entry is used.
        checkedModel = bundle.getInt("checkedModel");
        mCurrentPayChannel = cashierResponseInfoBean.getPayModeStamp().get(checkedModel);
        // hasVerifyPwd stays false when the key is absent and is passed on unchanged to
        // NewPayFragment.
        if(bundle.containsKey("hasVerifyPwd")){
            hasVerifyPwd = getArguments().getBoolean("hasVerifyPwd",false);
        }
        if(bundle.containsKey("disclaimer")){
            disclaimer = bundle.getString("disclaimer");
        }
        initInstallData();
    }

    private void initInstallData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20576, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the EPP_CREDITPAYMENT pay type builds the adapter with true; every other code gets
        // false with the same items, index and installments name.
        if ("EPP_CREDITPAYMENT".equals(mCurrentPayChannel.getPayTypeCode())) {
            mInstallmentAdapter = new SdkInstallmentAdapter(baseSheetActivity,true,mInstallmentItems,index,mCurrentPayChannel.getInstallmentsName());
        } else {
            mInstallmentAdapter = new SdkInstallmentAdapter(baseSheetActivity,false,mInstallmentItems,index,mCurrentPayChannel.getInstallmentsName());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 20577, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        // Inflating with a null parent means the layout's root layout params are not applied from
        // a parent here.
        rootView = inflater.inflate(R.layout.sheet_pay_install, null);
        interceptViewClickListener(rootView);
        initView();
        return rootView;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20578, new Class[0], Void.TYPE).isSupported) {
            return;
        }


        installTitleBar = (SheetPayTitleBar) getView(rootView, R.id.sheet_pay_install_titlebar);
        installListView = (ListView) getView(rootView, R.id.sheet_pay_install_listView);
        installListView = (ListView) getView(rootView, R.id.sheet_pay_install_listView);
        installTitleBar.initTitleBar(R.string.paysdk2_installment_title, R.drawable.paysdk2_back, Strs.TITLERIGHTCODE);
        installTitleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onTitleBarClickListener(int id) {
                if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 20584, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only id 0 is handled, and it pops this fragment off the back stack; other ids do
                // nothing.
                if (id == 0) {
                    getFragmentManager().popBackStack();
                }
            }
        });
        showInstall();
    }

    private void showInstall() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20579, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The footer is added before setAdapter, which ListView requires on older platform
        // versions. With no disclaimer there is no footer, so every tap position maps to an item.
        if(!TextUtils.isEmpty(disclaimer)){
            installListView.setFooterDividersEnabled(false);
            addFooterView();
        }
        installListView.setAdapter(mInstallmentAdapter);
        installListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 20585, new Class[]{AdapterView.class, View.class, int.class, long.class}, Void.TYPE).isSupported) {
                    return;
                }
                // the footer view sits right after the last installment item
                if (position == mInstallmentItems.size()) {
                    return;
                }
                // The tapped position becomes the new selection: the adapter highlights it, and
                // that item's rate is passed on with an empty auth code.
                index = position;
                mInstallmentAdapter.updateSelectedItem(index);
                popInstallMentFragment(index, "", mInstallmentItems.get(index).getRate());
            }
        });
    }

    private void addFooterView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20580, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Footer layout: a 0.5dp line in the line color, then the disclaimer in 12sp gray text
        // with margins of 14dp left, 10dp top, 20dp right and 14dp bottom, all converted with
        // ResUtil.dip2px.
        LinearLayout footer= new LinearLayout(getContext());
        footer.setOrientation(LinearLayout.VERTICAL);
        View view =new View(getContext());
        view.setBackgroundColor(getActivity().getResources().getColor(R.color.paysdk_color_line));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResUtil.dip2px(getContext(), 0.5f));
        view.setLayoutParams(params);
        footer.addView(view);

        int pl=ResUtil.dip2px(getContext(), 14f);
        int pt=ResUtil.dip2px(getContext(), 10f);
        int pr=ResUtil.dip2px(getContext(), 20f);
        int pb=ResUtil.dip2px(getContext(), 14f);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(pl,pt, pr,pb);
        TextView disclaimerText = new TextView(getContext());
        disclaimerText.setText(disclaimer);
        disclaimerText.setTextColor(ResUtil.getColor(R.color.paysdk2_color_little_gray));
        disclaimerText.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        disclaimerText.setLayoutParams(linearParams);
        footer.addView(disclaimerText);
        installListView.addFooterView(footer);
    }

    private void popInstallMentFragment(final int position, String authCode, String rate) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), authCode, rate}, this, changeQuickRedirect, false, 20581, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
    
        // With a null name and the inclusive flag, every back stack entry is popped, so the pay
        // page added below does not sit on top of this list.
        if (baseSheetActivity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // 1: pop inclusive
            baseSheetActivity.getSupportFragmentManager().popBackStackImmediate(null, 1);
        }

        Bundle bundle = new Bundle();

        // Same value as the checkedModel field set in prepare, read again from the arguments.
        int checkedModel = getArguments().getInt("checkedModel");
        // The setters below change this bean in place inside cashierResponseInfoBean. That is the
        // object put into the new fragment's arguments, so the chosen plan travels with it.
        PayChannelInfoBean payChannelInfoBean = cashierResponseInfoBean.getPayModeStamp().get(checkedModel);
        payChannelInfoBean.setAuthCode(authCode);
        payChannelInfoBean.setRate(rate);
        payChannelInfoBean.setRxfTag("1");
        payChannelInfoBean.setRxfPayMoney(mInstallmentItems.get(position).getFinalPayAmount());
        payChannelInfoBean.setInstallments(mInstallmentItems.get(position).getInstalments());
        // These four item fields override the channel only when they are non-empty. For example,
        // an item with an empty rcs code leaves the channel's existing rcs code as it was.
        if(!TextUtils.isEmpty(mInstallmentItems.get(position).getPayTypeCode())){
            payChannelInfoBean.setPayTypeCode(mInstallmentItems.get(position).getPayTypeCode());
        }

        if(!TextUtils.isEmpty(mInstallmentItems.get(position).getRcsCode())){
            payChannelInfoBean.setRcsCode(mInstallmentItems.get(position).getRcsCode());
        }

        if(!TextUtils.isEmpty(mInstallmentItems.get(position).getProviderCode())){
            payChannelInfoBean.setProviderCode(mInstallmentItems.get(position).getProviderCode());
        }

        if(!TextUtils.isEmpty(mInstallmentItems.get(position).getSignTypeFlag())){
            // The sign type flag is dropped when the channel has no QpayStamp to hold it.
            if(payChannelInfoBean.getQpayStamp() != null){
                payChannelInfoBean.getQpayStamp().setSignTypeFlag(mInstallmentItems.get(position).getSignTypeFlag());
            }
        }

        // Protocol info, both promotions and the whole item are copied without checks, even when
        // the item's values are null.
        payChannelInfoBean.setProtocolInfo(mInstallmentItems.get(position).getProtocolInfo());
        payChannelInfoBean.setSupportInstallments(true);
        payChannelInfoBean.setRxfPromotion(mInstallmentItems.get(position).getPromotion());
        payChannelInfoBean.setPromotion(mInstallmentItems.get(position).getPromotion());
        payChannelInfoBean.setInstallmentInfo(mInstallmentItems.get(position));
        // Only checkedModel, the cashier response and hasVerifyPwd are forwarded; the disclaimer
        // and index are not.
        bundle.putInt("checkedModel", checkedModel);
        bundle.putParcelable("cashierBean",cashierResponseInfoBean);
        bundle.putBoolean("hasVerifyPwd",hasVerifyPwd);

        NewPayFragment fragment = new NewPayFragment();
        fragment.setArguments(bundle);
        baseSheetActivity.replaceFragmentBackAnim(fragment, NewPayFragment.class.getSimpleName(),false);    
    }


    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20582, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Page statistics for this screen are recorded under the installment statistics label,
        // with this class name as the page name.
        StatisticUtil.onPause(this, ResUtil.getString(R.string.sdk_static_pay_rxf), "NewPayInstallFragment");
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20583, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        StatisticUtil.onResume(this, ResUtil.getString(R.string.sdk_static_pay_rxf));
    }
}

/*
 * Fetches a loan protocol page address from the server and opens it in WapViewActivity.
 * getLoanProtocol shows a dialog progress view and sends the caller's Bundle as the request
 * parameters to NETHELP_LOAN_PROTOCOL. Its anonymous listener opens the page when the code is
 * "0000" and shows the server message otherwise. The singleton holds no fields, so the activity
 * passed in is kept only by that listener until the reply arrives.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.LoanProtocol;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkProtocolQueNetHelper;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.wapview.WapViewActivity;

/**
 * 白条协议查看
 */
public class LoanProtocolManager {

    /**
     * When a redirect is installed and PatchProxy.proxy reports isSupported, each method returns
     * early, returning the proxy's result where a value is expected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static LoanProtocolManager instance;
    /**
     * Creates the instance on first call and reuses it afterwards. Because it holds no fields,
     * concurrent protocol requests do not share state through it.
     */
    public static LoanProtocolManager getInstance(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20910, new Class[0], LoanProtocolManager.class);
        if (proxy.isSupported) return (LoanProtocolManager) proxy.result;
        if(instance == null){
            instance = new LoanProtocolManager();
        }
        return instance;
    }
    public void getLoanProtocol(final Activity activity, Bundle paramas){
        if (PatchProxy.proxy(new Object[]{activity, paramas}, this, changeQuickRedirect, false, 20911, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The progress view is tied to the given activity and stays up until the reply handler
        // dismisses it.
        ProgressView.getInstance().showDilaogProgressView(activity,null);
        SdkProtocolQueNetHelper sdkProtocolQueNetHelper = new SdkProtocolQueNetHelper<>();
        sdkProtocolQueNetHelper.sendNetRequest(paramas, Strs.NETHELP_LOAN_PROTOCOL, new NetDataListener<CashierBean>() {
            @Override
            public void onUpdate(CashierBean cashierBean) {
                if (PatchProxy.proxy(new Object[]{cashierBean}, this, changeQuickRedirect, false, 20912, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // This check runs before dismissProgress, so the progress view is dismissed here
                // only while the activity is still alive.
                if(activity == null || ActivityUtil.isActivityDestory(activity)){
                    return;
                }
                ProgressView.getInstance().dismissProgress();
                // A null reply means the request produced no response; a generic server-error
                // toast is shown and nothing is opened.
                if(cashierBean == null){
                    ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_server_wrong));
                    return ;
                }
                // The cast happens before the code check, but data is only read on the "0000"
                // branch, where the reply is expected to carry a LoanProtocol.
                LoanProtocol data = (LoanProtocol)cashierBean.getResponseData();
                if("0000".equals(cashierBean.getResponseCode())){
                    // The URL from the reply opens in WapViewActivity started from the caller's
                    // activity, with protolTag set to true.
                    Intent intent = new Intent(activity, WapViewActivity.class);
                    intent.putExtra("url", data.getUrl());
                    intent.putExtra("protolTag", true);
                    activity.startActivity(intent);
                }else {
                    ToastUtil.showMessage(cashierBean.getResponseMsg());
                }
            }
        }, LoanProtocol.class);
    }
}

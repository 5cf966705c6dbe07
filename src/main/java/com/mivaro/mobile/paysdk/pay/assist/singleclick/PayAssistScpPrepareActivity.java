/*
 * Runs the network step that comes before opening single-click payment. On creation it records the
 * app id, shows a progress dialog the user cannot dismiss, and sends the launching intent's extras
 * as request parameters. The result is handled in one of two ways. On response code "0000" the
 * parsed PayAssistResponseInfoBean is passed to PayAssistScpEnterActivity and this page finishes.
 * A null response, any other code, or a network error exits the assist SDK with FAILURE. onCreate,
 * initData and sendNetReq must run in that order, because the request reads paramBundle and both
 * objects built in initData.
 */
package com.mivaro.mobile.paysdk.pay.assist.singleclick;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPayAssist;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.assist.PayAssistResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkSingleClickAssistNetHelper;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;

/**
 * 原生单击开通路由页面，获取各类数据前置页面
 *
 */
public class PayAssistScpPrepareActivity extends BaseActivity {
    /**
     * Passed to every PatchProxy.proxy call in this class; when the proxy reports isSupported, the
     * method returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives the parsed response; it is built in initData before the request that uses it is
     * sent.
     */
    private NetDataListener<CashierBean> mPrepareAssist;
    /**
     * Typed to PayAssistResponseInfoBean, the same class sendNetReq passes for parsing, which is
     * what onUpdateAction's cast relies on.
     */
    private SdkNetDataHelperBuilder<PayAssistResponseInfoBean> mPrepareNetDataHelperBuilder;
    Bundle paramBundle;
    private static final int REQ_READ_PHONE_STATE_CODE = 1;

    /**
     * A network failure takes the same exit as a bad response code: the dialog is dismissed and
     * the SDK ends with FAILURE, so nothing is routed forward.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SuppressWarnings("unchecked")
        @Override
        public void onErrorResponse(VolleyError error) {
            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 19519, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                return;
            }
            ProgressViewDialog.getInstance().dismissProgressDialog();
            SDKUtils.exitAssistSDK(SNPayAssist.SDKResult.FAILURE);
        }
    };


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19513, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paysdk_activity_assist_prepare);
        // The launching intent's extras are sent as request parameters, on recreation too, since
        // the saved state holds only view state.
        paramBundle = this.getIntent().getExtras();
        // An appId in the extras is stored globally; without one the fixed default below is used
        // instead.
        if(paramBundle.containsKey("appId")){
            StringUtil.setAppId(paramBundle.getString("appId"));
        }else{
            StringUtil.setAppId("120001");
        }


        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19514, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Both objects must exist before sendNetReq runs, since the request call takes the
        // listener and is made on the helper.
        mPrepareAssist = new PrepareAssist();
        mPrepareNetDataHelperBuilder = new SdkSingleClickAssistNetHelper<>();

        sendNetReq();
    }

    /**
     * 请求超前置接口
     *
     */
    private void sendNetReq() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19515, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is shown before the request goes out; only PrepareAssist.onUpdate or
        // errorListener dismiss it.
        showLoading();
        // Sends paramBundle as the parameters, routes a parsed reply to mPrepareAssist and a
        // failure to errorListener, and parses the reply as PayAssistResponseInfoBean.
        mPrepareNetDataHelperBuilder.sendNetRequestWithErrorListener(paramBundle, 0, mPrepareAssist, errorListener, PayAssistResponseInfoBean.class);
    }

    private void onUpdateAction(CashierBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 19516, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing response body is treated like an error code and ends the SDK with FAILURE.
        if (null == data) {
            SDKUtils.exitAssistSDK(SNPayAssist.SDKResult.FAILURE);
            return;
        }
        String responseCode = data.getResponseCode();
        // Only "0000" moves forward. A null code also fails this test, because the literal is the
        // receiver of equals, so it takes the failure branch.
        if ("0000".equals(responseCode)) {
            PayAssistResponseInfoBean payAssistResponseInfoBean = (PayAssistResponseInfoBean) data.getResponseData();

            switchActivity(payAssistResponseInfoBean);
            // Finishing after startActivity removes this routing page from the back stack, so
            // backing out of the next page does not return here.
            finish();
        } else {
            SDKUtils.exitAssistSDK(SNPayAssist.SDKResult.FAILURE);
        }
    }

    private void showLoading() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19517, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        ProgressViewDialog.getInstance().showProgressDialog(PayAssistScpPrepareActivity.this);
        // Keeps the user from closing the dialog while the request is pending.
        ProgressViewDialog.getInstance().setCannotDissmis();
    }

    /**
     * 界面焦点跳转UI页面
     *
     */
    private void switchActivity(PayAssistResponseInfoBean payAssistResponseInfoBean) {
        if (PatchProxy.proxy(new Object[]{payAssistResponseInfoBean}, this, changeQuickRedirect, false, 19518, new Class[]{PayAssistResponseInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(PayAssistScpPrepareActivity.this, PayAssistScpEnterActivity.class);
        Bundle bundle = new Bundle();
        // The next page must read the bean under this same "assistBean" key.
        bundle.putParcelable("assistBean", payAssistResponseInfoBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Back presses are swallowed and super is not called, so this page only ends through one of
     * the result paths.
     */
    @Override
    public void onBackPressed() {
    }

    private class PrepareAssist implements NetDataListener<CashierBean> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SuppressWarnings("unchecked")
        @Override
        public void onUpdate(CashierBean data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 19520, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                return;
            }
            // If the activity is already destroyed when the reply arrives, nothing happens: no
            // dialog dismissal and no routing.
            if (ActivityUtil.isActivityDestory(PayAssistScpPrepareActivity.this)) {
                return;
            }
            ProgressViewDialog.getInstance().dismissProgressDialog();
            onUpdateAction(data);
        }
    }
}

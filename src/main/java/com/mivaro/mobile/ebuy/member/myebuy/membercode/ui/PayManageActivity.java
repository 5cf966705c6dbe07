/*
 * Shows a list of code-payment methods and lets the user start or cancel the signing of each one.
 * On every resume it sends a sign-state query, and queryPayTypeData turns the result map into
 * PayTypeBean rows for the adapter. Tapping a signed row opens a cancel-confirm dialog, while
 * tapping an unsigned row sends a signing request chosen by its pay-type code. Network results
 * come back through onResult, which dispatches on task id, except the "01" signing request, which
 * has its own listener. Every method first asks PatchProxy whether a patch replaces it, and
 * returns early if one does.
 */
package com.mivaro.mobile.ebuy.member.myebuy.membercode.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.adapter.PayTypeAdapter;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.dialog.ReleaseConfirmDialog;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.query.AliPaySignTask;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.query.OfflinePaySignTask;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.query.QueryPaySignStateTask;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.query.ReleasePaySignTask;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.query.WxPaySignTask;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.bean.PayManangerCopyInfo;
import com.mivaro.mobile.ebuy.member.myebuy.membercode.bean.PayTypeBean;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginUtil;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.snbase.SNBaseActivity;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：付款码付款管理页面
 */
public class PayManageActivity extends SNBaseActivity implements SuningNetTask.OnResultListener {


    /**
     * Task ids that onResult compares against task.getId() to route each result, so they must stay
     * distinct from each other.
     */
    private static final int QUERY_TYPE_TASK_ID = 10001;//查询苏宁是否签约task
    private static final int TASK_ALI_PAY_SIGN = 10002;//开通支付宝签约接口
    private static final int TASK_WX_PAY_SIGN = 10003;//开通微信支付签约接口
    private static final int RELAESE_TYPE_TASK_ID = 10005;//更改付款的状态
    /**
     * Static lookup argument passed to every PatchProxy.proxy call in this class and in its
     * anonymous listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as the empty list handed to the adapter in init, and is replaced by a new list each
     * time a sign-state query succeeds.
     */
    private List<PayTypeBean> mPayInfoList;//支付方式列表
    /**
     * Optional text source taken from the launching intent; when it is null, the rows are built
     * without limit or promotion text.
     */
    private PayManangerCopyInfo payManangerCopyInfo;
    private PayTypeAdapter mAdapter;
    /**
     * Order matters: arePackagesInstalled returns states parallel to this array, and
     * queryPayTypeData reads index 1 as the Alipay install state.
     */
    private String[] packages = new String[]{"com.tencent.mm", "com.eg.android.AlipayGphone"};//微信的包名   支付宝的包名


    /**
     * Customer number from the user service, sent with both the sign-state query and the release
     * request.
     */
    private String getCustNum() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5276, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return getUserService().getCustNum();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a patch handles onCreate, the whole body is skipped, including the call to super.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5277, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initHeader and init look up views, and init must run
        // before initListener because it creates mAdapter.
        setContentView(R.layout.myebuy_member_act_code_pay_manage, true);
        initHeader();
        init();
        initListener();
        // getStatisticsTitle returns null, so the page name is set to null here.
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1(getString(R.string.myebuy_cuscard_page_layer1));
        getPageStatisticsData().setLayer3(getString(R.string.myebuy_cuscard_page_layer3));
        getPageStatisticsData().setLayer4(getString(R.string.myebuy_act_myebuy_new_paymanager_layer4));
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }

    /**
     * 初始化标题
     */
    private void initHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5270, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setHeaderTitle(R.string.myebuy_member_code_pay_manager_title);
        // The title view is looked up by id and may be absent, so the bold styling is applied only
        // when it exists.
        TextView titleTV = (TextView) findViewById(R.id.cpt_tv_title);
        if (titleTV != null) {
            titleTV.getPaint().setFakeBoldText(true);
        }
        setHeaderTitleTextSize(18);
        setHeaderBackVisible(true);
        setHeaderBackClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5286, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Back closes the page and then records a click event.
                finish();
                EventTracker.trackClickTriple("139","22","13922005");
            }
        });
        setSatelliteMenuVisible(false);
    }

    /**
     * 初始化设置
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5271, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EventTracker.trackExposureTriple("139","22","13922005");
        // The adapter is built around this list object; later refreshes go through setPayTypes
        // instead of mutating it.
        mPayInfoList = new ArrayList<>();
        mAdapter = new PayTypeAdapter(this, mPayInfoList);
        // The extra is cast only when present, so without it payManangerCopyInfo keeps its null
        // default.
        if (getIntent().getSerializableExtra("payManangerCopyInfo") != null) {
            payManangerCopyInfo = (PayManangerCopyInfo) getIntent().getSerializableExtra("payManangerCopyInfo");
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_member_pay_manager);
        recyclerView.setLayoutManager(new LinearLayoutManager(PayManageActivity.this));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5272, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A signed row leads to the cancel dialog and an unsigned row leads to a signing request.
        mAdapter.setClickListener(new PayTypeAdapter.PayTypeClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void setOnItemClickListener(PayTypeBean bean) {
                if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 5287, new Class[]{PayTypeBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 已签约的弹出解约确认，未签约的去开通
                if (bean.isSign()) {
                    PayManageActivity.this.showConfirmDialog(bean);
                } else {
                    PayManageActivity.this.openPayType(bean);
                }
            }
        });
    }

    /**
     * 开通支付方式
     */
    private void openPayType(PayTypeBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 5274, new Class[]{PayTypeBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Codes "01", "02" and "04" each start their own signing request, and any other code does
        // nothing. Only "01" and "02" record a click event.
        if ("01".equals(bean.getPayType())) {
            openEppPayType();
            EventTracker.trackClickTriple("139","22","13922001");
        } else if ("02".equals(bean.getPayType())) {
            openAliPayType();
            EventTracker.trackClickTriple("139","22","13922003");
        } else if ("04".equals(bean.getPayType())) {
            openWXPayType();
        }
    }

    /**
     * 解约状态
     */
    private void releaseSignState(String payType) {
        if (PatchProxy.proxy(new Object[]{payType}, this, changeQuickRedirect, false, 5275, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends the cancel request with the customer number, the tapped row's pay type and a fixed
        // "01". Its result reaches onResult under RELAESE_TYPE_TASK_ID.
        ReleasePaySignTask releasePaySignTask = new ReleasePaySignTask(getCustNum(), payType, "01");
        releasePaySignTask.setId(RELAESE_TYPE_TASK_ID);
        releasePaySignTask.setOnResultListener(this);
        releasePaySignTask.execute();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5285, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the list reloads
        // whenever the user comes back from a screen started here.
        queryPaySignState();
    }

    /**
     * 弹出解约确认对话框
     *
     * @param bean 传入的数据
     */
    private void showConfirmDialog(PayTypeBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 5273, new Class[]{PayTypeBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Records tracking events for "01" and "02" only; any other pay type opens the dialog
        // without recording one.
        if ("01".equals(bean.getPayType())) {
            EventTracker.trackClickTriple("139","22","13922002");
            EventTracker.trackExposureTriple("139","22","13922008");
            EventTracker.trackExposureTriple("139","22","13922009");
        } else if ("02".equals(bean.getPayType())) {
            EventTracker.trackClickTriple("139","22","13922004");
            EventTracker.trackExposureTriple("139","22","13922006");
            EventTracker.trackExposureTriple("139","22","13922007");
        }
        final ReleaseConfirmDialog mConfirmDialog = ReleaseConfirmDialog.newInstance(bean.getPayTypeName(), bean.getPayType());
        // The pay type is copied into a final local so that the confirm listener can use it after
        // this method returns.
        final String payType = bean.getPayType();
        mConfirmDialog.setConfirmListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5288, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Sends the release request first and then closes the dialog; success or failure
                // is reported later in onResult.
                PayManageActivity.this.releaseSignState(payType);
                mConfirmDialog.dismiss();
                if ("01".equals(payType)) {
                    EventTracker.trackClickTriple("139","22","13922008");
                } else if ("02".equals(payType)) {
                    EventTracker.trackClickTriple("139","22","13922006");
                }
            }
        });
        mConfirmDialog.show(this);
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 5278, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Results are dropped once the activity is finishing, or when the task or result is null.
        if (!isFinishing() && task != null && result != null) {
            if (task.getId() == QUERY_TYPE_TASK_ID) {
                if (result.isSuccess() && result.getData() != null) {
                    // Replaces the field with the freshly built list and passes it to the adapter.
                    // A failed result or null data leaves the previous rows on screen.
                    mPayInfoList = queryPayTypeData((Map<String, Object>) result.getData());
                    mAdapter.setPayTypes(mPayInfoList);
                }
            } else if (task.getId() == TASK_ALI_PAY_SIGN) {
                if (result.isSuccess()) {
                    // Appends the returned data as the sign parameters of an Alipay deep link and
                    // opens it with ACTION_VIEW. A failed result shows nothing.
                    String url = "alipays://platformapi/startapp?appId=60000157&appClearTop=false" + "&startMultApp=YES" + "&sign_params=" + ((String) result.getData());
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            } else if (task.getId() == TASK_WX_PAY_SIGN) {
                if (result.isSuccess()) {
                    String params = (String) result.getData();
                    // A successful result with empty data shows the network-error toast, and a
                    // failed result shows nothing.
                    if (!TextUtils.isEmpty(params)) {
                        toWebview(params);
                    } else {
                        displayToast(R.string.myebuy_member_network_error);
                    }
                }
            } else if (task.getId() == RELAESE_TYPE_TASK_ID) {
                // After a successful cancel, the sign state is queried again so the row flips to
                // unsigned, and then the success toast is shown.
                if (result.isSuccess()) {
                    queryPaySignState();
                    SuningToaster.showMessage(PayManageActivity.this, R.string.myebuy_member_code_jieyue_success);
                } else {
                    SuningToaster.showMessage(PayManageActivity.this, R.string.myebuy_member_code_jieyue_fail);
                }
            }
        }
    }

    /**
     * The result returns to onResult under TASK_WX_PAY_SIGN, which opens the returned data in the
     * web view.
     */
    public void openWXPayType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5279, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WxPaySignTask wxPaySignTask = new WxPaySignTask();
        wxPaySignTask.setOnResultListener(this);
        wxPaySignTask.setId(TASK_WX_PAY_SIGN);
        wxPaySignTask.execute();
    }

    public void openAliPayType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5280, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AliPaySignTask aliPaySignTask = new AliPaySignTask();
        aliPaySignTask.setId(TASK_ALI_PAY_SIGN);
        aliPaySignTask.setOnResultListener(this);
        aliPaySignTask.execute();
    }

    /**
     * Unlike the other requests, this one sets no task id and uses its own listener, so its result
     * never passes through the dispatch in onResult.
     */
    public void openEppPayType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5281, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OfflinePaySignTask offlinePaySignTask = new OfflinePaySignTask();
        offlinePaySignTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 5289, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!PayManageActivity.this.isFinishing() && task != null) {
                    // On success, non-empty data is opened in the web view and empty data shows
                    // the network-error toast. On failure, any non-empty data is shown as the
                    // toast text.
                    if (result.isSuccess()) {
                        String params = (String) result.getData();
                        if (!TextUtils.isEmpty(params)) {
                            PayManageActivity.this.toWebview(params);
                        } else {
                            PayManageActivity.this.displayToast(R.string.myebuy_member_network_error);
                        }
                    } else {
                        String params2 = (String) result.getData();
                        if (!TextUtils.isEmpty(params2)) {
                            PayManageActivity.this.displayToast(params2);
                        }
                    }
                }
            }
        });
        offlinePaySignTask.execute();
    }


    /**
     * 查询是否苏宁是否签约
     */
    public void queryPaySignState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5282, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Queries the sign state for this customer with a fixed "0"; the result arrives in
        // onResult under QUERY_TYPE_TASK_ID.
        QueryPaySignStateTask queryPaySignStateTask = new QueryPaySignStateTask(getCustNum(), "0");
        queryPaySignStateTask.setId(QUERY_TYPE_TASK_ID);
        queryPaySignStateTask.setOnResultListener(this);
        queryPaySignStateTask.execute();
    }

    /**
     * 获取支付方式列表
     *
     * @return 支付方式配置列表
     */
    public List<PayTypeBean> queryPayTypeData(Map<String, Object> data) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5283, new Class[]{Map.class}, List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        // One install flag per entry in packages, in the same order.
        boolean[] packageInstalledStates = LoginUtil.arePackagesInstalled(this, packages);
        List<PayTypeBean> list = new ArrayList<>();
        PayTypeBean eppPayTypeBean = new PayTypeBean();
        eppPayTypeBean.setPayTypeName("苏宁免密支付");
        if (payManangerCopyInfo != null) {
            eppPayTypeBean.setPayTypeLimit(payManangerCopyInfo.getYfbErDuCope());
            eppPayTypeBean.setPayTypePromotion(payManangerCopyInfo.getYfbGuideCope());
        }
        // A method counts as signed only when its value is exactly the String "0"; a missing key,
        // null or any other value means unsigned.
        if ("0".equals(data.get("eppContractRelation"))) {
            EventTracker.trackExposureTriple("139","22","13922002");
        } else  {
            EventTracker.trackExposureTriple("139","22","13922001");
        }
        // For example, eppContractRelation "0" makes the "01" row signed, so a tap on it opens the
        // cancel dialog.
        eppPayTypeBean.setSign("0".equals(data.get("eppContractRelation")));
        eppPayTypeBean.setPayType("01");
        list.add(eppPayTypeBean);
        // The Alipay row needs both the app to be installed and the key to be present; a present
        // key with a null value still adds the row, as unsigned.
        if (packageInstalledStates[1] && data.containsKey("aliPayContractRelation")) {
            PayTypeBean aliPayTypeBean = new PayTypeBean();
            aliPayTypeBean.setPayTypeName("支付宝免密支付");
            if (payManangerCopyInfo != null) {
                aliPayTypeBean.setPayTypeLimit(payManangerCopyInfo.getZfbErDuCope());
                aliPayTypeBean.setPayTypePromotion(payManangerCopyInfo.getZfbGuideCope());
            }
            if ("0".equals(data.get("aliPayContractRelation"))) {
                EventTracker.trackExposureTriple("139","22","13922003");
            } else {
                EventTracker.trackExposureTriple("139","22","13922004");
            }
            aliPayTypeBean.setSign("0".equals(data.get("aliPayContractRelation")));
            aliPayTypeBean.setPayType("02");
            list.add(aliPayTypeBean);
        }
        // The "01" row always comes first. For example, with Alipay installed and
        // aliPayContractRelation "1", the list has two rows, and only the Alipay row is unsigned.
        return list;
    }

    public void toWebview(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 5284, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, WebViewActivity.class);
        // The given string is passed to WebViewActivity under the "background" extra.
        intent.putExtra("background", url);
        startActivity(intent);
    }
}

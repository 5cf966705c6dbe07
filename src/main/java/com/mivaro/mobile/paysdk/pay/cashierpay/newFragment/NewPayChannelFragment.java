/*
 * Shows the payment channels of a cashier order in a payment sheet and sends a tap to the next
 * step. Arguments read in onCreate fill the order bean, the checked index and the flags, and the
 * adapter built from them is attached to the list once the activity is created. Tapping a usable
 * channel either starts an installment detail request or returns to NewPayFragment with the new
 * index, while the channel with code "2007" opens QPayFirstActivity, directly or after an add-card
 * request. While that request runs, the list, the title bar and the back press are locked through
 * isBackAble, and they are unlocked on error or on resume once the response has arrived. Each
 * method first asks PatchProxy whether a registered redirect handles the call, and when one does
 * it returns that result instead of running its own body.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.SNFundUnfreezeManager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.adapter.SdkChannelCheckedAdapter;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.NoCardResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayChannelInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.UnfreezeInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.service.InstallManager;
import com.mivaro.mobile.paysdk.pay.cashierpay.service.PayAddCardManager;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.NewStrs;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPayFirstActivity;
import com.mivaro.mobile.paysdk.pay.setting.SdkPaySettingActivity;

import java.util.ArrayList;

public class NewPayChannelFragment extends NewPayBaseFragment {
    public static final String TAG = "NewPayChannelFragment";
    /**
     * Redirect hook that PatchProxy consults at the start of every method of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private SdkChannelCheckedAdapter adapter;
    /**
     * Order data passed in as "cashierBean". It supplies the channel list and the bind-card list,
     * takes the fields of a successful add-card response, and is forwarded to every next screen.
     */
    private CashierResponseInfoBean cashierPrepaResponseInfoBean;
    /**
     * The same list the adapter shows, so a row position indexes it directly.
     */
    private ArrayList<PayChannelInfoBean> channelList;
    private SheetPayTitleBar channelTitleBar;
    private ListView channelListView;
    /**
     * Index of the selected channel in channelList. It is also compared with
     * NewStrs.SDKDEFAULTMODULE and NewStrs.DEFAULT_MODULE to choose the title icon and the back
     * action.
     */
    int checkedModel;
    private View rootView;
    /**
     * False while an add-card request runs. It blocks list taps and makes interceptBackPressed
     * consume the back press.
     */
    private boolean isBackAble = true;
    /**
     * False from sending the add-card request until its response arrives, so that onResume does
     * not unlock the screen while the request is still open.
     */
    private boolean isRequestBack = true;
    /**
     * When true and the back stack is empty, the back icon reopens NewPayFragment instead of
     * leaving the SDK.
     */
    private boolean isQuickToAddCard = false;
    /**
     * Installment value passed in. It is reused only when the already selected channel is tapped
     * again.
     */
    private String mInstallments;
    /**
     * Passed on unchanged to InstallManager and to NewPayFragment.
     */
    private boolean hasVerifyPwd;
    //第一次设置密码
    private boolean isFirstVerifyPwd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments must be parsed here, before onCreateView and onActivityCreated, because
        // showChannel needs the adapter that prepare builds.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20407, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        prepare();
    }

    /**
     * Each key is read only when present, so a missing key leaves the field's initial value
     * (checkedModel 0, isQuickToAddCard false, isBackAble true).
     */
    private void prepare() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20408, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getArguments() != null) {
            if (getArguments().containsKey("checkedModel")) {
                checkedModel = getArguments().getInt("checkedModel");
            }

            if (getArguments().containsKey("isQuickToAddCard")) {
                isQuickToAddCard = getArguments().getBoolean("isQuickToAddCard");
            }

            if (getArguments().containsKey("mInstallments")) {
                mInstallments = getArguments().getString("mInstallments");
            }

            if (getArguments().containsKey("cashierBean")) {
                cashierPrepaResponseInfoBean = getArguments().getParcelable("cashierBean");
            }

            if (getArguments().containsKey("hasVerifyPwd")) {
                hasVerifyPwd = getArguments().getBoolean("hasVerifyPwd", false);
            }

            if (getArguments().containsKey("isFirstVerifyPwd")) {
                isFirstVerifyPwd = getArguments().getBoolean("isFirstVerifyPwd", false);
            }
        }

        // channelList and the adapter are built only when a cashierBean argument was supplied.
        if (cashierPrepaResponseInfoBean != null) {
            channelList = cashierPrepaResponseInfoBean.getPayModeStamp();
            // The adapter receives the bind-card list separately from the channel rows it
            // displays.
            adapter = new SdkChannelCheckedAdapter(baseSheetActivity, cashierPrepaResponseInfoBean.getBindCardDocList());
            adapter.addAll(channelList);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 20409, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        rootView = inflater.inflate(R.layout.sheet_pay_channel, null);
        interceptViewClickListener(rootView);
        initView();
        return rootView;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20410, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stores the title bar and list views for showChannel, unableView and enableView, which
        // all run after onCreateView.
        channelTitleBar = (SheetPayTitleBar) getView(rootView, R.id.sheet_pay_channel_titlebar);
        channelListView = (ListView) getView(rootView, R.id.sheet_pay_channel_listView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20411, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Title bar and list are filled here, after the views from initView exist.
        showChannel();
    }

    //显示支付渠道列表
    private void showChannel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20412, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The default module gets a close icon and any other selection gets a back icon. Both
        // share the same title text and right-side code.
        if (NewStrs.SDKDEFAULTMODULE != checkedModel) {
            channelTitleBar.initTitleBar(R.string.paysdk_pay_select, R.drawable.paysdk2_back, Strs.TITLERIGHTCODE);
        } else {
            channelTitleBar.initTitleBar(R.string.paysdk_pay_select, R.drawable.paysdk2_close, Strs.TITLERIGHTCODE);
        }
        channelTitleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTitleBarClickListener(int type) {
                if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 20422, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Type 0 runs the back or close action, type 1 opens pay settings, and other
                // values do nothing.
                switch (type) {
                    case 0:
                        // Outside the default module, back pops the previous fragment if one
                        // exists, otherwise reopens NewPayFragment when this is a quick add-card
                        // entry, and otherwise leaves the SDK with ABORT. In the default module it
                        // leaves with ABORT.
                        if (NewStrs.DEFAULT_MODULE != checkedModel) {
                            if (getFragmentManager().getBackStackEntryCount() > 0) {
                                getFragmentManager().popBackStack();
                            } else if (isQuickToAddCard) {
                                replaceFragment(NewPayChannelFragment.this.checkedModel);
                            } else {
                                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                            }
                        } else {
                            SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                        }
                        break;
                    case 1:
                        toPaySetting();
                        break;
                    default:
                        break;
                }
            }
        });
        channelListView.setAdapter(adapter);
        LogUtils.d(TAG, "showChannel: " + NewStrs.SDKDEFAULTMODULE + "===" + checkedModel);
        // Marks the row at checkedModel and hands isFirstVerifyPwd to the adapter with it.
        adapter.setCheckedItem(checkedModel, isFirstVerifyPwd);
        channelListView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Builds a new NewPayFragment for the given index with isFirst set, passing the same order
     * bean, and swaps it in through the host activity without adding to the back stack flag.
     */
    private void replaceFragment(int model) {
        if (PatchProxy.proxy(new Object[]{new Integer(model)}, this, changeQuickRedirect, false, 20413, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
        bundle.putInt("checkedModel", model);
        bundle.putBoolean("isFirst", true);
        NewPayFragment newPayFragment = new NewPayFragment();
        newPayFragment.setArguments(bundle);
        baseSheetActivity.replaceFragment(newPayFragment, NewPayFragment.class.getSimpleName(), false);
    }

    /**
     * Row tap handler. It decides between the add-card path, the installment path and a plain
     * return to the pay screen.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 20423, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Taps are ignored while an add-card request holds the screen locked.
            if (!isBackAble) {
                return;
            }

            // Code "2007" is handled before the position checks. Recharge and transfer flows open
            // QPayFirstActivity at once with the current order, and all other flows first send an
            // add-card request.
            if ("2007".equals(channelList.get(position).getPayTypeCode())) {
                if (SNPay.getInstance().isFromRechargeSdk() || SNPay.getInstance().isFromTransferSdk()) {
                    Intent intent = new Intent(baseSheetActivity, QPayFirstActivity.class);
                    intent.putExtra("cashierBean", cashierPrepaResponseInfoBean);
                    startActivity(intent);
                } else {
                    sendAddCardReq();
                }
            } else {
                // For any other code, a tap on the last row does nothing. For example, with 4 rows
                // only positions 0 to 2 go on, and an unusable channel is also skipped.
                if (position < parent.getCount() - 1) {
                    if (!channelList.get(position).isIsUsable()) {
                        return;
                    }

                    boolean isSelf = false;
                    // isSelf records whether the already selected row was tapped again, before
                    // checkedModel is overwritten.
                    if (checkedModel == position) {
                        isSelf = true;
                    }

                    checkedModel = position;
                    PayChannelInfoBean mCurrentPayChannel = cashierPrepaResponseInfoBean.getPayModeStamp().get(position);
                    // The installment path is taken when the pay type is an installment type that
                    // allows installment, or when the channel supports quick-pay installments. Any
                    // other channel goes straight back to NewPayFragment.
                    if ((FunctionUtils.isInstallmentPayType(mCurrentPayChannel.getPayTypeCode())
                            && mCurrentPayChannel.isCanInstallment())
                            || mCurrentPayChannel.isSupportQuickPayInstallment()) {
                        // Clears the red-dot flag globally and on the tapped row.
                        SDKUtils.isShowDot = false;
                        adapter.uploadRedDot(view);
                        InstallManager installManager = new InstallManager();
                        // Re-tapping the selected channel keeps the installment value passed in. A
                        // different channel uses its own value, or "1" when that value is null or
                        // empty.
                        if (isSelf) {
                            installManager.setParam(baseSheetActivity, NewPayChannelFragment.this, cashierPrepaResponseInfoBean, checkedModel, mInstallments, hasVerifyPwd);
                        } else {
                            String otherPayInstallment = mCurrentPayChannel.getInstallments();
                            LogUtils.e(TAG, "otherPayInstallment:" + otherPayInstallment);
                            if (TextUtils.isEmpty(otherPayInstallment)) {
                                installManager.setParam(baseSheetActivity, NewPayChannelFragment.this, cashierPrepaResponseInfoBean, checkedModel, "1", hasVerifyPwd);
                            } else {
                                installManager.setParam(baseSheetActivity, NewPayChannelFragment.this, cashierPrepaResponseInfoBean, checkedModel, otherPayInstallment, hasVerifyPwd);
                            }
                        }
                        // Only pay type EPP_CREDITPAYMENT sends the detail request with true.
                        if ("EPP_CREDITPAYMENT".equals(mCurrentPayChannel.getPayTypeCode())) {
                            installManager.sendInstallDetailRequest(true);
                        } else {
                            installManager.sendInstallDetailRequest(false);
                        }
                    } else {
                        // Pops this fragment before swapping in a NewPayFragment for the chosen
                        // position. hasVerifyPwd travels along, but isFirst is not set here,
                        // unlike in replaceFragment.
                        getFragmentManager().popBackStack();
                        Bundle bundle = new Bundle();
                        bundle.putInt("checkedModel", position);
                        bundle.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
                        bundle.putBoolean("hasVerifyPwd", hasVerifyPwd);

                        NewPayFragment newPayFragment = new NewPayFragment();
                        newPayFragment.setArguments(bundle);
                        baseSheetActivity.replaceFragment(newPayFragment, NewPayFragment.class.getSimpleName(), false);
                    }
                }
            }
        }
    };

    private void toPaySetting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20414, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Opens the settings screen on top. The list's state stays as it was, and onResume runs on
        // return.
        Intent intent = new Intent(baseSheetActivity, SdkPaySettingActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean interceptBackPressed() {
        // Returning true consumes the back press, so back is blocked exactly while isBackAble is
        // false.
        return !isBackAble;
    }

    private void sendAddCardReq() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20415, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Locks the list, the title bar and the back press, and clears isRequestBack before
        // sending. After that, only the response path or a later onResume unlocks them.
        unableView();
        isRequestBack = false;
        PayAddCardManager payAddCardManager = new PayAddCardManager();
        // The result arrives in AddCardObserver.onUpdate.
        payAddCardManager.sendNewAddCardRequest(cashierPrepaResponseInfoBean.getOrderInfo(), new AddCardObserver());
    }

    /**
     * 新增卡返回成功，判断是否有风险被冻结的情况
     * @param unfreezeInfo 风险冻结弹框数据
     * @return 有无风险被冻结
     */
    public boolean checkRiskUserUnfreeze(final UnfreezeInfo unfreezeInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{unfreezeInfo}, this, changeQuickRedirect, false, 20416, new Class[]{UnfreezeInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Both a URL and a message are required. Without either, no dialog appears, and false lets
        // the caller go on with the add-card flow.
        if (unfreezeInfo == null || TextUtils.isEmpty(unfreezeInfo.getUnfreezeUrl()) || TextUtils.isEmpty(unfreezeInfo.getUnfreezeMsg())) {
            return false;
        }
        // The activity is captured now so that the later button click can pass it to the unfreeze
        // manager.
        final Activity mySelf = getActivity();
        Bundle bundle = new Bundle();
        // Asks CustomDialog for a non-cancelable dialog through the isCancelable key, leaving its
        // two buttons as the way out.
        bundle.putBoolean("isCancelable", false);
        CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_card_sign_dialog_exit);
        CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_dialog_user_unfreeze);
        CustomDialog.setDialogBackground(bundle, R.drawable.paysdk_bg_buttongray_normal);
        CustomDialog.setContent(bundle, unfreezeInfo.getUnfreezeMsg());
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20424, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CustomDialog.dismissDialog();
            }
        });
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20425, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CustomDialog.dismissDialog();
                // The right button dismisses the dialog and hands the unfreeze URL to
                // SNFundUnfreezeManager. The callback passed here takes no action.
                SNFundUnfreezeManager.getInstance().unFreezeNew(mySelf, unfreezeInfo.getUnfreezeUrl(), new SNFundUnfreezeManager.FundUnfreezeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFundFreezeCallBack(KernelConfig.SDKResult result) {
                    }
                });
            }
        });
        CustomDialog.show(getFragmentManager(), bundle);
        // Returns true as soon as the dialog is shown, before the user picks a button.
        return true;
    }

    /**
     * A non-empty message is logged with its code and shown to the user. The list and title bar
     * are re-enabled.
     */
    private void onErrorResponse(String errorCode, String responseMsg) {
        if (PatchProxy.proxy(new Object[]{errorCode, responseMsg}, this, changeQuickRedirect, false, 20417, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty message, as passed after the unfreeze dialog, only unlocks the view, with no
        // log and no toast.
        if (!TextUtils.isEmpty(responseMsg)) {
            LogUtils.e(TAG, "add card error: " + errorCode + " " + responseMsg);
            ToastUtil.showMessage(responseMsg);
        }
        enableView();
    }

    /**
     * Counterpart of enableView. Both set isBackAble, the title bar click state and the adapter's
     * adding state together, so the three stay in step.
     */
    private void unableView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20418, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isBackAble = false;
        channelTitleBar.setTitleBarClickStatus(false);
        adapter.openAddingStatus();
    }

    private void enableView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20419, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isBackAble = true;
        channelTitleBar.setTitleBarClickStatus(true);
        adapter.closeAddingStatus();
    }

    /**
     * Receives the add-card response for this fragment. It stores the new card data in the order
     * bean and opens QPayFirstActivity, or reports the error.
     */
    public class AddCardObserver implements NetDataListener<CashierBean> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onUpdate(CashierBean cashierBeens) {
            if (PatchProxy.proxy(new Object[]{cashierBeens}, this, changeQuickRedirect, false, 20426, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                return;
            }
            // Set before the lifecycle check, so that a later onResume can unlock the view even
            // when this response is dropped.
            isRequestBack = true;
            // Stops here if the activity or fragment is already gone, because the steps below
            // touch views and start an activity.
            if (ActivityUtil.isFragmentDestory(baseSheetActivity, NewPayChannelFragment.this)) {
                return;
            }
            // A null response counts as a server error with an empty code.
            if (cashierBeens == null) {
                onErrorResponse("", ResUtil.getString(R.string.paysdk2_server_wrong));
                return;
            }
            // The response data is read as a NoCardResponseInfoBean and used only on code "0000".
            NoCardResponseInfoBean responseInfoBean = (NoCardResponseInfoBean) cashierBeens.getResponseData();
            if ("0000".equals(cashierBeens.getResponseCode())) {
                Intent intent = new Intent(baseSheetActivity, QPayFirstActivity.class);

                // If a risk-freeze dialog was shown, the flow stops there and the view is unlocked
                // without a toast.
                if (checkRiskUserUnfreeze(responseInfoBean.getUnfreezeInfo())) {
                    onErrorResponse("", "");
                    return;
                }

                // Copies the add-card fields from the response into the order bean, so that
                // QPayFirstActivity receives the updated order together with the raw response.
                cashierPrepaResponseInfoBean.setAddCardShowCashierStamp(responseInfoBean.getAddCardShowCashierStamp());
                cashierPrepaResponseInfoBean.setAddCardTipsLabel(responseInfoBean.getAddCardTipsLabel());
                cashierPrepaResponseInfoBean.setNoCardAddCardInfo(responseInfoBean.getNoCardAddCardInfo());
                cashierPrepaResponseInfoBean.setNoCardBankInfo(responseInfoBean.getNoCardBankInfo());
                cashierPrepaResponseInfoBean.setNoCardIdInfo(responseInfoBean.getNoCardIdInfo());
                cashierPrepaResponseInfoBean.setUnfreezeInfo(responseInfoBean.getUnfreezeInfo());
                cashierPrepaResponseInfoBean.setJumpNoCardAddCard(responseInfoBean.getJumpNoCardAddCard());

                intent.putExtra("cashierBean", cashierPrepaResponseInfoBean);
                intent.putExtra("noCardResponseInfoBean", responseInfoBean);
                // The screen stays locked here. Coming back to this fragment runs onResume, which
                // unlocks it because isRequestBack is now true.
                startActivity(intent);
            } else {
                // Any code other than "0000" shows the server message, if there is one, and
                // unlocks the view.
                String errorCode = cashierBeens.getResponseCode();
                String errorMsg = cashierBeens.getResponseMsg();
                onErrorResponse(errorCode, errorMsg);
            }
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20420, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Two page names are reported. onResume reports the same two, which keeps pause and resume
        // paired.
        StatisticUtil.onPause(this, ResUtil.getString(R.string.sdk_static_pay_select), TAG);
        StatisticUtil.onPause(this, ResUtil.getString(R.string.paysdk_static_ebuy_standard_pay_channel), TAG);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20421, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Skipped while an add-card request is still open, so returning from settings or another
        // screen cannot unlock taps in the middle of a request.
        if (isRequestBack) {
            enableView();
        }
        StatisticUtil.onResume(this, ResUtil.getString(R.string.sdk_static_pay_select));
        StatisticUtil.onResume(this, ResUtil.getString(R.string.paysdk_static_ebuy_standard_pay_channel));
    }
}

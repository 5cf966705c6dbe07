/*
 * A screen that installs a signing certificate for the user and then submits the pending payment
 * with it. Pressing the next button starts a chain of requests: a check with the entered ID
 * number, then a create call, then an activate call that carries a locally generated PKCS#10
 * request, then a local import of the returned certificate, then a signed payment request. Each
 * response observer starts the next step only when the response code is "0000". The certificate
 * serial and request id from the create step are kept in fields so the payment step can sign with
 * them. The final observer picks between unfreeze, switch-pay-mode, SMS, face-verify or success
 * exits.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cfca.mobile.constant.CFCAPublicConstant;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.SNFundUnfreezeManager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.scap.service.SnScapController;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.EditTextUtils;
import com.mivaro.mobile.paysdk.kernel.utils.PaySwitchUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.kernel.view.ConfirmInfoDialog;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.NewPaySafeKeyboardPopWindow;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.UnfreezeInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.loanpay.CashierLoanResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.loanpay.LoanPaymentResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.PaymentResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.scap.ScapActivateResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.scap.ScapApplyResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.scap.ScapCheckResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkScapNetHelper;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.faceverify.PaySdkFaceVerifyManager;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;

/**
 * Scap自动安装界面
 */

public class ScapInstallFragment extends BaseFragment {


    /**
     * ID number input; the safe keyboard popup below writes into it, and getIdCardNum reads it for
     * the check request.
     */
    private EditText editIdCard;
    private ImageView mImageViewDeleteIdPeople;
    private Button  mBtnNext;
    private TextView nickLab;
    private TextView compilanceLab;

    /**
     * Exactly one of these two beans is expected from the arguments; which one is non-null decides
     * between the regular and the loan payment request in toPaySubmit.
     */
    private CashierResponseInfoBean cashierPrepaResponseInfoBean;
    private CashierLoanResponseInfoBean cashierLoanResponseInfoBean;

    /**
     * Taken from the first account entry of whichever bean is present; left null when neither bean
     * is present.
     */
    String  nickName;
    /**
     * 证件号码输入键盘
     */
    private NewPaySafeKeyboardPopWindow iDCardNumNewPaySafeKeyboardPopWindow;
    /**
     * One helper instance sends every request in the chain; only the request key and the observer
     * change per step.
     */
    SdkNetDataHelperBuilder checkNetDataHelperBuilder;
    /**
     * All five observers are created once in onCreate and reused, so they must exist before
     * initView wires the button that sends the first request.
     */
    NetDataListener<CashierBean> checkObserver;
    NetDataListener<CashierBean> applyObserver;
    NetDataListener<CashierBean> activateObserver;
    NetDataListener<CashierBean> mPaymentObserver;
    NetDataListener<CashierBean> loanPaymentObserver;


    /**
     * Holds the check response from toScapInstall; getCreateScapParamBundle reads its session id.
     * The observer's local variable of the same name does not set this field.
     */
    ScapCheckResponse scapCheckResponse;

    /**
     * Requires non-null arguments; a missing bean key simply yields null for that bean.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both keys are read; the regular bean wins if both are present, because the nickname and
        // toPaySubmit test it first.
        cashierPrepaResponseInfoBean = getArguments().getParcelable("cashierBean");
        cashierLoanResponseInfoBean = getArguments().getParcelable("loanCashierBean");

        // get(0) assumes the account user list has at least one entry.
        if(cashierPrepaResponseInfoBean != null){
            nickName = cashierPrepaResponseInfoBean.getEppAccountUserInfoList().get(0).getNickName();
        }else if(cashierLoanResponseInfoBean != null){
            nickName = cashierLoanResponseInfoBean.getEppAccountUserInfoList().get(0).getNickName();
        }
        checkNetDataHelperBuilder = new SdkScapNetHelper();
        checkObserver = new ScapCheckObserver();
        applyObserver = new ScapApplyObserver();
        activateObserver = new ScapActivateObserver();
        mPaymentObserver = new PaymentObserver();
        loanPaymentObserver = new LoanPaymentObserver();
    }

    /**
     * Builds the view, sets the header title and shows the optional compliance text before wiring
     * the inputs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.paysdk_fragment_scap_layout, container, false);
        setTitle(getString(R.string.paysdk_title_scap_install));
        compilanceLab = (TextView)rootView.findViewById(R.id.compilanceLab);
        // The compliance label is shown with the switch text only when that text is non-empty;
        // otherwise it takes no space.
        if(!TextUtils.isEmpty(PaySwitchUtil.getUsbKeyPag())){
            compilanceLab.setVisibility(View.VISIBLE);
            compilanceLab.setText(PaySwitchUtil.getUsbKeyPag());
        }else {
            compilanceLab.setVisibility(View.GONE);
        }

        // Called before initView, so it sees the root view before the field listeners are
        // attached.
        interceptViewClickListener(rootView);
        initView(rootView);
        return rootView;
    }

    /**
     * The title is only applied when the host activity is a BaseActivity; other hosts are left
     * unchanged.
     */
    void setTitle(String title) {
        Activity act = getActivity();
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).setHeadTitle(title);

        }
    }


    /**
     * Sets up the masked nickname, the ID field with its filters and clear button, the next button
     * and the safe keyboard.
     */
    private void initView(View rootview){
        nickLab = (TextView)rootview.findViewById(R.id.user_name);
        // Masks the nickname. For more than three characters the first two become one "*" and
        // another "*" is prefixed: "abcd" gives "**cd". For one to three characters only the first
        // is replaced: "abc" gives "*bc", "a" gives "*".
        if(nickName!=null && nickName.length()>0){
            String showName;
            if(nickName.length()>3){
                showName = "*"+(new StringBuilder(nickName).replace(0,2,"*").toString());
            }else{
                showName = new StringBuilder(nickName).replace(0,1,"*").toString();
            }
            nickLab.setText(showName);
        }

        // The ID field and its delete icon must be found before the utilities below bind them
        // together.
        editIdCard = (EditText)rootview.findViewById(R.id.idcard_num);
        mImageViewDeleteIdPeople = (ImageView)rootview.findViewById(R.id.id_peoplevalue_delete);


        EditTextUtils.editTextAndDelBtn(editIdCard,mImageViewDeleteIdPeople);
        // Limits and filters ID card input to a length of 20.
        EditTextUtils.addIDCardNoWatcher(editIdCard, 20);//身份证号码过滤特殊字符
        // Enables the next button only while the cleaned ID number is non-empty. The button is
        // assigned a few lines later, which is fine because this runs only on later text edits.
        editIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable et) {
                // Uses the trimmed and space-free value, so input made only of spaces keeps the
                // button disabled.
                String idCardTemp = getIdCardNum();
                if(idCardTemp.length() > 0){
                    mBtnNext.setEnabled(true);
                }else{
                    mBtnNext.setEnabled(false);
                }
            }
        });

        mBtnNext = (Button)rootview.findViewById(R.id.next);

        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the safe keyboard before the progress view appears. The popup is created
                // at the end of initView, before any click can happen.
                iDCardNumNewPaySafeKeyboardPopWindow.dismiss();
                ProgressView.
                        getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
                // Step one of the chain: the check request carries the ID number and the current
                // pay order id, and ScapCheckObserver handles the answer.
                checkNetDataHelperBuilder.sendNetRequest(getParamBundle(), Strs.NETHELP_SCAPCHECK,
                        checkObserver, ScapCheckResponse.class);

            }
        });

        // The safe keyboard is bound to the ID field; the third argument selects its input mode,
        // and long press is enabled on it.
        iDCardNumNewPaySafeKeyboardPopWindow = new NewPaySafeKeyboardPopWindow(getActivity(), editIdCard, 1);
        iDCardNumNewPaySafeKeyboardPopWindow.setNeedSupportLongPress(true);
        editTextOnfocusChange(editIdCard, mImageViewDeleteIdPeople, iDCardNumNewPaySafeKeyboardPopWindow);

    }
    /**
     * Ties the keyboard popup and the clear button to the field's focus.
     */
    private void editTextOnfocusChange(final EditText editText, final View clrButton, final NewPaySafeKeyboardPopWindow mNewPaySafeKeyboardPopWindow) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Reads the view's current focus rather than the callback flag; either way the
                // keyboard closes when focus leaves.
                if (!v.hasFocus()) {
                    mNewPaySafeKeyboardPopWindow.dismiss();
                }
                // The clear button shows only while the field is focused and has text; any other
                // case hides it.
                if (hasFocus && !TextUtils.isEmpty(editText.getText().toString())) {
                    clrButton.setVisibility(View.VISIBLE);
                } else {
                    clrButton.setVisibility(View.GONE);

                }
            }
        });

    }


    /**
     * Parameters for the check request. For example, " 1101 0119 " is sent as idNo "11010119".
     */
    private Bundle getParamBundle(){
        Bundle bundle = new Bundle();
        bundle.putString("idNo", getIdCardNum());
        bundle.putString("payOrderId", SNPay.getInstance().getPayOrderId());
        return bundle;
    }
    /**
     * Parameters for the create request; requires scapCheckResponse to be set, which toScapInstall
     * does before calling this.
     */
    private Bundle getCreateScapParamBundle(){
        Bundle bundle = new Bundle();
        // Passes the check step's session id on to the create step.
        bundle.putString("certSmsSessionId", scapCheckResponse.getCertSmsSessionId());
        bundle.putString("payOrderId", SNPay.getInstance().getPayOrderId());
        bundle.putString("appName", FunctionUtils.getAppName(getActivity()));
        bundle.putString("appPackage", getActivity().getPackageName());
        return bundle;
    }

    /**
     * Removes outer whitespace and every inner space, matching the spaced formatting the ID
     * watcher may add.
     */
    private String  getIdCardNum(){
        return editIdCard.getText().toString().trim().replace(" ", "");
    }

    /**
     * Closes the keyboard popup so it does not stay over the screen when the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        iDCardNumNewPaySafeKeyboardPopWindow.dismiss();
    }

    /**
     * 风险用户解冻请求
     */
    public boolean checkRiskUserUnfreeze(final UnfreezeInfo unfreezeInfo) {
        // Returns false without showing anything when the info, its URL or its message is missing,
        // so the caller goes on to its other branches.
        if(unfreezeInfo == null
                || TextUtils.isEmpty(unfreezeInfo.getUnfreezeUrl())
                || TextUtils.isEmpty(unfreezeInfo.getUnfreezeMsg())){
            return false;
        }
        // Captures the host activity now so the button listener uses this activity when it is
        // tapped later.
        final Activity mySelf = this.getActivity();

        Bundle b = new Bundle();
        // Not cancelable: the user must pick one of the two buttons.
        b.putBoolean("isCancelable", false);
        CustomDialog.setLeftBtnTxt(b, R.string.paysdk_card_sign_dialog_exit);
        CustomDialog.setRightBtnTxt(b, R.string.paysdk_dialog_user_unfreeze);
        CustomDialog.setDialogBackground(b, R.drawable.paysdk_bg_buttongray_normal);
        CustomDialog.setContent(b, unfreezeInfo.getUnfreezeMsg());
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
            }
        });
        // The unfreeze button closes the dialog and opens the unfreeze flow at the given URL. Its
        // result callback does nothing here.
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                //去解冻
                SNFundUnfreezeManager.getInstance().unFreezeNew(mySelf,
                        unfreezeInfo.getUnfreezeUrl(),
                        new SNFundUnfreezeManager.FundUnfreezeListener() {
                            @Override
                            public void onFundFreezeCallBack(KernelConfig.SDKResult result) {
                            }
                        });
            }
        });
        // Returning true tells PaymentObserver the dialog took over, so it stops processing the
        // response.
        CustomDialog.show(getFragmentManager(), b);
        return true;

    }


    /**
     * Fills the bundle for the face-verify path on the regular cashier, copying order details from
     * this fragment's arguments.
     */
    private void setSmsBundle(Bundle smsbundle,PaymentResponse paySms){
        smsbundle.putParcelable("chasierBean", cashierPrepaResponseInfoBean);
        smsbundle.putInt("checkedModel", getArguments().getInt("checkedModel"));
        smsbundle.putParcelable("paySms", paySms);
        smsbundle.putLong("payMoney", getArguments().getLong("payMoney"));
        String simplePass =  getArguments().getString("simplePass");
        // isPayPwd is true only when simplePass is exactly "2"; null or any other value gives
        // false.
        if ("2".equals(simplePass)) {
            smsbundle.putBoolean("isPayPwd", true);
        } else {
            smsbundle.putBoolean("isPayPwd", false);
        }
        smsbundle.putString("installment", getArguments().getString("installment"));
        smsbundle.putString("simplePass", simplePass);
    }

    /**
     * The front cashier path passes only the cashier bean and the payment response.
     */
    private void setFrontSmsBundle(Bundle smsbundle, PaymentResponse paySms) {
         smsbundle.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
         smsbundle.putParcelable("paySms", paySms);
    }


    /**
     * Handles the check response. On "0000" it moves to the create step; otherwise the server
     * message is shown as a toast and the chain stops.
     */
    class ScapCheckObserver implements  NetDataListener<CashierBean>{

        @Override
        public void onUpdate(CashierBean bean) {
            ProgressView.getInstance().dismissProgress();

            // Skips all UI work once the fragment or its activity is gone; progress is already
            // dismissed above, so no spinner is left behind.
            if (ActivityUtil.isFragmentDestory(getActivity(),ScapInstallFragment.this)) {
                return;
            }

            if (bean == null) {
                ToastUtil.showMessage(ResUtil.getString( R.string.paysdk2_server_wrong));
                return;
            }
            // A local variable that hides the field of the same name; toScapInstall copies it into
            // the field.
            ScapCheckResponse scapCheckResponse = (ScapCheckResponse) bean.getResponseData();

            String resCode = bean.getResponseCode();
            // Only "0000" counts as success; any other code, including null, shows the server
            // message.
            if ("0000".equals(resCode)) {
                toScapInstall(scapCheckResponse);
            }else{
                String errorMsg = bean.getResponseMsg();
                ToastUtil.showMessage(errorMsg);
            }
        }

    }

    /**
     * Handles the activate response: on "0000" it imports the returned certificate and, if that
     * works, submits the payment.
     */
    class ScapActivateObserver implements  NetDataListener<CashierBean>{

        @Override
        public void onUpdate(CashierBean bean) {
            ProgressView.getInstance().dismissProgress();

            if (ActivityUtil.isFragmentDestory(getActivity(),ScapInstallFragment.this)) {
                return;
            }

            if (bean == null) {
                ToastUtil.showMessage(ResUtil.getString( R.string.paysdk2_server_wrong));
                return;
            }
            // The response data is read before the code check, but it is only used on the success
            // path.
            ScapActivateResponse scapActivateResponse = (ScapActivateResponse)bean.getResponseData();
            String resCode = bean.getResponseCode();
            if ("0000".equals(resCode)) {
                //导入证书

                boolean isImportSuccess = SnScapController.getInstance().importCertificate(getActivity(), scapActivateResponse.getSignCertPem());

                // Payment is sent only after a successful import. On failure a confirm dialog with
                // a fixed message is shown, and confirming exits the SDK with FAILURE.
                if (isImportSuccess) {
                    ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_paying_str));
                    toPaySubmit();
                } else {
                    //导入证书失败

                    ConfirmInfoDialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
                        }
                    });
                    // A fixed message shown in the import failure dialog.
                    String msg = "数字证书安装失败";
                    ConfirmInfoDialog.setParams(ResUtil.getString(R.string.paysdk_cancel),msg);
                    ConfirmInfoDialog.show(getFragmentManager());
                }
            }else{
                String errorMsg = bean.getResponseMsg();
                ToastUtil.showMessage(errorMsg);
            }
        }

    }

    /**
     * Set by ScapApplyObserver; getPayParamBundle and toNoPwdBranch read them later, so they stay
     * null if the create step never succeeded.
     */
    private String cerReqId;
    private String sn;
    /**
     * Handles the create response: on "0000" it stores the serial and request id and sends the
     * activate request.
     */
    class ScapApplyObserver implements  NetDataListener<CashierBean>{

        @Override
        public void onUpdate(CashierBean bean) {
            ProgressView.getInstance().dismissProgress();

            if (ActivityUtil.isFragmentDestory(getActivity(),ScapInstallFragment.this)) {
                return;
            }

            if (bean == null) {
                ToastUtil.showMessage(ResUtil.getString( R.string.paysdk2_server_wrong));
                return;
            }
            ScapApplyResponse scapApplyResponse = (ScapApplyResponse)bean.getResponseData();
            String resCode = bean.getResponseCode();
            if ("0000".equals(resCode)) {
                ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_paying_str));
                // Kept in fields because the payment step runs two responses later and needs the
                // same serial and request id.
                sn = scapApplyResponse.getSn();
                cerReqId = scapApplyResponse.getCerReqId();
                 // Step three of the chain; building the bundle also generates the PKCS#10
                 // request, so it runs before the request is sent.
                 checkNetDataHelperBuilder.sendNetRequest(getActivateParamBundle(scapApplyResponse), Strs.NETHELP_SCAPACTIVITE,
                         activateObserver, ScapActivateResponse.class);
            }else{
                String errorMsg = bean.getResponseMsg();
                ToastUtil.showMessage(errorMsg);
            }
        }

    }

    /**
     * Sends the request id, the certificate serial and the order id together with a freshly
     * generated PKCS#10 request.
     */
    private Bundle getActivateParamBundle(ScapApplyResponse scapApplyResponse) {
        Bundle b = new Bundle();
        b.putString("cerReqId", scapApplyResponse.getCerReqId());
        b.putString("cerSeirlNumber",scapApplyResponse.getSn());
        b.putString("payOrderId", SNPay.getInstance().getPayOrderId());
        // The PKCS#10 request is built from the DN returned by the create step, in
        // single-certificate mode, with the certificate type at index 1 of CERT_TYPE.
        String pkcs10 = SnScapController.getInstance().generateP10(getActivity(), "YOUR_CERT_PIN", scapApplyResponse.getDn(), CFCAPublicConstant.CERT_TYPE.values()[1], CFCAPublicConstant.CERT_SYS.SINGLE_CERT);
        b.putString("pkcs10", pkcs10);
          return b;
    }

    /**
     * Stores the check response before building the create bundle, which reads its session id,
     * then shows progress and sends the request.
     */
    void toScapInstall(ScapCheckResponse scapCheckResponse){
        // This assignment must come first; getCreateScapParamBundle reads the field.
        this.scapCheckResponse = scapCheckResponse;
        ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_paying_str));
        checkNetDataHelperBuilder.sendNetRequest(getCreateScapParamBundle(),
                Strs.NETHELP_SCAPCREATE, applyObserver, ScapApplyResponse.class);
    }

    /**
     * Handles the regular payment response. The branches are checked in order: unfreeze, switch to
     * no-password mode, SMS, face verify, and otherwise success.
     */
    class PaymentObserver implements NetDataListener<CashierBean>{

        @Override
        public void onUpdate(CashierBean bean) {
            ProgressView.getInstance().dismissProgress();

            if (ActivityUtil.isFragmentDestory(getActivity(),ScapInstallFragment.this)) {
                return;
            }

            if (bean == null) {
                ToastUtil.showMessage(ResUtil.getString( R.string.paysdk2_server_wrong));
                return;
            }
            PaymentResponse paySms = (PaymentResponse)bean.getResponseData();
            String resCode = bean.getResponseCode();
            if ("0000".equals(resCode)) {

                Intent intent;
                // When the unfreeze dialog is shown nothing else happens for this response.
                if(checkRiskUserUnfreeze(paySms.getUnfreezeInfo())){
                    return;
                }
                else if(paySms.isSwitchPayModeNoPwd()){//选卡页无密下单

                    // An empty pay mode key means the regular cashier; a non-empty key means the
                    // front cashier. The same test is used in the SMS and face-verify branches.
                    if(TextUtils.isEmpty(cashierPrepaResponseInfoBean.getPayModeKey())) {//非前置收银台页面

                        toNoPwdBranch(paySms.getSwitchPayModePrompt(), paySms.getPayModeTips());

                    }else {//前置收银台页面

                        toFrontNoPwdBranch(paySms.getSwitchPayModePrompt(), paySms.getPayModeTips());
                    }

                }
                else if(paySms.isNeedSms()){//需要短信支付

                    // SMS is needed: the regular cashier opens SMSCheckActivity with the order
                    // details from the arguments, and the front cashier opens
                    // FrontSmsCheckActivity with the bean and response.
                    if(TextUtils.isEmpty(cashierPrepaResponseInfoBean.getPayModeKey())) {//非前置收银台页面

                        // These extras match setSmsBundle except that isPayPwd is not set here.
                        intent = new Intent(getActivity(), SMSCheckActivity.class);

                        Bundle smsbundle = new Bundle();

                        smsbundle.putParcelable("chasierBean", cashierPrepaResponseInfoBean);
                        smsbundle.putInt("checkedModel", getArguments().getInt("checkedModel"));
                        smsbundle.putParcelable("paySms", paySms);
                        smsbundle.putLong("payMoney", getArguments().getLong("payMoney"));
                        smsbundle.putString("installment", getArguments().getString("installment"));
                        smsbundle.putString("simplePass", getArguments().getString("simplePass"));
                        intent.putExtras(smsbundle);
                    }else {//前置收银台页面

                        intent = new Intent(getActivity(), FrontSmsCheckActivity.class);
                        Bundle smsBundle = new Bundle();
                        setFrontSmsBundle(smsBundle,paySms);
                        intent.putExtras(smsBundle);
                    }

                    // The fragment stays open; the SMS screen continues the payment.
                    startActivity(intent);
                } else  if(paySms.getValidateFaceElement() != null){//需要活体识别

                    // Face verify needed: the bundle is filled for the right cashier type and
                    // flagged with isFrontCashier, and isFromSinglePay is always false here.
                    Bundle smsbundle = new Bundle();
                    if(TextUtils.isEmpty(cashierPrepaResponseInfoBean.getPayModeKey())) {//非前置收银台页面

                        setSmsBundle(smsbundle,paySms);
                        smsbundle.putBoolean("isFrontCashier", false);
                        smsbundle.putBoolean("isFromSinglePay", false);
                    }else {//前置收银台页面

                        setFrontSmsBundle(smsbundle,paySms);
                        smsbundle.putBoolean("isFrontCashier", true);
                        smsbundle.putBoolean("isFromSinglePay", false);
                    }

                    // The verify manager shows its dialog and carries the bundle on from there.
                    PaySdkFaceVerifyManager paySdkFaceLiveness = new PaySdkFaceVerifyManager();
                    paySdkFaceLiveness.showFaceVerifyDialog(getActivity(),smsbundle, paySms.getValidateFaceElement());
                }else{
                    // Uses the response's order id only when it is non-empty; otherwise the
                    // existing one is kept, then the SDK exits with SUCCESS.
                    if (!TextUtils.isEmpty(paySms.getPayOrderId()))
                        SNPay.getInstance().setPayOrderId(paySms.getPayOrderId());
                    SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);

                }

            }else{
                // Any non-"0000" payment code shows the server message, and confirming exits the
                // SDK with FAILURE.
                ConfirmInfoDialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
                    }
                });
                ConfirmInfoDialog.setParams(ResUtil.getString(R.string.paysdk_cancel),bean.getResponseMsg());
                ConfirmInfoDialog.show(getFragmentManager());
            }
        }

    }

    /**
     * Writes sn, cerReqId, signData and signValue into this fragment's own arguments and returns
     * that same bundle, so the request also carries every original argument. Calling it again
     * overwrites the four keys.
     */
    private Bundle getPayParamBundle(){

        // Read from the fields set by ScapApplyObserver; they must have been set first.
        getArguments().putString("sn", sn);
        getArguments().putString("cerReqId", cerReqId);
        // The data to sign is derived from the current pay order id.
        getArguments().putString("signData", SnScapController.getInstance().createSignData(SNPay.getInstance().getPayOrderId()));
        // Signs the stored signData with SHA-1 in PKCS#1 format and passes sn; signData is read
        // back from the arguments with an empty default.
        getArguments().putString("signValue", SnScapController.getInstance().signHash(getActivity(), "YOUR_CERT_PIN", getArguments().getString("signData",""), sn, CFCAPublicConstant.HASH_TYPE.HASH_SHA1, CFCAPublicConstant.SIGN_FORMAT.SIGN_PKCS1));
        return getArguments();
    }

    /**
     * Chooses the request by which bean is present, with the regular bean checked first. If
     * neither is present, nothing is sent and the progress view shown by the caller stays up.
     */
    void toPaySubmit(){
        // The regular payment goes to PaymentObserver, the loan payment to LoanPaymentObserver;
        // both use the same signed bundle.
        if(cashierPrepaResponseInfoBean != null){
            checkNetDataHelperBuilder.sendNetRequest(getPayParamBundle(), Strs.NETHELP_SCAPPAY,
                    mPaymentObserver, PaymentResponse.class);
        }else if(cashierLoanResponseInfoBean != null){
            checkNetDataHelperBuilder.sendNetRequest(getPayParamBundle(), Strs.NETHELP_LOAN_SCAPPAY,
                    loanPaymentObserver, LoanPaymentResponse.class);
        }
    }

    /**
     * Regular cashier, no-password mode: shows a two-button dialog offering cancel or another
     * payment method.
     */
    private void toNoPwdBranch(String switchPayModePrompt, final String payModeTips) {

            // Adds the newly installed certificate serial to the bean's security serial list
            // before any dialog appears.
            if(cashierPrepaResponseInfoBean != null) {//更新证书序列号
                cashierPrepaResponseInfoBean.getSecurity().updateCerSeirlNumberList(sn);
            }
            // Falls back to the generic pay-failed text when the server sends no prompt.
            String msg =  TextUtils.isEmpty(switchPayModePrompt) ?
                    ResUtil.getString(R.string.paysdk2_pay_failed_tip) : switchPayModePrompt;

            Bundle b = new Bundle();
            CustomDialog.setLeftBtnTxt(b, R.string.paysdk_cancel);

            // Cancel closes the dialog and exits the SDK with ABORT.
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                }
            });

            CustomDialog.setContent(b, msg);
            CustomDialog.setRightBtnTxt(b, R.string.paysdk_select_other_payment);
            // Choosing another method opens the new channel with the checked model and tips, then
            // finishes the host activity.
            CustomDialog.setRightBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    SDKUtils.toNoPwdNewChannel(getActivity(), getArguments().getInt("checkedModel"), payModeTips);
                    getActivity().finish();

                }
            });
            CustomDialog.show(getFragmentManager(), b);

    }


    /**
     * Front cashier, no-password mode: shows a single-button dialog that sends the user back.
     */
    private void toFrontNoPwdBranch(String switchPayModePrompt, final String payModeTips) {

        String msg = TextUtils.isEmpty(switchPayModePrompt) ?
                ResUtil.getString(R.string.paysdk2_pay_failed_tip) : switchPayModePrompt;

        Bundle b = new Bundle();
        CustomDialog.setLeftBtnTxt(b, R.string.paysdk_front_back);
        CustomDialog.setContent(b, msg);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回关闭sdk
                CustomDialog.dismissDialog();
                // The disable reason is set before the exit so it goes out with the UPDATE result.
                SNPay.getInstance().setDisableReason(payModeTips);
                SDKUtils.exitSDK(SNPay.SDKResult.UPDATE);
            }
        });
        // Not cancelable, so the back button cannot skip the UPDATE exit.
        b.putBoolean("isCancelable", false);
        CustomDialog.show(getFragmentManager(), b);

    }

    /**
     * Handles the loan payment response: on "0000" either SMS is needed or payment succeeds; any
     * other code shows a failure dialog.
     */
    public class LoanPaymentObserver implements NetDataListener<CashierBean>{

        @Override
        public void onUpdate(CashierBean bean) {

            ProgressView.getInstance().dismissProgress();

            if (ActivityUtil.isFragmentDestory(getActivity(),ScapInstallFragment.this)) {
                return;
            }

            if (bean == null) {
                ToastUtil.showMessage(ResUtil.getString( R.string.paysdk2_server_wrong));
                return;
            }
            LoanPaymentResponse paySms = (LoanPaymentResponse)bean.getResponseData();
            String resCode = bean.getResponseCode();
            if ("0000".equals(resCode)) {

                Intent intent;
                // The SMS screen gets the loan bean, the response and the bean's pay mode key;
                // there is no front-cashier split here.
                if(paySms.isNeedSms()){

                    intent = new Intent(getActivity(), LoanSmsActivity.class);

                    Bundle smsbundle = new Bundle();
                    smsbundle.putParcelable("cashierBean", cashierLoanResponseInfoBean);
                    smsbundle.putParcelable("loanPaymentResponse", paySms);
                    smsbundle.putString("payModeKey",cashierLoanResponseInfoBean.getPayModeKey());
                    intent.putExtras(smsbundle);

                    startActivity(intent);
                }else{
                    // As on the regular path, the order id is replaced only when the response has
                    // one, before exiting with SUCCESS.
                    if (!android.text.TextUtils.isEmpty(paySms.getPayOrderId()))
                        SNPay.getInstance().setPayOrderId(paySms.getPayOrderId());
                    SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);

                }

            }else{
                // Confirming the failure dialog exits the SDK with FAILURE, as on the regular
                // path.
                ConfirmInfoDialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
                    }
                });
                ConfirmInfoDialog.setParams(ResUtil.getString(R.string.paysdk_cancel), bean.getResponseMsg());
                ConfirmInfoDialog.show(getFragmentManager());
            }
        }

    }

}

/*
 * Runs the SMS-verification step of a fast (single-click) payment. onCreate reads the serial
 * number, the SMS model and a URL from the fragment arguments, then creates one network helper and
 * two observers. The resend button asks the helper for a new SMS. The confirm button checks the
 * typed code and submits it with the model's signing fields. PaymentObserver ends the SDK with
 * success on code "0000" and hands any other code to the error handler. The arguments must carry a
 * "fastPaymentSms" parcelable, because onCreate reads from it straight away.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.EpaInputRuleUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.FastPaymentResponse;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.FastPaymentSms;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.sms.SmsResponseInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.utils.CashierPayErrorHandler;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.common.view.SdkPopWindow;
import com.mivaro.mobile.paysdk.pay.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.pay.fastpay.net.FastPayNetHelper;

public class FastPaySmsFragment extends SmsBaseFragment implements View.OnClickListener {
    public static final String TAG = "FastPaySmsFragment";
	private String singleClickPaySerialNo;
	private FastPaymentSms fastPaymentSms;
	/**
	 * Lets the secure keyboard open by itself only on the first onResume. Later resumes leave it
	 * closed.
	 */
	protected boolean isInitShowKeyBoard = true;
	private String successUrl;
	/**
	 * One FastPayNetHelper instance serves both the SMS resend and the payment submission.
	 */
	private SdkNetDataHelperBuilder mPrepareNetDataHelperBuilder;
	private NetDataListener<CashierBean> mPaymentObserver;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		singleClickPaySerialNo = getArguments().getString("singleClickPaySerialNo");
		fastPaymentSms = getArguments().getParcelable("fastPaymentSms");
		successUrl = getArguments().getString("url");
		// Seeds the inherited flag from whether the first SMS send, done before this screen,
		// succeeded.
		isFirstSendSuccess = fastPaymentSms.isSendSmsStatus();
		mBaseActivity = (BaseActivity) getActivity();
		mPrepareNetDataHelperBuilder = new FastPayNetHelper();
		mPaymentObserver = new PaymentObserver();
		mSmsObserver = new SmsObserver();
	}

	@Override
    public void onResume(){
		super.onResume();
		// The popup may not exist yet. When it is null, the flag stays true, so a later resume can
		// still open it.
		if(smsCodeNewPaySafeKeyboardPopWindow!=null&&isInitShowKeyBoard){
			isInitShowKeyBoard = false;
			smsCodeNewPaySafeKeyboardPopWindow.showPop();
		}
	}

	@Override
	public void initData() {
		super.initData();
		smsTipInit();
		// This is set after super.initData(), so it replaces any label the base class gave the
		// button.
		mBtnNext.setText("确定");
		mBtnGetSmsCode.setOnClickListener(this);
		mBtnNext.setOnClickListener(this);
		mProtocolView.setOnClickListener(this);
	}

	private void smsTipInit() {
		// The masked phone from the model is used only when it is non-empty. Otherwise the
		// inherited hidePhone value is shown.
		if(!TextUtils.isEmpty(fastPaymentSms.getHidePhone())) {
			hidePhone = fastPaymentSms.getHidePhone();
		}
		showPhoneTip();
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.epp_getsms_code) {
			// The keyboard popup is hidden before the progress view appears, in both request
			// paths.
			hideNewPaySafeKeyboardPopWindow();
			ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
			Bundle params = new Bundle();
			params.putString("smsType", fastPaymentSms.getSmsType());
			// A resend sends only the smsType and parses the reply as SmsResponseInfo for the SMS
			// observer.
			mPrepareNetDataHelperBuilder.sendNetRequest(params, Strs.NETHELP_FAST_PAY_SENDSMS_CODE, mSmsObserver, SmsResponseInfo.class);

		} else if (id == R.id.next) {
			hideNewPaySafeKeyboardPopWindow();
			mCode = mEditTextSmsCode.getText().toString().trim();
			// The code is checked in two steps. For example, "12a4" fails isDigits and shows
			// paysdk_sms_error_tip. An all-digit code that isVerifyCode rejects shows
			// paysdk2_sms_error_tip instead.
			if (!EpaInputRuleUtil.isDigits(mCode)) {
				ToastUtil.showMessage(R.string.paysdk_sms_error_tip);
				return;
			}
			if(EpaInputRuleUtil.isVerifyCode(mCode)){
				ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_paying_str));
				Bundle singleParam = new Bundle();
				singleParam.putString("singleClickPaySerialNo",singleClickPaySerialNo);
				singleParam.putString("uuidStr",fastPaymentSms.getUuidStr());
				singleParam.putString("signature",fastPaymentSms.getSignature());
				singleParam.putString("signTime",fastPaymentSms.getSignTime());
				singleParam.putString("smsType",fastPaymentSms.getSmsType());
				singleParam.putString("smsCode",mCode);
				// The payload joins the argument serial number, the model's uuidStr, signature,
				// signTime and smsType, and the trimmed code.
				mPrepareNetDataHelperBuilder.sendNetRequest(singleParam,Strs.NETHELP_FAST_PAY_SMS_CODE,mPaymentObserver, FastPaymentResponse.class);
			}else{
				ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_sms_error_tip));
			}
		}else if (id == R.id.paysdk2_no_sms_protoy) {
			SdkPopWindow mPop = new SdkPopWindow(mBaseActivity, -1, -2);
			mPop.initCustomPop(ConfigNetwork.getInstance().smsUrl, ResUtil.getString(R.string.paysdk_no_sms_tip));
			mPop.showPopWindow(rootView);
		}
	}

	/**
	 * Handles the payment-submission result for this fragment.
	 */
	class PaymentObserver implements NetDataListener<CashierBean>{

		@Override
		public void onUpdate(CashierBean cashierBean) {
			// The progress view is dismissed before the lifecycle check, so it closes even when
			// the fragment is already gone.
			ProgressView.getInstance().dismissProgress();
            if (ActivityUtil.isFragmentDestory(getActivity(), FastPaySmsFragment.this)) {
                return;
            }
			// A null result shows a generic server-error toast and leaves the screen open for
			// another try.
			if (cashierBean == null) {
				ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_server_wrong));
				return;
			}
			if ("0000".equals(cashierBean.getResponseCode())) {
				executeSinglePaySuccess();
			} else {
				String errorCode = cashierBean.getResponseCode();
				String errorMsg = cashierBean.getResponseMsg();
				// Any code other than "0000" goes to CashierPayErrorHandler, together with this
				// fragment and the host activity.
				CashierPayErrorHandler smsErrorHandler = new CashierPayErrorHandler(FastPaySmsFragment.this, mBaseActivity);
				smsErrorHandler.handleFastPaySmsError(errorCode, errorMsg);
			}
		}
	}

	/**
	 * Closes the SDK with SUCCESS.
	 */
	private void executeSinglePaySuccess() {
		SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
	}
}

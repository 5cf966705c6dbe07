/*
 * Hosts the bank-signing web page in a PayBankSigningFragment and then asks the server for the
 * signing result. Tapping either the header's complete button or its close button shows a progress
 * view and queries BusinessDelegateNetDataHelper with payOrderId. QueryObserver dismisses the
 * progress view and passes the status to executeResult. Status "1" finishes with result 1, while
 * "2" and "3" show a non-cancelable dialog that finishes with result 2 or 3. Any other status
 * leaves the page open for another query. The back key does nothing, and the order id, url and
 * html survive recreation through onSaveInstanceState.
 */
package com.mivaro.mobile.paysdk.kernel.businessdelegate;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.base.BaseActivity;
import com.mivaro.mobile.paysdk.kernel.businessdelegate.model.BusinessQueryResult;
import com.mivaro.mobile.paysdk.kernel.businessdelegate.net.BusinessDelegateNetDataHelper;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.kernel.utils.ResUtil;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.kernel.view.ProgressView;

/**
 * 银行签约页面：承载签约H5，完成后查询签约结果
 * 
 */
public class PayBankSigningActivity extends BaseActivity {
	private static final String TAG = PayBankSigningActivity.class.getSimpleName();
	private Bundle paramBundle;
	private String payOrderId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeadTitle(R.string.paysdk2_external_webview_title);
		// A fresh start reads the launch extras, and recreation reads the saved state holding the
		// three keys written in onSaveInstanceState. paramBundle must be non-null, because
		// getString is called on it below.
		if (savedInstanceState == null) {
			savedInstanceState = getIntent().getExtras();
			this.paramBundle = savedInstanceState;
		} else {
			this.paramBundle = savedInstanceState;
		}
		setHeadRightBtn(R.string.paysdk_complete_item, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				queryResult();
			}
		});
		setHeadLeftBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				queryResult();
			}
		});
		// setCompoundDrawables draws using the drawable's own bounds, so setBounds to its minimum
		// size is needed or the close icon would not appear.
		Button backBtn = (Button) findViewById(R.id.btn_back);
		Drawable leftDraw = getResources().getDrawable(R.drawable.pay_kernel_act_close_black);
		leftDraw.setBounds(0,0, leftDraw.getMinimumWidth(), leftDraw.getMinimumHeight());
		backBtn.setCompoundDrawables(leftDraw,null,null,null);
		PayBankSigningFragment guideFragment = new PayBankSigningFragment();
		guideFragment.setArguments(paramBundle);
		initFragment(guideFragment, PayBankSigningFragment.class.getSimpleName());
		payOrderId = paramBundle.getString("payOrderId");
		// The helper and observer are created only after the header buttons are wired; this is
		// harmless because the buttons can be tapped only after onCreate returns.
		mQueryNetDataHelperBuilder = new BusinessDelegateNetDataHelper<BusinessQueryResult>();
		mQueryObserver = new QueryObserver();
	}

	private void queryResult() {
		// The progress view is non-cancelable (false) and stays up until QueryObserver.onUpdate
		// dismisses it.
		ProgressView.getInstance().showSDKProgressView(this, ResUtil.getString(R.string.paysdk_loading), false);
		mQueryNetDataHelperBuilder.sendQueryResult(payOrderId, mQueryObserver, BusinessQueryResult.class);
	}

	protected BusinessDelegateNetDataHelper<BusinessQueryResult> mQueryNetDataHelperBuilder;

	protected NetDataListener<CashierBean> mQueryObserver;

	/**
	 * 拦截返回按钮无效
	 */
	@Override
	public void onBackPressed() {
	}

	public class QueryObserver implements NetDataListener<CashierBean> {

		@Override
		public void onUpdate(CashierBean cashierBean) {
			// For a destroyed activity the response is dropped before touching the progress view
			// or any UI.
			if (ActivityUtil.isActivityDestory(PayBankSigningActivity.this)) {
				return;
			}
			// 1.确定按钮关闭加载动画
			ProgressView.getInstance().dismissProgress();
			// A null response only clears the progress view, so the user can tap again to retry.
			if (cashierBean == null) {
				return;
			}
			// The cast relies on the request having been sent with BusinessQueryResult.class as
			// the response type.
			BusinessQueryResult businessQueryResult = (BusinessQueryResult) cashierBean.getResponseData();
			// Only code "0000" goes on to read the signing status; every other code shows the
			// server message.
			if ("0000".equals(cashierBean.getResponseCode())) {
				SnStatisticUtils.log("商业委托H5查询成功", cashierBean.getResponseCode() + "", cashierBean.getResponseMsg() + "", businessQueryResult.getStatus()+"");
				executeResult(businessQueryResult.getStatusTips(), businessQueryResult.getStatus());

			} else {
				SnStatisticUtils.log("商业委托H5查询失败", cashierBean.getResponseCode() + "", cashierBean.getResponseMsg() + "", "");
				String msg = cashierBean.getResponseMsg();
				// If a help link exists, a help dialog shows the message together with the link;
				// otherwise the message appears as a toast.
				if(!TextUtils.isEmpty(cashierBean.getErrorHelpLink())){
					FunctionUtils.showHelpDialog(PayBankSigningActivity.this,msg,cashierBean.getErrorHelpLink()) ;
				}else{
					ToastUtil.showMessage(cashierBean.getResponseMsg());
				}
			}
		}
	}

	/**
	 * For example, status "2" with tips "signing failed" shows those tips in a dialog, while "0"
	 * or null does nothing.
	 */
	private void executeResult(String statusTips, String statusCode) {
		if ("1".equals(statusCode)) {
			setResult(1);// 1成功
			finish();
		} else if ("2".equals(statusCode) || "3".equals(statusCode)) {
			showErrorDialog(statusTips, statusCode);
		}
	}

	/**
	 * statusCode is final so the click listener can pick the result code; setCancelable(false)
	 * means the dialog closes only through its confirm button.
	 */
	private void showErrorDialog(String statusTips, final String statusCode) {
		Bundle bundle = new Bundle();
		CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
		CustomDialog.setContent(bundle, statusTips);
		CustomDialog.setLeftBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomDialog.dismissDialog();
				if ("2".equals(statusCode)) {
					setResult(2);
					finish();
				} else if ("3".equals(statusCode)) {
					setResult(3);
					finish();
				}
			}
		});
		CustomDialog.show(getSupportFragmentManager(), bundle).setCancelable(false);
	}

	/**
	 * Only these three keys are saved, so onCreate's recreation path sees none of the other launch
	 * extras.
	 */
	@Override public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (null != paramBundle) {
			outState.putString("payOrderId", paramBundle.getString("payOrderId"));
			outState.putString("url", paramBundle.getString("url"));
			outState.putString("htmlData", paramBundle.getString("htmlData"));
		}
	}
}

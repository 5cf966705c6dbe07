/*
 * Turns a payment error code into the user-facing response. Depending on the code, it shows a
 * CustomDialog whose buttons retry, start password recovery, open the single-click entry screen or
 * end the SDK with a result. Other codes get a toast, or are handed straight to SDKUtils or
 * SNFastPayManager. The host activity is held only through a SoftReference, so both entry methods
 * return early once it has been cleared. The retry button only calls back if setHandlerInterface
 * was called before the click. The 1629/1630 paths forward the stored response bean, which is null
 * when the one-argument constructor was used.
 */
package com.mivaro.mobile.paysdk.pay.common.utils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.password.manager.FindPwdActionManager;
import com.mivaro.mobile.paysdk.kernel.utils.PayPwdSdkHelper;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.CashierPrepareActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.SingleClickPayEnteryActivity;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.fastpay.SNFastPayManager;

import java.lang.ref.SoftReference;

public class CashierSingleClickPayErrorHandler {

	/**
	 * Callback for the retry (left) button of the 0214/0216 dialogs. It is read when the button is
	 * clicked, not when the dialog is built, so it may be set after the dialog is shown; if it is
	 * null, the button only dismisses the dialog.
	 */
	private SingleClickPayErrorHandlerInterface handlerInterface;

	/**
	 * Implemented by the caller to re-run the payment step when the user chooses retry.
	 */
	public interface SingleClickPayErrorHandlerInterface {
		void onLeftListener();
	}

	public void setHandlerInterface(SingleClickPayErrorHandlerInterface handlerInterface) {
		this.handlerInterface = handlerInterface;
	}

	/**
	 * Kept soft so this handler does not keep the activity alive; every use calls get() again,
	 * which may return null once the reference is cleared.
	 */
	private SoftReference<FragmentActivity> activity;
	/**
	 * Forwarded as the cashierBean extra to SingleClickPayEnteryActivity; it stays null when the
	 * one-argument constructor is used.
	 */
	private CashierResponseInfoBean cashierPrepaResponseInfoBean;

	public CashierSingleClickPayErrorHandler(FragmentActivity activity,
	                                         CashierResponseInfoBean cashierPrepaResponseInfoBean) {
		this.activity = new SoftReference<>(activity);
		this.cashierPrepaResponseInfoBean = cashierPrepaResponseInfoBean;
	}

	public CashierSingleClickPayErrorHandler(FragmentActivity activity) {
		this.activity = new SoftReference<>(activity);
	}

	/**
	 * Codes are compared with equals on string literals, so a null or unmatched errorCode falls
	 * through to the final generic branch. errorMsg becomes the dialog body, while msg is used
	 * only by code 1630.
	 */
	public void handleSingleClickPayError(FragmentManager fm,String msg, String errorCode,
	                                      String errorMsg) {
		if (activity.get() == null) {
			return;
		}
		// Retry or forget-password dialog; unlike most branches it does not set isCancelable to
		// false.
		if ("0214".equals(errorCode) || "0216".equals(errorCode)) {

			Bundle bundle = new Bundle();
			CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_retry);
			CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_forget_pwd);
			CustomDialog.setContent(bundle, errorMsg);
			CustomDialog.setLeftBtnListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CustomDialog.dismissDialog();
					if (handlerInterface != null) {
						handlerInterface.onLeftListener();
					}
				}
			});
			CustomDialog.setRightBtnListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CustomDialog.dismissDialog();
					forgetPwd();
				}
			});
			CustomDialog.show(fm, bundle);

		} else if ("0215".equals(errorCode) || "0217".equals(errorCode)) {
			// Cancel exits with ABORT and the right button opens password recovery; isCancelable
			// false is passed to CustomDialog so the user must pick a button.
			Bundle bundle = new Bundle();
			CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_cancel);
			CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_locked_pwd);
			CustomDialog.setContent(bundle, errorMsg);
			CustomDialog.setLeftBtnListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CustomDialog.dismissDialog();
					SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
				}
			});
			CustomDialog.setRightBtnListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CustomDialog.dismissDialog();
					forgetPwd();
				}
			});
			bundle.putBoolean("isCancelable", false);
			CustomDialog.show(fm, bundle);
		} else if("0206".equals(errorCode)){
            // A single confirm button that exits with ABORT, with the dialog marked not
            // cancelable.
            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
            CustomDialog.setContent(bundle, errorMsg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                }
            });
            bundle.putBoolean("isCancelable", false);
            CustomDialog.show(fm, bundle);
        }else if ("0220".equals(errorCode)) {
            // The same single-button ABORT exit, but without the isCancelable flag.
            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_front_back);
            CustomDialog.setContent(bundle, errorMsg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                }
            });
            CustomDialog.show(fm, bundle);
        }else if ("A9001".equals(errorCode) || "A9002".equals(errorCode)||"A9009".equals(errorCode)) {
			// Unlike the other branches, exitSDK with FAILURE runs before dismissDialog here.
			Bundle bundle = new Bundle();
			CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
			CustomDialog.setContent(bundle, errorMsg);
			CustomDialog.setLeftBtnListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
					CustomDialog.dismissDialog();
				}
			});
			CustomDialog.show(fm, bundle);
		} else if ("0234".equals(errorCode)) {
			// 0234: 确认后以成功结果退出SDK
			Bundle bundle = new Bundle();
			CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
			CustomDialog.setContent(bundle, errorMsg);
			CustomDialog.setLeftBtnListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CustomDialog.dismissDialog();
					SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
				}
			});
			bundle.putBoolean("isCancelable", false);
			CustomDialog.show(fm, bundle);
		}else if ("0235".equals(errorCode)||"0236".equals(errorCode)) {
			// Confirming exits with the ERROR result rather than ABORT.
			Bundle bundle = new Bundle();
			CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
			CustomDialog.setContent(bundle, errorMsg);
			CustomDialog.setLeftBtnListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
 					CustomDialog.dismissDialog();
					SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
				}
			});
			bundle.putBoolean("isCancelable", false);
			CustomDialog.show(fm, bundle);
		} else if ("1629".equals(errorCode)||"1630".equals(errorCode)) {
			//1630：缓存消息后直接转到单击支付页
			//1629：提示后可转到单击支付页
			if("1630".equals(errorCode)){
				// Code 1630 skips the dialog. The raw msg is cached in PayKernelApplication, the
				// entry screen is started with the bean and the current activity is finished. The
				// return keeps the 1629 dialog code below from running.
				PayKernelApplication.setIffaPayCacheMsg(msg);
				Intent it=new Intent(activity.get(),SingleClickPayEnteryActivity.class);
				it.putExtra("cashierBean", cashierPrepaResponseInfoBean);
				activity.get().startActivity(it);
				activity.get().finish();
				return;
			}
			// Code 1629 asks first: cancel exits with ABORT, and the right button makes the same
			// jump to the entry screen as 1630, without caching msg.
			Bundle bundle = new Bundle();
			CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_cancel);
			CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_fingerprint_topwd_text);
			CustomDialog.setContent(bundle, errorMsg);
			CustomDialog.setLeftBtnListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CustomDialog.dismissDialog();
					SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
				}
			});
			CustomDialog.setRightBtnListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CustomDialog.dismissDialog();
					// activity.get() is read at click time, so it reflects the reference as it
					// stands when the user presses the button.
					Intent it=new Intent(activity.get(),SingleClickPayEnteryActivity.class);
					it.putExtra("cashierBean", cashierPrepaResponseInfoBean);
					activity.get().startActivity(it);
					activity.get().finish();
				}
			});
			bundle.putBoolean("isCancelable", false);
			CustomDialog.show(fm, bundle);
		} else {
			// Builds a fallback body when errorMsg is empty. For example, errorCode "9999" gives
			// the pay-failed tip followed by "(9999)"; with both values empty, the body is just
			// the tip.
			if (TextUtils.isEmpty(errorMsg)) {
				if (!TextUtils.isEmpty(errorCode)) {
					errorMsg = ResUtil.getString(R.string.paysdk2_pay_failed_tip) + "(" + errorCode + ")";
				} else {
					errorMsg = ResUtil.getString(R.string.paysdk2_pay_failed_tip);
				}
			}
			if (TextUtils.isEmpty(errorCode) && TextUtils.isEmpty(errorMsg)) {
				errorMsg = ResUtil.getString(R.string.paysdk2_pay_failed_tip);
			}
			// Generic dialog with one back button that exits with ABORT, marked not cancelable.
			Bundle bundle = new Bundle();
			CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_front_back);
			CustomDialog.setContent(bundle, errorMsg);
			CustomDialog.setLeftBtnListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CustomDialog.dismissDialog();
					SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
				}
			});
			bundle.putBoolean("isCancelable", false);
			CustomDialog.show(fm, bundle);

		}

	}

	/**
	 * Fast-pay variant. errorCode drives a String switch, so it must be non-null: a null throws
	 * NullPointerException before any case is tried. isPre and payToVerify travel with the
	 * 1629/1630 jumps and choose the exit path in the default case.
	 */
	public void handleFastPayAniError(FragmentManager fm,String msg,String errorCode, String errorMsg, boolean isPre,boolean payToVerify) {
		if (activity.get() == null) {
			return;
		}
		switch (errorCode) {
			case "0218":
			case "0219":
				// Only a toast is shown; the flow stays where it is and no SDK exit happens.
				ToastUtil.showMessage(errorMsg);
				break;
			// Same retry or forget-password dialog as in handleSingleClickPayError.
			case "0214":
			case "0216":
				Bundle bundle = new Bundle();
				CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_retry);
				CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_forget_pwd);
				CustomDialog.setContent(bundle, errorMsg);
				CustomDialog.setLeftBtnListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CustomDialog.dismissDialog();
						if (handlerInterface != null) {
							handlerInterface.onLeftListener();
						}
					}
				});
				CustomDialog.setRightBtnListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CustomDialog.dismissDialog();
						forgetPwd();
					}
				});
				CustomDialog.show(fm, bundle);
				break;
			case "0215":
			case "0217":
				// A separately named bundle, because bundle is already declared in the shared
				// switch scope.
				Bundle lockBundle = new Bundle();
				CustomDialog.setLeftBtnTxt(lockBundle, R.string.paysdk_cancel);
				CustomDialog.setRightBtnTxt(lockBundle, R.string.paysdk_locked_pwd);
				CustomDialog.setContent(lockBundle, errorMsg);
				CustomDialog.setLeftBtnListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CustomDialog.dismissDialog();
						SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
					}
				});
				CustomDialog.setRightBtnListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CustomDialog.dismissDialog();
						forgetPwd();
					}
				});
				lockBundle.putBoolean("isCancelable", false);
				CustomDialog.show(fm, lockBundle);
				break;
			case "1629":
			case "1630":
				if("1630".equals(errorCode)){
					// Like the 1630 path above, but the isPreEbuy and payToVerify extras are also
					// passed so the entry screen keeps the caller's mode.
					PayKernelApplication.setIffaPayCacheMsg(msg);
					Intent it=new Intent(activity.get(),SingleClickPayEnteryActivity.class);
					it.putExtra("cashierBean", cashierPrepaResponseInfoBean);
					it.putExtra("cashierBean", cashierPrepaResponseInfoBean);
					it.putExtra("isPreEbuy",isPre);
					it.putExtra("payToVerify",payToVerify);
					activity.get().startActivity(it);
					activity.get().finish();
					return;
				}
				Bundle bundle2 = new Bundle();
				CustomDialog.setLeftBtnTxt(bundle2, R.string.paysdk_cancel);
				CustomDialog.setRightBtnTxt(bundle2, R.string.paysdk_fingerprint_topwd_text);
				CustomDialog.setContent(bundle2, errorMsg);
				CustomDialog.setLeftBtnListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CustomDialog.dismissDialog();
						SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
					}
				});
				CustomDialog.setRightBtnListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CustomDialog.dismissDialog();
						Intent it=new Intent(activity.get(),SingleClickPayEnteryActivity.class);
						it.putExtra("cashierBean", cashierPrepaResponseInfoBean);
						it.putExtra("isPreEbuy",isPre);
						it.putExtra("payToVerify",payToVerify);
						activity.get().startActivity(it);
						activity.get().finish();
					}
				});
				bundle2.putBoolean("isCancelable", false);
				CustomDialog.show(fm, bundle2);
				break;
			default:
				// With payToVerify set, a pre flow reports through singleClickError with true, and
				// any other flow is finished by SNFastPayManager with ABORT. In both cases the
				// activity is then closed unless it is a CashierPrepareActivity. Without
				// payToVerify, singleClickError gets isPre unchanged and the activity is left
				// open.
				if(payToVerify){
					if (isPre) {
						SDKUtils.singleClickError(errorMsg, true);
					} else {
						SNFastPayManager.getInstance().finish(KernelConfig.SDKResult.ABORT, null);
					}
					if (!(activity.get() instanceof CashierPrepareActivity)) {
						activity.get().finish();
					}
				}else {
					SDKUtils.singleClickError(errorMsg, isPre);
				}
				break;
		}
	}

	/**
	 * Starts password recovery through FindPwdActionManager on the current activity. Only a
	 * SUCCESS result has an effect, and only when the held activity is a
	 * SingleClickPayEnteryActivity, which is told through findPwdSuccess. Other results and other
	 * activity types are ignored.
	 */
	private void forgetPwd() {
		FindPwdActionManager manager = new FindPwdActionManager();
		manager.findPayPwd(activity.get(), new PayPwdSdkHelper.SNPayPwdListener() {
			@Override
			public void callBack(KernelConfig.SDKResult sdkResult) {
				switch (sdkResult) {
					case SUCCESS:
						// instanceof is false for a cleared reference, so a null activity is
						// skipped here as well.
						if (activity.get() instanceof SingleClickPayEnteryActivity) {
							((SingleClickPayEnteryActivity) activity.get()).findPwdSuccess();
						}
						break;
					default:
						break;
				}
			}
		});
	}
}

/*
 * Password-entry screen for turning on password-free payment, using a secure keyboard popup bound
 * to the EditText. The pay button stays disabled until the input is longer than five characters. A
 * click checks the network, locks the screen with unableView, passes the trimmed input to
 * setPwdParam and calls sendPayRequest. enableView lifts that lock on every onResume and on every
 * error response, and a non-empty error code then goes to CashierFastPayErrorHandler. The title
 * bar's forget-password action starts the find-password flow; when it succeeds, FastPayActivity is
 * told to replace this screen.
 */
package com.mivaro.mobile.paysdk.pay.fastpay.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.password.manager.FindPwdActionManager;
import com.mivaro.mobile.paysdk.kernel.utils.PayPwdSdkHelper;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.NewPaySafeKeyboardPopWindow;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayLoadingView;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;
import com.mivaro.mobile.paysdk.pay.fastpay.CashierFastPayErrorHandler;
import com.mivaro.mobile.paysdk.pay.fastpay.net.FastPayNetHelper;

/**
 * 密集键盘小额免密开通
 */
public class FastPayDenseFragment extends FastPayHandlerFragment implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;

	private View rootView;

	private SheetPayTitleBar titleBar;
	private EditText editText;
	private SheetPayLoadingView loadingView;
	private Button payButton;
	private NewPaySafeKeyboardPopWindow safeKeyboardPopWindow;
	/**
	 * Starts true and is false only from unableView until enableView; interceptBackPressed returns
	 * its negation.
	 */
	private boolean isBackAble = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 21696, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		// These inherited fields are set before onCreateView. The serial number comes from the
		// Intent, which FastPayActivity refills after recreation.
		fastPayNetDataHelperBuilder = new FastPayNetHelper<>();
		mPaymentObserver = new PaymentObserver();
		singleClickPaySerialNo = getActivity().getIntent().getStringExtra("singleClickPaySerialNo");
		// One keyboard popup per fragment instance; formatView binds it to the EditText.
		safeKeyboardPopWindow = new NewPaySafeKeyboardPopWindow(baseSheetActivity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 21697, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
		rootView = inflater.inflate(R.layout.paysdk_fastpay_dense_old_fragment, null);
		interceptViewClickListener(rootView);
		initPwdCommonView(rootView);
		initView();
		return rootView;
	}

	private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21698, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		titleBar = (SheetPayTitleBar) getView(rootView, R.id.sheet_pay_dense_titlebar);
		editText = (EditText) getView(rootView, R.id.sheet_pay_dense_edit);
		loadingView = (SheetPayLoadingView) getView(rootView, R.id.sheet_pay_dense_loading);
		payButton = (Button)getView(rootView,R.id.sheet_pay_dense_btn);
		payButton.setOnClickListener(this);
		formatView();
		showDense();
	}

	private void formatView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21699, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		// The popup is bound and shown as soon as the view is built, so the keyboard is up on
		// first display.
		safeKeyboardPopWindow.setBindedEditText(editText);
		safeKeyboardPopWindow.showPop();
		editText.addTextChangedListener(new TextWatcher() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 21709, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
				// Enables the button at six or more characters. Typing a fifth digit leaves it
				// disabled, a sixth enables it, and deleting back to five disables it again.
				if (s.toString().length() > 5)
					payButton.setEnabled(true);
				else
					payButton.setEnabled(false);
			}
		});
		// Replaces the layout hint with a copy carrying a 14 dip size span over its full length.
		// getHint() is read here, so the layout must give the EditText a hint.
		String hintTxt = editText.getHint().toString();
		SpannableString sm = new SpannableString(hintTxt);
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
		sm.setSpan(ass, 0, sm.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		editText.setHint(new SpannableString(sm));
		titleBar.setTitleBarInterface(new SheetPayTitleBar.TitleBarInterface() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onTitleBarClickListener(int index) {
                if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 21710, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
				// Index 0 is the close action and pops this screen; index 1 starts the
				// find-password flow. Other indexes are ignored.
				switch (index) {
					case 0://返回键
						getFragmentManager().popBackStack();
						break;
					case 1://忘记支付密码
						findPwd();
						break;
				}
			}
		});
	}


	private void showDense() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21700, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		titleBar.initTitleBar(R.string.paysdk_fastpay_open_title_text, R.drawable.paysdk2_close, R.string.paysdk_forget_pwd);
		// The loading view shown here is hidden again by enableView, which runs in onResume.
		loadingView.setVisibility(View.VISIBLE);
	}

	private void findPwd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21701, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		// Clears any partly typed password before leaving for the find-password flow.
		editText.setText("");
		FindPwdActionManager manager = new FindPwdActionManager();
		manager.findPayPwd(baseSheetActivity, new PayPwdSdkHelper.SNPayPwdListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void callBack(KernelConfig.SDKResult result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 21711, new Class[]{KernelConfig.SDKResult.class}, Void.TYPE).isSupported) {
                    return;
                }
				switch (result) {
					case SUCCESS:
						//找回密码成功，标记FastPayActivity在onResume时更新界面
						((FastPayActivity) baseSheetActivity).findPwdSuccess();
						break;
					default:
						break;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21702, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
		// Without a network, only a toast is shown and the screen stays unlocked.
		if (!FunctionUtils.isNetConnect()) {
			ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_net_noconnection));
			return;
		}
		unableView();
		// "2" is the same value that FastPayFragment maps to this dense screen. trim() drops
		// spaces at either end.
		setPwdParam(editText.getText().toString().trim(), "2");
		sendPayRequest();
	}

	@Override
	public boolean interceptBackPressed() {
		// Returns true only while isBackAble is false, that is, while a request started from
		// onClick is still unanswered.
		return !isBackAble;
	}


	private void enableView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21703, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		// Clearing the text runs the TextWatcher with length 0, so the pay button is disabled
		// again and the user must retype the password.
		isBackAble = true;
		payButton.setClickable(true);
		titleBar.setTitleBarClickStatus(true);
		editText.setEnabled(true);
		editText.setText("");
		loadingView.setVisibility(View.GONE);
		if (safeKeyboardPopWindow != null) {
			safeKeyboardPopWindow.setEnablePopShow(true);
		}
	}

	private void unableView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21704, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		isBackAble = false;
		// Clicks are blocked with setClickable; the enabled state stays under the TextWatcher's
		// control.
		payButton.setClickable(false);
		titleBar.setTitleBarClickStatus(false);
		editText.setEnabled(false);
		loadingView.setVisibility(View.VISIBLE);
		if (safeKeyboardPopWindow != null) {
            // Stops the popup from being shown and closes it. enableView turns showing back on
            // with setEnablePopShow(true).
            safeKeyboardPopWindow.setEnablePopShow(false);
			safeKeyboardPopWindow.dismiss();
		}
	}

	@Override
	public void onPause() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21705, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onPause();
		if (safeKeyboardPopWindow != null) {
			// The popup is closed on every pause. enableView in onResume allows it to show again
			// but does not open it.
			safeKeyboardPopWindow.dismiss();
		}
	}

	@Override
	public void onResume() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21706, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onResume();
		enableView();
	}


	@Override
	public void onErrorResponse(String code, String msg) {
        if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 21707, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
		// Unlocks the screen and clears the input for every error. Only a non-empty code also goes
		// through handlerError.
		super.onErrorResponse(code, msg);
		enableView();
		if (!code.equals(""))
			handlerError(code, msg);
	}

	private void handlerError(String code, String msg) {
        if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 21708, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
		CashierFastPayErrorHandler dialogHelper = new CashierFastPayErrorHandler(this, baseSheetActivity);
		dialogHelper.setHandlerInterface(new CashierFastPayErrorHandler.PayErrorHandlerInterface() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onLeftListener() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21712, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
				if (safeKeyboardPopWindow != null) {
					// The dialog's left action reopens the keyboard that unableView closed, so the
					// user can type again.
					safeKeyboardPopWindow.showPop();
				}
			}

		});
		dialogHelper.handleFastPayAniError(code, msg, isEbuy, true);
	}
}

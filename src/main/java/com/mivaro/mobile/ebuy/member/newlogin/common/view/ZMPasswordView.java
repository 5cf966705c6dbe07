/*
 * Builds the password input row of the login form. The constructors inflate a fixed 45dp row, and
 * initView wires the clear button and the forgot-password link, then calls setListeners last for
 * the hint style, the text watcher, the focus handling and the show-password switch. Unlike the
 * account row, all wiring happens during construction, so the row works as soon as it is built.
 * Events go to a LoginPasswordListener and a forgot-password listener. Each is read when its event
 * fires and skipped while null, so both may be set at any time.
 */
package com.mivaro.mobile.ebuy.member.newlogin.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.newlogin.utils.ResourceUtils;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.view.DelImgView;

///////////////////////////////////////////////////////////////////////////
// 登录 - 密码控件
///////////////////////////////////////////////////////////////////////////

public class ZMPasswordView extends LinearLayout {

	public static ChangeQuickRedirect changeQuickRedirect;

	// 忘记密码回调方法（接口）
	private CustomPasswordView.ForgetPasswordListener forgetPasswordListener;

	private EditText etPassword;
	private DelImgView btnDeletePassword;
	private SwitchButtonViewNew sbvPasswordShow;
	private TextView tvForget;


	private Context context;
	private LoginPasswordListener loginPasswordListener;
	/**
	 * Each constructor stores the context before initView, which uses it to inflate the row,
	 * convert 45dp to pixels and load hint strings.
	 */
	public ZMPasswordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public ZMPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public ZMPasswordView(Context context) {
		super(context);
		this.context = context;
		initView();
	}


	public EditText getEtPassword()
	{
		return etPassword;
	}

	public String getPasswordText(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6472, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Trims the entry, so leading and trailing spaces typed into the password never reach the
		// caller. A blank field returns an empty string.
		return etPassword.getText().toString().trim();
	}

	public void setForgetPassWordListener(CustomPasswordView.ForgetPasswordListener forgetPassWordListener) {
		this.forgetPasswordListener = forgetPassWordListener;
	}

	public void setLoginPasswordListener(LoginPasswordListener passwordListener) {
		loginPasswordListener = passwordListener;
	}

	public void setPasswordHint(String tip) {
		if (PatchProxy.proxy(new Object[]{tip}, this, changeQuickRedirect, false, 6470, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// A null or empty tip restores the default hint string. In both cases setHint replaces the
		// 15dp spanned hint from setHintStyle with plain text, which then draws at the field's own
		// text size.
		if (TextUtils.isEmpty(tip)) {
			etPassword.setHint(context.getString(R.string.login_logon_pwd_hint));
		} else {
			etPassword.setHint(tip);
		}
	}

	public void setPasswordText(String content) {
		if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 6471, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Because initView already wired the watcher, setting the text fires onTextChanged2.
		etPassword.setText(content);
		// INVISIBLE keeps the button's space, unlike the GONE the focus handler uses.
		btnDeletePassword.setVisibility(View.INVISIBLE);
	}

	private void setListeners() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6468, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		setHintStyle(etPassword);

		etPassword.addTextChangedListener(new TextWatcher() {
			public static ChangeQuickRedirect changeQuickRedirect;
			public void afterTextChanged(Editable arg0) {
				if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 6477, new Class[]{Editable.class}, Void.TYPE).isSupported) {
					return;
				}
				if(loginPasswordListener != null){
					loginPasswordListener.onTextChanged2(arg0);
				}
			}

			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) { }

			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) { }
		});
		etPassword.setOnFocusChangeListener(new OnFocusChangeListener() {
			public static ChangeQuickRedirect changeQuickRedirect;
			public void onFocusChange(View arg0, boolean arg1) {
				if (PatchProxy.proxy(new Object[]{arg0, Byte.valueOf(arg1 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6478, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				if (loginPasswordListener != null){
					loginPasswordListener.onFocusChanged(arg1);
				}
				// Each time the field gains focus while holding text, the clear button shows and
				// an exposure event is recorded. Otherwise the button is removed with GONE.
				if (arg1 && !TextUtils.isEmpty(etPassword.getText())) {
					btnDeletePassword.setVisibility(View.VISIBLE);
					EventTracker.trackExposureTriple("alV22qAAaA","1g5l31s","18");
				} else {
					btnDeletePassword.setVisibility(View.GONE);
				}
			}
		});
		// Sets the switch's accessibility description from a string resource.
		sbvPasswordShow.setContentDescription(ResourceUtils.getString(R.string.login_b_register_psw_show));
		sbvPasswordShow.setOnSwitchStateChangeListener(new SwitchButtonViewNew.SwitchStateListener() {
			public static ChangeQuickRedirect changeQuickRedirect;
			@Override
			public void onSwitchStateChanged(boolean isOpen) {
				if (PatchProxy.proxy(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6479, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				// Only reports the new state. This view never changes the field's input type
				// itself, so showing or masking the characters is left to the listener.
				if(loginPasswordListener != null){
					loginPasswordListener.onVisibilityChanged(isOpen);
				}
			}
		});
	}

	private void initView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6467, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The row is full width and 45dp high, converted for the screen density, which is 1dp
		// taller than the account row.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				DimenUtils.dip2px(context,45));
		View viewPassword = View.inflate(context,R.layout.login_main_body_zm_pw, null);
		addView(viewPassword, params);
		etPassword = (EditText) findViewById(R.id.password);
		btnDeletePassword = (DelImgView) findViewById(R.id.img_delete_password);
		sbvPasswordShow = (SwitchButtonViewNew) findViewById(R.id.sbv_password_show);
		btnDeletePassword.setOperEditText(etPassword);
		btnDeletePassword.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;
			public void onClick(View arg0) {
				if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 6475, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				// Clearing fires the text watcher, so onTextChanged2 receives the empty buffer. A
				// click event is recorded after that.
				etPassword.setText("");
				EventTracker.trackClickTriple("alV22qAAaA",
						"1g5l31s", "18");
			}
		});
		// The clear button starts removed, and the focus handler is what shows it later.
		btnDeletePassword.setVisibility(View.GONE);

		tvForget = (TextView) findViewById(R.id.tv_forget);
		tvForget.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;
			public void onClick(View arg0) {
				if (PatchProxy.proxy(new Object[]{arg0}, this, changeQuickRedirect, false, 6476, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				// With no forgot-password listener set, the tap does nothing.
				if (null != forgetPasswordListener) {
					forgetPasswordListener.onForgetPasswordClick();
				}
			}
		});
		// Runs last because it dereferences etPassword and sbvPasswordShow, which must already
		// have been looked up above.
		setListeners();
	}


	public boolean isPasswordFocused(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6473, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// isFocused is true only while the field itself holds focus.
		return etPassword.isFocused();
	}

	public void requestPasswordFocus() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6474, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// When the request succeeds, the focus handler runs, reports the change and may show the
		// clear button.
		etPassword.requestFocus();
	}

	/**
	 * 设置输入框提示语样式
	 */
	private void setHintStyle(EditText edit) {
		if (PatchProxy.proxy(new Object[]{edit}, this, changeQuickRedirect, false, 6469, new Class[]{EditText.class}, Void.TYPE).isSupported) {
			return;
		}
		SpannableString accountSpanable;
		accountSpanable= new SpannableString(context.getString(R.string.login_zm_pwd_hint));
		// The true flag makes 15 a dip value, so this hint draws at 15dp across its full length
		// until setPasswordHint replaces it.
		AbsoluteSizeSpan accountAbsoluteSizeSpan = new AbsoluteSizeSpan(15, true);
		accountSpanable.setSpan(accountAbsoluteSizeSpan, 0, accountSpanable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		edit.setHint(accountSpanable);
	}

	/**
	 * Callbacks from the password row. They report the edited text after each change, the
	 * show-password switch state, and the field's focus, where arg1 is true on gaining focus.
	 */
	public interface LoginPasswordListener {
		void onTextChanged2(Editable editable);
		void onVisibilityChanged(boolean isOpen);
		void onFocusChanged(boolean arg1);
	}
}

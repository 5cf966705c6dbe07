/*
 * Builds the account input row of the login form. The constructors inflate a fixed 44dp row and
 * look up the input, its clear button and the choose-account controls. setListeners then adds hint
 * styling, a 64-character limit and all event forwarding. Nothing here calls setListeners, so the
 * owner must call it once after construction; a second call registers the watcher and layout
 * listeners again, which doubles each callback. Events go to a LoginAccountListener that is read
 * when each event fires, so it may be set before or after setListeners.
 */
package com.mivaro.mobile.ebuy.member.newlogin.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.newlogin.utils.AccountValidator;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.view.DelImgView;

///////////////////////////////////////////////////////////////////////////
// 登录 - 账号控件
///////////////////////////////////////////////////////////////////////////
public class ZMAccountView extends LinearLayout {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Null until setLoginAccountListener is called. Each forwarding handler checks it and drops
	 * the event while it is null.
	 */
	private com.mivaro.mobile.ebuy.member.newlogin.account.view.LoginAccountListener loginAccountListener;

	private Context context;
	private AccountEditText etAccount;
	private DelImgView btnDeleteAccount;
	private LinearLayout layoutChooseAccount;
	private ImageView ivChooseAccount;

	/**
	 * Every constructor stores the context before initView, which needs it to inflate the row and
	 * to convert dp to pixels.
	 */
	public ZMAccountView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public ZMAccountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();

	}

	public ZMAccountView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6452, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The row is added with full width and a 44dp height converted for the screen density. The
		// layout is inflated without a parent, so this height applies instead of any root size the
		// layout declares.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				DimenUtils.dip2px(context,44));
		View viewAccount = View.inflate(context,R.layout.login_main_body_zm_account, null);
		addView(viewAccount, params);
		// These lookups search this view's own children, so they only succeed after the row has
		// been added above.
		etAccount = (AccountEditText) findViewById(R.id.account);
		btnDeleteAccount = (DelImgView) findViewById(R.id.img_delete_account);
		layoutChooseAccount = findViewById(R.id.choose_account);
		ivChooseAccount = findViewById(R.id.iv_choose_account);
	}

	/**
	 * 获取格式化后的账户名
	 */
	public String getAccountText() {
		// When a patch is installed, PatchProxy's result becomes the return value and the body
		// below is skipped.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6456, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Trims before formatting, so surrounding spaces never reach
		// AccountValidator.formatAccount. An empty field passes an empty string to it.
		return AccountValidator.formatAccount(etAccount.getText().toString().trim());
	}

	/**
	 * 获取原始的账户名
	 */
	public String getActualAccountText() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6457, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Trimmed but not formatted, for callers that need the text as typed.
		return etAccount.getText().toString().trim();
	}

	/**
	 * Returns the live input itself, so changes made through it bypass this view's methods.
	 */
	public AccountEditText getActvAccount()
	{
		return etAccount;
	}

	public ImageView getIvChooseAccount()
	{
		return ivChooseAccount;
	}

	public void setAccountText(String account){
		if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 6455, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Once setListeners has run, setting the text also fires the text watcher and so
		// onAccountTextChanged.
		etAccount.setText(account);
		// INVISIBLE keeps the clear button's space in the row, unlike the GONE the focus handler
		// sets.
		btnDeleteAccount.setVisibility(View.INVISIBLE);
	}
	/**
	 * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the
	 * whole choose-account area.
	 */
	public void setChooseAccountLayoutVisibility(int visibility){
		if (PatchProxy.proxy(new Object[]{Integer.valueOf(visibility)}, this, changeQuickRedirect, false, 6458, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		layoutChooseAccount.setVisibility(visibility);
	}

	public void setLoginAccountListener(com.mivaro.mobile.ebuy.member.newlogin.account.view.LoginAccountListener loginAccountListener){
		this.loginAccountListener = loginAccountListener;
	}

	public boolean isAccountFocused(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6459, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		return etAccount.hasFocus();
	}

	public void setListeners() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6454, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		setHintStyle(etAccount);

		btnDeleteAccount.setOperEditText(etAccount);
		// Limits input to 64 characters, so longer typed or pasted text is cut at 64. setFilters
		// replaces any filters the layout set on the field.
		etAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(64)});

		btnDeleteAccount.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6461, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				// Clearing the text fires the text watcher below, so the listener sees the empty
				// account. A click event is recorded after that.
				etAccount.setText("");
				EventTracker.trackClickTriple("alV22qAAaA", "1g5l31s", "2");
			}
		});
		layoutChooseAccount.setOnClickListener(new OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6462, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				if (loginAccountListener != null){
					loginAccountListener.onChooseAccountClick();
				}
			}
		});
		// A global layout listener fires on every layout pass of the window's view tree and is
		// never removed here. onAccountLayoutChanged can therefore arrive many times, including
		// for layout changes outside this row.
		etAccount.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onGlobalLayout() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6463, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				if (loginAccountListener != null){
					loginAccountListener.onAccountLayoutChanged();
				}
			}
		});
		etAccount.addTextChangedListener(new TextWatcher() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 6464, new Class[]{Editable.class}, Void.TYPE).isSupported) {
					return;
				}
				if (loginAccountListener != null){
					loginAccountListener.onAccountTextChanged(editable);
				}

			}
		});

		etAccount.setOnFocusChangeListener(new OnFocusChangeListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (PatchProxy.proxy(new Object[]{v, Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6465, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				if (loginAccountListener != null){
					loginAccountListener.onAccountFocusChanged(hasFocus);
				}
				// The clear button shows only while the field is focused and holds text. Losing
				// focus or an empty field removes it with GONE. This handler runs only on focus
				// changes, so the text watcher above does not update the button.
				if (hasFocus && !TextUtils.isEmpty(etAccount.getText())) {
					btnDeleteAccount.setVisibility(View.VISIBLE);
				} else {
					btnDeleteAccount.setVisibility(View.GONE);
				}
			}
		});

		// The same repeated firing applies here, so onChooseIconLayoutChanged can arrive on every
		// layout pass.
		ivChooseAccount.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onGlobalLayout() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6466, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				if (loginAccountListener != null){
					loginAccountListener.onChooseIconLayoutChanged();
				}
			}
		});
	}

	public void moveCursorToEnd() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6460, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Places the cursor at the length of getAccountText, which is the trimmed and formatted
		// value, not the raw field text.
		etAccount.setSelection(getAccountText().length());
	}

	/**
	 * 设置输入框提示语样式
	 */
	private void setHintStyle(AutoCompleteTextView edit) {
		if (PatchProxy.proxy(new Object[]{edit}, this, changeQuickRedirect, false, 6453, new Class[]{AutoCompleteTextView.class}, Void.TYPE).isSupported) {
			return;
		}
		SpannableString accountSpanable;
		accountSpanable= new SpannableString(context.getString(R.string.login_logon_account_hint_new2));
		// The true flag makes 15 a dip value, so the hint draws at 15dp whatever the field's own
		// text size. The span covers the whole hint.
		AbsoluteSizeSpan accountAbsoluteSizeSpan = new AbsoluteSizeSpan(15, true);
		accountSpanable.setSpan(accountAbsoluteSizeSpan, 0, accountSpanable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		edit.setHint(accountSpanable);
	}


}

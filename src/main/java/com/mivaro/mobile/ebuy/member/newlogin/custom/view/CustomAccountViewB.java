/*
 * A 44dp-tall login input row that shows either an account field or a phone field, together with a
 * clear icon and a choose-account area, and reports user events to one of two listener interfaces.
 * Each constructor inflates login_account_view_b and then gathers the child views into an
 * AccountViews holder, which the other methods read. setAccountViewUi picks a mode and sets four
 * things: the hint, which field is visible, which field the clear icon is tied to, and the click,
 * text, focus and layout listeners. Mode 1 calls LoginAccountListener, modes 2 and 4 call
 * LoginPhoneListener, and mode 3 calls neither. The listener fields are read when each event
 * happens, so they may be set before or after the mode is chosen.
 */
package com.mivaro.mobile.ebuy.member.newlogin.custom.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.manager.vi.EBuyViManager;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.view.DelImgView;

public class CustomAccountViewB extends LinearLayout {
	/**
	 * Passed to every PatchProxy.proxy call in this class and its anonymous listeners. When the
	 * returned result reports isSupported, the method returns that result, or simply returns, and
	 * skips its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	// views holder
	private AccountViews views;
	// callbacks
	private LoginAccountListener accountListener;
	/**
	 * Called only in modes 2 and 4. It may stay null, because every callback is null-checked at
	 * the moment the event happens.
	 */
	private LoginPhoneListener phoneListener;
	/**
	 * Kept from the constructor and used to read string resources and to convert the 30dp margin
	 * in setAccountViewUi.
	 */
	private Context context;

	/**
	 * Returns the account field's text with leading and trailing whitespace removed, so " 138 "
	 * gives "138" and an empty field gives "". It reads accountInput in every mode, including mode
	 * 3, where that field is hidden.
	 */
	public String getAccountText() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6525, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return views.accountInput.getText().toString().trim();
	}

	/**
	 * Returns the field object itself, not a copy, so whatever the caller changes acts on the
	 * shown view.
	 */
	public AutoCompleteTextView getActvAccount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6528, new Class[0], AutoCompleteTextView.class);
		if (result.isSupported) {
			return (AutoCompleteTextView) result.result;
		}
		return views.accountInput;
	}
	/**
	 * Returns the image inside the choose-account area. Its layout passes trigger
	 * onAccountChooseLayoutReady in mode 1 and onPhoneChooseLayoutReady in modes 2 and 4.
	 */
	public ImageView getIvChooseAccount(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6529, new Class[0], ImageView.class);
		if (result.isSupported) {
			return (ImageView) result.result;
		}
		return views.ivChooseAccount;
	}
	/**
	 * Sets the account text and hides the clear icon as INVISIBLE, which keeps its space. The icon
	 * comes back only when the focus listener next runs while text is present. setText also runs
	 * any text watchers that setAccountViewUi added, so the current mode's listener sees the new
	 * text.
	 */
	public void setAccountText(String accountText) {
		if (PatchProxy.proxy(new Object[]{accountText}, this, changeQuickRedirect, false, 6524, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		views.accountInput.setText(accountText);
		views.deleteAccount.setVisibility(View.INVISIBLE);
	}

	/**
	 * Takes a mode of 1, 2, 3 or 4; any other value changes nothing. Text watchers and
	 * global-layout listeners are added, not replaced, so each call stacks one more set of them.
	 * Click and focus listeners replace the earlier ones. The layout listeners are never removed,
	 * so the LayoutReady callbacks fire on every layout pass of the watched view, not only the
	 * first.
	 */
	public void setAccountViewUi(int type) {
		if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 6523, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (type == 1) { // 用户名
			// Mode 1 sets no input filter or input type. If an earlier call used mode 2 or 4, the
			// 11-character limit and the number keyboard stay in place.
			views.accountInput.setHint(context.getString(R.string.login_logon_account_hint_new2));
			views.accountInput.setVisibility(View.VISIBLE);
			// Match-parent width, wrap-content height, 30dp left margin, vertically centred,
			// taking the remaining width (weight 1).
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// Only mode 1 replaces the field's layout params. Modes 2 and 4 keep the field's
			// current params, which are these if mode 1 ran earlier.
			layoutParams.setMargins(((int) EBuyViManager.getManager(context).dp2px(30.0)), 0, 0, 0);
			layoutParams.gravity = Gravity.CENTER_VERTICAL;
			layoutParams.weight = 1.0f;
			views.accountInput.setLayoutParams(layoutParams);
			views.phoneInput.setVisibility(GONE);
			// Ties the clear icon to the account field through setOperEditText; mode 3 ties it to
			// phoneInput instead.
			views.deleteAccount.setOperEditText(views.accountInput);
			
			// In this mode, clicks on the choose-account area go to the account listener; modes 2
			// and 4 send them to the phone listener.
			views.chooseAccountLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6538, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					}
					if (accountListener != null) {
						accountListener.onAccountChooseClicked();
					}
				}
			});
			views.accountInput.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				public void onGlobalLayout() {
					if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6539, new Class[0], Void.TYPE).isSupported) {
						return;
					}
					if (accountListener != null) {
						accountListener.onAccountLayoutReady();
					}
				}
			});
			views.accountInput.addTextChangedListener(new TextWatcher() {
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void afterTextChanged(Editable s) {
					if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6540, new Class[]{Editable.class}, Void.TYPE).isSupported) {
						return;
					}
					if (accountListener != null) {
						accountListener.onAccountTextChanged(s);
					}
				}
			});
			// Besides reporting focus, this toggles the clear icon: it is VISIBLE only when focus
			// is gained while text is present, and GONE otherwise. Typing alone does not update
			// the icon; only focus changes and setAccountText do.
			views.accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				public void onFocusChange(View view, boolean hasFocus) {
					if (PatchProxy.proxy(new Object[]{view, Byte.valueOf((byte) (hasFocus ? 1 : 0))}, this, changeQuickRedirect, false, 6541, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
						return;
					}
					if (accountListener != null) {
						accountListener.onAccountFocusChanged(hasFocus);
					}
					if ((hasFocus) && (!TextUtils.isEmpty(views.accountInput.getText()))) {
						views.deleteAccount.setVisibility(View.VISIBLE);
					} else {
						views.deleteAccount.setVisibility(View.GONE);
					}
				}
			});
			views.ivChooseAccount.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				
				@Override
				public void onGlobalLayout() {
					if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6542, new Class[0], Void.TYPE).isSupported) {
						return;
					}
					if (accountListener != null) {
						accountListener.onAccountChooseLayoutReady();
					}
				}
			});
		} else if (type == 2) {
			// Mode 2 shows the account field with a phone hint and reports to LoginPhoneListener.
			// setFilters replaces any earlier filters with an 11-character limit, so a twelfth
			// typed digit is dropped and a pasted 13-digit string keeps its first 11 digits.
			views.accountInput.setHint(context.getString(R.string.login_logon_account_hint_new_phone));
			views.accountInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
			// A digit keyboard is shown.
			views.accountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
			views.accountInput.setVisibility(View.VISIBLE);
			views.phoneInput.setVisibility(GONE);
			views.deleteAccount.setOperEditText(views.accountInput);
			
			views.chooseAccountLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6543, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					}
					if (phoneListener != null) {
						phoneListener.onPhoneChooseClicked();
					}
				}
			});
			views.accountInput.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				public void onGlobalLayout() {
					if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6544, new Class[0], Void.TYPE).isSupported) {
						return;
					}
					if (phoneListener != null) {
						phoneListener.onPhoneLayoutReady();
					}
				}
			});
			views.accountInput.addTextChangedListener(new TextWatcher() {
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void afterTextChanged(Editable s) {
					if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6545, new Class[]{Editable.class}, Void.TYPE).isSupported) {
						return;
					}
					if (phoneListener != null) {
						phoneListener.onPhoneTextChanged(s);
					}
				}
			});
			views.accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				public void onFocusChange(View view, boolean hasFocus) {
					if (PatchProxy.proxy(new Object[]{view, Byte.valueOf((byte) (hasFocus ? 1 : 0))}, this, changeQuickRedirect, false, 6546, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
						return;
					}
					if (phoneListener != null) {
						phoneListener.onPhoneFocusChanged(hasFocus);
					}
					if ((hasFocus) && (!TextUtils.isEmpty(views.accountInput.getText()))) {
						views.deleteAccount.setVisibility(View.VISIBLE);
					} else {
						views.deleteAccount.setVisibility(View.GONE);
					}
				}
			});
			views.ivChooseAccount.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				
				@Override
				public void onGlobalLayout() {
					if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6531, new Class[0], Void.TYPE).isSupported) {
						return;
					}
					if (phoneListener != null) {
						phoneListener.onPhoneChooseLayoutReady();
					}
				}
			});
		} else if (type == 3) {
			// Mode 3 hides the account field and uses phoneInput. It adds no click, text or layout
			// listeners, so neither listener interface receives events, while getAccountText still
			// reads the hidden account field.
			views.phoneInput.setHint(context.getString(R.string.login_union_logon_phonenumber_hint));
			views.accountInput.setVisibility(GONE);
			views.phoneInput.setVisibility(View.VISIBLE);
			views.deleteAccount.setOperEditText(views.phoneInput);
			views.phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				public void onFocusChange(View v, boolean hasFocus) {
					if (PatchProxy.proxy(new Object[]{v, Byte.valueOf((byte) (hasFocus ? 1 : 0))}, this, changeQuickRedirect, false, 6532, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
						return;
					}
					// Unlike the other modes, this one hides the clear icon as INVISIBLE, so the
					// icon keeps its space in the row.
					if ((hasFocus) && (!TextUtils.isEmpty(views.phoneInput.getText()))) {
						views.deleteAccount.setVisibility(View.VISIBLE);
					} else {
						views.deleteAccount.setVisibility(View.INVISIBLE);
					}
				}
			});
		} else if (type == 4) { // 手机号
			// Mode 4 matches mode 2 except for the hint: the same 11-character numeric limit and
			// the same phone listener callbacks.
			views.accountInput.setHint(context.getString(R.string.login_logon_phone_hint));
			views.accountInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
			views.accountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
			views.accountInput.setVisibility(View.VISIBLE);
			views.phoneInput.setVisibility(GONE);
			views.deleteAccount.setOperEditText(views.accountInput);
			
			views.chooseAccountLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6533, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					}
					if (phoneListener != null) {
						phoneListener.onPhoneChooseClicked();
					}
				}
			});
			views.accountInput.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				public void onGlobalLayout() {
					if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6534, new Class[0], Void.TYPE).isSupported) {
						return;
					}
					if (phoneListener != null) {
						phoneListener.onPhoneLayoutReady();
					}
				}
			});
			views.accountInput.addTextChangedListener(new TextWatcher() {
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void afterTextChanged(Editable s) {
					if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6535, new Class[]{Editable.class}, Void.TYPE).isSupported) {
						return;
					}
					if (phoneListener != null) {
						phoneListener.onPhoneTextChanged(s);
					}
				}
			});
			views.accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				public void onFocusChange(View view, boolean hasFocus) {
					if (PatchProxy.proxy(new Object[]{view, Byte.valueOf((byte) (hasFocus ? 1 : 0))}, this, changeQuickRedirect, false, 6536, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
						return;
					}
					if (phoneListener != null) {
						phoneListener.onPhoneFocusChanged(hasFocus);
					}
					if ((hasFocus) && (!TextUtils.isEmpty(views.accountInput.getText()))) {
						views.deleteAccount.setVisibility(View.VISIBLE);
					} else {
						views.deleteAccount.setVisibility(View.GONE);
					}
				}
			});
			views.ivChooseAccount.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				
				@Override
				public void onGlobalLayout() {
					if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6537, new Class[0], Void.TYPE).isSupported) {
						return;
					}
					if (phoneListener != null) {
						phoneListener.onPhoneChooseLayoutReady();
					}
				}
			});
		}
	}

	/**
	 * Takes a View visibility constant and applies it to the choose-account area. The area's click
	 * listener stays registered while it is hidden.
	 */
	public void setChooseAccountLayoutVisibility(int visibility) {
		if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 6527, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		views.chooseAccountLayout.setVisibility(visibility);
	}

	/**
	 * Sets the clear icon's accessibility description. Unlike the other setters, it checks the
	 * holder and the icon for null before using them.
	 */
	public void setDelImgViewDes(String dec) {
		if (PatchProxy.proxy(new Object[]{dec}, this, changeQuickRedirect, false, 6530, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		if ((views != null) && (views.deleteAccount != null)) {
			views.deleteAccount.setContentDescription(dec);
		}
	}

	/**
	 * Stores the listener for mode 1. Replacing it, or passing null, takes effect on the next
	 * event, since the view listeners read this field when they run.
	 */
	public void setLoginAccountListener(LoginAccountListener listener) {
		this.accountListener = listener;
	}

	public void setLoginPhoneListener(LoginPhoneListener listener) {
		this.phoneListener = listener;
	}

	/**
	 * Writes to phoneInput, which is visible only in mode 3. Unlike setAccountText, it leaves the
	 * clear icon as it is.
	 */
	public void setPhoneText(String phoneText) {
		if (PatchProxy.proxy(new Object[]{phoneText}, this, changeQuickRedirect, false, 6526, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		views.phoneInput.setText(phoneText);
	}

	/*
	 * 初始化所有的view
	 */
	private void initViews() {
		// Must run after the layout is added, because findViewById searches this view's children
		// and would return null before then. The casts assume the layout's ids carry these widget
		// types.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6522, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		views = new AccountViews();
		views.accountInput = ((AutoCompleteTextView)findViewById(R.id.account));
		views.phoneInput = ((EditText)findViewById(R.id.phone));
		views.deleteAccount = ((DelImgView)findViewById(R.id.img_delete_account));
		views.chooseAccountLayout = ((LinearLayout)findViewById(R.id.choose_account));
		views.ivChooseAccount = (ImageView)findViewById(R.id.iv_choose_account);

	}
	
	public CustomAccountViewB (Context context) {
		super(context);
		this.context = context;
		// Fixes the inflated row at match-parent width and 44dp height. All three constructors
		// repeat the same order: inflate and add the row, then call initViews.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dip2px(this.context, 44.0F));
		addView(View.inflate(context, R.layout.login_account_view_b, null), layoutParams);
		
		initViews();
	}

	public CustomAccountViewB(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dip2px(this.context, 44.0F));
		addView(View.inflate(context, R.layout.login_account_view_b, null), layoutParams);
		initViews();
	}


	public CustomAccountViewB(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		this.context = context;
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dip2px(this.context, 44.0F));
		addView(View.inflate(context, R.layout.login_account_view_b, null), layoutParams);
		initViews();
	}

	/**
	 * Holder for the inflated children, filled once by initViews and never reassigned.
	 */
	private static class AccountViews {

		private AutoCompleteTextView accountInput;
		private EditText phoneInput;
		private DelImgView deleteAccount;
		private LinearLayout chooseAccountLayout;
		private ImageView ivChooseAccount;
		public static ChangeQuickRedirect changeQuickRedirect;

		private AccountViews() {
		}
	}
	/**
	 * Callbacks used only in mode 1, each called from the matching view listener that
	 * setAccountViewUi registers.
	 */
	public abstract interface LoginAccountListener {
		public abstract void onAccountChooseClicked();

		public abstract void onAccountTextChanged(Editable text);

		public abstract void onAccountLayoutReady();

		public abstract void onAccountFocusChanged(boolean hasFocus);
		
		public abstract void onAccountChooseLayoutReady();
	}

	/**
	 * Callbacks for modes 2 and 4; mode 3 never calls them.
	 */
	public abstract interface LoginPhoneListener {
		public abstract void onPhoneChooseClicked();

		public abstract void onPhoneTextChanged(Editable text);

		public abstract void onPhoneLayoutReady();

		public abstract void onPhoneFocusChanged(boolean hasFocus);
		
		public abstract void onPhoneChooseLayoutReady();
	}
}

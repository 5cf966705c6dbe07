/*
 * A 45dp password row made of an input field, a clear icon and a show/hide switch, whose text,
 * focus and switch events are forwarded to one PasswordListener. Every constructor calls
 * initViews, which inflates login_password_view2, fills the PasswordViews holder and wires the
 * clear icon. It then calls addListeners, which needs the holder to be filled already. The
 * listener field is read at each event, so setLoginPasswordListener may be called at any time.
 */
package com.mivaro.mobile.ebuy.member.newlogin.custom.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.newlogin.common.view.SwitchButtonViewNew;
import com.mivaro.mobile.ebuy.member.newlogin.utils.ResourceUtils;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.view.DelImgView;

public class CustomPasswordView extends LinearLayout
{
  public static ChangeQuickRedirect changeQuickRedirect;
  private Context context;
  /**
   * Null until setLoginPasswordListener is called; every callback checks it before use.
   */
  private PasswordListener listener;
  private PasswordViews views;

  public CustomPasswordView(Context context)
  {
    super(context);
    this.context = context;
    initViews();
  }

  public CustomPasswordView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.context = context;
    initViews();
  }

  /**
   * Registers the field's text watcher and focus listener and the switch listener. It is called
   * only from initViews, so each of these is registered once per view.
   */
  private void addListeners() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6548, new Class[0], Void.TYPE).isSupported)
      return;
    this.views.passwordInput.addTextChangedListener(new TextWatcher()
    {
      public void afterTextChanged(Editable s)
      {
        if (PatchProxy.proxy(new Object[] { s }, this, changeQuickRedirect, false, 6554, new Class[] { Editable.class }, Void.TYPE).isSupported)
          return;
        if (CustomPasswordView.this.listener != null)
          CustomPasswordView.this.listener.onPasswordTextChanged(s);
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after)
      {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count)
      {
      }
    });
    this.views.passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener()
    {
      public void onFocusChange(View view, boolean hasFocus)
      {
        if (PatchProxy.proxy(new Object[] { view, Byte.valueOf((byte) (hasFocus ? 1 : 0)) }, this, changeQuickRedirect, false, 6555, new Class[] { View.class, Boolean.TYPE }, Void.TYPE).isSupported)
          return;
        if (CustomPasswordView.this.listener != null) {
          CustomPasswordView.this.listener.onPasswordFocusChanged(hasFocus);
        }
        // In this class the icon is re-evaluated only on focus change, not as text is typed. It
        // shows only when focused and non-empty.
        if ((hasFocus) && (!TextUtils.isEmpty(CustomPasswordView.this.views.passwordInput.getText())))
          CustomPasswordView.this.views.deleteButton.setVisibility(View.VISIBLE);
        else
          CustomPasswordView.this.views.deleteButton.setVisibility(View.GONE);
      }
    });
    this.views.showSwitch.setContentDescription(ResourceUtils.getString(R.string.login_b_register_psw_show));
    // The switch state is only forwarded; nothing in this class changes the field's input type
    // when the switch changes.
    this.views.showSwitch.setOnSwitchStateChangeListener(new SwitchButtonViewNew.SwitchStateListener()
    {
      @Override
      public void onSwitchStateChanged(boolean isOpen)
      {
        if (PatchProxy.proxy(new Object[] { Byte.valueOf((byte) (isOpen ? 1 : 0)) }, this, changeQuickRedirect, false, 6556, new Class[] { Boolean.TYPE }, Void.TYPE).isSupported)
          return;
        if (CustomPasswordView.this.listener != null)
          CustomPasswordView.this.listener.onPasswordVisibilityChanged(isOpen);
      }
    });
  }

  private void initViews()
  {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6547, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(this.context, 45.0F));
    addView(View.inflate(this.context, R.layout.login_password_view2, null), layoutParams);
    this.views = new PasswordViews();
    this.views.passwordInput = ((EditText)findViewById(R.id.password));
    this.views.deleteButton = ((DelImgView)findViewById(R.id.img_delete_password));
    this.views.showSwitch = ((SwitchButtonViewNew)findViewById(R.id.sbv_password_show));

    this.views.deleteButton.setOperEditText(this.views.passwordInput);
    // Clicking the clear icon empties the field. setText("") runs the watcher from addListeners,
    // so the listener receives an empty Editable, and then a click event is recorded.
    this.views.deleteButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 6553, new Class[] { View.class }, Void.TYPE).isSupported)
          return;
        CustomPasswordView.this.views.passwordInput.setText("");
        EventTracker.trackClickTriple("1Jej", "zmdl", "zmdl6");
      }
    });
    // Starts hidden until the field gains focus while holding text.
    this.views.deleteButton.setVisibility(View.GONE);
    // Must follow the lookups above, because addListeners dereferences views.passwordInput and
    // views.showSwitch.
    addListeners();
  }

  public CustomPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initViews();
  }

  /**
   * Returns the field object itself, so any change the caller makes applies to the shown view.
   */
  public EditText getEtPassword()
  {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6552, new Class[0], EditText.class);
    if (result.isSupported) {
      return (EditText)result.result;
    }

    return this.views.passwordInput;
  }

  /**
   * Trims the text, so " abc " returns "abc" and a field holding only spaces returns "". Spaces at
   * either end of a password are not passed on.
   */
  public String getPasswordText() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6551, new Class[0], String.class);
    if (result.isSupported) {
      return (String)result.result;
    }

    return this.views.passwordInput.getText().toString().trim();
  }

  public void setLoginPasswordListener(PasswordListener listener) {
    this.listener = listener;
  }

  /**
   * A null or empty hint falls back to the login_logon_pwd_hint string resource.
   */
  public void setPasswordHint(String passwordHint) {
    if (PatchProxy.proxy(new Object[] { passwordHint }, this, changeQuickRedirect, false, 6549, new Class[] { String.class }, Void.TYPE).isSupported)
      return;
    if (TextUtils.isEmpty(passwordHint))
      this.views.passwordInput.setHint(this.context.getString(R.string.login_logon_pwd_hint));
    else
      this.views.passwordInput.setHint(passwordHint);
  }

  public void setPasswordText(String passwordText)
  {
    if (PatchProxy.proxy(new Object[] { passwordText }, this, changeQuickRedirect, false, 6550, new Class[] { String.class }, Void.TYPE).isSupported)
      return;
    // setText also runs the text watcher, so the listener is told about the new value.
    this.views.passwordInput.setText(passwordText);
    // INVISIBLE, so the icon keeps its space and is shown again only on a focus change.
    this.views.deleteButton.setVisibility(View.INVISIBLE);
  }

  /**
   * Implemented by the row's owner. Each method is called from one of the view listeners that
   * initViews sets up, and only while a listener is set.
   */
  public static abstract interface PasswordListener
  {
    public abstract void onPasswordFocusChanged(boolean hasFocus);

    public abstract void onPasswordTextChanged(Editable text);

    public abstract void onPasswordVisibilityChanged(boolean isOpen);
  }

  /**
   * Holder for the three inflated children, filled once in initViews and read by every other
   * method.
   */
  private class PasswordViews
  {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DelImgView deleteButton;
    private EditText passwordInput;
    private SwitchButtonViewNew showSwitch;

    private PasswordViews()
    {
    }
  }
}

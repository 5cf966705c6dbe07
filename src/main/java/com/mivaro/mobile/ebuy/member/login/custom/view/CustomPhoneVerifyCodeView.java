/*
 * Compound row for entering a phone verification code: it inflates a fixed layout into itself,
 * looks up a title, an input field, a DelImgView, a divider and a RegetCodeButton, and keeps them
 * in a holder. Nothing is wired until setInputMode is called. Mode 1 forwards text, focus, click
 * and countdown events from the child views to one PhoneVerifyListener and starts the button's
 * countdown. Mode 2 only sets the texts and toggles the delete button on focus. The listener field
 * is read each time an event fires, so setListener may be called before or after setInputMode.
 */
package com.mivaro.mobile.ebuy.member.login.custom.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.custom.verificationCode.RegetCodeButton;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.view.DelImgView;

public class CustomPhoneVerifyCodeView extends LinearLayout {
    private Context context;
    private PhoneViewHolder views;
    private PhoneVerifyListener listener;
    /**
     * Holds the child views found once in initViews(), so later methods reach them without
     * repeated lookups; every field stays null until the layout has been added.
     */
    private class PhoneViewHolder{
        private TextView titleText;
        private EditText codeInput;
        private DelImgView deleteButton;
        private View dividerLine;
        private RegetCodeButton regetButton;
    }

    /**
     * onCountdownTick and onCountdownFinish receive the int that RegetCodeButton passes,
     * unchanged.
     */
    public interface PhoneVerifyListener{
        void onCodeTextChanged(Editable s);
        void onCodeFocusChanged(boolean isFocused);
        void onGetCodeClick();//点击获取验证码
        void onCountdownTick(int time);
        void onCountdownFinish(int time);
    }

    public void setListener(PhoneVerifyListener listener) {
        this.listener = listener;
    }

    public CustomPhoneVerifyCodeView(Context context) {
        super(context);
        initViews(context);
    }

    public CustomPhoneVerifyCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public CustomPhoneVerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context){
        this.context = context;
        // Inflating with a null root drops the layout root's own parameters, so these params
        // decide the row size: full parent width, and a fixed height that DimenUtils.dip2px
        // computes from 44.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dip2px(
                this.context, 44));
        View viewset = View.inflate(context, R.layout.login_phone_verifycode_view, null);
        addView(viewset, params);
        // Must run after addView, because findViewById searches this view's children; before the
        // inflated layout is attached, every lookup would return null.
        this.initViews();
    }

    private void initViews() {
        views = new PhoneViewHolder();
        views.titleText = (TextView) findViewById(R.id.textView);
        views.codeInput = (EditText) findViewById(R.id.check_code_input_phone_verifycode);
        views.deleteButton = (DelImgView) findViewById(R.id.img_delete_phone_verifycode);
        views.dividerLine = findViewById(R.id.divider_line);
        views.regetButton = (RegetCodeButton) findViewById(R.id.get_phone_check_code_again);
    }

    /**
     * @param mode 界面类型，1 或 2
     */
    public void setInputMode(int mode){
        // A mode other than 1 or 2 sets no title, no hint and no handlers.
        if (mode == 1) {
            views.titleText.setText(context.getString(R.string.logon_phone_verifycode));//手机验证码
            views.codeInput.setHint(context.getString(R.string.login_union_logon_verifycode_hint));//验证码
            views.deleteButton.setOperEditText(views.codeInput);
            // The divider is hidden only in mode 1; mode 2 leaves it as the layout defines it.
            views.dividerLine.setVisibility(View.GONE);
            views.codeInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after every edit, including text set through setCodeText, and passes
                    // the field's live Editable.
                    if(listener != null){
                        listener.onCodeTextChanged(s);
                    }
                }
            });
            views.codeInput.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(listener != null){
                        listener.onCodeFocusChanged(hasFocus);
                    }

                    // The delete button shows only when the field gains focus while holding text;
                    // otherwise GONE removes it, so it takes no space in the row.
                    if (hasFocus && !TextUtils.isEmpty(views.codeInput.getText())) {
                        views.deleteButton.setVisibility(View.VISIBLE);
                    } else {
                        views.deleteButton.setVisibility(View.GONE);
                    }
                }
            });
            views.regetButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        // The click only notifies the listener; this handler does not restart the
                        // countdown, and getRegetButton gives callers access to the button.
                        listener.onGetCodeClick();
                    }
                }
            });
            views.regetButton.setCountdownListener(new RegetCodeButton.RegetCodeListener() {//倒计时监听
                @Override
                public void onCountDownTick(int sec) {
                    if(listener != null){
                        listener.onCountdownTick(sec);
                    }
                }

                @Override
                public void onCountDownFinish(int sec) {
                    if(listener != null){
                        listener.onCountdownFinish(sec);
                    }
                }
            });
            // The countdown starts as soon as mode 1 is set, without waiting for a click on the
            // button.
            views.regetButton.startCountdown(60);
        }else if(mode == 2){
            views.titleText.setText(context.getString(R.string.logon_phone_verifycode));
            views.codeInput.setHint(context.getString(R.string.login_union_logon_verifycode_hint));
            views.deleteButton.setOperEditText(views.codeInput);
            views.codeInput.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus && !TextUtils.isEmpty(views.codeInput.getText())) {
                        views.deleteButton.setVisibility(View.VISIBLE);
                    } else {
                        views.deleteButton.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    public void setCodeText(String text){
        views.codeInput.setText(text);
    }
    public String getCode(){
        // Leading and trailing whitespace is removed, so a field holding only spaces yields an
        // empty string.
        return views.codeInput.getText().toString().trim();
    }

    /**
     * 获取重新获取验证码按钮
     * @return RegetCodeButton
     */
    public RegetCodeButton getRegetButton(){
        return views.regetButton;
    }

    public boolean isCodeFocused() {
        return views.codeInput.isFocused();
    }
    /**
     * 显示键盘
     */
    public void showKeyboard() {
        // Focus is requested first so that the input method attaches to this field, and the input
        // type is limited to numbers before the keyboard is asked to appear.
        views.codeInput.requestFocus();
        views.codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputMethodManager imm = (InputMethodManager) views.codeInput.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null; in that case the focus and input type still change,
        // but no keyboard call is made.
        if (imm != null) {
            imm.showSoftInput(views.codeInput, 0);
            imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 1);
        }
    }
    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // Clearing focus fires the field's focus listener with false. In mode 1 the listener
        // therefore gets onCodeFocusChanged(false) and the delete button is hidden before the
        // keyboard closes.
        views.codeInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) views.codeInput.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(views.codeInput.getWindowToken(), 0);
        }
    }
}

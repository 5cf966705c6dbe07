/*
 * Verifies the user's pay password and returns a signature to the caller. A non-empty "data" extra
 * is required, and the page closes without it. checkLogin reloads the login state, and on success
 * pwdVerifier.querySimpleComplex reports back through resultHandler. Message 0 picks the simple
 * mode when obj is "1" and the complex mode otherwise. Message 1 returns obj as "sign" with
 * RESULT_OK, and message 2 shows an error and clears both inputs. Both modes bind the secure
 * keyboard popup to the active field and show it together with emptyLayout, and the popup's
 * dismiss listener hides emptyLayout again.
 */
package com.mivaro.epa_plugin.assets;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa.ui.SimplePasswordEditText;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.assets.account.PasswordVerifier;
import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.epa_plugin.login2.LoginController;
import com.mivaro.epa_plugin.utils.ActivityStateUtils;
import com.mivaro.epa_plugin.utils.MessageUtil;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;
import com.mivaro.epa_plugin.webview.EfwProxy;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboard;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboardPopWindow;

/**
 * 支付密码验证页面
 */
public class PwdCheckActivity extends EPAPluginBaseActivity {

    EditText pwdEdit;
    SimplePasswordEditText simplePwdEdit;
    ImageView deleteButton;
    TextView confirmButton;
    TextView divider;
    TextView regetPwdButton;
    TextView emptyLayout;
    LinearLayout rootLayout;

    /**
     * Passed unchanged to validatePassword in both modes.
     */
    String inputData = "";

    NewSafeKeyboardPopWindow keyboardPopWindow;
    PasswordVerifier pwdVerifier;

    /**
     * Delete closes the page without a result, and retrieve opens the pay password recovery page
     * and closes this one. Confirm validates the complex field with type "2"; the simple mode path
     * passes "1".
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.delete) {
                finish();
            } else if (id == R.id.confirm) {
                pwdVerifier.validatePassword("2", pwdEdit.getText().toString(), inputData);
            } else if (id == R.id.reget_pwd) {
                EfwProxy.Companion.start(activity, EppUrlConfig.getInstance().getRetrievePayPwdUrl());
                finish();
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // When "data" is missing the page closes before the layout and login check below run.
        if(intent.getExtras() != null && !TextUtils.isEmpty(intent.getStringExtra("data"))) {
            inputData = intent.getStringExtra("data");
        } else{
            MessageUtil.showMessage("购物车2号传入为空");
            finish();
            return;
        }
        setContentView(R.layout.epaplugin_activity_pwd_check);

        deleteButton = (ImageView) findViewById(R.id.delete);
        deleteButton.setOnClickListener(buttonClickListener);

        pwdEdit = (EditText) findViewById(R.id.normal_pwd);
        confirmButton = (TextView) findViewById(R.id.confirm);
        divider = (TextView) findViewById(R.id.divider);
        regetPwdButton = (TextView) findViewById(R.id.reget_pwd);
        regetPwdButton.setOnClickListener(buttonClickListener);
        emptyLayout = (TextView) findViewById(R.id.empty_layout);
        confirmButton.setOnClickListener(buttonClickListener);
        // Stays disabled until the complex-mode watcher sees at least six characters.
        confirmButton.setEnabled(false);

        // Every character of the complex password is drawn as '*'.
        pwdEdit.setTransformationMethod(new MaskTransformation());
        simplePwdEdit = (SimplePasswordEditText) findViewById(R.id.simplepwd);
        rootLayout = (LinearLayout) findViewById(R.id.layout);

        // Paired with showKeyboard: showing the popup makes emptyLayout visible, and dismissing
        // the popup hides it again.
        keyboardPopWindow = new NewSafeKeyboardPopWindow(activity);
        keyboardPopWindow.setOnPopWindowsDismissListener(new NewSafeKeyboardPopWindow.OnPopWindowsDismissListener() {
            @Override
            public void OnPopWindowsDismissed() {
                emptyLayout.setVisibility(View.GONE);
            }
        });

        // The verifier reports only through this handler, whose what codes are handled below.
        pwdVerifier = new PasswordVerifier(resultHandler);
        // Must run after pwdVerifier is assigned, because the login callback calls it.
        checkLogin();
    }

    //显示复杂密码模式
    private void checkLoginState() {
        pwdEdit.setVisibility(View.VISIBLE);
        simplePwdEdit.setVisibility(View.GONE);
        divider.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setEnabled(false);
        keyboardPopWindow.setBindedEditText(pwdEdit);
        pwdEdit.setOnTouchListener(touchListener);
        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Five characters leave confirm disabled and grey (#cccccc); six or more enable it
                // in blue (#3399ff).
                if (s.length() >= 6) {
                    confirmButton.setEnabled(true);
                    confirmButton.setTextColor(Color.parseColor("#3399ff"));
                } else {
                    confirmButton.setEnabled(false);
                    confirmButton.setTextColor(Color.parseColor("#cccccc"));
                }
            }

        });
        showKeyboard();
    }

    /**
     * 显示密码键盘
     */
    private void showKeyboard() {
        keyboardPopWindow.showPop();
        emptyLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Keeps the source's length but returns '*' for every index. subSequence wraps the matching
     * part of the source, so ranges stay masked too.
     */
    public class MaskTransformation extends PasswordTransformationMethod {

        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return new MaskedCharSequence(source);
        }

        private class MaskedCharSequence implements CharSequence {
            private CharSequence source;

            public MaskedCharSequence(CharSequence source) {
                this.source = source;
            }

            @Override
            public char charAt(int index) {
                return '*';
            }

            @Override
            public int length() {
                return source.length();
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                return new MaskedCharSequence(source.subSequence(start, end));
            }
        }

    }

    /**
     * On finger-up it re-shows the popup and emptyLayout. It returns true for every event, so the
     * field's own touch handling never runs and only the secure keyboard edits it.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                keyboardPopWindow.showPop();
                if (emptyLayout.getVisibility() == View.GONE) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
            return true;
        }
    };


    //显示易付宝的简单密码模式
    private void showSimplePwdMode() {
        // Simple mode hides the plain field and confirm button. Input comes from simplePwdEdit's
        // inner security field, and validation starts when that field reports completion.
        pwdEdit.setVisibility(View.GONE);
        simplePwdEdit.setVisibility(View.VISIBLE);
        divider.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        EditText editText = simplePwdEdit.getSecurityEdit();
        keyboardPopWindow.setBindedEditText(editText);
        editText.setOnTouchListener(touchListener);
        keyboardPopWindow.initNewSafeKeyboardType(3);
        // The keyboard's delete key is routed to simplePwdEdit instead of editing the bound field
        // directly.
        keyboardPopWindow.setOnDeleteClickedListener(new NewSafeKeyboard.OnDeleteClickedListener() {
            @Override
            public void OnDeleteClicked() {
                simplePwdEdit.delTextValue();
            }
        });
        editText.requestFocus();

        simplePwdEdit.setSecurityEditCompleListener(new SimplePasswordEditText.SecurityEditCompleListener() {
            @Override
            public void onNumCompleted(String mLastPsd) {
                pwdVerifier.validatePassword("1", mLastPsd, inputData);
            }
        });
        showKeyboard();
    }


    @Override
    public void onDestroy() {
        // Drops pending verifier messages so none touches the views after destruction.
        resultHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The null check covers the early finish in onCreate, which returns before the popup is
        // created.
        if(keyboardPopWindow != null) {
            keyboardPopWindow.dismiss();
        }
        super.onPause();
    }

    private void checkLogin() {
        addLoginListener(new LoginController.LoginListener2() {
            @Override
            public void onLogin(boolean result) {
                // The login result may arrive after destruction; it is ignored then.
                if (ActivityStateUtils.isActivityDestroyed(activity)) {
                    return;
                }

                // A failed login closes the page without a result.
                if(result) {
                    pwdVerifier.querySimpleComplex();
                } else {
                    finish();
                }

            }
        });
        // The listener is registered first, so it is in place when the reload reports.
        reloadLoginState();
    }

    /**
     * Created with the no-argument constructor during construction, so it uses the looper of the
     * thread that builds the activity.
     */
    private Handler resultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    // 简单密码模式
                    if(!TextUtils.isEmpty((String)msg.obj) && "1".equals((String)msg.obj)) {
                        LoadingDialog3.getInstance().dismiss();
                        showSimplePwdMode();
                    } else {
                        // 复杂密码模式
                        checkLoginState();
                    }
                    break;
                case 1:
                    Intent intent = new Intent();
                    // String concatenation turns obj into text; a null obj becomes "null".
                    intent.putExtra("sign", msg.obj + "");
                    activity.setResult(RESULT_OK, intent);
                    finish();
                    break;
                case 2:
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        MessageUtil.showMessage((String) msg.obj);
                    }
                    // 清空输入框
                    simplePwdEdit.clearSecurityEdit();
                    pwdEdit.getText().clear();
                    break;
                default:
                    break;
            }
        }

    };
}

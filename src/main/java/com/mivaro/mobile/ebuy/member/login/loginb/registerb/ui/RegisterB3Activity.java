/*
 * Runs the final password step of registration: the user types a password, which is checked
 * locally and then sent with the account, code and token passed in by the calling screen. onCreate
 * binds the views, attaches listeners and reads the Intent extras. A submit tap runs doRegister,
 * which validates, builds a RegisterNetTask and handles its asynchronous result. On success the
 * activity returns RESULT_OK with the account, password and several response values as extras. The
 * back key opens a confirm dialog instead of closing, and its exit button also returns RESULT_OK,
 * but with no data Intent.
 */
package com.mivaro.mobile.ebuy.member.login.loginb.registerb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.util.LoginStrings;
import com.mivaro.mobile.ebuy.member.newlogin.custom.SwitchButtonView;
import com.mivaro.mobile.ebuy.member.login.loginb.util.DeviceAppChecker;
import com.mivaro.mobile.ebuy.member.login.loginb.util.PasswordValidator;
import com.mivaro.mobile.ebuy.member.login.register.task.RegisterNetTask;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.view.DelImgView;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterB3Activity extends SuningBaseActivity {

    /**
     * Read by every PatchProxy.proxy call in this class. The anonymous listeners each declare
     * their own field with the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否显示密码
     */
    private SwitchButtonView switchPasswordView;
    /**
     * 密码输入框
     */
    private EditText passwordEdit;
    /**
     * 清除密码
     */
    private DelImgView deleteImg;
    /**
     * 底线
     */
    private View passwordLine;
    /**
     * 确定按钮
     */
    private Button submitBtn;

    /**
     * 验证token
     */
    private String token;

    /**
     * 注册验证码
     */
    private String code;
    /**
     * 图形验证码
     */
    private String picVerifyCode;
    /**
     * 图形验证码标识
     */
    private String uuid;
    /**
     * 账号
     */
    private String account;

    /**
     * Filled from the "srs_back" extra. If it is empty when the back dialog opens, showBackDialog
     * overwrites it with a default string, and that text becomes the first line of the dialog
     * message.
     */
    private String srsBack;

    /**
     * 密码
     */
    private String password;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // PatchProxy.proxy offers the call to a hot-fix patch. When the result reports
        // isSupported, the patch has handled the call and the method returns without running its
        // own body. Every method and listener below starts with the same guard.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2678, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_b3, true);
        setSatelliteMenuVisible(false);
        setHeaderTitle(R.string.login_statistic_bp_register);// 标题
        setHeaderBackgroundColor(getResources().getColor(R.color.white));
        setHeaderBackActionImageResource(R.drawable.iv_login_back);
        // bindViews must run before bindListeners because the listeners are attached to the view
        // fields it fills. The extras can load afterwards because they are only read once the user
        // submits or presses back.
        bindViews();      // 绑定视图
        bindListeners();  // 绑定监听
        loadIntentExtras(); // 装载intent扩展
        // 采集统计数据
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("null/null");
        getPageStatisticsData().setLayer4(getString(R.string.login_b_layer4_register_pwd));
    }

    /**
     * 将传递过来的字段进行赋值
     */
    private void loadIntentExtras() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2679, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any extra the caller did not send is null. doRegister refuses to proceed without code,
        // account and token, while picVerifyCode and uuid are optional.
        code = getIntent().getStringExtra("code");
        picVerifyCode = getIntent().getStringExtra("picVerifyCode");
        uuid = getIntent().getStringExtra("uuid");
        account = getIntent().getStringExtra("account");
        token = getIntent().getStringExtra("token");
        srsBack = getIntent().getStringExtra("srs_back");
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2680, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each cast throws ClassCastException if the layout declares a different view type for
        // that id.
        switchPasswordView = (SwitchButtonView) findViewById(R.id.ll_login_password_show);
        passwordEdit = (EditText) findViewById(R.id.password);
        deleteImg = (DelImgView) findViewById(R.id.img_delete);
        passwordLine = findViewById(R.id.view_line);
        submitBtn = (Button) findViewById(R.id.btn_ok);
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2681, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Links the delete icon to the password field so it has an edit text to act on.
        deleteImg.setOperEditText(passwordEdit);
        switchPasswordView.setOnSwitchStateChangeListener(new SwitchButtonView.SwitchStateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStateChanged(boolean checked) {
                if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2687, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (checked) {// 密码可见
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {// 密码不可见
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor to the end of the text after the display mode changes, so
                // typing continues at the end.
                passwordEdit.setSelection(passwordEdit.getText().length());
                StatisticsTools.setClickEvent("1150302");
            }
        });

        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2688, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The underline is disabled while the field has focus and enabled again when focus
                // leaves.
                passwordLine.setEnabled(!hasFocus);
                // The delete icon shows only when the field is focused and not empty. INVISIBLE
                // hides it but keeps its layout space, so the row does not shift.
                if (hasFocus && !TextUtils.isEmpty(passwordEdit.getText())) {
                    deleteImg.setVisibility(View.VISIBLE);
                } else {
                    deleteImg.setVisibility(View.INVISIBLE);
                }
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 2689, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Runs after every edit. Deleting the last character disables submit, and typing
                // one character enables it again.
                submitBtn.setEnabled(!TextUtils.isEmpty(s.toString()));
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2690, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                doRegister();
            }
        });

        // Called after the focus listener is attached, so a focus change caused here reaches that
        // listener and sets the underline and delete icon state.
        passwordEdit.requestFocus();

    }

    /**
     * 进行注册
     */
    private void doRegister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2685, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // These three values come only from the Intent. If any one is empty the request cannot be
        // built, so the user sees a generic error and nothing is sent.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token) || TextUtils.isEmpty(code)) {
            displayToast(getString(R.string.login_b_error_));
            return;
        }

        // Kept in a field because the asynchronous result callback puts it into the returned
        // Intent.
        password = passwordEdit.getText().toString();
        //判断是否含有非法字符
        Matcher matcher = Pattern.compile("[<>；;‘’\\ ]").matcher(password);
        // The validator's message is checked first and shown as is. Only when it is empty does the
        // character pattern or isValidPassword decide. For example, a password containing a space
        // passes to the pattern, whose find() matches, and the generic format toast appears.
        String pswFailerMsg = PasswordValidator.getPasswordError(password, getClass().getName());// 密码规则验证
        if (!TextUtils.isEmpty(pswFailerMsg)) {
            displayToast(pswFailerMsg);
            return;
        } else if (matcher.find() || !PasswordValidator.isValidPassword(password)) {
            //提示密码格式错误
            displayToast(R.string.login_b_show_failer_pwd);
            return;
        }
        StatisticsTools.setClickEvent("9010101");
        StatisticsTools.setSPMClick("bGGeM", "1", "1", null, null);
        RegisterNetTask task;
        // The longer constructor is used only when both picVerifyCode and uuid are non-empty. If
        // uuid is set but picVerifyCode is null, the shorter form without them is used.
        if (!TextUtils.isEmpty(picVerifyCode) && !TextUtils.isEmpty(uuid)) {
            task = new RegisterNetTask(account, password, code, "REG_NORMAL", picVerifyCode, uuid, "1");
        } else {
            task = new RegisterNetTask(account, password, code, "REG_NORMAL", "1");
        }
        task.setToken(token);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 2693, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The loading view is hidden first, so it goes away whichever branch below runs.
                hideLoadingView();
                CustomLogManager.get(RegisterB3Activity.this).collect(task, LoginStrings.getString(R.string.login_module_name_member), LoginStrings.getString(R.string.login_interface_desc_register));
                if (result.isSuccess()) {
                    //统计注册成功
                    StatisticsTools.register(account);
                    // On success the data must be a HashMap of strings, or the cast throws. Keys
                    // missing from it produce null extras.
                    HashMap<String, String> registerMap = (HashMap<String, String>) result.getData();
                    String couponTicket = registerMap.get("couponTicket");
                    String eppUrl = registerMap.get("eppUrl");
                    String eppNewUrl = registerMap.get("eppNewUrl");
                    String eppToken = registerMap.get("eppToken");
                    Intent intent = new Intent();
                    intent.putExtra("account", account);
                    intent.putExtra("password", password);
                    intent.putExtra("couponTicket", couponTicket);
                    intent.putExtra("eppUrl", eppUrl);
                    intent.putExtra("eppNewUrl", eppNewUrl);
                    intent.putExtra("eppToken", eppToken);
                    // The account is saved and the flag set before setResult and finish, so both
                    // are in place when the caller receives the result.
                    getUserService().saveRegisterAccount(account);
                    SuningSP.getInstance().putPreferencesVal("is_Register_Login", true);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (result.getErrorCode() == 2) {
                    displayToast(R.string.login_network_error);
                } else if (result.getData() instanceof String) {
                    displayToast((String) result.getData());
                } else if (result.getData() != null && result.getData() instanceof Bundle) {
                    displayToast(((Bundle) result.getData()).getString("errMsg"));
                } else {
                    displayToast(getString(R.string.login_b_error_));
                }

            }
        });
        // The task runs asynchronously. The loading view shown right after it is removed in
        // onResult.
        task.execute();
        showLoadingView();
    }

    @Override
    public void displayToast(int notice) {
        if (PatchProxy.proxy(new Object[]{notice}, this, changeQuickRedirect, false, 2686, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Resource-id toasts go through DeviceAppChecker instead of the base implementation.
        // String toasts still use the inherited displayToast(String).
        DeviceAppChecker.showToast(this, notice);
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2682, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Also used in onCreate as the page name for statistics.
        return getString(R.string.login_b_register_3_statis);
    }

    @Override
    public boolean onBackKeyPressed() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2683, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The keyboard is hidden and the dialog shown. Returning true consumes the back press, so
        // the activity stays open unless the dialog's exit button is tapped.
        DeviceAppChecker.hideKeyboard(RegisterB3Activity.this, passwordEdit);
        showBackDialog();
        return true;
    }

    private void showBackDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2684, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The exit button sets RESULT_OK with no data Intent and finishes. A caller can tell this
        // apart from a successful registration only by whether result data is present.
        View.OnClickListener entryBuyListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2691, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsTools.setClickEvent("9010103");
                StatisticsTools.setSPMClick("bGGeM", "1", "3", null, null);
                setResult(RESULT_OK);
                finish();
            }
        };

        // The default is written back into the field, so later openings of the dialog reuse it
        // without looking it up again.
        if (TextUtils.isEmpty(srsBack)) {
            srsBack = getString(R.string.login_b_regis3_back_default);
        }
        String comfirmTv = getString(R.string.myebuy_app_menu_exit);
        String cancelTv = getString(R.string.login_register_continue_get_red_packet);
        // The message is the srsBack line followed by a second fixed line. The exit listener is
        // attached to the first button and the continue listener to the second.
        displayDialog(null, srsBack + "\n" + getString(R.string.login_b_register_back_), true,
                comfirmTv, R.color.login_text_222222, R.color.white, entryBuyListener,
                cancelTv, R.color.act_myebuy_text_ff6600, R.color.white, new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2692, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The continue button only records click statistics and leaves the
                        // activity open.
                        StatisticsTools.setClickEvent("9010104");
                        StatisticsTools.setSPMClick("bGGeM", "1", "4", null, null);
                    }
                });

    }


}

/*
 * Runs the first step of registering by mobile number. The user enters a number, agrees to the
 * rules and taps OK, which sends a verification-code request; on success it opens the next
 * registration step or the rebind check. On creation a risk-check task runs, and its result
 * decides whether an extra check is shown: a picture code or a slider, picked by the remote switch
 * stored in verifyMode. The text watchers, the rule listener, the slider callback and the network
 * callback all write shared flags (phoneFilled, picCodeFilled, ruleAgreed, slideCode,
 * verifyVisible), and each change goes through updateButtonState to enable or disable OK. Error
 * codes from the send task open dialogs that can resend by voice, return to login or switch to the
 * rebind path. Results from child screens are passed back to this screen's caller before it
 * finishes.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.BrowserLauncher;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.components.view.sliderbutton.SlidingButtonLayout;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.LoginConfig;
import com.mivaro.mobile.ebuy.member.login.custom.CustomKeyboardHelper;
import com.mivaro.mobile.ebuy.member.login.custom.view.WebViewDialog;
import com.mivaro.mobile.ebuy.member.login.util.LoginStrings;
import com.mivaro.mobile.ebuy.member.login.util.LoginFlags;
import com.mivaro.mobile.ebuy.member.login.common.ui.LoginActivity;
import com.mivaro.mobile.ebuy.member.login.rebind.ui.RebindDialog;
import com.mivaro.mobile.ebuy.member.login.rebind.ui.RebindVerifyPhoneActivity;
import com.mivaro.mobile.ebuy.member.login.register.task.RiskCheckTask;
import com.mivaro.mobile.ebuy.member.login.register.task.SendVerifyCodeTask;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.view.DelImgView;

import java.util.regex.Pattern;

/**
 * Every method first calls PatchProxy.proxy with its own index number. When the result reports
 * isSupported, a Robust hot patch has handled the call and the body is skipped, so each guard must
 * stay the first statement.
 */
public class Register1Activity extends SuningBaseActivity implements View.OnClickListener {

    /**
     * Read by the PatchProxy guards of this class's own methods; each anonymous listener declares
     * a separate patchRedirect of its own.
     */
    public static ChangeQuickRedirect patchRedirect;
    private LinearLayout registerWordLayout;
    private ImageView registerAdImage;
    private EditText phoneEditText;
    private DelImgView phoneDeleteImage;
    private EditText picVerifyCodeEditText;
    private DelImgView picDeleteImage;
    private ImageView checkAgainImage;
    private LinearLayout verificationCodeLayout;
    private SlidingButtonLayout slidingLayout;
    private Button okButton;
    private CheckBox ruleCheckBox;
    private TextView contactServiceText;

    /**
     * Phone number captured in submitPhone. The dialogs and the next screens read it, and it is
     * reset to empty when a child screen returns result code 5.
     */
    private String account;
    /**
     * Set only when a picture-mode request is built in sendVerifyCode, then forwarded as the
     * "code" extra to the next screen.
     */
    private String picCode;
    /**
     * Token from the slider's success callback. It is cleared whenever the slider is reset, and an
     * empty value keeps OK disabled in slide mode.
     */
    private String slideCode;
    /**
     * Picture-code identifier from verifyCodeHelper, captured together with picCode and forwarded
     * as the "uuid" extra.
     */
    private String uuid;
    // "1" selects slide verification, "0" the picture verification code
    private String verifyMode;
    // true when the code is sent to continue a rebind instead of a plain registration
    private boolean rebindFlow;
    /**
     * Only says whether the phone field is non-empty; submitPhone checks the format later.
     */
    private boolean phoneFilled;
    private boolean picCodeFilled;
    /**
     * Mirrors the rule checkbox. It starts true in the constructor, so a filled phone alone can
     * enable OK before the box is touched.
     */
    private boolean ruleAgreed;
    /**
     * Wraps the picture-code image and its input field. refresh() is called wherever a new picture
     * is needed, checkCode() gates sending, and getUuid() supplies the identifier sent with the
     * typed code.
     */
    private CustomKeyboardHelper verifyCodeHelper;
    /**
     * Whether the extra verification row is shown. It starts false, so the page first asks only
     * for the phone and rule agreement; it changes only through showVerifyViews.
     */
    private Boolean verifyVisible;

    private ImageView questionnaireImage;

    /**
     * Initial state before any input or risk result: OK can be enabled by a non-empty phone alone.
     */
    public Register1Activity() {
        phoneFilled = false;
        picCodeFilled = false;
        ruleAgreed = true;
        verifyVisible = false;
    }

    /**
     * Only afterTextChanged does work. It recomputes phoneFilled from the whole current text, so
     * deleting the last character disables OK right away.
     */
    private TextWatcher phoneWatcher = new TextWatcher() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, patchRedirect, false, 3231,
                    new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            String phone = s.toString();
            // Any non-empty text counts here. For example, "12" sets the flag, and submitPhone
            // rejects it later with a format toast.
            phoneFilled = !TextUtils.isEmpty(phone);
            updateButtonState();
        }
    };

    /**
     * Same pattern as phoneWatcher, for the picture-code field. It also fires when
     * showVerifyViews, onClick or onRegisterError clear the field with setText(""), which drops
     * picCodeFilled back to false.
     */
    private TextWatcher picCodeWatcher = new TextWatcher() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, patchRedirect, false, 3232,
                    new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            // This local shadows the picCode field, so typing never changes the value sent to the
            // server; sendVerifyCode reads the field text itself.
            String picCode = s.toString();
            picCodeFilled = !TextUtils.isEmpty(picCode);
            updateButtonState();
        }
    };

    /**
     * Unchecking shows a toast asking the user to read the rules and disables OK; checking logs a
     * click event. Both paths end in updateButtonState.
     */
    private CompoundButton.OnCheckedChangeListener ruleCheckListener = new CompoundButton.OnCheckedChangeListener() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (PatchProxy.proxy(new Object[]{buttonView, Byte.valueOf(isChecked ? (byte) 1 : (byte) 0)},
                    this, patchRedirect, false, 3233, new Class[]{CompoundButton.class, Boolean.TYPE},
                    Void.TYPE).isSupported) {
                return;
            }
            if (isChecked) {
                ruleAgreed = true;
                StatisticsTools.setClickEvent("1150205");
            } else {
                displayToast(R.string.login_register_please_read_protocol);
                ruleAgreed = false;
            }
            updateButtonState();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Ordering matters: views are bound before setupHomeAd touches them, and verifyMode is
        // loaded before the risk check, whose result feeds showVerifyViews and updateButtonState.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 3196,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_register1, true);
        setSatelliteMenuVisible(false);
        setHeaderTitle(R.string.login_register_check_phone);
        // Binds every view and wires the listeners; the methods after this one, and the network
        // callback, assume these fields are set.
        initViews();
        // Read before the risk check starts, so a fast network reply already knows which
        // verification widget to show.
        loadVerifyMode();
        setupHomeAd();
        // Sends the risk check with id 101; onNetResult shows the verification row only when this
        // check fails.
        requestRiskCheck();
        // Page statistics use the title from getStatisticsTitle plus fixed layer values.
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3("null/null");
        getPageStatisticsData().setLayer4(getString(R.string.login_layer4_register_phone));
    }

    @Override
    public void onCreateHeader(HeaderBuilder headerBuilder) {
        if (PatchProxy.proxy(new Object[]{headerBuilder}, this, patchRedirect, false, 3197,
                new Class[]{HeaderBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The questionnaire icon is added after the base header is built and opens a fixed survey
        // page through BrowserLauncher.
        super.onCreateHeader(headerBuilder);
        StatisticsTools.setClickEvent("1030244");
        questionnaireImage = headerBuilder.addIconAction(R.drawable.login_icon_questionnaire, new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 3221,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    new BrowserLauncher(Register1Activity.this).open("http://survey.example/survey/express/d29mU0lT");
                }
            }
        });
        // Gives the icon-only action a spoken description for accessibility services.
        questionnaireImage.setContentDescription(LoginStrings.getString(R.string.login_logon_user_advise));
    }

    private void loadVerifyMode() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3198,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The switch defaults to "0", so the picture code is used unless the switch is set to "1".
        verifyMode = SwitchManager.getInstance(this).getSwitchValue("regslideverify", "0");
    }

    private void setupHomeAd() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3199,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The same switch key supplies both the on/off value and the image URL. When it is "1",
        // the ad image replaces the text block; any other value keeps the text block and hides the
        // ad view.
        if ("1".equals(SwitchManager.getInstance(this).getSwitchValue("reghomeAd", "0"))) {
            Meteor.with(Register1Activity.this)
                    .loadImage(SwitchManager.getInstance(this).getSwitchUrl("reghomeAd"), registerAdImage);
            registerWordLayout.setVisibility(View.GONE);
            registerAdImage.setVisibility(View.VISIBLE);
        } else {
            registerWordLayout.setVisibility(View.VISIBLE);
            registerAdImage.setVisibility(View.GONE);
        }
    }

    @Override
    public String getStatisticsTitle() {
        // Returns a patched title when a patch handles the call; otherwise it returns the step-one
        // statistics string used as the page name in onCreate.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3200,
                new Class[0], String.class);
        return result.isSupported ? (String) result.result : getString(R.string.login_page_register_statistic_step1);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3201,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        registerWordLayout = (LinearLayout) findViewById(R.id.register_word);
        registerAdImage = (ImageView) findViewById(R.id.register_ad);
        phoneEditText = (EditText) findViewById(R.id.phone);
        phoneDeleteImage = (DelImgView) findViewById(R.id.img_delete);
        picVerifyCodeEditText = (EditText) findViewById(R.id.pic_verify_code_et);
        picDeleteImage = (DelImgView) findViewById(R.id.img_delete_check_code);
        checkAgainImage = (ImageView) findViewById(R.id.get_img_check_again);
        verificationCodeLayout = (LinearLayout) findViewById(R.id.verification_code_layout);
        slidingLayout = (SlidingButtonLayout) findViewById(R.id.register_sliding_layout);
        // The slider only reports success; its code becomes slideCode and is sent later as the
        // verification value, with "siller" in the uuid slot.
        slidingLayout.setOnSlideListener(new SlidingButtonLayout.SlidingListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSlideSuccess(String code) {
                if (!PatchProxy.proxy(new Object[]{code}, this, patchRedirect, false, 3234,
                        new Class[]{String.class}, Void.TYPE).isSupported) {
                    StatisticsTools.setClickEvent("1030239");
                    StatisticsTools.setSPMClick("103", "2", "1030239", null, null);
                    slideCode = code;
                    updateButtonState();
                }
            }
        });
        okButton = (Button) findViewById(R.id.btn_ok);
        ruleCheckBox = (CheckBox) findViewById(R.id.rule_checkbox);
        TextView snzcRuleText = (TextView) findViewById(R.id.tv_link_snzc);
        TextView yfbRuleText = (TextView) findViewById(R.id.tv_link_yfb);
        // Both rule links open bundled HTML files from the app's assets in a WebViewDialog, so
        // they work without the network.
        snzcRuleText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 3235,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    WebViewDialog dialog = new WebViewDialog(Register1Activity.this,
                            "file:///android_asset/register_user_rule.html",
                            getString(R.string.login_b_des_close_snzc), false);
                    dialog.show();
                }
            }
        });
        yfbRuleText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 3222,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    WebViewDialog dialog = new WebViewDialog(Register1Activity.this,
                            "file:///android_asset/register_yifubao_rule.html",
                            getString(R.string.login_b_des_close_yfb), false);
                    dialog.show();
                }
            }
        });
        // Each delete icon is bound to its own field so tapping it clears that field, which in
        // turn fires the matching watcher.
        phoneDeleteImage.setOperEditText(phoneEditText);
        picDeleteImage.setOperEditText(picVerifyCodeEditText);
        phoneEditText.addTextChangedListener(phoneWatcher);
        picVerifyCodeEditText.addTextChangedListener(picCodeWatcher);
        ruleCheckBox.setOnCheckedChangeListener(ruleCheckListener);
        okButton.setOnClickListener(this);
        // OK starts disabled and is enabled only by updateButtonState once the flags allow it.
        okButton.setEnabled(false);
        // On focus it logs a click unless statistics are blocked. The delete icon shows only while
        // the field is focused and non-empty; INVISIBLE keeps its layout space.
        phoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!PatchProxy.proxy(new Object[]{v, Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)},
                        this, patchRedirect, false, 3223, new Class[]{View.class, Boolean.TYPE},
                        Void.TYPE).isSupported) {
                    if (hasFocus && !LoginFlags.isStatisticsBlocked()) {
                        StatisticsTools.setClickEvent("1150201");
                    }
                    if (hasFocus && !TextUtils.isEmpty(phoneEditText.getText())) {
                        phoneDeleteImage.setVisibility(View.VISIBLE);
                    } else {
                        phoneDeleteImage.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        // Same behaviour as the phone field's focus listener, with its own statistics ids for the
        // picture-code field.
        picVerifyCodeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!PatchProxy.proxy(new Object[]{v, Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)},
                        this, patchRedirect, false, 3224, new Class[]{View.class, Boolean.TYPE},
                        Void.TYPE).isSupported) {
                    if (hasFocus && !LoginFlags.isStatisticsBlocked()) {
                        StatisticsTools.setClickEvent("1030243");
                        StatisticsTools.setSPMClick("103", "2", "1030243", null, null);
                    }
                    if (hasFocus && !TextUtils.isEmpty(picVerifyCodeEditText.getText())) {
                        picDeleteImage.setVisibility(View.VISIBLE);
                    } else {
                        picDeleteImage.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        verifyCodeHelper = new CustomKeyboardHelper(this,
                (ImageView) findViewById(R.id.img_verified),
                picVerifyCodeEditText, "1030234");
        // Contact and company-register clicks go to this activity's onClick, which tells them
        // apart by view id.
        contactServiceText = (TextView) findViewById(R.id.tv_contact_customer_service);
        contactServiceText.setOnClickListener(this);
        setupCompanyRegister();
    }

    /**
     * Shows the company-register link only when the CIFCompMeber switch is "1". "0" hides it, and
     * any other value leaves the layout's own visibility and no click handler.
     */
    private void setupCompanyRegister() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3202,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TextView companyRegisterText = (TextView) findViewById(R.id.tv_company_register);
        // Reads the switch through the login module's configured context, not this activity.
        String companyRegisterSwitch = SwitchManager.getInstance(LoginConfig.getInstance().getContext())
                .getSwitchValue("CIFCompMeber", "0");
        if ("0".equals(companyRegisterSwitch)) {
            companyRegisterText.setVisibility(View.GONE);
        } else if ("1".equals(companyRegisterSwitch)) {
            companyRegisterText.setVisibility(View.VISIBLE);
            companyRegisterText.setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3203,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // An already logged-in user has nothing to register, so the page finishes.
        if (isLogin()) {
            finish();
        }
        // Guard for a resume that happens before initViews has bound the button, for example when
        // a patch replaced onCreate.
        if (okButton != null) {
            updateButtonState();
        }
        // Reapplies the current verification state. Because showVerifyViews resets the widget, a
        // picture code typed or a slide done before the pause must be repeated after returning.
        showVerifyViews(verifyVisible);
    }

    private void requestRiskCheck() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3204,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Id 101 is how onNetResult recognises this reply among the tasks sent from this screen.
        RiskCheckTask request = new RiskCheckTask();
        request.setId(101);
        executeNetTask(request);
    }

    /**
     * Stores the flag first, so later calls to updateButtonState, submitPhone and sendVerifyCode
     * branch on the new state. Showing always starts fresh: the slider is reset and slideCode
     * emptied, or a new picture is loaded and the code field cleared. It does not refresh OK
     * itself; the 802 branch of onNetResult calls updateButtonState afterwards.
     */
    private void showVerifyViews(boolean show) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(show ? (byte) 1 : (byte) 0)}, this,
                patchRedirect, false, 3205, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        verifyVisible = show;
        if (show) {
            if ("1".equals(verifyMode)) {
                verificationCodeLayout.setVisibility(View.GONE);
                slidingLayout.setVisibility(View.VISIBLE);
                slidingLayout.reset();
                // Cleared directly rather than through a listener, so nothing re-evaluates OK at
                // this point.
                slideCode = "";
            } else {
                verificationCodeLayout.setVisibility(View.VISIBLE);
                slidingLayout.setVisibility(View.GONE);
                verifyCodeHelper.refresh();
                // setText("") fires picCodeWatcher, which sets picCodeFilled to false.
                picVerifyCodeEditText.setText("");
            }
        } else {
            verificationCodeLayout.setVisibility(View.GONE);
            slidingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With the verification row hidden, OK needs a non-empty phone and agreed rules. With it
     * shown, it also needs a typed picture code in mode "0" or a slide token in mode "1". Example:
     * mode "0", phone "12345", empty code field gives disabled; typing one code character enables
     * it.
     */
    public void updateButtonState() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3206,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (verifyVisible) {
            if (("0".equals(verifyMode) && phoneFilled && picCodeFilled && ruleAgreed)
                    || ("1".equals(verifyMode) && phoneFilled && !TextUtils.isEmpty(slideCode) && ruleAgreed)) {
                okButton.setEnabled(true);
            } else {
                okButton.setEnabled(false);
            }
        } else {
            if (phoneFilled && ruleAgreed) {
                okButton.setEnabled(true);
            } else {
                okButton.setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 3207,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // OK and the refresh image are matched by reference to the bound view; the other views are
        // matched by id.
        if (v.equals(okButton)) {
            StatisticsTools.setClickEvent("1150204");
            submitPhone();
        } else if (v.equals(checkAgainImage)) {
            StatisticsTools.setClickEvent("1030234");
            StatisticsTools.setSPMClick("103", "2", "1030234", null, null);
            // Loads a new picture and clears the old answer, which also disables OK through
            // picCodeWatcher.
            verifyCodeHelper.refresh();
            picVerifyCodeEditText.setText("");
        } else if (v.getId() == R.id.tv_company_register) {
            StatisticsTools.setClickEvent("1030231");
            StatisticsTools.setSPMClick("103", "2", "1030231", null, null);
            // The company registration page lives on the web and opens in the browser launcher.
            String url = SuningUrl.REG_SUNING_COM + "wap/companystep1_show1.do";
            BrowserLauncher launcher = new BrowserLauncher(this);
            launcher.open(url);
        } else if (v.getId() == R.id.tv_contact_customer_service) {
            StatisticsTools.setClickEvent("1030242");
            StatisticsTools.setSPMClick("103", "2", "1030242", null, null);
            // Opens the dialer pre-filled but does not place the call. The resolveActivity check
            // skips the start on devices with no dialer, avoiding ActivityNotFoundException.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + "4000000000"));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * Validates in order: empty phone, phone format, then whichever verification is shown. Only
     * when all pass does it send an SMS (not voice) code on the plain registration path.
     */
    private void submitPhone() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3208,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        account = phoneEditText.getText().toString();
        // Accepts exactly 11 digits starting with 1. For example, "12345678901" matches, while
        // "1234567890" (10 digits) and "22345678901" fail.
        Pattern p = Pattern.compile("^1\\d{10}$");
        if (TextUtils.isEmpty(account)) {
            displayToast(R.string.login_hotelbook_info_linker_phone_null_check);
        } else if (!p.matcher(account).matches()) {
            displayToast(R.string.login_hotelbook_info_linker_phone_check);
        } else if (verifyVisible && "0".equals(verifyMode) && !verifyCodeHelper.checkCode()) {
            return;
        } else if (verifyVisible && "1".equals(verifyMode) && TextUtils.isEmpty(slideCode)) {
            displayToast(R.string.login_act_login_slide_to_right);
            return;
        } else {
            // rebindFlow must be cleared before sending, because a previous rebind attempt may
            // have set it and onNetResult routes success by this flag.
            rebindFlow = false;
            sendVerifyCode(false);
        }
    }

    /**
     * Two-button dialog for a number the server reports as existing. With isJump true, the action
     * button returns result code 2 with the account and finishes. Otherwise it resends the code by
     * voice on the plain registration path. Cancel only logs, and which event it logs depends on
     * isJump.
     */
    private void showPhoneDialog(boolean isJump, String title, String buttonText) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isJump ? (byte) 1 : (byte) 0), title, buttonText},
                this, patchRedirect, false, 3209,
                new Class[]{Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Final copy captured by both anonymous listeners below.
        final boolean jumpToLogin = isJump;
        View.OnClickListener cancelListener = new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 3225,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    if (jumpToLogin) {
                        StatisticsTools.setClickEvent("1150211");
                    } else {
                        StatisticsTools.setClickEvent("1150209");
                    }
                }
            }
        };
        View.OnClickListener jumpListener = new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 3226,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    if (jumpToLogin) {
                        StatisticsTools.setClickEvent("1150210");
                        Intent intent = new Intent();
                        intent.putExtra("account", account);
                        Register1Activity.this.setResult(2, intent);
                        finish();
                    } else {
                        rebindFlow = false;
                        sendVerifyCode(true);
                        StatisticsTools.setClickEvent("1150208");
                    }
                }
            }
        };
        displayDialog(null, title, false, getText(R.string.app_dialog_cancel),
                R.color.black, R.color.white, cancelListener,
                buttonText, R.color.white, R.color.login_tab_select_line, jumpListener);
    }

    /**
     * Does nothing if no account was captured. Continuing sets rebindFlow before sending a voice
     * code, so a successful reply goes to gotoRebindVerify. Going to login opens LoginActivity
     * with the account and finishes this screen. The dialog cannot be dismissed, so the user must
     * choose one of the two.
     */
    private void showRebindDialog() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3210,
                new Class[0], Void.TYPE).isSupported || TextUtils.isEmpty(account)) {
            return;
        }
        View.OnClickListener goLoginListener = new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 3227,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    StatisticsTools.setClickEvent("899001002");
                    Intent intent = new Intent(Register1Activity.this, LoginActivity.class);
                    intent.putExtra("sourceFlag", "1006");
                    intent.putExtra("account", account);
                    startActivity(intent);
                    finish();
                }
            }
        };
        View.OnClickListener continuteListener = new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 3228,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    StatisticsTools.setClickEvent("899001001");
                    rebindFlow = true;
                    sendVerifyCode(true);
                }
            }
        };
        showDialog(new RebindDialog.Builder()
                .setContent(null)
                .setTitle(getString(R.string.login_register_rebind_dialog_title))
                .setLeftButton(getString(R.string.login_continue_register), R.color.login_text_222222,
                        R.drawable.login_bg_continue_rebind, continuteListener)
                .setRightButton(getString(R.string.login_go_login), R.color.white,
                        R.drawable.login_bg_go_login, goLoginListener)
                .setCancelable(false)
                .build());
    }

    /**
     * Dialog for a number tied to an existing payment account: the action button starts the
     * passport login page, and cancel only logs.
     */
    private void showLoginDialog(String title, String buttonText) {
        if (PatchProxy.proxy(new Object[]{title, buttonText}, this, patchRedirect,
                false, 3211, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        View.OnClickListener cancelListener = new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 3229,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    StatisticsTools.setClickEvent("1030233");
                    StatisticsTools.setSPMClick("103", "2", "1030233", null, null);
                }
            }
        };
        View.OnClickListener jumpListener = new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 3230,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    StatisticsTools.setClickEvent("1030232");
                    StatisticsTools.setSPMClick("103", "2", "1030232", null, null);
                    openPassportLogin();
                }
            }
        };
        displayDialog(null, title, false, getText(R.string.app_dialog_cancel),
                R.color.black, R.color.white, cancelListener,
                buttonText, R.color.white, R.color.login_tab_select_line, jumpListener);
    }

    /**
     * Builds an OAuth authorize URL whose redirect_uri is already percent-encoded in pieces, so
     * the parts must not be encoded again. It opens only if the login config names a web activity;
     * otherwise the tap does nothing. The result comes back under request code 6.
     */
    private void openPassportLogin() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3212,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String url = SuningUrl.PAYPASSPORT_SUNING_COM
                + "ids/oauth20/authorize?client_id=YOUR_CLIENT_ID"
                + "&response_type=code&redirect_uri="
                + SuningUrl.PASSPORT_SUNING_COM + "ids%2F"
                + "login%3F"
                + "oauth_provider%3DEppProvider%26"
                + "rememberMe%3Dtrue%26agentType%3Dwap&state=state"
                + "&theme=wap";
        if (LoginConfig.getInstance().getWebActivityName() != null) {
            Intent intent = new Intent();
            intent.setClassName(this, LoginConfig.getInstance().getWebActivityName());
            intent.putExtra("background", url);
            startActivityForResult(intent, 6);
        }
    }

    /**
     * Builds one of three request forms. With verification hidden, only account, scene and voice
     * flag are sent. In slide mode the slide token is sent with "siller". In picture mode the
     * typed code is sent with the helper's uuid. If the shown verification is not satisfied, it
     * returns without a request, so callers get no reply. Every request uses id 102.
     */
    private void sendVerifyCode(boolean isVoice) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isVoice ? (byte) 1 : (byte) 0)},
                this, patchRedirect, false, 3213, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SendVerifyCodeTask request;
        if (verifyVisible) {
            if ("1".equals(verifyMode) && !TextUtils.isEmpty(slideCode)) {
                request = new SendVerifyCodeTask(account, "REG_NORMAL_EPP", isVoice, slideCode, "siller");
            } else if ("0".equals(verifyMode) && verifyCodeHelper.checkCode()) {
                // picCode and uuid are kept in fields because gotoRegister2 and gotoRebindVerify
                // read them after the reply arrives.
                picCode = picVerifyCodeEditText.getText().toString();
                uuid = verifyCodeHelper.getUuid();
                request = new SendVerifyCodeTask(account, "REG_NORMAL_EPP", isVoice, picCode, uuid);
            } else {
                return;
            }
        } else {
            request = new SendVerifyCodeTask(account, "REG_NORMAL_EPP", isVoice);
        }
        request.setId(102);
        executeNetTask(request);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, patchRedirect, false, 3214,
                new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each reply is logged through CustomLogManager with a module name and interface
        // description before its result is handled.
        if (task.getId() == 101) {
            CustomLogManager.get(this).collect(task,
                    LoginStrings.getString(R.string.login_module_name_member),
                    LoginStrings.getString(R.string.login_interface_desc_risk));
            // A passing risk check hides the extra verification; any failure shows it.
            if (result.isSuccess()) {
                showVerifyViews(false);
            } else {
                showVerifyViews(true);
            }
        } else if (task.getId() == 102) {
            CustomLogManager.get(this).collect(task,
                    LoginStrings.getString(R.string.login_module_name_member),
                    LoginStrings.getString(R.string.login_interface_desc_send_message));
            if (result.isSuccess()) {
                // rebindFlow was set by whichever path sent this request and decides which screen
                // follows a successful send.
                if (!rebindFlow) {
                    gotoRegister2();
                } else {
                    gotoRebindVerify();
                }
            } else {
                // 793 and 794 open the same dialog, one offering a voice resend and the other a
                // return to login. 795 opens the rebind choice, 800 shows the server message and
                // resets verification, 801 offers login through the passport page, 802 forces
                // verification, and 2 shows a network toast. Any other code is ignored with no
                // feedback.
                switch (result.getErrorCode()) {
                    case 793:
                        showPhoneDialog(false, getResources().getString(
                                R.string.login_register_phone_exist_offline),
                                getResources().getString(
                                        R.string.login_register_continue_more));
                        break;
                    case 794:
                        showPhoneDialog(true, getResources().getString(
                                R.string.login_register_phone_registered),
                                getResources().getString(R.string.login_register_jump2logon));
                        break;
                    case 795:
                        showRebindDialog();
                        break;
                    case 800:
                        onRegisterError(result.getErrorMessage());
                        break;
                    case 801:
                        showLoginDialog(getResources().getString(R.string.login_act_register_epp_exist),
                                getResources().getString(R.string.login_union_login));
                        break;
                    case 802:
                        // After this call verifyVisible is true, so the checks below differ only
                        // by mode. The reset inside showVerifyViews means the user must enter a
                        // new picture code or slide again.
                        showVerifyViews(true);
                        if (verifyVisible && "0".equals(verifyMode)) {
                            displayToast(R.string.login_get_voice_verify_code_pic_code_error);
                        } else if (verifyVisible && "1".equals(verifyMode)) {
                            displayToast(R.string.login_get_voice_verify_code_siller_code_error);
                        }
                        // Needed because showVerifyViews does not refresh OK, and the reset may
                        // have made the current state incomplete.
                        updateButtonState();
                        break;
                    case 2:
                        displayToast(R.string.login_network_error);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * An empty server message gives no toast. The shown verification is always reset, so the next
     * attempt carries a fresh picture code or slide token.
     */
    private void onRegisterError(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, 3215,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            displayToast(message);
        }
        if (verifyVisible && "0".equals(verifyMode)) {
            verifyCodeHelper.refresh();
            picVerifyCodeEditText.setText("");
        } else if (verifyVisible && "1".equals(verifyMode)) {
            slidingLayout.reset();
            slideCode = "";
        }
    }

    /**
     * Always passes the account. The uuid, code and verifycodetype extras are added only when
     * verification was shown, so the next step gets no code when the risk check passed. A
     * successful child result comes back under request code 1.
     */
    private void gotoRegister2() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3216,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        displayToast(R.string.login_alreadySendVerificationCode);
        Intent intent = new Intent(Register1Activity.this, Register2Activity.class);
        intent.putExtra("mAccount", account);
        if (verifyVisible && "0".equals(verifyMode)) {
            intent.putExtra("uuid", uuid);
            intent.putExtra("code", picCode);
            intent.putExtra("verifycodetype", "0");
        } else if (verifyVisible && "1".equals(verifyMode)) {
            intent.putExtra("uuid", "siller");
            intent.putExtra("code", slideCode);
            intent.putExtra("verifycodetype", "1");
        }
        startActivityForResult(intent, 1);
    }

    /**
     * Same extras as gotoRegister2 but without the "sent" toast; the result comes back under
     * request code 3.
     */
    private void gotoRebindVerify() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3217,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(Register1Activity.this, RebindVerifyPhoneActivity.class);
        intent.putExtra("mAccount", account);
        if (verifyVisible && "0".equals(verifyMode)) {
            intent.putExtra("uuid", uuid);
            intent.putExtra("code", picCode);
            intent.putExtra("verifycodetype", "0");
        } else if (verifyVisible && "1".equals(verifyMode)) {
            intent.putExtra("uuid", "siller");
            intent.putExtra("code", slideCode);
            intent.putExtra("verifycodetype", "1");
        }
        startActivityForResult(intent, 3);
    }

    /**
     * RESULT_OK (-1) from request codes 1, 3 and 6 passes the child's data to this screen's
     * caller, and request code 2 just finishes. Result codes 3 and 4 are forwarded unchanged
     * whatever the request. Result code 5 clears the form so the user starts over; any other
     * result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data},
                this, patchRedirect, false, 3218,
                new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (-1 == resultCode) {
            if (requestCode == 1) {
                finishWithResult(data);
            } else if (requestCode == 3) {
                finishWithResult(data);
            } else if (requestCode == 2) {
                finish();
            } else if (requestCode == 6) {
                finishWithResult(data);
            }
        } else if (3 == resultCode) {
            setResult(3, data);
            finish();
        } else if (4 == resultCode) {
            setResult(4, data);
            finish();
        } else if (5 == resultCode) {
            // Null checks cover a result delivered before the views were bound.
            if (null != phoneEditText) {
                // Clearing the field fires phoneWatcher, which clears phoneFilled and disables OK.
                phoneEditText.setText("");
            }
            account = "";
            // Resets only the widget currently shown, matching the reset done in onRegisterError.
            if (verifyVisible && "0".equals(verifyMode) && null != verifyCodeHelper && null != picVerifyCodeEditText) {
                verifyCodeHelper.refresh();
                picVerifyCodeEditText.setText("");
            } else if (verifyVisible && "1".equals(verifyMode) && null != slidingLayout) {
                slidingLayout.reset();
                slideCode = "";
            }
        }
    }

    /**
     * Shared exit for successful child screens: the child's data is passed back with RESULT_OK
     * before finishing.
     */
    private void finishWithResult(Intent data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 3219,
                new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Adds no cleanup of its own beyond the patch guard.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3220,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }
}

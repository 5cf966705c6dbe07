package com.mivaro.mobile.ebuy.member.login.loginb.ui;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.common.task.LoginParams;
import com.mivaro.mobile.ebuy.member.login.common.model.LoginErrorInfo;
import com.mivaro.mobile.ebuy.member.login.custom.KeyboardHelper;
import com.mivaro.mobile.ebuy.member.login.custom.verificationCode.RegetCodeButton;
import com.mivaro.mobile.ebuy.member.login.loginb.model.CmsConfigModel;
import com.mivaro.mobile.ebuy.member.login.loginb.registerb.ui.RegisterPasswordBActivity;
import com.mivaro.mobile.ebuy.member.login.loginb.registerb.ui.RegisterSuccessBActivity;
import com.mivaro.mobile.ebuy.member.login.loginb.util.DeviceAppChecker;
import com.mivaro.mobile.ebuy.member.login.loginb.view.CustomAccountViewB;
import com.mivaro.mobile.ebuy.member.login.loginb.view.CustomPasswordViewB;
import com.mivaro.mobile.ebuy.member.login.loginb.view.CustomPicVerifyCodeViewB;
import com.mivaro.mobile.ebuy.member.login.loginb.view.VertifyCodeView;
import com.mivaro.mobile.ebuy.member.login.util.FileUtils;
import com.mivaro.mobile.ebuy.member.login.util.ResourceUtils;
import com.mivaro.mobile.ebuy.snsdk.cache.drawable.gif.GifImageView;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;
import com.tencent.tauth.Tencent;
import java.util.HashMap;

/**
 * Login screen, variant B. It takes results from the activities it launches, results from its own
 * network tasks (matched by task id) and user service login callbacks. Most methods run their body
 * only when PatchProxy reports that the call is not handled elsewhere.
 */
public class LoginActivityB extends SuningBaseActivity implements SuningNetTask.OnResultListener, UserService.LoginCallback {


    /**
     * Request codes for startActivityForResult, matched in onActivityResult. The values only need
     * to differ from each other, because the Tencent code 11101 is checked separately first.
     */
    private static final int REQUEST_THIRDPARTY_LOGIN = 0;
    private static final int REQUEST_ALIPAY_LOGIN = 1;
    private static final int REQUEST_AILI_LOGIN = 2;
    private static final int REQUEST_MOBILE_LOGIN = 3;
    private static final int REQUEST_YFB_UNION_LOGON = 6;
    private static final int REQUEST_RETRIEVEPSW = 9;

    /**
     * Message "what" for uiHandler. The union code travels as the message object.
     */
    private static final int HANDLE_SMS_SHOW_DIALOG = 7;


    /**
     * Network task ids. onResult dispatches on task.getId(), so each id must be unique among these
     * constants.
     */
    private static final int LOGIN_CONFIG_ID = 101;
    private static final int PASSWORD_LOGIN_ID = 102;
    private static final int MOBILE_LOGIN_ID = 103;
    private static final int MOBILE_VERITY_CODE_ID = 104;
    private static final int MOBILE_VOICE_CODE_ID = 105;
    private static final int ALIPAY_REQUEST_ID = 106;

    private static final int SIGN_CONFIG_TASK = 107;
    private static final int SIGN_TASK = 108;

    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean isCmsSuccess;
    private String avatarUrl;
    private String lastPassword;
    private String susYfbqian;
    private String pictureVerifyCode;
    private String pictureVerifyToken;
    private String smsVerifyCode;
    private String susNewButtonLink;
    private String susAdLink;
    private String srsBack;
    private RelativeLayout blankArea;
    private ImageView arrowIcon;
    private Button loginButton2;
    private boolean hasLastAccount;
    private CustomAccountViewB accountView;
    private View loginOptionViewB;

    private boolean accountMode;

    private CustomPasswordViewB passwordView;

    private RelativeLayout bottomLayout;

    private String loginIdExtra;

    private RoundImageView avatarView;

    private RoundImageView avatarImage;

    private TextView hintLabel;
    private TextView bottomTipText;
    private TextView tipTextView;

    private View accountDividerView;

    private LinearLayout accountLayout;

    private LinearLayout phoneLayout;

    private CustomAccountViewB phoneAccountView;

    private String phoneNumber;

    private String loginAccessToken;

    private FrameLayout dialingFrame;

    private TextView dialingTipView;

    private LinearLayout bottomContainer;

    private RegetCodeButton regetCodeButton;

    private VertifyCodeView verifyCodeView;

    private KeyboardHelper accountKeyboardHelper;

    private GifImageView dialingGifView;

    private PopupWindow popupWindow;


    private String couponTicket;
    private String eppUrl;
    private String eppNewUrl;
    private String eppToken;
    private String defaultHeadUrl;
    private CustomPicVerifyCodeViewB picVerifyCodeViewSecond;

    private KeyboardHelper keyboardSecond;


    private Handler uiHandler;

    private ArrayAdapter<String> phoneHistoryAdapter;

    private boolean isAccountDirty;
    private boolean isOtherLoginAllowed;
    private boolean accountSliderRequired;
    private boolean accountVerifyCodeRequired;
    private boolean isLoggingOut;
    private boolean isBackPressed;
    private boolean registerSuccessShown;

    private void hideSoftInput(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2788, new Class[]{View.class}, Void.TYPE).isSupported) {
            InputMethodManager inputMathodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMathodManager != null) {
                if (inputMathodManager.isActive()) {
                    inputMathodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Tencent result is forwarded whatever the result code is. The switch below then runs
        // as well.
        if (!PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 2789, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            SuningLog.i("onActivityResult " + requestCode + " resultCode " + resultCode);
            // Tencent login request code
            if (requestCode == 11101) {
                Tencent.onActivityResultData(requestCode, resultCode, data, new TencentLoginListener());
            }

            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case REQUEST_THIRDPARTY_LOGIN:
                        if (data == null) {
                            break;
                        }
                        // A third-party result without "code" is an account result. Marking the
                        // account dirty sends handleResultIntent down the fill-and-login path. The
                        // success screen opens at most once per activity instance, and never after
                        // back was pressed.
                        if (!data.hasExtra("code")) {
                            isAccountDirty = true;
                            handleResultIntent(data);
                            if (isAccountDirty && !registerSuccessShown && !isBackPressed) {
                                Intent successIntent = new Intent(LoginActivityB.this, RegisterSuccessBActivity.class);
                                successIntent.putExtra("isCmsSuccess", isCmsSuccess);
                                successIntent.putExtra("sus_yfbqian", susYfbqian);
                                // These fields hold CMS texts set in applyConfigMap: sus_newgift
                                // text, sus_newbutton text and sus_ad image URL. Each is forwarded
                                // under its CMS key.
                                successIntent.putExtra("sus_newgift", pictureVerifyCode);
                                successIntent.putExtra("sus_newbutton", pictureVerifyToken);
                                successIntent.putExtra("sus_newbutton_link", susNewButtonLink);
                                successIntent.putExtra("sus_ad", smsVerifyCode);
                                successIntent.putExtra("sus_ad_link", susAdLink);
                                // The success screen's "phone" extra is taken from the result's
                                // "account" extra.
                                successIntent.putExtra("phone", data.getStringExtra("account"));
                                successIntent.putExtra("eppUrl", eppUrl);
                                successIntent.putExtra("eppNewUrl", eppNewUrl);
                                successIntent.putExtra("eppToken", eppToken);
                                startActivity(successIntent);
                                registerSuccessShown = true;
                            }
                            break;
                        }
                        // A result with "code" only posts the code to uiHandler. Nothing is sent
                        // when the code or the handler is null.
                        String unionCode = data.getStringExtra("code");
                        if (unionCode != null && uiHandler != null) {
                            uiHandler.sendMessage(uiHandler.obtainMessage(HANDLE_SMS_SHOW_DIALOG,
                                    unionCode));
                        }
                        break;
                    case REQUEST_ALIPAY_LOGIN:
                        handleResultIntent(data);
                        break;
                    case REQUEST_AILI_LOGIN:
                        handleResultIntent(data);
                        break;
                    case REQUEST_MOBILE_LOGIN:
                        // Set before handleResultIntent so the token sign-in branch runs. A
                        // still-true isAccountDirty takes precedence over it.
                        isOtherLoginAllowed = true;
                        handleResultIntent(data);
                        break;
                    case REQUEST_YFB_UNION_LOGON:
                        SuningLog.i("onActivityResult REQUEST_YFB_UNION_LOGON");
                        if (data != null) {
                            unionCode = data.getStringExtra("code");
                            if (unionCode != null && uiHandler != null) {
                                uiHandler.sendMessage(uiHandler.obtainMessage(HANDLE_SMS_SHOW_DIALOG,
                                        unionCode));
                            }
                        }
                        break;
                    case REQUEST_RETRIEVEPSW:
                        handleResultIntent(data);
                        break;
                    default:
                        break;
                }
            } else if (resultCode == 2) {
                switch (requestCode) {
                    case REQUEST_THIRDPARTY_LOGIN:
                        isAccountDirty = false;
                        handleResultIntent(data);
                        break;

                    default:
                        break;
                }
            } else if (resultCode == 3) {
                setAccountMode(true);
                accountView.setAccount(data.getStringExtra("account"));
                resetLoginViews();
            } else if (resultCode == 4) {
                setAccountMode(false);
                phoneAccountView.setAccount(data.getStringExtra("phone"));
                resetLoginViews();
            } else if (resultCode == RESULT_CANCELED && requestCode == REQUEST_THIRDPARTY_LOGIN && isBackPressed) {
                finish();
            }
        }
    }

    /**
     * handle SuningActivity Result Intent
     *
     * @param data
     */
    private void handleResultIntent(Intent data) {
        // Data must be non-null, since it is read immediately. Branch precedence is: dirty account
        // first, then one-shot token sign-in, then the current mode.
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2790, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            // These are overwritten on every call and become null when the extra is absent.
            couponTicket = data.getStringExtra("couponTicket");
            eppUrl = data.getStringExtra("eppUrl");
            eppNewUrl = data.getStringExtra("eppNewUrl");
            eppToken = data.getStringExtra("eppToken");
            if (isAccountDirty) {
                // The bottom layout collapses only if it is currently visible.
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    bottomLayout.setVisibility(View.GONE);
                    blankArea.setVisibility(View.VISIBLE);
                    bottomTipText.setVisibility(View.VISIBLE);
                    arrowIcon.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(avatarUrl)) {
                    Meteor.with(this).loadImage(avatarUrl, avatarView, 0);
                } else {
                    avatarView.setImageResource(0);
                }

                // This is one-shot. The account views are restored once, then the flag is cleared.
                if (hasLastAccount) {
                    hintLabel.setVisibility(View.GONE);
                    accountView.setVisibility(View.VISIBLE);
                    accountDividerView.setVisibility(View.VISIBLE);
                    phoneAccountView.setVisibility(View.VISIBLE);
                    loginOptionViewB.setVisibility(View.VISIBLE);
                    hasLastAccount = false;
                }

                if (!accountMode) {
                    accountMode = true;
                    accountLayout.setVisibility(View.VISIBLE);
                    phoneLayout.setVisibility(View.GONE);
                }
                accountView.setAccount(data.getStringExtra("account"));
                if (!TextUtils.isEmpty(data.getStringExtra("password"))) {
                    passwordView.setPassword(data.getStringExtra("password"));
                    // The login starts automatically only when no slider check is required.
                    // Otherwise the password is filled in and the screen waits for the user.
                    if (!accountSliderRequired) {
                        doLogin();
                    }
                }
            } else if (isOtherLoginAllowed) {
                // The flag is consumed here. isLoggingOut is set even when no task starts because
                // a token or scene is missing.
                isOtherLoginAllowed = false;
                isLoggingOut = true;

                // Both accessToken and scene are required. The result comes back through onResult
                // as SIGN_TASK.
                if (data.getStringExtra("accessToken") != null
                        && data.getStringExtra("scene") != null) {
                    LoginParams loginParams = new LoginParams(data.getStringExtra("accessToken"), data.getStringExtra("scene"));
                    loginParams.setLoadingType(1);
                    loginParams.setId(SIGN_TASK);
                    loginParams.setContext(this);
                    loginParams.setOnResultListener(this);
                    loginParams.execute();
                }
            } else {
                // In account mode a supplied password triggers login without the slider check used
                // in the dirty path.
                if (accountMode) {
                    accountView.setAccount(data.getStringExtra("account"));
                    if (!TextUtils.isEmpty(data.getStringExtra("password"))) {
                        passwordView.setPassword(data.getStringExtra("password"));
                        doLogin();
                    }
                } else {
                    phoneAccountView.setAccount(data.getStringExtra("phone"));
                    if (!TextUtils.isEmpty(data.getStringExtra("phone")))
                        getUserService().saveLogonAccount(data.getStringExtra("phone"));

                    // The key is spelled "acessToken", matching the extra that
                    // handlePhoneLoginResult puts for RegisterPasswordBActivity.
                    if (data.getStringExtra("acessToken") != null) {
                        getUserService().phoneLogin(data.getStringExtra("acessToken"), LoginActivityB.this);
                    }
                }
            }
        }
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // Results of cancelled tasks are ignored.
        if (!PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 2791, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported && !task.isCanceled()) {
            switch (task.getId()) {
                case LOGIN_CONFIG_ID:
                    CustomLogManager.get(LoginActivityB.this).collect(task,
                            ResourceUtils.getString(R.string.login_module_name_member),
                            ResourceUtils.getString(R.string.login_interface_desc_need_verification_code));
                    onLoginConfigResult(result);
                    break;
                case PASSWORD_LOGIN_ID:
                    CustomLogManager.get(LoginActivityB.this).collect(task,
                            ResourceUtils.getString(R.string.login_module_name_member),
                            ResourceUtils.getString(R.string.login_interface_desc_login));
                    onRiskCheckResult(result);
                    break;
                case MOBILE_LOGIN_ID:
                    handlePhoneLoginResult(result);
                    break;
                case MOBILE_VERITY_CODE_ID:
                    handleCodeSentResult(result);
                    break;
                case MOBILE_VOICE_CODE_ID:
                    handleDialingResult(result);
                    break;
                case ALIPAY_REQUEST_ID:
                    // Only the production environment handles the Alipay sign result directly.
                    // Other environments first show a non-cancelable dialog and continue on
                    // confirm.
                    if ("prd".equals(SuningUrl.ENVIRONMENT)) {
                        handleAlipaySignResult(result);
                    } else {
                        View.OnClickListener listener = new View.OnClickListener() {

                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View view) {
                                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2870, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    handleAlipaySignResult(result);
                                }
                            }
                        };
                        CustomDialog.DialogBuilder dialogBuilder = new CustomDialog.DialogBuilder().setMessage("pre sit")
                                .setConfirmButton(getString(R.string.myebuy_pub_confirm), listener);
                        dialogBuilder.setCancelable(false);
                        showDialog(dialogBuilder.create());
                    }
                    break;
                case SIGN_CONFIG_TASK:
                    // isCmsSuccess is later forwarded to the success screen. On failure the
                    // previously applied config values stay.
                    if (result != null && result.isSuccess() && result.getData() != null) {
                        isCmsSuccess = true;
                        applyConfigMap((HashMap) result.getData());
                        // The CMS avatar replaces the current one only when no LOGIN_B_HEAD_IMAGE
                        // preference is stored. Both avatar views load it when defaultHeadUrl is
                        // empty.
                        if (TextUtils.isEmpty(SuningSP.getInstance().getPreferencesVal("LOGIN_B_HEAD_IMAGE", ""))) {
                            Meteor.with(this).loadImage(avatarUrl, avatarView, 0);
                        }
                        if (TextUtils.isEmpty(defaultHeadUrl)) {
                            Meteor.with(this).loadImage(avatarUrl, avatarImage, 0);
                            Meteor.with(this).loadImage(avatarUrl, avatarView, 0);
                        }

                    } else {
                        isCmsSuccess = false;
                    }
                    break;
                case SIGN_TASK:
                    handleLoginResult(result);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each CMS key is read from its first tag only. A missing key, empty tag list or null first
     * tag leaves the field's previous value.
     */
    private void applyConfigMap(HashMap configMap) {
        if (!PatchProxy.proxy(new Object[]{configMap}, this, changeQuickRedirect, false, 2792, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            CmsConfigModel passportLogoInfo = (CmsConfigModel) configMap.get("passportlogo");
            if (passportLogoInfo != null && passportLogoInfo.getTagList() != null && passportLogoInfo.getTagList().size() > 0 && passportLogoInfo.getTagList().get(0) != null) {
                avatarUrl = ((CmsConfigModel.Tag) passportLogoInfo.getTagList().get(0)).getImageUrl();
                if (!TextUtils.isEmpty(avatarUrl)) {
                    // A non-empty path gets the CMS image prefix. For example "a/b.png" becomes
                    // the prefix followed by "a/b.png". An empty value is left as is.
                    avatarUrl = ImageUrlBuilder.getCMSImgPrefixURI() + avatarUrl;
                }
            }
            CmsConfigModel srs1Info = (CmsConfigModel) configMap.get("srs1");
            if (srs1Info != null && srs1Info.getTagList() != null && srs1Info.getTagList().size() > 0 && srs1Info.getTagList().get(0) != null) {
                lastPassword = ((CmsConfigModel.Tag) srs1Info.getTagList().get(0)).getText();
            }
            CmsConfigModel susYfbqianInfo = (CmsConfigModel) configMap.get("sus_yfbqian");
            if (susYfbqianInfo != null && susYfbqianInfo.getTagList() != null && susYfbqianInfo.getTagList().size() > 0 && susYfbqianInfo.getTagList().get(0) != null) {
                susYfbqian = ((CmsConfigModel.Tag) susYfbqianInfo.getTagList().get(0)).getText();
            }
            CmsConfigModel susNewGiftInfo = (CmsConfigModel) configMap.get("sus_newgift");
            if (susNewGiftInfo != null && susNewGiftInfo.getTagList() != null && susNewGiftInfo.getTagList().size() > 0 && susNewGiftInfo.getTagList().get(0) != null) {
                pictureVerifyCode = ((CmsConfigModel.Tag) susNewGiftInfo.getTagList().get(0)).getText();
            }
            CmsConfigModel susNewButtonInfo = (CmsConfigModel) configMap.get("sus_newbutton");
            if (susNewButtonInfo != null && susNewButtonInfo.getTagList() != null && susNewButtonInfo.getTagList().size() > 0 && susNewButtonInfo.getTagList().get(0) != null) {
                pictureVerifyToken = ((CmsConfigModel.Tag) susNewButtonInfo.getTagList().get(0)).getText();
                susNewButtonLink = ((CmsConfigModel.Tag) susNewButtonInfo.getTagList().get(0)).getLinkUrl();
            }
            CmsConfigModel susAdInfo = (CmsConfigModel) configMap.get("sus_ad");
            if (susAdInfo != null && susAdInfo.getTagList() != null && susAdInfo.getTagList().size() > 0 && susAdInfo.getTagList().get(0) != null) {
                smsVerifyCode = ((CmsConfigModel.Tag) susAdInfo.getTagList().get(0)).getImageUrl();
                susAdLink = ((CmsConfigModel.Tag) susAdInfo.getTagList().get(0)).getLinkUrl();
            }
            CmsConfigModel srsBackInfo = (CmsConfigModel) configMap.get("srs_back");
            if (srsBackInfo != null && srsBackInfo.getTagList() != null && srsBackInfo.getTagList().size() > 0 && srsBackInfo.getTagList().get(0) != null) {
                srsBack = ((CmsConfigModel.Tag) srsBackInfo.getTagList().get(0)).getText();
            }
        }
    }

    /**
     * The data type depends on the outcome. Success carries an Integer of seconds; failure carries
     * a LoginErrorInfo.
     */
    private void handleCodeSentResult(SuningNetResult result) {
        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2793, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            hideLoadingView();
            if (result.isSuccess()) {
                showCodeSent(((Integer) result.getData()).intValue());
            } else {
                showVerifyCodeError((LoginErrorInfo) result.getData());
            }
        }
    }

    /**
     * cost is applied as the remaining seconds after the 60-second maximum is set and the
     * countdown started.
     */
    private void showCodeSent(int cost) {
        if (!PatchProxy.proxy(new Object[]{new Integer(cost)}, this, changeQuickRedirect, false, 2794, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            DeviceAppChecker.showMessage(this, R.string.login_alreadySendVerificationCode);
            // The button background must be a GradientDrawable, or this cast throws
            // ClassCastException.
            GradientDrawable codeButtonBg = (GradientDrawable) regetCodeButton.getBackground();
            codeButtonBg.setStroke((int) getResources().getDimension(R.dimen.ios_public_space_1px),
                    getResources().getColor(R.color.login_phone_msg_calling));
            regetCodeButton.setMaxSeconds(60);
            regetCodeButton.startCountdown();
            regetCodeButton.setRemainingSeconds(cost);

            // Focus moves to the code input only when the resend button does not hold focus.
            if (!regetCodeButton.isFocused()) {
                focusCodeInput();
            }
        }
    }

    private void focusCodeInput() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2795, new Class[0], Void.TYPE).isSupported) {
            verifyCodeView.resetInput();
            // Only the first code cell is switched to a numeric keyboard.
            verifyCodeView.getInputView(0).setInputType(InputType.TYPE_CLASS_NUMBER);
            InputMethodManager imm = (InputMethodManager) verifyCodeView.getInputView(0).getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(verifyCodeView.getInputView(0), 0);
                // showFlags 2 is SHOW_FORCED and hideFlags 1 is HIDE_IMPLICIT_ONLY, so the
                // keyboard is forced up if the plain show request did not raise it.
                imm.toggleSoftInput(2, 1);
            }
        }
    }

    private void handleDialingResult(SuningNetResult result) {
        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2796, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            hideLoadingView();
            // On success the tip is swapped for the dialing area. On failure the error info from
            // the result is shown.
            if (result.isSuccess()) {
                dialingTipView.setVisibility(View.GONE);
                bottomContainer.setVisibility(View.VISIBLE);
                startDialingAnimation();
            } else {
                showVerifyCodeError((LoginErrorInfo) result.getData());
            }
        }
    }

    private void startDialingAnimation() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2797, new Class[0], Void.TYPE).isSupported) {
            // If the asset cannot be read, neither the animation nor the timed reset happens.
            byte[] url = FileUtils.readAssetBytes(this, "register_dialing_white.gif");
            if (url != null) {
                dialingGifView.setBytes(url);
                dialingGifView.startAnimation();
                // After 20000 ms (20 s) the dialing views are hidden and the tip is shown again.
                // The Handler belongs to the calling thread's looper.
                new Handler().postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2871, new Class[0], Void.TYPE).isSupported) {
                            dialingGifView.clearAnimation();
                            dialingFrame.setVisibility(View.GONE);
                            bottomContainer.setVisibility(View.GONE);
                            dialingTipView.setVisibility(View.VISIBLE);
                        }
                    }
                }, 20000);
            }

        }
    }


    private void handlePhoneLoginResult(SuningNetResult result) {
        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2798, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            hideLoadingView();
            // The result data is a LoginErrorInfo on success too. It is read before the success
            // check.
            LoginErrorInfo errorInfo = (LoginErrorInfo) result.getData();
            if (result.isSuccess()) {
                String prePhoneToken = errorInfo.getAccessToken();
                String prePhonePublicKey = errorInfo.getPublicKey();
                // SLR_ERR_0005 logs in directly with the returned token. SLR_ERR_0006 opens
                // password setup with the phone, token and public key, and its result returns as
                // REQUEST_RETRIEVEPSW. Any other code on success does nothing.
                if ("SLR_ERR_0005".equals(errorInfo.getErrorCode())) {
                    getUserService().phoneLogin(prePhoneToken, this);
                } else if ("SLR_ERR_0006".equals(errorInfo.getErrorCode())) {
                    Intent intent = new Intent(this, RegisterPasswordBActivity.class);
                    intent.putExtra("phone", phoneNumber);
                    intent.putExtra("acessToken", prePhoneToken);
                    intent.putExtra("publicKey", prePhonePublicKey);
                    startActivityForResult(intent, REQUEST_RETRIEVEPSW);
                }
            } else {
                showVerifyCodeError(errorInfo);
            }
        }
    }
}

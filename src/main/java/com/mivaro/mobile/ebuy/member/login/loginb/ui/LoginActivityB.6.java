package com.mivaro.mobile.ebuy.member.login.loginb.ui;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.event.EventBus;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.BrowserLauncher;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.components.view.sliderbutton.SlidingButtonLayout;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.common.dao.LoginHistoryDao;
import com.mivaro.mobile.ebuy.member.login.common.dao.LoginPhoneHistoryDao;
import com.mivaro.mobile.ebuy.member.login.common.model.LoginHistory;
import com.mivaro.mobile.ebuy.member.login.common.model.LoginPhoneHistory;
import com.mivaro.mobile.ebuy.member.login.custom.CustomKeyboardHelper;
import com.mivaro.mobile.ebuy.member.login.loginb.view.CustomAccountViewB;
import com.mivaro.mobile.ebuy.member.login.loginb.view.CustomPasswordViewB;
import com.mivaro.mobile.ebuy.member.login.loginb.view.CustomPicVerifyCodeViewB;
import com.mivaro.mobile.ebuy.member.login.loginb.view.VertifyCodeView;
import com.mivaro.mobile.ebuy.snsdk.database.SuningDBHelper;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.util.Jni;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Login screen with two input sides: an account/password side and a phone side with a sent code.
 * It handles both network task results and login callbacks.
 */
public class LoginActivityB extends SuningBaseActivity implements SuningNetTask.OnResultListener, UserService.LoginCallback {

    // Robust hot-fix redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    private CustomPicVerifyCodeViewB mCustomVertifyCodeView;
    private CustomPicVerifyCodeViewB mPassVertifyCode;
    private VertifyCodeView mOffenAccountVertifyView;
    private View mAccountLayout;
    private View mPhoneCodeLayout;
    private CustomKeyboardHelper mAcountNumHelper;
    private CustomKeyboardHelper mPassNumHelper;
    private SlidingButtonLayout mAccountSlideButton;
    private SlidingButtonLayout mPasswordSlideButton;
    private boolean mAccountSliderCheck;
    private boolean mMobileSlide;
    private String mAccountSlideSucess;
    private String mPasswordSlideSucess;
    private TextView mAccountHelptv;
    private TextView mDeleteAcountttv;
    private View mDivider;
    private View mSlideLayout;
    private boolean mIsMobileAccount;
    private boolean mHasLastAccount;
    private boolean mAutoLoginDisable;
    private boolean mIsLoginOut;
    private String mPickCode;
    private LinearLayout mAccountView;
    private LinearLayout mPhoneView;
    private List<LoginHistory> mHistories;
    private List<LoginPhoneHistory> mPhoneHistories;
    private CustomAccountViewB mMobileAcountView; // 手机号（切换账号使用）
    private RoundImageView mRoundHead;
    private TextView mLoginTitle;
    private SuningDBHelper sqlHelp;
    private Button mLogin;
    private CustomAccountViewB customAccountView; // 账号或者手机号(公用)
    private CustomPasswordViewB mPassView;
    private String mPickKey;
    private String mMobile;
    private String mAccountType;
    private String mTempMobile;
    private PopupWindow mPopWinAcount;
    private PopupWindow mPopWinPhone;
    private List<String> mAcountHistoryList;
    private List<String> mPhoneHistoryList;
    private ArrayAdapter<String> mAcountAdapter;
    private ArrayAdapter<String> mPhoneAcountAdapter;
    private boolean mSecurityPickView;
    private boolean mPassCheck;
    private boolean mMobileMode;
    private String mSavePhone;

    /**
     * With isVertiLogin set, the password is RSA-encrypted and a real login request is sent.
     * Without it, no request is made: the user is marked logged out and a successful result is
     * reported at once. The loading view is shown on both paths.
     */
    private void login2(String acount, String pass, String code, String key, boolean isVertiLogin) {
        // Every method first offers its call to the hot-fix redirect. If the result is
        // isSupported, a patch has already handled the call and the body below is skipped. The
        // boolean goes in boxed as a Byte of 1 or 0 while the Class[] lists boolean.class, so keep
        // the argument array and the type array in the same order as the signature.
        if (!PatchProxy.proxy(new Object[]{acount, pass, code, key, new Byte(isVertiLogin ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 2775,
                new Class[]{String.class, String.class, String.class, String.class, boolean.class}, void.class).isSupported) {
            if (isVertiLogin) {
                try {

                    trackLoginStart();
                    mIsLoginOut = false;
                    Jni jni = new Jni();
                    // The production key is used only when SuningUrl.ENVIRONMENT equals "prd",
                    // ignoring case; any other environment gets the test key.
                    String publicKey = SNEncryptionUtil.encryptRSA(pass,
                            "prd".equalsIgnoreCase(SuningUrl.ENVIRONMENT) ? jni.getLPEKey() : jni.getTestLPEKey());
                    // The account is saved as the last logon account before the request goes out,
                    // so it is stored whatever the login result turns out to be.
                    getUserService().saveLogonAccount(acount);
                    // A null or empty key sends the typed code together with the keyboard helper's
                    // uuid. A non-empty key takes the place of both.
                    if (TextUtils.isEmpty(key)) {
                        getUserService().login(acount, "", pass, publicKey, code, mAcountNumHelper.getUuid(), "1.0", this);
                    } else {
                        getUserService().login(acount, "", pass, publicKey, key, "1.0", this);
                    }

                } catch (Exception mE) {
                    SuningLog.e(this, mE);
                }
            } else {
                mIsLoginOut = true;
                getUserService().afterLogin(false);
                // This calls the result handler directly and synchronously, as if the server had
                // answered with success.
                onLoginResult(true, null);
            }
            showLoadingView();
        }
    }

    /**
     * Puts the active side into exactly one of three states: picture code shown with its helper
     * refreshed, slider shown and reset, or no extra check. When mMobileMode is set the
     * account-side views are used, otherwise the password-side ones. The picture code and the
     * slider are never visible together.
     */
    private void refreshVertifyCode() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2776, new Class[0], void.class).isSupported) {
            if (mMobileMode) {
                if (mSecurityPickView) {
                    if (!mAccountSliderCheck) {
                        mCustomVertifyCodeView.setVisibility(View.VISIBLE);
                        mAccountLayout.setVisibility(View.VISIBLE);
                        mAcountNumHelper.refresh();

                        mAccountSlideButton.setVisibility(View.GONE);
                    } else {
                        mAccountSlideButton.setVisibility(View.VISIBLE);
                        mAccountSlideButton.reset();
                        // Clearing the stored success value means a slide finished before this
                        // refresh is not carried over.
                        mAccountSlideSucess = "";

                        mCustomVertifyCodeView.setVisibility(View.GONE);
                        mAccountLayout.setVisibility(View.GONE);

                    }
                } else {
                    mCustomVertifyCodeView.setVisibility(View.GONE);
                    mAccountLayout.setVisibility(View.GONE);
                    mAccountSlideButton.setVisibility(View.GONE);

                }
            } else {
                if (mPassCheck) {
                    if (!mMobileSlide) {
                        mPassVertifyCode.setVisibility(View.VISIBLE);
                        mPhoneCodeLayout.setVisibility(View.VISIBLE);
                        mPassNumHelper.refresh();

                        mPasswordSlideButton.setVisibility(View.GONE);
                    } else {
                        mPasswordSlideButton.setVisibility(View.VISIBLE);
                        mPasswordSlideButton.reset();
                        // Same reset as the account side: the earlier slide result is dropped.
                        mPasswordSlideSucess = "";

                        mPassVertifyCode.setVisibility(View.GONE);
                        mPhoneCodeLayout.setVisibility(View.GONE);
                    }
                } else {
                    mPassVertifyCode.setVisibility(View.GONE);
                    mPhoneCodeLayout.setVisibility(View.GONE);
                    mPasswordSlideButton.setVisibility(View.GONE);

                }
            }
        }
    }

    private void showHelpPage(String SName) {
        if (!PatchProxy.proxy(new Object[]{SName}, this, changeQuickRedirect, false, 2777, new Class[]{String.class},
                void.class).isSupported) {
            BrowserLauncher mBrowserLauncher = new BrowserLauncher(this);
            mBrowserLauncher.open(SName);
        }
    }

    /**
     * SName is final because the click listener captures it. Cancel has no listener, so it only
     * closes the dialog; confirm opens SName in the browser.
     */
    private void showLoginFailDialog(final String SName) {
        if (!PatchProxy.proxy(new Object[]{SName}, this, changeQuickRedirect, false, 2778, new Class[]{String.class},
                void.class).isSupported) {
            View.OnClickListener mListener = new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2857, new Class[]{View.class},
                            void.class).isSupported) {
                        showHelpPage(SName);
                    }
                }
            };
            displayDialog(null, getText(R.string.login_fail_dialog_content_hint), false,
                    getText(R.string.app_dialog_cancel), R.color.cart_color_222222, R.color.white, null,
                    getText(R.string.login_fail_dialog_confirmbtn_hint), R.color.login_tab_select_line, R.color.white,
                    mListener);
        }
    }

    /**
     * Focus is cleared and the keyboard hidden before finishing. TYPE_LOGIN_CANCEL is posted so
     * listeners learn the login was abandoned, and the result code is 3. Returns true so the back
     * key is consumed here.
     */
    @Override
    public boolean onBackKeyPressed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2779, new Class[0],
                boolean.class);
        boolean handled;
        if (result.isSupported) {
            handled = (Boolean) result.result;
        } else {
            customAccountView.getEditText().clearFocus();
            hideSoftInput(customAccountView.getEditText());
            EventBus.getDefault().post(new UserEvent(UserEvent.TYPE_LOGIN_CANCEL));
            setResult(3);

            finish();
            handled = true;
        }
        return handled;
    }

    /**
     * Runs only when there is a last account and auto login is not disabled. It fills the hidden
     * account field with that account and shows a masked copy as the title. If it is a valid phone
     * it becomes mMobile, and a verify code check is requested. The help text is aligned right in
     * this case and centered otherwise. Its layout params are built up front and applied once at
     * the end.
     */
    private void initLastAccount() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2780, new Class[0], void.class).isSupported) {
            mHistories = new LoginHistoryDao(sqlHelp).queryAll();
            RelativeLayout.LayoutParams mParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mPickCode = getUserService().getLastLogonAccount();
            if (!TextUtils.isEmpty(mPickCode) && !mAutoLoginDisable) {
                mHasLastAccount = true;
                String mHead = SuningSP.getInstance().getPreferencesVal("LOGIN_B_HEAD_IMAGE", "");
                if (!TextUtils.isEmpty(mHead)) {
                    Meteor.with(this).loadImage(mHead, mRoundHead, 0);
                }
                // In both branches the history control is shown only when at least one stored
                // history exists.
                if (mHistories != null && !mHistories.isEmpty()) {
                    customAccountView.setHistoryVisibility(View.VISIBLE);
                } else {
                    customAccountView.setHistoryVisibility(View.GONE);
                }

                //使用上次登录成功的用户名,自动填充到account中
                customAccountView.getEditText().setText(mPickCode);
                // The field keeps the real account for the login request while the user sees only
                // the masked title.
                customAccountView.setVisibility(View.GONE);
                mDivider.setVisibility(View.GONE);
                mPickKey = mPickCode;
                String mMaskAcount = maskAccount(mPickCode);
                mLoginTitle.setText(mMaskAcount);
                if (isValidPhone(mPickCode)) {
                    mIsMobileAccount = true;
                    mMobile = mPickCode;
                } else {
                    mIsMobileAccount = false;
                }
                requestVerifyCode();
                mDeleteAcountttv.setVisibility(View.VISIBLE);
                mParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                mHasLastAccount = false;
                if (mHistories != null && !mHistories.isEmpty()) {
                    customAccountView.setHistoryVisibility(View.VISIBLE);
                } else {
                    customAccountView.setHistoryVisibility(View.GONE);
                }
                mLoginTitle.setVisibility(View.GONE);
                mDeleteAcountttv.setVisibility(View.GONE);
                mParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
            mAccountHelptv.setLayoutParams(mParam);
        }
    }

    /**
     * Reads mPickCode, which initLastAccount assigns, so that method must run first or this one
     * sees an old or empty value.
     */
    private void initLoginHistory() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2781, new Class[0], void.class).isSupported) {
            mPhoneHistories = new LoginPhoneHistoryDao(sqlHelp).queryAll();
            String lastModel = SuningSP.getInstance().getPreferencesVal("LOGIN_B_LAST_LOGIN_METHOD", "0");
            // All of these must hold to open on the phone view: a last account that is a valid
            // phone, a last login method of "1" (the stored default is "0"), mSavePhone equal to
            // "1", and auto login not disabled.
            if (!TextUtils.isEmpty(mPickCode) && isValidPhone(mPickCode) && "1".equals(lastModel) && "1".equals(mSavePhone) && !mAutoLoginDisable) {
                mMobileMode = false;
                mMobileAcountView.setVisibility(View.GONE);
                mSlideLayout.setVisibility(View.GONE);
                mAccountHelptv.setText(getResources().getString(R.string.login_user_name));
                mAccountHelptv.setContentDescription(getString(R.string.login_b_des_acounttocode));
                mPhoneView.setVisibility(View.VISIBLE);
                mAccountView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mPickCode) && !mAutoLoginDisable) {
                // The phone field is prefilled only while it is still empty, so a number already
                // entered is not overwritten.
                if (isValidPhone(mPickCode) && TextUtils.isEmpty(mMobileAcountView.getAccount())) {
                    mMobileAcountView.setAccount(mPickCode);
                    mMobile = mPickCode;
                    requestVerifyCode();
                }
                if (mPhoneHistories != null && !mPhoneHistories.isEmpty()) {
                    mMobileAcountView.setHistoryVisibility(View.VISIBLE);
                } else {
                    mMobileAcountView.setHistoryVisibility(View.GONE);
                }
            } else {
                if (mPhoneHistories != null && !mPhoneHistories.isEmpty()) {
                    mMobileAcountView.setHistoryVisibility(View.VISIBLE);
                } else {
                    mMobileAcountView.setHistoryVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Only creates and configures the window; it is not shown here.
     */
    private void showAccountPopup(List<LoginHistory> list, int width, int height, final ImageView iv) {
        if (!PatchProxy.proxy(new Object[]{list, new Integer(width), new Integer(height), iv}, this, changeQuickRedirect,
                false, 2782, new Class[]{List.class, int.class, int.class, ImageView.class}, void.class).isSupported) {
            View mContentView = createAccountPopupView(list);
            mPopWinAcount = new PopupWindow(mContentView, width, height);
            mPopWinAcount.setTouchable(true);
            mPopWinAcount.setFocusable(true);
            // A non-null background is what lets outside touches and the back key dismiss a
            // PopupWindow on older Android versions.
            mPopWinAcount.setBackgroundDrawable(new BitmapDrawable());
            mPopWinAcount.setOutsideTouchable(true);
            mPopWinAcount.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2858, new Class[0],
                            void.class).isSupported) {
                        iv.setImageResource(R.drawable.login_triangle_down_bg);
                        // Focus goes back to the account field unless the user has already moved
                        // to the password.
                        if (!mPassView.isPasswordFocused()) {
                            customAccountView.getEditText().requestFocus();
                        }
                    }
                }
            });
        }
    }

    private void showPhonePopup(List<LoginPhoneHistory> list, int width, int height, final ImageView iv) {
        if (!PatchProxy.proxy(new Object[]{list, new Integer(width), new Integer(height), iv}, this, changeQuickRedirect,
                false, 2783, new Class[]{List.class, int.class, int.class, ImageView.class}, void.class).isSupported) {
            View mContentView = createPhonePopupView(list);
            mPopWinPhone = new PopupWindow(mContentView, width, height);
            mPopWinPhone.setTouchable(true);
            mPopWinPhone.setFocusable(true);
            mPopWinPhone.setBackgroundDrawable(new BitmapDrawable());
            mPopWinPhone.setOutsideTouchable(true);
            mPopWinPhone.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2859, new Class[0],
                            void.class).isSupported) {
                        iv.setImageResource(R.drawable.login_triangle_down_bg);
                        // Refocuses the phone field only if it lost focus while the popup was
                        // open.
                        if (!mMobileAcountView.getEditText().isFocused()) {
                            mMobileAcountView.getEditText().requestFocus();
                        }
                    }
                }
            });
        }
    }

    /**
     * 刷新页面历史列表数据
     */
    private void refreshAccountHistory(List<LoginHistory> histories) {
        // Depends on createAccountPopupView and showAccountPopup having run, since they create the
        // list, the adapter and the window. The list is refilled in place so the adapter bound to
        // it sees the change. A null list gives an empty list, and null entries are skipped.
        if (!PatchProxy.proxy(new Object[]{histories}, this, changeQuickRedirect, false, 2784, new Class[]{List.class},
                void.class).isSupported) {
            int size = histories != null ? histories.size() : 0;

            mAcountHistoryList.clear();
            for (int i = 0; i < size; i++) {
                LoginHistory history = histories != null ? histories.get(i) : null;
                if (history != null) {
                    mAcountHistoryList.add(history.getUsername());
                }
            }
            mAcountAdapter.notifyDataSetChanged();
            mPopWinAcount.update();
        }
    }

    /**
     * Phone counterpart of refreshAccountHistory, with the same ordering and null rules.
     */
    private void refreshPhoneHistory(List<LoginPhoneHistory> histories) {
        if (!PatchProxy.proxy(new Object[]{histories}, this, changeQuickRedirect, false, 2785, new Class[]{List.class},
                void.class).isSupported) {
            int size = histories != null ? histories.size() : 0;

            mPhoneHistoryList.clear();
            for (int i = 0; i < size; i++) {
                LoginPhoneHistory LoginPhoneHistory = histories != null ? histories.get(i) : null;
                if (null != LoginPhoneHistory) {
                    mPhoneHistoryList.add(LoginPhoneHistory.getUsername());
                }
            }
            mPhoneAcountAdapter.notifyDataSetChanged();
            mPopWinPhone.update();
        }
    }

    /**
     * Each call makes a new list and adapter and stores them in fields; later refreshes reuse
     * whichever were made last.
     */
    private View createAccountPopupView(List<LoginHistory> histories) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{histories}, this, changeQuickRedirect, false, 2786,
                new Class[]{List.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View layout = LayoutInflater.from(this).inflate(R.layout.login_view_accountchoose_b, null);
        // Focusable in touch mode so the popup content receives key events.
        layout.setFocusableInTouchMode(true);
        layout.setOnKeyListener(new View.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                PatchProxyResult keyResult = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this,
                        changeQuickRedirect, false, 2860, new Class[]{View.class, int.class, KeyEvent.class},
                        boolean.class);
                if (keyResult.isSupported) {
                    return (Boolean) keyResult.result;
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_MENU:
                        case KeyEvent.KEYCODE_BACK:
                            mPopWinAcount.dismiss();
                            break;
                        default:
                            break;
                    }
                }
                // Every key event is consumed. Back and Menu dismiss only on ACTION_DOWN; other
                // keys are swallowed without effect.
                return true;
            }
        });
        int size = histories != null ? histories.size() : 0;

        mAcountHistoryList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            LoginHistory history = histories != null ? histories.get(i) : null;
            if (history != null) {
                mAcountHistoryList.add(history.getUsername());
            }
        }

        ListView mListView = (ListView) layout.findViewById(R.id.lv_loginhistory);
        mAcountAdapter = new ArrayAdapter<>(this, R.layout.login_view_accountchoose_item_b,
                android.R.id.text1, mAcountHistoryList);
        mListView.setAdapter(mAcountAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this,
                        changeQuickRedirect, false, 2861,
                        new Class[]{AdapterView.class, View.class, int.class, long.class}, void.class).isSupported) {
                    // The position indexes mAcountHistoryList, the same list the adapter shows.
                    // Picking an account clears the old password, moves focus to the password
                    // field, and asks again whether a verify code is needed for the new account.
                    customAccountView.setAccount(mAcountHistoryList.get(position));
                    customAccountView.getEditText().clearFocus();
                    mPassView.setPassword("");
                    mPassView.requestPasswordFocus();
                    mPopWinAcount.dismiss();
                    requestVerifyCode();
                }
            }
        });

        TextView mClearHistory = (TextView) layout.findViewById(R.id.history_clear);
        mClearHistory.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2865, new Class[]{View.class},
                        void.class).isSupported) {
                    // Removes the stored rows and the in-memory list loaded by initLastAccount,
                    // then empties both input fields so no old account or password remains.
                    new LoginHistoryDao(sqlHelp).deleteAll();
                    mHistories.clear();
                    mPopWinAcount.dismiss();
                    customAccountView.setHistoryVisibility(View.GONE);
                    customAccountView.setAccount("");
                    mPassView.setPassword("");

                    // The click statistics are sent only after the history has been cleared.
                    StatisticsTools.setClickEvent("8980114");
                    StatisticsTools.setSPMClick("MeOZ", "1", "13", null, null);
                }
            }
        });

        return layout;
    }

    private View createPhonePopupView(List<LoginPhoneHistory> histories) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{histories}, this, changeQuickRedirect, false, 2787,
                new Class[]{List.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View layout = LayoutInflater.from(this).inflate(R.layout.login_view_accountchoose_b, null);
        layout.setFocusableInTouchMode(true);
        layout.setOnKeyListener(new View.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                PatchProxyResult keyResult = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this,
                        changeQuickRedirect, false, 2866, new Class[]{View.class, int.class, KeyEvent.class},
                        boolean.class);
                if (keyResult.isSupported) {
                    return (Boolean) keyResult.result;
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_MENU:
                        case KeyEvent.KEYCODE_BACK:
                            mPopWinPhone.dismiss();
                            break;
                        default:
                            break;
                    }
                }
                return true;
            }
        });
        int size = histories != null ? histories.size() : 0;
        mPhoneHistoryList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            LoginPhoneHistory LoginPhoneHistory = histories != null ? histories.get(i) : null;
            if (null != LoginPhoneHistory) {
                mPhoneHistoryList.add(LoginPhoneHistory.getUsername());
            }
        }

        ListView mListView = (ListView) layout.findViewById(R.id.lv_loginhistory);
        mPhoneAcountAdapter = new ArrayAdapter<>(this, R.layout.login_view_accountchoose_item_b,
                android.R.id.text1, mPhoneHistoryList);
        mListView.setAdapter(mPhoneAcountAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this,
                        changeQuickRedirect, false, 2867,
                        new Class[]{AdapterView.class, View.class, int.class, long.class}, void.class).isSupported) {
                    // Picking another number clears the entered code and resets the countdown, so
                    // the previous number's code and timer do not carry over. A new code check is
                    // then requested.
                    mMobileAcountView.setAccount(mPhoneHistoryList.get(position));
                    mMobileAcountView.getEditText().clearFocus();
                    mOffenAccountVertifyView.clearCode();
                    mOffenAccountVertifyView.resetCountDown();
                    mPopWinPhone.dismiss();
                    requestVerifyCode();
                }
            }
        });

        TextView mClearHistory = (TextView) layout.findViewById(R.id.history_clear);
        mClearHistory.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2868, new Class[]{View.class},
                        void.class).isSupported) {
                    // Phone counterpart of the account clear. It empties the number and the code
                    // field but leaves the countdown as it is.
                    new LoginPhoneHistoryDao(sqlHelp).deleteAll();
                    mPhoneHistories.clear();
                    mPopWinPhone.dismiss();
                    mMobileAcountView.setHistoryVisibility(View.GONE);
                    mMobileAcountView.setAccount("");
                    mOffenAccountVertifyView.clearCode();

                    StatisticsTools.setClickEvent("1140112");
                }
            }
        });

        return layout;
    }
}

/*
 * Runs the two-stage entry of a new payment password. Each stage has its own
 * SecurityPasswordEditText and safe-keyboard controller, and only one is visible at a time.
 * Completing the first entry either rejects it as too simple or stores it and switches to the
 * confirm stage through updateFragmentTitle(true). Completing the confirm entry calls checkPwd,
 * which on a match puts the password into the arguments and hands them to PasswordActionManager.
 * mCounter counts mismatches, and the third in a row sends the user back to the first stage;
 * confimState records the current stage and decides what back does and which keyboard onResume
 * shows.
 */
package com.mivaro.mobile.paysdk.pay.password;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.config.KeyBoardConfig;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticUtil;
import com.mivaro.mobile.paysdk.kernel.view.SecurityPasswordEditText;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.NewPaySafeKeyboardPopWindowController;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.PayNewSafeKeyboard;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.NumberSoftShowTimer;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.password.manager.PasswordActionManager;

/**
 * @ClassName:MobilePayPwdSetFragment.java
 * @Description:输入密码
 */
public class MobilePayPwdSetFragment extends BaseFragment {

    public static final String TAG = MobilePayPwdSetFragment.class.getSimpleName();
    /**
     * Mismatches since the last reset. It goes 0, 1, 2, and a mismatch seen at 2 resets it to 0
     * and returns to the first stage; a match or going back also resets it.
     */
    private int mCounter = 0;
    private View rootView;
    private TextView textViewPwdTip;
    /**
     * First-stage entry, kept only when the controller did not flag it as a simple format. It is
     * compared directly only in old-keyboard mode.
     */
    private String initPwd;
    private String confirmPwd;
    /**
     * True while the confirm stage is showing; it is set only by updateFragmentTitle.
     */
    private boolean confimState;

    /**
     * 密码输入框软键盘
     */
    private SecurityPasswordEditText pwdEditText;
    private SecurityPasswordEditText pwdEditTextTwo;
    private NumberSoftShowTimer softShowTimer;
    /**
     * 安全键盘控制类
     */
    protected NewPaySafeKeyboardPopWindowController newPaySafeKeyboardPopWindow;
    protected NewPaySafeKeyboardPopWindowController newPaySafeKeyboardPopWindowTwo;
    /**
     * These flags make onResume pop each stage's keyboard only on its first resume in that stage.
     * Nothing here sets them back to true.
     */
    protected boolean isInitShowKeyBoard = true;
    protected boolean isInitShowKeyBoardTwo = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controllers are built in onCreate, before onCreateView binds them, so initview and
        // every later callback can use them.
        newPaySafeKeyboardPopWindow = new NewPaySafeKeyboardPopWindowController(getActivity());
        newPaySafeKeyboardPopWindowTwo = new NewPaySafeKeyboardPopWindowController(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Page statistics are paired: the first-stage page is opened here and closed when the
        // confirm stage appears, which then opens the second-stage page.
        staticPageInfo(true , R.string.sdk_static_pay_fir_pwdguide);
        rootView = inflater.inflate(R.layout.paysdk_mobile_pwd_input, null);
        ((MobilePayPwdActivity) getActivity()).setHeadTitle(ResUtil.getString(R.string.paysdk_mobile_pwd_title_setting));
        ((MobilePayPwdActivity) getActivity()).hideHeadRightBtn();
        interceptViewClickListener(rootView);
        initview();
        return rootView;
    }

    private void initview() {
        textViewPwdTip = (TextView) rootView.findViewById(R.id.paysdk_pwd_set_tv);
        pwdEditText = (SecurityPasswordEditText) rootView
                .findViewById(R.id.skd_pwd_set_edit);
        pwdEditText.setSecurityEditCompleListener(new SecurityPasswordEditText.SecurityEditCompleListener() {
            @Override
            public void onNumCompleted(String editContent) {
                // A rejected entry is cleared and the stage stays the same, so initPwd keeps any
                // earlier value until an acceptable entry arrives.
                if (newPaySafeKeyboardPopWindow.isFormatSimplePwd(editContent)) {
                    pwdEditText.clearSecurityEdit();
                    ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_set_simplepwd_reg_edit_tip));
                } else {
                    initPwd = editContent;
                    updateFragmentTitle(true);
                }
            }
        });
        // Each controller is bound to its own edit text, and its delete taps are routed back to
        // that same edit text through the listener below.
        newPaySafeKeyboardPopWindow.setBindedEditText(pwdEditText
                .getSecurityEdit());
        newPaySafeKeyboardPopWindow
                .initNewSafeKeyboardType(3);
        //设置长按事件
        newPaySafeKeyboardPopWindow.setNeedSupportLongPress(true);
        newPaySafeKeyboardPopWindow
                .setOnDeleteClickedListener(new PayNewSafeKeyboard.OnDeleteClickedListener() {
                    @Override
                    public void OnDeleteClicked() {
                        pwdEditText.delTextValue();
                    }
                });

        pwdEditTextTwo = (SecurityPasswordEditText) rootView
                .findViewById(R.id.skd_pwd_set_edit_two);
        pwdEditTextTwo.setSecurityEditCompleListener(new SecurityPasswordEditText.SecurityEditCompleListener() {
            @Override
            public void onNumCompleted(String editContent) {
                confirmPwd = editContent;
                // This is evaluated before checkPwd because checkPwd resets mCounter to 0 on the
                // third mismatch, after which that case can no longer be told apart. For example,
                // mCounter at 2 with a mismatch gives true here; checkPwd then returns to the
                // first stage and pops its keyboard, and the lines below hide it again.
                boolean thirdMismatch = mCounter == 2 && !checkInputPassword();
                checkPwd();
                if (thirdMismatch) {
                    hidePasswordKeyBoard();
                    FunctionUtils.hideSoftInputFromWindow(getActivity());
                }
            }
        });
        newPaySafeKeyboardPopWindowTwo.setBindedEditText(pwdEditTextTwo
                .getSecurityEdit());
        newPaySafeKeyboardPopWindowTwo
                .initNewSafeKeyboardType(3);
        //设置长按事件
        newPaySafeKeyboardPopWindowTwo.setNeedSupportLongPress(true);
        newPaySafeKeyboardPopWindowTwo
                .setOnDeleteClickedListener(new PayNewSafeKeyboard
                        .OnDeleteClickedListener() {
                    @Override
                    public void OnDeleteClicked() {
                        pwdEditTextTwo.delTextValue();
                    }
                });

        // Starts in the first stage, which also clears both edit texts and pops the first
        // keyboard.
        updateFragmentTitle(false);
    }

    /**
     * @Description:在输入密码与确认密码页面之间切换
     */
    public void updateFragmentTitle(boolean titleTwo) {
        // Switching stages dismisses the other keyboard before showing this one, so only one pop
        // window is open at a time.
        if (titleTwo) {
            pwdEditText.setVisibility(View.GONE);
            pwdEditTextTwo.setVisibility(View.VISIBLE);
            newPaySafeKeyboardPopWindow.dismiss();
            newPaySafeKeyboardPopWindowTwo.showPop();
            textViewPwdTip.setText(ResUtil.getString(R.string.paysdk_mobile_pwd_confirm_inittext));
            staticPageInfo(false , R.string.sdk_static_pay_fir_pwdguide);
            staticPageInfo(true , R.string.sdk_static_pay_sec_pwdguide);
        } else {
            pwdEditText.setVisibility(View.VISIBLE);
            pwdEditTextTwo.setVisibility(View.GONE);
            newPaySafeKeyboardPopWindowTwo.dismiss();
            newPaySafeKeyboardPopWindow.showPop();
            // Returning to the first stage clears both entries, so both passwords must be typed
            // again. initPwd keeps its old value until the first entry is completed again.
            pwdEditText.clearSecurityEdit();
            pwdEditTextTwo.clearSecurityEdit();
            textViewPwdTip.setText(ResUtil.getString(R.string.paysdk_mobile_pwd_inittext));
        }
        confimState = titleTwo;
    }

    /**
     * True opens a page record named by the string resource; false closes it with TAG attached.
     */
    private void staticPageInfo(boolean isOnResume , int pageNameId){
        if (isOnResume){
            StatisticUtil.onResume(this, ResUtil.getString(pageNameId));
        }else {
            StatisticUtil.onPause(this, ResUtil.getString(pageNameId), TAG);
        }
    }

    /**
     * @Description:检查两次输入的密码是否一致
     */
    public boolean checkInputPassword() {
        // In old-keyboard mode the plain strings are compared. Otherwise the first controller
        // compares the two edit texts itself, and confirmPwd does not decide the result.
        if (KeyBoardConfig.getInstance().isSafeKeyboardOle()) {
            return confirmPwd.equals(initPwd);
        } else {
            return newPaySafeKeyboardPopWindow.checkPwd(pwdEditText, pwdEditTextTwo);
        }
    }

    private void checkPwd() {
        if (checkInputPassword()) {
            //请求设置密码接口
            mCounter = 0;
            // This relies on the fragment having arguments, since putString is called on them
            // directly. The value goes in under paymentSimplepwd.
            Bundle args = getArguments();
            PasswordActionManager passwordActionManager = new PasswordActionManager();
            // Old-keyboard mode sends the MD5 string from FunctionUtils; otherwise confirmPwd is
            // sent exactly as the edit text reported it.
            if (KeyBoardConfig.getInstance().isSafeKeyboardOle()) {
                args.putString("paymentSimplepwd", FunctionUtils.getCommonMD5Str(confirmPwd));
            } else {
                args.putString("paymentSimplepwd", confirmPwd);
            }
            passwordActionManager.toPasswordRequest(args, this);
            // Both entries are cleared right after the request is handed over.
            pwdEditText.clearSecurityEdit();
            pwdEditTextTwo.clearSecurityEdit();
        } else {
            //三次重新输入密码回退到第一输入页面
            if (mCounter == 2) {
                mCounter = 0;
                updateFragmentTitle(false);
                staticPageInfo(false , R.string.sdk_static_pay_sec_pwdguide);
                staticPageInfo(true , R.string.sdk_static_pay_fir_pwdguide);
            } else {
                mCounter++;
            }
            ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_mobile_pwd_dismatch));
            // Only the confirm entry is cleared on a mismatch, so the stored first entry stays for
            // the next try.
            pwdEditTextTwo.clearSecurityEdit();
        }
    }

    /**
     * Called by MobilePayPwdActivity.onKeyDown. Back always hides both keyboards, but it is
     * consumed only on the confirm stage, which it leaves for the first stage. Returning false
     * lets the activity handle back as usual.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hidePasswordKeyBoard();
            if (confimState) {
                mCounter = 0;
                updateFragmentTitle(false);
                staticPageInfo(false , R.string.sdk_static_pay_sec_pwdguide);
                staticPageInfo(true , R.string.sdk_static_pay_fir_pwdguide);
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Cancels the timer only if one was set, then drops the reference.
        if (softShowTimer != null) {
            softShowTimer.cancel();
            softShowTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Both pop-window keyboards are dismissed on pause, so neither stays open while the
        // fragment is paused.
        hidePasswordKeyBoard();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each stage's keyboard pops on the first resume while that stage shows. After that, its
        // flag keeps later resumes from reopening it.
        if (newPaySafeKeyboardPopWindow != null
                && isInitShowKeyBoard == true && confimState == false) {
            isInitShowKeyBoard = false;
            newPaySafeKeyboardPopWindow.showPop();
        }
        if (newPaySafeKeyboardPopWindowTwo != null
                && isInitShowKeyBoardTwo == true && confimState == true) {
            isInitShowKeyBoardTwo = false;
            newPaySafeKeyboardPopWindowTwo.showPop();
        }

    }

    private void hidePasswordKeyBoard() {
        if (newPaySafeKeyboardPopWindow != null) {
            newPaySafeKeyboardPopWindow.dismiss();
        }
        if (newPaySafeKeyboardPopWindowTwo != null) {
            newPaySafeKeyboardPopWindowTwo.dismiss();
        }
    }

    /**
     * Same reset as the back-key branch of onKeyDown, but it does not hide the keyboards. It
     * returns true only when it has moved from the confirm stage to the first.
     */
    public boolean onBackPressed() {
        if (confimState) {
            mCounter = 0;
            updateFragmentTitle(false);
            staticPageInfo(false , R.string.sdk_static_pay_sec_pwdguide);
            staticPageInfo(true , R.string.sdk_static_pay_fir_pwdguide);
            return true;
        } else {
            return false;
        }
    }

}

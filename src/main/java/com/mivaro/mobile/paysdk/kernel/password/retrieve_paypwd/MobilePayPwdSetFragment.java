/*
 * Runs a two-phase entry of a new six-digit payment password. The first entry is checked with
 * EpaInputRuleUtil.isFormatSimplePwd and stored in initPwd, and a second entry must then match it.
 * The phase is kept in confimState and the mismatch count in mCounter, while updateFragmentTitle
 * switches between phases and clears the input. On a match, checkPwd hashes the password and calls
 * RetrievePayPwdNetDataHelper, and the observer that initObserver registered for the same findType
 * argument handles the reply and finishes the activity. Digits come from PayNewSafeKeyboard
 * through the bound SecurityPasswordEditText, and StatisticUtil page events record which phase is
 * shown.
 */
package com.mivaro.mobile.paysdk.kernel.password.retrieve_paypwd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.base.BaseActivity;
import com.mivaro.mobile.paysdk.kernel.base.BaseFragment;
import com.mivaro.mobile.paysdk.kernel.password.manager.RetrievePayPwdNetDataHelper;
import com.mivaro.mobile.paysdk.kernel.password.model.FindPayPwdMethodBean;
import com.mivaro.mobile.paysdk.kernel.password.model.SpecialSecurityInfoBean;
import com.mivaro.mobile.paysdk.kernel.utils.EpaInputRuleUtil;
import com.mivaro.mobile.paysdk.kernel.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.kernel.utils.GlobalUtil;
import com.mivaro.mobile.paysdk.kernel.utils.NumberSoftShowTimer;
import com.mivaro.mobile.paysdk.kernel.utils.ResUtil;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.kernel.view.ProgressView;
import com.mivaro.mobile.paysdk.kernel.view.SdkSecurityEditText;
import com.mivaro.mobile.paysdk.kernel.view.SecurityPasswordEditText;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.PayNewSafeKeyboard;

/**
 * 设置六位数支付密码
 */
public class MobilePayPwdSetFragment extends BaseFragment implements SecurityPasswordEditText.SecurityEditCompleListener{

    public static final String TAG = MobilePayPwdSetFragment.class.getSimpleName();

    private View rootView;

    private TextView textViewPwdTip;

    private TextView textToCommPwd;

    private String initPwd;

    private String confirmPwd;

    /**
     * Second argument of resetPayPwd in the mobile-password flow.
     */
    private static final String FIND_MOBILE_PWD = "1";

    private SecurityPasswordEditText pwdEditText;

    private RetrievePayPwdNetDataHelper mDataHelper = null;

    /**
     * Only one of these two observers is registered with mDataHelper, chosen by findType in
     * initObserver.
     */
    private RetrievePayPwdObserver mretrievePayPwdObserver = null;

    private SpecialRetrievePayPwdObserver specialRetrievePayPwdObserver = null;

    /**
     * Number of failed confirmation attempts, kept between 0 and 2; checkPwd resets it when a
     * third mismatch sends the user back to the first phase, and it is also reset on a match and
     * on back.
     */
    private int mCounter = 0;

    private PayNewSafeKeyboard mSafeKeyboard ;

    /**
     * 对于密码确定阶段的判断
     */
    private boolean confimState;
    /**
     * 是否复杂密码
     */
    private boolean isComplex;

    private NumberSoftShowTimer softShowTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pay_kernel_mobile_pwd_input, null);
        setHeadTitle("设置六位数支付密码");
        interceptViewClickListener(rootView);
        initview();
        initObserver();
        return rootView;
    }

    private void initview() {
        textViewPwdTip = (TextView) rootView.findViewById(R.id.paysdk_pwd_set_tv);
        textToCommPwd = (TextView) rootView.findViewById(R.id.btn_toCommPwd);

        // isComplex only selects which statistics string ids getStaticResId returns.
        if ("PayPwd".equals(getArguments().getString("findType"))){
            isComplex = true;
        }

        // The link to RetrievePwdSetFragment passes on the same arguments, so the replacement
        // fragment sees the same findType.
        if (GlobalUtil.isShowResetPayPwd() && "PayPwd".equals(getArguments().getString("findType"))){
            textToCommPwd.setVisibility(View.VISIBLE);
            textToCommPwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RetrievePwdSetFragment fragment = new RetrievePwdSetFragment();
                    fragment.setArguments(getArguments());
                    ((BaseActivity) getActivity()).replaceFragment(fragment, false);
                }
            });
        }else {
            textToCommPwd.setVisibility(View.GONE);
        }

        pwdEditText = (SecurityPasswordEditText) rootView.findViewById(R.id.skd_pwd_set_edit);
        pwdEditText.setSecurityEditCompleListener(this);

        mSafeKeyboard = (PayNewSafeKeyboard) rootView.findViewById(R.id.paysdk_keyboard_setpassword);
        mSafeKeyboard.initType(3);

        mSafeKeyboard.setOnConfirmClickedListener(new PayNewSafeKeyboard.OnConfirmClickedListener() {
            @Override
            public void OnConfirmClicked() {
                hidePasswordKeyBoard();
            }
        });
        mSafeKeyboard.setOnDeleteClickedListener(new PayNewSafeKeyboard.OnDeleteClickedListener() {
            @Override
            public void OnDeleteClicked() {
                // The custom keyboard is not a system input method, so its delete key is routed to
                // the password field by hand.
                pwdEditText.delTextValue();
            }
        });

        SdkSecurityEditText mSdkSecurityEditText = (SdkSecurityEditText) pwdEditText.getSecurityEdit();
        // Binding makes the edit take its digits from mSafeKeyboard; the keyboard is then shown
        // later, in onResume.
        mSdkSecurityEditText.setBindNewSafeKeyboard(mSafeKeyboard);
        mSdkSecurityEditText.KeyBoardCancle(); // 初始化不弹出键盘

        // Starts in the first phase, which sets the first-entry tip and clears any input.
        updateFragmentTitle(false);

        // Records entry to the first-entry page; updateFragmentTitle and checkPwd later pair each
        // page's pause with the next page's resume.
        staticPageInfo(true,true);
    }

    private void initObserver() {
        mDataHelper = new RetrievePayPwdNetDataHelper();
        mretrievePayPwdObserver = new RetrievePayPwdObserver();
        specialRetrievePayPwdObserver = new SpecialRetrievePayPwdObserver();
        // The listener set here has to match the reset call that checkPwd makes for the same
        // findType; otherwise the reply would not reach an observer.
        if ("PayPwd".equals(getArguments().getString("findType"))) {
            mDataHelper.setSpecialRetrievePayPwdListener(specialRetrievePayPwdObserver);
        } else {
            mDataHelper.setRetrievePayPwdListener(mretrievePayPwdObserver);
        }
    }

    /**
     * 更新Fragment标题
     *
     * @param confirmState
     */
    public void updateFragmentTitle(boolean confirmState) {
        // Entering the confirm phase hides the link to RetrievePwdSetFragment and moves statistics
        // from the first page to the second by pausing one and resuming the other. Leaving it
        // shows the link again under the same condition as initview.
        if (confirmState) {
            textViewPwdTip.setText(ResUtil.getString(R.string.paysdk_mobile_pwd_confirm_inittext));
            if(textToCommPwd.getVisibility()==View.VISIBLE){
                textToCommPwd.setVisibility(View.GONE);
            }
            // 统计数据
            staticPageInfo(false,true);
            staticPageInfo(true,false);
        } else {
            textViewPwdTip.setText(ResUtil.getString(R.string.paysdk_mobile_pwd_inittext));

            if (GlobalUtil.isShowResetPayPwd() && "PayPwd".equals(getArguments().getString("findType"))){
                textToCommPwd.setVisibility(View.VISIBLE);
            }
        }
        // onNumCompleted reads this flag on the next completed entry to decide whether to store or
        // compare.
        confimState = confirmState;
        // 清空已输入的数据
        pwdEditText.clearSecurityEdit();
    }

    @Override
    public void onNumCompleted(String password) {
        // 密码确认阶段, 比较密码是否一致
        if (confimState) {
            confirmPwd = password;
            // Computed before checkPwd because checkPwd resets mCounter to 0 on the third
            // mismatch. For example, with mCounter at 2 and a different password, checkPwd sets
            // mCounter to 0, so a check made afterwards would never hide the keyboard.
            boolean thirdMismatch = mCounter == 2 && !confirmPwd.equals(initPwd);
            checkPwd();
            if (thirdMismatch) {
                hidePasswordKeyBoard();
                // 3次输入错误后, 软键盘自动隐藏
                FunctionUtils.hideSoftInputFromWindow(getActivity());
            }
        } else {
            // 密码初始化, 不能输入的简单密码
            if (EpaInputRuleUtil.isFormatSimplePwd(password)) {
                // A rejected simple pattern leaves the fragment in the first phase, so the user
                // types a new first entry.
                pwdEditText.clearSecurityEdit();
                ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_set_simplepwd_reg_edit_tip));
                return;
            }

            initPwd = password;
            updateFragmentTitle(true);
        }
    }

    /**
     * 统计数据
     */
    private void staticPageInfo(boolean isResume,boolean isFirstPage) {
        // isResume chooses between a StatisticUtil resume or pause event, and the page name comes
        // from the string id chosen by getStaticResId.
        if (isResume) {
            StatisticUtil.onResume(getActivity(), ResUtil.getString(getStaticResId(isFirstPage)));
        } else {
            StatisticUtil.onPause(getActivity(), ResUtil.getString(getStaticResId(isFirstPage)), TAG);
        }
    }
    private int getStaticResId(boolean isFirstPage) {
        int strId;
        // The four combinations map to four ids; for example, isComplex true and isFirstPage false
        // gives sdk_static_pay_sec_complexpwd.
        if (isComplex && isFirstPage) {
            strId = R.string.sdk_static_pay_fir_complexpwd;
        } else if (isComplex && !isFirstPage) {
            strId = R.string.sdk_static_pay_sec_complexpwd;
        } else if (!isComplex && isFirstPage) {
            strId = R.string.sdk_static_pay_fir_simplepwd;
        } else {
            strId = R.string.sdk_static_pay_sec_simplepwd;
        }
        return strId;
    }

    /**
     * 比较两次输入的密码
     */
    private void checkPwd() {
        // On a match, the request depends on findType: "MobilePayPwd" calls resetPayPwd and
        // "PayPwd" calls resetPayPwdFromComm. Any other value sends no request, and only the input
        // is cleared.
        if (confirmPwd.equals(initPwd)) {
            // 第一步的密码核对结束之后, 初始化计数
            mCounter = 0;
            Bundle bundle = getArguments();
            if ("MobilePayPwd".equals(bundle.getString("findType"))) {
                // 手机动态密码
                ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
                // The progress view shown here is dismissed in the matching observer's onUpdate.
                mDataHelper.resetPayPwd(FunctionUtils.getMD5Str(confirmPwd), FIND_MOBILE_PWD);
            } else if ("PayPwd".equals(bundle.getString("findType"))) {
                // 复杂密码设置
                ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
                mDataHelper.resetPayPwdFromComm(FunctionUtils.getMD5Str(confirmPwd));
            }
        } else {
            // Each mismatch shows the toast. mCounter goes from 0 to 1 and then to 2, and on the
            // third mismatch, at 2, it resets to 0 and returns to the first phase, so the user
            // gets three confirmation attempts per first entry.
            if (mCounter == 2) {
                mCounter = 0;
                updateFragmentTitle(false);
                // 统计数据
                staticPageInfo(false,false);
                staticPageInfo(true,true);
            } else {
                ++mCounter;
            }
            ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_mobile_pwd_dismatch));
        }
        // 清除已输入的数据
        pwdEditText.clearSecurityEdit();
    }

    /**
     * The keyboard is hidden for any back key. Only in the confirm phase is the event consumed
     * (true) and the user sent back to the first entry; in the first phase false lets the caller
     * handle back.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 是否已经键入第一次密码
            hidePasswordKeyBoard();
            if (confimState) {
                mCounter = 0;
                updateFragmentTitle(false);
                // 统计数据
                staticPageInfo(false,false);
                staticPageInfo(true,true);
                return true;
            }
        }
        return false;

    }

    @Override
    public void onDestroy() {
        if (softShowTimer != null) {
            softShowTimer.cancel();
            softShowTimer = null;
        }
        // onResume checks mSafeKeyboard for null before showing it.
        mSafeKeyboard = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        hidePasswordKeyBoard();
        super.onPause();
    }

    /**
     * fragment可见时显示键盘
     */
    @Override
    public void onResume() {
        if (mSafeKeyboard != null) {
            mSafeKeyboard.showKeyboard();
        }
        super.onResume();
    }
    /**
     * Hides the keyboard only when it is visible.
     */
    private void hidePasswordKeyBoard() {
        if (mSafeKeyboard.getVisibility() == View.VISIBLE) {
            mSafeKeyboard.hideKeyboard();
        }
    }

    /**
     * Same back handling as onKeyDown, but without hiding the keyboard.
     */
    public boolean onBackPressed() {
        // 是否已经键入第一次密码
        if (confimState) {
            mCounter = 0;
            updateFragmentTitle(false);
            // 统计数据
            staticPageInfo(false,false);
            staticPageInfo(true,true);
            return true;
        }
        return false;
    }

    /**
     * 手机重置密码
     */
    class RetrievePayPwdObserver implements NetDataListener<FindPayPwdMethodBean> {

        @Override
        public void onUpdate(FindPayPwdMethodBean resultBean) {
            ProgressView.getInstance().dismissProgress();
            // The progress view is dismissed before the guard, so it goes away even when the reply
            // is dropped. A null result, or a fragment that is detached or whose activity is
            // finishing, causes the reply to be ignored.
            if (resultBean == null || getActivity() == null || isDetached() || getActivity().isFinishing()) {
                return;
            }
            // Only "0000" counts as success, which returns RESULT_OK and finishes the activity;
            // any other code shows the server message and keeps the user on this page.
            if("0000".equals(resultBean.getResponseCode())){
                ToastUtil.showMessage(R.string.paysdk_pay_pwd_new);
                Intent intent = new Intent();
                getActivity().setResult(Activity.RESULT_OK,intent);
                getActivity().finish();
            }else{
                ToastUtil.showMessage(resultBean.getResponseMsg());
            }

        }
    }

    /**
     * 复杂密码重置
     */
    class SpecialRetrievePayPwdObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean resultBean) {
            ProgressView.getInstance().dismissProgress();
            if (resultBean == null || getActivity() == null || isDetached() || getActivity().isFinishing()) {
                return;
            }
            if("0000".equals(resultBean.getResponseCode())){
                ToastUtil.showMessage(R.string.paysdk_pay_pwd_new);
                Intent intent = new Intent();
                // The response data is cast to SpecialSecurityInfoBean, and it is added as the
                // "specialSecurityInfoBean" extra only when non-null. This works because that
                // class is Parcelable.
                SpecialSecurityInfoBean specialSecurityInfoBean = (SpecialSecurityInfoBean) resultBean.getResponseData();
                if(specialSecurityInfoBean!=null){
                    intent.putExtra("specialSecurityInfoBean",specialSecurityInfoBean);
                }
                getActivity().setResult(Activity.RESULT_OK,intent);
                getActivity().finish();
            }else{
                ToastUtil.showMessage(resultBean.getResponseMsg());
            }
        }
    }

}

/*
 * Hosts the cashier's main payment sheet and picks which fragment to show from a cashier response
 * bean that comes from the launching Intent or from saved state. On a fresh start it appends a
 * locally built add-card entry to the channel list and sorts the list. It then opens the channel
 * list, opens the pay fragment for a chosen channel, or hands off to QPayFirstActivity when the
 * first account is not activated. FRAGMENTTAG holds the tag of the last fragment shown, so
 * onSaveInstanceState can store it and onCreate, onResume and onActivityResult can look that
 * fragment up again. findPwdSuccess sets a flag that the next onResume consumes to pop the back
 * stack and advance the pay fragment.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.password.model.SecurityInfoBean;
import com.mivaro.mobile.paysdk.kernel.password.model.SpecialSecurityInfoBean;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.PayBaseSheetActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayChannelInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayChannelFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayFragment;
import com.mivaro.mobile.paysdk.pay.common.NewStrs;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.fragmentBackManager.BackHandlerHelper;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPayFirstActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * desc   : 收银台 主页面
 */
public class NewPayEntryActivity extends PayBaseSheetActivity {

    /**
     * Robust patch hook: each method first asks PatchProxy whether a patch replaces it, and when
     * isSupported() is true the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cashier response shared with every fragment and activity started here, always passed under
     * the key "cashierBean", and saved and restored under that key.
     */
    private CashierResponseInfoBean cashierPrepaResponseInfoBean;

    /**
     * 支付方式列表
     */
    private ArrayList<PayChannelInfoBean> payChannelist;
    /**
     * 恢复标记
     */
    private String FRAGMENTTAG = "";

    /**
     * Set by findPwdSuccess; onResume acts on it once and clears it.
     */
    private boolean needUpdateUi;

    /**
     * When true, selectPayChannel opens the channel list with the found position preselected
     * instead of the pay fragment; replaceChannelFragment(int) resets it to false after passing it
     * on.
     */
    private boolean isQuickToAddCard = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20351, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Restore path: the bean, the add-card flag and the tag come from the saved bundle, and
        // payChannelist is not rebuilt here.
        if (savedInstanceState != null) {
            cashierPrepaResponseInfoBean = savedInstanceState.getParcelable("cashierBean");
            isQuickToAddCard = savedInstanceState.getBoolean("isQuickToAddCard", false);
            FRAGMENTTAG = savedInstanceState.getString("restoreTag");
            // "payFrist" is written by onSaveInstanceState when the first account is not
            // activated, so restoring relaunches the first-charge activity instead of a fragment.
            if ("payFrist".equals(FRAGMENTTAG)) {
                toFirstCharge();
            } else {
                // A fragment is rebuilt only if the manager still holds one under the saved tag;
                // its type decides between the channel list with the default module and the pay
                // fragment at index 0.
                if (getSupportFragmentManager().findFragmentByTag(FRAGMENTTAG) != null) {
                    if (getSupportFragmentManager().findFragmentByTag(FRAGMENTTAG) instanceof NewPayChannelFragment) {
                        replaceChannelFragment();
                    } else if (getSupportFragmentManager().findFragmentByTag(FRAGMENTTAG) instanceof NewPayFragment) {
                        replaceFragment(0);
                    }
                }
            }
        } else {
            if (getIntent() != null) {
                //获取activity传递过来的参数
                if (getIntent().getExtras() != null) {
                    Bundle mBundle = getIntent().getExtras();
                    cashierPrepaResponseInfoBean = mBundle.getParcelable("cashierBean");
                    isQuickToAddCard = mBundle.getBoolean("isQuickToAddCard", false);
                    if (cashierPrepaResponseInfoBean != null) {
                        payChannelist = cashierPrepaResponseInfoBean.getPayModeStamp();
                        // 添加新卡  后台没有返回
                        PayChannelInfoBean addCardInfo = new PayChannelInfoBean();
                        addCardInfo.setIsUsable(true);
                        addCardInfo.setName("+添加新卡");
                        if (!TextUtils.isEmpty(cashierPrepaResponseInfoBean.getNotice())) {
                            addCardInfo.setBankNotice(cashierPrepaResponseInfoBean.getNotice());
                        }
                        addCardInfo.setPayTypeCode("2007");
                        payChannelist.add(addCardInfo);
                        // Sorting uses PayChannelInfoBean's own ordering, so list indexes passed
                        // as "checkedModel" later refer to this sorted order.
                        Collections.sort(payChannelist);
                        selectPayChannel();
                    } else {
                        // A missing bean, missing extras or missing intent each end the SDK with
                        // ERROR.
                        SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
                    }
                } else {
                    SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
                }

            } else {
                SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
            }
        }
    }

    /**
     * 默认选中一个支付方式
     */
    private void selectPayChannel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20352, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Selection order: the server asks for a channel choice, so show the list; otherwise an
        // unactivated first account goes to first charge; otherwise the first checked and usable
        // entry; then the first usable entry other than "2007"; then the channel list.
        if (cashierPrepaResponseInfoBean.isNeedChooseChannel()) {
            NewStrs.SDKDEFAULTMODULE = NewStrs.DEFAULT_MODULE;
            replaceChannelFragment();
        } else {
            // Only the first account's activation flag is read, the same check onSaveInstanceState
            // uses to choose the restore tag.
            if (!cashierPrepaResponseInfoBean.getEppAccountUserInfoList().get(0).isIsActivate()) {
                NewStrs.SDKDEFAULTMODULE = NewStrs.DEFAULT_MODULE;
                toFirstCharge();
                // This activity finishes after starting QPayFirstActivity, so the sheet does not
                // stay underneath it.
                finish();
                return;
            }
            // Example: for [A unusable, B checked and usable, add-card], index 1 is chosen; with
            // isQuickToAddCard it opens the channel list with position 1 preselected, otherwise
            // the pay fragment for B.
            for (int i = 0; i < payChannelist.size(); i++) {
                if (payChannelist.get(i).isIsChecked() && payChannelist.get(i).isIsUsable()) {
                    if (isQuickToAddCard) {
                        replaceChannelFragment(i);
                    } else {
                        replaceFragment(i);
                    }
                    return;
                }
            }

            // This fallback skips the "2007" add-card entry, so a real usable channel is preferred
            // over adding a card.
            for (int i = 0; i < payChannelist.size(); i++) {
                if (payChannelist.get(i).isIsUsable() && !payChannelist.get(i).getPayTypeCode().equals("2007")) {
                    if (isQuickToAddCard) {
                        replaceChannelFragment(i);
                    } else {
                        replaceFragment(i);
                    }
                    return;
                }
            }
            // Reached when no usable entry other than the add-card one exists; since that entry
            // was set usable on a fresh start, the channel list is shown with the default module.
            for (int i = 0; i < payChannelist.size(); i++) {
                if (payChannelist.get(i).isIsUsable()) {
                    NewStrs.SDKDEFAULTMODULE = NewStrs.DEFAULT_MODULE;
                    replaceChannelFragment();
                }
            }
        }
    }


    /**
     * 描述：第一次充值
     */
    private void toFirstCharge() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20353, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent it = new Intent(this, QPayFirstActivity.class);
        Bundle bundle = new Bundle();
        // The first-charge activity receives the same cashier bean under the same key.
        bundle.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
        it.putExtras(bundle);
        startActivity(it);
    }

    /**
     * 支付页面
     */
    private void replaceFragment(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 20354, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
        // i is the index of the chosen channel in the sorted payChannelist.
        bundle.putInt("checkedModel", i);
        bundle.putBoolean("isFirst", true);
        NewPayFragment mPayFragment = new NewPayFragment();
        mPayFragment.setArguments(bundle);
        // The tag is recorded so save, restore, onResume and onActivityResult can find this
        // fragment by its simple class name.
        FRAGMENTTAG = NewPayFragment.class.getSimpleName();
        LogUtils.d("NewPayEnteryActivity", "FRAGMENTTAG: " + FRAGMENTTAG);
        replaceFragmentWithAnim(mPayFragment, NewPayFragment.class.getSimpleName(), false, R.anim.paysdk_down_up);
    }

    /**
     * 支付方式列表
     */
    private void replaceChannelFragment(int pos) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 20355, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
        bundle.putInt("checkedModel", pos);
        // The flag is passed to the fragment and then cleared, so a later save or a later
        // selection sees false.
        bundle.putBoolean("isQuickToAddCard", isQuickToAddCard);
        NewPayChannelFragment payChannelFragment = new NewPayChannelFragment();
        payChannelFragment.setArguments(bundle);
        FRAGMENTTAG = NewPayChannelFragment.class.getSimpleName();
        replaceFragmentWithAnim(payChannelFragment, NewPayChannelFragment.class.getSimpleName(), false, R.anim.paysdk_down_up);
        isQuickToAddCard = false;
    }

    private void replaceChannelFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20356, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
        // No channel is preselected: checkedModel is NewStrs.DEFAULT_MODULE and no
        // isQuickToAddCard argument is sent.
        bundle.putInt("checkedModel", NewStrs.DEFAULT_MODULE);
        NewPayChannelFragment payChannelFragment = new NewPayChannelFragment();
        payChannelFragment.setArguments(bundle);
        FRAGMENTTAG = NewPayChannelFragment.class.getSimpleName();
        replaceFragmentWithAnim(payChannelFragment, NewPayChannelFragment.class.getSimpleName(), false, R.anim.paysdk_down_up);
    }


    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20357, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fragments get the first chance to consume back through BackHandlerHelper; only when none
        // does is the SDK ended with ABORT.
        if (!BackHandlerHelper.handleBackPress(this)) {
            SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 20358, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        LogUtils.d("NewPayEnteryActivity", "onSaveInstanceState");
        // The class loader is set so the parcelable bean can be read back from this bundle.
        outState.setClassLoader(getClass().getClassLoader());
        outState.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
        outState.putBoolean("isQuickToAddCard", isQuickToAddCard);
        // An unactivated first account stores "payFrist" instead of the fragment tag, which
        // onCreate turns back into the first-charge activity.
        if (!cashierPrepaResponseInfoBean.getEppAccountUserInfoList().get(0).isIsActivate()) {
            outState.putString("restoreTag", "payFrist");
        } else {
            outState.putString("restoreTag", FRAGMENTTAG);
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 20359, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        //弹出栈顶fragment
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        }
        Bundle bundle = new Bundle();
        // The fingerprint flag is cleared on the shared bean before it is handed on.
        cashierPrepaResponseInfoBean.setFingerprint(false);
        bundle.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
        bundle.putInt("checkedModel", intent.getExtras().getInt("checkedModel"));
        boolean isNopwd = intent.getExtras().getBoolean("isNoPwd", false);
        // Once SNPay's hasVerifyPwd is true it stays true here; otherwise the "isNoPwd" extra sets
        // both the global flag and the bundle value.
        if (SNPay.getInstance().hasVerifyPwd) {
            bundle.putBoolean("hasVerifyPwd", true);
        } else {
            SNPay.getInstance().hasVerifyPwd = isNopwd;
            bundle.putBoolean("hasVerifyPwd", isNopwd);
        }
        // Example: hasVerifyPwd false and isNoPwd true give a global true, hasVerifyPwd and
        // isFirstVerifyPwd true in the bundle, and a payModeStamp update from checkedModel and
        // payModeTips.
        if (bundle.getBoolean("hasVerifyPwd", false)) {
            bundle.putBoolean("isFirstVerifyPwd", true);
            if (isNopwd) {
                FunctionUtils.updatePayChannelList(intent.getExtras().getInt("checkedModel", 0), intent.getExtras().getString("payModeTips", ""), cashierPrepaResponseInfoBean.getPayModeStamp());
            }
        }
        NewPayChannelFragment payChannelFragment = new NewPayChannelFragment();
        payChannelFragment.setArguments(bundle);
        FRAGMENTTAG = NewPayChannelFragment.class.getSimpleName();
        replaceFragmentWithAnim(payChannelFragment, NewPayChannelFragment.class.getSimpleName(), false, R.anim.paysdk_down_up);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20360, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // The flag is consumed once: the top entry is popped, then the pay fragment, if
        // FRAGMENTTAG still names one, is told to show its next step.
        if (needUpdateUi) {
            needUpdateUi = false;
            getSupportFragmentManager().popBackStack();
            if (getSupportFragmentManager().findFragmentByTag(FRAGMENTTAG) instanceof NewPayFragment) {
                ((NewPayFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENTTAG)).showNextFragment(true);
            }
        }
    }

    public void findPwdSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Marks the phone password as open on the shared bean; the screen refresh waits for the
        // next onResume.
        needUpdateUi = true;
        cashierPrepaResponseInfoBean.getSecurity().setIsOpenPhonePwd(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 20362, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request 11 with RESULT_OK, non-null data, SNPay's isUnbindAccount set and a
        // "specialSecurityInfoBean" extra; any other result is left to super.
        if (requestCode == 11 && resultCode == RESULT_OK && data != null && SNPay.getInstance().isUnbindAccount && data.getParcelableExtra("specialSecurityInfoBean") != null) {
            SpecialSecurityInfoBean specialSecurityInfoBean = data.getParcelableExtra("specialSecurityInfoBean");
            // The returned security flags are copied into the bean, then the same pop-and-advance
            // as onResume follows.
            updateSecurityInfoBean(specialSecurityInfoBean.getSecurity());
            getSupportFragmentManager().popBackStack();
            if (getSupportFragmentManager().findFragmentByTag(FRAGMENTTAG) instanceof NewPayFragment) {
                NewPayFragment fragment = (NewPayFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENTTAG);
                fragment.showNextFragment(true);
            }
        }
    }

    /**
     * 更新Security bean
     */
    private void updateSecurityInfoBean(SecurityInfoBean security) {
        if (PatchProxy.proxy(new Object[]{security}, this, changeQuickRedirect, false, 20363, new Class[]{SecurityInfoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Updates the bean's existing SecurityInfoBean in place, field by field, rather than
        // replacing it; only these nine values change.
        cashierPrepaResponseInfoBean.getSecurity().setIsReqPaymentPwd(security.isIsReqPaymentPwd());
        cashierPrepaResponseInfoBean.getSecurity().setIsFaceFreePwd(security.isIsFaceFreePwd());
        cashierPrepaResponseInfoBean.getSecurity().setIsFirstSimplePwd(security.isIsFirstSimplePwd());
        cashierPrepaResponseInfoBean.getSecurity().setIsOpenJotPay(security.isIsOpenJotPay());
        cashierPrepaResponseInfoBean.getSecurity().setIsOpenPhonePwd(security.isIsOpenPhonePwd());
        cashierPrepaResponseInfoBean.getSecurity().setJotAmount(security.getJotAmount());
        cashierPrepaResponseInfoBean.getSecurity().setCerSeirlNumberList(security.getCerSeirlNumberList());
        cashierPrepaResponseInfoBean.getSecurity().setChannelCode(security.getChannelCode());
        cashierPrepaResponseInfoBean.getSecurity().setIsNeedCert(security.isNeedCert());
    }

}

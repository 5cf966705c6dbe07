/*
 * Entry activity for pay-password recovery. It reads the intent extras and starts either the
 * bank-card check (QuickCardFragment) or the SMS step directly (RetrievePwdSMSFragment, with
 * method "direct"), forwarding the order ids and find type. The back key is offered first to a
 * MobilePayPwdSetFragment if one is present, and flag_backpress records that the activity itself
 * handled a back press.
 */
package com.mivaro.mobile.paysdk.kernel.password.retrieve_paypwd;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.base.BaseActivity;

import java.io.Serializable;

public class RetrievePayPwdActivity extends BaseActivity{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only in onBackPressed, or by setFlag_backpress; callers read it through
     * isFlag_backpress.
     */
    private boolean flag_backpress=false;//返回键是否按下

    /**
     * 验证身份页面
     * 区分快捷卡号验证页面和短信验证页面
     */
    private boolean mFindMethodSwitch;

    /**
     * 是否发送短信验证
     */
    private boolean mIsSendSMS;

    private String mFindType;
    private String payOrderId;

    private String[] merchantOrderIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18472, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        dismissHeadLeftBtn();
        setHeadTitle("找回支付密码");
        Intent intent = getIntent();
        // Extras must be present; a null bundle would throw on the next line.
        Bundle bundle = intent.getExtras();
        // A missing "isQuickCard" reads as false, which selects the SMS path.
        mFindMethodSwitch = bundle.getBoolean("isQuickCard");
        mIsSendSMS = bundle.getBoolean("isSendSMS");
        mFindType = bundle.getString("findType");
        payOrderId = bundle.getString("payOrderId");
        merchantOrderIds = bundle.getStringArray("merchantOrderIds");
        if (mFindMethodSwitch) {
            Bundle data = new Bundle();
            // The card list is copied only when present; without it, QuickCardFragment shows an
            // empty bank list.
            if(intent.getExtras().get("cardList")!=null){
                data.putSerializable("cardList",(Serializable)intent.getExtras().get("cardList"));
            }
            data.putString("findType", mFindType);
            data.putString("payOrderId",payOrderId);
            data.putStringArray("merchantOrderIds", merchantOrderIds);
            QuickCardFragment fragment = new QuickCardFragment();
            fragment.setArguments(data);
            initFragment(fragment);
        } else {
            Bundle data = new Bundle();
            // The SMS fragment is told it was reached directly, unlike the "quickCard" value set
            // after a card check.
            data.putString("method","direct");
            data.putString("findType", mFindType);
            data.putBoolean("isSendSMS",mIsSendSMS);
            data.putString("payOrderId",payOrderId);
            data.putStringArray("merchantOrderIds", merchantOrderIds);
            RetrievePwdSMSFragment fragment = new RetrievePwdSMSFragment();
            fragment.setArguments(data);
            initFragment(fragment);
        }

    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18473, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // findFragmentByTag returns null when no password-setting fragment is attached.
        MobilePayPwdSetFragment fragment = (MobilePayPwdSetFragment) mFragmentManager.findFragmentByTag(MobilePayPwdSetFragment.TAG);
        // A fragment that returns true has consumed the back press, so the activity neither sets
        // the flag nor goes back.
        if(fragment == null || !fragment.onBackPressed()) {
            // The flag is set before super.onBackPressed so that it is already true when the
            // default back handling runs.
            flag_backpress=true;//页面返回键被按下
            super.onBackPressed();
        }
    }

    /**
     * 返回标识
     */
    public boolean isFlag_backpress() {
        return flag_backpress;
    }

    /**设置是否返回键标识
     */
    public void setFlag_backpress(boolean flag_backpress) {
        this.flag_backpress = flag_backpress;
    }
}

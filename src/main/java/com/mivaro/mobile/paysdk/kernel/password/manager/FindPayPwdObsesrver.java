/*
 * Handles the reply to the request for password-retrieval methods by opening
 * RetrievePayPwdActivity for a result. The screen opens only while the host activity is alive and
 * the reply code equals "0000"; any other code shows the reply's message as a toast instead. The
 * four-argument constructor supplies the find flag and order ids. The one-argument constructor
 * leaves the flag false and both ids null, so the screen gets findType "PayPwd" and a null
 * payOrderId.
 */
package com.mivaro.mobile.paysdk.kernel.password.manager;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.password.model.FindPayPwdMethodBean;
import com.mivaro.mobile.paysdk.kernel.password.retrieve_paypwd.RetrievePayPwdActivity;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;

/**
 * @ClassName [FindPayPwdObsesrver]
 * @Discription [找回支付密码网络请求监听]
 */
public class FindPayPwdObsesrver implements NetDataListener<FindPayPwdMethodBean> {
    /**
     * Returned to the host activity's onActivityResult together with the retrieval screen's
     * result.
     */
    public static final int REQUEST_CPODE = 11;
    private FragmentActivity mContext = null;
    /**
     * True sets the findType extra to "MobilePayPwd"; false sets it to "PayPwd".
     */
    private boolean mFindFlag = false;
    private String payOrderId;
    private String[] merchantOrderIds;

    public FindPayPwdObsesrver(FragmentActivity context) {
        this.mContext = context;
    }

    public FindPayPwdObsesrver(FragmentActivity context, boolean findFlag, String payOrderId, String[] merchantOrderIds) {
        this.mContext = context;
        this.mFindFlag = findFlag;
        this.payOrderId = payOrderId;
        this.merchantOrderIds = merchantOrderIds;
    }

    @Override
    public void onUpdate(FindPayPwdMethodBean findPayPwdMethodBean) {
        if (ActivityUtil.isActivityDestory(mContext)) {
            return;
        }
        if ("0000".equals(findPayPwdMethodBean.getResponseCode())) {
            Intent intent = new Intent(mContext, RetrievePayPwdActivity.class);
            if (TextUtils.isEmpty(String.valueOf(findPayPwdMethodBean.getIsQuickCard()))
                    || TextUtils.isEmpty(String.valueOf(findPayPwdMethodBean.getIsSendSMS()))) {
                // Only a toast is shown here; the intent is still filled and started below.
                ToastUtil.showMessage("服务器忙，请稍后再试");
            }
            intent.putExtra("payOrderId", payOrderId);
            // The cardList extra is added only when the quick-card flag is true and the list is
            // non-null; otherwise the screen gets no cardList.
            if (findPayPwdMethodBean.getIsQuickCard() && findPayPwdMethodBean.getCardBinItemList() != null) {
                intent.putExtra("cardList", findPayPwdMethodBean.getCardBinItemList());
            }
            // A null array adds no merchantOrderIds extra at all.
            if (merchantOrderIds != null) {
                intent.putExtra("merchantOrderIds", merchantOrderIds);
            }

            if (mFindFlag) {
                intent.putExtra("findType", "MobilePayPwd");
            } else {
                intent.putExtra("findType", "PayPwd");
            }
            intent.putExtra("isQuickCard", findPayPwdMethodBean.getIsQuickCard());
            intent.putExtra("isSendSMS", findPayPwdMethodBean.getIsSendSMS());
            mContext.startActivityForResult(intent, REQUEST_CPODE);
        } else {
            ToastUtil.showMessage(findPayPwdMethodBean.getResponseMsg());
        }
    }
}

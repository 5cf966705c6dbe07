/*
 * Handles the retrieval-method reply the same way as FindPayPwdObsesrver, but attaches no
 * merchantOrderIds extra. It then dismisses the shared ProgressView after either branch. With code
 * "0000" it starts RetrievePayPwdActivity for a result carrying payOrderId, findType, the card
 * list and the two flags. Any other code shows the reply's message as a toast.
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
import com.mivaro.mobile.paysdk.kernel.view.ProgressView;

/**
 * @ClassName [FindWillPayPwdObsesrver]
 * <p>
 * 获取找回方式之后，跳转至找回支付密码并关闭加载框的监听
 */
public class FindWillPayPwdObsesrver implements NetDataListener<FindPayPwdMethodBean> {
    /**
     * Same value, 11, as FindPayPwdObsesrver.REQUEST_CPODE, so the request code alone does not
     * tell the host which observer opened the screen.
     */
    public static final int REQUEST_CPODE = 11;
    private FragmentActivity mContext = null;
    private boolean mFindFlag = false;
    private String payOrderId;

    /**
     * Leaves mFindFlag false and payOrderId null, so the screen gets findType "PayPwd".
     */
    public FindWillPayPwdObsesrver(FragmentActivity context) {
        mContext = context;
    }

    public FindWillPayPwdObsesrver(FragmentActivity context, String payOrderId, boolean findFlag) {
        mContext = context;
        mFindFlag = findFlag;
        this.payOrderId = payOrderId;
    }

    @Override
    public void onUpdate(FindPayPwdMethodBean findPayPwdMethodBean) {
        // Returning here also skips the dismissProgress call at the end.
        if (ActivityUtil.isActivityDestory(mContext)) {
            return;
        }
        if ("0000".equals(findPayPwdMethodBean.getResponseCode())) {
            Intent intent = new Intent(mContext, RetrievePayPwdActivity.class);
            if (TextUtils.isEmpty(String.valueOf(findPayPwdMethodBean.getIsQuickCard()))
                    || TextUtils.isEmpty(String.valueOf(findPayPwdMethodBean.getIsSendSMS()))) {
                // Only a toast is shown; the screen is still started with whatever flags the bean
                // holds.
                ToastUtil.showMessage("服务器忙，请稍后再试");
            }
            // The card list is attached only when the quick-card flag is true and the list is
            // non-null.
            if (findPayPwdMethodBean.getIsQuickCard() && findPayPwdMethodBean.getCardBinItemList() != null) {
                intent.putExtra("cardList", findPayPwdMethodBean.getCardBinItemList());
            }
            intent.putExtra("payOrderId", payOrderId);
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
        // Runs after both the launch and the error toast, so the loading view closes either way.
        ProgressView.getInstance().dismissProgress();
    }
}

package com.mivaro.mobile.epa.sncard.contract;

import android.content.Context;

import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.sncard.IBasePresenter;
import com.mivaro.mobile.epa.sncard.IBaseView;
import com.mivaro.mobile.epa.sncard.model.CardAmountModel;
import com.mivaro.mobile.epa.sncard.model.CardCalculateModel;
import com.mivaro.mobile.epa.sncard.model.CodeMessageModel;
import com.mivaro.mobile.epa.sncard.model.PayResultModel;

import java.util.List;

/**
 * Class: 卡相关数据流程控制接口
 * <p>
 * 1.首页获取卡余额
 * 2.设置随机数工具
 * 3.核验短信验证码
 * 4.获取验证码
 * 5.获取支付条码
 * 6.获取选卡信息，使用伦币算分结果
 * 7.确认选卡提交选卡输入密码
 * 8.支付结果查询
 */
public interface SNCardHomeContract {

    /**
     * Presenter for the card home flow. Each request listed in the class comment is answered by
     * the IView callback with the matching on- name.
     */
    interface IPresenter extends IBasePresenter {

        /**
         * Answered by IView.onInit, which receives the random-number tool.
         */
        void init(Context context);

        /**
         * 获取卡余额
         */
        void getCardAmount();

        /**
         * 获取选卡数据，返回：使用伦币算分
         *
         * @param orderNO
         */
        void getCardCalculateAndPayCommit(String orderNO);

        /**
         * 获取支付条码
         *
         * @param sign
         */
        void getCodeMessage(String sign);

        /**
         * 选卡提交
         */
        void paySubmit(String orderNo, List<String> chooseCardNOList);

        /**
         * 获取验证码
         */
        void getVerifyCode(String orderNo);

        /**
         * 确认选卡提交输入密码
         */
        void payConfirm(String orderNo, String password, boolean isNeedVerifyCode);

        /**
         * 校验验证码
         *
         * @param orderNO
         * @param verifyCode
         */
        void confirmVerifyCode(String orderNO, String verifyCode);

        /**
         * 支付结果查询
         */
        void getPayResult(String orderNO);
    }

    /**
     * Callbacks for the home presenter. Every result comes with errorCode and errorMsg, so a
     * callback must handle both the success and the error case.
     */
    interface IView extends IBaseView {

        /**
         * 首页获取卡余额
         *
         * @param cardAmountModel
         * @param errorCode
         * @param errorMsg
         */
        void onGetCardAmount(CardAmountModel cardAmountModel, String errorCode, String errorMsg);

        /**
         * 设置随机数工具
         */
        void onInit(ExchangeRmdNumInterface rmdNumInterface);

        /**
         * 选卡结果提交
         *
         * @param errorCode
         * @param errorMsg
         */
        void onPaySubmit(String errorCode, String errorMsg);

        /**
         * 校验短信验证结果
         *
         * @param errorCode
         * @param errorMsg
         */
        void onConfirmVerifyCode(String errorCode, String errorMsg);

        /**
         * 获取验证码
         *
         * @param errorCode
         * @param errorMsg
         */
        void onGetVerifyCode(String errorCode, String errorMsg);

        /**
         * 获取使用伦币算分结果
         *
         * @param cardCalculateModel
         * @param errorCode
         * @param errorMsg
         */
        void onGetCardCalculateAndPayCommit(CardCalculateModel cardCalculateModel, String errorCode, String errorMsg);

        /**
         * 获取卡支付条码结果
         *
         * @param codeMessageModel
         * @param errorCode
         * @param errorMsg
         */
        void onGetCodeMessage(CodeMessageModel codeMessageModel, String errorCode, String errorMsg);

        /**
         * 确认支付结果
         *
         * @param errorCode
         * @param errorMsg
         */
        void onPayConfirm(String errorCode, String errorMsg);

        /**
         * 获取支付结果
         *
         * @param payResultModel
         * @param errorCode
         * @param errorMsg
         */
        void onGetPayResult(PayResultModel payResultModel, String errorCode, String errorMsg);

    }
}

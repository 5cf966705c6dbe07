/*
 * Card-selection screen's presenter and view. The view asks IPresenter to calculate for an order.
 * The reply comes back through IView.onGetCardCalculate, together with the same isUseCurrency flag
 * that was sent.
 */
package com.mivaro.mobile.epa.sncard.contract;

import com.mivaro.mobile.epa.sncard.IBasePresenter;
import com.mivaro.mobile.epa.sncard.IBaseView;
import com.mivaro.mobile.epa.sncard.model.CardCalculateModel;

import java.util.List;

/**
 * Class:选卡页面
 * <p>
 */

public interface ChooseCardContract {

    /**
     * Nothing is returned here; the result is delivered later to IView.
     */
    interface IPresenter extends IBasePresenter {
        /**
         * 获取选卡数据，返回：使用伦币算分
         *
         * @param orderNO       订单
         * @param isUseCurrency 是否使用伦币：true=使用；false=不使用
         */
        void getCardCalculate(String orderNO, boolean isUseCurrency, List<String> currentSelectionList);
    }

    interface IView extends IBaseView {
        /**
         * 获取选卡列表，使用伦币算分结果
         *
         * @param cardCalculateModel
         * @param errorCode
         * @param errorMsg
         */
        void onGetCardCalculate(CardCalculateModel cardCalculateModel, String errorCode, String errorMsg, boolean isUseCurrency);

    }
}

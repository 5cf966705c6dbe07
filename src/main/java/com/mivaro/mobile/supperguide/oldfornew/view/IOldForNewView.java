/*
 * Callback contract through which results reach the view: two success/failure pairs, where success
 * hands over the parsed bean and failure hands over the raw BaseRespBean, plus a logout notice
 * that carries no payload.
 */
package com.mivaro.mobile.supperguide.oldfornew.view;

import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;
import com.mivaro.mobile.supperguide.common.mvp.view.PSCIMvpView;
import com.mivaro.mobile.supperguide.oldfornew.model.OldForNewBean;
import com.mivaro.mobile.supperguide.oldfornew.model.RcyAprsPriceBean;

public interface IOldForNewView extends PSCIMvpView {
    /**
     * 获取回收价成功
     */
    void getRcyAprsPriceSuccess(RcyAprsPriceBean data);

    /**
     * 获取回收价失败
     */
    void getRcyAprsPriceFail(BaseRespBean resp);

    /**
     * 获取数据成功
     */
    void getDataSuccess(OldForNewBean data);

    /**
     * 获取数据失败
     */
    void getDataFail(BaseRespBean resp);

    /**
     * 退出登录成功
     */
    void logoutSuccess();
}

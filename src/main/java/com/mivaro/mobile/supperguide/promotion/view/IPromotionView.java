/*
 * Declares the callbacks for a second promotion screen contract on PSCIMvpView, each reporting a
 * finished step with its bean. It shares requestConfigure and getPromotionBeanSuccess with
 * IPromotionNewView. Cloud shelf info is the one result here with an error callback, and that
 * callback receives the whole BaseRespBean rather than no arguments.
 */
package com.mivaro.mobile.supperguide.promotion.view;

import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;
import com.mivaro.mobile.supperguide.common.mvp.view.PSCIMvpView;
import com.mivaro.mobile.supperguide.homepage.main.bean.ConfigurePromotionBean;
import com.mivaro.mobile.supperguide.homepage.main.bean.GoodsListExtendsInfoBean;
import com.mivaro.mobile.supperguide.homepage.main.bean.SearchAllCmmdtyBean;
import com.mivaro.mobile.supperguide.promotion.bean.PromotionRespBean;

public interface IPromotionView extends PSCIMvpView {

    void logoutSuccess();

    void requestConfigure(String missionId);

    void queryGoodsListExtendsInfoSuccess(GoodsListExtendsInfoBean goodsListExtendsInfoBean);

    void getCloudShelfInfoSuccess(PromotionRespBean.PromotionBean promotionBean);

    void getSearchAllCmmdtySuccess(SearchAllCmmdtyBean searchAllCmmdtyBean);

    void getPromotionBeanSuccess(ConfigurePromotionBean configurePromotionBean);

    void getCloudShelfInfoError(BaseRespBean respBean);
}

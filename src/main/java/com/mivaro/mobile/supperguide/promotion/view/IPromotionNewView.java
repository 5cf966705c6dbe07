/*
 * Declares the callbacks a presenter uses to hand results back to a promotion screen built on
 * PSCIMvpView. Four request kinds each report through a success method carrying the parsed bean
 * and a fail method with no arguments. A missionId request and a ConfigurePromotionBean result
 * complete the set.
 */
package com.mivaro.mobile.supperguide.promotion.view;

import com.mivaro.mobile.supperguide.common.mvp.view.PSCIMvpView;
import com.mivaro.mobile.supperguide.homepage.main.bean.ConfigurePromotionBean;
import com.mivaro.mobile.supperguide.promotion.bean.ActivityInfoRespBean;
import com.mivaro.mobile.supperguide.promotion.bean.PageSearchCmmdtyBean;
import com.mivaro.mobile.supperguide.promotion.bean.QueryCategorysBean;
import com.mivaro.mobile.supperguide.promotion.bean.YspzzxBean;

public interface IPromotionNewView extends PSCIMvpView {

    void requestConfigure(String missionId);

    void getActivityInfoBeanSuccess(ActivityInfoRespBean.ActivityInfoBean activityInfoBean);

    void getActivityInfoBeanFail();

    void getQueryCategorysBeanSuccess(QueryCategorysBean queryCategorysBean);

    void getQueryCategorysBeanFail();

    void getPageSearchCmmdtyBeanSuccess(PageSearchCmmdtyBean pageSearchCmmdtyBean);

    void getPageSearchCmmdtyBeanFail();

    void getYspzzxBeanSuccess(YspzzxBean yspzzxBean);

    void getYspzzxBeanFail();

    /**
     * Unlike the four pairs above, this result has no failure callback.
     */
    void getPromotionBeanSuccess(ConfigurePromotionBean configurePromotionBean);

}

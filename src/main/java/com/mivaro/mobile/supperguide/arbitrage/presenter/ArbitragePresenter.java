/*
 * Connects the arbitrage screen to its network requests. The public methods forward to
 * ArbitrageRepositroy, which tags each task with an id, and onNetResult later maps that id back to
 * a view callback: 4 is categories, 5 is the goods list, 6 is the package price and 7 is the
 * category search. A reply is accepted only when it succeeded, carries the expected bean type and
 * holds usable data. Otherwise the presenter shows a failure message, passes the task to
 * StatisticsToolsUtil.bizCustomData and calls the matching fail callback. Replies that arrive with
 * no view attached are dropped.
 */
package com.mivaro.mobile.supperguide.arbitrage.presenter;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.arbitrage.bean.ArbitrageAmountBean;
import com.mivaro.mobile.supperguide.arbitrage.bean.ArbitrageBean;
import com.mivaro.mobile.supperguide.arbitrage.bean.ArbitrageCategoryBean;
import com.mivaro.mobile.supperguide.arbitrage.bean.ArbitrageNewBean;
import com.mivaro.mobile.supperguide.arbitrage.model.ArbitrageRepositroy;
import com.mivaro.mobile.supperguide.arbitrage.view.IArbitrageView;
import com.mivaro.mobile.supperguide.common.constant.SGNetBackUtils;
import com.mivaro.mobile.supperguide.common.mvp.presenter.PSCBaseActivityPresenter;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.StatisticsToolsUtil;

public class ArbitragePresenter extends PSCBaseActivityPresenter<IArbitrageView> {
    ArbitrageRepositroy arbitrageRepositroy;

    /**
     * Passing this as the PSCActivityNetTask makes every task the repository starts report back
     * through onNetResult below.
     */
    public ArbitragePresenter(SuningActivity suningActivity) {
        this.arbitrageRepositroy = new ArbitrageRepositroy(suningActivity, this);
    }

    /**
     * These four methods only start requests. Results reach the view later, through onNetResult.
     */
    public void getCategory() {
        arbitrageRepositroy.getCategory();
    }


    public void getArbitrageGoodsListData(String catalog, String page) {
        arbitrageRepositroy.getArbitrageList(catalog, page);
    }

    public void getNewArbitrageGoodsListData(String catalog, String page) {
        arbitrageRepositroy.getNewArbitrageList(catalog, page);
    }

    public void calcPackageBuyPrice(String goodsCode) {
        arbitrageRepositroy.calcPackageBuyPrice(goodsCode);
    }


    /**
     * Dispatches on the id that ArbitrageRepositroy set on the task. An id outside 4 to 7 matches
     * no case and is ignored.
     */
    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // The base handling runs first, even for replies that the guard below then discards.
        super.onNetResult(task, result);
        // With no result or no attached view there is nothing to update. The method returns
        // without a message, statistics or a fail callback.
        if (result ==null ||mvpView==null) {
            return;
        }
        int id = task.getId();
        // Declared outside the switch but used only by case 6, for the ArbitrageAmountBean reply.
        ArbitrageAmountBean arbitrageCategoryBean;
        switch (id) {
            case 4://获取抄底分类列表
                // The instanceof test also rejects null data and any other bean type, so both fall
                // to the generic failure branch.
                if (result.isSuccess() && result.getData() != null && result.getData() instanceof ArbitrageCategoryBean) {
                    ArbitrageCategoryBean categoryBean = (ArbitrageCategoryBean) result.getData();
                    if (categoryBean != null) {
                        // A parsed bean without data means the server answered but refused. Its
                        // own code and message are shown instead of the generic one.
                        if (categoryBean.getData() != null) {
                            mvpView.getArbitrageCategoryListSuccess(categoryBean.getData());
                        } else {
                            SGNetBackUtils.showFailedMessage(categoryBean.getCode(), categoryBean.getMsg());
                            mvpView.getArbitrageCategoryListFail();
                            StatisticsToolsUtil.bizCustomData(task);
                        }
                    }else {
                        mvpView.getArbitrageCategoryListFail();
                        SGNetBackUtils.showFailedMessage(null, null);
                        StatisticsToolsUtil.bizCustomData(task);
                    }
                } else {
                    SGNetBackUtils.showFailedMessage(null, null);
                    StatisticsToolsUtil.bizCustomData(task);
                    mvpView.getArbitrageCategoryListFail();
                }
                break;
            case 5://获取抄底列表
                // Same three-level check as case 4. Success hands only the bean's data to the
                // view, not the whole bean.
                if (result.isSuccess() && result.getData() != null && result.getData() instanceof ArbitrageBean) {
                    ArbitrageBean arbitrageBean = (ArbitrageBean) result.getData();
                    if (arbitrageBean != null) {
                        if (arbitrageBean.getData() != null) {
                            mvpView.getAribitrageListSuccess(arbitrageBean.getData());
                        } else {
                            SGNetBackUtils.showFailedMessage(arbitrageBean.getCode(), arbitrageBean.getMsg());
                            StatisticsToolsUtil.bizCustomData(task);
                            mvpView.getAribitrageListFail();
                        }
                    } else {
                        SGNetBackUtils.showFailedMessage(null, null);
                        StatisticsToolsUtil.bizCustomData(task);
                        mvpView.getAribitrageListFail();
                    }
                } else {
                    SGNetBackUtils.showFailedMessage(null, null);
                    StatisticsToolsUtil.bizCustomData(task);
                    mvpView.getAribitrageListFail();
                }
                break;
            case 6://计算抄底价
                // The amount bean exposes its payload as the public field data, not through
                // getData as the other beans do.
                if (result.isSuccess() && result.getData() != null && result.getData() instanceof ArbitrageAmountBean) {
                    arbitrageCategoryBean = (ArbitrageAmountBean) result.getData();
                    if (arbitrageCategoryBean != null) {
                        if (arbitrageCategoryBean.data != null) {
                            mvpView.calcPackageBuyPriceSuccess(arbitrageCategoryBean.data);
                        } else {
                            SGNetBackUtils.showFailedMessage(arbitrageCategoryBean.getCode(), arbitrageCategoryBean.getMsg());
                            mvpView.calcPackageBuyPriceFail();
                            StatisticsToolsUtil.bizCustomData(task);
                        }
                    } else {
                       // The fail callback here comes before the message. Case 5 shows the message
                       // first, so the order is not uniform across cases.
                       mvpView.calcPackageBuyPriceFail();
                       SGNetBackUtils.showFailedMessage(null, null);
                       StatisticsToolsUtil.bizCustomData(task);
                    }
                } else {
                    SGNetBackUtils.showFailedMessage(null, null);
                    StatisticsToolsUtil.bizCustomData(task);
                    mvpView.calcPackageBuyPriceFail();
                }
                break;
            case 7://分类列表搜索
                // The category search reuses the list-fail callback from case 5, so the view
                // cannot tell which of the two list requests failed.
                if (result.isSuccess() && result.getData() != null && result.getData() instanceof ArbitrageNewBean) {
                    ArbitrageNewBean arbitrageNewBean = (ArbitrageNewBean) result.getData();
                    if (arbitrageNewBean != null) {
                        // An empty page counts as failure. For example, a reply with a zero-size
                        // data list shows the bean's code and message and calls
                        // getAribitrageListFail.
                        if (GeneralUtils.isNotNullOrZeroSize(arbitrageNewBean.getDataList())) {
                            // Unlike case 5, the whole bean is passed, so the view can read fields
                            // beyond the list.
                            mvpView.getAribitrageListNewSuccess(arbitrageNewBean);
                        } else {
                            SGNetBackUtils.showFailedMessage(arbitrageNewBean.getCode(), arbitrageNewBean.getMsg());
                            StatisticsToolsUtil.bizCustomData(task);
                            mvpView.getAribitrageListFail();
                        }
                    } else {
                        SGNetBackUtils.showFailedMessage(null, null);
                        StatisticsToolsUtil.bizCustomData(task);
                        mvpView.getAribitrageListFail();
                    }
                } else {
                    SGNetBackUtils.showFailedMessage(null, null);
                    StatisticsToolsUtil.bizCustomData(task);
                    mvpView.getAribitrageListFail();
                }
                break;
        }
    }

}

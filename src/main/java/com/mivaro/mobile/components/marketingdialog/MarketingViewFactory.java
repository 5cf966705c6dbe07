/*
 * Maps parsed marketing beans to the matching popup view. createContainerView chooses the image,
 * coupon-image or coupon-list view by the bean's runtime class and requires the listener to
 * implement the matching sub-interface, throwing IllegalArgumentException otherwise.
 * createNewPersonContainerView chooses among three new-person views by payload class and, for
 * new0, by list sizes, returning null when nothing fits. Both methods are static and keep no
 * state; MarketingDialogManager calls them and wraps the result in a NativeMarketingDialog.
 */
package com.mivaro.mobile.components.marketingdialog;

import android.app.Activity;

import com.mivaro.mobile.components.marketingdialog.bean.ApscoreDTOBean;
import com.mivaro.mobile.components.marketingdialog.bean.ImgBasicInfoBean;
import com.mivaro.mobile.components.marketingdialog.bean.ImgTaskDTOBean;
import com.mivaro.mobile.components.marketingdialog.bean.MarketingDialogBaseBean;
import com.mivaro.mobile.components.marketingdialog.bean.MarketingNewPersonBean;
import com.mivaro.mobile.components.marketingdialog.bean.TaskBasicInfoBean;
import com.mivaro.mobile.components.marketingdialog.marketingview.MarketingBaseView;
import com.mivaro.mobile.components.marketingdialog.marketingview.MarketingCouponImgView;
import com.mivaro.mobile.components.marketingdialog.marketingview.MarketingCouponListView;
import com.mivaro.mobile.components.marketingdialog.marketingview.MarketingImgView;
import com.mivaro.mobile.components.marketingdialog.marketingview.MarketingNewPersonView0;
import com.mivaro.mobile.components.marketingdialog.marketingview.MarketingNewPersonView01;
import com.mivaro.mobile.components.marketingdialog.marketingview.MarketingNewPersonView1;

public class MarketingViewFactory {

    /**
     * native流程  通过  实体类型  创建   页面  的工厂方法
     * 创建后的对象  通过setupDialog将页面 设置给 对话框
     * @param context              上下文环境-----页面activity
     * @param marketingDialogBase 从接口解析好的实体
     *                             ApscoreDTOBean / ImgBasicInfoBean    图片弹框
     *                             ImgTaskDTOBean                       优惠券图片弹框
     *                             TaskBasicInfoBean                    优惠券列表弹框
     * @param marketingListener         流程执行监听器
     * @return container
     */
    public static MarketingBaseView createContainerView(Activity context, MarketingDialogBaseBean marketingDialogBase, IMarketingListener marketingListener) {
        MarketingBaseView container;
        // ApscoreDTOBean and ImgBasicInfoBean share the image view, which receives the uncast base
        // bean; a null bean matches no instanceof test and reaches the final throw.
        if (marketingDialogBase instanceof ApscoreDTOBean || marketingDialogBase instanceof ImgBasicInfoBean) {
            // instanceof is false for null, so a null listener throws here as well as a listener
            // of the wrong type.
            if (marketingListener instanceof IMarketingImgListener) {
                container = new MarketingImgView(context, marketingListener, marketingDialogBase); //图片弹框
            } else {
                throw new IllegalArgumentException(" 图片弹框 必须实现 IMarketingImgListener 接口 ");
            }
        } else if (marketingDialogBase instanceof ImgTaskDTOBean) {
            // Both coupon views need IMarketingCouponListener, though they are passed the listener
            // as its declared IMarketingListener type.
            if (marketingListener instanceof IMarketingCouponListener) {
                container = new MarketingCouponImgView(context, marketingListener, (ImgTaskDTOBean) marketingDialogBase); //优惠券图片弹框
            } else {
                throw new IllegalArgumentException("券图片弹框 必须实现 IMarketingCouponListener 接口 ");
            }
        } else if (marketingDialogBase instanceof TaskBasicInfoBean) {
            if (marketingListener instanceof IMarketingCouponListener) {
                container = new MarketingCouponListView(context, marketingListener, (TaskBasicInfoBean) marketingDialogBase); //优惠券列表弹框
            } else {
                throw new IllegalArgumentException("券列表弹框 必须实现 IMarketingCouponListener 接口 ");
            }
        } else {
            throw new IllegalArgumentException(" marketing native dialog must use ApscoreDTOBean or ImgBasicInfoBean or ImgTaskDTOBean or TaskBasicInfoBean");
        }

        return container;

    }

    /**
     * APP新客红包  通过  实体类型  创建   页面  的工厂方法
     * @param context           上下文环境-----页面activity
     * @param newPersonType00        新客导流页面类型
     *                          new0  New0Bean
     *                          new1  New1Bean
     * @param marketingListener 流程执行监听器
     * @return container
     */
    public static MarketingBaseView createNewPersonContainerView(Activity context, Object newPersonType00, IMarketingNewPersonListener marketingListener) {

        // Starting from null lets every unmatched case, including a null or foreign payload or a
        // new0 bean with unsuitable sizes, return null instead of throwing.
        MarketingBaseView container = null;
        if ((newPersonType00 instanceof MarketingNewPersonBean.DataMapBean.New0Bean)) {
            MarketingNewPersonBean.DataMapBean.New0Bean new0Bean = (MarketingNewPersonBean.DataMapBean.New0Bean) newPersonType00;
            /*
             * goods < 3 且 skus >= 3  -> MarketingNewPersonView0
             * goods >= 3 且 skus >= 2 -> MarketingNewPersonView01
             */
            if (new0Bean.getGoodsList() != null && new0Bean.getGoodsList().size() < 3 && new0Bean.getSkusList() != null && new0Bean.getSkusList().size() >= 3) {

                // Reached only with fewer than three goods and at least three skus, for example 2
                // goods and 5 skus; 2 goods and 2 skus, 3 goods and 1 sku, or a null list match
                // neither branch.
                container = new MarketingNewPersonView0(context, marketingListener, (MarketingNewPersonBean.DataMapBean.New0Bean) newPersonType00);
            } else if (new0Bean.getGoodsList() != null && new0Bean.getGoodsList().size() >= 3 && new0Bean.getSkusList() != null && new0Bean.getSkusList().size() >= 2) {
                // For example 4 goods and 2 skus lands here; both branches can never match
                // together, since one needs fewer than three goods and the other three or more.
                container = new MarketingNewPersonView01(context, marketingListener, (MarketingNewPersonBean.DataMapBean.New0Bean) newPersonType00);
            }


        } else if (newPersonType00 instanceof MarketingNewPersonBean.DataMapBean.New1Bean) {
            // New1 has no size rules, so any New1Bean gets this view.
            container = new MarketingNewPersonView1(context, marketingListener, (MarketingNewPersonBean.DataMapBean.New1Bean) newPersonType00);
        }
        return container;

    }
}

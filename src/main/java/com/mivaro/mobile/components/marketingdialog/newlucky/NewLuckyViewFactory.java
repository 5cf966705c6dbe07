/*
 * Picks and builds the marketing popup view that matches a given bean. Each of the two static
 * factory methods first calls PatchProxy with the shared static changeQuickRedirect field. If that
 * call reports isSupported, its result is returned directly. Otherwise the method tests the
 * argument's runtime type, then a string key or list sizes within that type, and constructs one
 * view class with the activity, listener and bean. Any combination that no branch matches leaves
 * the result null, so callers have to handle a null view.
 */
package com.mivaro.mobile.components.marketingdialog.newlucky;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.marketingdialog.IMarketingNewPersonListener;
import com.mivaro.mobile.components.marketingdialog.bean.ApscoreDTOBean;
import com.mivaro.mobile.components.marketingdialog.bean.ImgBasicInfoBean;
import com.mivaro.mobile.components.marketingdialog.bean.ImgTaskDTOBean;
import com.mivaro.mobile.components.marketingdialog.bean.JLFCouponModel;
import com.mivaro.mobile.components.marketingdialog.bean.MarketingDialogBaseBean;
import com.mivaro.mobile.components.marketingdialog.bean.MarketingNewPersonBean;
import com.mivaro.mobile.components.marketingdialog.bean.NewPersonBean;
import com.mivaro.mobile.components.marketingdialog.bean.TaskBasicInfoBean;
import com.mivaro.mobile.components.marketingdialog.bean.WitCouponBean;
import com.mivaro.mobile.components.marketingdialog.bean.WitFloatViewBean;
import com.mivaro.mobile.components.marketingdialog.bean.WitImgBean;
import com.mivaro.mobile.components.marketingdialog.marketingview.MarketingBaseView;
import com.mivaro.mobile.components.marketingdialog.marketingview.MarketingNewPersonView0;
import com.mivaro.mobile.components.marketingdialog.marketingview.MarketingNewPersonView01;
import com.mivaro.mobile.components.marketingdialog.marketingview.MarketingNewPersonView1;
import com.mivaro.mobile.components.marketingdialog.marketingview.NewLuckyCouponImgView;
import com.mivaro.mobile.components.marketingdialog.marketingview.NewLuckyCouponListView;
import com.mivaro.mobile.components.marketingdialog.marketingview.NewLuckyImgView;
import com.mivaro.mobile.components.marketingdialog.marketingview.NewLuckyJLFCouponView;
import com.mivaro.mobile.components.marketingdialog.marketingview.NewLuckyJLFImageView;
import com.mivaro.mobile.components.marketingdialog.marketingview.NewLuckyJLFProdThreeView;
import com.mivaro.mobile.components.marketingdialog.marketingview.NewLuckyJLFProdView;
import com.mivaro.mobile.components.marketingdialog.marketingview.NewLuckyNewPersonView0;
import com.mivaro.mobile.components.marketingdialog.marketingview.NewLuckyNewPersonView01;
import com.mivaro.mobile.components.marketingdialog.marketingview.NewLuckyNewPersonView1;
import com.mivaro.mobile.components.marketingdialog.marketingview.NewLuckyWit6View;
import com.mivaro.mobile.components.marketingdialog.marketingview.NewLuckyWit7View;
import com.mivaro.mobile.components.marketingdialog.marketingview.NewLuckyWit8View;
import com.mivaro.mobile.components.marketingdialog.marketingview.NewLuckyWitFloatViewView;
import com.mivaro.mobile.components.marketingdialog.marketingview.NewLuckyWitTK10View;
import com.mivaro.mobile.components.marketingdialog.marketingview.NewLuckyWitTK11View;
import com.mivaro.mobile.components.marketingdialog.marketingview.NewLuckyWitTK12View;
import com.mivaro.mobile.components.marketingdialog.marketingview.NewLuckyWitTK13View;
import com.mivaro.mobile.components.marketingdialog.marketingview.NewLuckyWitTK14View;
import com.mivaro.mobile.components.marketingdialog.marketingview.NewLuckyWitTK17View;
import com.mivaro.mobile.components.marketingdialog.marketingview.NewLuckyWitTK18View;
import com.mivaro.mobile.components.marketingdialog.marketingview.NewLuckyWitTK1View;
import com.mivaro.mobile.components.marketingdialog.marketingview.NewLuckyWitTK2View;
import com.mivaro.mobile.components.marketingdialog.marketingview.NewLuckyWitTK3View;
import com.mivaro.mobile.components.marketingdialog.marketingview.NewLuckyWitTK4View;
import com.mivaro.mobile.components.marketingdialog.marketingview.NewLuckyWitTK5View;
import com.mivaro.mobile.components.marketingdialog.marketingview.NewLuckyWitTK6View;
import com.mivaro.mobile.components.marketingdialog.marketingview.NewLuckyWitTK7View;
import com.mivaro.mobile.components.marketingdialog.marketingview.NewLuckyWitTK8View;
import com.mivaro.mobile.components.marketingdialog.marketingview.NewLuckyWitTK9View;

/**
 * Stateless holder of static factory methods; the only field is the redirect handed to PatchProxy.
 */
public class NewLuckyViewFactory {
    /**
     * Read by both factory methods on every call. They pass it, together with a method-specific
     * int and the argument types, to PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns null for a null bean, because every instanceof test fails on null, and for any
     * recognised bean whose key or sub-type string has no branch. For example, a WitImgBean with
     * material style "5" falls through all three style checks and gets null.
     */
    public static MarketingBaseView createContainerView(Activity activity, MarketingDialogBaseBean bean, NewLuckyListener listener) {
        MarketingBaseView containerView = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, bean, listener}, null, changeQuickRedirect, true, 1211, new Class[]{Activity.class, MarketingDialogBaseBean.class, NewLuckyListener.class}, MarketingBaseView.class);
        // When the proxy handles the call, none of the type dispatch below runs, and its result is
        // cast to MarketingBaseView.
        if (result.isSupported) {
            return (MarketingBaseView) result.result;
        }
        // The instanceof tests run top to bottom and the first match wins. Reordering branches can
        // change which view a bean gets if any of these bean types extend one another. Both bean
        // types here go to the same image view, which receives the uncast base bean.
        if ((bean instanceof ApscoreDTOBean) || (bean instanceof ImgBasicInfoBean)) {
            containerView = new NewLuckyImgView(activity, listener, bean);
        } else if (bean instanceof ImgTaskDTOBean) {
            ImgTaskDTOBean imgTaskDTOBean = (ImgTaskDTOBean) bean;
            containerView = new NewLuckyCouponImgView(activity, listener, imgTaskDTOBean);
        } else if (bean instanceof TaskBasicInfoBean) {
            TaskBasicInfoBean taskBasicInfoBean = (TaskBasicInfoBean) bean;
            containerView = new NewLuckyCouponListView(activity, listener, taskBasicInfoBean);
        } else if (bean instanceof WitImgBean) {
            WitImgBean witImgBean = (WitImgBean) bean;
            // Putting the literal first means a null material style does not throw; it just
            // matches nothing. Only the styles "6", "7" and "8" produce a view.
            if ("6".equals(witImgBean.getMaterialStyle())) {
                containerView = new NewLuckyWit6View(activity, listener, witImgBean);
            } else if ("7".equals(witImgBean.getMaterialStyle())) {
                containerView = new NewLuckyWit7View(activity, listener, witImgBean);
            } else if ("8".equals(witImgBean.getMaterialStyle())) {
                containerView = new NewLuckyWit8View(activity, listener, witImgBean);

            }
        } else if (bean instanceof WitFloatViewBean) {
            WitFloatViewBean witFloatViewBean = (WitFloatViewBean) bean;
            // A float bean matches if either its sugType or its materialStyle equals the code.
            // Both codes build the same NewLuckyWitFloatViewView, so the second branch only widens
            // which beans are accepted.
            if ("fc1001".equals(witFloatViewBean.getSugType()) || "fc1001".equals(witFloatViewBean.getMaterialStyle())) {
                containerView = new NewLuckyWitFloatViewView(activity, listener, witFloatViewBean);
            } else if ("fc1002".equals(witFloatViewBean.getSugType()) || "fc1002".equals(witFloatViewBean.getMaterialStyle())) {
                containerView = new NewLuckyWitFloatViewView(activity, listener, witFloatViewBean);
            }
        } else if (bean instanceof WitCouponBean) {
            WitCouponBean witCouponBean = (WitCouponBean) bean;
            // The sugType decides the view. Codes tk1001 through tk1014 map to the TK1 through
            // TK14 views by their last two digits. Any other code, including null, leaves the view
            // null.
            if ("tk1001".equals(witCouponBean.getSugType())) {
                containerView = new NewLuckyWitTK1View(activity, listener, witCouponBean);
            } else if ("tk1002".equals(witCouponBean.getSugType())) {
                containerView = new NewLuckyWitTK2View(activity, listener, witCouponBean);
            } else if ("tk1003".equals(witCouponBean.getSugType())) {
                containerView = new NewLuckyWitTK3View(activity, listener, witCouponBean);
            } else if ("tk1004".equals(witCouponBean.getSugType())) {
                containerView = new NewLuckyWitTK4View(activity, listener, witCouponBean);
            } else if ("tk1005".equals(witCouponBean.getSugType())) {
                containerView = new NewLuckyWitTK5View(activity, listener, witCouponBean);
            } else if ("tk1006".equals(witCouponBean.getSugType())) {
                containerView = new NewLuckyWitTK6View(activity, listener, witCouponBean);
            } else if ("tk1007".equals(witCouponBean.getSugType())) {
                containerView = new NewLuckyWitTK7View(activity, listener, witCouponBean);
            } else if ("tk1008".equals(witCouponBean.getSugType())) {
                containerView = new NewLuckyWitTK8View(activity, listener, witCouponBean);
            } else if ("tk1009".equals(witCouponBean.getSugType())) {
                containerView = new NewLuckyWitTK9View(activity, listener, witCouponBean);
            } else if ("tk1010".equals(witCouponBean.getSugType())) {
                containerView = new NewLuckyWitTK10View(activity, listener, witCouponBean);
            } else if ("tk1011".equals(witCouponBean.getSugType())) {
                containerView = new NewLuckyWitTK11View(activity, listener, witCouponBean);
            } else if ("tk1012".equals(witCouponBean.getSugType())) {
                containerView = new NewLuckyWitTK12View(activity, listener, witCouponBean);
            } else if ("tk1013".equals(witCouponBean.getSugType())) {
                containerView = new NewLuckyWitTK13View(activity, listener, witCouponBean);
            } else if ("tk1014".equals(witCouponBean.getSugType())) {
                containerView = new NewLuckyWitTK14View(activity, listener, witCouponBean);
            } else if ("tk1015".equals(witCouponBean.getSugType())) {
                // Three codes share one class: tk1015, tk1016 and tk1017 all build
                // NewLuckyWitTK17View. For example, "tk1016" produces a TK17 view, not one
                // numbered 16.
                containerView = new NewLuckyWitTK17View(activity, listener, witCouponBean);
            } else if ("tk1016".equals(witCouponBean.getSugType())) {
                containerView = new NewLuckyWitTK17View(activity, listener, witCouponBean);
            } else if ("tk1017".equals(witCouponBean.getSugType())) {
                containerView = new NewLuckyWitTK17View(activity, listener, witCouponBean);
            } else if ("tk1018".equals(witCouponBean.getSugType())) {
                // Both tk1018 and tk1019 build NewLuckyWitTK18View.
                containerView = new NewLuckyWitTK18View(activity, listener, witCouponBean);
            } else if ("tk1019".equals(witCouponBean.getSugType())) {
                containerView = new NewLuckyWitTK18View(activity, listener, witCouponBean);
            }
        } else if (bean instanceof JLFCouponModel) {
            JLFCouponModel jlfCouponModel = (JLFCouponModel) bean;
            // Under data map key "0", a view is built only when the coupon model and its iconList
            // are both non-null. If either is null, the method returns null instead of throwing on
            // size().
            if ("0".equals(jlfCouponModel.getDataMapKey())) {
                if (jlfCouponModel.getCouponModel() != null && jlfCouponModel.getCouponModel().iconList != null) {
                    // With more than one icon the three-product view is used. For example, two
                    // icons give NewLuckyJLFProdThreeView, while one icon, or an empty but
                    // non-null list, gives NewLuckyJLFProdView.
                    if (jlfCouponModel.getCouponModel().iconList.size() > 1) {
                        containerView = new NewLuckyJLFProdThreeView(activity, listener, jlfCouponModel);
                    } else {
                        containerView = new NewLuckyJLFProdView(activity, listener, jlfCouponModel);
                    }
                }
            } else if ("1".equals(jlfCouponModel.getDataMapKey())) {
                // Keys "1" and "2" build their views without checking the coupon model. Any other
                // key leaves the result null.
                containerView = new NewLuckyJLFCouponView(activity, listener, jlfCouponModel);
            } else if ("2".equals(jlfCouponModel.getDataMapKey())) {
                containerView = new NewLuckyJLFImageView(activity, listener, jlfCouponModel);
            }

        } else if (bean instanceof NewPersonBean) {
            NewPersonBean newPersonBean = (NewPersonBean) bean;
            // The key is read through the base-typed reference, but it is the same object that was
            // just cast to NewPersonBean.
            if ("new0".equals(bean.getDataMapKey())) {
                // The richer layout needs at least 3 goods and at least 2 SKUs. The fallback needs
                // at least 3 SKUs and ignores the goods. For example, 3 goods with 3 SKUs gives
                // View01 because that test runs first. 1 good with 3 SKUs gives View0. 5 goods
                // with 1 SKU passes neither test, so the result is null.
                if (newPersonBean.getGoodsList() != null && newPersonBean.getGoodsList().size() >= 3 && newPersonBean.getSkusList() != null && newPersonBean.getSkusList().size() >= 2) {
                    containerView = new NewLuckyNewPersonView01(activity, listener, newPersonBean);
                } else if (newPersonBean.getSkusList() != null && newPersonBean.getSkusList().size() >= 3) {
                    containerView = new NewLuckyNewPersonView0(activity, listener, newPersonBean);
                }
            } else if ("new1".equals(bean.getDataMapKey())) {
                // Key "new1" needs no list checks. Keys other than "new0" and "new1" give null.
                containerView = new NewLuckyNewPersonView1(activity, listener, newPersonBean);
            }

        }

        // May be null; callers must check before showing or adding the view.
        return containerView;
    }

    /**
     * Same new-person selection as the NewPersonBean branch above. It works on the nested New0Bean
     * and New1Bean classes taken as a plain Object, builds the MarketingNewPersonView classes, and
     * reports through IMarketingNewPersonListener rather than NewLuckyListener. Null or any other
     * object type returns null.
     */
    public static MarketingBaseView createNewPersonContainerView(Activity activity, Object object, IMarketingNewPersonListener listener) {
        MarketingBaseView containerView = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, object, listener}, null, changeQuickRedirect, true, 1212, new Class[]{Activity.class, Object.class, IMarketingNewPersonListener.class}, MarketingBaseView.class);
        // As in the other factory, a supported proxy result replaces the whole method body.
        if (result.isSupported) {
            return (MarketingBaseView) result.result;
        }
        if (object instanceof MarketingNewPersonBean.DataMapBean.New0Bean) {
            MarketingNewPersonBean.DataMapBean.New0Bean bean = (MarketingNewPersonBean.DataMapBean.New0Bean) object;
            // The thresholds are the same as in the NewPersonBean branch: at least 3 goods with at
            // least 2 SKUs selects View01, otherwise at least 3 SKUs selects View0. For example, 2
            // goods with 2 SKUs meets neither test, so no view is built.
            if (bean.getGoodsList() != null && bean.getGoodsList().size() >= 3 && bean.getSkusList() != null && bean.getSkusList().size() >= 2) {
                containerView = new MarketingNewPersonView01(activity, listener, (MarketingNewPersonBean.DataMapBean.New0Bean) object);
            } else if (bean.getSkusList() != null && bean.getSkusList().size() >= 3) {
                containerView = new MarketingNewPersonView0(activity, listener, (MarketingNewPersonBean.DataMapBean.New0Bean) object);
            }
        } else if (object instanceof MarketingNewPersonBean.DataMapBean.New1Bean) {
            // A New1Bean always gets a view, whatever its contents, since no list or key is
            // checked.
            containerView = new MarketingNewPersonView1(activity, listener, (MarketingNewPersonBean.DataMapBean.New1Bean) object);
        }
        return containerView;
    }

}

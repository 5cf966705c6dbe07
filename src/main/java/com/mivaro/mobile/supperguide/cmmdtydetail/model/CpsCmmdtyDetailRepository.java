/*
 * Data source for the CPS product detail page that builds one network task per request and runs it
 * through an activity-bound PSCActivityNetTask. The constructor attaches the activity to the net
 * task, so every later call executes against that activity. Product detail, logistics and
 * evaluation count use task ids 1, 2 and 3, and only the detail request uses loading type 1.
 * Logistics is the only request that reads the CPS part of the product set and also pulls user and
 * location state from the application.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.model;

import com.mivaro.mobile.supperguide.SuningActivity;
import com.mivaro.mobile.supperguide.SuningApplication;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.ProductSet;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.cps.CpsProductSet;
import com.mivaro.mobile.supperguide.cmmdtydetail.task.GetEvaluateNumberTask;
import com.mivaro.mobile.supperguide.cmmdtydetail.task.cps.GoodsDetailHkitemsaleTask;
import com.mivaro.mobile.supperguide.cmmdtydetail.task.cps.ProductDetailInfoTask;
import com.mivaro.mobile.supperguide.cmmdtydetail.utils.EvaUtils;
import com.mivaro.mobile.supperguide.common.network.PSCActivityNetTask;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.user.UserService;

/**
 * <p/>
 * ClassName: CpsCmmdtyDetailRepository
 * <p/>
 * doc: CPS商品模块数据仓库 负责调用Activity中net task执行对应net task
 */

public class CpsCmmdtyDetailRepository implements CmmdtyDetailDataSource {

    private PSCActivityNetTask mActivityNetTask;

    public CpsCmmdtyDetailRepository(SuningActivity suningActivity, PSCActivityNetTask netTask) {
        mActivityNetTask = netTask;
        mActivityNetTask.setActivity(suningActivity);
    }

    /**
     * 获取商品信息
     *
     * @param productSet
     */
    @Override
    public void getCmmdtyDetail(ProductSet productSet) {
        GoodsDetailHkitemsaleTask task = new GoodsDetailHkitemsaleTask(productSet);
        task.setId(1);
        task.setLoadingType(1);
        if (mActivityNetTask != null) {
            mActivityNetTask.executeNetTask(task);
        }
    }

    /**
     * 获取商品物流信息
     *
     * @param productSet
     */
    @Override
    public void getCmmdtyLogistics(ProductSet productSet) {
        // Every logistics parameter comes from the CPS part, so both the product set and its CPS
        // part are required; if either is missing, no request is sent.
        if (productSet == null || productSet.getCpsProductSet() == null) {
            return;
        }
        CpsProductSet cpsProductSet = productSet.getCpsProductSet();
        ProductDetailInfoTask task = new ProductDetailInfoTask(cpsProductSet);
        task.setId(2);
        task.setLoadingType(0);
        // The membership type stays "01" unless the current user's info marks them as a paying
        // member, in which case it becomes "02"; when there is no user info it stays "01".
        String comType = "01";//默认按普通会员处理，付费会员为"02"
        UserService userService = SuningApplication.getInstance().getUserService();
        if (userService.getUserInfo() != null && userService.getUserInfo().payMember) {
            comType = "02";
        }
        // Region codes come from the app's current location: the province B2C code, the city and
        // district PD codes, and the city MDM code, which is sent as the shop code.
        LocationService mLocationService = SuningApplication.getInstance().getLocationService();
        String provinceLesCode = mLocationService.getProvinceB2CCode();
        String cityLesCode = mLocationService.getCityPDCode();
        String districtCode = mLocationService.getDistrictPDCode();
        String shopCode = mLocationService.getCityMDMCode();
        String custCode = userService != null ? userService.getCustNum():"";
        // The arguments are positional, so their order must match the task's setParam. The
        // product-type flag is "1" only when productType equals "4-0" and "0" otherwise, and one
        // slot is filled with an empty string.
        task.setParam(cpsProductSet.goodsCode, cpsProductSet.vendorCode,
                cityLesCode, districtCode, cpsProductSet.categoryCode, cpsProductSet.catalogId,
                cpsProductSet.promotionPrice, cpsProductSet.snslt, provinceLesCode, cpsProductSet.salesOrgP,
                cpsProductSet.ownerPlaceP, cpsProductSet.vendor, cpsProductSet.netPrice, "4-0".equals(cpsProductSet
                        .productType) ? "1" : "0", cpsProductSet.passPartNumber, cpsProductSet.priceType, cpsProductSet
                        .brandCode, "", cpsProductSet.brandId, cpsProductSet.categoryId, cpsProductSet.productType,
                shopCode, custCode, cpsProductSet.twoCategoryId, comType);
        if (mActivityNetTask != null) {
            mActivityNetTask.executeNetTask(task);
        }
    }

    @Override
    public void getEvaNumber(ProductSet productSet) {
        GetEvaluateNumberTask task = new GetEvaluateNumberTask();
        task.setParams(EvaUtils.getEvaProduct(productSet));
        task.setId(3);
        task.setLoadingType(0);
        if (mActivityNetTask != null) {
            mActivityNetTask.executeNetTask(task);
        }
    }


}

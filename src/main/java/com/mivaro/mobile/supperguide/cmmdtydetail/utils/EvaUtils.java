/*
 * Builds an EvaluateProduct from a ProductSet and formats evaluation counts into short display
 * labels that use the 万 (ten-thousand) unit. Both static methods first offer the call to
 * PatchProxy through changeQuickRedirect and return its result when isSupported is set.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.EvaluateProduct;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.ProductSet;

public class EvaUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Expects a non-null ProductSet, since its getters are called without a check. Only an empty
     * distributor code gets the ten-zero default shop ID; a null code fails the equals test and is
     * copied as null.
     */
    public static EvaluateProduct getEvaProduct(ProductSet mProductSet) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mProductSet}, null, changeQuickRedirect, true, 27025, new Class[]{ProductSet.class}, EvaluateProduct.class);
        if (result.isSupported) {
            return (EvaluateProduct) result.result;
        }

        EvaluateProduct mProduct = new EvaluateProduct();

        mProduct.productCode = mProductSet.getSnCmmdtyCode();

        if ("".equals(mProductSet.getDistributorCode())) {
            mProduct.shopId = "0000000000";
        } else {
            mProduct.shopId = mProductSet.getDistributorCode();
        }
        // Package status takes priority over productType, so a package with productType 1 is still
        // typed package and keyed by its commodity code. Non-package products of types 1 and 2 are
        // keyed by passPartNumber instead.
        if (mProductSet.isPackage()) {
            mProduct.prdType = "package";
            mProduct.prdTypeVal = mProductSet.getSnCmmdtyCode();
        } else if ("1".equals(mProductSet.productType)
                || "2".equals(mProductSet.productType)) {
            mProduct.prdType = "style";
            mProduct.prdTypeVal = mProductSet.passPartNumber;
        } else {
            mProduct.prdType = "general";
            mProduct.prdTypeVal = mProductSet.getSnCmmdtyCode();
        }

        mProduct.selectPosition =  mProductSet.selectedEvaluateLablenum;
        return mProduct;
    }


    /**
     * 把评价的评论数格式化
     * @param vNum
     * @return
     */
    public static String formatEvaNumber(int vNum) {
        // The int is boxed because the proxy takes its arguments as an Object array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(vNum)}, null, changeQuickRedirect, true, 27026, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        String vValue;
        // Each band truncates to its leading digits. For example, 250000 gives quotient 2, shown
        // as 20万+, meaning tens of 万.
        if (vNum >= 100000) {
            int vQuotient = vNum / 100000;
            vValue = vQuotient + "0万+";
        } else if (vNum >= 10000 && vNum < 100000) {
            // For example, 23456 gives quotient 2 and remainder (23456 - 20000) / 1000 = 3, so the
            // label is 2.3万+. The decimal is truncated, not rounded.
            int vQuotient = vNum / 10000;
            int vRemainder = (vNum - vQuotient * 10000) / 1000;
            vValue = vQuotient + "." + vRemainder + "万+";
        } else if (vNum >= 100 && vNum < 10000) {
            // For example, 4567 gives 45, shown as 4500+; in the next band, 56 gives 50+.
            int vQuotient = vNum / 100;
            vValue = vQuotient + "00+";
        } else if (vNum >= 10 && vNum < 100) {
            int vQuotient = vNum / 10;
            vValue = vQuotient + "0+";
        } else vValue = vNum + "";

        // Values under 10, including zero and negatives, fall through unformatted; for example, 7
        // gives 7 and -3 gives -3.
        return vValue;
    }
}

/*
 * Carries the state of a paged review request: pages loaded so far, the page total, the product,
 * the filter strings, and the list the results are added to.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class EvaListRequestParam implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only non-final field, so paging can advance while the rest of the request stays fixed.
     */
    public int loadedPageNum;
    public final int totalPageNum;
    public final EvaluateProduct mEvaluateProduct;
    public final String mStatus;
    public final String mUserImPression;
    public final List<EvaListItemInfo> mDataList;

    public EvaListRequestParam(int loadedPageNum, int totalPageNum, EvaluateProduct product, String status, String userImPressions, List<EvaListItemInfo> dataList) {
        this.loadedPageNum = loadedPageNum;
        this.totalPageNum = totalPageNum;
        mEvaluateProduct = product;
        mStatus = status;
        mUserImPression = userImPressions;
        mDataList = dataList;
    }


    /**
     * Example: 2 loaded of 5 gives true and 5 of 5 gives false; a total of 0 never allows more.
     */
    public boolean canRequestMore() {
        return loadedPageNum < totalPageNum;
    }
}

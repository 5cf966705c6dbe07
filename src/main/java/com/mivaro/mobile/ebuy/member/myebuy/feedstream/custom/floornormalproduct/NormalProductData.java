/*
 * Parses one feed product entry from JSON into a ProductInfo plus a FeedStreamItemData kept in
 * productInfo2, choosing the layout by request type. Guess-you-like responses carry price data
 * under uirePrice with the tdp tag, and other responses carry it under dsrecPrice. After
 * setProductInfo, fillPriceDefaults copies promotion text from productInfo2 into the price object
 * wherever the price block left it empty, so productInfo2 must be built first.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floornormalproduct;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.feed.request.GuessLikeRequest;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamBaseData;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamItemData;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.ProductInfo;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;

import org.json.JSONObject;

/**
 * 小编推荐
 *
 */
public class NormalProductData extends FeedStreamBaseData {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Item-level view of the same response, rebuilt on every non-null parse and used as the
     * fallback source of promotion info and type.
     */
    protected FeedStreamItemData productInfo2;

    @Override
    public boolean parseResponse(JSONObject response, SuningJsonTask task) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response, task}, this, changeQuickRedirect, false, 4762, new Class[]{JSONObject.class, SuningJsonTask.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // A null response is the only case that returns false; both branches below return true.
        if (response == null) {
            return false;
        }
        //猜喜的数据格式与小编推荐的返回数据不同
        if (task instanceof GuessLikeRequest) {
            // Must be assigned before fillPriceDefaults, which reads its promotion fields.
            productInfo2 = new FeedStreamItemData(response, "tdp");
            ProductInfo productInfo = new ProductInfo(response.optJSONObject("uirePrice"), true);
            //设置商品基本信息和价格信息
            setProductInfo(productInfo);
            //处理promotionInfo和promotionType为空
            fillPriceDefaults(productInfo, "tdp");
            return true;

        } else {
            // 小编推荐数据
            productInfo2 = new FeedStreamItemData(response);
            ProductInfo productInfo = new ProductInfo(response.optJSONObject("dsrecPrice"));
            setProductInfo(productInfo);
            //处理promotionInfo和promotionType为空
            fillPriceDefaults(productInfo, "");
            return true;
        }

    }

    public FeedStreamItemData getProductInfo2() {
        return productInfo2;
    }

    /**
     * In the tdp channel, only an empty promotionInfo is replaced and promotionType is left alone.
     * Otherwise, if either field is empty, both are overwritten: info "A" with an empty type
     * becomes productInfo2's info and type, and "A" is discarded.
     */
    private void fillPriceDefaults(ProductInfo productInfo, String channelName) {
        if (PatchProxy.proxy(new Object[]{productInfo, channelName}, this, changeQuickRedirect, false, 4761, new Class[]{ProductInfo.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.equals("tdp", channelName)) {
            if (TextUtils.isEmpty(productInfo.getPromotionInfo())) {
                productInfo.setPromotionInfo(productInfo2.getPromotionInfo());
            }
        } else {
            //处理promotionInfo和promotionType为空
            if (TextUtils.isEmpty(productInfo.getPromotionInfo()) || TextUtils.isEmpty(productInfo.getPromotionType())) {
                productInfo.setPromotionInfo(productInfo2.getPromotionInfo());
                productInfo.setPromotionType(productInfo2.getPromotionType());

            }
        }


    }
}

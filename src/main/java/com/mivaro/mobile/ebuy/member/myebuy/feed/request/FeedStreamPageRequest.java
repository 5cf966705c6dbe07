/*
 * Builds and sends the GET request for later pages of the personal feed, then turns the JSON reply
 * into a FeedPage of feed items. The caller fills the request in order: loadStores picks the
 * stores, setSugIndex sets the starting source number, and buildParams writes the query into
 * requestParams, which getRequestBody hands to the network task. onNetResponse maps each "sugType"
 * entry to a provider class through FloorTypeRegistry and keeps only entries that parse. It then
 * patches arrival prices into matching products. It shares the static FeedConfig.label and
 * FeedConfig.version with FeedStreamRequest, which loads the first page.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feed.request;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.bean.shop.ShopOneHourBean;
import com.mivaro.mobile.ebuy.member.myebuy.ServiceLocator;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.util.StoreListHelper;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamDataProvider;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.ProductInfo;
import com.mivaro.mobile.ebuy.member.myebuy.helper.UrlEncryptor;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.network.IMEINameValuePair;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedStreamPageRequest extends SuningJsonTask {
    /**
     * Robust hot-fix hook: when a patch is installed for a method, PatchProxy reports isSupported
     * and that method returns the patched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled only by buildParams and returned as-is by getRequestBody; calls append to it and
     * nothing clears it, so calling buildParams twice sends every parameter twice.
     */
    private List<NameValuePair> requestParams = new ArrayList<>();
    private FeedStreamPresenter callback;
    /**
     * Set by loadStores; buildParams adds store parameters only if this was loaded first.
     */
    private List<ShopOneHourBean.ResultDataBean.StoreListBean> storeList;
    /**
     * Next source number for items of any type other than "107"; it starts at 0 unless setSugIndex
     * gives a value, and rises by one for each item kept.
     */
    private int sugIndex;

    public FeedStreamPageRequest(FeedStreamPresenter callback) {
        this.callback = callback;
    }

    /**
     * Passes through only "1" or "2"; null, empty or any other text becomes "", so a delivery
     * value of "3" is sent as an empty string.
     */
    public static String normalizeFlag(String flag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{flag}, null, changeQuickRedirect, true, 4627, new Class[]{String.class}, String.class);
        return result.isSupported ? (String) result.result : TextUtils.isEmpty(flag) ? "" : TextUtils.equals("1", flag) ? "1" : TextUtils.equals("2", flag) ? "2" : "";
    }

    public void loadStores(ShopOneHourBean storeListBean) {
        if (PatchProxy.proxy(new Object[]{storeListBean}, this, changeQuickRedirect, false, 4629, new Class[]{ShopOneHourBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the stores returned here feed the store parameters in buildParams; the call below
        // to buildStoreCodeString has its return value ignored.
        this.storeList = StoreListHelper.getDeliverAddressStores(storeListBean);
        StoreListHelper.buildStoreCodeString(storeListBean);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return this.requestParams;
    }

    @Override
    public String getUrl() {
        // Same Robust guard as the other methods: a patched result replaces the normal URL.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4628, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SuningUrl.APPAPI_SUNING_COM + "myFeedStreamPage";
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{suningError}, this, changeQuickRedirect, false, 4633, new Class[]{SuningNetError.class}, SuningNetResult.class);
        // Every network error becomes a plain failure result with no data, so the caller cannot
        // tell a timeout from a server error.
        return result.isSupported ? (SuningNetResult) result.result : new BasicNetResult(false);
    }

    public void setSugIndex(String sugIndex) {
        if (PatchProxy.proxy(new Object[]{sugIndex}, this, changeQuickRedirect, false, 4630, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty text keeps the previous value; text that is not a whole number makes
        // Integer.parseInt throw NumberFormatException. For example, "5" makes the first non-107
        // item get source "5".
        if (TextUtils.isEmpty(sugIndex)) {
            return;
        }
        this.sugIndex = Integer.parseInt(sugIndex);
    }

    /**
     * 构建参数
     */
    public void buildParams(String... keysValues) {
        if (PatchProxy.proxy(new Object[]{keysValues}, this, changeQuickRedirect, false, 4631, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads keysValues as key, value pairs: flag marks the index of the next value. For
        // {"a","1","b","2","c"}, i=1 adds (a,1) and flag becomes 4, i=3 adds (b,2) and flag
        // becomes 6; the unpaired trailing "c" is dropped.
        int flag = 2;
        int length = keysValues.length;
        for (int i = 1; i < length; i++) {
            if (i == flag - 1) {
                NameValuePair nameValuePair = new BasicNameValuePair(keysValues[i - 1], keysValues[i]);
                flag += 2;
                requestParams.add(nameValuePair);
            }
        }
        requestParams.add(new IMEINameValuePair("c", ServiceLocator.getInstance().getDeviceInfoService().deviceId));
        String custNum = BaseModule.getUserService().getCustNum();
        requestParams.add(new BasicNameValuePair("custNum", custNum));
        // The customer number is sent twice, once as plain text and once encrypted with
        // UrlEncryptor and then URL-encoded for the query string.
        requestParams.add(new BasicNameValuePair("enCryptCustNum", URLEncoder.encode(UrlEncryptor.encryptUrl(custNum, 1))));
        String cityCode = Module.getLocationService().getAddress().getCityPDCode();
        if (TextUtils.isEmpty(cityCode)) {
            // An empty city code falls back to this fixed code so that cityId is never sent empty.
            cityCode = "025";
        }
        requestParams.add(new BasicNameValuePair("cityId", cityCode));
        requestParams.add(new BasicNameValuePair("count", "20"));
        String districtCode = Module.getLocationService().getAddress().getDistrictPDCode();
        requestParams.add(new BasicNameValuePair("districtCode", districtCode));
        requestParams.add(new BasicNameValuePair("appSystem", "Android"));
        // With no loaded stores the query ends here; store fields are optional.
        if (this.storeList == null || this.storeList.isEmpty()) {
            return;
        }
        // Only stores whose format is "Z" are sent, and each adds its own storeCode, shopCode and
        // delivery, so two such stores repeat all three keys.
        for (ShopOneHourBean.ResultDataBean.StoreListBean storeBean : this.storeList) {
            if (TextUtils.equals("Z", storeBean.getStoreFormat())) {
                requestParams.add(new BasicNameValuePair("storeCode", storeBean.getStoreCode()));
                requestParams.add(new BasicNameValuePair("shopCode", storeBean.getMerchantCode()));
                requestParams.add(new BasicNameValuePair("delivery", normalizeFlag(storeBean.getDeliveryQos())));
            }
        }
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 4632, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        if (jsonObject == null) {
            return new BasicNetResult(false);
        }
        // Unlike the first-page request, feedBaseInfo must be a nested JSON object here; if it is
        // missing, the whole body is reported and the page fails.
        JSONObject feedBaseObj = jsonObject.optJSONObject("feedBaseInfo");
        if (feedBaseObj == null) {
            BusyStatisticHelper.reportStartAndFailure("feed\u6d41\u5ba2\u6237\u7aef\u5355\u8c03\u63a5\u53e3\u5f02\u5e38", "msi-fed2-20053", jsonObject.toString(), this, "com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment");
            return new BasicNetResult(false);
        }
        //信息流
        List<FeedStreamDataProvider> relatedAggregation = new ArrayList<>();
        // Maps each sugType to a provider class; entries whose type has no mapping are skipped
        // silently.
        Map<String, Class<? extends FeedStreamDataProvider>> mapping = FloorTypeRegistry.floorTypeClasses;
        JSONArray sugTypes = feedBaseObj.optJSONArray("sugTypes");
        if (sugTypes == null || sugTypes.length() == 0) {
            return new BasicNetResult(false);
        } else {
            // Reads the label stored by FeedStreamRequest from the first page's "sslSpecialLabel",
            // so it is the default value until that reply has been handled.
            String label = FeedConfig.label;
            for (int i = 0, len = sugTypes.length(); i < len; i++) {
                JSONObject object = sugTypes.optJSONObject(i);
                if (object != null) {
                    String sugType = object.optString("sugType");
                    if (mapping.containsKey(sugType)) {
                        try {
                            // Each entry is built in its own try block, so a failing class or a
                            // parse exception drops only that one item.
                            FeedStreamDataProvider dataProvider = (FeedStreamDataProvider) Class.forName(mapping.get(sugType).getName()).newInstance();
                            dataProvider.bindView(callback);
                            dataProvider.getData().setLabel(label);
                            // parseResponse decides whether the entry is kept; entries that return
                            // false are not added and do not advance any counter.
                            if (dataProvider.getData().parseResponse(object, this)) {
                                if (TextUtils.equals(sugType, "107")) {
                                    // Type "107" draws from the shared FeedConfig.version, which
                                    // only FeedStreamRequest resets, so numbering continues from
                                    // the first page. Once the counter reaches 139082908, later
                                    // items stay in the list with no source set.
                                    if (FeedConfig.version < 139082908) {
                                        dataProvider.getData().setSource(String.valueOf(FeedConfig.version));
                                        ++FeedConfig.version;
                                    }
                                } else {
                                    // Other types count up from sugIndex: with a start of 5, three
                                    // kept items get sources "5", "6" and "7".
                                    dataProvider.getData().setSource(String.valueOf(sugIndex));
                                    ++sugIndex;
                                }
                                relatedAggregation.add(dataProvider);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // A reply whose entries all fail or are unmapped counts as a failed page.
        if (relatedAggregation.isEmpty()) {
            return new BasicNetResult(false);
        }
        // icpsPrice is a string that holds a JSON array and is parsed here; bad JSON is logged and
        // the price step is skipped.
        String icps = jsonObject.optString("icpsPrice");
        if (!TextUtils.isEmpty(icps)) {
            JSONArray array = null;
            try {
                array = new JSONArray(icps);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (array != null) {
                int sum = array.length();
                for (FeedStreamDataProvider dataProvider : relatedAggregation) {
                    for (int i = 0; i < sum; i++) {
                        ProductInfo info = dataProvider.getData().getProductInfo();
                        JSONObject object = array.optJSONObject(i);
                        String code = object.optString("productNumber"),
                                storeCode = object.optString("storeId"),
                                icp = object.optString("arrivalPrice");
                        // A price applies only when both productNumber matches the commodity code
                        // and storeId matches the business code; if several entries match, the
                        // last one wins.
                        if (TextUtils.equals(code, info.getCmmdtyCode()) && TextUtils.equals(storeCode, info.getBizCode())) {
                            info.setPromoTextGuardedInternal(icp);
                        }
                    }
                }
            }
        }
        FeedPage feedPage = new FeedPage();
        feedPage.setItems(relatedAggregation);
        // Message, rowNum and timeStamp are copied as text from feedBaseInfo; a missing key gives
        // "".
        feedPage.setMessage(feedBaseObj.optString("flag"));
        feedPage.setRowNum(feedBaseObj.optString("rowNum"));
        feedPage.setTimeStamp(feedBaseObj.optString("timeStamp"));
        return new BasicNetResult(true, feedPage);
    }
}

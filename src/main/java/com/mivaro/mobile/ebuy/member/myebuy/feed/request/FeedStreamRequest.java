/*
 * Builds and sends the GET request for the first page of the personal feed and turns the reply
 * into a FeedPage. The required call order is loadStores, then buildParams, then the network task.
 * buildParams records the first "Z" store in selectedStore and resets the shared
 * FeedConfig.version counter. onNetResponse later reads selectedStore and advances that counter,
 * and it stores the response label in FeedConfig.label for FeedStreamPageRequest to reuse. The
 * reply is split into an optional SuperItem block and the main feed items, with the SuperItem
 * block placed first. Both lists then receive arrival prices from icpsPrice.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feed.request;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.bean.shop.ShopOneHourBean;
import com.mivaro.mobile.ebuy.member.myebuy.ServiceLocator;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.util.StoreListHelper;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamDataProvider;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.ProductInfo;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorsuper.SuperItem;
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
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedStreamRequest extends SuningJsonTask {
    /**
     * Robust hot-fix hook: each guarded method returns the patched result instead of running its
     * body when PatchProxy reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Appended to by buildParams and returned directly by getRequestBody; nothing clears it
     * between calls.
     */
    private List<NameValuePair> requestParams = new ArrayList<>();
    private FeedStreamPresenter callback;
    /**
     * Set by loadStores; it must be set before buildParams for any store parameters or
     * selectedStore to exist.
     */
    private List<ShopOneHourBean.ResultDataBean.StoreListBean> storeList;
    /**
     * The first "Z"-format store met by buildParams. It is only set while still null, so later
     * calls keep the first choice. onNetResponse passes it to "jlf" items and it may be null
     * there.
     */
    ShopOneHourBean.ResultDataBean.StoreListBean selectedStore;

    public FeedStreamRequest(FeedStreamPresenter callback) {
        this.callback = callback;
    }

    public void loadStores(ShopOneHourBean storeListBean) {
        if (PatchProxy.proxy(new Object[]{storeListBean}, this, changeQuickRedirect, false, 4623, new Class[]{ShopOneHourBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps only the stores returned here for buildParams; the return value of
        // buildStoreCodeString below is ignored.
        this.storeList = StoreListHelper.getDeliverAddressStores(storeListBean);
        StoreListHelper.buildStoreCodeString(storeListBean);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return this.requestParams;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4622, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SuningUrl.APPAPI_SUNING_COM + "myFeedStream";
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{suningError}, this, changeQuickRedirect, false, 4626, new Class[]{SuningNetError.class}, SuningNetResult.class);
        // Any network error is reported as a plain failure with no data.
        return result.isSupported ? (SuningNetResult) result.result : new BasicNetResult(false);
    }

    /**
     * 构建参数
     */
    public void buildParams(String... keysValues) {
        if (PatchProxy.proxy(new Object[]{keysValues}, this, changeQuickRedirect, false, 4624, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Same pairing rule as the page request: {"a","1","b"} adds only (a,1) and drops the
        // unpaired key.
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
        // Fixed value; compare FeedConfig.version, the counter that this method resets at the end.
        requestParams.add(new BasicNameValuePair("version", "1"));
        String custNum = BaseModule.getUserService().getCustNum();
        requestParams.add(new BasicNameValuePair("custNum", custNum));
        requestParams.add(new BasicNameValuePair("enCryptCustNum", URLEncoder.encode(UrlEncryptor.encryptUrl(custNum, 1))));
        String cityCode = Module.getLocationService().getAddress().getCityPDCode();
        // An empty city code is replaced with a fixed code so that cityId is always present.
        if (TextUtils.isEmpty(cityCode)) {
            cityCode = "025";
        }
        requestParams.add(new BasicNameValuePair("cityId", cityCode));
        String districtCode = Module.getLocationService().getAddress().getDistrictPDCode();
        requestParams.add(new BasicNameValuePair("districtCode", districtCode));
        // The first page asks for 12 items, while the page request asks for 20.
        requestParams.add(new BasicNameValuePair("pageSize", "12"));
        String appVersion = BaseModule.getDeviceInfoService().versionName;
        requestParams.add(new BasicNameValuePair("appVersion", appVersion));
        requestParams.add(new BasicNameValuePair("feedSwitch", "1"));
        if (this.storeList != null && !this.storeList.isEmpty()) {
            for (ShopOneHourBean.ResultDataBean.StoreListBean storeBean : this.storeList) {
                // Each "Z" store adds its own storeCode, shopCode and delivery triple, so the keys
                // repeat. Only the first such store becomes selectedStore.
                if (TextUtils.equals("Z", storeBean.getStoreFormat())) {
                    requestParams.add(new BasicNameValuePair("storeCode", storeBean.getStoreCode()));
                    requestParams.add(new BasicNameValuePair("shopCode", storeBean.getMerchantCode()));
                    requestParams.add(new BasicNameValuePair("delivery", normalizeFlag(storeBean.getDeliveryQos())));
                    if (selectedStore == null) {
                        selectedStore = storeBean;
                    }
                }
            }
        }
        // The device fingerprint token and the risk-detection parameter for the VOUCHER scene are
        // sent alongside the feed query.
        requestParams.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        requestParams.add(new BasicNameValuePair("detect", MMUtils.getMMParam(BaseModule.getApplication(), Collector.SCENE.VOUCHER)));
        requestParams.add(new BasicNameValuePair("appSystem", "Android"));
        requestParams.add(new BasicNameValuePair("style", "2"));
        // Restarts the shared "107" source counter that this class and FeedStreamPageRequest both
        // advance. It runs only after every parameter has been added, so each new first-page
        // request starts numbering again.
        FeedConfig.resetVersion();
    }

    public static String normalizeFlag(String flag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{flag}, null, changeQuickRedirect, true, 4621, new Class[]{String.class}, String.class);
        // Only "1" or "2" survive; null, empty or any other value becomes "".
        return result.isSupported ? (String) result.result : TextUtils.isEmpty(flag) ? "" : TextUtils.equals("1", flag) ? "1" : TextUtils.equals("2", flag) ? "2" : "";
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 4625, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        if (jsonObject == null) {
            return new BasicNetResult(false);
        }
        // Sections are read as strings and reparsed later, so a missing key gives "" and its
        // section is skipped instead of throwing.
        String feedBaseInfo = jsonObject.optString("feedBaseInfo");
        jsonObject.optString("couponData");
        jsonObject.optString("newGuyData");
        String superLettersData = jsonObject.optString("superLettersData");
        // Stored in the static FeedConfig.label for later page requests as well as applied to this
        // page's items.
        String label = FeedConfig.label = jsonObject.optString("sslSpecialLabel");
        // nowTime defaults to "0" and is given to every item through setQuantity.
        String quantity = jsonObject.optString("nowTime", "0");
        List<FeedStreamDataProvider> superAggregation = new ArrayList<>();
        Map<String, Class<? extends FeedStreamDataProvider>> mapping = FloorTypeRegistry.floorTypeClasses;
        if (!TextUtils.isEmpty(superLettersData)) {
            JSONObject superLettersJSON;
            try {
                superLettersJSON = new JSONObject(superLettersData);
            } catch (JSONException e) {
                e.getMessage();
                superLettersJSON = null;
            }
            // The super block is built only if it parses, its code is not "SWITCH_IS_CLOSE" and
            // imageList has at least 3 entries. Its parseResponse result is ignored, so the item
            // is added either way.
            if (superLettersJSON != null && !TextUtils.equals("SWITCH_IS_CLOSE", superLettersJSON.optString("code"))) {
                JSONArray imageList = superLettersJSON.optJSONArray("imageList");
                if (imageList != null && imageList.length() >= 3) {
                    try {
                        FeedStreamDataProvider aggregationDataProvider =
                                (FeedStreamDataProvider) Class.forName(SuperItem.class.getName()).newInstance();
                        aggregationDataProvider.bindView(callback);
                        aggregationDataProvider.getData().setQuantity(quantity);
                        aggregationDataProvider.getData().parseResponse(superLettersJSON, this);
                        superAggregation.add(aggregationDataProvider);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        }

        List<FeedStreamDataProvider> relatedAggregation = new ArrayList<>();
        //请求分页信息
        JSONObject feedBaseObj = null;
        if (!TextUtils.isEmpty(feedBaseInfo)) {
            try {
                feedBaseObj = new JSONObject(feedBaseInfo);
            } catch (Exception e) {
                e.getMessage();
            }
            // A feedBaseInfo that fails to parse leaves feedBaseObj null, which skips the feed
            // section and ends in the failure below.
            if (feedBaseObj != null && !TextUtils.equals("SWITCH_IS_CLOSE", feedBaseObj.optString("code"))) {
                String resCode = feedBaseObj.optString("resCode");
                // Only resCode "01" or "03" yields items; any other code is reported with the
                // whole body, and the page then fails because no feed items were collected.
                if (TextUtils.equals("01", resCode) || TextUtils.equals("03", resCode)) {
                    String showTime = feedBaseObj.optString("showTime");
                    JSONArray sugTypes = feedBaseObj.optJSONArray("sugTypes");
                    if (sugTypes != null && sugTypes.length() != 0) {
                        //信息流
                        int jlfIndex = 139082752;
                        int detailIndex = 139082772;
                        int index = 139082141;
                        for (int i = 0, len = sugTypes.length(); i < len; i++) {
                            JSONObject object = sugTypes.optJSONObject(i);
                            if (object != null) {
                                String sugType = object.optString("sugType");
                                if (mapping.containsKey(sugType)) {
                                    try {
                                        FeedStreamDataProvider dataProvider =
                                                (FeedStreamDataProvider) Class.forName(mapping.get(sugType).getName()).newInstance();
                                        dataProvider.bindView(callback);
                                        if (TextUtils.equals(sugType, "jlf")) {
                                            // Only "jlf" items receive the store picked in
                                            // buildParams.
                                            dataProvider.getData().setStore(selectedStore);
                                        }
                                        dataProvider.getData().setQuantity(quantity);
                                        dataProvider.getData().setSubtitle(showTime);
                                        dataProvider.getData().setLabel(label);
                                        // Items whose parseResponse returns false are dropped and
                                        // do not move any counter.
                                        if (dataProvider.getData().parseResponse(object, this)) {
                                            if (TextUtils.equals(sugType, "102")) {
                                                // Types "102" and "103" overwrite index with a fixed
                                                // value before using it, so later default-type items
                                                // keep counting from that value instead of from the
                                                // starting number.
                                                index = 139082741;
                                                dataProvider.getData().setSource(String.valueOf(index));
                                            } else if (TextUtils.equals(sugType, "103")) {
                                                index = 139082742;
                                                dataProvider.getData().setSource(String.valueOf(index));
                                            } else if (TextUtils.equals(sugType, "105")) {
                                                // "105" items get a source only below 139082772; the
                                                // counter still advances, so the 21st and later
                                                // "105" items keep no source.
                                                if (jlfIndex < 139082772) {
                                                    dataProvider.getData().setSource(String.valueOf(jlfIndex));
                                                }
                                                jlfIndex++;
                                            } else if (TextUtils.equals(sugType, "106")) {
                                                // "106" works the same way up to 139082792, which
                                                // gives room for 20 numbered items.
                                                if (detailIndex < 139082792) {
                                                    dataProvider.getData().setSource(String.valueOf(detailIndex));
                                                }
                                                detailIndex++;
                                            } else if (TextUtils.equals(sugType, "107")) {
                                                // Uses the shared counter reset in buildParams;
                                                // after it reaches 139082908, "107" items are kept
                                                // without a source.
                                                if (FeedConfig.version < 139082908) {
                                                    dataProvider.getData().setSource(String.valueOf(FeedConfig.version));
                                                    ++FeedConfig.version;
                                                }
                                            } else {
                                                dataProvider.getData().setSource(String.valueOf(index));
                                                ++index;
                                            }
                                            relatedAggregation.add(dataProvider);
                                        }
                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                }
                            }
                        }
                    } else {
                        // An accepted resCode with no sugTypes fails the page at once, even if a
                        // super block was built.
                        return new BasicNetResult(false);
                    }
                } else {
                    //上报接口异常
                    BusyStatisticHelper.reportStartAndFailure("feed\u6d41\u63a5\u53e3\u5f02\u5e38", "msi-feed-20050", jsonObject.toString(), this, "com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment");
                }
            }
        }
        // A super block alone is not enough: without feed items the page fails. Reaching this
        // point also means feedBaseObj is non-null, because only that branch fills the list.
        if (relatedAggregation.isEmpty()) {
            return new BasicNetResult(false);
        }
        List<FeedStreamDataProvider> allItems = new ArrayList<>();
        // The super block comes first, then the feed items in reply order.
        allItems.addAll(superAggregation);
        allItems.addAll(relatedAggregation);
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
                for (FeedStreamDataProvider dataProvider : allItems) {
                    for (int i = 0; i < sum; i++) {
                        ProductInfo info = dataProvider.getData().getProductInfo();
                        JSONObject object = array.optJSONObject(i);
                        String code = object.optString("productNumber"),
                                storeCode = object.optString("storeId"),
                                icp = object.optString("arrivalPrice");
                        // Prices are matched on both product number and store; a matching entry
                        // overwrites the promo text, and the last matching entry wins.
                        if (TextUtils.equals(code, info.getCmmdtyCode()) && TextUtils.equals(storeCode, info.getBizCode())) {
                            info.setPromoTextGuardedInternal(icp);
                        }
                    }
                }
            }
        }
        FeedPage feedPage = new FeedPage();
        feedPage.setItems(allItems);
        if (feedBaseObj != null) {
            // The message is always the fixed "2" here, while the page request copies the reply's
            // "flag"; rowNum and timeStamp come from feedBaseInfo.
            feedPage.setMessage("2");
            feedPage.setRowNum(feedBaseObj.optString("rowNum"));
            feedPage.setTimeStamp(feedBaseObj.optString("timeStamp"));
        }
        return new BasicNetResult(true, feedPage);
    }

}

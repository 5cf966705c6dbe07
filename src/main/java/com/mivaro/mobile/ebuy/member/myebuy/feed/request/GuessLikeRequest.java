/*
 * Builds and sends the request for the guess-you-like feed, then turns its JSON reply into a
 * FeedPage. The caller first calls buildParams to fill the parameter list that getRequestBody
 * hands back, and the network task then reads getUrl and getMethod. onNetResponse unpacks the
 * nested tdpData JSON and builds a FeedStreamDataProvider for each sku of type "0" through
 * FloorTypeRegistry. Each provider is bound to the FeedStreamPresenter given at construction. Any
 * failure, or a reply with no usable item, ends in a BasicNetResult(false).
 */
package com.mivaro.mobile.ebuy.member.myebuy.feed.request;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.ServiceLocator;
import com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data.FeedStreamDataProvider;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each PatchProxy.proxy call below returns its own result in place of the method body when it
 * reports isSupported.
 */
public class GuessLikeRequest extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled only by buildParams, and returned as is by getRequestBody.
     */
    private List<NameValuePair> params = new ArrayList<>();

    private FeedStreamPresenter listener;

    public GuessLikeRequest(FeedStreamPresenter listener) {
        this.listener = listener;
    }

    public void buildParams(String... param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 4635, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Arguments are read as key/value pairs. The loop adds (param[0], param[1]), then
        // (param[2], param[3]), and so on. An odd last argument is dropped: ("a","1","b") yields
        // only a=1.
        int len = param.length;
        int counter = 2;
        for (int i = 1; i < len; i++) {
            if (i == counter - 1) {
                counter += 2;
                params.add(new BasicNameValuePair(param[i - 1], param[i]));
            }
        }

        // Fixed parameters follow the caller's pairs and are appended to the same list. A second
        // call appends a second set.
        params.add(new IMEINameValuePair("c", ServiceLocator.getInstance()
                .getDeviceInfoService().deviceId));

        String custNum = BaseModule.getUserService().getCustNum();
        params.add(new BasicNameValuePair("custNum", custNum));

        //城市为空时使用默认编码
        String cityCode = Module.getLocationService().getAddress().getCityPDCode();

        if (TextUtils.isEmpty(cityCode)) {
            // Falls back to this fixed code so that cityId is never empty.
            cityCode = "025";
        }

        params.add(new BasicNameValuePair("cityId", cityCode));
        String districtCode = Module.getLocationService().getAddress().getDistrictPDCode();
        params.add(new BasicNameValuePair("districtCode", districtCode));

        //猜你喜欢取20个商品
        params.add(new BasicNameValuePair("count", "20"));
        // Runs after all parameters are in place.
        FeedConfig.resetVersion();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return params;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4634, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SuningUrl.APPAPI_SUNING_COM + "tdpGuessLike";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 4637, new Class[]{SuningNetError.class}, SuningNetResult.class);
        return result.isSupported ? (SuningNetResult) result.result : new BasicNetResult(false);
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 4636, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A null body counts as failure and nothing is reported.
        if (jsonObject == null) {
            return new BasicNetResult(false);
        }
        JSONObject response = jsonObject;
        jsonObject.optString("code");
        String data = response.optString("tdpData");
        // Also stores the label in the static FeedConfig.label, even when parsing fails later.
        String label = FeedConfig.label = response.optString("sslSpecialLabel");
        // Defaults to "0" when absent and is later copied into each item's quantity.
        String nowTime = response.optString("nowTime", "0");
        List feedItemList = new ArrayList<>();

        Map<String, Class<? extends FeedStreamDataProvider>> classMap = FloorTypeRegistry.floorTypeClasses;
        List<FeedStreamDataProvider> itemMapList = new ArrayList<>();

        JSONObject key = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                // A malformed tdpData leaves key null, so the reply ends as failure without a
                // report.
                key = new JSONObject(data);
            } catch (Exception e) {
                e.getMessage();
            }

            if (key != null) {
                String resCode = key.optString("resCode");
                // Only result codes "01" and "03" build items. Any other code is reported with the
                // full response body.
                if (TextUtils.equals("01", resCode) || TextUtils.equals("03", resCode)) {
                    String showTime = key.optString("showTime");
                    String moreHint = key.optString("crowdId");
                    String subtitle = key.optString("sceneCode");

                    JSONArray skus = key.optJSONArray("skus");

                    if (skus != null && skus.length() != 0) {
                        // Starting value for the source numbers given to accepted items.
                        int current = 139082908;
                        int len = skus.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject item = skus.optJSONObject(i);
                            if (item != null) {
                                String sugType = item.optString("sugType");
                                // Only sugType "0" is turned into a provider. Other types are
                                // skipped.
                                if (TextUtils.equals("0", sugType)) {
                                    try {
                                        // Looks up the provider class for sugType and creates it
                                        // through a no-argument constructor. A missing map entry
                                        // or a failed construction throws, and the catch below
                                        // skips that item.
                                        FeedStreamDataProvider dataProvider = (FeedStreamDataProvider) Class.forName
                                                (classMap.get(sugType).getName()).newInstance();
                                        dataProvider.bindView(listener);

                                        // Reply fields go into differently named setters: nowTime
                                        // to quantity, showTime to subtitle, crowdId to moreHint,
                                        // sceneCode to emptyText.
                                        dataProvider.getData().setQuantity(nowTime);
                                        dataProvider.getData().setSubtitle(showTime);
                                        dataProvider.getData().setLabel(label);
                                        dataProvider.getData().setMoreHint(moreHint);
                                        dataProvider.getData().setEmptyText(subtitle);
                                        if (dataProvider.getData().parseResponse(item, this)) {
                                            // Numbers advance only for accepted items. With three
                                            // skus where the second fails parseResponse, the first
                                            // gets 139082908 and the third gets 139082909.
                                            dataProvider.getData().setSource(String.valueOf(current++));
                                            itemMapList.add(dataProvider);
                                        }
                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // 上报feed接口异常
                    String errMsg = "feed流接口异常";
                    BusyStatisticHelper.reportStartAndFailure(errMsg, "msi-feed-20050", jsonObject.toString(), this, "com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment");
                }
            }
        }
        // An empty list covers every failed path above: empty data, bad JSON, an unaccepted
        // resCode, or no accepted sku.
        if (itemMapList.isEmpty()) {
            return new BasicNetResult(false);
        }

        feedItemList.addAll(itemMapList);

        FeedPage feedPage = new FeedPage();
        feedPage.setItems(feedItemList);
        if (key != null) {
            // realNum becomes the page count, and is 0 when absent.
            feedPage.setCount(key.optInt("realNum"));
        }

        return new BasicNetResult(true, feedPage);
    }
}

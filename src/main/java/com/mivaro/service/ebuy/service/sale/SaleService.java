/*
 * Holds the source context for a sale: a one-level source, a store id under it, a channel type,
 * and a trace id that can be rendered as promotion JSON. The lifecycle hooks do nothing, and both
 * serve overloads return false, so the class works only as a value holder read and written through
 * its setters and getters. Setting a new one-level source resets the store id, so callers must set
 * the store id after the source.
 */
package com.mivaro.service.ebuy.service.sale;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.service.ServeCallback;
import com.mivaro.service.ebuy.SNBaseApplication;
import com.mivaro.service.ebuy.service.base.SuningService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaleService implements SuningService {
    /**
     * The three source fields start as empty strings, so their getters return "" before anything
     * is set; traceId has no default and starts as null.
     */
    private String oneLevelSource = "";
    private String storeId = "";
    private String channelType = "";
    private String traceId;


    @Override
    public void onApplicationCreate(SNBaseApplication application) {
    }

    @Override
    public void onApplicationExit(SNBaseApplication application) {
    }

    @Override
    public void onApplicationDestroy(SNBaseApplication application) {


    }

    @Override
    public boolean serve(Context context, String servceName, Bundle bundle) {
        return false;
    }

    @Override
    public boolean serve(Context context, String servceName, Bundle bundle, ServeCallback callback) {
        return false;
    }


    /**
     * 设置一级来源定义，同时清空二级来源
     * @param oneLevelSource 一级来源参数，为空时忽略
     */
    public void setOneLevelSource(String oneLevelSource) {
        // A null or empty source is logged and ignored, which leaves both the current source and
        // the store id unchanged.
        if (TextUtils.isEmpty(oneLevelSource)) {
            SuningLog.e("setOneLevelSource", "oneLevelSource can not be null.");
            return;
        }
        SuningLog.d("setOneLevelSource", this.oneLevelSource + " set to " + oneLevelSource);
        this.oneLevelSource = oneLevelSource;
        // The store id belongs to the previous source, so it is cleared. For example, source "A"
        // with store "S1", followed by setOneLevelSource("B"), leaves source "B" and store "".
        this.storeId = "";
    }


    /**
     * 设置二级来源定义
     * @param storeId 二级来源参数
     */
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }


    /**
     * 设置三级来源定义
     * @param channelType 三级来源参数
     */
    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }


    public String getOneLevelSource() {
        return this.oneLevelSource;
    }


    public String getStoreId() {
        return this.storeId;
    }


    public String getChannelType() {
        return this.channelType;
    }


    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getTraceId() {
        return this.traceId;
    }

    public String getAlliancePromoJson() {
        String result = "";
        // With a null or empty trace id the result stays "". Otherwise the result is a one-element
        // array holding an object whose type is "" and whose flag is the trace id.
        if (!TextUtils.isEmpty(this.traceId)) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("alliancePromotionType", "");
                obj.put("alliancePromotionFlag", this.traceId);
            } catch (JSONException e) {
                // If a put fails, the exception is only logged, and the object, possibly
                // incomplete, is still added to the array.
                SuningLog.i(this, e.toString());
            }
            JSONArray arr = new JSONArray();
            arr.put(obj);
            result = arr.toString();
        }
        return result;
    }
}

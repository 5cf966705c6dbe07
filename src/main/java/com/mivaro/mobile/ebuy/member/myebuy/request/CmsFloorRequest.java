/*
 * Fetches one CMS floor definition for the My Ebuy page over GET. It turns the response's "data"
 * array into a map keyed by short names, which the caller receives inside a successful
 * BasicNetResult. getUrl builds a versioned URL from floorCode unless setUrlOverride has switched
 * to a custom URL, so any override must be set before the request runs. onNetResponse replaces the
 * shared floorData map, walks the entries, and hands each one, by its modelFullCode, to a private
 * parse helper that writes at most one entry into floorData or into the local contents list. The
 * finished map is cached only for the default URL, and most methods first let PatchProxy return a
 * patched result instead of running their body.
 */
package com.mivaro.mobile.ebuy.member.myebuy.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.address.StatisticJsonTask;
import com.mivaro.mobile.ebuy.member.myebuy.base.model.TagItem;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.HeadMiddleModule;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.MyEbuyBrandNewCache;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.util.AppVersionHelper;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextInputHelper;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CmsFloorRequest extends StatisticJsonTask {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; the same field serves all
     * its methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction; it forms the last segment of the default URL and is stored alongside
     * the cached map.
     */
    private String floorCode;
    /**
     * Read by getUrl only while useCustomUrl is true.
     */
    private String customUrl;
    /**
     * Also decides caching: when true, onNetResponse skips writing the parsed map to SuningSP.
     */
    private boolean useCustomUrl;
    /**
     * Used by parseMpr and parseTagIntoList, which map the first tag entry's text to a TagItem
     * instead of using the TagItem(JSONObject) constructor.
     */
    private Gson gson;
    /**
     * Filled by the parse helpers. Depending on the helper, values are a TagItem, a List<TagItem>,
     * a List<HeadMiddleModule>, a String or Boolean true.
     */
    private HashMap<String, Object> floorData;

    public CmsFloorRequest(String code) {
        floorCode = code;
        gson = new Gson();
        // This map is replaced at the start of every onNetResponse, so it only matters before the
        // first response.
        floorData = new HashMap<>();
    }

    @Override
    public String getActivityName() {
        return "com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment";
    }

    @Override
    public String getTitle() {
        return "我的易购-楼层详情";
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    /**
     * With flag false the url is stored but ignored. With flag true, getUrl returns it as is and
     * the parsed result is not cached.
     */
    public void setUrlOverride(String url, boolean flag) {
        customUrl = url;
        useCustomUrl = flag;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3495,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A caller-supplied URL replaces the versioned CMS floor URL.
        if (useCustomUrl) {
            return customUrl;
        }
        // For example, versionName "9.5.0" and floorCode "A1" give the CMS base followed by
        // "app/home/AppMyyigouAndv9.5.0-A1.json", so each app version reads its own floor file.
        return SuningUrl.CMS_API_SUNING_COM + "app/home/" + "AppMyyigouAndv"
                + AppVersionHelper.getVersionName() + "-" + floorCode + ".json";
    }

    @Override
    public SuningNetResult buildErrorResult(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 3494,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Any network error becomes a plain unsuccessful result with no payload; the error itself
        // is not passed on.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 3496,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Success is reported as soon as a response arrives, before its content is checked. A
        // missing or empty "data" array then also reports a failure and yields an unsuccessful
        // result.
        reportSuccess();
        JSONArray dataArray = json.optJSONArray("data");
        if (dataArray == null || dataArray.length() == 0) {
            reportFailure("msi-xbyilc-20001", "jsonArray_0", "返回的json列表长度为0");
            return new BasicNetResult(false);
        }
        // A fresh map per response keeps keys from an earlier response on the same object from
        // leaking in. It must be set before the loop because the helpers write into this field.
        floorData = new HashMap<>();
        int dataLen = dataArray.length();
        // Collects one item per "app_con"-prefixed entry, in response order; it reaches floorData
        // only after the loop.
        ArrayList<TagItem> contents = new ArrayList<>();
        int i = 0;
        // Each floor is parsed according to its modelFullCode.
        while (i < dataLen) {
            // Entries that are not JSON objects are skipped without affecting the rest.
            JSONObject obj = dataArray.optJSONObject(i);
            if (obj == null) {
                i++;
                continue;
            }
            // Codes are compared exactly, so "mkjj0" and "mkjj01" reach different branches. A code
            // matching no branch is ignored, and if two entries share a code, a later one that
            // yields a value replaces the earlier value.
            if (matchesModel(obj, "commonQRcode")) {
                parseTagItem(obj, "commonQRcode");
            } else if (matchesModel(obj, "bigsaleQRcode")) {
                parseTagItem(obj, "bigsaleQRcode");
            } else if (matchesModel(obj, "zhongchaoicon")) {
                parseTagItem(obj, "zhongchaoicon");
            } else if (matchesModel(obj, "switchvlevel")) {
                parseTagItem(obj, "switchvlevel");
            } else if (matchesModel(obj, "normalcard")) {
                parseTagItem(obj, "normalcard");
            } else if (matchesModel(obj, "superword")) {
                parseTagItems(obj, "superword");
            } else if (matchesModel(obj, "msi_cloud_drill")) {
                parseHeadModules(obj);
            } else if (matchesModel(obj, "backgroundpic")) {
                parseTagItem(obj, "backgroundpic");
            } else if (matchesModel(obj, "kengweimingxi")) {
                parseTagList(obj, "kengweimingxi");
            } else if (matchesModel(obj, "elecont")) {
                parseTagList(obj, "elecont");
            } else if (matchesModel(obj, "atimg")) {
                parseTagItem(obj, "atimg");
            } else if (matchesModel(obj, "citysetallowed")) {
                parseTagItem(obj, "citysetallowed");
            } else if (matchesModel(obj, "citylbsfloorc")) {
                parseTagList(obj, "citylbsfloorc");
            } else if (matchesModel(obj, "allOrderNow0413")) {
                parseTagItem(obj, "allOrderNow0413");
            } else if (matchesModel(obj, "orderContent0413")) {
                parseTagList(obj, "orderContent0413");
            } else if (matchesModel(obj, "enAllTool")) {
                parseEnAllTool(obj);
            } else if (matchesModel(obj, "suningtool")) {
                // Texts are truncated with width 8, and at most the first 2 object entries are
                // kept.
                parseTagItemsWithLimit(obj, "suningtool", 8, 2);
            } else if (matchesModel(obj, "myapp_pullsur")) {
                parseMpr(obj);
            } else if (matchesModel(obj, "buttonImage")) {
                parseTagItem(obj, "buttonImage");
            } else if (matchesModel(obj, "laoximage")) {
                parseTagItem(obj, "laoximage");
            } else if (matchesModel(obj, "property")) {
                parseTagList(obj, "property");
            } else if (matchesModel(obj, "pocket")) {
                parseTagItem(obj, "pocket");
            } else if (matchesModel(obj, "questiona")) {
                parseTagItem(obj, "questiona");
            } else if (matchesModel(obj, "moreinfo")) {
                parseTagItem(obj, "moreinfo");
            } else if (matchesModel(obj, "reward")) {
                parseTagItems(obj, "reward");
            } else if (matchesModel(obj, "xrpicture")) {
                parseTagItem(obj, "xrpicture");
            } else if (matchesModel(obj, "morerights")) {
                parseTagItem(obj, "morerights");
            } else if (matchesModel(obj, "loan")) {
                // Flag floors store Boolean true only when elementDesc is "1"; otherwise the key
                // stays absent.
                parseFlagTrue(obj, "loan");
            } else if (matchesModel(obj, "bigSaleAdvertise")) {
                parseFlagTrue(obj, "bigSaleAdvertise");
            } else if (matchesModel(obj, "carrefour")) {
                parseFlagTrue(obj, "carrefour");
            } else if (matchesModel(obj, "ebuyProperty")) {
                parseFlagTrue(obj, "ebuyProperty");
            } else if (matchesModel(obj, "yuyueAppointment")) {
                parseFlagTrue(obj, "yuyueAppointment");
            } else if (matchesModel(obj, "toolsDemote")) {
                parseFlagTrue(obj, "toolsDemote");
            } else if (matchesModel(obj, "card")) {
                parseFlagTrue(obj, "card");
            } else if (matchesModel(obj, "coupon111")) {
                parseFlagTrue(obj, "coupon111");
            } else if (matchesModel(obj, "yhqqh01")) {
                // Texts are truncated with width 6, and at most the first 3 object entries are
                // kept.
                parseTagItemsWithLimit(obj, "yhqqh01", 6, 3);
            } else if (matchesModel(obj, "bigsalemarketjj")) {
                parseFlagTrue(obj, "bigsalemarketjj");
            } else if (matchesModel(obj, "yourLove")) {
                parseFlagTrue(obj, "yourLove");
            } else if (matchesModel(obj, "headurl")) {
                parseTagItem(obj, "headurl");
            } else if (matchesModel(obj, "channellist")) {
                parseTagItems(obj, "channellist");
            } else if (matchesModel(obj, "leveljj")) {
                parseTagItem(obj, "leveljj");
            } else if (matchesModel(obj, "mjshowjj")) {
                parseTagItem(obj, "mjshowjj");
            } else if (matchesModel(obj, "mjshowjjdc")) {
                parseTagItem(obj, "mjshowjjdc");
            } else if (matchesModel(obj, "popupnumber")) {
                parseElementDesc(obj, "popupnumber");
            } else if (matchesModel(obj, "qjfc")) {
                parseFlagTrue(obj, "qjfc");
            } else if (matchesModel(obj, "quickjudge")) {
                parseFlagTrue(obj, "quickjudge");
            } else if (matchesModel(obj, "feedjump")) {
                parseElementDesc(obj, "feedjump");
            } else if (matchesModel(obj, "headpic")) {
                parseTagItem(obj, "headpic");
            } else if (matchesModel(obj, "lcjj01")) {
                parseFlagTrue(obj, "lcjj01");
            } else if (matchesModel(obj, "btms")) {
                parseTagItem(obj, "btms");
            } else if (matchesModel(obj, "mkjj0")) {
                // Unlike its neighbours, this floor stores the entry itself when elementDesc is
                // not "1".
                parseFlagFalse(obj, "mkjj0");
            } else if (matchesModel(obj, "mkjj01")) {
                parseFlagTrue(obj, "mkjj01");
            } else if (matchesModel(obj, "mkjj02")) {
                parseFlagTrue(obj, "mkjj02");
            } else if (matchesModel(obj, "mkjj03")) {
                parseFlagTrue(obj, "mkjj03");
            } else if (matchesModel(obj, "mkjj05")) {
                parseFlagTrue(obj, "mkjj05");
            } else if (matchesModel(obj, "pthead")) {
                parseTagItem(obj, "pthead");
            } else if (matchesModel(obj, "superhead")) {
                parseTagItem(obj, "superhead");
            } else if (matchesModel(obj, "orderhead")) {
                parseTagItem(obj, "orderhead");
            } else if (matchesModel(obj, "ordermore")) {
                parseTagList(obj, "ordermore");
            } else if (matchesModel(obj, "capsulequan")) {
                parseColorTag(obj, "capsulequan");
            } else if (matchesModel(obj, "capsuleword")) {
                parseColorTag(obj, "capsuleword");
            } else if (matchesModel(obj, "capsulepercent")) {
                parseColorTag(obj, "capsulepercent");
            } else if (matchesModel(obj, "capsulereceive")) {
                parseColorTag(obj, "capsulereceive");
            } else if (matchesModel(obj, "xrlcjj")) {
                parseFlagTrue(obj, "xrlcjj");
            } else if (startsWithModel(obj, "app_con")) {
                parseTagIntoList(obj, contents);
            } else if (matchesModel(obj, "dzcard")) {
                parseElementName(obj, "dzcard");
            } else if (matchesModel(obj, "mydz")) {
                parseElementName(obj, "mydz");
            } else if (matchesModel(obj, "dyjr")) {
                parseFlagTrue(obj, "dyjr");
            } else if (matchesModel(obj, "dyyhq")) {
                parseFlagTrue(obj, "dyyhq");
            } else if (matchesModel(obj, "dylsg")) {
                parseFlagTrue(obj, "dylsg");
            } else if (matchesModel(obj, "dybk")) {
                parseFlagTrue(obj, "dybk");
            } else if (matchesModel(obj, "yjhxjj")) {
                parseFlagTrue(obj, "yjhxjj");
            } else if (matchesModel(obj, "dygzdr")) {
                parseFlagTrue(obj, "dygzdr");
            } else if (matchesModel(obj, "xingHeCard")) {
                parseFlagTrue(obj, "xingHeCard");
            } else if (matchesModel(obj, "kppic")) {
                parsePicUrl(obj, "kppic");
            } else if (matchesModel(obj, "wordcolour")) {
                parseColorTag(obj, "wordcolour");
            }
            i++;
        }
        // "mf" is present only when at least one app_con entry produced an item.
        if (!contents.isEmpty()) {
            floorData.put("mf", contents);
        }
        // Only data fetched from the default CMS URL is cached.
        if (!useCustomUrl) {
            // A failure while caching is swallowed, so the parsed map is still returned.
            try {
                SuningSP.getInstance().putObject("new_cms_cache",
                        new MyEbuyBrandNewCache(floorCode, floorData));
            } catch (Exception e) {
            }
        }
        return new BasicNetResult(true, floorData);
    }

    private boolean matchesModel(JSONObject json, String fullCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, fullCode}, this, changeQuickRedirect, false,
                3483, new Class[]{JSONObject.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A missing modelFullCode reads as an empty string through optString, so it equals none of
        // the codes tried.
        return fullCode.equals(json.optString("modelFullCode"));
    }

    private boolean startsWithModel(JSONObject json, String prefix) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, prefix}, this, changeQuickRedirect, false,
                3484, new Class[]{JSONObject.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return json.optString("modelFullCode").startsWith(prefix);
    }

    /**
     * Writes "mhd" only when the tag array has at least two entries; a single entry is ignored.
     * Every entry, including a non-object one read as null, is wrapped in a HeadMiddleModule, and
     * any exception leaves "mhd" unset.
     */
    private void parseHeadModules(JSONObject json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 3487,
                new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONArray arr = json.optJSONArray("tag");
            if (arr == null || arr.length() < 2) {
                return;
            }
            List<HeadMiddleModule> modules = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                modules.add(new HeadMiddleModule(arr.optJSONObject(i)));
            }
            floorData.put("mhd", modules);
        } catch (Exception e) {
        }
    }

    /**
     * Stores only the first tag entry as a single TagItem and ignores later entries. A missing,
     * empty or non-object first entry leaves the key unset.
     */
    private void parseTagItem(JSONObject json, String key) {
        if (PatchProxy.proxy(new Object[]{json, key}, this, changeQuickRedirect, false, 3485,
                new Class[]{JSONObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONArray arr = json.optJSONArray("tag");
        if (arr == null || arr.length() == 0 || arr.optJSONObject(0) == null) {
            return;
        }
        floorData.put(key, new TagItem(arr.optJSONObject(0)));
    }

    /**
     * Keeps every object entry in order and skips the others. The key is written only if at least
     * one TagItem was built.
     */
    private void parseTagItems(JSONObject json, String key) {
        if (PatchProxy.proxy(new Object[]{json, key}, this, changeQuickRedirect, false, 3486,
                new Class[]{JSONObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONArray arr = json.optJSONArray("tag");
        if (arr == null || arr.length() == 0) {
            return;
        }
        int count = arr.length();
        List<TagItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            JSONObject obj = arr.optJSONObject(i);
            if (obj != null) {
                items.add(new TagItem(obj));
            }
        }
        if (!items.isEmpty()) {
            floorData.put(key, items);
        }
    }

    /**
     * Like parseTagItems, but it passes each non-blank elementDesc and elementName through
     * TextInputHelper.truncateToWidth with maxWidth. Whitespace-only texts are left untouched. For
     * example, "suningtool" with five valid entries keeps only the first two.
     */
    private void parseTagItemsWithLimit(JSONObject json, String key, int maxWidth, int maxCount) {
        if (PatchProxy.proxy(
                new Object[]{json, key, new Integer(maxWidth), new Integer(maxCount)}, this,
                changeQuickRedirect, false, 3480,
                new Class[]{JSONObject.class, String.class, Integer.TYPE, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        JSONArray arr = json.optJSONArray("tag");
        if (arr == null || arr.length() == 0) {
            return;
        }
        List<TagItem> items = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.optJSONObject(i);
            if (obj != null) {
                TagItem item = new TagItem(obj);
                if (!TextUtils.isEmpty(item.getElementDesc())
                        && !TextUtils.isEmpty(item.getElementDesc().trim())) {
                    item.setElementDesc(
                            TextInputHelper.truncateToWidth(item.getElementDesc(), maxWidth));
                }
                if (!TextUtils.isEmpty(item.getElementName())
                        && !TextUtils.isEmpty(item.getElementName().trim())) {
                    item.setElementName(
                            TextInputHelper.truncateToWidth(item.getElementName(), maxWidth));
                }
                items.add(item);
                // Only object entries count, and the check follows the add, so the list stops at
                // exactly maxCount items.
                if (items.size() == maxCount) {
                    break;
                }
            }
        }
        if (items.isEmpty()) {
            return;
        }
        floorData.put(key, items);
    }

    /**
     * Same single-entry rule as parseTagItem, with the fixed key "enAllTool".
     */
    private void parseEnAllTool(JSONObject json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 3479,
                new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONArray arr = json.optJSONArray("tag");
        if (arr == null || arr.length() == 0) {
            return;
        }
        JSONObject obj = arr.optJSONObject(0);
        if (obj == null) {
            return;
        }
        floorData.put("enAllTool", new TagItem(obj));
    }

    /**
     * Gson parses the first element's text into a TagItem. Any exception from that step is
     * swallowed, leaving "mpr" unset.
     */
    private void parseMpr(JSONObject json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 3481,
                new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONArray arr = json.optJSONArray("tag");
            if (arr == null || arr.length() == 0) {
                return;
            }
            TagItem item = gson.fromJson(arr.optString(0), TagItem.class);
            floorData.put("mpr", item);
        } catch (Exception e) {
        }
    }

    /**
     * Same logic as parseTagItems: the key holds every object entry and is skipped when none
     * exist.
     */
    private void parseTagList(JSONObject json, String key) {
        if (PatchProxy.proxy(new Object[]{json, key}, this, changeQuickRedirect, false, 3478,
                new Class[]{JSONObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONArray arr = json.optJSONArray("tag");
        if (arr == null || arr.length() == 0) {
            return;
        }
        List<TagItem> items = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            if (arr.optJSONObject(i) != null) {
                items.add(new TagItem(arr.optJSONObject(i)));
            }
        }
        if (!items.isEmpty()) {
            floorData.put(key, items);
        }
    }

    /**
     * Appends the Gson-parsed first entry to the caller's list after passing non-blank texts
     * through truncation with width 8. If Gson yields null, the getter call throws and the caught
     * exception means nothing is appended.
     */
    private void parseTagIntoList(JSONObject json, List<TagItem> list) {
        if (PatchProxy.proxy(new Object[]{json, list}, this, changeQuickRedirect, false, 3482,
                new Class[]{JSONObject.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONArray arr = json.optJSONArray("tag");
            if (arr == null || arr.length() == 0) {
                return;
            }
            TagItem item = gson.fromJson(arr.optString(0), TagItem.class);
            if (!TextUtils.isEmpty(item.getElementDesc())
                    && !TextUtils.isEmpty(item.getElementDesc().trim())) {
                item.setElementDesc(TextInputHelper.truncateToWidth(item.getElementDesc(), 8));
            }
            if (!TextUtils.isEmpty(item.getElementName())
                    && !TextUtils.isEmpty(item.getElementName().trim())) {
                item.setElementName(TextInputHelper.truncateToWidth(item.getElementName(), 8));
            }
            list.add(item);
        } catch (Exception e) {
        }
    }

    /**
     * Stores true only when the first entry's elementDesc is exactly "1". Values such as "0" or
     * "true", or a missing field read as "", leave the key absent, so callers test for presence
     * rather than false.
     */
    private void parseFlagTrue(JSONObject json, String key) {
        if (PatchProxy.proxy(new Object[]{json, key}, this, changeQuickRedirect, false, 3488,
                new Class[]{JSONObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONArray arr = json.optJSONArray("tag");
        if (arr == null || arr.length() == 0 || arr.optJSONObject(0) == null) {
            return;
        }
        JSONObject obj = arr.optJSONObject(0);
        if (obj == null) {
            return;
        }
        if (!TextUtils.equals("1", obj.optString("elementDesc"))) {
            return;
        }
        floorData.put(key, true);
    }

    /**
     * The inverse test: when elementDesc is "1" nothing is stored. Any other value, including a
     * missing one, stores the whole first entry as a TagItem, not a boolean.
     */
    private void parseFlagFalse(JSONObject json, String key) {
        if (PatchProxy.proxy(new Object[]{json, key}, this, changeQuickRedirect, false, 3489,
                new Class[]{JSONObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONArray arr = json.optJSONArray("tag");
        if (arr == null || arr.length() == 0 || arr.optJSONObject(0) == null) {
            return;
        }
        JSONObject obj = arr.optJSONObject(0);
        if (obj == null) {
            return;
        }
        if (TextUtils.equals("1", obj.optString("elementDesc"))) {
            return;
        }
        floorData.put(key, new TagItem(obj));
    }

    /**
     * Stores the first entry's elementDesc as a String, but only when it is non-empty.
     */
    private void parseElementDesc(JSONObject json, String key) {
        if (PatchProxy.proxy(new Object[]{json, key}, this, changeQuickRedirect, false, 3491,
                new Class[]{JSONObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONArray arr = json.optJSONArray("tag");
        if (arr == null || arr.length() == 0 || arr.optJSONObject(0) == null) {
            return;
        }
        JSONObject obj = arr.optJSONObject(0);
        if (obj == null) {
            return;
        }
        String desc = obj.optString("elementDesc");
        if (!TextUtils.isEmpty(desc)) {
            floorData.put(key, desc);
        }
    }

    /**
     * Stores the first entry's elementName as a String, but only when it is non-empty.
     */
    private void parseElementName(JSONObject json, String key) {
        if (PatchProxy.proxy(new Object[]{json, key}, this, changeQuickRedirect, false, 3490,
                new Class[]{JSONObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONArray arr = json.optJSONArray("tag");
        if (arr == null || arr.length() == 0 || arr.optJSONObject(0) == null) {
            return;
        }
        JSONObject obj = arr.optJSONObject(0);
        if (obj == null) {
            return;
        }
        String name = obj.optString("elementName");
        if (!TextUtils.isEmpty(name)) {
            floorData.put(key, name);
        }
    }

    /**
     * Keeps the color only when it contains '#', for example "#FF5500" is stored and "orange" is
     * dropped. Where the '#' appears is not checked.
     */
    private void parseColorTag(JSONObject json, String key) {
        if (PatchProxy.proxy(new Object[]{json, key}, this, changeQuickRedirect, false, 3492,
                new Class[]{JSONObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONArray arr = json.optJSONArray("tag");
        if (arr == null || arr.length() == 0 || arr.optJSONObject(0) == null) {
            return;
        }
        JSONObject obj = arr.optJSONObject(0);
        if (obj == null) {
            return;
        }
        String color = obj.optString("color");
        if (!TextUtils.isEmpty(color) && color.contains("#")) {
            floorData.put(key, color);
        }
    }

    /**
     * Unlike the other String helpers, this one has no emptiness check, so a missing picUrl still
     * writes "" under the key.
     */
    private void parsePicUrl(JSONObject json, String key) {
        if (PatchProxy.proxy(new Object[]{json, key}, this, changeQuickRedirect, false, 3493,
                new Class[]{JSONObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONArray arr = json.optJSONArray("tag");
        if (arr == null || arr.length() == 0 || arr.optJSONObject(0) == null) {
            return;
        }
        JSONObject obj = arr.optJSONObject(0);
        if (obj == null) {
            return;
        }
        String url = obj.optString("picUrl");
        floorData.put(key, url);
    }
}

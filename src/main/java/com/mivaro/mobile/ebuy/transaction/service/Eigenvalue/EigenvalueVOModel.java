/*
 * Gathers the characteristic data for one commodity in one shop: characteristic keys mapped to
 * product codes, parent codes mapped to their sub codes, the currently selected values, up to two
 * characteristic groups, and group lists per part number. The JSON constructor fills these in turn
 * and then calls initCharacterMapAll, which flattens the two code maps into characterMapAll. The
 * getCharacterMapValue-style methods turn that flat map into request strings or
 * QueryColorsPrdParam objects, one per resolved product code, and the display methods join the
 * current values into single strings. Only characterMap1, cmmdtyCode, the current values, the
 * group list and shopCode are written to a Parcel. A copy restored from a Parcel therefore has
 * empty characterMap2, eigenValueMap and characterMapAll.
 */
package com.mivaro.mobile.ebuy.transaction.service.Eigenvalue;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.service.model.CartBaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EigenvalueVOModel extends CartBaseModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String shopCode;
    public String cmmdtyCode;
    /**
     * Characteristic key to product code, read from the JSON "characterMap1"; only non-empty
     * string values are kept.
     */
    public Map<String, String> characterMap1 = new HashMap<>();
    public List<EigenvalueGroupModel> eigenValueList = new ArrayList<>();
    /**
     * Parent product code to a map of further characteristic key to sub product code. A code
     * counts as a parent only when its inner map is non-empty.
     */
    public Map<String, Map<String, String>> characterMap2 = new HashMap<>();
    /**
     * Part number to its characteristic groups, with each list capped at two groups.
     */
    public Map<String, List<EigenvalueGroupModel>> eigenValueMap = new HashMap<>();
    public List<CurrentEigenvalueModel> currentEigenValues = new ArrayList<>();
    //总的，子品和父品的组合
    public Map<String, String> characterMapAll = new HashMap<>();

    /**
     * Reads fields in the order writeToParcel writes them: a count and that many key/value pairs
     * for characterMap1, then cmmdtyCode, the current values, the group list and shopCode.
     */
    public EigenvalueVOModel(Parcel in) {
        int size = in.readInt();
        // Presized for the entry count read above; this replaces the map from the field
        // initializer.
        this.characterMap1 = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            String val = in.readString();
            characterMap1.put(key, val);
        }
        cmmdtyCode = in.readString();
        currentEigenValues = in.createTypedArrayList(CurrentEigenvalueModel.CREATOR);
        eigenValueList = in.createTypedArrayList(EigenvalueGroupModel.CREATOR);
        shopCode = in.readString();
    }

    public EigenvalueVOModel(JSONObject jo) {
        shopCode = getString(jo, "shopCode");
        cmmdtyCode = getString(jo, "cmmdtyCode");
        String key, value;
        JSONObject characterMapJO = getJSONObject(jo, "characterMap1");
        if (characterMapJO != null) {
            Iterator<String> itr = characterMapJO.keys();
            while (itr.hasNext()) {
                key = itr.next();
                // Only String values are taken; a number, boolean, object or JSON null yields null
                // and, like an empty string, is dropped by the check below.
                if (characterMapJO.opt(key) instanceof String) {
                    value = (String) characterMapJO.opt(key);
                } else {
                    value = null;
                }
                if (!TextUtils.isEmpty(value)) {
                    characterMap1.put(key, value);
                }
            }
        }
        characterMapJO = getJSONObject(jo, "characterMap2");
        if (characterMapJO != null) {
            Iterator<String> itr = characterMapJO.keys();
            while (itr.hasNext()) {
                key = itr.next();
                // Keys whose value is not a JSON object are skipped. An object whose values all
                // fail the non-empty check still adds an empty inner map, which
                // isParentCodeProduct then treats as not a parent.
                JSONObject value2JO = getJSONObject(characterMapJO, key);
                if (value2JO != null) {
                    Map<String, String> productCodeMap = new HashMap<>();
                    Iterator<String> itr2 = value2JO.keys();
                    while (itr2.hasNext()) {
                        String key2 = itr2.next();
                        String value2 = getString(value2JO, key2);
                        if (!TextUtils.isEmpty(value2)) {
                            productCodeMap.put(key2, value2);
                        }
                    }
                    characterMap2.put(key, productCodeMap);
                }
            }
        }
        JSONArray jsonArray = getJSONArray(jo, "currentEigenValues");
        if (jsonArray != null) {
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject tempObject = jsonArray.optJSONObject(i);
                if (tempObject != null) {
                    currentEigenValues.add(new CurrentEigenvalueModel(tempObject));
                }
            }
        }
        jsonArray = getJSONArray(jo, "eigenValueList");
        if (jsonArray != null) {
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                // Stops at index 2, so only the first two array slots are read. A non-object in
                // slot 0 or 1 is skipped and no later entry takes its place; e.g. [5, {a}, {b}]
                // yields only {a}.
                if (i == 2) {
                    break;
                }
                JSONObject tempObject = jsonArray.optJSONObject(i);
                if (tempObject != null) {
                    eigenValueList.add(new EigenvalueGroupModel(tempObject));
                }
            }
        }
        characterMapJO = getJSONObject(jo, "eigenValueMap");
        if (characterMapJO != null) {
            Iterator<String> itr = characterMapJO.keys();
            while (itr.hasNext()) {
                key = itr.next();
                JSONArray value2JA = getJSONArray(characterMapJO, key);
                if (value2JA != null) {
                    List<EigenvalueGroupModel> eigenvalueGroupModelList = new ArrayList<>();
                    for (int i = 0; i < value2JA.length(); i++) {
                        // Same cap of two groups per part number as for eigenValueList.
                        if (i == 2) {
                            break;
                        }
                        eigenvalueGroupModelList.add(new EigenvalueGroupModel(getJSONObject(value2JA, i)));
                    }
                    eigenValueMap.put(key, eigenvalueGroupModelList);
                }
            }
        }
        // Must run last, after characterMap1 and characterMap2 are filled, because it reads both.
        initCharacterMapAll();
    }

    /**
     * Flattens the two code maps. A first-level entry whose code is a parent adds one entry per
     * sub code, with the two keys concatenated; any other entry is copied as is. E.g.
     * characterMap1 {"红":"A","蓝":"B"} with characterMap2 {"A":{"M":"A1","L":"A2"}} gives
     * {"红M":"A1","红L":"A2","蓝":"B"}. Keys are joined without a separator, so two pairs that
     * concatenate to the same string keep only the later value.
     */
    private void initCharacterMapAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9572, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared first so that a repeated call does not keep entries from an earlier build.
        characterMapAll.clear();
        if (characterMap1 == null || characterMap1.isEmpty()) {
            return;
        }
        for (String key1 : characterMap1.keySet()) {
            String cmmdtyCodeTemp = characterMap1.get(key1);

            if (isParentCodeProduct(cmmdtyCodeTemp)) {
                //有母品信息
                Map<String, String> characterMap2Temp = characterMap2.get(cmmdtyCodeTemp);
                if (characterMap2Temp != null) {
                    for (String key2 : characterMap2Temp.keySet()) {
                        String keyFinal = key1 + key2;
                        characterMapAll.put(keyFinal, characterMap2Temp.get(key2));
                    }
                }
            } else {
                //没有母品信息
                characterMapAll.put(key1, cmmdtyCodeTemp);
            }
        }
    }

    /**
     * 判断当前productcode是不是一个母品
     */
    public boolean isParentCodeProduct(String productCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{productCode}, this, changeQuickRedirect, false, 9573, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True only when characterMap2 holds a non-empty inner map for this code; a missing code,
        // a null map or an empty map all give false.
        if (characterMap2 == null ||
                characterMap2.get(productCode) == null ||
                characterMap2.get(productCode).isEmpty())
            return false;
        return true;
    }

    public Map<String, String> getSubCodeMap(String cmmdtyCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cmmdtyCode}, this, changeQuickRedirect, false, 9574, new Class[]{String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // Returns the stored inner map itself, so any change the caller makes shows up in
        // characterMap2 and in later initCharacterMapAll runs. Returns null when the code has no
        // sub codes.
        if (isParentCodeProduct(cmmdtyCode)) {
            //有母品信息
            return characterMap2.get(cmmdtyCode);
        }
        return null;
    }

    /**
     * 根据产品获取当前eigenvaluegroup
     */
    public List<EigenvalueGroupModel> getEigenvalueGroupList(String partnumber) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{partnumber}, this, changeQuickRedirect, false, 9575, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Returns null both for an unknown part number and when the map is null, so callers must
        // check before iterating.
        if (eigenValueMap != null) {
            return eigenValueMap.get(partnumber);
        }
        return null;
    }

    public String getCurrentEigenvalueDisplay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9576, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Joins each display text with two spaces and leaves no trailing gap, because the loop
        // breaks right after the last append. E.g. "白色" and "M" give "白色  M". No current values
        // gives an empty string, and a null display is appended as the text "null".
        StringBuilder stringBuffer = new StringBuilder();
        int i = 0;
        if (currentEigenValues != null) {
            for (CurrentEigenvalueModel tmp : currentEigenValues) {
                stringBuffer.append(tmp.eigenvalueDisplay);
                i++;
                if (i == currentEigenValues.size())
                    break;
                stringBuffer.append("  ");
            }
        }

        return stringBuffer.toString();
    }

    public String getEigenvalueDisplayForCart2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9577, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Unlike getCurrentEigenvalueDisplay, each entry is written as name, " : ", display and
        // two spaces, so the result ends in two spaces; e.g. "颜色" and "白色" give "颜色 : 白色  ".
        StringBuilder stringBuffer = new StringBuilder();
        if (currentEigenValues != null) {
            for (CurrentEigenvalueModel tmp : currentEigenValues) {
                stringBuffer.append(tmp.eigenvalue);
                stringBuffer.append(" : ");
                stringBuffer.append(tmp.eigenvalueDisplay);
                stringBuffer.append("  ");
            }
        }
        return stringBuffer.toString();
    }

    /**
     * 获取母品子品的组合
     */
    public List<String> getCharacterMapValue(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 9578, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Produces one string per resolved product code in characterMapAll, formatted as
        // code|name, e.g. "A1|x". Order follows HashMap iteration, and an empty map gives an empty
        // list, not null.
        List<String> params = new ArrayList<>();
        if (characterMapAll == null || characterMapAll.isEmpty())
            return params;
        for (String key : characterMapAll.keySet()) {
            params.add(characterMapAll.get(key) + "|" + name);
        }
        return params;
    }

    /**
     * 获取母品子品的组合
     */
    public List<String> getSquareCharacterMapValue(String name, String from, String groupBuyType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, from, groupBuyType}, this, changeQuickRedirect, false, 9579, new Class[]{String.class, String.class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Works like getCharacterMapValue(String) with two more pipe-separated fields, e.g.
        // "A1|x|f|g"; null arguments are written as "null".
        List<String> params = new ArrayList<>();
        if (characterMapAll == null || characterMapAll.isEmpty())
            return params;
        for (String key : characterMapAll.keySet()) {
            params.add(characterMapAll.get(key) + "|" + name + "|" + from + "|" + groupBuyType);
        }
        return params;
    }

    /**
     * 获取母品子品的组合
     */
    public List<QueryColorsPrdParam> getCharacterMapValue(String shopCode, String merchantCode, String storeCode, String activityType, String productKind, String salesArea) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shopCode, merchantCode, storeCode, activityType, productKind, salesArea}, this, changeQuickRedirect,
                false, 9580, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Builds one QueryColorsPrdParam per resolved product code. The code comes from
        // characterMapAll, the other arguments are shared by all entries, and storeCode and
        // salesArea are applied through setters after construction.
        List<QueryColorsPrdParam> params = new ArrayList<>();
        if (characterMapAll == null || characterMapAll.isEmpty())
            return params;
        for (String key : characterMapAll.keySet()) {
            QueryColorsPrdParam param = new QueryColorsPrdParam(shopCode, merchantCode, characterMapAll.get(key), activityType, productKind);
            param.setStoreCode(storeCode);
            param.setSalesArea(salesArea);
            params.add(param);
        }
        return params;
    }

    /**
     * 获取母品子品的组合
     */
    public Map<String, String> getCharacterMapAll() {
        // Returns the live map, not a copy, so a caller writing to it changes what the
        // getCharacterMapValue methods produce.
        return characterMapAll;
    }

    /**
     * 特征值列表是否为空
     */
    public boolean eigenValueListIsEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9581, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Checks only the capped list of at most two groups, not eigenValueMap.
        return eigenValueList == null || eigenValueList.isEmpty();
    }

    public String getNumColorsKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9582, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Joins the commodity code and shop code with a hyphen, e.g. "C1" and "S1" give "C1-S1"; a
        // null part appears as "null".
        return cmmdtyCode + "-" + shopCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9583, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The size goes first so the Parcel constructor knows how many key/value pairs follow; the
        // remaining writes must keep the order that constructor reads.
        dest.writeInt(this.characterMap1.size());
        for (Map.Entry<String, String> entry : this.characterMap1.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeString(cmmdtyCode);
        dest.writeTypedList(currentEigenValues);
        dest.writeTypedList(eigenValueList);
        dest.writeString(shopCode);
    }

    public static final Creator<EigenvalueVOModel> CREATOR = new Creator<EigenvalueVOModel>() {
        @Override
        public EigenvalueVOModel createFromParcel(Parcel in) {
            // A supported patch result replaces the default construction from the Parcel.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 9584, new Class[]{Parcel.class}, EigenvalueVOModel.class);
            if (result.isSupported) {
                return (EigenvalueVOModel) result.result;
            }
            return new EigenvalueVOModel(in);
        }

        @Override
        public EigenvalueVOModel[] newArray(int size) {
            return new EigenvalueVOModel[size];
        }
    };
}

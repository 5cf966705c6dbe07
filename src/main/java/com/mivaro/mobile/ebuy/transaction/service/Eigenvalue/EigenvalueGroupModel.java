/*
 * Models one characteristic group, such as a colour or size dimension, with its display name, a
 * sort order and the EigenvalueVO values under it. The JSON constructor passes the group's name
 * down to each value, so every EigenvalueVO records its group. The Parcel constructor and
 * writeToParcel move the same three fields in a fixed order. The value list is handled by
 * EigenvalueVO.CREATOR on the read side and by EigenvalueVO.writeToParcel on the write side.
 */
package com.mivaro.mobile.ebuy.transaction.service.Eigenvalue;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.service.model.CartBaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @className：EigenvalueGroupModel
 * @description: 特征值组
 */

public class EigenvalueGroupModel extends CartBaseModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 显示特征名称，eg：颜色:
     */
    public String characterName;

    /**
     * 排序顺序，eg：1
     */
    public String dimeOrder;

    /**
     * 特征值组
     */
    public List<EigenvalueVO> characters = new ArrayList<>();

    /**
     * Reads in the order writeToParcel writes: name, sort order, then the typed list. The list
     * read here replaces the empty list from the field initializer.
     */
    public EigenvalueGroupModel(Parcel in) {
        characterName = in.readString();
        dimeOrder = in.readString();
        characters = in.createTypedArrayList(EigenvalueVO.CREATOR);
    }

    public EigenvalueGroupModel(JSONObject jo) {
        characterName = getString(jo, "characterName");
        dimeOrder = getString(jo, "dimeOrder");
        JSONArray jsonArray = getJSONArray(jo,"characters");
        if (jsonArray != null) {
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                // Array entries that are not JSON objects are skipped, so the list can be shorter
                // than the array; e.g. [{...}, 5, {...}] yields two values.
                JSONObject tempObject = jsonArray.optJSONObject(i);
                if (tempObject != null) {
                    // characterName is assigned before this loop, so each value receives the group
                    // name already read.
                    characters.add(new EigenvalueVO(tempObject, characterName));
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported patch result means the patched code has written the parcel and the default
        // writes are skipped.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9566,
                new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(characterName);
        dest.writeString(dimeOrder);
        // Each element is written through EigenvalueVO.writeToParcel, matching
        // createTypedArrayList with EigenvalueVO.CREATOR in the Parcel constructor.
        dest.writeTypedList(characters);
    }

    public static final Creator<EigenvalueGroupModel> CREATOR = new Creator<EigenvalueGroupModel>() {
        @Override
        public EigenvalueGroupModel createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 9567,
                    new Class[]{Parcel.class}, EigenvalueGroupModel.class);
            if (result.isSupported) {
                return (EigenvalueGroupModel) result.result;
            }
            return new EigenvalueGroupModel(in);
        }

        @Override
        public EigenvalueGroupModel[] newArray(int size) {
            return new EigenvalueGroupModel[size];
        }
    };
}

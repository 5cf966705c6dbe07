/*
 * Holds one currently selected characteristic of a product as a name and display pair. It is
 * filled from a JSON object or from a Parcel, and written back to a Parcel in the same two-field
 * order so it can pass between Android components.
 */
package com.mivaro.mobile.ebuy.transaction.service.Eigenvalue;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.model.CartBaseModel;

import org.json.JSONObject;

public class CurrentEigenvalueModel extends CartBaseModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 特征名称，eg：颜色:
     */
    public String eigenvalue;
    /**
     * 特征值展示，eg：白色 如果特征有inputType,则为特征实际显示值。eg: M
     */
    public String eigenvalueDisplay;

    public CurrentEigenvalueModel() {
        SuningLog.d(this, "CurrentEigenvalueModel");
    }

    /**
     * Reads the name from the JSON key "characterName", not from a key that matches the field
     * name.
     */
    public CurrentEigenvalueModel(JSONObject jo) {
        eigenvalue = getString(jo, "characterName");
        eigenvalueDisplay = getString(jo, "eigenvalueDisplay");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the patch proxy reports the call as supported, the patched code has handled it and
        // the default writes below are skipped.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9564, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Write order must match the Parcel constructor, name first and display second, or the two
        // strings come back swapped.
        dest.writeString(eigenvalue);
        dest.writeString(eigenvalueDisplay);
    }

    public CurrentEigenvalueModel(Parcel in) {
        eigenvalue = in.readString();
        eigenvalueDisplay = in.readString();
    }

    public static final Creator<CurrentEigenvalueModel> CREATOR = new Creator<CurrentEigenvalueModel>() {
        @Override
        public CurrentEigenvalueModel createFromParcel(Parcel in) {
            // A supported patch result replaces the default construction from the Parcel.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 9565, new Class[]{Parcel.class}, CurrentEigenvalueModel.class);
            if (result.isSupported) {
                return (CurrentEigenvalueModel) result.result;
            }
            return new CurrentEigenvalueModel(in);
        }

        @Override
        public CurrentEigenvalueModel[] newArray(int size) {
            return new CurrentEigenvalueModel[size];
        }
    };
}

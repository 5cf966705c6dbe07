/*
 * Holds one payment card or pay type as the server describes it. parseResult fills the fields from
 * a JSON object, the Parcelable methods carry them between Android components, and toJsonString
 * writes them back as JSON text for the pay-type request that PayTypeService builds. The same
 * eight fields appear in all these paths, so a new field must be added to parseResult,
 * writeToParcel, readFromParcel and toJsonString together.
 */
package com.mivaro.epa_plugin.paytype;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mivaro.epa_plugin.net.response.ResponseBean;

import org.json.JSONObject;

public class BankCardInfo2 extends ResponseBean implements Parcelable {

    public String rcrCode;
    public String iconUrl;

    private String quickPayAuthId;
    private String bankName;
    private String cardType;
    private String cardNoEncrypt;
    private String cardNoLater;
    /**
     * 支付方式名称
     */
    private String payTypeName;

    @Override
    public void parseResult(JSONObject result) {
        // Each key is copied only when present, so a field missing from the response keeps its
        // prior value, which is null on a new object. A checked JSONException from getString is
        // rethrown unchanged through rethrowUnchecked instead of being declared.
        try {
            if (result.has("rcrCode")) {
                rcrCode = result.getString("rcrCode");
            }
            if (result.has("iconUrl")) {
                iconUrl = result.getString("iconUrl");
            }
            if (result.has("quickPayAuthId")) {
                quickPayAuthId = result.getString("quickPayAuthId");
            }
            if (result.has("bankName")) {
                bankName = result.getString("bankName");
            }
            if (result.has("cardType")) {
                cardType = result.getString("cardType");
            }
            if (result.has("cardNoLater")) {
                cardNoLater = result.getString("cardNoLater");
            }
            if (result.has("cardNoEncrypt")) {
                cardNoEncrypt = result.getString("cardNoEncrypt");
            }
            if (result.has("payTypeName")) {
                payTypeName = result.optString("payTypeName");
            }
        } catch (Throwable t) {
            // rethrowUnchecked throws t itself, so this throw is never reached; it only tells the
            // compiler that the block cannot complete normally.
            throw rethrowUnchecked(t);
        }
    }

    public String getRcrCode() {
        return rcrCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNoLater() {
        return cardNoLater;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public BankCardInfo2(JSONObject result) {
        super(result);
    }


    /**
     * Rebuilds an instance from data written by writeToParcel; CREATOR calls it.
     */
    public BankCardInfo2(Parcel source) {
        this.readFromParcel(source);
    }

    public BankCardInfo2() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (cardNoEncrypt, then cardNoLater, then cardType) differs from the field
        // order but must match readFromParcel exactly, because Parcel strings are read back by
        // position; swapping two lines would put values into the wrong fields without any error.
        dest.writeString(this.rcrCode);
        dest.writeString(this.iconUrl);
        dest.writeString(this.quickPayAuthId);
        dest.writeString(this.bankName);
        dest.writeString(this.cardNoEncrypt);
        dest.writeString(this.cardNoLater);
        dest.writeString(this.cardType);
        dest.writeString(this.payTypeName);
    }

    private void readFromParcel(Parcel source) {
        this.rcrCode = source.readString();
        this.iconUrl = source.readString();
        this.quickPayAuthId = source.readString();
        this.bankName = source.readString();
        this.cardNoEncrypt = source.readString();
        this.cardNoLater = source.readString();
        this.cardType = source.readString();
        this.payTypeName = source.readString();
    }

    /**
     * Parcelable requires this so that Parcel and Intent code can rebuild single instances and
     * typed arrays.
     */
    public static final Creator<BankCardInfo2> CREATOR = new Creator<BankCardInfo2>() {

        @Override
        public BankCardInfo2 createFromParcel(Parcel source) {
            return new BankCardInfo2(source);

        }

        @Override
        public BankCardInfo2[] newArray(int size) {
            return new BankCardInfo2[size];
        }
    };

    public static String toJsonString(BankCardInfo2 info) {
        StringBuffer sb = new StringBuffer();
        sb.append('{');
        // Fields that are null or empty are left out. Each written field ends with a comma, and
        // JSONObject.quote adds the surrounding quotes and escapes the value.
        if (!TextUtils.isEmpty(info.rcrCode)) {
            sb.append("\"rcrCode\":").append(JSONObject.quote(info.rcrCode)).append(",");
        }
        if (!TextUtils.isEmpty(info.iconUrl)) {
            sb.append("\"iconUrl\":").append(JSONObject.quote(info.iconUrl)).append(",");
        }
        if (!TextUtils.isEmpty(info.quickPayAuthId)) {
            sb.append("\"quickPayAuthId\":").append(JSONObject.quote(info.quickPayAuthId)).append(",");
        }
        if (!TextUtils.isEmpty(info.bankName)) {
            sb.append("\"bankName\":").append(JSONObject.quote(info.bankName)).append(",");
        }
        if (!TextUtils.isEmpty(info.cardNoEncrypt)) {
            sb.append("\"cardNoEncrypt\":").append(JSONObject.quote(info.cardNoEncrypt)).append(",");
        }
        if (!TextUtils.isEmpty(info.cardNoLater)) {
            sb.append("\"cardNoLater\":").append(JSONObject.quote(info.cardNoLater)).append(",");
        }
        if (!TextUtils.isEmpty(info.cardType)) {
            sb.append("\"cardType\":").append(JSONObject.quote(info.cardType)).append(",");
        }
        if (!TextUtils.isEmpty(info.payTypeName)) {
            sb.append("\"payTypeName\":").append(JSONObject.quote(info.payTypeName)).append(",");
        }

        // Drops the comma after the last written field; for example, with only bankName set to X
        // the buffer holds {"bankName":"X", and becomes {"bankName":"X"} once the closing brace is
        // added.
        int lastCommaPos = sb.length() - 1;
        sb.deleteCharAt(lastCommaPos);

        sb.append('}');

        return sb.toString();
    }

    /**
     * Rethrows any throwable, including checked ones such as JSONException, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; T is
        // inferred as an unchecked type at the call site, which lets checked exceptions pass
        // without a throws clause.
        throw (T) thrown;
    }
}

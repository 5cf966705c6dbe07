/*
 * Holds a product gift: name, two prices, a validity text, a picture and an id. The prices go in
 * as raw strings and come out only through the two text getters, which format them with the same
 * string resource. Several extra setters accept values and drop them, so those values cannot be
 * read back from this object.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.newperson;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextFormatUtil;

public class GiftProductItem extends GiftItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String giftName;
    private String originalPrice;
    private String price;
    private String validText;
    private String giftPic;
    private String giftId;

    public String getGiftId() {
        return giftId;
    }

    /**
     * When the patch proxy reports the call as handled, its result is returned instead. Otherwise
     * a null or empty price gives an empty string, and any other value is passed as the sole
     * format argument to myebuy_char_rmb.
     */
    public String getPriceText() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4006, new Class[]{}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        return TextFormatUtil.getFormattedString(R.string.myebuy_char_rmb, new Object[]{price});
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    /**
     * Same rule as getPriceText, applied to originalPrice: null or empty gives "", and any other
     * value is formatted into the same resource string.
     */
    public String getOriginalPriceText() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4005, new Class[]{}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (TextUtils.isEmpty(originalPrice)) {
            return "";
        }
        return TextFormatUtil.getFormattedString(R.string.myebuy_char_rmb, new Object[]{originalPrice});
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getValidText() {
        return validText;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public void setValidText(String validText) {
        this.validText = validText;
    }

    public void setGiftPic(String giftPic) {
        this.giftPic = giftPic;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    //以下字段仅接收，不保存
    public void setLabel(String label) {}

    public void setRemark(String remark) {}

    public void setDescription(String description) {}

    public void setExtra(String extra) {}

    public void setWaveCode(String waveCode) {}

    public void setTaskId(String taskId) {}

    public void setGroupCode(String groupCode) {}

    public void setSubActivityCode(String subActivityCode) {}
}

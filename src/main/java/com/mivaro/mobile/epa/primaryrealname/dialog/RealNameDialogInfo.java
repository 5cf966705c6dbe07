/*
 * Holds how a real-name error should be presented: the message, a display style, and up to two
 * buttons with their texts and event names, filled from a server JSON response. The constructor
 * stores the message and parses the JSON, logging any parse exception instead of throwing, so a
 * parse failure does not stop construction. RealNameDialogHelper.showDialog reads these public
 * fields to choose between a toast and a dialog.
 */
package com.mivaro.mobile.epa.primaryrealname.dialog;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.GetJsonAttributeUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RealNameDialogInfo {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 显示样式：0未定义；1toast；2一个按钮；3两个按钮
     */
    public int showStyle = 0;
    /**
     * 提示文案，用于显示toast、dialog的错误提示语
     */
    public String errMsg;
    /**
     * 按钮文案，默认什么都不显示，用于显示dialog、button
     */
    public String leftBtnText = "";
    /**
     * 按钮点击后的事件：
     * cancel
     * realauth
     * advanceRealauth 进行增强实名认证
     * updateMobile 修改手机号
     */
    public String leftBtnEvent = "";
    /**
     * Filled only while showStyle is still 3 when the second valid button is read; otherwise both
     * stay empty.
     */
    public String rightBtnText = "";
    public String rightBtnEvent = "";

    /**
     * errMsg is kept even when parsing fails. If parse throws partway, fields keep whatever was
     * set before the exception: a non-numeric showStyle leaves style 0, so showDialog shows
     * nothing.
     */
    public RealNameDialogInfo(String errMsg, JSONObject rspData) {
        this.errMsg = errMsg;
        if (null != rspData) {
            try {
                parse(rspData);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    private void parse(JSONObject rspData) throws Exception {
        if (PatchProxy.proxy(new Object[]{rspData}, this, changeQuickRedirect, false, 16337,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        // Integer.valueOf throws NumberFormatException on text that is not an integer; the
        // constructor catches it.
        showStyle = Integer.valueOf(GetJsonAttributeUtil.getString(rspData, "showStyle"));
        if (2 == showStyle || 3 == showStyle) {
            //解析按钮数据，左右按钮文案和点击后触发事件
            JSONArray buttons = GetJsonAttributeUtil.getJSONArray(rspData, "buttons");
            if (null != buttons) {
                int len = buttons.length();
                if (len > 0) {
                    // Event names a button may carry; a button with any other event is treated as
                    // invalid.
                    List<String> mEventList = new ArrayList<>();
                    mEventList.add("cancel");
                    mEventList.add("realauth");
                    mEventList.add("advanceRealauth");
                    mEventList.add("updateMobile");
                    int i = 0;
                    for (int index = 0; index < len; index++) {
                        JSONObject item = buttons.getJSONObject(index);
                        String tmpText = GetJsonAttributeUtil.getString(item, "name");
                        String tmpEvent = GetJsonAttributeUtil.getString(item, "event");
                        // Each invalid button lowers the style by one. For style 3 with buttons
                        // [no name / cancel, "OK" / realauth], the first drops it to 2 and "OK"
                        // becomes the left button, giving a one-button dialog; for style 2 with
                        // one invalid button, style 1 shows errMsg as a toast.
                        if (TextUtils.isEmpty(tmpText) || !mEventList.contains(tmpEvent)) {
                            showStyle--;
                            continue;
                        }
                        // The first valid button always fills the left side; a second fills the
                        // right side only while the style is still 3, and any further valid
                        // buttons are ignored. A style 3 response with an empty buttons array
                        // keeps style 3 with empty texts.
                        if (0 == i) {
                            leftBtnText = tmpText;
                            leftBtnEvent = tmpEvent;
                        } else if (3 == showStyle && 1 == i) {
                            rightBtnText = tmpText;
                            rightBtnEvent = tmpEvent;
                        }
                        i++;
                    }
                }
            }
        }
        // Out-of-range values, such as 5 from the server or -1 after three invalid buttons on
        // style 2, become 0 so nothing is shown.
        if (0 > showStyle || 3 < showStyle) {
            //无法识别的数值重置为0
            showStyle = 0;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16338,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Log-friendly dump of every field; a null errMsg prints as "null".
        return "errMsg:" + errMsg + " showStyle:" + showStyle + " lBtn:" + leftBtnText + " lBtnEvent:" + leftBtnEvent + " rBtn:" + rightBtnText + " rBtnEvent:" + rightBtnEvent;
    }
}

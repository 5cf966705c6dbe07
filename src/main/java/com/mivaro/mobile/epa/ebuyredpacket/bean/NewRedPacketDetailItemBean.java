/*
 * Parses one bill entry from JSON into display-ready strings, mapping the server keys to local
 * fields and signing the amount by its flow direction.
 */
package com.mivaro.mobile.epa.ebuyredpacket.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EPABean;

import org.json.JSONException;
import org.json.JSONObject;

public class NewRedPacketDetailItemBean extends EPABean {
    private static final String INCOME = "0";
    private static final String OUTCOME = "1";
    private static final String INCOME_FLAG = "+";
    private static final String OUTCOME_FLAG = "-";
    public static ChangeQuickRedirect changeQuickRedirect;
    public String detailAmount;//交易金额
    public String detailType;//账单类型，收入0或支出1
    public String detailStatus;//交易状态描述
    public String redPkgType;//红包类型
    public String detailTime;//交易发生时间
    public String orderNo;//交易订单号
    public String briefCode;//交易简码
    public String balAmount;//账户可用红包余额

    public NewRedPacketDetailItemBean(JSONObject jObj) {
        super(jObj);
    }

    @Override
    public void setProperties(JSONObject jsonObject) throws JSONException {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 11421, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setProperties(jsonObject);
        // A null object leaves all fields unset; missing keys come back from optString as empty
        // strings.
        if (jsonObject != null) {
            detailAmount = jsonObject.optString("amount");
            detailType = jsonObject.optString("ioFlag");
            detailStatus = jsonObject.optString("chargeStatusCN");
            redPkgType = jsonObject.optString("redPacketTypeName");
            detailTime = jsonObject.optString("chargeTime");
            orderNo = jsonObject.optString("orderNo");
            briefCode = jsonObject.optString("briefCode");
            balAmount = jsonObject.optString("balAmount");
            // Turns the literal text "null", which optString gives for a JSON null value, into an
            // empty string.
            if ("null".equals(balAmount)) {
                balAmount = "";
            }
            // Signs the amount by ioFlag: amount "5.00" with ioFlag "0" becomes "+5.00", with "1"
            // becomes "-5.00", and any other flag leaves it unsigned; a missing amount still gets
            // the bare sign.
            if (INCOME.equals(detailType)) {
                detailAmount = INCOME_FLAG + detailAmount;
            } else if (OUTCOME.equals(detailType)) {
                detailAmount = OUTCOME_FLAG + detailAmount;
            }
        }
    }
}

/*
 * Parses one page of bill details from a JSON response: the total count, current page, total page
 * count, query time, and the entries of "chargeList", each turned into a
 * NewRedPacketDetailItemBean. The counts arrive as text and are parsed to int, with 0 kept for any
 * value that is not a whole number.
 */
package com.mivaro.mobile.epa.ebuyredpacket.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EPABean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewRedPacketDetailBean extends EPABean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int detailTotal;//总条数
    public int curPage;//当前页
    public int totalPage;//总页数
    public String queryTime;//查询时间
    public ArrayList<NewRedPacketDetailItemBean> detailList;//账单Item内容集合

    public NewRedPacketDetailBean(JSONObject jObj) {
        super(jObj);
    }

    @Override
    public void setProperties(JSONObject jObj) throws JSONException {
        if (PatchProxy.proxy(new Object[]{jObj}, this, changeQuickRedirect, false, 11420, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setProperties(jObj);
        if (jObj == null) {
            return;
        }
        // Reset first, so a field whose text fails to parse below reads 0 or empty rather than a
        // value left from an earlier call.
        detailTotal = 0;
        curPage = 0;
        totalPage = 0;
        queryTime = "";
        String total = jObj.optString("count");
        String mCurPage = jObj.optString("page");
        String mTotalPage = jObj.optString("totalPage");
        queryTime = jObj.optString("queryTime");
        // Each value is parsed on its own, and a non-numeric value leaves only its field at 0.
        // With count "25" and page "", detailTotal is 25 and curPage stays 0.
        try {
            detailTotal = Integer.parseInt(total);
        } catch (NumberFormatException e) {
        }
        try {
            curPage = Integer.parseInt(mCurPage);
        } catch (NumberFormatException e) {
        }
        try {
            totalPage = Integer.parseInt(mTotalPage);

        } catch (NumberFormatException e) {
        }

        JSONArray mJsonArray = jObj.optJSONArray("chargeList");
        // A missing or empty chargeList leaves detailList untouched, which stays null unless an
        // earlier call created it; new entries are appended to any list already held, and array
        // elements that are not JSON objects are skipped.
        if (mJsonArray != null && mJsonArray.length() > 0) {
            if (detailList == null) {
                detailList = new ArrayList<NewRedPacketDetailItemBean>();
            }
            final int length = mJsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jObject = mJsonArray.optJSONObject(i);
                if (jObject != null) {
                    NewRedPacketDetailItemBean mBean = new NewRedPacketDetailItemBean(jObject);
                    detailList.add(mBean);
                }
            }
        }
    }
}

/*
 * Turns a JSON array of promotion labels into a list of label texts ordered by promotion kind. The
 * constructor skips entries that are not objects or whose type gets rank 0 from getValueByType,
 * and wraps the rest as LabelItem. It then sorts them with LabelComparator by that rank, and
 * getLabelList returns their non-empty texts in that order.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model.gusfav;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromotionNewLabelInfo {

    /**
     * Promotion type codes as they appear in the JSON "type" field; their display order comes from
     * the ranks in getValueByType, not from the numeric codes.
     */
    private static final String ORDER_DOWN = "4";
    private static final String ONE_BY_ONE = "5";
    private static final String BACK_COUPON = "9";
    private static final String GET_COUPON = "11";
    private static final String FULL_GIFT = "15";
    private static final String BIG_GIFT = "16";

    private List<LabelItem> mLabelItemList;

    public PromotionNewLabelInfo(JSONArray array) {
        int length = array.length();
        mLabelItemList = new ArrayList<>();
        JSONObject labelObject = null;

        for (int i = 0; i < length; i++) {
            labelObject = array.optJSONObject(i);
            if (labelObject == null) {
                continue;
            }
            String type = labelObject.optString("type");
            // Rank 0 marks an unsupported type, including the "" that optString returns for a
            // missing key, so such labels are dropped.
            if (getValueByType(type) == 0) {
                continue;
            }
            LabelItem labelItem = new LabelItem();
            labelItem.setType(type);
            labelItem.setSimple(labelObject.optString("simple"));
            mLabelItemList.add(labelItem);
        }
        if (mLabelItemList.isEmpty()) {
            return;
        }
        // Collections.sort is stable, so labels of the same type keep their array order.
        Collections.sort(mLabelItemList, new LabelComparator());
    }

    public List<String> getLabelList() {
        // Returns null rather than an empty list when nothing was kept, but can return an empty
        // list when every kept label has an empty text.
        if (mLabelItemList == null || mLabelItemList.isEmpty()) {
            return null;
        }

        List<String> labelList = new ArrayList<>();
        for (LabelItem item : mLabelItemList) {
            if (!TextUtils.isEmpty(item.getSimple())) {
                labelList.add(item.getSimple());
            }
        }
        return labelList;
    }

    class LabelItem {

        private String simple;
        private String type;

        public String getSimple() {
            return simple;
        }

        public void setSimple(String simple) {
            this.simple = simple;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

    class LabelComparator implements Comparator<LabelItem> {

        @Override
        public int compare(LabelItem o1, LabelItem o2) {
            // Subtracting ranks is safe because they lie between 1 and 6; for example type "4"
            // (rank 1) against "9" (rank 2) gives -1, so ORDER_DOWN sorts first.
            return getValueByType(o1.type) - getValueByType(o2.type);
        }

    }

    private int getValueByType(String type) {

        int value = 0;
        // Ranks run ORDER_DOWN 1, BACK_COUPON 2, GET_COUPON 3, ONE_BY_ONE 4, FULL_GIFT 5, BIG_GIFT
        // 6, and any other code stays 0.
        switch (type) {
            case ORDER_DOWN:
                value = 1;
                break;

            case ONE_BY_ONE:
                value = 4;
                break;

            case BACK_COUPON:
                value = 2;
                break;

            case GET_COUPON:
                value = 3;
                break;

            case FULL_GIFT:
                value = 5;
                break;

            case BIG_GIFT:
                value = 6;
                break;

            default:
                break;
        }

        return value;
    }
}

/*
 * Orders provinces by the pinyin syllables of their names, which come from PinyinUtil. The
 * syllables are compared position by position with String.compareTo.
 */
package com.mivaro.service.ebuy.service.location.model;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.location.util.PinyinUtil;

import java.util.Comparator;
import java.util.List;

/**
 * 省，直辖市，地区 比较器
 */
public class PinyinComparator implements Comparator<Province> {

    @Override
    public int compare(Province area1, Province area2) {
        try {
            // The pair compares equal in three cases: either name is empty, either syllable list
            // is null or empty, or any exception is thrown (the exception is logged).
            if (TextUtils.isEmpty(area1.getName()) || TextUtils.isEmpty(area2.getName())) {
                return 0;
            }
            List<String> pinyin_Area1 = PinyinUtil.getPinyinStr(area1.getName());
            List<String> pinyin_Area2 = PinyinUtil.getPinyinStr(area2.getName());
            if (pinyin_Area1 == null || pinyin_Area1.isEmpty() || pinyin_Area2 == null
                    || pinyin_Area2.isEmpty()) {
                return 0;
            }
            int size = pinyin_Area1.size();
            // Only positions present in both lists are compared, so a list that is a prefix of the
            // other compares equal. For example, "shan" against "shan","xi" gives 0. Otherwise the
            // first differing syllable decides: "bei" against "tian" returns 'b' minus 't', which
            // is -18.
            for (int i = 0; i < size; i++) {
                String py1 = pinyin_Area1.get(i);
                if (pinyin_Area2.size() > i) {
                    String py2 = pinyin_Area2.get(i);
                    int result = py1.compareTo(py2);
                    if (result != 0) {
                        return result;
                    }
                }
            }
        } catch (Exception e) {
            SuningLog.e("PinyinComparator", e.getMessage());
        }

        return 0;
    }

}

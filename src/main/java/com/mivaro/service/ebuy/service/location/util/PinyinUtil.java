/*
 * Converts Chinese text into a list of pinyin syllables with tone numbers, one entry per char,
 * through getCharacterPinYin and pinyin4j. A character with no reading is kept as itself, so the
 * list always has as many entries as the input has chars.
 */
package com.mivaro.service.ebuy.service.location.util;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * 名称解析工具类
 * 
 *
 */
public class PinyinUtil {

    /**
     * 获取拼音字符串
     * 
     * @param content
     *            中文字符串
     * @return 每个字符对应的拼音列表
     */
    public static List<String> getPinyinStr(String content) {
        List<String> mPinyinList = new ArrayList<String>();
        if (TextUtils.isEmpty(content)) {
            return mPinyinList;
        }

        // getCharacterPinYin keeps only the first reading pinyin4j gives. These two city names
        // therefore bypass the per-character lookup and get fixed syllables.
        if ("重庆".equals(content)) {
            mPinyinList.add("chong2");
            mPinyinList.add("qing4");
            return mPinyinList;
        }

        if ("重庆市".equals(content)) {
            mPinyinList.add("chong2");
            mPinyinList.add("qing4");
            mPinyinList.add("shi4");
            return mPinyinList;
        }

        String pinyinTmp = "";
        char[] ch = new char[1];

        // Iterates by char, so a character outside the Basic Multilingual Plane becomes two
        // entries, one for each surrogate half.
        for (int i = 0, length = content.length(); i < length; i++) {
            ch[0] = content.charAt(i);
            pinyinTmp = getCharacterPinYin(ch[0]);
            if (TextUtils.isEmpty(pinyinTmp)) {
                mPinyinList.add(ch[0] + "");
            } else {
                mPinyinList.add(pinyinTmp);
            }
        }
        return mPinyinList;
    }

    public static String getCharacterPinYin(char c) {
        String[] pinyin = null;
        try {
            // A new output format with tone numbers, such as "shi4", is built for each character.
            // Any exception from the lookup is logged and treated as no reading.
            HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
            defaultFormat.setToneType(HanyuPinyinToneType.WITH_TONE_NUMBER);
            pinyin = PinyinHelper.toHanyuPinyinStringArray(c, defaultFormat);
        } catch (Exception e) {
            SuningLog.e("PinyinUtil", e.getMessage());
        }
        // Both a null and an empty result map to "". When several readings exist, only the first
        // one is returned.
        if (pinyin == null || pinyin.length == 0) {
            return "";
        }
        return pinyin[0];
    }
}

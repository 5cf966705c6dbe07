/*
 * Orders strings by comparing what Pinyin4jUtil.converterToFirstSpell returns for each, not the
 * raw characters.
 */
package com.mivaro.mobile.epa.kits.utils;

import java.io.Serializable;
import java.util.Comparator;

public class PinyinComparator implements Comparator<String>, Serializable {

    @Override
    public int compare(String lhs, String rhs) {
        String lhsSpell = Pinyin4jUtil.converterToFirstSpell(lhs);
        String rhsSpell = Pinyin4jUtil.converterToFirstSpell(rhs);
        return lhsSpell.compareTo(rhsSpell);
    }
}

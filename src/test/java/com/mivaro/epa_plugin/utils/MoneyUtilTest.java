package com.mivaro.epa_plugin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The withdraw page sends amounts in fen and shows them in yuan; malformed amounts are refused. */
@RunWith(RobolectricTestRunner.class)
public class MoneyUtilTest {

    @Test
    public void yuanAndFenConvertBothWays() {
        assertEquals("1234", MoneyUtil.yuanToFen("12.34"));
        assertEquals("0.05", MoneyUtil.fenToYuan("5"));
        assertEquals("", MoneyUtil.yuanToFen(""));
        assertEquals("", MoneyUtil.yuanToFen("abc"));
    }

    @Test
    public void amountsWithLeadingZeroOrThreeDecimalsAreInvalid() {
        assertTrue(MoneyUtil.isValidAmount("0.5"));
        assertFalse(MoneyUtil.isValidAmount("01"));
        assertFalse(MoneyUtil.isValidAmount("1.234"));
        assertFalse(MoneyUtil.isValidAmount(""));
    }
}

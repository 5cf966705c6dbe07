package com.mivaro.epa_plugin.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The name masking the wallet home and account pages show: Chinese names and others keep different heads. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoUtil2Test {

    @Test
    public void chineseNamesKeepOneOrTwoCharacters() {
        assertEquals("张**", UserInfoUtil2.maskName("张三丰"));
        assertEquals("欧阳**", UserInfoUtil2.maskName("欧阳娜娜"));
    }

    @Test
    public void otherNamesKeepUpToThreeCharacters() {
        assertEquals("T**", UserInfoUtil2.maskName("Tom"));
        assertEquals("Smi**", UserInfoUtil2.maskName("Smith"));
        assertEquals("", UserInfoUtil2.maskName(""));
    }
}

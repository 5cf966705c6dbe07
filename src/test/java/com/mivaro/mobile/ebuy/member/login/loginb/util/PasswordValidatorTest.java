package com.mivaro.mobile.ebuy.member.login.loginb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordValidatorTest {

    private static final String PAGE = "com.mivaro.mobile.ebuy.member.login.loginb.registerb.ui.RegisterB3Activity";

    @Test
    public void eachBrokenRuleHasItsOwnMessage() {
        assertEquals("请设置登录密码", PasswordValidator.getPasswordError("", PAGE));
        assertEquals("密码长度需为6-20个字符", PasswordValidator.getPasswordError("a1b2c", PAGE));
        assertEquals("密码长度需为6-20个字符", PasswordValidator.getPasswordError("a1b2c3d4e5f6g7h8i9j0k", PAGE));
        assertEquals("密码不能为同一个字符", PasswordValidator.getPasswordError("777777", PAGE));
        assertEquals("", PasswordValidator.getPasswordError("12345678", PAGE));
    }

    @Test
    public void aValidPasswordMixesTwoKindsWithinTheLengthBounds() {
        assertFalse(PasswordValidator.isValidPassword("12345678"));
        assertFalse(PasswordValidator.isValidPassword("abcdefgh"));
        assertTrue(PasswordValidator.isValidPassword("abc123"));
        assertTrue(PasswordValidator.isValidPassword("a1b2c3d4e5f6g7h8i9j0"));
        assertTrue(PasswordValidator.isValidPassword("1234_5678"));
        assertFalse(PasswordValidator.isValidPassword("a1b2c"));
        assertFalse(PasswordValidator.isValidPassword(null));
    }
}

/*
 * Tests the RegexUtils validators one input rule at a time. Valid cases come first, then inputs
 * that each break a single constraint: length, leading digits, character set, or null.
 */
package com.fendevik.tms.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Input rules of login, register, dispatch, car and driver identity forms. */
public class RegexUtilsTest {

    @Test
    public void mobileIsElevenDigitsStartingWith13To19() {
        assertTrue(RegexUtils.isMobileNumber("13812345678"));
        assertTrue(RegexUtils.isMobileNumber("19912345678"));
        // A second digit of 2 lies outside 3 to 9.
        assertFalse(RegexUtils.isMobileNumber("12812345678"));
        // Ten digits fail and so do twelve, so the length must be exactly eleven.
        assertFalse(RegexUtils.isMobileNumber("1381234567"));
        assertFalse(RegexUtils.isMobileNumber("138123456789"));
        assertFalse(RegexUtils.isMobileNumber("1381234567a"));
        assertFalse(RegexUtils.isMobileNumber(null));
    }

    @Test
    public void passwordIsSixToTwelveLettersAndDigits() {
        assertTrue(RegexUtils.isValidPassword("abc123"));
        assertTrue(RegexUtils.isValidPassword("Abcdef123456"));
        assertFalse(RegexUtils.isValidPassword("ab123"));
        assertFalse(RegexUtils.isValidPassword("abcdef1234567"));
        // All digits or all letters fail, so the password needs at least one of each.
        assertFalse(RegexUtils.isValidPassword("123456"));
        assertFalse(RegexUtils.isValidPassword("abcdef"));
        // A space fails, so only letters and digits are allowed.
        assertFalse(RegexUtils.isValidPassword("abc 123"));
    }

    @Test
    public void plateIsProvinceLetterAndFiveOrSixCharacters() {
        assertTrue(RegexUtils.isCarNumber("沪A12345"));
        // After the province character and letter, the rest may include letters and may end in a
        // non-Latin character.
        assertTrue(RegexUtils.isCarNumber("粤BD12345"));
        assertTrue(RegexUtils.isCarNumber("苏E1234挂"));
        assertFalse(RegexUtils.isCarNumber("A12345"));
        // The second character must be a letter.
        assertFalse(RegexUtils.isCarNumber("沪112345"));
        assertFalse(RegexUtils.isCarNumber("沪A1234"));
        assertFalse(RegexUtils.isCarNumber("沪A1234567"));
    }

    /** DriverIdentityActivity checks the ID number with AndroidUtilCode's RegexUtils.a. */
    @Test
    public void idCardIs15Or18Characters() {
        assertTrue(com.blankj.utilcode.util.RegexUtils.a("11010519491231002X"));
        assertTrue(com.blankj.utilcode.util.RegexUtils.a("110105491231002"));
        assertFalse(com.blankj.utilcode.util.RegexUtils.a("1101051949123100"));
        assertFalse(com.blankj.utilcode.util.RegexUtils.a("11010519491231002Y"));
    }
}

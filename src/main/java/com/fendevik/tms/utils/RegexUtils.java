/*
 * Checks text against fixed regular expressions; null never matches.
 */
package com.fendevik.tms.utils;

import java.util.regex.Pattern;

/**
 * 输入校验：手机号、密码、车牌号
 */
public class RegexUtils {

    /**
     * 手机号：1 开头，第二位 3~9，共 11 位数字
     */
    public static boolean isMobileNumber(String text) {
        // Pattern.matches needs the whole text to match, so a second digit of 2 or any twelfth
        // character fails.
        return text != null && Pattern.matches("^1[3-9]\\d{9}$", text);
    }

    /**
     * 密码：6~12 位字母数字组合，字母和数字都要有
     */
    public static boolean isValidPassword(String text) {
        // The lookaheads demand at least one digit and one ASCII letter: abc123 passes, but abcdef
        // and abc12! fail.
        return text != null && Pattern.matches("^(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{6,12}$", text);
    }

    /**
     * 车牌号：省份简称 + 字母 + 5 位（新能源 6 位）字母或数字，末位可为挂/学/警
     */
    public static boolean isCarNumber(String text) {
        // After the province character come 6 or 7 characters, with uppercase letters only; the
        // last may also be 挂, 学 or 警.
        return text != null && Pattern.matches("^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼][A-Z][A-Z\\d]{4,5}[A-Z\\d挂学警]$", text);
    }
}

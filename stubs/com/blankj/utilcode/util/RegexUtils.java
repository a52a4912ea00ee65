/** Stand-in for AndroidUtilCode's RegexUtils, as called: the Chinese ID-card number check. */
package com.blankj.utilcode.util;

import java.util.regex.Pattern;

public final class RegexUtils {
    /** 15 digits, or 17 digits and a digit or X. */
    private static final Pattern ID_CARD = Pattern.compile("\\d{15}|\\d{17}[\\dXx]");

    private RegexUtils() {
    }

    /** Whether input is an ID-card number of 15 or 18 characters. */
    public static boolean a(CharSequence input) {
        return input != null && ID_CARD.matcher(input).matches();
    }
}

/*
 * Checks input against two precompiled regular expressions; null always fails.
 */
package cn.com.fh21.fhtools.util;

import java.util.regex.Pattern;

/**
 * 输入校验工具
 *
 */
public class ValidateUtils {

    /**
     * 1, then 3 to 9, then nine digits: 13812345678 passes and 12812345678 fails.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Lookaheads reject all-digit and all-letter text: abc123 passes, 123456 and abcdef fail.
     */
    private static final Pattern LETTER_DIGIT = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9a-zA-Z]+$");

    /**
     * 是否为11位手机号
     */
    public static boolean isMobileNumber(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 是否只由字母和数字组成且两者都有（长度由调用方校验）
     */
    public static boolean isLetterDigitPassword(String password) {
        return password != null && LETTER_DIGIT.matcher(password).matches();
    }
}

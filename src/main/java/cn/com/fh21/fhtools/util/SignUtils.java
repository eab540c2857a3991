/*
 * Builds a request signature from a parameter map: the keys are sorted, joined into text, given a
 * fixed suffix and hashed to a lowercase hex MD5 string.
 */
package cn.com.fh21.fhtools.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数签名: MD5(按键排序的 k=v& ... + 密钥), 不含 token 和 appid
 */
public class SignUtils {

    private static final String SECRET = "qlove";

    public static String signParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts keys in natural String order, so the result doesn't depend on the
        // caller's map order; a null key throws NullPointerException.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if ("token".equals(entry.getKey()) || "appid".equals(entry.getKey())) {
                continue;
            }
            // Example: {b=2, a=1} gives a=1&b=2& before the secret; values are not escaped, and a
            // null value is appended as "null".
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append(SECRET);
        return md5(sb.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff makes the byte unsigned so %02x gives exactly two digits; -1 becomes
                // ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Both checked exceptions are rethrown unchecked, so callers don't need to catch them.
            throw new RuntimeException(e);
        }
    }
}

package com.veldenia.app.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * The parameters of the request being built (one static map) and their signature.
 */
public class ParameterUtils {
    private static final TreeMap<String, String> params = new TreeMap<>();

    public static void resetParams() {
        params.clear();
    }

    /** For a request without arguments of its own: only the timestamp will be signed. */
    public static void noParams() {
        resetParams();
    }

    public static void putParams(String key, String value) {
        params.put(key, value);
    }

    /** A copy of the parameters put so far plus the current timestamp under {@link Constant#TIME_STAMP}. */
    public static TreeMap<String, String> getParamsMap() {
        params.put(Constant.TIME_STAMP, String.valueOf(System.currentTimeMillis()));
        return new TreeMap<>(params);
    }

    /** MD5 (hex) of "key=value&" over the sorted parameters followed by the private key. */
    public static String getSign(TreeMap<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append(Constant.PRIVATEKEY);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

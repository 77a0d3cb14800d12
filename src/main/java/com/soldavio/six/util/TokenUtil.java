/*
 * Builds the auth token string sent with requests and provides hex-digest helpers. getToken reads
 * user_id, device and token from SharedPrefsUtils and serializes them to JSON with Gson. It
 * Base64-encodes the JSON and inserts a dash-wrapped MD5 of a fixed string literal at a random
 * position. The result is cached in a static field until clearCachedToken empties it. decodeToken
 * checks a separate format, a payload, a dash and a Base64 signature built with the SHA-1 of the
 * same literal, and returns the part after "zj".
 */
package com.soldavio.six.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Token工具类
 * 1:利用base64进行编码
 */

public class TokenUtil {

    //本地缓存Token
    private static String cachedToken = "";

    //清空Token
    public static void clearCachedToken() {
        cachedToken = "";
    }

    /**
     * Returns the 32-character lowercase hex MD5 of src's default-charset bytes. It returns null
     * if anything throws, including for a null src.
     */
    public static String md5Hex(String src) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            byte[] strTemp = src.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char[] str = new char[j * 2];
            int k = 0;
            for (byte b : md) {
                // b is sign-extended when widened to int, so the mask after the unsigned shift
                // keeps only the high nibble. For example, byte 0xA5 gives 'a' then '5'.
                str[k++] = hexDigits[b >>> 4 & 0xf];
                str[k++] = hexDigits[b & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gives the same lowercase MD5 hex as md5Hex but returns "" for null or empty input or when
     * MD5 is unavailable. Each byte is padded to two digits, so 0x0f becomes "0f".
     */
    public static String md5HexOrEmpty(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }

        String value = "";
        byte[] secretBytes = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            secretBytes = md5.digest(src.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
        for (byte b : secretBytes) {
            String md5code = Integer.toHexString(b & 0xFF);
            while (md5code.length() < 2) {
                md5code = "0" + md5code;
            }
            value += md5code;
        }
        return value;
    }

    public static String encodeToken(Map map) {
        // Uses the raw Map type, so Gson writes whatever entries are present. getToken always
        // supplies uid, device and token.
        String source = new Gson().toJson(map);
        String data = Base64.encodeToString(source.getBytes(), Base64.DEFAULT);
        // Gson output is at least "{}" or "null", so data is never empty and nextInt cannot be
        // called with zero. The marker is therefore never placed after the last character.
        int index = new Random().nextInt(data.length());
        String md5 = "-" + md5HexOrEmpty("TOKEN_SALT_PLACEHOLDER") + "-";
        StringBuffer sb = new StringBuffer(data);
        // The toString result here is discarded, because insert has already changed sb.
        sb.insert(index, md5).toString();
        // Base64.DEFAULT adds line breaks every 76 characters and a trailing newline. They are
        // removed here so the token is a single line.
        return sb.toString().replaceAll("\r|\n", "");
    }

    public static String getToken(Context mContext) {
        // The token is built once per process, or again after clearCachedToken, so later changes
        // to the stored uid, device or token are not seen until the cache is cleared.
        if (TextUtils.isEmpty(cachedToken)) {
            // Missing preferences default to "", which Gson writes as empty strings instead of
            // dropping the keys.
            String uId = (String) SharedPrefsUtils.getValue(mContext, "user_id", "");
            String device = (String) SharedPrefsUtils.getValue(mContext, "device", "");
            String token = (String) SharedPrefsUtils.getValue(mContext, "token", "");
            Map map = new HashMap();
            map.put("uid", uId);
            map.put("device", device);
            map.put("token", token);
            String encodeToken = TokenUtil.encodeToken(map);
            cachedToken = encodeToken;
            return encodeToken;
        } else {
            return cachedToken;
        }
    }

    /**
     * Joins the entries as key=value with & in the map's iteration order, then Base64-encodes the
     * result twice. Values are not URL-escaped, and an empty map returns null.
     */
    public static String encodeParams(Map<String, String> map) {
        StringBuffer buffer = null;
        Set<Map.Entry<String, String>> set = map.entrySet();
        for (Map.Entry<String, String> entry : set) {
            if (buffer == null) {
                buffer = new StringBuffer(entry.getKey());
                buffer.append("=");
                buffer.append(entry.getValue());
            } else {
                buffer.append("&");
                buffer.append(entry.getKey());
                buffer.append("=");
                buffer.append(entry.getValue());
            }
        }
        if (buffer != null) {
            // The inner encoding uses DEFAULT flags, so its line breaks are also encoded by the
            // outer pass.
            return Base64.encodeToString(Base64.encode(buffer.toString().getBytes(), Base64.DEFAULT), Base64.DEFAULT);
        } else {
            return null;
        }
    }

    public static String decodeToken(String token) {
        // Expects exactly one dash. The text after it must equal the single-line Base64 of the
        // payload plus the SHA-1 hex of the fixed literal. A payload of "abczj42" with a matching
        // signature returns "42". Any other shape, a mismatch, or a payload without exactly one
        // "zj" gives "".
        String[] split = token.split("-");
        if (split.length != 2) {
            return "";
        }
        String sha1Str = TokenUtil.sha1Hex("TOKEN_SALT_PLACEHOLDER");
        String lastToken = Base64.encodeToString((split[0] + sha1Str).getBytes(), Base64.DEFAULT).replaceAll("\r|\n", "");
        if (lastToken.equals(split[1])) {
            String[] split1 = split[0].split("zj");
            if (split1.length != 2) {
                return "";
            }
            return split1[1];
        }
        return "";
    }

    /**
     * Returns the 40-character lowercase SHA-1 hex of the default-charset bytes.
     */
    public static String sha1Hex(String to_encrypt_str) {
        byte[] encrypted_byte = null;
        try {
            MessageDigest sha1Digest = MessageDigest.getInstance("SHA-1");
            sha1Digest.update(to_encrypt_str.getBytes());
            encrypted_byte = sha1Digest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return toHex(encrypted_byte);
    }

    /**
     * Each byte becomes two lowercase hex digits, with a leading zero for a single digit, so
     * {0x0a, 0xff} gives "0aff".
     */
    public static String toHex(byte[] buffer) {
        String s = "";
        String s2 = "";
        for (int i = 0; i < buffer.length; i++) {
            s = Integer.toHexString(buffer[i] & 0xFF);
            if (s.length() == 1) {
                s2 = s2 + "0" + s;
            } else {
                s2 = s2 + s;
            }
        }
        return s2;
    }
}

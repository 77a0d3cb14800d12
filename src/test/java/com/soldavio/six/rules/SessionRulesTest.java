/*
 * Checks the encodings that requests depend on. A token is Base64 of a JSON account with a "-md5-"
 * part inserted, and serverReads undoes this the way the server does. Parameters are
 * Base64-encoded twice. QR codes decode to a uid only when their signature matches. Password
 * hashes are lowercase hex digests. The token test relies on TokenUtil caching its first token
 * until clearCachedToken is called, so it starts by clearing that cache.
 */
package com.soldavio.six.rules;

import android.content.Context;

import com.soldavio.six.JobTest;
import com.soldavio.six.util.SharedPrefsUtils;
import com.soldavio.six.util.TokenUtil;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The session rules every request rests on: the token and parameter encodings, password md5, stored settings. */
public class SessionRulesTest extends JobTest {
    /**
     * Thirty-two lowercase hex characters between dashes, the length and alphabet of an md5 hex
     * digest.
     */
    private static final Pattern MD5_PART = Pattern.compile("-[0-9a-f]{32}-");

    /** Reads a token back the way the server does: the "-md5-" part taken out, the rest Base64 of JSON. */
    private static String serverReads(String token) {
        Matcher m = MD5_PART.matcher(token);
        assertTrue("no -md5- part in " + token, m.find());
        String rest = token.substring(0, m.start()) + token.substring(m.end());
        // A second match would make it unclear which part to strip.
        assertFalse("two -md5- parts in " + token, MD5_PART.matcher(rest).find());
        // The MIME decoder below skips line breaks, so they are checked on the raw token, where
        // they would otherwise go unnoticed.
        assertFalse("line breaks left in " + token, token.contains("\n") || token.contains("\r"));
        return new String(Base64.getMimeDecoder().decode(rest), StandardCharsets.UTF_8);
    }

    @Test
    public void tokenCarriesTheStoredAccountUntilTheCacheIsCleared() {
        Context c = app();
        // The cache is static, so whatever an earlier test left must go before the stored values
        // are read.
        TokenUtil.clearCachedToken();
        SharedPrefsUtils.putValue(c, "user_id", "u1");
        SharedPrefsUtils.putValue(c, "device", "d1");
        SharedPrefsUtils.putValue(c, "token", "t1");
        String first = TokenUtil.getToken(c);
        String json = serverReads(first);
        // Substring checks are used because the JSON field order is not fixed.
        assertTrue(json, json.contains("\"uid\":\"u1\"") && json.contains("\"device\":\"d1\"") && json.contains("\"token\":\"t1\""));

        SharedPrefsUtils.putValue(c, "user_id", "u2");
        SharedPrefsUtils.putValue(c, "token", "t2");
        // The cache wins: the changed user_id and token are ignored until the cache is cleared.
        assertEquals(first, TokenUtil.getToken(c));
        TokenUtil.clearCachedToken(); // what logout does
        json = serverReads(TokenUtil.getToken(c));
        assertTrue(json, json.contains("\"uid\":\"u2\"") && json.contains("\"token\":\"t2\""));

        // the md5 part goes in at a random place; wherever it lands the payload reads back whole
        Map<String, String> account = new HashMap<>();
        account.put("username", "13800000000");
        account.put("password", TokenUtil.md5HexOrEmpty("secret"));
        account.put("very_code", "1234");
        // The md5 part lands at a random place, so forty rounds cover many positions. The Map
        // comparison ignores key order, and Gson reads every value back as a String here.
        for (int i = 0; i < 40; i++)
            assertEquals(account, new com.google.gson.Gson().fromJson(serverReads(TokenUtil.encodeToken(account)), Map.class));
    }

    @Test
    public void paramsAreBase64TwiceAndQrCodesReadBackOnlyWhenSigned() {
        // A LinkedHashMap fixes the order, so the encoded text is exactly "uid=42&type=1".
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uid", "42");
        params.put("type", "1");
        Base64.Decoder d = Base64.getMimeDecoder();
        assertEquals("uid=42&type=1", new String(d.decode(d.decode(TokenUtil.encodeParams(params))), StandardCharsets.UTF_8));
        // An empty map gives null, not an encoding of the empty string.
        assertNull(TokenUtil.encodeParams(new HashMap<>()));

        // a QR code as the server draws it: "qrzj<uid>-" + Base64(payload + sha1 of the salt)
        String payload = "qrzj42";
        String sign = Base64.getEncoder().encodeToString((payload + TokenUtil.sha1Hex("TOKEN_SALT_PLACEHOLDER")).getBytes());
        // The part after the "qrzj" prefix and before the dash is the uid: "qrzj42" gives "42".
        assertEquals("42", TokenUtil.decodeToken(payload + "-" + sign));
        // The signature covers "qrzj42", so changing the uid to 43 breaks the match and yields "".
        assertEquals("", TokenUtil.decodeToken("qrzj43-" + sign));
        // Without the dash separator nothing is read back.
        assertEquals("", TokenUtil.decodeToken(payload + sign));
        // A correctly signed payload that lacks the "qrzj" prefix is still refused.
        String unmarked = "qr42";
        assertEquals("", TokenUtil.decodeToken(unmarked + "-" + Base64.getEncoder().encodeToString(
                (unmarked + TokenUtil.sha1Hex("TOKEN_SALT_PLACEHOLDER")).getBytes())));
    }

    @Test
    public void passwordsAreLowercaseMd5HexWithLeadingZeros() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", TokenUtil.md5HexOrEmpty("123456"));
        // This digest begins with 0, so the expected 32 characters prove leading zeros are kept.
        assertEquals("0cc175b9c0f1b6a831c399e269772661", TokenUtil.md5HexOrEmpty("a"));
        assertEquals("0cc175b9c0f1b6a831c399e269772661", TokenUtil.md5Hex("a"));
        // md5HexOrEmpty maps empty input to "", while md5Hex hashes it like any other string.
        assertEquals("", TokenUtil.md5HexOrEmpty(""));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", TokenUtil.md5Hex(""));
        // sha1Hex gives 40 lowercase hex characters.
        assertEquals("a94a8fe5ccb19ba61c4c0873d391e987982fbbd3", TokenUtil.sha1Hex("test"));
    }
}

/*
 * Checks that the one-argument encrypt gives a fixed lowercase hex digest, and that the keyed
 * encrypt and decrypt round-trip.
 */
package com.netease.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class CryptoUtilTest {

    @Test
    public void passwordIsLowercaseHexMd5() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", CryptoUtil.encrypt("123456"));
    }

    @Test
    public void encryptWithKeyRoundTrips() throws Exception {
        String plain = "phoneNumber=13800138000&nickname=%E7%8E%A9%E5%AE%B6";
        String secret = CryptoUtil.encrypt(plain, "key-1");
        assertNotEquals(plain, secret);
        assertEquals(plain, CryptoUtil.decrypt(secret, "key-1"));
        // The same text under another key must give a different result, so the key really takes
        // part.
        assertNotEquals(secret, CryptoUtil.encrypt(plain, "key-2"));
    }
}

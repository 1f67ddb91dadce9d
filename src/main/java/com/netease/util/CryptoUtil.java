/*
 * Two forms built on one MD5 helper. encrypt(plain) turns a password into its 32-character hex
 * digest. The keyed encrypt and decrypt run AES over UTF-8 text, with the 16-byte MD5 of the key
 * string serving as an AES-128 key.
 */
package com.netease.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Password hashing and the encryption of request parameters with the server's key.
 * The API server replacement (stubs/server) decodes the same forms.
 */
public class CryptoUtil {

    private static final String AES = "AES/ECB/PKCS5Padding";

    private static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is required on every Java platform, so this only rewraps the checked exception.
            throw new IllegalStateException(e);
        }
    }

    /** The password form sent to the server: lowercase hex of MD5 of the UTF-8 bytes. */
    public static String encrypt(String plain) {
        StringBuilder sb = new StringBuilder();
        for (byte b : md5(plain)) {
            // Masking with 0xff gives 0 to 255, so a byte of -1 prints as "ff"; two digits for
            // each of the 16 bytes make 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** AES (key = MD5 of key) of the UTF-8 bytes, Base64 encoded. */
    public static String encrypt(String plain, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(AES);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5(key), "AES"));
        // PKCS5 padding rounds up to whole 16-byte blocks: 5 bytes of text become 16 bytes of
        // cipher text and 24 Base64 characters. NO_WRAP leaves out line breaks.
        return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)),
                Base64.NO_WRAP);
    }

    /** The inverse of encrypt(plain, key). */
    public static String decrypt(String base64, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(AES);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5(key), "AES"));
        // A wrong key or altered text usually fails the padding check in doFinal and throws,
        // rather than returning garbage.
        return new String(cipher.doFinal(Base64.decode(base64, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }
}

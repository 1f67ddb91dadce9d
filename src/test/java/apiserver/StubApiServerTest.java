package apiserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StubApiServerTest {
    private StubApiServer server;
    private String cookie;

    @Before
    public void start() throws Exception {
        server = StubApiServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The crypto contract: AES/ECB/PKCS5Padding, key = MD5(key), Base64. */
    private static String encrypt(String plain, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        byte[] aesKey = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    private JsonObject get(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + pathAndQuery).openConnection();
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        try (InputStream in = c.getInputStream()) {
            String set = c.getHeaderField("Set-Cookie");
            if (set != null) {
                cookie = set.split(";")[0];
            }
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private JsonObject encrypted(String path, String initId, String key, String plain) throws Exception {
        return get(path + "?initId=" + initId + "&encrypt=" + URLEncoder.encode(encrypt(plain, key), "UTF-8"));
    }

    private JsonObject idKey() throws Exception {
        return get("login/id_key_get.json?product=xone&deviceId=d1").getAsJsonObject("data");
    }

    @Test
    public void encryptedRequestsAreDecryptedWithTheIssuedKey() throws Exception {
        JsonObject pair = idKey();
        String initId = pair.get("initId").getAsString();
        String key = pair.get("encryptKey").getAsString();

        JsonObject login = encrypted("login/third_register.json", initId, key, "uid=wx1001&accessToken=t&type=3&nickname=x");
        assertEquals(12288, login.get("resCode").getAsInt());
        assertEquals("1", login.getAsJsonObject("data").get("userId").getAsString());
        assertEquals(12288, get("user/follow.json?userId=4").get("resCode").getAsInt());

        JsonObject code = encrypted("login/getMobileCode.json", initId, key, "phoneNumber=13900000009");
        assertEquals("13900000009", code.getAsJsonObject("data").get("mobileCode").getAsString());
        assertTrue(server.mobileCode("13900000009").matches("\\d{6}"));
        assertEquals(24841, encrypted("login/getMobileCode.json", initId, key, "phoneNumber=13900000009").get("resCode").getAsInt());
        assertEquals(24833, encrypted("login/getMobilePasswordCode.json", initId, key, "phoneNumber=13900000008").get("resCode").getAsInt());
    }

    @Test
    public void wrongKeyUnknownIdAndMissingSignInAreRefused() throws Exception {
        String initId = idKey().get("initId").getAsString();
        String otherKey = idKey().get("encryptKey").getAsString();
        JsonObject bad = encrypted("login/third_register.json", initId, otherKey, "uid=wx1001&accessToken=t&type=3");
        assertEquals(12289, bad.get("resCode").getAsInt());
        assertEquals("bad encrypt", bad.get("resReason").getAsString());
        assertEquals(12289, encrypted("login/third_register.json", "nope", otherKey, "uid=a").get("resCode").getAsInt());
        assertEquals(24832, get("user/follow.json?userId=2").get("resCode").getAsInt());
    }

    @Test
    public void fansListPagesNewestFirstByTime() throws Exception {
        JsonArray first = get("user/getFansList.json?userId=2&count=2").getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(2, first.size());
        assertEquals("4", first.get(0).getAsJsonObject().get("userId").getAsString());
        long last = first.get(1).getAsJsonObject().get("followTime").getAsLong();

        JsonArray next = get("user/getFansList.json?userId=2&count=2&maxTime=" + last).getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(1, next.size());
        assertEquals("1", next.get(0).getAsJsonObject().get("userId").getAsString());
    }
}

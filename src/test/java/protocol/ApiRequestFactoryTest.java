/*
 * Builds requests with ApiRequestFactory against a base URL taken from the "api.base" system
 * property, and checks each request's URL, method and body. A second test checks the order
 * PrivateList.merge2List gives. clear() removes the property after each test so it does not carry
 * into other tests.
 */
package protocol;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.google.gson.Gson;
import com.netease.http.HttpMethod;
import com.netease.http.HttpRequest;
import com.netease.util.CryptoUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import protocol.meta.PrivateList;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestFactoryTest {

    @After
    public void clear() {
        System.clearProperty("api.base");
    }

    @Test
    public void buildersGiveTheDocumentedUrlMethodAndParams() throws Exception {
        // Set before the factory is constructed. Every expected URL below begins with this base.
        System.setProperty("api.base", "http://127.0.0.1:9/");
        ApiRequestFactory factory = new ApiRequestFactory();

        // Arguments ("2", 10, 0, 5) give userId=2, count=10 and sinceTime=5, and no parameter for
        // the 0. buildUrl must run before getFullUrl holds the query.
        HttpRequest fans = factory.createFansList("2", 10, 0, 5);
        fans.buildUrl();
        assertEquals("http://127.0.0.1:9/user/getFansList.json?userId=2&count=10&sinceTime=5", fans.getFullUrl());
        assertEquals(HttpMethod.GET, fans.getMethod());

        // The POST carries its parameters as a form body, in the order infoId, type, message.
        HttpRequest report = factory.createReport("i1", 2, "spam");
        assertEquals(HttpMethod.POST, report.getMethod());
        assertEquals("infoId=i1&type=2&message=spam", EntityUtils.toString(report.getBody()));

        // With an init id and key set, the phone number is not in the query in clear. The URL
        // carries initId plus an "encrypt" value, which CryptoUtil.decrypt turns back into the
        // form string using the same key "k1".
        factory.setInitId("id1");
        factory.setEncryptKey("k1");
        HttpRequest code = factory.createMobileCode(2, "13900000009");
        code.buildUrl();
        Uri uri = Uri.parse(code.getFullUrl());
        assertEquals("/login/getMobilePasswordCode.json", uri.getPath());
        assertEquals("id1", uri.getQueryParameter("initId"));
        assertEquals("phoneNumber=13900000009", CryptoUtil.decrypt(uri.getQueryParameter("encrypt"), "k1"));

        // Read without buildUrl, and the path includes the application's package name.
        assertEquals("http://127.0.0.1:9/dma/android/phone/com.example.app/app.json", factory.createAppUpdate().getFullUrl());
    }

    @Test
    public void privateListMergePutsTheUnreadRowsFirstInTheirOrder() {
        List<PrivateList> rows = new ArrayList<PrivateList>();
        PrivateList.merge2List(rows, Arrays.asList(new Gson().fromJson("[{user: {userId: '1'}}, {user: {userId: '2'}, unReadCount: 1},"
                + " {user: {userId: '3'}}, {user: {userId: '4'}, unReadCount: 2}]", PrivateList[].class)));
        assertEquals("2 4", rows.get(0).user.userId + " " + rows.get(1).user.userId);
    }
}

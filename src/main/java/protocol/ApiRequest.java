/*
 * Subclasses HttpRequest so that every request built through it carries the app's User-Agent
 * header, added in the constructor.
 */
package protocol;

import com.netease.http.HttpMethod;
import com.netease.http.HttpRequest;

import org.apache.http.protocol.HTTP;

/**
 * A request to the app's servers; it names the app as its User-Agent.
 */
public class ApiRequest extends HttpRequest {
    /**
     * Built once, when the class is first initialised, from whatever ApiRequestFactory.appVersion
     * holds at that moment.
     */
    public static final String USER_AGENT = "xone/" + ApiRequestFactory.appVersion + " (Android)";

    public ApiRequest(String url, HttpMethod method) {
        super(url, method);
        addHeader(HTTP.USER_AGENT, USER_AGENT);
    }
}

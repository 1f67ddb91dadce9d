/*
 * Stub API server (see StubApiServer): the feedback server. It takes the feedback form (GB2312)
 * and answers the plain text "true" when it is accepted, "false" otherwise.
 */
package apiserver;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;

class FeedbackEndpoints {
    final StubApiServer server;

    FeedbackEndpoints(StubApiServer server) {
        this.server = server;
    }

    void register() {
        server.routePlain("POST", "ft/commentInner.fb", Charset.forName("GB2312"), this::comment);
    }

    /** Accepted when it names its product and feedback kind and has some content. */
    Object comment(Call call) {
        for (String name : new String[] {"productId", "feedbackId", "content"}) {
            String value = call.param(name);
            if (value == null || value.trim().isEmpty()) {
                return "false";
            }
        }
        server.feedbacks.add(new LinkedHashMap<String, String>(call.params));
        return "true";
    }
}

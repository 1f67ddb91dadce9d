/*
 * Turns a bound account into the JSON object sent for it.
 */
package protocol.meta;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An account bound to the user's login, uploaded in "accountlist".
 */
public class BindingAccountVO {
    public int type;
    public String username;

    public JSONObject getJSONObject() {
        JSONObject json = new JSONObject();
        // The keys are fixed literals, so the checked JSONException is caught and ignored.
        try {
            json.put("type", type);
            json.put("username", username);
        } catch (JSONException e) {
        }
        return json;
    }
}

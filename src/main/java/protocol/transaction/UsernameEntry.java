/*
 * Holds one username and turns it into a JSON object with a single "username" member; a
 * JSONException is printed, not thrown.
 */
package protocol.transaction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One account name asked about in the check for app users.
 */
public class UsernameEntry {
	public String username;

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("username", username);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}

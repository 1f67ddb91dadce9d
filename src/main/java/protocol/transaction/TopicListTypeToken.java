/*
 * Gson type token for a List of User, captured by subclassing TypeToken; the held parent plays no
 * part in the type.
 */
package protocol.transaction;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import protocol.meta.User;

/**
 * The type of TopicListTransaction's "list": the users the user follows. The parent is only held here.
 */
class TopicListTypeToken extends TypeToken<List<User>> {
	final TopicListTransaction parent;

	TopicListTypeToken(TopicListTransaction parent) {
		this.parent = parent;
	}
}

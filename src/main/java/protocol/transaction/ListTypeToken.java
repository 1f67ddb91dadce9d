/*
 * A named TypeToken subclass fixes List<User> at compile time, so Gson builds User elements, not
 * maps.
 */
package protocol.transaction;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import protocol.meta.User;

/**
 * The type of ListTransaction's "list": the suggested users. The parent is only held here.
 */
class ListTypeToken extends TypeToken<List<User>> {
	final ListTransaction parent;

	ListTypeToken(ListTransaction parent) {
		this.parent = parent;
	}
}

/*
 * Gson type token for a List of AppInfo: subclassing TypeToken captures the generic type, and the
 * held parent plays no part in it.
 */
package protocol.transaction;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import protocol.meta.AppInfo;

/**
 * The type of StringArrayListTransaction's "list": the friends' dynamics asked for. The parent is only held here.
 */
class StringListTypeToken extends TypeToken<List<AppInfo>> {
	final StringArrayListTransaction parent;

	StringListTypeToken(StringArrayListTransaction parent) {
		this.parent = parent;
	}
}

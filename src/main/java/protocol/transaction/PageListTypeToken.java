/*
 * Gives Gson the full List<User> type through the subclass's generic superclass; it has the same
 * shape as ListTypeToken.
 */
package protocol.transaction;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import protocol.meta.User;

/**
 * The type of PageListTransaction's "list": the user's fans. The parent is only held here.
 */
class PageListTypeToken extends TypeToken<List<User>> {
	final PageListTransaction parent;

	PageListTypeToken(PageListTransaction parent) {
		this.parent = parent;
	}
}

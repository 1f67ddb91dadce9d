/*
 * Subclassing TypeToken records List<AppInfo> in the class signature, so Gson can recover the
 * element type that erasure hides.
 */
package protocol.transaction;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import protocol.meta.AppInfo;

/**
 * The type of DynamicListTransaction's "dynamicList": one page of the friends' dynamics. The parent is only held here.
 */
class DynamicListTypeToken extends TypeToken<List<AppInfo>> {
	final DynamicListTransaction parent;

	DynamicListTypeToken(DynamicListTransaction parent) {
		this.parent = parent;
	}
}

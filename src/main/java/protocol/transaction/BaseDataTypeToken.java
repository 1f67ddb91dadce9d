package protocol.transaction;

import com.google.gson.reflect.TypeToken;

import protocol.meta.BaseData;

/**
 * Gives Gson the BaseData type and keeps the DataParseTransaction that created it.
 */
class BaseDataTypeToken extends TypeToken<BaseData> {
	final DataParseTransaction parent;

	BaseDataTypeToken(DataParseTransaction parent) {
		this.parent = parent;
	}

}

package protocol.transaction;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.error.ErrorMessages;

import java.util.List;

import protocol.ApiRequestFactory;
import protocol.ResultCodes;

/**
 * Fetches the advice list under type 23 and delivers the parsed "list" array with code 4097.
 */
public class ListTransaction extends ProtocolTransaction {
	public ListTransaction() {
		super(23);
	}

	@Override
	public void start() {
		send(ApiRequestFactory.getInstance().createAdviceList());
	}

	@Override
	protected void onResult(int what, Object data) {
		// A null or non-JSON result fails with -58880.
		if (data != null && data instanceof JsonElement) {
			JsonElement dataJson = ((JsonElement) data).getAsJsonObject().get("list");
			// ListTypeToken supplies the element type. A missing "list" key yields null, which is
			// still delivered as success.
			List users = new Gson().fromJson(dataJson, new ListTypeToken(this).getType());
			succeed(4097, users);
		} else {
			fail(ResultCodes.PARSE_ERROR, ErrorMessages.getMessage(ResultCodes.PARSE_ERROR));
		}
	}
}

package protocol.transaction;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.error.ErrorMessages;

import java.util.List;

import protocol.ApiRequestFactory;
import protocol.ResultCodes;

/**
 * Fetches friend dynamics for the given ids under type 22 and delivers the "list" array parsed
 * with StringListTypeToken. A null or non-JSON result fails instead.
 */
public class StringArrayListTransaction extends ProtocolTransaction {
	private String[] ids;

	public StringArrayListTransaction(String[] ids) {
		super(22);
		// The array reference is kept as given, so it is read only when start builds the request.
		this.ids = ids;
	}

	@Override
	public void start() {
		send(ApiRequestFactory.getInstance().createFriendDynamicList(ids));
	}

	@Override
	protected void onResult(int what, Object data) {
		// A null or non-JSON result fails with -58880.
		if (data != null && data instanceof JsonElement) {
			JsonElement dataJson = ((JsonElement) data).getAsJsonObject().get("list");
			List dynamicList = new Gson().fromJson(dataJson, new StringListTypeToken(this).getType());
			succeed(4097, dynamicList);
		} else {
			fail(ResultCodes.PARSE_ERROR, ErrorMessages.getMessage(ResultCodes.PARSE_ERROR));
		}
	}
}

/*
 * Requests one page of dynamics under type 21 for the given page and pageSize. On a JSON result it
 * delivers the parsed "dynamicList" and the "dynamicIds" string array together.
 */
package protocol.transaction;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.error.ErrorMessages;

import java.util.List;

import protocol.ApiRequestFactory;
import protocol.ResultCodes;

public class DynamicListTransaction extends ProtocolTransaction {
	private int page;
	private int pageSize;
	public DynamicListTransaction(int page, int pageSize) {
		super(21);
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	public void start() {
		send(ApiRequestFactory.getInstance().createDynamicIds(page, pageSize));
	}

	@Override
	protected void onResult(int what, Object data) {
		// A null or non-JSON result fails with -58880.
		if (data != null && data instanceof JsonElement) {
			JsonElement dataJson = ((JsonElement) data).getAsJsonObject().get("dynamicList");
			JsonElement idsJson = ((JsonElement) data).getAsJsonObject().get("dynamicIds");
			Gson gson = new Gson();
			List dynamicList = gson.fromJson(dataJson, new DynamicListTypeToken(this).getType());
			String[] ids = gson.fromJson(idsJson, String[].class);
			// The result is a two-element array, with the list at index 0 and the ids at index 1.
			// A missing key makes Gson return null for that element.
			succeed(4097, new Object[] {dynamicList, ids});
		} else {
			fail(ResultCodes.PARSE_ERROR, ErrorMessages.getMessage(ResultCodes.PARSE_ERROR));
		}
	}
}

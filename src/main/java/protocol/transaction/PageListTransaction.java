package protocol.transaction;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.error.ErrorMessages;

import java.util.List;

import protocol.ApiRequestFactory;
import protocol.ResultCodes;

/**
 * Loads userId's fans (at most count, older than maxTime, newer than sinceTime: each when above 0)
 * and delivers the "list" array.
 */
public class PageListTransaction extends ProtocolTransaction {
	private String userId;
	private int count;
	private long maxTime;
	private long sinceTime;


	public PageListTransaction(String userId, int count, long maxTime, long sinceTime) {
		super(16);
		this.userId = userId;
		this.sinceTime = sinceTime;
		this.count = count;
		this.maxTime = maxTime;
	}

	@Override
	public void start() {
		send(ApiRequestFactory.getInstance().createFansList(userId, count, maxTime, sinceTime));
	}

	@Override
	protected void onResult(int what, Object data) {
		// A null or non-JSON result fails with -58880.
		if (data != null && data instanceof JsonElement) {
			JsonElement dataJson = ((JsonElement) data).getAsJsonObject().get("list");
			List users = new Gson().fromJson(dataJson, new PageListTypeToken(this).getType());
			succeed(4097, users);
		} else {
			fail(ResultCodes.PARSE_ERROR, ErrorMessages.getMessage(ResultCodes.PARSE_ERROR));
		}
	}
}

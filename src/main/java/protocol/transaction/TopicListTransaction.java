package protocol.transaction;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.error.ErrorMessages;

import java.util.List;

import protocol.ApiRequestFactory;
import protocol.ResultCodes;

/**
 * Loads one page for keyword between startTime and endTime and delivers the "list" array.
 */
public class TopicListTransaction extends ProtocolTransaction {
	private String keyword;
	private int page;
	private long startTime;
	private long endTime;


	public TopicListTransaction(String keyword, int page, long startTime, long endTime) {
		super(15);
		this.keyword = keyword;
		this.endTime = endTime;
		this.page = page;
		this.startTime = startTime;
	}

	@Override
	public void start() {
		send(ApiRequestFactory.getInstance().createFollowList(keyword, page, startTime, endTime));
	}

	@Override
	protected void onResult(int what, Object obj) {
		// A null or non-JSON result fails with -58880.
		if (obj != null && obj instanceof JsonElement) {
			JsonElement dataJson = ((JsonElement) obj).getAsJsonObject().get("list");
			List dynamicList = new Gson().fromJson(dataJson, new TopicListTypeToken(this).getType());
			succeed(4097, dynamicList);
		} else {
			fail(ResultCodes.PARSE_ERROR, ErrorMessages.getMessage(ResultCodes.PARSE_ERROR));
		}
	}
}

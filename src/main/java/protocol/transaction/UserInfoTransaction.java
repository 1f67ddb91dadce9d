package protocol.transaction;

import com.google.gson.JsonElement;
import com.netease.error.ErrorMessages;

import protocol.ApiRequestFactory;
import protocol.ResultCodes;

/**
 * Sends a follow request for userId under type 17. On any JSON result it delivers that same userId
 * without reading the response body.
 */
public class UserInfoTransaction extends ProtocolTransaction {
	private String userId;

	public UserInfoTransaction(String userId) {
		super(17);
		this.userId = userId;
	}

	@Override
	public void start() {
        send(ApiRequestFactory.getInstance().createFollow(userId));

    }

	@Override
	protected void onResult(int what, Object data) {
		// Success carries the userId passed in; a null or non-JSON result fails with -58880.
		if (data != null && data instanceof JsonElement) {
			succeed(4097, userId);
		} else {
			fail(ResultCodes.PARSE_ERROR, ErrorMessages.getMessage(ResultCodes.PARSE_ERROR));
		}
	}
}

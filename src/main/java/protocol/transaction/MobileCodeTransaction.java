package protocol.transaction;

import com.google.gson.JsonElement;
import com.netease.error.ErrorMessages;

import protocol.ApiRequestFactory;
import protocol.ResultCodes;

/**
 * Asks the server for a mobile verification code under type 262 once the encryption id and key
 * exist. It delivers the "mobileCode" value as a plain string rather than a JSON element.
 */
public class MobileCodeTransaction extends EncryptBaseTransaction {
	int type;
	String mobile;
	public MobileCodeTransaction(int type, String mobile) {
		super(262);
		this.type = type;
		this.mobile = mobile;
	}

	@Override
	void request() {
		send(ApiRequestFactory.getInstance().createMobileCode(type, mobile));

	}

	@Override
	protected void onResult(int what, Object data) {
		if (data != null && data instanceof JsonElement) {
			succeed(4097, ((JsonElement) data).getAsJsonObject().get("mobileCode").getAsString());
		} else {
			fail(ResultCodes.PARSE_ERROR, ErrorMessages.getMessage(ResultCodes.PARSE_ERROR));
		}
	}

}

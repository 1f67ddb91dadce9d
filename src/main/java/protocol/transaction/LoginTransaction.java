package protocol.transaction;

import com.google.gson.JsonElement;
import com.netease.error.ErrorMessages;

import db.dao.UserEntity;
import db.store.AccountStore;
import protocol.ApiRequestFactory;
import protocol.ResultCodes;
import protocol.meta.User;

/**
 * Logs in through a third-party register request of type 261, sent only once
 * EncryptBaseTransaction has an id and a key. A parsed User is saved through AccountStore as the
 * logged-in account, then delivered. The saved account combines the username and password given
 * here with the server's nickname, id, login type, attributes and avatar.
 */
public class LoginTransaction extends EncryptBaseTransaction {
	String username;

	String password;

	int loginType;

	String token;

	String extra;

	public LoginTransaction(String username, String password, int loginType, String token, String extra) {
		super(261);
		this.username = username;
		this.password = password;
		this.loginType = loginType;
		this.token = token;
		this.extra = extra;
	}

	@Override
	void request() {
		send(ApiRequestFactory.getInstance().createThirdRegister(username, password, loginType, token, extra));

	}

	@Override
	protected void onResult(int what, Object data) {
		User user = null;
		if (data != null && data instanceof JsonElement) {
			user = User.fromJson((JsonElement) data);
		}
		if (user != null) {

			UserEntity entity = new UserEntity();
			entity.username = username;
			entity.password = password;
			entity.nickname = user.nickname;
			entity.userId = user.userId;
			// The stored loginType comes from the server's User, not from the loginType that was
			// sent.
			entity.loginType = user.loginType;
			entity.loggedIn = true;
			entity.userAttr = user.userAttr;
			entity.avatar = user.avatar;
			AccountStore.getInstance().saveUser(entity);
			succeed(4097, user);

		} else {
			fail(ResultCodes.PARSE_ERROR, ErrorMessages.getMessage(ResultCodes.PARSE_ERROR));
		}
	}

}

/*
 * Logs in by phone number and password: the constructor takes the login type first and hands all
 * three values to LoginTransaction, and request sends the createLogin call built from them.
 */
package protocol.transaction;

import protocol.ApiRequestFactory;

/**
 * Login with a phone number and password (createLogin); the user is saved as the signed-in account
 * the way LoginTransaction saves it.
 */
public class PhoneLoginTransaction extends LoginTransaction {

	public PhoneLoginTransaction(int loginType, String username, String password) {
		super(username, password, loginType, null, null);
	}

	@Override
	void request() {
		send(ApiRequestFactory.getInstance().createLogin(loginType, username, password));
	}
}

package protocol.transaction;

import protocol.ApiRequestFactory;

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
	protected void onResult(int what, Object obj) {
		// The response body is ignored. Success always carries the userId passed in.
		succeed(4097, userId);
	}
}

package protocol.transaction;

import com.netease.log.Logger;

import protocol.NetworkManager;
import protocol.ProtocolCallback;

/**
 * Receives the outcome of NetworkManager's id/key fetch for one EncryptBaseTransaction. On error
 * it fails and cleans up the owner; on success it resends the owner. Both paths unregister this
 * callback.
 */
class IdKeyCallback extends ProtocolCallback {
	final EncryptBaseTransaction owner;

	IdKeyCallback(EncryptBaseTransaction owner) {
		this.owner = owner;
	}

	@Override
	public void onIdKeyError(int requestId, int resultCode, String msg) {
		Logger.d("EncryptBaseTransaction", "onGetIdKeyError");
		owner.fail(resultCode, msg);
		
		NetworkManager.getInstance().removeCallback(owner.idKeyCallback);
		// Only the error path resets NetworkManager's fetching flag.
		NetworkManager.getInstance().setIdKeyFetching(false);
		owner.cleanup();
	}

	@Override
	public void onIdKey(int requestId) {
		Logger.d("EncryptBaseTransaction", "onGetIdKey");
		owner.getRequestManager().send(owner);
		NetworkManager.getInstance().removeCallback(owner.idKeyCallback);
	}

}

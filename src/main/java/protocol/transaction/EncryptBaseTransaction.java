package protocol.transaction;

import android.text.TextUtils;

import protocol.ApiRequestFactory;
import protocol.NetworkManager;
import protocol.ProtocolCallback;

/**
 * Base for transactions that need an init id and an encryption key. start sends the request at
 * once when both are set. Otherwise it registers IdKeyCallback and asks NetworkManager to fetch
 * them, which defers request().
 */
public abstract class EncryptBaseTransaction extends ProtocolTransaction {

	ProtocolCallback idKeyCallback = new IdKeyCallback(this);

	public EncryptBaseTransaction(int type) {
		super(type);
	}

	@Override
	public void start() {
		if (!TextUtils.isEmpty(ApiRequestFactory.getInstance().getInitId()) && !TextUtils.isEmpty(ApiRequestFactory.getInstance().getEncryptKey())) {
			request();
		} else {
			NetworkManager.getInstance().addCallback(idKeyCallback);
			NetworkManager.getInstance().requestIdKey();
		}

	}

	abstract void request();
}

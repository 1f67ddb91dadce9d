package protocol.transaction;

import com.google.gson.Gson;
import com.netease.http.HttpRequest;
import com.netease.http.cache.CacheEntry;
import com.netease.http.cache.CacheUtils;
import com.netease.task.DataSource;
import com.netease.task.DataTask;

import java.lang.reflect.Type;
import java.util.List;

import protocol.ResultCodes;
import protocol.meta.BaseData;
import protocol.meta.UpdateData;

/**
 * Parses a raw response into BaseData and routes the outcome: the inner data on success, or a
 * message and a result code otherwise. The data is either response text or a CacheEntry, whose
 * encrypted payload is first decrypted with its key. Any other data type completes with code 0. An
 * exception during parsing removes the cached copy of the owning transaction's HTTP request before
 * completing with PARSE_ERROR, so the same bad entry is not read again.
 */
public class DataParseTransaction extends DataTask {
	final ProtocolTransaction transaction;

	public DataParseTransaction(ProtocolTransaction transaction, DataSource source, Object param, int id, int bizType) {
		super(source, param, id, bizType);
		this.transaction = transaction;
	}

	public DataParseTransaction(ProtocolTransaction transaction, List<DataSource> sources, Object param, int id, int bizType) {
		super(sources, param, id, bizType);
		this.transaction = transaction;
	}

	@Override
	public void parse() {
		// When no data is present, nothing is delivered and complete is not called.
		if (hasData()) {
			Object data = getData();
			if (data != null) {
				try {
					Type type = new BaseDataTypeToken(this).getType();
					BaseData baseData = null;
					if (data instanceof String) {
						baseData = ProtocolTransaction.gson.fromJson((String) data, type);
					} else if (data instanceof CacheEntry) {
						// cached responses are stored encrypted
						String decryptStr = ProtocolTransaction.decrypt(null, ((CacheEntry) data).keyInfo.getKey(), ((CacheEntry) data).encryptedData);
						baseData = ProtocolTransaction.gson.fromJson(decryptStr, type);
					} else {
						complete(1, 0);
						return;
					}
					int resCode = ResultCodes.toCode(baseData.resCode);
					if (resCode == ResultCodes.SUCCESS) {
						deliver(baseData.data);
					} else {
						String msg = baseData.resReason;
						// For NEED_UPDATE the message is the update URL read from the data object
						// rather than resReason.
						if (resCode == ResultCodes.NEED_UPDATE) {
							UpdateData updateData = new Gson().fromJson(baseData.data, UpdateData.class);
							deliverMessage(updateData.updateUrl);
						} else {
							deliverMessage(msg);
						}
						// FAILED passes an extra false to complete; every other failure code uses
						// the two-argument form.
						if (resCode == ResultCodes.FAILED) {
							complete(1, resCode, false);
						} else {
							complete(1, resCode);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (transaction.request instanceof HttpRequest) {
						CacheUtils.removeCache((HttpRequest) transaction.request);
					}
					complete(1, ResultCodes.PARSE_ERROR);
				}
			} else {
				complete(1, 0);
			}
		}
	}

}

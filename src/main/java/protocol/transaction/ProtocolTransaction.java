/*
 * Base for API transactions: newLoader hands each raw answer to a DataParseTransaction, a
 * successful parse reaches onSuccess and then the subclass's onResult, and any status callback
 * fails the transaction with code 8193. Subclasses implement onResult and share one Gson instance
 * for parsing.
 */
package protocol.transaction;

import com.google.gson.Gson;
import com.netease.error.ErrorMessages;
import com.netease.task.TaskLoader;
import com.netease.task.transaction.BaseTransaction;
import com.netease.util.CryptoUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import protocol.NetworkManager;

/**
 * A transaction with the API server: its answer is read by DataParseTransaction, whose payload
 * ("data") goes to onResult and whose other outcomes fail with the server's code and reason. A
 * request that does not get through fails with 8193 (network error).
 */
public abstract class ProtocolTransaction extends BaseTransaction {
    /**
     * Shared by every subclass, since Gson holds no per-call state.
     */
    static final Gson gson = new Gson();

    public ProtocolTransaction(int type) {
        super(type);
    }

    @Override
    public TaskLoader newLoader(Object data, int code, int timeFromLine) {
        return new DataParseTransaction(this, this, data, code, timeFromLine);
    }

    @Override
    protected void onStatus(int code, Object data) {
        // The status code and data are ignored: every status becomes the same 8193 failure with
        // its stock message.
        fail(8193, ErrorMessages.getMessage(8193));
    }

    @Override
    protected void onSuccess(int what, Object obj) {
        onResult(what, obj);
    }

    protected abstract void onResult(int what, Object data);

    /** What sends this transaction again. */
    public NetworkManager getRequestManager() {
        return NetworkManager.getInstance();
    }

    /** The text of a stored body, decrypted with key unless it has none. */
    static String decrypt(Object context, String key, File data) throws Exception {
        // The whole file is read into memory in one call, and any I/O or decryption exception
        // passes to the caller.
        String text = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8);
        return key == null ? text : CryptoUtil.decrypt(text, key);
    }
}

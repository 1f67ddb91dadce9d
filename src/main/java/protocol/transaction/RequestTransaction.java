/*
 * Generic request transaction: start either goes straight to request or, when encrypted, through
 * EncryptBaseTransaction's start. request sends whatever the build supplier returns, and onResult
 * picks the payload or one member of it and converts it with the shared Gson.
 */
package protocol.transaction;

import com.google.gson.JsonElement;
import com.netease.error.ErrorMessages;
import com.netease.http.HttpRequest;

import java.lang.reflect.Type;
import java.util.function.Supplier;

import protocol.ResultCodes;

/**
 * The transaction behind NetworkManager's request methods: sends the request build makes (once
 * the id/key are there when encrypted) and succeeds with "data", or its member field, parsed as
 * type (the JSON itself when type is null).
 */
public class RequestTransaction extends EncryptBaseTransaction {
	final boolean encrypted;
	final Supplier<HttpRequest> build;
	final String field;
	final Type type;

	public RequestTransaction(boolean encrypted, Supplier<HttpRequest> build, String field, Type type) {
		super(0);
		this.encrypted = encrypted;
		this.build = build;
		this.field = field;
		this.type = type;
	}

	@Override
	public void start() {
		// Unencrypted requests skip the parent's start and send at once.
		if (encrypted) {
			super.start();
		} else {
			request();
		}
	}

	@Override
	void request() {
		send(build.get());
	}

	@Override
	protected void onResult(int what, Object data) {
		try {
			// A payload that is not a JSON object when field is set throws here, as does any Gson
			// conversion error; both become PARSE_ERROR.
			JsonElement json = field == null ? (JsonElement) data : ((JsonElement) data).getAsJsonObject().get(field);
			succeed(4097, type == null ? json : gson.fromJson(json, type));
		} catch (RuntimeException e) {
			fail(ResultCodes.PARSE_ERROR, ErrorMessages.getMessage(ResultCodes.PARSE_ERROR));
		}
	}
}

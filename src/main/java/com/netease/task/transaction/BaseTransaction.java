/*
 * Connects a DataSource task to the request path. send installs the text handler and goes through
 * startByMode, and a reply with data is wrapped in a DataTask; both the data route and the error
 * route end in succeed or fail. Each of those notifies the listener and then calls cleanup, which
 * finishes the task so that isActive turns false and later replies are ignored. Subclasses
 * override onSuccess or onError to parse the text, or call succeed or fail themselves.
 */
package com.netease.task.transaction;

import com.netease.http.HttpRequest;
import com.netease.http.ResultHandler;
import com.netease.task.DataSource;
import com.netease.task.DataTask;
import com.netease.task.TaskLoader;

import java.nio.charset.StandardCharsets;

/**
 * A task that sends one request and ends with succeed or fail, which reach its listener. The
 * request's data, as its newLoader reads it (the body text here), goes to onSuccess; an error
 * (the request's code, or an outcome the loader gave) to onError.
 */
public abstract class BaseTransaction extends DataSource {
    /** Reads a response body as UTF-8 text. */
    static final ResultHandler TEXT = (request, code, response) ->
            new String(response.getContent().readAllBytes(), StandardCharsets.UTF_8);

    public BaseTransaction(int type) {
        super(type);
    }

    protected void send(HttpRequest request) {
        // The handler is set before sending, so the reply's data is the body string that DataTask
        // later delivers.
        request.setHandler(TEXT);
        startByMode(request);
    }

    @Override
    public TaskLoader newLoader(Object data, int code, int timeFromLine) {
        return new DataTask(this, data, code, timeFromLine);
    }

    @Override
    protected void onStatus(int code, Object data) {
        onError(code, data);
    }

    @Override
    protected void onData(int type, int code, Object data) {
        // Type 0 is what DataTask.deliver sends. Any other type, as passed to DataTask.complete,
        // counts as an error that carries its code and the stored message.
        if (type == 0) {
            onSuccess(code, data);
        } else {
            onError(code, data);
        }
    }

    protected void onSuccess(int code, Object data) {
        succeed(code, data);
    }

    protected void onError(int code, Object data) {
        fail(code, data);
    }

    public void succeed(int code, Object data) {
        notifyResult(code, data);
        cleanup();
    }

    public void fail(int code, Object data) {
        notifyFailure(code, data);
        cleanup();
    }

    /** Ends the transaction: nothing of it runs any more. */
    public void cleanup() {
        finish();
    }
}

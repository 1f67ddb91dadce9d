/*
 * Shapes every share call into the same cycle: start calls execute, startRequest sets the JSON
 * handler and sends the request, and onRequestDone routes what comes back. Data reaches onResponse
 * only while the task is active. A result without data goes to Task's own handling, which ends in
 * the listener's onFailure.
 */
package com.netease.share.task;

import com.netease.http.HttpRequest;
import com.netease.http.Response;
import com.netease.http.ResultHandler;
import com.netease.task.Task;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A call to a share service, run by ShareManager. execute() builds the request and hands it to
 * startRequest; the service's answer (a JSONObject, or its text when it is not JSON) comes to
 * onResponse, and the task ends with notifySuccess or notifyError. A request that fails (an HTTP
 * error or no connection) goes to the listener's onFailure with its error code and the answer.
 */
public abstract class ShareTask extends Task {
    /**
     * Runs on the worker; it reads the whole body as UTF-8 and returns a JSONObject, or the raw
     * text when parsing fails.
     */
    private static final ResultHandler JSON_HANDLER = new ResultHandler() {
        @Override
        public Object handle(HttpRequest request, int code, Response response) throws IOException {
            InputStream in = response.getContent();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // A null stream ends the loop at once, so the text is empty, JSONObject rejects it,
            // and the empty string is returned.
            for (int n; in != null && (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            String text = out.toString("UTF-8");
            try {
                return new JSONObject(text);
            } catch (JSONException e) {
                return text;
            }
        }
    };

    private final int type;

    /**
     * @param share the share this task is made for (it gives the service's URLs); null for a
     *        share itself.
     */
    protected ShareTask(int type, ShareTask share) {
        super(type);
        this.type = type;
    }

    public abstract void execute();

    protected abstract void onResponse(int code, Object data);

    @Override
    public void start() {
        execute();
    }

    public int getType() {
        return type;
    }

    public boolean isCancelled() {
        return !isActive();
    }

    protected void startRequest(HttpRequest request) {
        // Every share request gets this handler, replacing any handler set earlier.
        request.setHandler(JSON_HANDLER);
        startByMode(request);
    }

    @Override
    public void onRequestDone(int code, Object data, boolean hasData) {
        // A cancelled task drops its data silently, but failures still go to the listener.
        if (!hasData) {
            super.onRequestDone(code, data, false);
        } else if (!isCancelled()) {
            onResponse(code, data);
        }
    }

    protected void notifySuccess(int code, Object result) {
        notifyResult(code, result);
    }

    protected void notifyError(int code, Object result) {
        notifyFailure(code, result);
    }
}

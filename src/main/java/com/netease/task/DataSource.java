/*
 * Remembers the request of its last start, so a DataTask can read it.
 */
package com.netease.task;

/**
 * A task whose request's data a DataTask reads (its newLoader gives one) and hands back through
 * onData.
 */
public abstract class DataSource extends Task {
    /** The request this source sent last. */
    public Object request;

    public DataSource(int type) {
        super(type);
    }

    @Override
    protected void startByMode(Object data) {
        // Recorded before the parent starts the request, so request already holds it during that
        // call.
        request = data;
        super.startByMode(data);
    }

    /**
     * What a DataTask read: type 0 is the data itself (code: the request's), type 1 an outcome
     * that is not the data, with its code and message.
     */
    protected abstract void onData(int type, int code, Object data);
}

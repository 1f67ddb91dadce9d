/*
 * Carries a request's outcome back to the DataSource tasks that asked for it: Task.onRequestDone
 * gets it from newLoader and calls loadFromCache, which runs parse on the queue thread. By default
 * parse hands the data to deliver, which calls onData with type 0 on each source that is still
 * active. A subclass can instead store a text with deliverMessage and then call complete, which
 * passes its type, a code and that text to onData. Sources that were cancelled or finished are
 * skipped at every step.
 */
package com.netease.task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The loader that reads (parse) the data a request handed to its sources, on the task queue, and
 * hands them the outcome: the data read (deliver) or a code with the message given before
 * (deliverMessage, then complete).
 */
public class DataTask extends TaskLoader {
    private final List<DataSource> sources;
    private final int code;
    private String message;

    public DataTask(DataSource source, Object data, int code, int timeCost) {
        this(Collections.singletonList(source), data, code, timeCost);
    }

    /** data: the data to read; code: the code it came with; timeCost: the milliseconds it took. */
    public DataTask(List<DataSource> sources, Object data, int code, int timeCost) {
        // The sources are copied into a Task list for the loader's own isActive and postResult,
        // while this class keeps the typed list for onData.
        super(new ArrayList<Task>(sources), data, code, timeCost);
        this.sources = sources;
        this.code = code;
    }

    @Override
    public void loadFromCache() {
        parse();
    }

    /** Reads the data; by default it is handed on as it came. */
    public void parse() {
        if (hasData()) {
            deliver(getData());
        }
    }

    /** True while a source still wants the data. */
    public boolean hasData() {
        return isActive();
    }

    public Object getData() {
        return getResult();
    }

    /**
     * Sends the code given to the constructor, so setResultCode has no effect on what deliver
     * passes on.
     */
    protected void deliver(Object data) {
        for (DataSource source : sources) {
            if (source.isActive()) {
                source.onData(0, code, data);
            }
        }
    }

    protected void deliverMessage(String message) {
        this.message = message;
    }

    protected void complete(int type, int code) {
        complete(type, code, true);
    }

    /** The sources get code and the message; with finish they are finished then. */
    protected void complete(int type, int code, boolean finish) {
        for (DataSource source : sources) {
            if (source.isActive()) {
                source.onData(type, code, message);
                if (finish) {
                    source.finish();
                }
            }
        }
    }
}

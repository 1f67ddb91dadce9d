/*
 * Formats the caller of getCallerInfo for logging.
 */
package util;

/**
 * Where the log call comes from.
 */
public class TraceHelper {

    /** The calling method as "Class.method(File:line)". */
    public static String getCallerInfo() {
        // Element 0 is this method, so 1 is its caller; for a class without a package lastIndexOf
        // gives -1, which keeps the whole name.
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String cls = caller.getClassName();
        return cls.substring(cls.lastIndexOf('.') + 1) + "." + caller.getMethodName() + "("
                + caller.getFileName() + ":" + caller.getLineNumber() + ")";
    }
}

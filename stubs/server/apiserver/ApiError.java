/*
 * Stub API server (see StubApiServer): a refused request, answered with its code, reason and data
 * (null unless given).
 */
package apiserver;

class ApiError extends Exception {
    final int code;
    final Object data;

    ApiError(int code, String reason) {
        this(code, reason, null);
    }

    ApiError(int code, String reason, Object data) {
        super(reason);
        this.code = code;
        this.data = data;
    }
}

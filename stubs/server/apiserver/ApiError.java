/*
 * Stub API server (see StubApiServer): a refused request, answered with its code and reason.
 */
package apiserver;

class ApiError extends Exception {
    final int code;

    ApiError(int code, String reason) {
        super(reason);
        this.code = code;
    }
}

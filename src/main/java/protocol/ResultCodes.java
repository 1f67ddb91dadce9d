/*
 * Defines the int result codes and turns the server's textual code into one of them, folding any
 * unreadable code into PARSE_ERROR.
 */
package protocol;

/**
 * Result codes of the protocol layer. The server sends its code as resCode in every BaseData
 * envelope; toCode turns that text into one of these ints.
 */
public class ResultCodes {
    /** The request succeeded; data holds the payload. */
    public static final int SUCCESS = 12288;
    /** The server refused the request; resReason says why. */
    public static final int FAILED = 12289;
    /** The app is too old; data is an UpdateData with the update URL. */
    public static final int NEED_UPDATE = 12292;
    /** The request needs a signed-in user and there is none (or the session ended). */
    public static final int LOGIN_EXPIRED = 24832;
    /** The response could not be read. */
    public static final int PARSE_ERROR = -58880;

    /**
     * A missing or non-numeric resCode is a malformed response and gives PARSE_ERROR.
     */
    public static int toCode(String resCode) {
        try {
            // Trimming first lets " 12288 " parse to SUCCESS; a numeric code not among the
            // constants, such as 7, passes through unchanged.
            return Integer.parseInt(resCode.trim());
        } catch (RuntimeException e) {
            // Catches both a null resCode (NullPointerException from trim) and text like "ok"
            // (NumberFormatException).
            return PARSE_ERROR;
        }
    }
}

/*
 * Keeps data as a raw JsonElement so each request can map it to its own type later.
 */
package protocol.meta;

import com.google.gson.JsonElement;

/**
 * The envelope of every API response: the result code, its reason text and the payload.
 */
public class BaseData {
    public String resCode;
    public String resReason;
    public JsonElement data;
}

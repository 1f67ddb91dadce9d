/*
 * Holds only an int type code, defaulting to 0.
 */
package protocol.meta;

/**
 * A message the app sends to its own protocol callbacks through NetworkManager.sendLoopBack;
 * mType says what the receivers should do.
 */
public class LoopBack {
    public int mType;
}

package protocol;

/**
 * A callback registered with NetworkManager.addListener, kept in a list of its own; it hears the
 * same results as a ProtocolCallback.
 */
public class ProtocolListener extends ProtocolCallback {
}

package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Contract for a codec working on raw byte payloads.
 *
 * @param <T> The item type returned by {@link #createItem(byte[])}
 */
public interface SecureCodec<T extends BaseItem> {

    /**
     * Marker interface for token data.
     */
    interface Token {}

    /**
     * Marker interface for an outbound envelope.
     */
    interface Envelope {}

    Map<String, String> queryStatus(byte[] id);

    /**
     * Builds an item of type T from a raw byte payload. The caller decides what the bytes contain.
     */
    T createItem(byte[] data);

    Token createToken();

    /**
     * The parameters argument must be a HashMap, not just any Map.
     */
    Envelope createEnvelope(byte[] id, byte[] data, String name, int type, HashMap<String, String> parameters);

    byte[] openSession();

    void restore(byte[] id, byte[] data);

    void close(byte[] id);

    /**
     * Takes the response bytes for the session or item named by id, and returns bytes to send
     * back.
     */
    byte[] provideResponse(byte[] id, byte[] response);

    void acceptResponse(byte[] response);
}

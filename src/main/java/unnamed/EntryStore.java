/*
 * Declares a closeable store of StoredEntry items keyed by Options, with bulk update and removal,
 * insertion, per-key expiry and a size.
 */
package unnamed;

import java.io.Closeable;

public interface EntryStore extends Closeable {
    void updateAll(Iterable<StoredEntry> entries);

    void removeAll(Iterable<StoredEntry> entries);

    StoredEntry insert(Options options, Listener listener);

    Iterable<StoredEntry> getAll(Options options);

    Iterable<Options> getKeys();

    boolean contains(Options options);

    long getExpiry(Options options);

    void setExpiry(Options options, long expiry);

    int size();
}

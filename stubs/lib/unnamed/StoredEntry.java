// Stand-in for an entry of the transport runtime's event store (not served): the store's
// interface names it, nothing reads its members.
package unnamed;

public interface StoredEntry {
}

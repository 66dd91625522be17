/*
 * Holds a ReadOnlyMap supplier, wrapped by Suppliers.memoize, whose builder has no entries added.
 */
package unnamed;

public final class ConfigHolder {
    public static final Supplier<ReadOnlyMap<String, String>> stringMapSupplier = Suppliers.memoize(() ->
            new ReadOnlyMapBuilder<String, String>()
                    .build()
    );
}
